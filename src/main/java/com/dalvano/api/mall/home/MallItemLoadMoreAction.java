package com.dalvano.api.mall.home;

import com.elnonix.manga.libbase.BaseMoreAdapter;

/**
 * Load-more listener for MallItemFragment. It holds the fragment and reads its fields on every
 * call.
 */
public final class MallItemLoadMoreAction implements BaseMoreAdapter.LoadMoreListener {
    public final MallItemFragment fragment;

    public MallItemLoadMoreAction(MallItemFragment mallItemFragment) {
        this.fragment = mallItemFragment;
    }

    @Override
    public final void loadMore() {
        MallItemFragment mallItemFragment = this.fragment;
        MallItemViewModel mallItemViewModel = mallItemFragment.getViewModelLazy();
        int mallType = mallItemFragment.getMallType();
        // mallType and plateId are read at call time, so each load-more uses the fragment's
        // current values.
        int plateId = mallItemFragment.getPlateId();
        // The view model's loadMore cancels its previous load job and starts the next page on the
        // io dispatcher.
        mallItemViewModel.loadMore(mallType, plateId);
    }
}
