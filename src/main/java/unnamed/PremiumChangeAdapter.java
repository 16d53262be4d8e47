/*
 * RecyclerView adapter listing premium plans to switch to. Each row shows a period label chosen by
 * product type and the price taken from the product's offer details. A gem bonus read from the
 * gift bag is shown too. The row whose product id equals currentProductId is marked current and
 * its change button disabled. Every row's button click goes through an ActionDispatcher2 carrying
 * this adapter and the row's product.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.elnonix.manga.libbase.payment.ModelPremiumGift;
import com.elnonix.manga.libbase.payment.ModelProduct;
import com.elnonix.manga.payment.premium.PremiumClickHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PremiumChangeAdapter extends androidx.recyclerview.widget.m {
    public final List products;
    public final String currentProductId;
    /**
     * Never assigned here; it is public for the owner to set.
     */
    public PremiumClickHandler listener;

    public PremiumChangeAdapter(ArrayList products, String currentProductId) {
        // getClass() serves as a null check; the list is kept by reference, so outside changes
        // show up after a refresh.
        products.getClass();
        this.products = products;
        this.currentProductId = currentProductId;
    }

    @Override
    public final int getItemCount() {
        return this.products.size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.y viewHolder, int i) {
        PremiumChangeHolder holder = (PremiumChangeHolder) viewHolder;
        holder.getClass();
        ModelProduct modelProduct = (ModelProduct) this.products.get(i);
        int type = modelProduct.type;
        // Type 1 is monthly, 2 yearly and 3 quarterly; any other type leaves the label empty.
        String period = "";
        String productId = null;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    period = holder.itemView.getContext().getString(StringResourceIds.quarterly);
                }
            } else {
                period = holder.itemView.getContext().getString(StringResourceIds.yearly);
            }
        } else {
            period = holder.itemView.getContext().getString(StringResourceIds.monthly);
        }
        period.getClass();
        holder.periodText.setText(period);
        TextView textView = holder.priceText;
        ProductDetails skuDetails = modelProduct.getSkuDetails();
        String price = null;
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails;
        ProductDetails.SubscriptionOfferDetails offerDetails;
        ProductDetails.PricingPhases pricingPhases;
        List<ProductDetails.PricingPhase> pricingPhaseList;
        ProductDetails.PricingPhase phase;
        // The chain stops at the first null and leaves price null, which clears the price text
        // rather than keeping a recycled row's value.
        if (!(skuDetails == null || (subscriptionOfferDetails = skuDetails.getSubscriptionOfferDetails()) == null || (offerDetails = (ProductDetails.SubscriptionOfferDetails) kotlin.collections.a.a1(subscriptionOfferDetails)) == null || (pricingPhases = offerDetails.getPricingPhases()) == null || (pricingPhaseList = pricingPhases.getPricingPhaseList()) == null || (phase = (ProductDetails.PricingPhase) kotlin.collections.a.a1(pricingPhaseList)) == null)) {
            price = phase.getFormattedPrice();
        }
        textView.setText(price);
        ProductDetails skuDetails2 = modelProduct.getSkuDetails();
        if (skuDetails2 != null) {
            productId = skuDetails2.getProductId();
        }
        // A product without details has a null id here, and that null is what gets compared with
        // currentProductId.
        if (k62.b(this.currentProductId, productId)) {
            // Both branches set every property of the mark, button and gift text, since a recycled
            // holder keeps whatever a previous row set; visibility 0 is VISIBLE and 8 is GONE.
            holder.currentMark.setVisibility(0);
            holder.changeButton.setEnabled(false);
            holder.changeButton.setBackgroundResource(DrawableResourceIds.bg_corners_aeae);
            holder.changeButton.setTextColor(holder.itemView.getContext().getColor(ColorIds.white_color));
            holder.giftText.setTextColor(holder.itemView.getContext().getColor(ColorIds.white_color));
            holder.giftText.setBackgroundResource(DrawableResourceIds.bg_corners_aeae_left_top_right_bottom_rect_round8);
        } else {
            holder.currentMark.setVisibility(8);
            holder.changeButton.setEnabled(true);
            holder.changeButton.setBackgroundResource(DrawableResourceIds.bg_corners_2121);
            holder.changeButton.setTextColor(holder.itemView.getContext().getColor(ColorIds.yellow_ffd6));
            holder.giftText.setTextColor(holder.itemView.getContext().getColor(ColorIds.black_2121_color));
            holder.giftText.setBackgroundResource(DrawableResourceIds.bg_corners_ffd6_left_top_right_bottom_rect_round8);
        }
        Context context = holder.itemView.getContext();
        context.getClass();
        Iterable<ModelPremiumGift> iterable = modelProduct.giftBag;
        // Only gifts of type 3 count; if several exist the last one wins, and a missing bag leaves
        // 0.
        float gems = 0.0f;
        if (iterable != null) {
            for (ModelPremiumGift modelPremiumGift : iterable) {
                if (modelPremiumGift.type == 3) {
                    gems = modelPremiumGift.goods;
                }
            }
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Text is built only for a positive amount, otherwise an empty builder clears the gift
        // text. The plural form uses the amount cut to int, so 2.5 picks the form for 2, while the
        // shown number is formatted from the float. The period word is year for type 2, season for
        // type 3 and month otherwise.
        if (gems > 0.0f) {
            StringBuilder append = new StringBuilder().append(context.getResources().getQuantityString(PluralRes.gems_count, (int) gems, AppUtils2.formatNumber(gems, false)));
            String string = context.getString(modelProduct.type != 2 ? modelProduct.type != 3 ? StringResourceIds.month : StringResourceIds.season : StringResourceIds.year);
            string.getClass();
            spannableStringBuilder = new SpannableStringBuilder(context.getString(StringResourceIds.premium_gems_coins_pack, append, string));
        }
        holder.giftText.setText(spannableStringBuilder);
        // The click action is rebound on every bind so it carries this row's product rather than a
        // recycled one.
        UiUtils.setOnClick(holder.changeButton, new ActionDispatcher2(17, this, modelProduct));
    }

    @Override
    public final androidx.recyclerview.widget.y onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View inflate = Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.item_premium_change, viewGroup, false));
        return new PremiumChangeHolder(inflate);
    }
}
