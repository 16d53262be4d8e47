/*
 * However the dialog is dismissed, passes the gift captured at construction to the activity's
 * getLottery.
 */
package com.elnonix.manga.task.lottery;

import android.content.DialogInterface;

public final class LotteryDismissListener implements DialogInterface.OnDismissListener {

    public final LotteryAct activity;
    public final ModelLotteryGift gift;

    public LotteryDismissListener(LotteryAct activity, ModelLotteryGift gift) {
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.getLottery(gift);
    }
}
