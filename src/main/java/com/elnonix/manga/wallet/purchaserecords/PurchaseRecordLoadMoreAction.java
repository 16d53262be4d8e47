/*
 * Load-more listener for the purchase-record list: it asks the fragment's view model for the page
 * after the current one, for the fragment's record type.
 */
package com.elnonix.manga.wallet.purchaserecords;

import com.elnonix.manga.libbase.BaseMoreAdapter;

public final class PurchaseRecordLoadMoreAction implements BaseMoreAdapter.LoadMoreListener {

    public final PurchaseRecordFragment fragment;

    public PurchaseRecordLoadMoreAction(PurchaseRecordFragment purchaseRecordFragment) {
        this.fragment = purchaseRecordFragment;
    }

    @Override
    public final void loadMore() {
        PurchaseRecordFragment purchaseRecordFragment = this.fragment;
        PurchaseRecordViewModel viewModel = purchaseRecordFragment.getViewModel();
        int recordType = purchaseRecordFragment.getRecordType();
        // The returned job goes into loadJob, so a later loadData cancels this page load before a
        // refresh.
        viewModel.setLoadJob(viewModel.loadMore(recordType));
    }
}
