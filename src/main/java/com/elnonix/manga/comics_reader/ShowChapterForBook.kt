package com.elnonix.manga.comics_reader

import com.elnonix.manga.comics_reader.adapter.ComicsReaderAdapter
import unnamed.ReaderView

/**
 * Sync the adapter's book metadata, push the book detail to the view,
 * then kick off a chapter load.
 */
internal fun ComicsReaderBasePresenter.showChapterForBook(isSub: Boolean, index: Int, chapterId: String) {
    val adapter: ComicsReaderAdapter = this.adapter
    // With no detail loaded, each field falls back to an empty string, false or 0.
    adapter.bookId = this.bookId
    adapter.bookName = this.bookDetail?.name ?: ""
    adapter.isWaitFree = this.bookDetail?.isWaitFree ?: false
    adapter.isSub = isSub
    adapter.cover = this.bookDetail?.cover ?: ""
    adapter.isPaid = this.bookDetail?.isPaid ?: false
    adapter.isVip = this.bookDetail?.isVip ?: false
    adapter.updateTime = this.bookDetail?.updateTime ?: 0L
    adapter.createTime = this.bookDetail?.createTime ?: 0L
    (this.getView() as ReaderView?)?.showBookDetail(this.bookDetail)
    // Runs last, so the load starts with the adapter already holding this book's metadata.
    this.loadChapterWithDefaults(index, chapterId)
}
