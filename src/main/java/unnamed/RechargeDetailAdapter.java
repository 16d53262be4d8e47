/*
 * Adapter showing recharge products from items. onBindViewHolder fills the gem count, bonus label,
 * reward percentage and store price for each ModelProduct. It attaches a click handler and, unless
 * the item's event code is already in loggedKeys, an impression log. onCreateViewHolder inflates
 * the row and builds the binding only when every required view is found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.payment.ModelProduct;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.elnonix.manga.payment.recharge.RechargeItemClickHandler;

import java.util.ArrayList;

public final class RechargeDetailAdapter extends RecyclerView.Adapter {
    public RechargeItemClickHandler rechargeListener;
    public int spanCount;
    public final ArrayList items = new ArrayList();
    /**
     * When false, binding a product sets its firstGift to 0 on the stored object, so that
     * product's bonus stays gone even if this flag is later turned back on.
     */
    public boolean isBonusEnabled = true;
    /**
     * Event codes present here get no impression log on bind.
     */
    public final ArrayList loggedKeys = new ArrayList();
    public String pageId = "";
    public String refererId = "";

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RechargeDetailViewHolder viewHolder = (RechargeDetailViewHolder) holder;
        ItemComicsReaderBinding binding = viewHolder.binding;
        ModelProduct product = (ModelProduct) items.get(position);
        if (!isBonusEnabled) {
            product.firstGift = 0.0F;
        }
        float totalGift = product.firstGift + product.redoGift;
        int textLength = 0;
        // Positions 0 and 1 never show the reward badge. Visibility values 0 and 8 are
        // View.VISIBLE and View.GONE.
        if (totalGift > 0.0F && position > 1) {
            ((CustomTextView) binding.reward).setVisibility(0);
            // Truncated toward zero: gifts 10 + 5 on an amount of 100 give 15, and 1 on 3 gives
            // 33. An amount of 0 yields Infinity, which the cast turns into Integer.MAX_VALUE.
            int percent = (int) (totalGift / product.amount * 100.0F);
            ((CustomTextView) binding.reward).setText("+" + percent + "%");
        } else {
            ((CustomTextView) binding.reward).setVisibility(8);
        }
        TextView gemsText = binding.gems;
        CustomTextView labelView = (CustomTextView) binding.label;
        EventTextView priceView = (EventTextView) binding.price;
        gemsText.setText(AppUtils2.formatCount(product.amount, false));
        if (totalGift > 0.0F) {
            labelView.setVisibility(0);
            viewHolder.itemView.getContext();
            labelView.setText("+".concat(AppUtils2.formatCount(totalGift, true)));
        } else {
            labelView.setVisibility(8);
        }
        ProductDetails details = product.getSkuDetails();
        // textLength stays 0 when the product has no details, offer or price, which selects the
        // largest size; a 12-character price gets 11 and a 15-character one gets 8.
        if (details != null) {
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = details.getOneTimePurchaseOfferDetails();
            if (oneTimePurchaseOfferDetails != null) {
                String formattedPrice = oneTimePurchaseOfferDetails.getFormattedPrice();
                if (formattedPrice != null) {
                    textLength = formattedPrice.length();
                }
            }
        }
        // longer formatted prices get a smaller font
        priceView.setTextSize(textLength >= 15 ? 8.0F : textLength >= 10 ? 11.0F : 13.0F);
        ProductDetails details1 = product.getSkuDetails();
        EventLog log = null;
        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
        String formattedPrice;
        if (details1 != null && (oneTimePurchaseOfferDetails = details1.getOneTimePurchaseOfferDetails()) != null) {
            formattedPrice = oneTimePurchaseOfferDetails.getFormattedPrice();
        } else {
            formattedPrice = null;
        }
        // A missing price clears the text by setting null.
        priceView.setText(formattedPrice);
        // The event code is built from the 1-based position and is shared by the click handler,
        // the logged callback and the loggedKeys check.
        String s = EventCodeKt.buildCode(position + 1, "2.15.2.");
        UiUtils.setClickCallback(viewHolder.itemView, new ClickHandler(this, 20, product, s));
        priceView.setEventLoged(new SwitchingRunnable(23, this, s));
        // Passing null leaves the view without a log; the parameter string joins price and amount,
        // each formatted through formatTwoDecimals.
        priceView.setLog(!loggedKeys.contains(s)
                ? new EventLog(2, s, pageId, refererId, null, 0L, 0L, ReaderUtils.concatFour("p104=",
                AppUtils2.formatTwoDecimals(product.price), "|||p106=",
                AppUtils2.formatTwoDecimals(product.amount)), 112, null) : log);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_recharge_detail2, parent, false);
        // layoutId always holds the id most recently looked up, so on failure the message names
        // the first required view that is missing.
        int layoutId = ViewIds2.cl_layout;
        if (((ConstraintLayout) ViewFinder.findViewById(layoutId, view)) != null) {
            layoutId = ViewIds2.tv_gems;
            CustomTextView gemsView = (CustomTextView) ViewFinder.findViewById(layoutId, view);
            if (gemsView != null) {
                layoutId = ViewIds2.tv_label;
                CustomTextView labelView = (CustomTextView) ViewFinder.findViewById(layoutId, view);
                if (labelView != null) {
                    layoutId = ViewIds2.tv_price;
                    EventTextView priceView = (EventTextView) ViewFinder.findViewById(layoutId, view);
                    if (priceView != null) {
                        layoutId = ViewIds2.tv_reward;
                        CustomTextView rewardView = (CustomTextView) ViewFinder.findViewById(layoutId, view);
                        if (rewardView != null) {
                            // The inflated root itself is cast to ConstraintLayout; the cl_layout
                            // lookup above only checks that this view exists.
                            ConstraintLayout layout = (ConstraintLayout) view;
                            ItemComicsReaderBinding binding = new ItemComicsReaderBinding(layout,
                                    gemsView, labelView, (View) priceView, (View) rewardView, 9);
                            // The binding is assigned after construction because the holder is
                            // built from the layout alone.
                            RechargeDetailViewHolder holder = new RechargeDetailViewHolder(layout);
                            holder.binding = binding;
                            return holder;
                        }
                    }
                }
            }
        }
        ErrorLogger.logError("Missing required view with ID: "
                .concat(view.getResources().getResourceName(layoutId)));
        // Returns null after logging, so no holder is produced for this layout.
        return null;
    }
}
