package com.dalvano.api.mall.order;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

/**
 * Load-more listener for OrderFragment. It keeps the fragment itself, not a snapshot of its
 * fields.
 */
public final class OrderLoadMoreAction implements LoaderListener {
    public final OrderFragment fragment;

    public OrderLoadMoreAction(OrderFragment orderFragment) {
        this.fragment = orderFragment;
    }

    @Override // unnamed.LoaderListener
    public final void loadMore() {
        OrderFragment orderFragment = this.fragment;
        OrderViewModel orderViewModel = (OrderViewModel) orderFragment.viewModel.getValue();
        // channelType is read on each call, so load-more always uses the fragment's current value.
        int i3 = orderFragment.channelType;
        kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(orderViewModel);
        AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
        // Only replaces loadJob; an earlier job is not cancelled here.
        orderViewModel.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new OrderViewModel$loadMore$1(i3, orderViewModel, null), 2);
    }
}
