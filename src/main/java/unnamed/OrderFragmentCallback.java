package unnamed;

import android.view.View;
import android.view.ViewStub;

import com.dalvano.api.mall.order.OrderFragment;

import java.util.ArrayList;
import java.util.List;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

/**
 * Callback for an order list screen: kind 0 handles a loaded page of orders,
 * any other kind clears the list and reloads it.
 */
public final class OrderFragmentCallback implements ValueTransform {
    public final OrderFragment fragment;
    public final int kind;

    /**
     * Holds the fragment and the kind chosen at creation; the kind is fixed and picks the branch
     * in invoke.
     */
    public OrderFragmentCallback(OrderFragment orderFragment, int kind) {
        this.kind = kind;
        this.fragment = orderFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 expects a BaseListModel argument (any other type throws ClassCastException).
        // Every other kind ignores the argument and reloads.
        switch (this.kind) {
            case 0:
                BaseListModel baseListModel = (BaseListModel) obj;
                OrderFragment orderFragment = this.fragment;
                PtrRecyclerviewEmptyBinding ptrRecyclerviewEmptyBinding = (PtrRecyclerviewEmptyBinding) orderFragment.binding;
                if (ptrRecyclerviewEmptyBinding != null) {
                  // Stops the pull-to-refresh indicator for every result, whether first page or
                  // later, success or failure.
                  ptrRecyclerviewEmptyBinding.refreshLayout.finishRefresh();
                }
                List list = baseListModel.list;
                // A first page replaces the list and drives the error view. Later pages only
                // append on success and never touch the error view.
                if (baseListModel.firstPage) {
                    SkeletonScreen skeletonScreen2 = orderFragment.skeletonScreen;
                    if (skeletonScreen2 != null) {
                        skeletonScreen2.hide();
                    }
                    if (baseListModel.isSuccessCode()) {
                        OrderAdapter orderAdapter2 = orderFragment.adapter;
                        if (orderAdapter2 != null) {
                            // Clears the adapter's loading flag set by the reload branch, before
                            // the new rows are shown.
                            orderAdapter2.loading = false;
                            ArrayList dataList = orderAdapter2.dataList;
                            dataList.clear();
                            dataList.addAll(list);
                            orderAdapter2.notifyDataSetChanged();
                        }
                        ErrorViewBinding errorViewBinding = orderFragment.errorViewBinding;
                        if (errorViewBinding != null) {
                            View view = errorViewBinding.root;
                            if (view != null) {
                                view.setVisibility(8);
                            }
                        }
                    } else {
                        int code = baseListModel.code;
                        String errorMsg = baseListModel.errorMsg;
                        boolean shouldCheckNetWork = baseListModel.shouldCheckNetWork;
                        OrderAdapter orderAdapter3 = orderFragment.adapter;
                        // The error view is only shown when there is nothing to display.
                        if ((orderAdapter3 != null ? orderAdapter3.dataList.size() : 0) == 0) {
                            ErrorViewBinding errorViewBinding2 = orderFragment.errorViewBinding;
                            if (errorViewBinding2 != null) {
                                ErrorViewHelper.showError(orderFragment, errorViewBinding2, code, errorMsg, shouldCheckNetWork, true);
                            } else {
                                PtrRecyclerviewEmptyBinding ptrRecyclerviewEmptyBinding2 = (PtrRecyclerviewEmptyBinding) orderFragment.binding;
                                ViewStub viewStub = null;
                                if (ptrRecyclerviewEmptyBinding2 != null) {
                                    viewStub = ptrRecyclerviewEmptyBinding2.viewStub;
                                }
                                // A ViewStub can be inflated only once. Storing the binding makes
                                // later failures take the branch that reuses it.
                                if (viewStub != null) {
                                    View view2 = viewStub.inflate();
                                    ErrorViewBinding bind = ErrorViewBinding.bind(view2);
                                    orderFragment.errorViewBinding = bind;
                                    View view3 = bind.root;
                                    if (view3 != null) {
                                        view3.setBackgroundResource(BackgroundResources.white_dark_1212);
                                    }
                                    ErrorViewHelper.showError(orderFragment, orderFragment.errorViewBinding, code, errorMsg, shouldCheckNetWork, false);
                                }
                            }
                        } else {
                            ErrorViewBinding errorViewBinding3 = orderFragment.errorViewBinding;
                            if (errorViewBinding3 != null) {
                                View view4 = errorViewBinding3.root;
                                if (view4 != null) {
                                    view4.setVisibility(8);
                                }
                            }
                        }
                        // The toast appears on every failed first page, even when the error view
                        // is also shown.
                        ToastUtils.show(baseListModel.errorMsg);
                    }
                } else if (baseListModel.isSuccessCode()) {
                    OrderAdapter orderAdapter4 = orderFragment.adapter;
                    if (orderAdapter4 != null) {
                        // Read before the append so the inserted range starts at the old end. For
                        // example, a count of 20 plus 10 new items notifies 10 insertions from
                        // position 20.
                        int itemCount = orderAdapter4.getItemCount();
                        orderAdapter4.dataList.addAll(list);
                        orderAdapter4.notifyItemRangeInserted(itemCount, list.size());
                    }
                }
                // Applied for every kind-0 result, so the footer state follows the latest page,
                // success or failure.
                LoadMoreAdapter loadMoreAdapter = orderFragment.adapter;
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.setLoadMoreStatus(baseListModel.loadMoreStatus);
                }
                return UnitValue.INSTANCE;
            default:
                OrderFragment orderFragment2 = this.fragment;
                OrderAdapter orderAdapter6 = orderFragment2.adapter;
                if (orderAdapter6 != null) {
                    // The list is emptied and marked loading before refreshData, so stale orders
                    // are not shown while the reload runs.
                    orderAdapter6.loading = true;
                    orderAdapter6.dataList.clear();
                    orderAdapter6.notifyDataSetChanged();
                }
                orderFragment2.refreshData();
                return UnitValue.INSTANCE;
        }
    }
}
