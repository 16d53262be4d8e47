package com.elnonix.manga.activities.good

import com.elnonix.manga.model.good.GoodItem

/** The prize exchange list as [ShareGridAdapter] drives it. */
interface GoodExchangeView {
    fun showRefreshData(resultList: List<GoodItem>, hasMore: Boolean)
    fun showMoreData(resultList: List<GoodItem>, hasMore: Boolean)
    fun showLoadError()
    fun showNoMoreData()
}
