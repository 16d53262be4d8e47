/*
 * Dispatches taps on the premium page by kind: kind 0 forwards a string to the adapter's callback,
 * kind 6 opens the store subscription page, kind 4 opens login only when the adapter is not logged
 * in, and kinds 1, 2, 3, 5 and the default send an EventLog and then start an activity by class
 * name. Every branch except kind 0 reaches the PremiumPageFragment through
 * pageCallback.responseHandler and does nothing when pageCallback is null; the activity-starting
 * branches also stop when the fragment has no activity. Each logged branch hands the log's mdl and
 * et to ActivityLauncher along with its intent.
 */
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
import com.elnonix.manga.explore.premium.PremiumPageFragment;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import com.elnonix.manga.libbase.ActivityLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One class serves every clickable element on the premium page; kind picks the branch and the type
 * the argument is cast to. The screens it opens are started by class name (see their packages).
 */
public final class PremiumPageClickAction implements Function1<Object, Unit> {

    /**
     * Selects the branch in invoke; any value other than 0 to 6 falls to the default branch.
     */
    public final int kind;

    /**
     * Source of callback, pageCallback and loggedIn, all read at tap time, so changes made after
     * construction take effect.
     */
    public final PremiumPageAdapter adapter;

    public PremiumPageClickAction(PremiumPageAdapter premiumPageAdapter, int kind) {
        this.kind = kind;
        this.adapter = premiumPageAdapter;
    }

    // Handles the click or selection identified by kind on the premium page.
    @Override
    public final Unit invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        PremiumPageAdapter premiumPageAdapter = this.adapter;
        switch (kind) {
            case 0:
                String text = (String) obj;
                // A null text throws NullPointerException here, before the callback is reached.
                Objects.requireNonNull(text);
                Function1<? super String, ?> textCallback = premiumPageAdapter.callback;
                if (textCallback != null) {
                    textCallback.invoke(text);
                }
                return unit;
            case 1:
                ((ConstraintLayout) obj).getClass();
                PremiumPageHelper pageCallback = premiumPageAdapter.pageCallback;
                if (pageCallback != null) {
                    // responseHandler is cast to PremiumPageFragment; any other type would throw
                    // ClassCastException.
                    PremiumPageFragment premiumPageFragment = (PremiumPageFragment) pageCallback.responseHandler;
                    FragmentActivity activity = premiumPageFragment.getActivity();
                    if (activity != null) {
                        // The log is sent before the launch, and its mdl and et are then handed to
                        // ActivityLauncher with the intent.
                        EventLog eventLog = new EventLog.Builder(1, "2.99.32", "", "").build();
                        SideWalkLog.INSTANCE.logEvent(eventLog);
                        String componentId = eventLog.getMdl();
                        String pageId = eventLog.getEt();
                        // The fragment's book id becomes the default-category extra of the
                        // bookshelf screen.
                        String defaultCategory = premiumPageFragment.getBookId();
                        Intent intent = new Intent().setClassName(activity, "com.elnonix.manga.explore.premium.PremiumBookshelfActivity");
                        intent.putExtra("extras_default_category", defaultCategory);
                        ActivityLauncher.startActivity(activity, intent, componentId, pageId, 2);
                    }
                }
                return unit;
            case 2:
                ((EventTextView) obj).getClass();
                PremiumPageHelper premiumPageHelper2 = premiumPageAdapter.pageCallback;
                if (premiumPageHelper2 != null) {
                    FragmentActivity activity2 = ((PremiumPageFragment) premiumPageHelper2.responseHandler).getActivity();
                    if (activity2 != null) {
                        EventLog eventLog2 = new EventLog.Builder(1, "2.99.7", "", "").build();
                        SideWalkLog.INSTANCE.logEvent(eventLog2);
                        String componentId2 = eventLog2.getMdl();
                        String pageId2 = eventLog2.getEt();
                        Intent intent2 = new Intent().setClassName(activity2, "com.elnonix.manga.payment.premium.PremiumAdvanceMoreActivity");
                        intent2.putExtra("is_from_premium", true);
                        ActivityLauncher.startActivity(activity2, intent2, componentId2, pageId2, 2);
                    }
                }
                return unit;
            case 3:
                ((EventConstraintLayout) obj).getClass();
                PremiumPageHelper premiumPageHelper3 = premiumPageAdapter.pageCallback;
                if (premiumPageHelper3 != null) {
                    FragmentActivity activity3 = ((PremiumPageFragment) premiumPageHelper3.responseHandler).getActivity();
                    if (activity3 != null) {
                        EventLog eventLog3 = new EventLog.Builder(1, "2.99.8", "", "").build();
                        SideWalkLog.INSTANCE.logEvent(eventLog3);
                        Intent intent3 = new Intent().setClassName(activity3, "com.elnonix.manga.profile.feedback.FeedbackImActivity");
                        ActivityLauncher.startActivity(activity3, intent3, eventLog3.getMdl(), eventLog3.getEt(), 0);
                    }
                }
                return unit;
            case 4:
                ((ImageView) obj).getClass();
                // Logged-in users get no action; otherwise the login screen opens with null log
                // ids.
                if (!premiumPageAdapter.loggedIn) {
                    PremiumPageHelper premiumPageHelper4 = premiumPageAdapter.pageCallback;
                    if (premiumPageHelper4 != null) {
                        FragmentActivity activity4 = ((PremiumPageFragment) premiumPageHelper4.responseHandler).getActivity();
                        if (activity4 == null) {
                            return unit;
                        }
                        Intent intent4 = new Intent().setClassName(activity4, "com.elnonix.manga.libbase.login.LoginActivity");
                        ActivityLauncher.startActivity(activity4, intent4, null, null, 14);
                    }
                }
                return unit;
            case 5:
                ((EventTextView) obj).getClass();
                PremiumPageHelper premiumPageHelper5 = premiumPageAdapter.pageCallback;
                if (premiumPageHelper5 != null) {
                    FragmentActivity activity5 = ((PremiumPageFragment) premiumPageHelper5.responseHandler).getActivity();
                    if (activity5 == null) {
                        return unit;
                    }
                    // The p831 parameter is built from 1 when ServerPrefs reports a first
                    // subscription, else 0, and attached to the log before sending.
                    String subscriptionParam = EventCodeKt.concatInt(ServerPrefs.INSTANCE.getUserIsFirstSubscription() ? 1 : 0, "p831=");
                    EventLog eventLog5 = new EventLog.Builder(1, "2.99.1", "", "").build();
                    eventLog5.setP(subscriptionParam);
                    SideWalkLog.INSTANCE.logEvent(eventLog5);
                    // The purchase sheet.
                    Intent intent5 = new Intent().setClassName(activity5, "com.elnonix.manga.payment.premium.PremiumPayDialogAct");
                    ActivityLauncher.startActivity(activity5, intent5, eventLog5.getMdl(), eventLog5.getEt(), 0);
                }
                return unit;
            case 6:
                ((CustomTextView) obj).getClass();
                PremiumPageHelper premiumPageHelper6 = premiumPageAdapter.pageCallback;
                if (premiumPageHelper6 != null) {
                    PremiumPageFragment premiumPageFragment6 = (PremiumPageFragment) premiumPageHelper6.responseHandler;
                    try {
                        // The intent is restricted to the Play Store package; if that app is
                        // missing, startActivity throws and the catch block retries without the
                        // package.
                        Intent intent6 = new Intent("android.intent.action.VIEW");
                        Context context6 = premiumPageFragment6.getActivity();
                        intent6.setData(Uri.parse("https://play.google.com/store/account/subscriptions?package="
                                + (context6 != null ? context6.getPackageName() : null)));
                        intent6.setPackage("com.android.vending");
                        premiumPageFragment6.startActivity(intent6);
                    } catch (Throwable e) {
                        // CancellationException is rethrown so coroutine cancellation is not
                        // absorbed by the fallback.
                        if (e instanceof CancellationException) {
                            throw e;
                        }
                        e.printStackTrace();
                        // Retry without forcing the Play Store app.
                        Intent intent7 = new Intent("android.intent.action.VIEW");
                        Context context7 = premiumPageFragment6.getActivity();
                        intent7.setData(Uri.parse("https://play.google.com/store/account/subscriptions?package="
                                + (context7 != null ? context7.getPackageName() : null)));
                        // The fallback launches through ActivityLauncher from the fragment, so any
                        // app that handles the URL can open it.
                        ActivityLauncher.startActivity(premiumPageFragment6, intent7, null, null, 14);
                    }
                    // Reached after either the direct launch or a completed fallback, setting the
                    // fragment's pending-load flag on each such tap.
                    premiumPageFragment6.setPendingLoad(true);
                }
                return unit;
            // Any kind outside 0 to 6 lands here, and obj must then be an EventConstraintLayout.
            default:
                ((EventConstraintLayout) obj).getClass();
                PremiumPageHelper premiumPageHelper7 = premiumPageAdapter.pageCallback;
                if (premiumPageHelper7 != null) {
                    FragmentActivity activity7 = ((PremiumPageFragment) premiumPageHelper7.responseHandler).getActivity();
                    if (activity7 != null) {
                        EventLog eventLog7 = new EventLog.Builder(1, "2.99.13", "", "").build();
                        SideWalkLog.INSTANCE.logEvent(eventLog7);
                        // The cards package on its premium-trial tab (tab 1), without the tabs
                        // (sourceType 1).
                        Intent intent8 = new Intent().setClassName(activity7, "com.elnonix.manga.wallet.cards.CardsPackageActivity");
                        intent8.putExtra("tab", 1);
                        intent8.putExtra("sourceType", 1);
                        // The log's mdl and et go to ActivityLauncher with the card-package
                        // intent, just as in the other logged branches.
                        ActivityLauncher.startActivity(activity7, intent8, eventLog7.getMdl(), eventLog7.getEt(), 2);
                    }
                }
                return unit;
        }
    }
}
