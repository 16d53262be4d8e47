/*
 * Runs the callbacks of the premium purchase screen, one per mode, and each acts on the activity
 * the action was built with. Mode 0 takes store product details and shows the gift product's
 * price, and mode 1 opens the discount gift screen. Mode 2 subscribes to the selected plan, and
 * modes 3 and 4 start login. Mode 5 hides the discount images, while mode 6, mode 7 and every
 * higher mode show a benefits dialog. All modes except 0 and 5 log an EventLog built from the
 * activity's preMdl and preMdlID through SideWalkLog, and every mode returns UnitValue.INSTANCE.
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
import com.elnonix.manga.payment.premium.PremiumPayActivity2;
import com.elnonix.manga.payment.premium.model.ModelPremiumAdInfo;
import com.elnonix.manga.model.pay.ModelPremiumPayProduct;
import com.elnonix.manga.databinding.ActivityPremiumPay2Binding;

import java.util.Collection;
import java.util.List;
import com.elnonix.manga.libbase.ActivityLauncher;

public final class PremiumClickAction implements ValueTransform {
    public final int mode;

    public final PremiumPayActivity2 activity;

    public PremiumClickAction(PremiumPayActivity2 premiumPayActivity2, int mode) {
        this.mode = mode;
        this.activity = premiumPayActivity2;
    }

    @Override
    public Object invoke(Object object) {
        int mode = this.mode;
		UnitValue unit = UnitValue.INSTANCE;
		PremiumPayActivity2 activity = this.activity;
        switch (mode) {
            case 0: {
                // The argument is the list of store product details. A null or empty list leaves
                // the popup message unchanged.
                List<ProductDetails> skuDetails = (List<ProductDetails>) object;
                int foo_value = PremiumPayActivity2.DEFAULT_VALUE;
                if (skuDetails != null && !skuDetails.isEmpty()) {
                    List<ProductDetails> list = skuDetails;
                    int length = list.size();
                    for (int i = 0; i < length; i++) {
						ProductDetails skuDetail = list.get(i);
                        // The purchase status is read again on each pass, and while it has no
                        // value no product can match.
                        ModelPremiumAdInfo value = activity.getPaymentViewModel().getPurchaseStatus().getValue();
                        if (value != null && ObjectUtils.isEqual(skuDetail.getProductId(), value.getGiftId())) {
                            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetail = skuDetail.getOneTimePurchaseOfferDetails();
                            // When several products share the gift id, the last one sets the
                            // message. A product with no one-time offer sets it to null.
                            activity.setPopupMessage(oneTimePurchaseOfferDetail != null ? oneTimePurchaseOfferDetail.getFormattedPrice() : null);
                        }
                    }
                }
                return unit;
            }
            case 1: {
				ImageView it = (ImageView) object;
                int foo_value = PremiumPayActivity2.DEFAULT_VALUE;
				String foo_mdl = activity.getPreMdl();
				String preMdlID = activity.getPreMdlID();
				// Event 2.20.7 is logged before navigation, because its mdl and event tag are
				// passed on to the new screen.
				EventLog event = new EventLog(1, "2.20.7", foo_mdl, preMdlID, null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(event);
				String curMdl = event.getMdl();
				// The event tag is derived from the event and its mdl, and both go to the start of
				// the discount gift activity.
				String curEt = ReaderUtils.getEventTag(event, curMdl);
                Intent destination = new Intent(activity, DiscountGiftActivity.class);
                UiUtils.startContextWithDefaults(activity, destination, curMdl, curEt, 2);
                return unit;
            }
            case 2: {
				CustomTextView it = (CustomTextView) object;
                int foo_value = PremiumPayActivity2.DEFAULT_VALUE;
				ModelPremiumPayProduct product = activity.getAdapter().getSelectedItem();
                // With no plan selected, nothing is bought or logged.
                if (product != null) {
                    activity.clickSub(product);
                    SideWalkLog instance = SideWalkLog.INSTANCE;
					String preMdl = activity.getPreMdl();
					String preMdlID = activity.getPreMdlID();
                    ProductDetails details = product.getSkuDetails();
                    String attr01 = details != null ? details.getProductId() : null;
                    String attr02 = product.getName();
                    Collection collection = product.getFirstGiftBag();
                    // p831 is 1 when the first gift bag has any element and 0 when it is null or
                    // empty, so a bag of two items still gives 1.
                    int p831 = (collection == null || collection.isEmpty()) ? 0 : 1;
					// The params read p78=product id|||p80=name|||p831=flag. attr01 is null when
					// the plan has no store details.
					instance.logEvent(new EventLog(1, "2.20.1", preMdl, preMdlID, null, 0L, 0L, EventCodeKt.buildParams("p78=", attr01, "|||p80=", attr02, "|||p831=").append(p831).toString(), 112, null));
                }
                return unit;
            }
            case 3: {
				ConstraintLayout it = (ConstraintLayout) object;
                int foo_value = PremiumPayActivity2.DEFAULT_VALUE;
				UserViewModel value2 = AppContext.viewModel(UserViewModel.class);
                // Login is offered only to users who are not logged in, and for logged-in users
                // this mode does nothing.
                if (!value2.isLoggedIn()) {
					String preMdl = activity.getPreMdl();
					String preMdlID = activity.getPreMdlID();
					// The event is built first because its mdl and et are passed to the login
					// screen. It is logged only after that screen is started.
					EventLog event = new EventLog(1, "2.20.2", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
    					String curMdl = event.getMdl();
                    LoginActivity.start(activity, curMdl, event.getEt());
                    SideWalkLog.INSTANCE.logEvent(event);
                }
                return unit;
            }
            case 4: {
				CustomTextView it = (CustomTextView) object;
                int foo_value = PremiumPayActivity2.DEFAULT_VALUE;
				String preMdl = activity.getPreMdl();
				String preMdlID = activity.getPreMdlID();
				// Unlike mode 3, this path starts login and logs 2.20.2 without checking the login
				// state.
				EventLog event = new EventLog(1, "2.20.2", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
				String curMdl = event.getMdl();
                LoginActivity.start(activity, curMdl, event.getEt());
                SideWalkLog.INSTANCE.logEvent(event);
                return unit;
            }
            case 5: {
				ImageView it = (ImageView)object;
                int foo_value = PremiumPayActivity2.DEFAULT_VALUE;
				// Marks the new-device prompt as handled, then hides its close and discount images.
				NewDeviceViewModel value3 = AppContext.viewModel(NewDeviceViewModel.class);
                value3.setPopupShowing(true);
                // GONE removes both images from the layout as well as hiding them.
                activity.getBinding().ivCloseDiscount.setVisibility(View.GONE);
                activity.getBinding().ivDiscount.setVisibility(View.GONE);
                return unit;
            }
            case 6: {
				CustomTextView it = (CustomTextView) object;
                int foo_value = PremiumPayActivity2.DEFAULT_VALUE;
                // Mode 6 passes 0 to the benefits dialog, while mode 7 and the default branch pass
                // 3 and 2, each with its own event code.
                activity.showBenefitsDialog(0);
				String preMdl = activity.getPreMdl();
				String preMdlID = activity.getPreMdlID();
				EventLog event = new EventLog(1, "2.20.5", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(event);
                return unit;
            }
            case 7: {
				CustomTextView it = (CustomTextView)object;
                int foo_value = PremiumPayActivity2.DEFAULT_VALUE;
                activity.showBenefitsDialog(3);
				String preMdl = activity.getPreMdl();
				String preMdlID = activity.getPreMdlID();
				EventLog event = new EventLog(1, "2.20.4.1", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(event);
                return unit;
            }
            // Every mode above 7 lands here.
            default: {
				CustomTextView it = (CustomTextView)object;
                int foo_value = PremiumPayActivity2.DEFAULT_VALUE;
                activity.showBenefitsDialog(2);
				String preMdl = activity.getPreMdl();
				String preMdlID = activity.getPreMdlID();
				EventLog event = new EventLog(1, "2.20.4.2", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(event);
                return unit;
            }
        }
    }
}
