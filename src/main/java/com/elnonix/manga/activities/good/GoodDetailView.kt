package com.elnonix.manga.activities.good

import com.elnonix.manga.model.good.GoodDetail
import com.elnonix.manga.model.good.GoodResult

/** The prize detail page as [GoodDetailPresenter] drives it. */
interface GoodDetailView {
    fun showDetail(detail: GoodDetail)
    fun showLoadError()
    fun dismissLoading()
    fun scrollToNextCover()
    fun onExchangeResult(modelGoodResult: GoodResult)
}
