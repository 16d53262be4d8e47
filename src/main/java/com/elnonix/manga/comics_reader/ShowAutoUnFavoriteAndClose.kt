/*
 * Handles an automatic unfavorite by optionally toasting a notice, then notifying the presenter's
 * view whether or not the toast was shown.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.R
import unnamed.ComicsReaderView
import unnamed.ToastUtil

suspend fun showAutoUnFavoriteAndClose(showAutoToast: Boolean, presenter: ComicsReaderBasePresenter) {
    if (showAutoToast) {
        ToastUtil.show(R.string.reader_auto_un_favorite)
    }
    (presenter.getView() as ComicsReaderView?)?.onAutoUnFavorite()
}
