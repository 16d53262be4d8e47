/*
 * Looks up the book's stored size on the IO dispatcher and shows it in the view.
 */
package com.elnonix.manga.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import u3.FileSizeUtil

suspend fun DownloadDetailPresenter.initChaptersAndStorage() {
    val cacheSize = withContext(Dispatchers.IO) {
        repository.getBookDetail(bookId)?.let {
            val sizes = FileSizeUtil.formatSize(it.size)
            // Joins the first two parts from formatSize; a missing book detail gives an empty
            // string.
            sizes[0] + sizes[1]
        } ?: ""
    }
    view.showCacheSize(cacheSize)
}
