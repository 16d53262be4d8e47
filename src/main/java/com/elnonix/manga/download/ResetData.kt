/*
 * Fills downloadList from the given chapter infos, refreshes bookStatus, then updates the view on
 * the main thread.
 */
package com.elnonix.manga.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elnonix.manga.model.download.ChapterInfo

suspend fun DownloadDetailPresenter.resetData(
    chapterInfos: MutableList<ChapterInfo>,
    downloadList: LinkedHashMap<Int, ChapterInfo>,
    needCount: Boolean,
) {
    // Sorting makes new keys enter the LinkedHashMap in ascending chapterIndex order; keys already
    // present keep their slot.
    chapterInfos.sortWith(ChapterIndexComparator())
    // Runs on the caller's context, without switching dispatchers.
    repository.getBookDetail(bookId)?.let {
        bookStatus = it.status
    }
    chapterInfos.forEach {
        downloadList[it.chapterIndex] = it
    }
    getView()?.activity?.launch(Dispatchers.Main) {
        if (bookStatus == 2 || bookStatus == 3) {
            isComplete = true
            view.showCompleteStatus()
        } else {
            isComplete = false
            view.showDownloadStatus()
        }
        view.showDownloadList(downloadList)
        // The count is refreshed only when needCount is true.
        if (needCount) {
            updateCount()
        }
    }
}
