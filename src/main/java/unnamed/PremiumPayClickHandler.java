/*
 * Handles click and data callbacks from the premium purchase screen, choosing the branch by the
 * actionId fixed at construction; every branch works on the held activity and returns the shared
 * unit value. The view branches reject a null argument and then start a purchase, open a screen,
 * dialog or login, or hide views. Most of them send an EventLog through SideWalkLog, built from
 * the activity's preMdl and preMdlID. The list branch instead reads product details and stores a
 * formatted gift price on the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.ProductDetails;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.payment.PaymentVM;
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity;
import com.elnonix.manga.model.pay.ModelPremiumPayProduct;
import com.elnonix.manga.databinding.ActivityPremiumPayBinding;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import com.elnonix.manga.libbase.AppViewModelStore;

public final class PremiumPayClickHandler implements ValueTransform {
    public final int actionId;
    public final PremiumPayActivity activity;

    public PremiumPayClickHandler(PremiumPayActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        int actionId = this.actionId;
        int requiredPadding = 0;
        String date = null;
        UnitValue unit = UnitValue.INSTANCE;
        PremiumPayActivity activity = this.activity;
        // Ids 0 to 8 have their own cases; any other id, negatives included, falls to default,
        // which shows benefits dialog 3.
        switch (actionId) {
            case 0: {
                // A wrong argument type throws ClassCastException at the cast, while a null passes
                // the cast and then fails requireNonNull.
                CustomTextView view = (CustomTextView) arg;
                int defaultCode = PremiumPayActivity.DEFAULT_CODE;
                Objects.requireNonNull(view);
                ModelPremiumPayProduct selected = activity.productAdapter.getSelectedItem();
                // With no product selected, the tap neither starts a purchase nor logs anything.
                if (selected != null) {
                    activity.clickSub(selected);
                    SideWalkLog log3 = SideWalkLog.INSTANCE;
                    String preMdl = activity.getPreMdl();
                    String preMdlID = activity.getPreMdlID();
                    ProductDetails details = selected.getSkuDetails();
                    // date is always null here, so a product without SKU details yields a null
                    // productId.
                    String productId = details != null ? details.getProductId() : date;
                    String cycleName = selected.getName();
                    Collection firstGiftBag = selected.getFirstGiftBag();
                    // A null or empty gift bag gives 1 ^ 1 = 0 and a non-empty one gives 0 ^ 1 =
                    // 1, so p831 is 1 exactly when the product carries a first gift bag.
                    int giftFlag = (firstGiftBag == null || firstGiftBag.isEmpty() ? 1 : requiredPadding) ^ 1;
                    // The parameters are joined with "|||", for example p78=<product
                    // id>|||p80=<cycle name>|||p831=1.
                    String eventParams = EventCodeKt.concatParts("p78=", productId, "|||p80=", cycleName, "|||p831=").append(giftFlag).toString();
                    log3.logEvent(new EventLog(1, "2.125.2", preMdl, preMdlID, null, 0L, 0L, eventParams, 112, null));
                }
                return unit;
            }
            case 1: {
                List productList = (List) arg;
                int defaultCode1 = PremiumPayActivity.DEFAULT_CODE;
                // A null or empty list leaves popupMessage unchanged.
                if (productList != null && !productList.isEmpty()) {
                    for (ProductDetails product : (List<ProductDetails>) productList) {
                        // The purchase status is read on each pass; while it is null, no product
                        // matches.
                        com.elnonix.manga.payment.premium.model.ModelPremiumAdInfo adInfo = activity.getPaymentViewModel().getPurchaseStatus().getValue();
                        // Products are matched to the gift id with ObjectUtils.isEqual; if several
                        // match, the last one wins, and a match without a one-time offer sets
                        // popupMessage to null.
                        if (adInfo != null && ObjectUtils.isEqual(product.getProductId(), adInfo.getGiftId())) {
                            ProductDetails.OneTimePurchaseOfferDetails offerDetails = product.getOneTimePurchaseOfferDetails();
                            activity.popupMessage = offerDetails != null ? offerDetails.getFormattedPrice() : date;
                        }
                    }
                }
                return unit;
            }
            case 2: {
                ImageView view = (ImageView) arg;
                int defaultCode2 = PremiumPayActivity.DEFAULT_CODE;
                Objects.requireNonNull(view);
                String preMdl1 = activity.getPreMdl();
                String preMdlID1 = activity.getPreMdlID();
                EventLog log3 = new EventLog(1, "2.125.7", preMdl1, preMdlID1, null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(log3);
                // The module name and the event tag derived from the logged event are handed to
                // the launcher along with the discount gift intent.
                String mdl = log3.getMdl();
                String eventTag = ReaderUtils.getEventTag(log3, mdl);
                Intent intent = new Intent(activity, DiscountGiftActivity.class);
                UiUtils.startContextWithDefaults(activity, intent, mdl, eventTag, 2);
                return unit;
            }
            case 3: {
                ConstraintLayout layout = (ConstraintLayout) arg;
                int defaultCode3 = PremiumPayActivity.DEFAULT_CODE;
                Objects.requireNonNull(layout);
                // The user view model comes from the AppContext store, not from this activity.
                // Login opens only for a signed-out user; signed-in taps do nothing and log
                // nothing.
                if (!AppContext.viewModel(UserViewModel.class).isLoggedIn()) {
                    String preMdl3 = activity.getPreMdl();
                    String preMdlID3 = activity.getPreMdlID();
                    EventLog loginLog = new EventLog(1, "2.125.3", preMdl3, preMdlID3, null, 0L, 0L, null, 240, null);
                    LoginActivity.start(activity, loginLog.getMdl(), loginLog.getEt());
                    SideWalkLog.INSTANCE.logEvent(loginLog);
                }
                return unit;
            }
            // Unlike case 3, this opens login without checking whether the user is signed in, and
            // it logs the same event code, 2.125.3.
            case 4: {
                CustomTextView view = (CustomTextView) arg;
                int defaultCode4 = PremiumPayActivity.DEFAULT_CODE;
                Objects.requireNonNull(view);
                String preMdl4 = activity.getPreMdl();
                String preMdlID4 = activity.getPreMdlID();
                EventLog loginLog2 = new EventLog(1, "2.125.3", preMdl4, preMdlID4, null, 0L, 0L, null, 240, null);
                // Login is started before the event is sent, with its module name and event tag
                // taken from the event.
                LoginActivity.start(activity, loginLog2.getMdl(), loginLog2.getEt());
                SideWalkLog.INSTANCE.logEvent(loginLog2);
                return unit;
            }
            case 5: {
                ImageView view = (ImageView) arg;
                int defaultCode5 = PremiumPayActivity.DEFAULT_CODE;
                Objects.requireNonNull(view);
                // The flag goes on a view model from the AppContext store rather than this
                // activity.
                AppContext.viewModel(NewDeviceViewModel.class).setPopupShowing(true);
                // GONE hides both ivDiscount and ivCloseDiscount and frees their layout space.
                activity.getBinding().ivDiscount.setVisibility(View.GONE);
                activity.getBinding().ivCloseDiscount.setVisibility(View.GONE);
                return unit;
            }
            case 6: {
                CustomTextView view = (CustomTextView) arg;
                int defaultCode6 = PremiumPayActivity.DEFAULT_CODE;
                Objects.requireNonNull(view);
                activity.showBenefitsDialog(0);
                String preMdl6 = activity.getPreMdl();
                String preMdlID6 = activity.getPreMdlID();
                EventLog log4 = new EventLog(1, "2.125.5.1", preMdl6, preMdlID6, null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(log4);
                return unit;
            }
            case 7: {
                CustomTextView view = (CustomTextView) arg;
                int defaultCode7 = PremiumPayActivity.DEFAULT_CODE;
                Objects.requireNonNull(view);
                activity.showBenefitsDialog(1);
                String preMdl7 = activity.getPreMdl();
                String preMdlID7 = activity.getPreMdlID();
                EventLog log5 = new EventLog(1, "2.125.5.2", preMdl7, preMdlID7, null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(log5);
                return unit;
            }
            case 8: {
                CustomTextView view = (CustomTextView) arg;
                int defaultCode8 = PremiumPayActivity.DEFAULT_CODE;
                Objects.requireNonNull(view);
                activity.showBenefitsDialog(2);
                String preMdl8 = activity.getPreMdl();
                String preMdlID8 = activity.getPreMdlID();
                EventLog log6 = new EventLog(1, "2.125.5.3", preMdl8, preMdlID8, null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(log6);
                return unit;
            }
            default:
                CustomTextView view = (CustomTextView) arg;
                int defaultCode9 = PremiumPayActivity.DEFAULT_CODE;
                Objects.requireNonNull(view);
                activity.showBenefitsDialog(3);
                String preMdl9 = activity.getPreMdl();
                String preMdlID9 = activity.getPreMdlID();
                EventLog log7 = new EventLog(1, "2.125.5.4", preMdl9, preMdlID9, null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(log7);
                return unit;
        }
    }
}
