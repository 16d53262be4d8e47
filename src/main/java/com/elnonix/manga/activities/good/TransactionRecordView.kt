/*
 * Declares the calls that TransactionRecordPresenter makes on the exchange-record screen, always
 * from the main thread. These cover page results with their hasMore flag, load failures, a
 * sign-out, and the tracking shown for one row.
 */
package com.elnonix.manga.activities.good

import com.elnonix.manga.model.good.EmsInfo
import com.elnonix.manga.model.good.TransactionRecord

/** The exchange record as [TransactionRecordPresenter] drives it. */
interface TransactionRecordView {
    fun onRefreshSuccess(resultList: List<TransactionRecord>, hasMore: Boolean)
    fun onLoadMoreSuccess(resultList: List<TransactionRecord>, hasMore: Boolean)
    fun onNoMoreData()
    fun onLoadError()
    fun showContent()
    fun finishPage()
    fun hideLoading()
    fun showEmsInfo(position: Int, item: TransactionRecord, emsInfoList: List<EmsInfo>)
}
