package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.premium.PremiumBookshelfActivity;
import com.elnonix.manga.explore.premium.PremiumPageFragment;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.elnonix.manga.payment.premium.PremiumAdvanceMoreActivity;
import com.elnonix.manga.payment.premium.PremiumPayDialogAct;
import com.elnonix.manga.profile.feedback.FeedbackImActivity;
import com.elnonix.manga.wallet.cards.CardsPackageActivity;

import java.util.concurrent.CancellationException;
import com.elnonix.manga.libbase.ActivityLauncher;

/**
 * One class serves every clickable element on the premium page; kind picks the branch and the type
 * the argument is cast to.
 */
public final class PremiumPageClickAction implements ValueTransform {

    public final int kind;

    public final PremiumPageAdapter adapter;

    public PremiumPageClickAction(PremiumPageAdapter premiumPageAdapter, int kind) {
        this.kind = kind;
        this.adapter = premiumPageAdapter;
    }

    // Handles the click or selection identified by kind on the premium page.
    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        PremiumPageAdapter premiumPageAdapter = this.adapter;
        // Any kind outside 0 to 6 falls to the default branch, so an unexpected value opens the
        // cards package instead of failing.
        switch (kind) {
            case 0:
                String text = (String) obj;
                // Throws NullPointerException on a null text before the callback runs; the cast
                // above throws on a non-String.
                text.getClass();
                StringCallback textCallback = premiumPageAdapter.textCallback;
                // The callback is optional; with none set, the text is dropped.
                if (textCallback != null) {
                    textCallback.invoke(text);
                }
                return unit;
            case 1:
                ((ConstraintLayout) obj).getClass();
                PremiumPageHelper pageCallback = premiumPageAdapter.pageCallback;
                if (pageCallback != null) {
                    // responseHandler must be a PremiumPageFragment, or this cast throws
                    // ClassCastException.
                    PremiumPageFragment premiumPageFragment = (PremiumPageFragment) pageCallback.responseHandler;
                    FragmentActivity activity = premiumPageFragment.getActivity();
                    // A fragment with no activity logs and opens nothing.
                    if (activity != null) {
                        EventLog eventLog = new EventLog(1, "2.99.32", null, null, null, 0L, 0L, null, 252, null);
                        // The event is logged before navigation, and its module and page ids are
                        // passed to the opened screen.
                        SideWalkLog.INSTANCE.logEvent(eventLog);
                        int bookshelfCode = PremiumBookshelfActivity.DEFAULT_CODE;
                        String componentId = eventLog.getMdl();
                        String pageId = eventLog.getEt();
                        String defaultCategory = premiumPageFragment.defaultCategory;
                        Intent intent = new Intent(activity, PremiumBookshelfActivity.class);
                        // The fragment's current default category is carried into the bookshelf
                        // screen.
                        intent.putExtra("extras_default_category", defaultCategory);
                        UiUtils.startActivity(activity, intent, componentId, pageId, 2);
                    }
                }
                return unit;
            case 2:
                ((EventTextView) obj).getClass();
                PremiumPageHelper premiumPageHelper2 = premiumPageAdapter.pageCallback;
                if (premiumPageHelper2 != null) {
                    FragmentActivity activity2 = ((PremiumPageFragment) premiumPageHelper2.responseHandler).getActivity();
                    if (activity2 != null) {
                        EventLog eventLog2 = new EventLog(1, "2.99.7", null, null, null, 0L, 0L, null, 252, null);
                        SideWalkLog.INSTANCE.logEvent(eventLog2);
                        int advanceCode = PremiumAdvanceMoreActivity.DEFAULT_CODE;
                        String componentId2 = eventLog2.getMdl();
                        String pageId2 = LogParams.requireEt(eventLog2, componentId2);
                        Intent intent2 = new Intent(activity2, PremiumAdvanceMoreActivity.class);
                        intent2.putExtra("is_from_premium", true);
                        UiUtils.startActivity(activity2, intent2, componentId2, pageId2, 2);
                    }
                }
                return unit;
            case 3:
                ((EventConstraintLayout) obj).getClass();
                PremiumPageHelper premiumPageHelper3 = premiumPageAdapter.pageCallback;
                if (premiumPageHelper3 != null) {
                    FragmentActivity activity3 = ((PremiumPageFragment) premiumPageHelper3.responseHandler).getActivity();
                    if (activity3 != null) {
                        EventLog eventLog3 = new EventLog(1, "2.99.8", null, null, null, 0L, 0L, null, 252, null);
                        SideWalkLog.INSTANCE.logEvent(eventLog3);
                        int feedbackCode = FeedbackImActivity.DEFAULT_CODE;
                        FeedbackNavigator.startFeedback(activity3, eventLog3.getMdl(), eventLog3.getEt());
                    }
                }
                return unit;
            case 4:
                ((ImageView) obj).getClass();
                // Only signed-out users are sent to login; for a signed-in user this tap does
                // nothing.
                if (!premiumPageAdapter.loggedIn) {
                    PremiumPageHelper premiumPageHelper4 = premiumPageAdapter.pageCallback;
                    if (premiumPageHelper4 != null) {
                        FragmentActivity activity4 = ((PremiumPageFragment) premiumPageHelper4.responseHandler).getActivity();
                        if (activity4 == null) {
                            return unit;
                        }
                        int loginCode = LoginActivity.DEFAULT_CODE;
                        ActivityLauncher.startLogin(activity4, null, null, 14);
                    }
                }
                return unit;
            case 5:
                ((EventTextView) obj).getClass();
                PremiumPageHelper premiumPageHelper5 = premiumPageAdapter.pageCallback;
                if (premiumPageHelper5 != null) {
                    FragmentActivity activity5 = ((PremiumPageFragment) premiumPageHelper5.responseHandler).getActivity();
                    // With no activity, neither the event is logged nor the pay flow started.
                    if (activity5 == null) {
                        return unit;
                    }
                    ServerPrefs.INSTANCE.getClass();
                    // The parameter is built from "p831=" and 1 when the first-subscription flag
                    // is set, otherwise 0.
                    String subscriptionParam = EventCodeKt.concatInt(ServerPrefs.userIsFirstSubscription.read(ServerPrefs.delegates[18]) ? 1 : 0, "p831=");
                    EventLog eventLog5 = new EventLog(1, "2.99.1", null, null, null, 0L, 0L, subscriptionParam, 124, null);
                    SideWalkLog.INSTANCE.logEvent(eventLog5);
                    int payCode = PremiumPayDialogAct.DEFAULT_CODE;
                    CoroutineScopes.startPremiumPay(activity5, eventLog5.getMdl(), eventLog5.getEt());
                }
                return unit;
            case 6:
                ((CustomTextView) obj).getClass();
                PremiumPageHelper premiumPageHelper6 = premiumPageAdapter.pageCallback;
                if (premiumPageHelper6 != null) {
                    PremiumPageFragment premiumPageFragment6 = (PremiumPageFragment) premiumPageHelper6.responseHandler;
                    try {
                        // Opens the store's subscription management page for this app's package.
                        Intent intent6 = new Intent("android.intent.action.VIEW");
                        Context context6 = premiumPageFragment6.getActivity();
                        intent6.setData(Uri.parse("https://play.google.com/store/account/subscriptions?package="
                                + (context6 != null ? context6.getPackageName() : null)));
                        // Limits resolution to the Play Store app; if starting it throws, the
                        // catch retries without that limit.
                        intent6.setPackage("com.android.vending");
                        UiUtils.startActivityFromFragment(premiumPageFragment6, intent6, null, null, 14);
                    } catch (Throwable e) {
                        // Coroutine cancellation is rethrown so this fallback never swallows it.
                        if (e instanceof CancellationException) {
                            throw e;
                        }
                        e.printStackTrace();
                        // Retry without forcing the Play Store app.
                        Intent intent7 = new Intent("android.intent.action.VIEW");
                        Context context7 = premiumPageFragment6.getActivity();
                        intent7.setData(Uri.parse("https://play.google.com/store/account/subscriptions?package="
                                + (context7 != null ? context7.getPackageName() : null)));
                        UiUtils.startActivityFromFragment(premiumPageFragment6, intent7, null, null, 14);
                    }
                    // Set after the first start or the retry succeeds; a throw from the retry
                    // leaves it unset.
                    premiumPageFragment6.pendingLoad = true;
                }
                return unit;
            default:
                ((EventConstraintLayout) obj).getClass();
                PremiumPageHelper premiumPageHelper7 = premiumPageAdapter.pageCallback;
                if (premiumPageHelper7 != null) {
                    FragmentActivity activity7 = ((PremiumPageFragment) premiumPageHelper7.responseHandler).getActivity();
                    if (activity7 != null) {
                        EventLog eventLog7 = new EventLog(1, "2.99.13", null, null, null, 0L, 0L, null, 252, null);
                        SideWalkLog.INSTANCE.logEvent(eventLog7);
                        int cardsCode = CardsPackageActivity.DEFAULT_CODE;
                        TimeSourceProvider.openCardsPackage(activity7, 1, 1, eventLog7.getMdl(), eventLog7.getEt());
                    }
                }
                return unit;
        }
    }
}
