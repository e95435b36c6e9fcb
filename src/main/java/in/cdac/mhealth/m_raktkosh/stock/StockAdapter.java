/*
 * Binds a list of BloodBank entries to RecyclerView rows, inflating one stock_item_qty layout per
 * row. Each bind shows or hides the address, distance, phone, email, type and stock fields
 * depending on whether the value is non-empty. It also attaches click listeners that reach back to
 * this adapter for the activity and the source coordinates. A row slides in from the left only the
 * first time a position beyond those already animated is bound, and the animation is cleared when
 * the row leaves the window.
 */
package in.cdac.mhealth.m_raktkosh.stock;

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

public class StockAdapter extends RecyclerView.Adapter<StockAdapter.StockViewHolder> {
    /**
     * Kept by reference; getItemCount treats null as an empty list.
     */
    private List<BloodBank> items;
    /**
     * Highest position already animated; it starts at -1 so that position 0 animates too.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Used by the click listeners to start intents and show dialogs and toasts.
     */
    Activity activity;
    /**
     * Origin coordinates used by DirectionsClickListener for routes.
     */
    String sourceLat, sourceLng;


    public StockAdapter(List<BloodBank> items, Activity activity, String sourceLat, String sourceLng) {
        this.items = items;
        this.activity = activity;
        this.sourceLat = sourceLat;
        this.sourceLng = sourceLng;
    }

    /**
     * Animates only positions beyond the highest one animated so far, so scrolling back does not
     * replay the slide; for example, after positions 0 to 7 have animated, binding 5 again does
     * nothing while binding 8 slides in.
     */
    private void animateItem(View viewItem, int position) {
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
            viewItem.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(StockViewHolder holder) {
        holder.clearItemAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(StockViewHolder holder, int position) {
        BloodBank item = items.get(position);

        holder.nameText.setText(item.getName());
        // Listeners are set only in the visible branches; a view set to GONE cannot be tapped.
        if (item.getAddress() != null && item.getAddress().length() != 0) {
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(item.getAddress());
            String destLat = item.getLatitude();
            String destLng = item.getLongitude();
            String loc = item.getName();
            holder.addressText.setOnClickListener(new DirectionsClickListener(this, destLat, destLng, loc));
        }else{
            holder.addressText.setVisibility(View.GONE);
        }
        if (item.getDistance() != null && item.getDistance().length() != 0) {
            holder.distanceText.setVisibility(View.VISIBLE);
            // The distance is shown with a KMs suffix, so "2.5" becomes "2.5 KMs".
            holder.distanceText.setText(item.getDistance() + " KMs");
        } else {
            holder.distanceText.setVisibility(View.GONE);
        }
        holder.phoneText.setClickable(true);
        if(item.getPhone() != null && item.getPhone().length() != 0) {
            holder.phoneText.setVisibility(View.VISIBLE);
            holder.phoneText.setText(item.getPhone());
            // The trimmed number is used for dialing, while the label shows the value as stored.
            final String phone = item.getPhone().trim();
            holder.phoneText.setOnClickListener(new CallClickListener(this, phone));
        } else {
            holder.phoneText.setVisibility(View.GONE);
        }
        holder.emailText.setClickable(true);
        if (item.getEmail() != null && item.getEmail().length() != 0) {
            holder.emailText.setVisibility(View.VISIBLE);
            holder.emailText.setText(item.getEmail());
            final String email = item.getEmail().trim();
            holder.emailText.setOnClickListener(new EmailClickListener(this, email));
        } else {
            holder.emailText.setVisibility(View.GONE);
        }

        if(item.getType() != null && item.getType().length() != 0){
            holder.typeText.setVisibility(View.VISIBLE);
            holder.typeText.setText(item.getType());
        }else{
            // Type uses INVISIBLE, which keeps its space in the layout, and its text is emptied so
            // a reused row shows nothing left over.
            holder.typeText.setVisibility(View.INVISIBLE);
            holder.typeText.setText("");
        }

        // The zone value is shown as the available quantity; without one, the not-available panel
        // takes its place.
        if(item.getZone() != null && item.getZone().length() != 0){
            holder.availableLayout.setVisibility(View.VISIBLE);
            holder.availableQtyText.setText(item.getZone());
            holder.notAvailableLayout.setVisibility(View.GONE);
        }else{
            holder.availableLayout.setVisibility(View.GONE);
            holder.notAvailableLayout.setVisibility(View.VISIBLE);
            holder.notAvailableText.setText("Stock Not Available");
        }


        animateItem(holder.itemLayout, position);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }


    @Override
    public StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stock_item_qty, parent, false);
        return new StockViewHolder(itemView);
    }

    /**
     * Looks up a row's views once per inflated layout, so later binds reuse them.
     */
    public static class StockViewHolder extends RecyclerView.ViewHolder {
        View itemLayout, availableLayout, notAvailableLayout;
        TextView nameText, addressText, distanceText, availableQtyText, notAvailableText, emailText, phoneText, typeText;

        public StockViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.bb_item_layout);
            nameText = (TextView) itemView.findViewById(R.id.bb_name);
            typeText= (TextView) itemView.findViewById(R.id.bb_type);
            addressText = (TextView) itemView.findViewById(R.id.bb_add);
            distanceText = (TextView) itemView.findViewById(R.id.bb_dist);
            emailText = (TextView)itemView.findViewById(R.id.bb_email);
            phoneText = (TextView)itemView.findViewById(R.id.bb_ph);
            availableLayout = itemView.findViewById(R.id.bb_available_layout_qty);
            availableQtyText = (TextView) itemView.findViewById(R.id.bb_available_qty);
            notAvailableLayout = itemView.findViewById(R.id.bb_not_available_layout_qty);
            notAvailableText = (TextView) itemView.findViewById(R.id.bb_not_available_qty);
        }

        public void clearItemAnimation() {
            itemLayout.clearAnimation();
        }
    }
}
