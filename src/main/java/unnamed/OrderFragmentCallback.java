/*
 * Applies the result of an order list request, or a refresh request, to an OrderFragment, with the
 * kind fixed at construction choosing the behaviour. For kind 0, the first page replaces the
 * adapter data or shows an error, and later pages are appended on success. In every kind 0 case
 * the pull-to-refresh is finished and the adapter's load mode is set from the model. Both branches
 * return UnitValue.INSTANCE.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;

import com.dalvano.api.mall.R;
import com.dalvano.api.mall.order.OrderAdapter;
import com.dalvano.api.mall.order.OrderFragment;
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding;
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding;

import java.util.List;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

/**
 * Callback for an order list screen: kind 0 handles a loaded page of orders,
 * any other kind clears the list and reloads it.
 */
public final class OrderFragmentCallback implements ValueTransform {
    public final OrderFragment fragment;
    public final int kind;

    public OrderFragmentCallback(OrderFragment orderFragment, int kind) {
        this.kind = kind;
        this.fragment = orderFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException for anything other than a BaseListModel.
                BaseListModel baseListModel = (BaseListModel) obj;
                OrderFragment orderFragment = this.fragment;
                LayoutPtrRecyclerviewEmptyBinding ptrRecyclerviewEmptyBinding = orderFragment.getBinding();
                if (ptrRecyclerviewEmptyBinding != null) {
                  // The refresh is finished before the model is inspected, so it ends even when
                  // the request failed.
                  ptrRecyclerviewEmptyBinding.srlContainer.finishRefresh();
                }
                List list = baseListModel.list;
                if (baseListModel.firstPage) {
                    // The skeleton placeholder is hidden for the first page only, whether that
                    // page succeeded or failed.
                    SkeletonScreen skeletonScreen2 = orderFragment.getSkeletonScreen();
                    if (skeletonScreen2 != null) {
                        skeletonScreen2.hide();
                    }
                    if (baseListModel.isSuccessCode()) {
                        OrderAdapter orderAdapter2 = orderFragment.getOrderAdapter();
                        if (orderAdapter2 != null) {
                            // setData is used for the first page and addData for later pages.
                            orderAdapter2.setData(list);
                        }
                        LayoutDataEmptyBinding errorViewBinding = orderFragment.getEmptyLayout();
                        if (errorViewBinding != null) {
                            View view = errorViewBinding.getRoot();
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        int code = baseListModel.code;
                        String errorMsg = baseListModel.errorMsg;
                        boolean shouldCheckNetWork = baseListModel.shouldCheckNetWork;
                        OrderAdapter orderAdapter3 = orderFragment.getOrderAdapter();
                        // The error view is only shown when there is nothing to display.
                        if ((orderAdapter3 != null ? orderAdapter3.getDataCount() : 0) == 0) {
                            LayoutDataEmptyBinding errorViewBinding2 = orderFragment.getEmptyLayout();
                            if (errorViewBinding2 != null) {
                                ErrorViewHelper.showError(orderFragment, errorViewBinding2, code, errorMsg, shouldCheckNetWork, true);
                            } else {
                                // With no error layout yet, the ViewStub is inflated, bound,
                                // stored on the fragment and given a background. The next error
                                // then takes the branch above.
                                LayoutPtrRecyclerviewEmptyBinding ptrRecyclerviewEmptyBinding2 = orderFragment.getBinding();
                                ViewStub viewStub = null;
                                if (ptrRecyclerviewEmptyBinding2 != null) {
                                    viewStub = ptrRecyclerviewEmptyBinding2.vsError;
                                }
                                if (viewStub != null) {
                                    View errorView = viewStub.inflate();
                                    LayoutDataEmptyBinding bind = LayoutDataEmptyBinding.bind(errorView);
                                    orderFragment.setEmptyLayout(bind);
                                    View root = bind.getRoot();
                                    if (root != null) {
                                        root.setBackgroundResource(R.color.white_dark_1212);
                                    }
                                    ErrorViewHelper.showError(orderFragment, orderFragment.getEmptyLayout(), code, errorMsg, shouldCheckNetWork, false);
                                }
                            }
                        } else {
                            // When items are already listed, the error view is hidden and only the
                            // toast reports the failure.
                            LayoutDataEmptyBinding errorViewBinding3 = orderFragment.getEmptyLayout();
                            if (errorViewBinding3 != null) {
                                View root = errorViewBinding3.getRoot();
                                if (root != null) {
                                    root.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The toast is shown for every first-page failure, whichever error view
                        // path ran.
                        ToastUtils.show(baseListModel.errorMsg);
                    }
                } else if (baseListModel.isSuccessCode()) {
                    OrderAdapter orderAdapter4 = orderFragment.getOrderAdapter();
                    if (orderAdapter4 != null) {
                        orderAdapter4.addData(list);
                    }
                }
                OrderAdapter loadMoreAdapter = orderFragment.getOrderAdapter();
                if (loadMoreAdapter != null) {
                    // Runs for first and later pages, on success and on failure.
                    loadMoreAdapter.setLoadMode(baseListModel.loadMoreStatus);
                }
                return UnitValue.INSTANCE;
            default:
                // The argument obj is not read on this path.
                OrderFragment orderFragment2 = this.fragment;
                OrderAdapter orderAdapter6 = orderFragment2.getOrderAdapter();
                if (orderAdapter6 != null) {
                    orderAdapter6.clear();
                }
                orderFragment2.reload();
                return UnitValue.INSTANCE;
        }
    }
}
