/*
 * Binds a list of BloodBank records into RecyclerView rows inflated from bb_item. Each optional
 * field is hidden when its text is null or empty. Taps on the address, phone and email views go to
 * listener classes in this package. Those listeners keep a reference to this adapter and read its
 * activity and source coordinates, which is why those fields are package-visible. A row slides in
 * only the first time a position beyond any shown before is bound, and its animation is cleared
 * when it leaves the window.
 */
package in.cdac.mhealth.m_raktkosh.a;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import in.cdac.mhealth.m_raktkosh.R;

import java.util.List;

public class BloodBankAdapter extends RecyclerView.Adapter<BloodBankAdapter.BloodBankViewHolder> {

    /**
     * Used to load animations and, through the click listeners, to start intents and show dialogs
     * and toasts.
     */
    Activity activity;
    private List<BloodBank> items;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on its first bind.
     * It only grows, so scrolling back up shows no animation.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Origin of the directions that ShowMapClickListener opens, passed on unchanged.
     */
    String sourceLatitude;
    String sourceLongitude;

    public BloodBankAdapter(List<BloodBank> items, Activity activity,
                            String sourceLatitude, String sourceLongitude) {
        // The list is kept by reference, so later changes to it show only after the usual
        // RecyclerView notify calls.
        this.items = items;
        this.activity = activity;
        this.sourceLatitude = sourceLatitude;
        this.sourceLongitude = sourceLongitude;
    }

    // Animates only items appearing below the furthest one shown so far
    private void animateItem(View view, int position) {
        // For example, with lastAnimatedPosition at 4, binding position 3 again does nothing,
        // while binding 5 animates and sets it to 5.
        if (position > lastAnimatedPosition) {
            view.startAnimation(AnimationUtils
                    .loadAnimation(activity, android.R.anim.slide_in_left));
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(BloodBankViewHolder holder) {
        // Stops a running slide so a recycled row does not come back mid-animation.
        holder.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(BloodBankViewHolder holder, int position) {
        // Holders are recycled, so each optional field below sets its visibility both ways;
        // dropping the GONE branch would let the previous record's content show in this row.
        BloodBank bloodBank = items.get(position);

        holder.nameView.setText(bloodBank.getName());

        if (bloodBank.getAddress() != null && bloodBank.getAddress().length()
                != 0) {
            holder.addressView.setVisibility(View.VISIBLE);
            holder.addressView.setText(bloodBank.getAddress());
            String destLatitude = bloodBank.getLatitude();
            String destLongitude = bloodBank.getLongitude();
            String loc = bloodBank.getName();
            // A new listener replaces the one left from the row's previous record, so the
            // destination and label belong to this record.
            holder.addressView.setOnClickListener(new ShowMapClickListener(
                    this, destLatitude, destLongitude, loc));
        } else
            holder.addressView.setVisibility(View.GONE);

        if (bloodBank.getDistance() != null && bloodBank.getDistance().length()
                != 0) {
            holder.distanceView.setVisibility(View.VISIBLE);
            // For example, a distance of "3.2" is shown as "3.2 KMs".
            holder.distanceView.setText(bloodBank.getDistance() + " KMs");
        } else
            holder.distanceView.setVisibility(View.GONE);

        holder.typeView.setText(bloodBank.getType());

        holder.phoneView.setClickable(true);
        if (bloodBank.getPhone() != null && bloodBank.getPhone().length()
                != 0) {
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.phoneView.setText(bloodBank.getPhone());

            // Only the number used for calling or SMS is trimmed; the displayed text keeps its
            // original spacing.
            String phoneTemp = bloodBank.getPhone().trim();

            holder.phoneView.setOnClickListener(new CallClickListener(
                    this, phoneTemp));
        } else
            holder.phoneView.setVisibility(View.GONE);

        holder.emailView.setClickable(true);
        if (bloodBank.getEmail() != null && bloodBank.getEmail().length()
                != 0) {
            holder.emailView.setVisibility(View.VISIBLE);
            holder.emailView.setText(bloodBank.getEmail());

            // As with the phone, only the address handed to the email intent is trimmed.
            String emailTemp = bloodBank.getEmail().trim();

            holder.emailView.setOnClickListener(new EmailClickListener(
                    this, emailTemp));
        } else
            holder.emailView.setVisibility(View.GONE);

        if (bloodBank.getFacilities() != null && bloodBank.getFacilities()
                .length() != 0) {
            holder.facilityView.setVisibility(View.VISIBLE);
            holder.facilityView.setText("Facilities : " + bloodBank
                    .getFacilities());
        } else
            holder.facilityView.setVisibility(View.GONE);

        if (bloodBank.getAvailable() != null && bloodBank.getAvailable()
                .length() != 0) {
            // The whole availability layout is hidden or shown, not just the value view inside it.
            holder.availableLayout.setVisibility(View.VISIBLE);
            holder.availableView.setText(bloodBank.getAvailable());
        } else
            holder.availableLayout.setVisibility(View.GONE);

        if (bloodBank.getNotAvailable() != null && bloodBank.getNotAvailable()
                .length() != 0) {
            holder.notAvailableLayout.setVisibility(View.VISIBLE);
            holder.notAvailableView.setText(bloodBank.getNotAvailable());
        } else
            holder.notAvailableLayout.setVisibility(View.GONE);

        if (bloodBank.getModerate() != null && bloodBank.getModerate()
                .length() != 0) {
            holder.moderateLayout.setVisibility(View.VISIBLE);
            holder.moderateView.setText(bloodBank.getModerate());
        } else
            holder.moderateLayout.setVisibility(View.GONE);

        // Animates the inner item layout, the same view that clearAnimation stops.
        animateItem(holder.itemLayout, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public BloodBankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies bb_item's layout params while leaving
        // attachment to RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bb_item, parent, false);
        return new BloodBankViewHolder(v);
    }

    public static class BloodBankViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView addressView;
        TextView distanceView;
        TextView typeView;
        TextView phoneView;
        TextView emailView;
        TextView facilityView;
        TextView availableView;
        TextView notAvailableView;
        TextView moderateView;
        View itemLayout;
        View availableLayout;
        View notAvailableLayout;
        View moderateLayout;

        /**
         * Looks up every child view once per holder, so binding does not repeat findViewById
         * calls.
         */
        public BloodBankViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.bb_item_layout);
            nameView = (TextView) itemView.findViewById(R.id.bb_name);
            addressView = (TextView) itemView.findViewById(R.id.bb_add);
            distanceView = (TextView) itemView.findViewById(R.id.bb_dist);
            typeView = (TextView) itemView.findViewById(R.id.bb_type);
            phoneView = (TextView) itemView.findViewById(R.id.bb_ph);
            emailView = (TextView) itemView.findViewById(R.id.bb_email);
            facilityView = (TextView) itemView.findViewById(R.id.bb_facility);
            availableView = (TextView) itemView.findViewById(R.id.bb_available);
            notAvailableView = (TextView) itemView
                    .findViewById(R.id.bb_not_available);
            moderateView = (TextView) itemView.findViewById(R.id.bb_moderate);
            availableLayout = itemView
                    .findViewById(R.id.bb_available_layout);
            notAvailableLayout = itemView
                    .findViewById(R.id.bb_not_available_layout);
            moderateLayout = itemView
                    .findViewById(R.id.bb_moderate_layout);
        }

        public void clearAnimation() {
            itemLayout.clearAnimation();
        }
    }
}
