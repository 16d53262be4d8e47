/*
 * Receives rewarded-ad lifecycle callbacks for one ad unit from the AppLovin MAX SDK and relays
 * them into static state held by OfferWallManager. That state is a loading flag, a list of load
 * listeners, the current rewarded callback target and a reset of the rewarded ad. Load success and
 * failure go to every registered listener. Display failure, hide and reward events go only to the
 * BaseRewardAdActivity stored as the callback target. Several events also log a tracking event,
 * and five of them launch an event-specific IO coroutine that receives the MaxAd.
 */
package com.elnonix.manga.libbase.constant;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseRewardAdActivity;

import java.util.ArrayList;

import unnamed.AdCallbackItem;
import unnamed.AdLoadCallback;
import unnamed.DelegatingCallbacks;
import kotlinx.coroutines.Dispatchers;
import unnamed.OfferWallManager;

/**
 * 激励视频监听器
 */
public final class RewardAdListener implements MaxRewardedAdListener {
    /**
     * Only used in the load-success log; onAdLoadFailed gets its own adUnitId parameter, which
     * shadows this field there.
     */
    public final String adUnitId;

    public RewardAdListener(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Cleared before listeners run, so any listener that checks the flag already sees loading
        // as finished.
        OfferWallManager.rewardedLoading = false;
        // The cast assumes each registered callback is an AdCallbackItem; any other AdLoadCallback
        // type would throw ClassCastException and stop the loop.
        for (AdLoadCallback callback : (ArrayList<AdLoadCallback>) OfferWallManager.listeners) {
            ((AdCallbackItem) callback).listener.onAdLoadSuccess();
        }
        ad.getNetworkName();
        // The load event puts this listener's unit id in p148, while the display and reward events
        // below put OfferWallManager.lastCurrency in that same field.
        SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.68.2", null, null, null, 0, 0, "p148=" + adUnitId + "|||p174=" + ad.getNetworkName(), 124, null));
        BaseApp.Companion.getInstance().launch(IoDispatcherHolder.IO, new AdConstant$loadRewardAd$2$onAdLoaded$2(ad, null));
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        error.toString();
        OfferWallManager.rewardedLoading = false;
        for (AdLoadCallback callback : (ArrayList<AdLoadCallback>) OfferWallManager.listeners) {
            ((AdCallbackItem) callback).listener.onAdLoadFailed(error);
        }
        // The reset comes after every listener has been told of the failure.
        OfferWallManager.resetRewardedAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.68.1", null, null, null, 0, 0, "p148=" + OfferWallManager.lastCurrency + "|||p174=" + ad.getNetworkName(), 124, null));
        BaseApp.Companion.getInstance().launch(IoDispatcherHolder.IO, new AdConstant$loadRewardAd$2$onAdDisplayed$1(ad, null));
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The static target is read once into a local, so the null check and the call use the same
        // value.
        DelegatingCallbacks callbackAd = OfferWallManager.rewardedCallbackAd;
        if (callbackAd != null) ((BaseRewardAdActivity) callbackAd.target).onAdHidden();
        OfferWallManager.resetRewardedAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        error.getCode();
        error.getMessage();
        BaseApp.Companion.getInstance().launch(IoDispatcherHolder.IO, new AdConstant$loadRewardAd$2$onAdDisplayFailed$1(ad, null));
        DelegatingCallbacks callbackAd = OfferWallManager.rewardedCallbackAd;
        if (callbackAd != null)
            ((BaseRewardAdActivity) callbackAd.target).onAdDisplayFailed(error);
        OfferWallManager.resetRewardedAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        BaseApp.Companion.getInstance().launch(IoDispatcherHolder.IO, new AdConstant$loadRewardAd$2$onAdClicked$1(ad, null));
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // p352 carries the app's rewarded count as it stands when this event is logged.
        SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.68.4", null, null, null, 0, 0, "p148=" + OfferWallManager.lastCurrency + "|||p174=" + ad.getNetworkName() + "|||p352=" + BaseApp.Companion.getInstance().getRewardedCount(), 124, null));
        BaseApp.Companion.getInstance().launch(IoDispatcherHolder.IO, new AdConstant$loadRewardAd$2$onUserRewarded$1(ad, null));
        DelegatingCallbacks callbackAd = OfferWallManager.rewardedCallbackAd;
        // Unlike hide and display failure, this event does not reset the rewarded ad; that is left
        // to onAdHidden or onAdDisplayFailed.
        if (callbackAd != null) ((BaseRewardAdActivity) callbackAd.target).onUserRewarded();
    }
}
