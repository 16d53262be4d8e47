package com.elnonix.manga.reward_gift;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.RewardGift;

import kotlinx.coroutines.Dispatchers;
import unnamed.AppSettings;
import kotlinx.coroutines.CoroutineDispatcher;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import unnamed.EventCodeKt;
import unnamed.GiftAdapter;
import unnamed.InvokeCallback;
import kotlinx.coroutines.CoroutineScope;
import unnamed.PremiumStringRes;
import unnamed.RewardPayViewModel;
import unnamed.StateLiveData;
import unnamed.ToastUtils;
import unnamed.UnitResult;

/**
 * Pay button handler. It checks that a gift is selected, checks the balance, starts payment and
 * logs the click.
 */
public final class RewardGiftPayClick implements InvokeCallback {
    public final RewardGiftFragment fragment;

    public RewardGiftPayClick(RewardGiftFragment rewardGiftFragment) {
        this.fragment = rewardGiftFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        RewardGiftFragment rewardGiftFragment = this.fragment;
        GiftAdapter giftAdapter = rewardGiftFragment.giftAdapter;
        RewardGift rewardGift = giftAdapter.getSelectedGift();
        if (rewardGift != null) {
            int type = rewardGift.type;
            float score = rewardGift.score;
            RewardPayViewModel rewardViewModel = rewardGiftFragment.getRewardViewModel();
            String mangaId = rewardGiftFragment.mangaId;
            int giftNum = rewardGiftFragment.giftNum;
            StateLiveData insufficientLiveData = rewardViewModel.insufficientLiveData;
            // A negative count or a negative total cost is reported as insufficient instead of
            // being sent to pay.
            if (giftNum < 0 || ((float) giftNum) * score < 0.0f) {
                insufficientLiveData.update(type);
            } else {
                AppSettings.INSTANCE.getClass();
                // Type 1 gifts are checked against one stored balance and all others against the
                // other. The cost is giftNum × score; for example, 3 × 2.5 = 7.5 must not exceed
                // the balance.
                if ((type == 1 ? AppSettings.getStoredFloatSetting() : AppSettings.getOriginalsFloatSetting()) < ((float) giftNum) * score) {
                    insufficientLiveData.update(type);
                } else {
                    // Loading state is raised before the pay coroutine starts.
                    rewardViewModel.loadingLiveData.update(Boolean.TRUE);
                    LaunchScope scope = CoroutineScopes.getViewModelScope(rewardViewModel);
                    BaseDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
                    CoroutineScopes.launch(scope, IoDispatcherHolder.IO, null, new RewardGiftViewModel$pay$1(mangaId, rewardGift, giftNum, rewardViewModel, null), 2);
                }
            }
            // The click is logged whether or not payment started. The index is 1-based, so
            // selectedIndex 0 gives 1.
            String eventId = EventCodeKt.buildEventId(giftAdapter.selectedIndex + 1, "2.11.1.");
            // Type 1 is labelled "coin" and any other type "gem". The total is giftNum × score.
            String str = "p84=" + rewardGift.id + "|||p86=0|||p88=" + (type == 1 ? "coin" : "gem") + "|||p90=" + (rewardGiftFragment.giftNum * score);
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, eventId, rewardGiftFragment.modelName, rewardGiftFragment.modelId, (String) null, 0L, 0L, str, 112, null));
        } else {
            // With no gift selected, only the toast is shown and nothing is logged.
            ToastUtils.showToast(PremiumStringRes.toast_select_gift);
        }
        return UnitResult.INSTANCE;
    }
}
