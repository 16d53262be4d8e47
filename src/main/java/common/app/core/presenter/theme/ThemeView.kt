/*
 * ThemePresenter makes its calls through a main-thread handler.
 */
package common.app.core.presenter.theme

import common.app.core.model.theme.ThemeItem

/** The theme list screen as [ThemePresenter] drives it. */
interface ThemeView {
    fun setData(data: MutableList<ThemeItem>)
    fun addData(data: MutableList<ThemeItem>)
    fun clear()
    /**
     * ThemePresenter passes 1 when the page says more follow, 0 when none do, and 3 after a failed
     * load-more.
     */
    fun setLoadMode(mode: Int)
    fun doneLoadMore()
    fun setUIRefreshing()
    fun setUIRefreshComplete()
    fun changeUIDefault()
    fun changeUIEmpty(imageRes: Int, text: String, showBtn: Boolean)
}
