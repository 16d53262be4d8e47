/*
 * Finishes a deletion by posting a DownloadEvent on the event bus, then showing a success toast
 * and dismissing loading on the main thread.
 */
package com.elnonix.manga.download

import com.elnonix.manga.util.EventBusHelper as EventBus
import com.elnonix.manga.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elnonix.manga.model.download.ChapterInfo
import com.elnonix.manga.download.DownloadEvent
import unnamed.ToastUtil
import unnamed.AppContext

suspend fun DownloadDetailPresenter.delete(
    state: Int,
    deleteMap: Map<Int, ChapterInfo>,
    mChapterInfo: LinkedHashMap<Int, ChapterInfo>,
) {
    // With state 0, only an event built from 3 and bookId is posted and the view leaves edit mode;
    // mChapterInfo is left unchanged.
    if (state == 0) {
        EventBus.instance.post(DownloadEvent(3, bookId))
        getView()?.activity?.launch(Dispatchers.Main) {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.delete_success))
            view.dismissLoading()
            view.exitEditMode()
        }
    } else {
        val chapters = ArrayList<Int>()
        // Each deleteMap key is collected for the event and removed from mChapterInfo, so
        // removeChapters receives only the remaining chapters.
        deleteMap.forEach { entry ->
            chapters.add(entry.key)
            mChapterInfo.remove(entry.key)
        }
        EventBus.instance.post(DownloadEvent(bookId, chapters))
        // The UI block is skipped if getView() or its activity is null, though the event has
        // already been posted.
        getView()?.activity?.launch(Dispatchers.Main) {
            view.removeChapters(mChapterInfo)
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.delete_success))
            view.dismissLoading()
            updateCount()
        }
    }
}
