/*
 * Handles two kinds of callback for the for-you fragment, chosen by kind: kind 0 takes a
 * BaseListModel result and updates the fragment's list, and any other kind handles a tap on the
 * floating view. For a first page the skeleton is hidden, the refresh layout is notified and the
 * list scrolls to the top. The data is then handed to a main-dispatcher coroutine, or an error
 * view is shown. Later pages are appended only on success. Both paths read the fragment's binding,
 * adapter and view model, each checked for null before use, and return UnitValue.INSTANCE.
 */
package com.elnonix.manga.explore.original;

import android.view.View;
import android.view.ViewStub;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.featured.FeaturedAdapter;
import com.elnonix.manga.explore.featured.ModelFloating;

import java.util.List;

import unnamed.BaseListModel;
import unnamed.ColorIds;
import unnamed.ErrorViewBinding;
import unnamed.EventCodeKt;
import unnamed.ForyouBinding;
import kotlinx.coroutines.Dispatchers;
import unnamed.LoadMoreAdapter;
import unnamed.MainDispatchers;
import unnamed.SkeletonScreen;
import unnamed.UnitValue;
import unnamed.ValueTransform;
import unnamed.ViewUtils;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class ForyouDataCallback implements ValueTransform {
    /**
     * 0 selects list-result handling; every other value selects the floating-view click.
     */
    public final int kind;
    public final ForyouFragment fragment;

    public ForyouDataCallback(ForyouFragment foryouFragment, int kind) {
        this.kind = kind;
        this.fragment = foryouFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            // kind 0: list data result
            case 0: {
                BaseListModel result = (BaseListModel) obj;
                if (result.firstPage) {
                    List list = result.list;
                    ForyouFragment foryouFragment = fragment;
                    SkeletonScreen skeletonScreen = foryouFragment.skeletonScreen;
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                    ForyouBinding foryouBinding = (ForyouBinding) foryouFragment.binding;
                    if (foryouBinding != null) {
                        foryouBinding.refreshLayout.p();
                    }
                ForyouBinding foryouBinding2 = (ForyouBinding) foryouFragment.binding;
                    if (foryouBinding2 != null) {
                        foryouBinding2.recyclerView.scrollToPosition(0);
                    }
                    // A success code with an empty list is treated like an error here, so an empty
                    // first page goes to the error branch rather than to the coroutine.
                    if (result.isSuccessCode() && !list.isEmpty()) {
                        foryouFragment.launch(MainDispatchers.dispatcher, new ForyouFragment$afterInit$2$1(foryouFragment, result, null));
                    } else {
                        int code = result.code;
                        String errorMsg = result.errorMsg;
                        boolean shouldCheckNetWork = result.shouldCheckNetWork;
                        FeaturedAdapter foryouAdapter = foryouFragment.adapter;
                        // The error view appears only when the adapter holds no data, so a failed
                        // refresh over earlier data leaves that data in place; a null adapter
                        // skips the error view as well.
                        if (foryouAdapter != null && foryouAdapter.getDataCount() == 0) {
                            // Once created, emptyViewHolder is reused and the stub is inflated
                            // only the first time. The last showError argument is true for the
                            // reused holder and false for the freshly inflated one.
                            if ((foryouFragment.emptyViewHolder != null)) {
                                ErrorViewHelper.showError(foryouFragment, foryouFragment.emptyViewHolder, code, errorMsg, shouldCheckNetWork, true);
                            } else {
                            ForyouBinding foryouBinding3 = (ForyouBinding) foryouFragment.binding;
                                ViewStub stub = foryouBinding3 != null ? foryouBinding3.errorStub : null;
                                if (stub != null) {
                                    View inflate = stub.inflate();
                                    foryouFragment.emptyViewHolder = ErrorViewBinding.bind(inflate);
                                    View rootView = foryouFragment.emptyViewHolder.rootView;
                                    if (rootView != null) {
                                        rootView.setBackgroundResource(ColorIds.white_dark_1212);
                                    }
                                    ErrorViewHelper.showError(foryouFragment, foryouFragment.emptyViewHolder, code, errorMsg, shouldCheckNetWork, false);
                                }
                            }
                        }
                    }
                } else {
                    // A failed later page appends nothing, but the load-more status below is still
                    // updated.
                    if (result.isSuccessCode()) {
                        FeaturedAdapter foryouAdapter = this.fragment.adapter;
                        if ((foryouAdapter != null)) {
                            foryouAdapter.addData(result.list, null, null);
                        }
                    }
                }
                // Runs for first and later pages alike, so the footer reflects
                // result.loadMoreStatus in every case.
                LoadMoreAdapter loadMoreAdapter = this.fragment.adapter;
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.updateLoadMoreStatus(result.loadMoreStatus);
                }
                return UnitValue.INSTANCE;
            }
            // other kinds: floating view click
            default: {
            ForyouFragment foryouFragment = fragment;
                ModelFloating value = (ModelFloating) foryouFragment.getViewModel().floating.getValue();
                // With no floating model set, nothing is logged or launched, but the view is still
                // hidden below.
                if (value != null) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, ViewUtils.concat(foryouFragment.getViewModel().mdlPrefix, value.positionId, "2.", "."), null, null, null, 0L, 0L, EventCodeKt.concat(value.id, "p751="), 124, null));
                    foryouFragment.launch(IoDispatcher.INSTANCE, new ForyouFragment$setListener$6$1$1(value, null));
                }
            ForyouBinding foryouBinding = (ForyouBinding) foryouFragment.binding;
                if (foryouBinding != null) {
                    // 8 is View.GONE, so the floating view disappears after any tap.
                    foryouBinding.floatingView.setVisibility(8);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
