/*
 * Reacts to each list load-state update pushed to the featured page. A first-page result resets
 * the screen (refresh animation, skeleton, scroll position), then either applies the data in a
 * coroutine or, when nothing is displayed yet, shows an error view. A later-page result appends
 * items together with the current ranking and new-tag data. Both paths end by passing the
 * load-more status to the adapter.
 */
package com.elnonix.manga.explore.featured;

import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.LifecycleKt;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import java.util.List;

import unnamed.BaseListModel;
import unnamed.ColorIds;
import unnamed.CommonExt;
import kotlinx.coroutines.BuildersKt;
import unnamed.ErrorViewBinding;
import unnamed.FragmentBinding;
import unnamed.LifecycleProvider;
import unnamed.LoadingSkeleton;
import unnamed.UnitValue;
import unnamed.ValueTransform;

/**
 * Observer in FeaturedFragment.afterInit for the list load state.
 */
public final class LoadStateHandler implements ValueTransform {
    /**
     * Fragment whose binding, adapter, skeleton and error view this observer updates.
     */
    public final FeaturedFragment        fragment;

    public LoadStateHandler(FeaturedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object state) {
        FeaturedFragment fragment = this.fragment;
        FeaturedAdapter adapter   = fragment.adapter;
        BaseListModel listState = (BaseListModel) state;
        if (listState.firstPage) {
            //刷新
            // Stop pull-to-refresh animation
            FragmentBinding listBinding = (FragmentBinding) fragment.binding;
            if (listBinding != null) {
                listBinding.refreshLayout.p();
            }
            LoadingSkeleton skeletonScreen = fragment.skeletonScreen;
            if (skeletonScreen != null) {
                skeletonScreen.hide();
            }
            FragmentBinding listBinding2 = (FragmentBinding) fragment.binding;
            if (listBinding2 != null) {
                // A fresh first page always starts from the top of the list.
                listBinding2.recyclerView.scrollToPosition(0);
            }
            if (listState.isSuccessCode()) {
                //更新数据
                LifecycleProvider viewLifecycleOwner = fragment.getViewLifecycleOwner();
                // Applying the first page runs in the view lifecycle's coroutine scope, so it is
                // tied to the fragment's view lifecycle.
                CoroutineScopes.launch(LifecycleKt.getCoroutineScope(viewLifecycleOwner.getLifecycle()),
                        null, null, new FeaturedFragment$afterInit$2$1(fragment, listState, null), 3);

            } else {
                int code           = listState.code;
                String msg         = listState.errorMsg;
                boolean showNetErr = listState.shouldCheckNetWork;
                boolean isListEmpty = adapter.getDataCount() == 0;
                // A failed refresh keeps existing content visible and shows the error only when
                // the adapter holds no data.
                if (isListEmpty) {
                    //显示错误
                    ErrorViewBinding errorViewBinding = fragment.loadingState;
                    if (errorViewBinding != null) {
                        CommonExt.showError(fragment, errorViewBinding, code, msg, showNetErr, true);
                    } else {
                        FragmentBinding listBinding3 = (FragmentBinding) fragment.binding;
                        ViewStub loadingStateStub = null;
                        if (listBinding3 != null) {
                            loadingStateStub = listBinding3.errorStub;
                        }
                        // The error stub is inflated only on first use and cached in
                        // fragment.loadingState, so later errors reuse the branch above instead of
                        // inflating again.
                        if (loadingStateStub != null) {
                            ErrorViewBinding errorViewBinding2 = ErrorViewBinding.bind(loadingStateStub.inflate());
                            fragment.loadingState = errorViewBinding2;
                            View rootView = errorViewBinding2.rootView;
                            if (rootView != null) {
                                rootView.setBackgroundResource(ColorIds.white_dark_1212);
                            }
                            ErrorViewBinding errorViewBinding3 = fragment.loadingState;
                            CommonExt.showError(fragment, errorViewBinding3, code, msg, showNetErr, false);
                        }
                    }
                }
            }
        } else {
            //加载更多
            if (listState.isSuccessCode()) {
                List list = listState.list;
                FeaturedVMEx featuredVMEx = (FeaturedVMEx) fragment.vmEx.getValue();
                BaseListViewModel.ModelBaseNonPagedList rankingData = (BaseListViewModel.ModelBaseNonPagedList) featuredVMEx.rankingData.d();
                List rankingList = rankingData != null ? rankingData.list : null;
                FeaturedViewModel vm = fragment.getViewModel();
                FeaturedViewModel.ModelNewTagDetail modelNewTagDetail = (FeaturedViewModel.ModelNewTagDetail) vm.newTagDetail.d();
                // Appended items are combined with the latest ranking data and new-tag detail;
                // either may be null if not loaded yet.
                adapter.addData(list, rankingList, modelNewTagDetail);
                if (!fragment.isResumed()) {
                    // Data that arrives while the fragment is not resumed sets pendingRefresh.
                    fragment.pendingRefresh = true;
                }
            }
        }
        // Runs for every state, including failed pages, so the footer always reflects the latest
        // status.
        adapter.setLoadMoreStatus(listState.loadMoreStatus);
        return UnitValue.INSTANCE;
    }
}
