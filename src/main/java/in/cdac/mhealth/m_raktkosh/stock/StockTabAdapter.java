/*
 * Binds a list of BloodBank records to stock_item rows in a RecyclerView, one row per entry. Each
 * bind shows or hides the address, distance, phone, email, type, stock and status sections,
 * depending on whether the matching value is null or empty. It attaches click listeners that are
 * given this adapter, so they can reach the hosting activity. A row slides in the first time its
 * position is bound, tracked by a high-water mark. Any running animation is cleared when a row
 * leaves the window, so recycled views start clean.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import in.cdac.mhealth.m_raktkosh.R;
import in.cdac.mhealth.m_raktkosh.a.BloodBank;

import java.util.List;

public class StockTabAdapter
        extends RecyclerView.Adapter<StockTabAdapter.StockViewHolder> {

    String sourceLat;
    String sourceLng;
    /**
     * Package-visible so the click listeners built in onBindViewHolder can start intents and show
     * toasts on it. It is also the context used to load the slide-in animation.
     */
    Activity activity;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on its first bind.
     * It only grows, because animateItem is its sole writer and assigns only larger positions.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Held by reference as passed to the constructor. getItemCount treats null as an empty list.
     */
    private List<BloodBank> stockList;

    public StockTabAdapter(List<BloodBank> stockList, Activity activity, String sourceLat, String sourceLng) {
        this.stockList = stockList;
        this.activity = activity;
        this.sourceLat = sourceLat;
        this.sourceLng = sourceLng;
    }

    // Slides in only items not yet shown, so scrolling back up does not re-animate them
    private void animateItem(View view, int position) {
        if (position > lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(this.activity, android.R.anim.slide_in_left));
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(StockViewHolder holder) {
        // Stops an in-progress slide before the holder is reused, so a recycled row is not shown
        // mid-animation at its new position.
        holder.clearItemAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(StockViewHolder viewHolder, int position) {
        final BloodBank data = stockList.get(position);
        viewHolder.nameView.setText(data.getName());
        // A missing or empty address removes the view from the layout. Otherwise the address
        // becomes a tap target whose MapClickListener carries the bank's latitude, longitude and
        // name.
        if (data.getAddress() == null || data.getAddress().length() == 0) {
            viewHolder.addressView.setVisibility(View.GONE);
        } else {
            viewHolder.addressView.setVisibility(View.VISIBLE);
            viewHolder.addressView.setText(data.getAddress());
            String latitude = data.getLatitude();
            String longitude = data.getLongitude();
            String name = data.getName();
            viewHolder.addressView.setOnClickListener(new MapClickListener(this, latitude, longitude, name));
        }

        // Distance is shown with a unit suffix, so "4.5" becomes "4.5 KMs". A missing or empty
        // value removes the view.
        if (data.getDistance() == null || data.getDistance().length() == 0) {
            viewHolder.distanceView.setVisibility(View.GONE);

        } else {
            viewHolder.distanceView.setVisibility(View.VISIBLE);
            viewHolder.distanceView.setText(data.getDistance() + " KMs");
        }

        viewHolder.phoneView.setClickable(true);

        if (data.getPhone() == null || data.getPhone().length() == 0) {
            viewHolder.phoneView.setVisibility(View.GONE);

        } else {
            viewHolder.phoneView.setVisibility(View.VISIBLE);
            viewHolder.phoneView.setText(data.getPhone());
            // The number is trimmed before it is handed to the listener, while the displayed text
            // keeps any surrounding spaces.
            viewHolder.phoneView.setOnClickListener(new ContactClickListener(this, data.getPhone().trim()));
        }

        viewHolder.emailView.setClickable(true);

        if (data.getEmail() == null || data.getEmail().length() == 0) {
            viewHolder.emailView.setVisibility(View.GONE);

        } else {
            viewHolder.emailView.setVisibility(View.VISIBLE);
            viewHolder.emailView.setText(data.getEmail());
            viewHolder.emailView.setOnClickListener(new StockTabEmailClickListener(this, data.getEmail().trim()));
        }

        // Unlike the other fields, an empty type uses INVISIBLE, so the view keeps its space in
        // the row. The text is cleared so a recycled row does not show a previous bank's type.
        if (data.getType() == null || data.getType().length() == 0) {
            viewHolder.typeView.setVisibility(View.INVISIBLE);
            viewHolder.typeView.setText("");

        } else {
            viewHolder.typeView.setVisibility(View.VISIBLE);
            viewHolder.typeView.setText(data.getType());
        }

        // Exactly one of the available and no-stock layouts is visible. A non-empty available
        // value shows the available layout, whose text is filled from getZone(). Otherwise the
        // fixed "Stock Not Available" message is shown.
        if (data.getAvailable() != null && data.getAvailable().length() != 0) {

            viewHolder.availableLayout.setVisibility(View.VISIBLE);
            viewHolder.noStockLayout.setVisibility(View.GONE);
            viewHolder.availableView.setText(data.getZone());

        } else {
            viewHolder.availableLayout.setVisibility(View.GONE);
            viewHolder.noStockLayout.setVisibility(View.VISIBLE);
            viewHolder.noStockText.setText("Stock Not Available");
        }


        // The not-available and moderate sections are independent of the branch above. Each
        // appears only when its own value is non-empty.
        if (data.getNotAvailable() == null || data.getNotAvailable().length() == 0) {
            viewHolder.notAvailableLayout.setVisibility(View.GONE);

        } else {
            viewHolder.notAvailableLayout.setVisibility(View.VISIBLE);
            viewHolder.notAvailableView.setText(data.getNotAvailable());
        }

        if (data.getModerate() == null || data.getModerate().length() == 0) {
            viewHolder.moderateLayout.setVisibility(View.GONE);
        } else {
            viewHolder.moderateLayout.setVisibility(View.VISIBLE);
            viewHolder.moderateView.setText(data.getModerate());
        }
        // The status block is driven by the city value. "0" shows the header and the last-updated
        // text and hides the image. "1" hides both texts and shows the image. Any other non-empty
        // value shows the layout but leaves those three views in whatever state the holder last
        // had.
        if (data.getCity() == null || data.getCity().length() == 0) {
            viewHolder.statusLayout.setVisibility(View.GONE);
        } else {
            viewHolder.statusLayout.setVisibility(View.VISIBLE);
            if (data.getCity().equals("0")) {
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusHeaderView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(data.getLastUpdated());
                viewHolder.statusImage.setVisibility(View.GONE);
            } else {
                if (data.getCity().equals("1")) {
                    viewHolder.statusView.setVisibility(View.GONE);
                    viewHolder.statusHeaderView.setVisibility(View.GONE);
                    viewHolder.statusImage.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs after every field is set, on the row's outer container.
        animateItem(viewHolder.itemLayout, position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked for a position and
        // stockList.get is not reached.
        if (stockList == null)
            return 0;
        else {
            return stockList.size();
        }
    }

    @Override
    public StockTabAdapter.StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_item, parent, false);
        return new StockViewHolder(view);
    }

    /**
     * Looks up every sub-view of stock_item once per holder, so binding does not repeat
     * findViewById. Fields are package-visible so the adapter can set them directly.
     */
    public static class StockViewHolder
            extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView nameView;
        TextView typeView;
        TextView addressView;
        TextView distanceView;
        TextView emailView;
        TextView phoneView;

        TextView availableView;
        TextView notAvailableView;
        TextView moderateView;

        View availableLayout;
        View notAvailableLayout;
        View moderateLayout;

        View statusLayout;
        TextView statusView;
        TextView statusHeaderView;
        ImageView statusImage;

        View noStockLayout;
        TextView noStockText;


        public StockViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.bb_item_layout);
            nameView = view.findViewById(R.id.bb_name);
            typeView = view.findViewById(R.id.bb_type);
            addressView = view.findViewById(R.id.bb_add);
            distanceView = view.findViewById(R.id.bb_dist);
            emailView = view.findViewById(R.id.bb_email);
            phoneView = view.findViewById(R.id.bb_ph);

            availableView = view.findViewById(R.id.bb_available);
            notAvailableView = view.findViewById(R.id.bb_not_available);
            moderateView = view.findViewById(R.id.bb_moderate);

            availableLayout = view.findViewById(R.id.bb_available_layout);
            notAvailableLayout = view.findViewById(R.id.bb_not_available_layout);
            moderateLayout = view.findViewById(R.id.bb_moderate_layout);

            statusLayout = view.findViewById(R.id.bb_status_layout);
            statusView = view.findViewById(R.id.bb_status);
            statusHeaderView = view.findViewById(R.id.bb_status_header);
            statusImage = view.findViewById(R.id.bb_status_img);

            noStockLayout = view.findViewById(R.id.NoStock);
            noStockText = view.findViewById(R.id.NoStock_text);

        }


        /**
         * Called from onViewDetachedFromWindow when the row leaves the screen.
         */
        public void clearItemAnimation() {
            itemLayout.clearAnimation();
        }
    }

}
