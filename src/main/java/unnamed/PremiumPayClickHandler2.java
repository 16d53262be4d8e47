/*
 * Dialog listener for the premium payment screen; kind decides what its two buttons do. With kind
 * 0, cancel finishes the activity. Confirm then logs a click event built from the screen's
 * previous mdl data, opens the discount gift screen with that event's mdl and et, and finishes.
 * With any other kind, cancel does nothing. Confirm opens the Play Store payment methods page,
 * retrying without a package if the first start throws.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity;

import java.util.concurrent.CancellationException;
import com.elnonix.manga.libbase.view.CustomDialog;

public final class PremiumPayClickHandler2 implements CustomDialog.DialogListener {
    public final int kind;
    public final PremiumPayActivity activity;

    public PremiumPayClickHandler2(PremiumPayActivity premiumPayActivity, int i) {
        this.kind = i;
        this.activity = premiumPayActivity;
    }

    private final void doNothing() {
    }

    @Override
    public final void cancel() {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onConfirm() {
        int i = this.kind;
        PremiumPayActivity premiumPayActivity = this.activity;
        switch (i) {
            case 0:
                EventLog eventLog = new EventLog(1, "2.125.6", premiumPayActivity.getPreMdl(), premiumPayActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                sideWalkLog.logEvent(eventLog);
                // The click event's mdl and et are passed on to the gift screen when it starts.
                UiUtils.startContextWithDefaults(premiumPayActivity, new Intent(premiumPayActivity, DiscountGiftActivity.class), eventLog.getMdl(), eventLog.getEt(), 2);
                // Finishing after the start closes the payment screen behind the gift screen.
                premiumPayActivity.finish();
                break;
            default:
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://play.google.com/store/paymentmethods"));
                    // The package limits the link to the Play Store app. If that start throws, the
                    // catch block sends the same link without a package, so any app that handles
                    // it can open it.
                    intent.setPackage("com.android.vending");
                    UiUtils.startActivityWithDefaults(premiumPayActivity, intent, null, null, 14);
                    return;
                } catch (Throwable th) {
                    // CancellationException is rethrown untouched so coroutine cancellation is not
                    // swallowed; any other failure is printed and triggers the fallback.
                    if (th instanceof CancellationException) {
                        throw th;
                    }
                    th.printStackTrace();
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse("https://play.google.com/store/paymentmethods"));
                    UiUtils.startActivityWithDefaults(premiumPayActivity, intent2, null, null, 14);
                    return;
                }
        }
    }
}
