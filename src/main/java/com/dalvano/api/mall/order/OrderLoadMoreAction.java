/*
 * Load-more listener for the order list: when the adapter asks for more rows, it reads the
 * fragment's view model and channel type and asks for the next page.
 */
package com.dalvano.api.mall.order;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

public final class OrderLoadMoreAction implements LoaderListener {
    public final OrderFragment fragment;

    public OrderLoadMoreAction(OrderFragment orderFragment) {
        this.fragment = orderFragment;
    }

    @Override // unnamed.LoaderListener
    public final void loadMore() {
        OrderFragment orderFragment = this.fragment;
        OrderViewModel orderViewModel = orderFragment.getViewModel();
        int channelType = orderFragment.getChannelType();
        // The channel type is read fresh on each call, so the page requested follows the
        // fragment's current channel.
        orderViewModel.loadMore(channelType);
    }
}
