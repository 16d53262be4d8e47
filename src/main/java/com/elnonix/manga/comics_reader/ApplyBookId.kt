package com.elnonix.manga.comics_reader

import unnamed.ReaderView

/** Passes the loaded book's like count (0 when no detail is loaded) to the view. */
internal fun ComicsReaderBasePresenter.applyBookId() {
    (this.getView() as ReaderView?)?.setLikeCount(this.bookDetail?.likeCount ?: 0L)
}
