/*
 * Listens to a MAX banner ad view on the reader screen and forwards only load results to the
 * ComicsReaderActivity. A successful load and a failed load each launch a main-dispatcher
 * coroutine that calls the activity's banner-loaded or banner-load-failed handler. Both are
 * skipped when the activity reports that it is destroyed. The click, expand, collapse, display and
 * hide callbacks only require a non-null argument.
 */
package com.elnonix.manga.comics_reader;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import kotlinx.coroutines.Dispatchers;
import java.util.Objects;

public final class BottomBannerAdListener implements MaxAdViewAdListener {
    public final ComicsReaderActivity activity;

    public BottomBannerAdListener(ComicsReaderActivity comicsReaderActivity) {
        this.activity = comicsReaderActivity;
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdClicked(MaxAd maxAd) {
        Objects.requireNonNull(maxAd);
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdCollapsed(MaxAd maxAd) {
        Objects.requireNonNull(maxAd);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        Objects.requireNonNull(maxAd);
        Objects.requireNonNull(maxError);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayed(MaxAd maxAd) {
        Objects.requireNonNull(maxAd);
        maxAd.getNetworkName();
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdExpanded(MaxAd maxAd) {
        Objects.requireNonNull(maxAd);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdHidden(MaxAd maxAd) {
        Objects.requireNonNull(maxAd);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        // requireNonNull throws NullPointerException if the SDK passes a null ad unit id or error,
        // before any activity work starts.
        Objects.requireNonNull(adUnitId);
        Objects.requireNonNull(error);
        error.getCode();
        error.getMessage();
        ComicsReaderActivity comicsReaderActivity = this.activity;
        // A destroyed activity must not have coroutines launched against it, so a failure that
        // arrives after the screen closes is ignored.
        if (comicsReaderActivity.isDestroy()) {
            return;
        }
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Dispatchers.getMain() runs the handler on the Android main thread, whichever thread the
        // SDK calls back on.
        comicsReaderActivity.launch(Dispatchers.getMain(), (scope, continuation) -> ComicsReaderActivityBannerAdLoadFailedKt.bannerAdLoadFailed(comicsReaderActivity, continuation));
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoaded(MaxAd maxAd) {
        Objects.requireNonNull(maxAd);
        maxAd.getNetworkName();
        ComicsReaderActivity comicsReaderActivity = this.activity;
        // This is the same destroyed check as the failure path, so a load that completes after the
        // activity is closed is ignored.
        if (comicsReaderActivity.isDestroy()) {
            return;
        }
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        comicsReaderActivity.launch(Dispatchers.getMain(), (scope, continuation) -> ComicsReaderActivityBannerAdLoadedKt.bannerAdLoaded(comicsReaderActivity, continuation));
    }
}
