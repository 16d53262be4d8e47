/*
 * Handles a tap on the pay button of the gift panel. If the adapter has a selected gift, it asks
 * the view model to pay with the manga id, gift, count and source type, then logs a click event.
 * Without a selection it only shows a "select a gift" toast. It returns Unit in both cases.
 */
package com.elnonix.manga.reward_gift;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.RewardGift;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.EventCodeKt;
import unnamed.PremiumStringRes;
import unnamed.ToastUtils;

public final class RewardGiftPayClick implements Function1<Object, Object> {
    public final RewardGiftFragment fragment;

    public RewardGiftPayClick(RewardGiftFragment rewardGiftFragment) {
        this.fragment = rewardGiftFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        RewardGiftFragment rewardGiftFragment = this.fragment;
        RewardGiftPageAdapter giftAdapter = rewardGiftFragment.getGiftAdapter();
        RewardGift rewardGift = giftAdapter.getSelectItem();
        if (rewardGift != null) {
            int type = rewardGift.getType();
            float score = rewardGift.getScore();
            // The view model checks the balance (giftNum × score against the gift type's balance)
            // before it sends the payment.
            rewardGiftFragment.getRewardViewModel().pay(rewardGiftFragment.getMangaId(), rewardGift,
                    rewardGiftFragment.getGiftNum(), rewardGiftFragment.getSourceType());
            // The event index is the adapter's log position plus one, so position 0 is reported as
            // 1.
            String eventId = EventCodeKt.buildEventId(giftAdapter.getLogPos() + 1, "2.11.1.");
            // The currency is "coin" only for gift type 1 and "gem" for every other type. The
            // total is count × score as a float, so 3 gifts at score 10.0 give "p90=30.0".
            String eventParams = "p84=" + rewardGift.getId() + "|||p86=0|||p88=" + (type == 1 ? "coin" : "gem") + "|||p90=" + (rewardGiftFragment.getGiftNum() * score);
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, eventId, rewardGiftFragment.getModelName(), rewardGiftFragment.getModelId(), (String) null, 0L, 0L, eventParams, 112, null));
        } else {
            ToastUtils.showToast(PremiumStringRes.toast_select_gift);
        }
        return Unit.INSTANCE;
    }
}
