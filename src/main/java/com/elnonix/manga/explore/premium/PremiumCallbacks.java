/*
 * One listener type serves two owners through the untyped target. Load-more and item clicks cast
 * it to PremiumFreeMoreActivity, while the billing callbacks cast it to PremiumPageViewModel, so
 * each instance may only receive the callbacks that match its target or the cast fails. Load-more
 * and clicks start coroutines on the activity's view model or on the activity itself. The billing
 * callbacks manage a reconnect counter and start an order query once setup succeeds.
 */
package com.elnonix.manga.explore.premium;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import unnamed.CoroutineJob;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.LoadMoreListener;
import unnamed.LoaderListener;
import unnamed.MainDispatchers;

public final class PremiumCallbacks implements LoaderListener, LoadMoreListener, BillingClientStateListener {
    public final Object target;

    public PremiumCallbacks(Object obj) {
        this.target = obj;
    }

    @Override
    public void onLoadMore() {
        PremiumFreeMoreActivity premiumFreeMoreActivity = (PremiumFreeMoreActivity)target;
        int value = PremiumFreeMoreActivity.DEFAULT_INDEX;
        PremiumFreeMoreViewModel viewModel = (PremiumFreeMoreViewModel) premiumFreeMoreActivity.viewModel.getValue();
        CoroutineJob job = CoroutineScopes.launch(CoroutineScopes.viewModelScope(viewModel), IoDispatcher.INSTANCE, null, new PremiumFreeMoreViewModel$loadMore$1(viewModel, null), 2);
        // The job is stored on the view model so that its loadData can cancel a running load-more.
        viewModel.loadJob = job;
    }

    @Override
    public void onItemClick(Object item, String post, String nextPage) {
        ModelPremiumFree free = (ModelPremiumFree) item;

        PremiumFreeMoreActivity premiumFreeMoreActivity = (PremiumFreeMoreActivity)target;
        EventLog eventLog = new EventLog(1, post, premiumFreeMoreActivity.getPreMdl(), premiumFreeMoreActivity.getPreMdlID(), null, 0L, 0L, nextPage, 112, null);
        SideWalkLog.INSTANCE.logEvent(eventLog);
        premiumFreeMoreActivity.launch(MainDispatchers.dispatcher, new PremiumFreeMoreActivity$setListener$3$onItemClick$1(premiumFreeMoreActivity, free, eventLog, null));
    }

    @Override
    public void onBillingServiceDisconnected() {
       PremiumPageViewModel premiumPageViewModel = (PremiumPageViewModel)target;

        // Reconnects are capped: once retryCount reaches 3 without a setup callback in between,
        // further disconnects are ignored.
        if (premiumPageViewModel.retryCount >= 3) {
            return;
        }

        premiumPageViewModel.retryCount += 1;

        CoroutineScopes.launch(CoroutineScopes.viewModelScope(premiumPageViewModel), null, null, new PremiumPageViewModel$bindService$1$onBillingServiceDisconnected$1(premiumPageViewModel, null), 3);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int code = billingResult.getResponseCode();
        String msg = billingResult.getDebugMessage();

        PremiumPageViewModel premiumPageViewModel = (PremiumPageViewModel)target;
        // Any setup result, successful or not, resets the retry budget.
        premiumPageViewModel.retryCount = 0;

        // connecting lets the order query start only once; it is set to true here and never
        // cleared in this listener.
        if (!premiumPageViewModel.connecting && code == BillingClient.BillingResponseCode.OK) {
            premiumPageViewModel.connecting = true;
            CoroutineScopes.launch(CoroutineScopes.viewModelScope(premiumPageViewModel), IoDispatcher.INSTANCE, null, new PremiumPageViewModel$queryExceptionOrder$1(premiumPageViewModel, null), 2);
        }
    }
}
