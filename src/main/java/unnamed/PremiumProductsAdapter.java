/*
 * Binds a list of subscription products to rows showing the cycle length, a price from the billing
 * library's product details, a selection state, a notes line and gem gift texts. selectedIndex
 * marks one row as selected, and only that row can show notes; selectedProduct returns the product
 * at that index. Each bind builds a position-based event code, attaches an exposure log unless the
 * code is already in loggedProductIds, and installs a click listener. Whether the user is flagged
 * as a first subscriber decides which gift list is searched and how the gem total is computed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.ProductDetails;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.elnonix.manga.payment.premium.model.ModelPremiumPayGiftBag;
import com.elnonix.manga.payment.premium.model.ModelPremiumPayProduct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.text.StringsKt;

public final class PremiumProductsAdapter
        extends androidx.recyclerview.widget.m {

    /**
     * Products indexed by row position; getItemCount returns its size.
     */
    public final ArrayList products = new ArrayList();
    /**
     * Event codes already reported. Any code it contains makes bind attach a null log.
     */
    public final ArrayList loggedProductIds = new ArrayList();
    /**
     * Source and page values are passed into every exposure log. Both default to empty.
     */
    public String eventSource = "";
    public String eventPage = "";
    public float textSize = 28.0f;
    /**
     * Position of the selected row. A value at or past the list size selects no row in bind and
     * makes selectedProduct return null.
     */
    public int selectedIndex = 0;

    /**
     * Returns null when selectedIndex is at or past the end of the list, for example on an empty
     * list with the default index 0.
     */
    public final ModelPremiumPayProduct selectedProduct() {
        int size = this.products.size();
        int i = this.selectedIndex;
        if (size > i) {
            return (ModelPremiumPayProduct) this.products.get(i);
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        return this.products.size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.y holder, int i) {
        String quantityString = "";
        int i2;
        CustomTextView tvNotes;
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        ModelPremiumPayProduct modelPremiumPayProduct = (ModelPremiumPayProduct) this.products.get(i);
        // Codes use 1-based positions under the "2.100.4." prefix, so row 0 passes 1.
        String eventCode = EventCodeKt.buildEventCode(i + 1, "2.100.4.");

        Collection collection = modelPremiumPayProduct.firstGiftBag;
        float f = modelPremiumPayProduct.firstGiftRatio;
        // The p831 flag is 0 when firstGiftBag is null or empty and 1 otherwise. It is built with
        // the same helper as the event code.
        String eventParams = EventCodeKt.buildEventCode(collection == null || collection.isEmpty() ? 0 : 1, "p831=");

        productViewHolder.binding.tvPrice.setEventLoged(new SwitchingRunnable(19, this, eventCode));
        EventLog eventLog = null;
        EventTextView eventTextView = productViewHolder.binding.tvPrice;
        // A null log is set on a repeated or empty code, which clears a log a recycled row may
        // still carry.
        if (!this.loggedProductIds.contains(eventCode) && !StringUtils2.isNullOrEmpty(eventCode)) {
            eventLog = new EventLog(3, eventCode, this.eventSource, this.eventPage, null, 0L, 0L, eventParams, 112, null);
        }
        eventTextView.setLog(eventLog);

        CustomTextView tvSku = productViewHolder.binding.tvSku;
        // cycleType 1 means one month, 2 means twelve and 3 means three. The count both chooses
        // the plural form and fills it. Any other value leaves the label empty.
        switch (modelPremiumPayProduct.cycleType) {
            case 1:
                tvSku.setText(productViewHolder.binding.root.getContext().getResources().getQuantityString(PluralRes.num_month, 1, 1));
                break;
            case 2:
                tvSku.setText(productViewHolder.binding.root.getContext().getResources().getQuantityString(PluralRes.num_month, 12, 12));
                break;
            case 3:
                tvSku.setText(productViewHolder.binding.root.getContext().getResources().getQuantityString(PluralRes.num_month, 3, 3));
                break;
            default:
                tvSku.setText("");
                break;
        }

        CustomTextView tvGift2 = productViewHolder.binding.tvGems2;

        ProductDetails skuDetails = modelPremiumPayProduct.getSkuDetails();
        List<ProductDetails.SubscriptionOfferDetails> offerDetailsList;
        ProductDetails.SubscriptionOfferDetails offerDetails;
        ProductDetails.PricingPhases pricingPhases;
        List<ProductDetails.PricingPhase> pricingPhaseList;
        ProductDetails.PricingPhase pricingPhase;
        String orThrow;
        // The price follows the chain from the first subscription offer to its first pricing phase
        // and that phase's formatted price. If any step yields null, the price is empty.
        if (skuDetails == null || (offerDetailsList = skuDetails.getSubscriptionOfferDetails()) == null
                || (offerDetails = (ProductDetails.SubscriptionOfferDetails) kotlin.collections.a.a1(offerDetailsList)) == null
                || (pricingPhases = offerDetails.getPricingPhases()) == null
                || (pricingPhaseList = pricingPhases.getPricingPhaseList()) == null
                || (pricingPhase = (ProductDetails.PricingPhase) kotlin.collections.a.a1(pricingPhaseList)) == null
                || (orThrow = pricingPhase.getFormattedPrice()) == null) {
            orThrow = "";
        }

        // A trailing ".00" is dropped, so a formatted 4.00 becomes 4, while 4.99 stays as it is.
        if (StringExtKt.endsWith(orThrow, ".00", false)) {
            orThrow = StringUtils2.removeSuffix(orThrow, ".00");
        }

        EventTextView priceCard = productViewHolder.binding.tvPrice;
        priceCard.setTextSize(this.textSize);
        priceCard.setText(orThrow);


        // The same comparison drives the container's selected state and whether the notes line can
        // appear.
        productViewHolder.binding.ll_content.setSelected(this.selectedIndex == i);


        if (this.selectedIndex == i) {
            CustomTextView tvNotesReward = productViewHolder.binding.tvNotes;
            // For a first subscriber with a positive firstGiftRatio, the note shows the ratio as a
            // whole percent, cut toward zero. For example, 0.25 gives 25 and 0.333 gives 33.
            // Otherwise PremiumLabels supplies the note.
            if (ServerPrefs2.userIsFirstSubscription.getValue(ServerPrefs2.delegates[18]) && f > 0.0f) {
                orThrow = tvNotesReward.getContext().getString(StringResourceIds.premium_more_gems, (int) (f * 100));
            } else {
                orThrow = PremiumLabels.getNotes(modelPremiumPayProduct);
            }

            // 8 is View.GONE and 0 is View.VISIBLE. An empty or null note removes the line from
            // the layout.
            if (StringUtils2.isNullOrEmpty(orThrow)) {
                tvNotes = tvNotesReward;
                tvNotes.setVisibility(8);
            } else {
                tvNotes = tvNotesReward;
                tvNotes.setVisibility(0);
                tvNotes.setText(orThrow);
            }
        } else {
            productViewHolder.binding.tvNotes.setVisibility(8);
        }


        // First gem gift bag of the list that applies to this user
        Iterator it;
        ModelPremiumPayGiftBag modelPremiumPayGiftBag = null;
        // First subscribers search firstGiftBag and everyone else searches giftBag. The first bag
        // of type 3 is kept, and a null list leaves none.
        if (ServerPrefs2.userIsFirstSubscription.getValue(ServerPrefs2.delegates[18])) {
            Iterable iterable = modelPremiumPayProduct.firstGiftBag;
            if (iterable != null) {
                it = iterable.iterator();
                while (it.hasNext()) {
                    ModelPremiumPayGiftBag next = (ModelPremiumPayGiftBag) it.next();
                    if (next.type == 3) {
                        modelPremiumPayGiftBag = next;
                        break;
                    }
                }
            }
        } else {
            Iterable iterable2 = modelPremiumPayProduct.giftBag;
            if (iterable2 != null) {
                it = iterable2.iterator();
                while (it.hasNext()) {
                    ModelPremiumPayGiftBag next = (ModelPremiumPayGiftBag) it.next();
                    if (next.type == 3) {
                        modelPremiumPayGiftBag = next;
                        break;
                    }
                }
            }
        }

        DrawableTextView tvGift = productViewHolder.binding.tvGift;
        DrawableTextView tvGiftWeekly = productViewHolder.binding.tvGiftWeekly;
        // With a gem bag, tvGems2 shows goods multiplied by a factor. For first subscribers the
        // factor is 1 and the weekly line is hidden. Otherwise the weekly amount is shown and
        // multiplied by the weeks in the cycle, so 50 weekly gems on a 12-month product give 50 ×
        // 52 = 2600. tvGift is hidden in both branches.
        if (modelPremiumPayGiftBag != null) {
            float goods = modelPremiumPayGiftBag.goods;
            if (ServerPrefs2.userIsFirstSubscription.getValue(ServerPrefs2.delegates[18])) {
                tvGiftWeekly.setVisibility(8);
                i2 = 1;
            } else {
                tvGiftWeekly.setText(productViewHolder.binding.root.getContext().getString(StringResourceIds.premium_get_gems_week, AppUtils2.formatCount(goods, false)));
                tvGiftWeekly.setVisibility(0);
                // Number of weeks in the subscription cycle
                switch (modelPremiumPayProduct.cycleType) {
                    case 2:
                        i2 = 52;
                        break;
                    case 3:
                        i2 = 12;
                        break;
                    default:
                        i2 = 4;
                        break;
                }
            }

            String formatCount = AppUtils2.formatCount(goods * i2, false);
            String string = productViewHolder.binding.root.getContext().getString(StringResourceIds.premium_gems_more, formatCount);
            tvGift2.setVisibility(0);
            tvGift2.setText(string);
            tvGift.setVisibility(8);
        } else {
            tvGiftWeekly.setVisibility(8);
            tvGift.setVisibility(8);
        }

        ModelPremiumPayGiftBag modelPremiumPayGiftBag4 = null;
        CustomTextView sixHuidu = productViewHolder.binding.tvGems;
        // The bonus text comes from the first type-3 bag in bonusGiftBag. goods is cast to int to
        // choose the plural form, while the placeholder gets the formatted float.
        Iterable iterable3 = modelPremiumPayProduct.bonusGiftBag;
        if (iterable3 != null) {
            for (Object next : iterable3) {
                if (((ModelPremiumPayGiftBag) next).type == 3) {
                    modelPremiumPayGiftBag4 = (ModelPremiumPayGiftBag) next;
                    break;
                }
            }
            if (modelPremiumPayGiftBag4 != null) {
                float f4 = modelPremiumPayGiftBag4.goods;
                quantityString = productViewHolder.binding.root.getContext().getResources().getQuantityString(PluralRes.gems_count, (int) f4, AppUtils2.formatCount(f4, false));
            }
        }
        // If there is no bonus list or no type-3 bag, quantityString stays empty and tvGems is
        // hidden.
        if (StringUtils2.isNullOrEmpty(quantityString)) {
            sixHuidu.setVisibility(8);
        } else {
            sixHuidu.setText(quantityString);
            sixHuidu.setVisibility(0);
        }

        // The click listener receives this adapter, the holder, the event code and the parameter
        // string.
        UiUtils.setClickCallback(productViewHolder.binding.ll_content, new ItemClickListener(this, productViewHolder, eventCode, eventParams, 2));
    }


    /**
     * Looks up nine children in order. i2 always holds the id just tried, so the error names the
     * first missing child. v_line is only checked for presence and is not kept in the binding. If
     * a child is missing, it logs an error and returns null instead of a holder.
     */
    @Override
    public final androidx.recyclerview.widget.y onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.item_premium_with_benfits, viewGroup, false);
        int i2 = ViewIds2.ll_content;
        ConstraintLayout llcontent = (ConstraintLayout) ViewFinder.findChildViewById(i2, inflate);
        if (llcontent != null) {
            i2 = ViewIds2.tv_gems;
            CustomTextView tvSixHuidu = (CustomTextView) ViewFinder.findChildViewById(i2, inflate);
            if (tvSixHuidu != null) {
                i2 = ViewIds2.tv_gems2;
                CustomTextView tvFree = (CustomTextView) ViewFinder.findChildViewById(i2, inflate);
                if (tvFree != null) {
                    i2 = ViewIds2.tv_gift;
                    DrawableTextView tv8 = (DrawableTextView) ViewFinder.findChildViewById(i2, inflate);
                    if (tv8 != null) {
                        i2 = ViewIds2.tv_gift_weekly;
                        DrawableTextView tvGiftWeekly = (DrawableTextView) ViewFinder.findChildViewById(i2, inflate);
                        if (tvGiftWeekly != null) {
                            i2 = ViewIds2.tv_notes;
                            CustomTextView notesTV = (CustomTextView) ViewFinder.findChildViewById(i2, inflate);
                            if (notesTV != null) {
                                i2 = ViewIds2.tv_price;
                                EventTextView tvPriceCard = (EventTextView) ViewFinder.findChildViewById(i2, inflate);
                                if (tvPriceCard != null) {
                                    i2 = ViewIds2.tv_sku;
                                    CustomTextView skuTv = (CustomTextView) ViewFinder.findChildViewById(i2, inflate);
                                    if (skuTv != null) {
                                        i2 = ViewIds2.v_line;
                                        if (ViewFinder.findChildViewById(i2, inflate) != null) {
                                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                            ItemComicsReaderInfoBinding binding = new ItemComicsReaderInfoBinding(constraintLayout, llcontent, tvSixHuidu, tvFree, tv8, tvGiftWeekly, notesTV, tvPriceCard, skuTv);
                                            return new ProductViewHolder(binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        ErrorLogger.logError("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
        return null;
    }
}
