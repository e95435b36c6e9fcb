/*
 * Binds a list of BloodBank records to RecyclerView rows inflated from camp_item. Each row shows
 * the name, address, distance, date and time, phone and two organiser lines. Empty or null
 * optional fields hide their views, so a recycled row never shows a previous camp's text. Address
 * and phone get click listeners built from this adapter and the row's coordinates or trimmed
 * number. Rows slide in from the left the first time each position is bound, and the slide is
 * cleared when a row leaves the window.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.a.BloodBank;

import java.util.List;

public class CampAdapter extends RecyclerView.Adapter<CampAdapter.ViewHolder> {
    /**
     * Highest position that has already played the entry slide. It starts at -1 so that position 0
     * animates on its first bind.
     */
    private int lastAnimatedPosition = -1;
    private List<BloodBank> camps;
    Activity activity;
    String sourceLat, sourceLng;

    public CampAdapter(List<BloodBank> camps, Activity activity, String sourceLat, String sourceLng) {
        this.camps = camps;
        this.activity = activity;
        this.sourceLat = sourceLat;
        this.sourceLng = sourceLng;
    }

    private void playEntryAnimation(View itemView, int position) {
        // Only positions beyond every one already animated play the slide, so scrolling back up
        // does not replay it. Example: after positions 0 to 5 have been bound, rebinding 3 does
        // nothing, while binding 6 animates it and moves the mark to 6.
        if (position > lastAnimatedPosition) {
            Animation slideIn = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
            itemView.startAnimation(slideIn);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(final ViewHolder holder) {
        // Cancels a slide still running on the row layout, so the view is not caught mid-animation
        // when it is recycled and bound again.
        holder.clearItemAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BloodBank bank = camps.get(position);
        holder.name.setText(bank.getName());
        // Each optional field is made visible again before it is filled, because the holder may
        // come from a row where that field was set to GONE.
        if (bank.getAddress() != null && bank.getAddress().length() != 0) {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(bank.getAddress());
            String latitude = bank.getLatitude();
            String longitude = bank.getLongitude();
            String name = bank.getName();
            // A new listener is built on every bind with this row's coordinates and name,
            // replacing the one left from any earlier row this view showed.
            holder.address.setOnClickListener(new MapClickListener(this, latitude, longitude, name));
        } else
            holder.address.setVisibility(View.GONE);
        if (bank.getDistance() != null && bank.getDistance().length() != 0) {
            holder.distance.setVisibility(View.VISIBLE);
            // The distance is shown as received with a unit suffix, so "3.2" becomes "3.2 KMs".
            holder.distance.setText(bank.getDistance() + " KMs");
        } else {
            holder.distance.setVisibility(View.GONE);
        }
        // The camp tasks store "dt" in website and "time" in pincode, so this line shows date and
        // time joined by a space. It is never hidden, and a null part prints as "null".
        holder.dateTime.setText(bank.getWebsite() + " " + bank.getPincode());
        holder.phone.setClickable(true);
        if (bank.getPhone() != null && bank.getPhone().length() != 0) {
            holder.phone.setVisibility(View.VISIBLE);
            holder.phone.setText(bank.getPhone());
            // The displayed text keeps its original spacing, while the number passed to the
            // listener is trimmed.
            String phone = bank.getPhone().trim();
            holder.phone.setOnClickListener(new ContactClickListener(this, phone));
        } else {
            holder.phone.setVisibility(View.GONE);
        }
        // State and district hold the "conducted_by" and "organized_by" values set by the camp
        // tasks.
        if (bank.getState() != null && bank.getState().length() != 0) {
            holder.conductedBy.setVisibility(View.VISIBLE);
            holder.conductedBy.setText(bank.getState());
        } else {
            holder.conductedBy.setVisibility(View.GONE);
        }
        if (bank.getDistrict() != null && bank.getDistrict().length() != 0) {
            holder.organizedBy.setVisibility(View.VISIBLE);
            holder.organizedBy.setText(bank.getDistrict());
        } else {
            holder.organizedBy.setVisibility(View.GONE);
        }
        // Runs after every field is set, so the slide moves the fully filled row.
        playEntryAnimation(holder.itemLayout, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return camps == null ? 0 : camps.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView adds the row itself while the
        // parent's layout params still apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.camp_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Looks up the row's child views once per inflated layout, so later binds reuse them without
     * searching again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView name;
        TextView address;
        TextView distance;
        TextView dateTime;
        TextView phone;
        TextView conductedBy;
        TextView organizedBy;

        public ViewHolder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.bb_item_layout);
            name = (TextView) v.findViewById(R.id.bb_name);
            address = (TextView) v.findViewById(R.id.bb_add);
            distance = (TextView) v.findViewById(R.id.bb_dist);
            dateTime = (TextView) v.findViewById(R.id.bb_dt);
            phone = (TextView) v.findViewById(R.id.bb_ph);
            conductedBy = (TextView) v.findViewById(R.id.bb_conducted_by);
            organizedBy = (TextView) v.findViewById(R.id.bb_organized_by);
        }

        public void clearItemAnimation() {
            itemLayout.clearAnimation();
        }
    }
}
