/*
 * Click handler for RechargeDiscountActivity in which the type picks the action: 0 calls
 * clickGift, 1 calls pay, and any other value spins the prize wheel. Every branch logs its own
 * event before it acts.
 */
package com.elnonix.manga.payment.recharge;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;

import com.elnonix.manga.payment.ModelOption;
import unnamed.DrawableResourceIds;
import unnamed.EventCodeKt;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class RechargeDiscountClickHandler implements ValueTransform {
    public final int type;
    public final RechargeDiscountActivity activity;

    public RechargeDiscountClickHandler(RechargeDiscountActivity rechargeDiscountActivity, int i) {
        this.type = i;
        this.activity = rechargeDiscountActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        UnitValue unitValue = UnitValue.INSTANCE;
        RechargeDiscountActivity rechargeDiscountActivity = this.activity;
        switch (i) {
            case 0:
                CustomTextView it = (CustomTextView) obj;
                int defaultState = RechargeDiscountActivity.DEFAULT_STATE;
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.15.24", rechargeDiscountActivity.getPreMdl(), rechargeDiscountActivity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                rechargeDiscountActivity.clickGift();
                return unitValue;
            case 1:
                ConstraintLayout it2 = (ConstraintLayout) obj;
                int defaultState2 = RechargeDiscountActivity.DEFAULT_STATE;
                ModelOption option = rechargeDiscountActivity.option;
                // A null option is logged with num 0.
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.15.32", rechargeDiscountActivity.getPreMdl(), rechargeDiscountActivity.getPreMdlID(), null, 0L, 0L, EventCodeKt.formatParam(option != null ? option.getNum() : 0, "p469="), 112, null));
                rechargeDiscountActivity.pay();
                return unitValue;
            default:
                ImageView ivPremiumStart = (ImageView) obj;
                int defaultState3 = RechargeDiscountActivity.DEFAULT_STATE;
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.15.25", rechargeDiscountActivity.getPreMdl(), rechargeDiscountActivity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                // The wheel branch stops the start button's animation, then chooses by the
                // option's num: a value above 4 goes to drawPrize(num), and any other value
                // rotates the view to segment num - 1. So num 3 turns to segment 2, and a null
                // option (num 0) asks for segment -1.
                rechargeDiscountActivity.getBinding().ivStartGuide.clearAnimation();
                ModelOption option2 = rechargeDiscountActivity.option;
                int num;
                if (option2 != null) {
                    num = option2.getNum();
                } else {
                    num = 0;
                }
                if (num > 4) {
                    rechargeDiscountActivity.drawPrize(num);
                } else {
                    rechargeDiscountActivity.getBinding().vExtra.rotateToSegment(num - 1);
                }
                // The start button then gets another image and is disabled, so a second tap does
                // nothing until other code enables it again.
                rechargeDiscountActivity.getBinding().ivStartGuide.setImageResource(DrawableResourceIds.img_popup_draw_turntable_go3);
                rechargeDiscountActivity.getBinding().ivStartGuide.setEnabled(false);
                return unitValue;
        }
    }
}
