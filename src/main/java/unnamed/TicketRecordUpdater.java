/*
 * Handles list-loading events for a ticket record fragment, with kind choosing the event. Kind 0
 * takes a loaded page and replaces or extends the adapter's data. For a first page it also
 * dismisses the skeleton and shows or hides the error view, and for every page it passes the
 * load-more status to the adapter. Any other kind clears the adapter into its loading state and
 * asks the fragment to refresh. Both paths return the shared UnitValue.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;

import com.elnonix.manga.wallet.ticket.TicketRecordFragment;

import java.util.ArrayList;
import java.util.List;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class TicketRecordUpdater implements ValueTransform {

    /**
     * 0 handles a page result; any other value handles a refresh request.
     */
    public final int kind;
    public final TicketRecordFragment fragment;

    public TicketRecordUpdater(TicketRecordFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        SkeletonScreen skeletonScreen;
        ErrorViewBinding errorViewBinding;
        int type = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        TicketRecordFragment ticketRecordFragment = this.fragment;
        switch (type) {
            case 0:
                BaseListModel baseListModel = (BaseListModel) value;
                PtrRecyclerViewEmptyBinding mBinding = (PtrRecyclerViewEmptyBinding) ticketRecordFragment.binding;
                if (mBinding != null) {
                    // Runs before the result is examined, whatever the page outcome.
                    mBinding.refreshLayout.p();
                }
                boolean firstPage = baseListModel.firstPage;
                List list = baseListModel.list;
                // On a first page the skeleton is dismissed in both outcomes, and a success
                // replaces the data in full.
                if (firstPage) {
                    skeletonScreen = ticketRecordFragment.skeleton;
                    if (skeletonScreen != null) {
                        skeletonScreen.dismiss();
                    }
                    if (baseListModel.isSuccessCode()) {
                        TicketRecordAdapter ticketRecordAdapter = ticketRecordFragment.adapter;
                        if (ticketRecordAdapter != null) {
                            ticketRecordAdapter.loading = false;
                            ArrayList data = ticketRecordAdapter.data;
                            data.clear();
                            data.addAll(list);
                            ticketRecordAdapter.notifyDataSetChanged();
                        }
                        errorViewBinding = ticketRecordFragment.emptyBinding;
                        if (errorViewBinding != null) {
                            View mEmptyView = errorViewBinding.rootView;
                            if (mEmptyView != null) {
                                mEmptyView.setVisibility(8);
                            }
                        }
                    } else {
                        // On a first-page failure the error view appears only when the adapter
                        // holds no items. A failed reload over a filled list instead hides the
                        // error view and keeps the old rows. A toast with the message follows in
                        // both cases.
                        int code = baseListModel.code;
                        String errorMsg = baseListModel.errorMsg;
                        boolean checkNetwork = baseListModel.shouldCheckNetWork;
                        TicketRecordAdapter ticketRecordAdapter2 = ticketRecordFragment.adapter;
                        int itemCount = ticketRecordAdapter2 != null ? ticketRecordAdapter2.data.size() : 0;
                        errorViewBinding = ticketRecordFragment.emptyBinding;
                        if (itemCount == 0) {
                            if (errorViewBinding != null) {
                                ErrorViewHelper.showError(ticketRecordFragment, errorViewBinding, code, errorMsg, checkNetwork, true);
                            } else {
                                // The error view is inflated from its ViewStub on first need and
                                // cached in emptyBinding, so later failures reuse it. This fresh
                                // path passes false as the last argument to showError, while the
                                // cached path passes true.
                                PtrRecyclerViewEmptyBinding mBinding2 = (PtrRecyclerViewEmptyBinding) ticketRecordFragment.binding;
                                ViewStub viewStub = mBinding2 != null ? mBinding2.errorStub : null;
                                if (viewStub != null) {
                                    ViewStub stub = viewStub;
                                    ticketRecordFragment.emptyBinding = ErrorViewBinding.bind(stub.inflate());
                                    View mErrorView = ticketRecordFragment.emptyBinding.rootView;
                                    if (mErrorView != null) {
                                        mErrorView.setBackgroundResource(ColorResources.white_dark_1212);
                                    }
                                    ErrorViewBinding errorViewBinding3 = ticketRecordFragment.emptyBinding;
                                    ErrorViewHelper.showError(ticketRecordFragment, errorViewBinding3, code, errorMsg, checkNetwork, false);
                                }
                            }
                        } else if (errorViewBinding != null) {
                            View rootView = errorViewBinding.rootView;
                            if (rootView != null) {
                                rootView.setVisibility(8);
                            }
                        }
                        ToastUtils.showToast(baseListModel.errorMsg);
                    }
                } else if (baseListModel.isSuccessCode()) {
                    TicketRecordAdapter ticketRecordAdapter3 = ticketRecordFragment.adapter;
                    if (ticketRecordAdapter3 != null) {
                        int insertStart = ticketRecordAdapter3.getItemCount();
                        ticketRecordAdapter3.data.addAll(list);
                        ticketRecordAdapter3.notifyItemRangeInserted(insertStart, list.size());
                    }
                }
                // The load-more state is updated for every page, success or failure.
                LoadMoreAdapter loadMoreAdapter = ticketRecordFragment.adapter;
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.setLoadState(baseListModel.loadMoreStatus);
                }
                return unitValue;
            default:
                Boolean refreshing = (Boolean) value;
                TicketRecordAdapter ticketRecordAdapter4 = ticketRecordFragment.adapter;
                if (ticketRecordAdapter4 != null) {
                    // Loading is set and the data is emptied before refresh, so the list stays
                    // empty while the new first page loads.
                    ticketRecordAdapter4.loading = true;
                    ticketRecordAdapter4.data.clear();
                    ticketRecordAdapter4.notifyDataSetChanged();
                }
                ticketRecordFragment.refresh();
                return unitValue;
        }
    }
}
