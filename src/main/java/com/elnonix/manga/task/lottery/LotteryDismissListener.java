package com.elnonix.manga.task.lottery;

import android.content.DialogInterface;

import kotlinx.coroutines.Dispatchers;
import unnamed.BaseCoroutineDispatcher;

public final class LotteryDismissListener implements DialogInterface.OnDismissListener {

    public final LotteryAct activity;
    public final ModelLotteryGift gift;

    public LotteryDismissListener(LotteryAct activity, ModelLotteryGift gift) {
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int i = LotteryAct.initialValue;
        // Progress is shown before the request starts, so it is visible while getLottery runs on
        // the IO dispatcher for this gift.
        activity.showProgress();
        BaseCoroutineDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
        activity.launch(IoDispatcherHolder.dispatcher, new LotteryAct$getLottery$1(activity, gift, null));
    }
}
