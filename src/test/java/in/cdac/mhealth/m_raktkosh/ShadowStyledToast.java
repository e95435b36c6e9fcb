package in.cdac.mhealth.m_raktkosh;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * With target SDK 28 a device's text toast has a view (a background and the message text), which
 * the app styles. Robolectric's text toasts have none; this one gets such a view.
 */
@Implements(Toast.class)
public class ShadowStyledToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        FrameLayout view = new FrameLayout(context);
        view.setBackground(new ColorDrawable(0xFF616161));
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        view.addView(message);
        toast.setView(view);
        return toast;
    }
}
