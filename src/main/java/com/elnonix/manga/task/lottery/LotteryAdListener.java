/*
 * Receives AppLovin MAX ad-view callbacks for a LotteryAct. Load, load-failure and hide callbacks
 * return early if the activity is destroyed; otherwise they launch a coroutine on the main
 * dispatcher that invokes the matching LotteryAct handler object. Display and click each log an
 * EventLog with the activity's pre-module fields. Collapse, expand and display failure do nothing.
 */
package com.elnonix.manga.task.lottery;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import com.elnonix.manga.task.LotteryActOnAdHidden;
import com.elnonix.manga.task.LotteryActOnAdLoadFailed;
import com.elnonix.manga.task.LotteryActOnAdLoaded;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

public final class LotteryAdListener implements MaxAdViewAdListener {
    public final LotteryAct activity;

    public LotteryAdListener(LotteryAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        ad.getNetworkName();
        // Skipping a destroyed activity stops UI work from being launched into a finished screen.
        if (activity.isDestroy()) {
            return;
        }
        activity.launch(Dispatchers.getMain(), (scope, continuation) -> {
            new LotteryActOnAdLoaded(activity).invoke();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        ad.getNetworkName();
        // Display and click share the event code and module fields and differ only in the first
        // EventLog argument, 2 here and 1 for a click.
        SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.17.1", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        SideWalkLog.INSTANCE.logEvent(
                new EventLog(1, "2.17.1", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (activity.isDestroy()) {
            return;
        }
        // The hidden handler runs on the main dispatcher, since SDK callbacks need not arrive on
        // the UI thread.
        activity.launch(Dispatchers.getMain(), (scope, continuation) -> {
            new LotteryActOnAdHidden(activity).invoke();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        error.getCode();
        error.getMessage();
        if (activity.isDestroy()) {
            return;
        }
        // A load failure still goes to the activity's handler, so the screen can react when no ad
        // arrives.
        activity.launch(Dispatchers.getMain(), (scope, continuation) -> {
            new LotteryActOnAdLoadFailed(activity).invoke();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }
}
