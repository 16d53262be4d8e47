/*
 * Lists subscription products as selectable cards and ends the list with a footer holding a note
 * and the buy button. Each card shows name, notes, price and period, and is drawn as selected,
 * with a badge, when its position equals selectedPosition. The footer reads the product at
 * selectedPosition and picks its button text from login state, a login setting and
 * currentPurchase. Card taps go to a CancelClickListener and button taps to a
 * ViewActionDispatcher, both given this adapter. products, selectedPosition and currentPurchase
 * are only read here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.payment.ModelProduct;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.payment.plus.SubscriptionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.elnonix.manga.libbase.AppViewModelStore;

public final class SubscriptionAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    /**
     * Index of the chosen card; it drives the selected styling and the badge, and must index a
     * product because the footer reads products at it.
     */
    public int selectedPosition;
    /**
     * Purchase compared with the selected product to label the footer button; null means there is
     * no purchase.
     */
    public Purchase currentPurchase;
    public DecorViewWrapper billingHelper;
    public final SubscriptionActivity activity;
    public final ArrayList products = new ArrayList();

    public SubscriptionAdapter(SubscriptionActivity subscriptionActivity) {
        this.activity = subscriptionActivity;
        this.inflater = LayoutInflater.from(subscriptionActivity);
    }

    @Override
    public int getItemCount() {
        // Adds the footer row only when there are products: 3 products give 4 rows.
        return this.products.isEmpty() ? 0 : this.products.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the product count is the footer (1002); with 3 products, position
        // 3 is 1002 and positions 0 to 2 are 1001.
        return position == this.products.size() ? 1002 : 1001;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String priceText;
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails;
        ProductDetails.PricingPhases pricingPhases;
        List<ProductDetails.PricingPhase> pricingPhaseList;
        ProductDetails.PricingPhase pricingPhase;
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails2;
        ProductDetails.PricingPhases pricingPhases2;
        List<ProductDetails.PricingPhase> pricingPhaseList2;
        ProductDetails.PricingPhase pricingPhase2;
        ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails3;
        ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails4;
        // Throws NullPointerException for a null holder before any cast.
        RecyclerView.ViewHolder holder2 = holder;
        holder2.getClass();
        if (holder2 instanceof SubscriptionHolder) {
            ModelProduct product = (ModelProduct) this.products.get(position);
            SubscriptionHolder subscriptionHolder = (SubscriptionHolder) holder2;
            View layoutRoot = subscriptionHolder.root;
            TextView period = subscriptionHolder.period;
            TextView notes = subscriptionHolder.notes;
            TextView discount = subscriptionHolder.badge;
            TextView title = subscriptionHolder.title;
            CustomTextView price = subscriptionHolder.price;
            String name = product.name;
            String notesStr = product.notes;
            title.setText(name);
            // Only the selected card shows the badge, and only when formatPurchasePrice gives
            // non-blank text.
            if (this.selectedPosition == position) {
                String priceLabel = BindingUtils.formatPurchasePrice(product);
                if (!StringUtil.isBlank(priceLabel)) {
                    discount.setVisibility(View.VISIBLE);
                    discount.setText(priceLabel);
                } else {
                    discount.setVisibility(View.GONE);
                }
            } else {
                discount.setVisibility(View.GONE);
            }
            // Notes are hidden when null or blank.
            if (notesStr == null || StringUtil.isBlank(notesStr)) {
                notes.setVisibility(View.GONE);
            } else {
                notes.setVisibility(View.VISIBLE);
                notes.setText(notesStr);
            }
            ProductDetails skuDetails3 = product.getSkuDetails();
            String formattedPrice = "";
            int priceLen = 0;
            // Walks from offer details through pricing phases to one phase; any null link leaves
            // formattedPrice empty, which counts as length 0.
            if (!(skuDetails3 == null || (subscriptionOfferDetails2 = skuDetails3.getSubscriptionOfferDetails()) == null ||
                    (subscriptionOfferDetails4 = (ProductDetails.SubscriptionOfferDetails) kotlin.collections.a.a1(subscriptionOfferDetails2)) == null ||
                    (pricingPhases2 = subscriptionOfferDetails4.getPricingPhases()) == null ||
                    (pricingPhaseList2 = pricingPhases2.getPricingPhaseList()) == null ||
                    (pricingPhase2 = (ProductDetails.PricingPhase) kotlin.collections.a.a1(pricingPhaseList2)) == null)) {
                formattedPrice = pricingPhase2.getFormattedPrice();
            }
            // A null formatted price from the phase also counts as length 0.
            if (formattedPrice != null) {
                priceLen = formattedPrice.length();
            }
            // Longer prices get smaller text: length 13 or more gives 12, length 8 to 12 gives 15,
            // and below 8 stays at 20; a 9-character price gets 15.
            float textSize = 20.0f;
            if (priceLen >= 13) {
                textSize = 12.0f;
            } else if (priceLen >= 8) {
                textSize = 15.0f;
            }
            price.setTextSize(textSize);
            ProductDetails skuDetails4 = product.getSkuDetails();
            // The same lookup runs again for the text itself; a null link sets null text on the
            // price view.
            if (skuDetails4 == null || (subscriptionOfferDetails = skuDetails4.getSubscriptionOfferDetails()) == null ||
                    (subscriptionOfferDetails3 = (ProductDetails.SubscriptionOfferDetails) kotlin.collections.a.a1(subscriptionOfferDetails)) == null ||
                    (pricingPhases = subscriptionOfferDetails3.getPricingPhases()) == null ||
                    (pricingPhaseList = pricingPhases.getPricingPhaseList()) == null ||
                    (pricingPhase = (ProductDetails.PricingPhase) kotlin.collections.a.a1(pricingPhaseList)) == null) {
                priceText = null;
            } else {
                priceText = pricingPhase.getFormattedPrice();
            }
            price.setText(priceText);
            // Type 2 shows the yearly period label, and any other type shows the monthly one.
            if (product.type == 2) {
                period.setText(PremiumStringRes.vip_year);
            } else {
                period.setText(PremiumStringRes.vip_month);
            }
            // Both branches set every flag and the text style, because a recycled view may carry
            // the other card's state.
            if (this.selectedPosition == position) {
                layoutRoot.setSelected(true);
                title.setSelected(true);
                price.setSelected(true);
                period.setSelected(true);
                price.setTextStyle(2);
            } else {
                layoutRoot.setSelected(false);
                title.setSelected(false);
                price.setSelected(false);
                period.setSelected(false);
                price.setTextStyle(1);
            }
            // Each bind installs a fresh tap handler built with code 18, this adapter and the
            // holder.
            UiUtils.setClickCallback(layoutRoot, new CancelClickListener(18, this, holder2));
        } else if (holder2 instanceof SubscriptionFooterHolder) {
            // Footer content comes from the selected product, not from the footer's own position.
            ModelProduct subscription = (ModelProduct) this.products.get(this.selectedPosition);
            String price2 = BindingUtils.formatProductPrice(subscription);
            SubscriptionFooterHolder footerHolder = (SubscriptionFooterHolder) holder2;
            if (StringUtil.isBlank(price2)) {
                footerHolder.note.setVisibility(View.GONE);
            } else {
                footerHolder.note.setVisibility(View.VISIBLE);
                footerHolder.note.setText(price2);
            }
            AppViewModelStore viewModelStore = AppContext.viewModelStore;
            BaseAppCompanion companion = BaseApp.INSTANCE;
            // UserViewModel comes from a ViewModelProvider over AppContext.viewModelStore, so
            // login state is read from that store's instance.
            ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, ComicUtils.getInstance(BaseAppCompanion.getInstance()), 0);
            // Logged-out users always see the product's own button text.
            if (!((UserViewModel) viewModelProvider.a(UserViewModel.class)).isLoggedIn()) {
                footerHolder.actionButton.setText(subscription.button);
            } else {
                AppSettings appSettings = AppSettings.INSTANCE;
                // Setting value 1 always shows the unable text; above 1 the purchase decides; 0 or
                // below falls back to the product's button text.
                if (AppSettings.getLoginSettingValue() == 1) {
                    footerHolder.actionButton.setText(PremiumStringRes.subscription_unable);
                } else if (AppSettings.getLoginSettingValue() > 1) {
                    // A setting above 1 with no purchase also shows the unable text.
                    if (this.currentPurchase == null) {
                        footerHolder.actionButton.setText(PremiumStringRes.subscription_unable);
                    } else {
                        String skuId = null;
                        List<String> products = this.currentPurchase.getProducts();
                        if (products != null) {
                            // Only the purchase's first product id is compared with the selected
                            // product's id.
                            skuId = products.get(0);
                        }
                        if (ObjectUtils.equals(skuId, subscription.id)) {
                            Purchase purchase = this.currentPurchase;
                            // A matching purchase that auto-renews reads as subscribed, and one
                            // that does not offers to continue.
                            if (purchase == null || purchase.isAutoRenewing()) {
                                footerHolder.actionButton.setText(PremiumStringRes.subscribed);
                            } else {
                                footerHolder.actionButton.setText(PremiumStringRes.subscription_continue);
                            }
                        } else {
                            footerHolder.actionButton.setText(subscription.button);
                        }
                    }
                } else {
                    footerHolder.actionButton.setText(subscription.button);
                }
            }
            View actionsButton = footerHolder.actionButton;
            SubscriptionActivity activity = this.activity;
            // The breath animation restarts on every footer bind, using ModeInterpolator with mode
            // 0.
            Animation animationBreath = AnimationUtils.loadAnimation(activity, AnimRes.breath_without_alpha_2);
            animationBreath.setInterpolator(new ModeInterpolator(0));
            actionsButton.startAnimation(animationBreath);
            UiUtils.setClickCallback(actionsButton, new ViewActionDispatcher(this, 13));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        // 1001 gets the card layout; any other type gets the footer layout.
        if (viewType == 1001) {
            LayoutInflater layoutInflater = this.inflater;
            View inflate = layoutInflater.inflate(LayoutRes.item_subscription, parent,
                    false);
            Objects.requireNonNull(inflate);
            return new SubscriptionHolder(inflate);
        }
        LayoutInflater layoutInflater2 = this.inflater;
        View inflate2 = layoutInflater2.inflate(LayoutRes.item_subscription_footer, parent, false);
        Objects.requireNonNull(inflate2);
        return new SubscriptionFooterHolder(inflate2);
    }
}
