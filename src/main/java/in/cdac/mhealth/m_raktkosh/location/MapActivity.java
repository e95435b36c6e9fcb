/*
 * Reads four coordinate extras and one name from the starting intent. It lays out a text summary
 * above a RouteView that fills the rest of the screen. RouteView reads the activity's four
 * coordinate fields, so these must be set in onCreate before the view draws.
 */
package in.cdac.mhealth.m_raktkosh.location;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the way from the user (extras SLA, SLO) to a blood bank or camp (DLA, DLO, named by LOC):
 * the straight-line distance, and the two points joined on a plain canvas, north up.
 */
public class MapActivity extends AppCompatActivity {

    double sourceLat, sourceLng, destLat, destLng;

    /**
     * A null or non-numeric extra gives 0.0, so a missing coordinate turns into 0 instead of
     * failing.
     */
    static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0.0;
        }
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        // Haversine formula with a mean Earth radius of 6371 km. Example: 10,20 to 11,20 gives
        // dLat 0.017453 rad, a 7.615e-5, central angle 0.017453, about 111.19 km.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceLat = parse(getIntent().getStringExtra("SLA"));
        sourceLng = parse(getIntent().getStringExtra("SLO"));
        destLat = parse(getIntent().getStringExtra("DLA"));
        destLng = parse(getIntent().getStringExtra("DLO"));
        String name = getIntent().getStringExtra("LOC");
        setTitle(name);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView summary = new TextView(this);
        summary.setPadding(24, 24, 24, 24);
        // Locale.US keeps a decimal point in the figures whatever the device locale is.
        summary.setText(String.format(Locale.US, "%s\nFrom %.4f, %.4f to %.4f, %.4f\n%.2f km in a straight line",
                name, sourceLat, sourceLng, destLat, destLng, distanceKm(sourceLat, sourceLng, destLat, destLng)));
        layout.addView(summary);
        // A height of 0 with weight 1 gives the map all the space the summary leaves.
        layout.addView(new RouteView(this), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    /** The source (blue) and the destination (red) joined by a line, fitted to the view. */
    class RouteView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RouteView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float margin = 60;
            // The spans are clamped so the scale is never a division by zero when both points
            // share a latitude or a longitude.
            double spanLat = Math.max(Math.abs(destLat - sourceLat), 1e-6);
            double spanLng = Math.max(Math.abs(destLng - sourceLng), 1e-6);
            // One scale for both axes keeps the shape and fits the larger span inside a 60 px
            // margin. Example: points 10,20 and 12,21 in a 1000x800 view give min(880/1, 680/2) =
            // 340.
            double scale = Math.min((getWidth() - 2 * margin) / spanLng, (getHeight() - 2 * margin) / spanLat);
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            double midLat = (sourceLat + destLat) / 2;
            double midLng = (sourceLng + destLng) / 2;
            // The midpoint maps to the view's centre, and y is subtracted so north is up.
            // Continuing the example: source at 330,740 and destination at 670,60.
            float sx = (float) (cx + (sourceLng - midLng) * scale);
            float sy = (float) (cy - (sourceLat - midLat) * scale);
            float dx = (float) (cx + (destLng - midLng) * scale);
            float dy = (float) (cy - (destLat - midLat) * scale);
            paint.setStrokeWidth(8);
            paint.setColor(Color.DKGRAY);
            // The line is drawn before the circles, so the dots cover its ends.
            canvas.drawLine(sx, sy, dx, dy, paint);
            paint.setColor(Color.rgb(21, 101, 192));
            canvas.drawCircle(sx, sy, 20, paint);
            paint.setColor(Color.rgb(198, 40, 40));
            canvas.drawCircle(dx, dy, 20, paint);
        }
    }
}
