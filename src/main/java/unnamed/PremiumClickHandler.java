/*
 * Routes a click on a premium-screen view to an action on the owning PremiumActivity, chosen by an
 * action number fixed at construction. invoke casts its argument to the view type that number
 * expects, then starts payment or login, shows a benefits dialog, opens another screen or opens
 * the store's subscriptions page. The payment and login paths first build an EventLog from the
 * activity's current preMdl and preMdlID, pass log.getMdl() and log.getEt() on, and only then hand
 * the log to SideWalkLog. invoke always returns UnitValue.INSTANCE, either from a case or from the
 * shared return at the end.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.premium.PremiumBookshelfActivity;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.payment.premium.PremiumActivity;
import com.elnonix.manga.payment.premium.PremiumAdvanceMoreActivity;
import com.elnonix.manga.payment.premium.PremiumPresenter;
import com.elnonix.manga.profile.setting.AccountEditActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

public final class PremiumClickHandler implements ValueTransform {

    /**
     * Selects the branch in invoke: 0 to 20 each have a case, and any other value, negative ones
     * included, falls to default, which shows benefits dialog 3.
     */
    public final int action;

    public final PremiumActivity activity;

    public PremiumClickHandler(PremiumActivity premiumActivity , final int n ) {
        this.action = n;
        this.activity = premiumActivity;
    }

    @Override
    public Object invoke(Object arg) {
        final UnitValue unitValue = UnitValue.INSTANCE;
        ArrayList items;
        final int n = action;
        int defaultCode;
        switch (n) {
            case 0: {
                final CustomTextView customTextView = (CustomTextView) arg;
                final int source_NONE = PremiumActivity.SOURCE_NONE;
                // A null view throws NullPointerException here, before any log is built or payment
                // starts.
                Objects.requireNonNull(customTextView);
                final String preMdl = activity.getPreMdl();
                final String preMdlID = activity.getPreMdlID();
                // The log is built before startPayment because that call takes its module and
                // event values from it; it reaches SideWalkLog only after payment has been
                // started.
                final EventLog log = new EventLog(1, "2.10.5", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
                activity.startPayment(log.getMdl(), log.getEt());
                SideWalkLog.INSTANCE.logEvent(log);
                return unitValue;
            }
            case 1: {
                ((CustomTextView) arg).getClass();
                // Cases 1, 3, 4, 10 to 20 and default differ only in the dialog index, and indices
                // repeat: 4, for example, is shown by both case 1 and case 15.
                activity.showBenefitsDialog(4);
                return unitValue;
            }
            case 2: {
                final ConstraintLayout constraintLayout = (ConstraintLayout) arg;
                final int source_NONE2 = PremiumActivity.SOURCE_NONE;
                Objects.requireNonNull(constraintLayout);
                final String preMdl = activity.getPreMdl();
                final String preMdlID = activity.getPreMdlID();
                // Same flow as case 0, but tagged with event code "2.10.6", so the two payment
                // entry points are told apart in the log.
                final EventLog log = new EventLog(1, "2.10.6", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
                activity.startPayment(log.getMdl(), log.getEt());
                SideWalkLog.INSTANCE.logEvent(log);
                return unitValue;
            }
            case 3: {
                ((CustomTextView) arg).getClass();
                activity.showBenefitsDialog(5);
                return unitValue;
            }
            case 4: {
                ((CustomTextView) arg).getClass();
                activity.showBenefitsDialog(6);
                return unitValue;
            }
            case 5: {
                final ConstraintLayout constraintLayout2 = (ConstraintLayout) arg;
                final int source_NONE3 = PremiumActivity.SOURCE_NONE;
                Objects.requireNonNull(constraintLayout2);
                // A user who is not logged in is sent to LoginActivity with a "2.10.4" log instead
                // of paying; break then leads to the shared return.
                if (!AppContext.viewModel(UserViewModel.class).isLoggedIn()) {
                    final String preMdl = activity.getPreMdl();
                    final String preMdlID = activity.getPreMdlID();
                    final EventLog log = new EventLog(1, "2.10.4", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
                    LoginActivity.start(activity, log.getMdl(), log.getEt());
                    SideWalkLog.INSTANCE.logEvent(log);
                    break;
                }
                // A logged-in user starts payment, with empty module and event strings, only when
                // AppSettings has no login setting value; otherwise the case ends with no action.
                if (!AppSettings.hasLoginSettingValue()) {
                    activity.startPayment("", "");
                    break;
                }
                break;
            }
            case 6: {
                ((CustomTextView) arg).getClass();
                final String preMdl = activity.getPreMdl();
                final String preMdlID = activity.getPreMdlID();
                // Unlike case 5, this login path has no login-state check and starts LoginActivity
                // whatever the user's state.
                final EventLog log = new EventLog(1, "2.10.4", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
                LoginActivity.start(activity, log.getMdl(), log.getEt());
                SideWalkLog.INSTANCE.logEvent(log);
                break;
            }
            case 7: {
                final CustomTextView customTextView2 = (CustomTextView) arg;
                final int source_NONE4 = PremiumActivity.SOURCE_NONE;
                Objects.requireNonNull(customTextView2);
                // The store page with an sku is opened only when the presenter holds a purchase
                // that is not auto-renewing; a null presenter, no purchase or a renewing purchase
                // falls through to the generic subscriptions page further down.
                final PremiumPresenter paymentHelper = activity.getPaymentHelper();
                if (paymentHelper != null) {
                    final Purchase purchase = paymentHelper.getPurchase();
                    if (purchase != null && !purchase.isAutoRenewing()) {
                        final PremiumPresenter paymentHelper2 = activity.getPaymentHelper();
                        Purchase purchase2;
                        List<String> products;
                        String o;
                        // The sku is the first product of the purchase, read again through the
                        // presenter; if any link in that chain is null, o stays null.
                        if (paymentHelper2 != null && (purchase2 = paymentHelper2.getPurchase()) != null && (products = purchase2.getProducts()) != null) {
                            o = products.get(0);
                        } else {
                            o = null;
                        }
                        // The refresh flag is set before the store page opens, on this path and on
                        // the generic path below alike.
                        activity.setNeedRefresh(true);
                        try {
                            final Intent intent2 = new Intent("android.intent.action.VIEW");
                            intent2.setData(Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + o + "&package=" + activity.getPackageName()));
                            intent2.setPackage("com.android.vending");
                            // Any Throwable from building or starting this intent goes to the
                            // catch below.
                            UiUtils.startActivityWithDefaults(activity, intent2, null, null, 14);
                            return unitValue;
                        }
                        catch (Throwable ex) {
                            // CancellationException is rethrown instead of handled, so
                            // cancellation still propagates; anything else is printed and then
                            // retried.
                            if (ex instanceof CancellationException) {
                                throw (CancellationException) ex;
                            }
                            ex.printStackTrace();
                            // retry without restricting the intent to the Play Store app
                            final Intent intent = new Intent("android.intent.action.VIEW");
                            final StringBuilder sb = new StringBuilder();
                            sb.append("https://play.google.com/store/account/subscriptions?sku=");
                            sb.append(o);
                            sb.append("&package=");
                            sb.append(activity.getPackageName());
                            intent.setData(Uri.parse(sb.toString()));
                            // The retry runs outside any try, so a second failure propagates out
                            // of invoke.
                            UiUtils.startActivityWithDefaults(activity, intent, null, null, 14);
                            return unitValue;
                        }
                    }
                }
                // The change-plan dialog that a renewing plan (or none held here) opened can't stand (README:
                // PremiumChangeAdapter on the center's items, PremiumDialogListener, DialogClickHandler):
                // Google Play's subscriptions page manages it.
                activity.setNeedRefresh(true);
                final Intent intent6 = new Intent("android.intent.action.VIEW");
                // This page address carries only the package name and no sku.
                intent6.setData(Uri.parse("https://play.google.com/store/account/subscriptions?package=" + activity.getPackageName()));
                UiUtils.startActivityWithDefaults(activity, intent6, null, null, 14);
                return unitValue;
            }
            case 8: {
                ((CustomTextView) arg).getClass();
                // A coin type above zero sends the user onward: sourceType 3 finishes the
                // activity, any other source opens AccountEditActivity flagged
                // is_from_subscription. Null info or a type of 0 or below starts payment with
                // empty strings instead.
                final UserViewModel.CoinInfo subInfo = AppContext.viewModel(UserViewModel.class).getCoinInfo().getValue();
                if (subInfo != null && subInfo.getCoinType() > 0) {
                    if (activity.getSourceType() == 3) {
                        activity.finish();
                        break;
                    }
                    final Intent intent5 = new Intent(activity, AccountEditActivity.class);
                    intent5.putExtra("is_from_subscription", true);
                    UiUtils.startActivityWithDefaults(activity, intent5, null, null, 14);
                    break;
                }
                else {
                    activity.startPayment("", "");
                    break;
                }
            }
            case 9: {
                ((CustomTextView) arg).getClass();
                final Intent intent3 = new Intent(activity, PremiumBookshelfActivity.class);
                // The explicit String cast selects the putExtra(String, String) overload, so the
                // category extra is stored as null.
                intent3.putExtra("extras_default_category", (String)null);
                UiUtils.startContextWithDefaults(activity, intent3, "", "", 2);
                return unitValue;
            }
            case 10: {
                ((CustomTextView) arg).getClass();
                activity.showBenefitsDialog(2);
                return unitValue;
            }
            case 11: {
                ((CustomTextView) arg).getClass();
                final Intent intent4 = new Intent(activity, PremiumAdvanceMoreActivity.class);
                // is_from_premium is passed as false for this entry point.
                intent4.putExtra("is_from_premium", false);
                UiUtils.startContextWithDefaults(activity, intent4, "", "", 2);
                return unitValue;
            }
            case 12: {
                ((CustomTextView) arg).getClass();
                activity.showBenefitsDialog(0);
                return unitValue;
            }
            case 13: {
                ((CustomTextView) arg).getClass();
                activity.showBenefitsDialog(1);
                return unitValue;
            }
            case 14: {
                ((CustomTextView) arg).getClass();
                activity.showBenefitsDialog(3);
                return unitValue;
            }
            case 15: {
                ((CustomTextView) arg).getClass();
                activity.showBenefitsDialog(4);
                return unitValue;
            }
            case 16: {
                ((CustomTextView) arg).getClass();
                activity.showBenefitsDialog(5);
                return unitValue;
            }
            case 17: {
                ((CustomTextView) arg).getClass();
                activity.showBenefitsDialog(6);
                return unitValue;
            }
            case 18: {
                ((CustomTextView) arg).getClass();
                activity.showBenefitsDialog(0);
                return unitValue;
            }
            case 19: {
                ((CustomTextView) arg).getClass();
                activity.showBenefitsDialog(1);
                return unitValue;
            }
            case 20: {
                ((CustomTextView) arg).getClass();
                activity.showBenefitsDialog(2);
                return unitValue;
            }
            default: {
                ((CustomTextView) arg).getClass();
                activity.showBenefitsDialog(3);
                return unitValue;
            }
        }
        // Reached only by cases that break instead of returning: 5, 6 and 8.
        return unitValue;
    }
}
