/*
 * Handles callbacks on the recharge screen, with kind picking one of six actions on the activity
 * it was built with. Kinds 0 and 1 answer taps by turning off presenter logging, recording an
 * event and opening the premium pay or discount gift screen. Kind 2 dismisses the gift popup,
 * kinds 3 and 4 fill in premium offer and store prices, and the last kind shows a countdown and
 * refreshes the premium banner. The argument is cast to the type each kind expects, so a wrong
 * type throws ClassCastException, and every kind returns UnitValue.INSTANCE.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.android.billingclient.api.ProductDetails;
import com.facebook.drawee.view.SimpleDraweeView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel;
import com.elnonix.manga.payment.RechargePresenter;
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;
import com.elnonix.manga.payment.premium.model.ModelPremiumAdInfo;
import com.elnonix.manga.payment.recharge.recharge2.RechargeActivity2;

import java.util.List;

public final class RechargeCallback implements ValueTransform {

    /**
     * Selects the branch in invoke; values 0 to 4 match their own cases and any other value runs
     * the countdown case.
     */
    public final int kind;
    public final RechargeActivity2 activity;

    public RechargeCallback(RechargeActivity2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        UnitValue result = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0: {
                SimpleDraweeView view = (SimpleDraweeView)object;
                int requestTag = RechargeActivity2.DEFAULT_STATE;
                String preMdl = this.activity.getPreMdl();
                String preMdlId = this.activity.getPreMdlID();
                // The subscription parameter is built from whether the user is on a first
                // subscription, passing 1 for true and 0 for false.
                String subscriptionParam = EventCodeKt.prefixed(ServerPrefs.INSTANCE.getUserIsFirstSubscription() ? 1 : 0, "p831=");
                EventLog log = new EventLog(1, "2.15.1", preMdl, preMdlId, null, 0L, 0L, subscriptionParam, 112, null);
                RechargePresenter presenter = this.activity.getPresenter();
                if (presenter != null) {
                    // When there is no presenter, this step is skipped.
                    presenter.setLoggingEnabled(false);
                }

                int defaultValue = PremiumPayActivity2.DEFAULT_VALUE;
                // The pay screen gets mode 7, source 112 and the event's mdl and et values, and
                // the event itself is sent only after the screen is opened.
                PremiumPayActivity2.openPremiumPay(this.activity, 7, 112, log.getMdl(), log.getEt());
                SideWalkLog.INSTANCE.logEvent(log);
                break;
            }
            case 1: {
                ImageView view = (ImageView)object;
                int requestTag = RechargeActivity2.DEFAULT_STATE;
                RechargePresenter presenter = this.activity.getPresenter();
                if (presenter != null) {
                    presenter.setLoggingEnabled(false);
                }

                String preMdl = this.activity.getPreMdl();
                String preMdlId = this.activity.getPreMdlID();
                // Here the event is sent before navigating, and its mdl also feeds the event tag
                // passed along with the discount gift intent.
                EventLog log = new EventLog(1, "2.15.51", preMdl, preMdlId, null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(log);
                String mdl = log.getMdl();
                String eventTag = ReaderUtils.getEventTag(log, mdl);
                ActivityNavigator.startWithSource(this.activity, new Intent(this.activity, DiscountGiftActivity.class), true, mdl, eventTag);
                break;
            }
            case 2: {
                ImageView view = (ImageView)object;
                int requestTag = RechargeActivity2.DEFAULT_STATE;
                ViewModelStore store = AppContext.getStore();
                // The view model comes from the application-wide store, so the popup flag is set
                // on that store's NewDeviceViewModel rather than on one tied to this activity.
                ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get());
                (new ViewModelProvider(store, factory)).get(NewDeviceViewModel.class).setPopupShowing(true);
                // The gift icon and its close button are hidden together so neither is left on
                // screen alone.
                this.activity.getBinding().getIvGift().setVisibility(View.GONE);
                this.activity.getBinding().getIvGiftClose().setVisibility(View.GONE);
                break;
            }
            case 3: {
                ModelPremiumAdInfo info = (ModelPremiumAdInfo)object;
                int requestTag = RechargeActivity2.DEFAULT_STATE;
                // An unsuccessful response leaves the premium views unchanged.
                if (info.isSuccess()) {
                    this.activity.bindPremiumInfo(info);
                }
                break;
            }
            case 4: {
                List list = (List)object;
                int requestTag = RechargeActivity2.DEFAULT_STATE;
                // A null or empty product list changes nothing.
                if (list != null && !list.isEmpty()) {
                    for (ProductDetails details : (List<ProductDetails>) list) {
                        // The purchase status is read again for each product, and while it is null
                        // no product is matched.
                        ModelPremiumAdInfo info = this.activity.getPaymentVM().getPurchaseStatus().getValue();
                        if (info != null) {
                            if (ObjectUtils.areEqual(details.getProductId(), info.getPremiumMonthGoodsId())) {
                                TextView monthPriceView = this.activity.getBinding().getTvMonthPrice();
                                String monthPrice = null;
                                List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                                if (offers != null) {
                                    // The month price is taken from the first pricing phase of the
                                    // first subscription offer; if any step is missing, monthPrice
                                    // stays null when the suffix is added.
                                    ProductDetails.SubscriptionOfferDetails offer = kotlin.collections.CollectionsKt.firstOrNull(offers);
                                    if (offer != null) {
                                        ProductDetails.PricingPhases pricingPhases = offer.getPricingPhases();
                                        if (pricingPhases != null) {
                                            List<ProductDetails.PricingPhase> phases = pricingPhases.getPricingPhaseList();
                                            if (phases != null) {
                                                ProductDetails.PricingPhase phase = kotlin.collections.CollectionsKt.firstOrNull(phases);
                                                if (phase != null) {
                                                    monthPrice = phase.getFormattedPrice();
                                                }
                                            }
                                        }
                                    }
                                }
                                monthPriceView.setText((CharSequence)(monthPrice + this.activity.getString(StringResourceIds.vip_month)));
                            } else if (ObjectUtils.areEqual(details.getProductId(), info.getGiftId())) {
                                ProductDetails.OneTimePurchaseOfferDetails giftOffer = details.getOneTimePurchaseOfferDetails();
                                // A gift product without a one-time offer sets the gift price to
                                // null.
                                this.activity.setGiftPrice(giftOffer != null ? giftOffer.getFormattedPrice() : null);
                            }
                        }
                    }
                }
                break;
            }
            default: {
                Long remaining = (Long)object;
                int requestTag = RechargeActivity2.DEFAULT_STATE;
                TextView countdownView = this.activity.getBinding().getTvCountdown();
                countdownView.setText((CharSequence)FormatUtil.formatCountdown(remaining.longValue()));
                // For example, 0 refreshes the banner, while a positive value refreshes it only
                // when the banner state is not 1, so in state 1 only the countdown text changes.
                if (remaining <= 0L) {
                    this.activity.updatePremiumBanner();
                } else if (this.activity.getPremiumBannerState() != 1) {
                    this.activity.updatePremiumBanner();
                }
            }
        }

        return result;
    }

}
