package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.detail.ModelChapterInfo
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.BookTicketState
import unnamed.ResultInfo
import com.elnonix.manga.libbase.model.fromJson

class ComicsReaderChapterLoadCallback(
    val comicsId: String,
    val viewModel: ComicsReaderChapterVM
) : ApiResultCode() {
    /**
     * Errors go to the same LiveData as success, so one observer handles both outcomes.
     */
    override suspend fun failure(code: Int, message: String?, error: Boolean) {
        viewModel.chapterLiveData.postValue(
            ResultInfo(
                code = code,
                message = message,
                error = error
            )
        )
    }

    override suspend fun success(body: String) {
        val chapterInfo = withContext(AppDispatchers.io) {
            fromJson<ModelChapterInfo>(body)
        }

        // index of the first plus chapter, -1 if there is none
        val unLockChapterNo =
            chapterInfo.chapters?.indexOfFirst { it.isPlusCp } ?: -1
        val waitFreeList = AppDatabase.waitFreeDao().fetchWaitFreeBook(comicsId)
        // Null chapters become an empty list, so tickets is never null.
        val chapterList =
            chapterInfo.chapters ?: mutableListOf()

        val info = BookTicketState().apply {
            // This stores the index of the first plus chapter, not a count. It is -1 when chapters
            // is null or when there are no plus chapters.
            ticketCount = unLockChapterNo
            tickets = chapterList
            waitFree = chapterInfo.waitFree
            borrowTicket = chapterInfo.borrowTicketBarInfo
            this.waitFreeList = waitFreeList
        }
        viewModel.chapterLiveData.postValue(ResultInfo(payload = info))
    }
}
