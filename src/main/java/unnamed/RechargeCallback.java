package unnamed;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.ProductDetails;
import com.facebook.drawee.view.SimpleDraweeView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.AppCompanion;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel;
import com.elnonix.manga.libbase.payment.BillingPresenter;
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;
import com.elnonix.manga.payment.premium.model.ModelPremiumAdInfo;
import com.elnonix.manga.payment.RechargeActivity;

import java.util.List;

/**
 * Callbacks for the recharge screen, chosen by kind. The value is always UnitValue.INSTANCE.
 */
public final class RechargeCallback implements ValueTransform {

    public final int kind;
    public final RechargeActivity activity;

    public RechargeCallback(RechargeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        UnitValue result = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0: {
                SimpleDraweeView view = (SimpleDraweeView)object;
                int requestTag = RechargeActivity.TAG_REQUEST;
                String preMdl = this.activity.getPreMdl();
                String preMdlId = this.activity.getPreMdlID();
                // The first-subscription flag becomes 1 or 0 in the event's extra parameter.
                String subscriptionParam = TextConcat.prefixed(ServerPrefs.hasFirstSubscription.getValue(ServerPrefs.delegatedProperties[18]) ? 1 : 0, "p831=");
                EventLog log = new EventLog(1, "2.15.1", preMdl, preMdlId, null, 0L, 0L, subscriptionParam, 112, null);
                BillingPresenter presenter = this.activity.billingPresenter;
                if (presenter != null) {
                    // Presenter logging is turned off before leaving for the premium page. A
                    // presenter that was never created is skipped.
                    presenter.loggingEnabled = false;
                }

                int defaultValue = PremiumPayActivity2.DEFAULT_VALUE;
                // The premium page receives this event's mdl and et values. The event is logged
                // only after the page is opened.
                JsonParser.openPremiumPay(this.activity, 7, 112, log.getMdl(), log.getEt());
                SideWalkLog.INSTANCE.logEvent(log);
                break;
            }
            case 1: {
                ImageView view = (ImageView)object;
                int requestTag = RechargeActivity.TAG_REQUEST;
                BillingPresenter presenter = this.activity.billingPresenter;
                if (presenter != null) {
                    presenter.loggingEnabled = false;
                }

                String preMdl = this.activity.getPreMdl();
                String preMdlId = this.activity.getPreMdlID();
                // Here the event is logged before the gift screen starts, and its mdl is used for
                // the event tag.
                EventLog log = new EventLog(1, "2.15.51", preMdl, preMdlId, null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(log);
                String mdl = log.getMdl();
                String eventTag = ReaderUtils.getEventTag(log, mdl);
                ActivityStarter.startWithSource(this.activity, new Intent(this.activity, DiscountGiftActivity.class), mdl, eventTag, 2);
                break;
            }
            case 2: {
                ImageView view = (ImageView)object;
                int requestTag = RechargeActivity.TAG_REQUEST;
                SharedViewModelStore store = AppContext.viewModelStore;
                AppCompanion companion = BaseApp.companion;
                ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(AppCompanion.getInstance());
                ((NewDeviceViewModel)(new ViewModelProvider(AppContext.viewModelStore, factory, 0)).a(NewDeviceViewModel.class)).initialized = true;
                ((RechargeBinding)this.activity.getBinding()).newDeviceGroup.setVisibility(8);
                ((RechargeBinding)this.activity.getBinding()).newDeviceClose.setVisibility(8);
                break;
            }
            case 3: {
                ModelPremiumAdInfo info = (ModelPremiumAdInfo)object;
                int requestTag = RechargeActivity.TAG_REQUEST;
                // An unsuccessful ad info result is ignored and leaves the view as it is.
                if (info.isSuccess()) {
                    this.activity.showAdInfo(info);
                }
                break;
            }
            case 4: {
                List list = (List)object;
                int requestTag = RechargeActivity.TAG_REQUEST;
                // A null or empty product list changes nothing.
                if (list != null && !list.isEmpty()) {
                    for (ProductDetails details : (List<ProductDetails>) list) {
                        // Ad info is read for each product. While it is null, every product is
                        // skipped.
                        ModelPremiumAdInfo info = (ModelPremiumAdInfo)this.activity.getViewModel().adInfo.getValue();
                        if (info != null) {
                            if (ObjectUtils.areEqual(details.getProductId(), info.premiumMonthGoodsId)) {
                                TextView monthPriceView = ((RechargeBinding)this.activity.getBinding()).monthPriceText;
                                String monthPrice = null;
                                List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                                if (offers != null) {
                                    ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) kotlin.collections.a.a1(offers);
                                    if (offer != null) {
                                        ProductDetails.PricingPhases pricingPhases = offer.getPricingPhases();
                                        if (pricingPhases != null) {
                                            List<ProductDetails.PricingPhase> phases = pricingPhases.getPricingPhaseList();
                                            if (phases != null) {
                                                ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) kotlin.collections.a.a1(phases);
                                                if (phase != null) {
                                                    monthPrice = phase.getFormattedPrice();
                                                }
                                            }
                                        }
                                    }
                                }
                                monthPriceView.setText((CharSequence)(monthPrice + this.activity.getString(StringResourceIds.vip_month)));
                            } else if (ObjectUtils.areEqual(details.getProductId(), info.giftId)) {
                                ProductDetails.OneTimePurchaseOfferDetails giftOffer = details.getOneTimePurchaseOfferDetails();
                                this.activity.giftPrice = giftOffer != null ? giftOffer.getFormattedPrice() : null;
                            }
                        }
                    }
                }
                break;
            }
            default: {
                Long remaining = (Long)object;
                int requestTag = RechargeActivity.TAG_REQUEST;
                TextView countdownView = ((RechargeBinding)this.activity.getBinding()).countdownText;
                // The countdown text is updated before the refresh check, including at zero.
                countdownView.setText((CharSequence)FormatUtil.formatCountdown(remaining.longValue()));
                // The ad refreshes once time runs out, and on every tick when adMode is not 1.
                // Only adMode 1 with time remaining skips the refresh.
                if (remaining <= 0L) {
                    this.activity.refreshPremiumAd();
                } else if (this.activity.adMode != 1) {
                    this.activity.refreshPremiumAd();
                }
            }
        }

        return result;
    }

}
