/*
 * Delegates to the presenter's loadBookInfo and returns once that call completes.
 */
package com.elnonix.manga.comics_reader

/**
 * 阅读器加载章节时请求书籍信息
 * @param presenter ComicsReaderBasePresenter
 * */
internal suspend fun bookInfoDeferred(presenter: ComicsReaderBasePresenter): Unit {
    presenter.loadBookInfo()
    return
}
