/*
 * On cancel of a dialog, calls makeAvailable again for the held activity and attaches success,
 * failure and cancel listeners to the result. The activity type depends on kind: 0 is
 * DiscountGiftActivity, 1 is RechargeActivity, and any other value is SubscriptionActivity. Every
 * branch has the same shape. A wrapped restore action or grace-period callback takes success, a
 * restore-failure listener takes failure, and a DispatchingCallback takes cancellation, each built
 * from the same activity and extras.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity;
import com.elnonix.manga.payment.discount_gift.DiscountGiftRestoreAction;
import com.elnonix.manga.payment.discount_gift.DiscountGiftRestoreFailureListener;
import com.elnonix.manga.payment.plus.SubscriptionActivity;
import com.elnonix.manga.payment.plus.SubscriptionRestoreAction;
import com.elnonix.manga.payment.plus.SubscriptionRestoreFailureListener;
import com.elnonix.manga.payment.RechargeActivity;
import com.elnonix.manga.payment.recharge.RechargeGracePeriodCallback;
import com.elnonix.manga.payment.recharge.RestoreFailureListener;

/**
 * On cancel, asks the availability checker again for the activity selected by kind
 * and attaches success, failure and cancel listeners to the returned task.
 */
public final class CancelDialogAction implements DialogInterface.OnCancelListener {

    /**
     * Selects the branch in onCancel and must agree with the runtime type of activity, because
     * each branch casts activity without a check and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final BaseActivity activity;
    /**
     * The same Bundle reference is handed to every listener built in the chosen branch.
     */
    public final Bundle extras;

    public CancelDialogAction(BaseActivity activity, Bundle extras, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                DiscountGiftActivity discountGiftActivity = (DiscountGiftActivity) this.activity;
                Bundle bundle = this.extras;
                int defaultCode = DiscountGiftActivity.DEFAULT_CODE;
                // The integers given to the success wrapper and to DispatchingCallback differ by
                // branch (26 and 3 here, 14 and 13 for recharge, 26 and 16 for subscription) and
                // are forwarded as given.
                AvailabilityChecker.instance.makeAvailable(discountGiftActivity).addOnSuccessListener(new TaskSuccessCallback(new DiscountGiftRestoreAction(discountGiftActivity, bundle), 26)).addOnFailureListener(new DiscountGiftRestoreFailureListener(discountGiftActivity, bundle)).addOnCanceledListener(new DispatchingCallback(3, discountGiftActivity, bundle));
                break;
            case 1:
                RechargeActivity rechargeActivity = (RechargeActivity) this.activity;
                Bundle rechargeBundle = this.extras;
                int rechargeSourceType = RechargeActivity.DEFAULT_SOURCE_TYPE;
                AvailabilityChecker.instance.makeAvailable(rechargeActivity).addOnSuccessListener(new SwitchCallback(new RechargeGracePeriodCallback(0, rechargeActivity, rechargeBundle), 14)).addOnFailureListener(new RestoreFailureListener(rechargeActivity, rechargeBundle)).addOnCanceledListener(new DispatchingCallback(13, rechargeActivity, rechargeBundle));
                break;
            default:
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) this.activity;
                Bundle subscriptionBundle = this.extras;
                int subscriptionSourceType = SubscriptionActivity.DEFAULT_SOURCE_TYPE;
                AvailabilityChecker.instance.makeAvailable(subscriptionActivity).addOnSuccessListener(new SwitchCallback(new SubscriptionRestoreAction(subscriptionActivity, subscriptionBundle), 26)).addOnFailureListener(new SubscriptionRestoreFailureListener(subscriptionActivity, subscriptionBundle)).addOnCanceledListener(new DispatchingCallback(16, subscriptionActivity, subscriptionBundle));
                break;
        }
    }
}
