/*
 * One load-more listener serves three ticket screens, chosen by kind: 0 for TicketActivity, 1 for
 * TicketDetailActivity, and any other value for TicketRecordFragment. Each branch casts target to
 * that screen, gets its lazily created view model and launches that view model's loadMore block on
 * the IO dispatcher. The job is then stored in the view model's loadJob.
 */
package com.elnonix.manga.wallet.ticket;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

public final class TicketReadMoreAction implements LoaderListener {
    public final int kind;
    public final Object target;

    /**
     * The kind must match the type of obj, or the cast in loadMore throws ClassCastException.
     */
    public TicketReadMoreAction(Object obj, int i3) {
        this.kind = i3;
        this.target = obj;
    }

    @Override // unnamed.LoaderListener
    public final void loadMore() {
        int i3 = this.kind;
        Object obj = this.target;
        switch (i3) {
            case 0: {
                TicketActivity ticketActivity = (TicketActivity) obj;
                int i10 = TicketActivity.DEFAULT_TAB;
                TicketViewModel ticketViewModel = (TicketViewModel) ticketActivity.ticketViewModel.getValue();
                kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(ticketViewModel);
                AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
                // Only the view model goes into the block, and the job is kept in loadJob.
                ticketViewModel.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new TicketViewModel$loadMore$1(ticketViewModel, null), 2);
                break;
            }
            case 1: {
                TicketDetailActivity ticketDetailActivity = (TicketDetailActivity) obj;
                int i11 = TicketDetailActivity.DEFAULT_TAB;
                TicketDetailViewModel detailViewModel = (TicketDetailViewModel) ticketDetailActivity.detailViewModel.getValue();
                String mangaId = ticketDetailActivity.mangaId;
                kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(detailViewModel);
                AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
                // The detail screen's mangaId goes into the block, so the next page is fetched for
                // that manga.
                detailViewModel.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new TicketDetailViewModel$loadMore$1(mangaId, detailViewModel, null), 2);
                break;
            }
            default: {
                TicketRecordFragment ticketRecordFragment = (TicketRecordFragment) obj;
                TicketRecordViewModel recordViewModel = (TicketRecordViewModel) ticketRecordFragment.viewModel.getValue();
                boolean isExpired = ticketRecordFragment.isExpired;
                kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(recordViewModel);
                AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
                // The fragment's isExpired flag goes into the block, and the job goes into
                // loadJob, so TicketRecordViewModel.loadData cancels it before a refresh.
                recordViewModel.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new TicketRecordViewModel$loadMore$1(isExpired, recordViewModel, null), 2);
                break;
            }
        }
    }
}
