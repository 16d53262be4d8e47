/*
 * Handles clicks and countdown ticks on the discount premium recharge screen, with one kind code
 * per action. Kind 0 logs an event and finishes the activity, 1 calls its back method, and 2 shows
 * the discount rules dialog. Kind 3 logs an event and opens a premium detail dialog that receives
 * the activity's startPay as its callback. Any other kind writes a formatted countdown into the
 * left-time text view. Each branch casts its argument to the type that action receives and returns
 * the shared unit value.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.payment.recharge.RechargeDiscountPremiumActivity;
import com.elnonix.manga.view.CustomProgressDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import com.elnonix.manga.R;
import com.elnonix.manga.databinding.DialogDiscountEventRulesBinding;
import com.elnonix.manga.databinding.ActivityRechargeDiscountPremiumABinding;
import com.elnonix.manga.payment.premium.PremiumDetailDialog;
import com.elnonix.manga.libbase.DialogUtils;
import java.util.Objects;

public final class ClickActionHandler implements ValueTransform {

    public final int kind;
    public final RechargeDiscountPremiumActivity activity;

    public ClickActionHandler(RechargeDiscountPremiumActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        RechargeDiscountPremiumActivity activity = this.activity;
        UnitValue unit = UnitValue.INSTANCE;
        switch (kind) {
            case 0: {
                CustomTextView it = (CustomTextView) obj;
                int classInit = RechargeDiscountPremiumActivity.defaultValue;
                // A null argument throws NullPointerException here, before anything is logged or
                // the activity is finished.
                Objects.requireNonNull(it);
                SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                // The record carries this event code, the activity's preMdl values, and num joined
                // with the p469= key.
                EventLog eventLog = new EventLog(1, "2.15.39", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, EventCodeKt.concat(activity.num, "p469="), 112, null);
                sideWalkLog.logEvent(eventLog);
                activity.finish();
                return unit;
            }
            case 1: {
                ImageView it = (ImageView) obj;
                int classInit = RechargeDiscountPremiumActivity.defaultValue;
                Objects.requireNonNull(it);
                activity.back();
                return unit;
            }
            case 2: {
                CustomTextView it = (CustomTextView) obj;
                int classInit = RechargeDiscountPremiumActivity.defaultValue;
                Objects.requireNonNull(it);
                CustomProgressDialog.INSTANCE.showDiscountEventRulesDialog(activity).show();
                return unit;
            }
            case 3: {
                View it = (View) obj;
                int classInit = RechargeDiscountPremiumActivity.defaultValue;
                Objects.requireNonNull(it);
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.15.34", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, EventCodeKt.concat(activity.num, "p469="), 112, null));
                // The second argument is true only when skuId is non-empty, and startPay is passed
                // as a method reference, so payment starts from inside the dialog.
                DialogUtils.showDialog(new PremiumDetailDialog(activity, !activity.skuId.isEmpty(), true, activity.num, activity.getPreMdl(), activity.getPreMdlID(), activity::startPay));
                return unit;
            }
            default: {
                // This default branch expects a Long, so an argument of any other type throws
                // ClassCastException.
                Long it = (Long) obj;
                int classInit = RechargeDiscountPremiumActivity.defaultValue;
                Objects.requireNonNull(it);
                // Unboxing here gives the time left of the offer, shown as a countdown.
                long leftTime = it;
                activity.getBinding().tvLeftTime.setText(DialogBuilder.formatCountdown(leftTime));
                return unit;
            }
        }
    }
}
