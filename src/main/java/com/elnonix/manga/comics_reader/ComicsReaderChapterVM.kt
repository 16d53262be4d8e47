/*
 * Loads a manga's chapter list on an IO coroutine, reporting progress through loadingState and the
 * outcome through the inherited data LiveData as a Result. On success it finds the first plus
 * chapter, reads this manga's read chapter indexes from the local database and packs both into a
 * ChapterState with code 1000. Failures post their code and message with no payload. The first
 * qualifying call may also start a CountdownTimerDispatcher, which onCleared cancels.
 */
package com.elnonix.manga.comics_reader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.model.detail.ModelBorrowTicketInfo
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.detail.ModelChapterInfo
import com.elnonix.manga.model.detail.ModelWaitFree
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppPrefs
import unnamed.CountdownTimerDispatcher

/**
 * The reader's chapter drawer: asks api/new/book/chapter/list and pairs the list with the
 * chapter indexes this device has marked read (comics_read_chapter).
 */
class ComicsReaderChapterVM : BaseViewModel<ComicsReaderChapterVM.ChapterState>() {

    /**
     * index is the position of the first plus (early-access) chapter, -1 when there is none.
     * localIds are the chapter indexes read on this device.
     */
    class ChapterState(
        var index: Int = -1,
        var chapters: List<ModelChapter> = arrayListOf(),
        var waitFree: ModelWaitFree? = null,
        var borrowTicketInfo: ModelBorrowTicketInfo? = null,
        var localIds: List<Int> = arrayListOf()
    )

    /**
     * Set to true before the request and back to false in both callbacks before the result is
     * posted, so observers see loading end first.
     */
    val loadingState = MutableLiveData(false)

    val refreshState = MutableLiveData<Boolean>()

    var countDownTimer: CountdownTimerDispatcher? = null

    /**
     * Cancelling here keeps the timer from running on after the ViewModel is gone.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    fun loadChapter(mangaId: String) {
        // A timer is created only when none exists, so repeated loads never start a second one.
        countDownTimer ?: let {
            if (!AppPrefs.readerTipShown
                && AppPrefs.isLoggedIn
                && AppPrefs.readerFontSize() > 0
            ) {
                countDownTimer = CountdownTimerDispatcher(this)
                countDownTimer?.start()
            }
        }
        loadingState.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/book/chapter/list")
            request.params["mangaId"] = mangaId
            // groupIds is always sent as an empty list.
            request.params["groupIds"] = ArrayList<String>()
            request.callback = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    loadingState.postValue(false)
                    data.postValue(BaseViewModel.Result(code, null, msg, false))
                }

                override suspend fun success(result: String) {
                    loadingState.postValue(false)
                    val info = fromJson<ModelChapterInfo>(result)
                    // The transport worked but the body reports failure; its code and message are
                    // forwarded, with a null message becoming an empty string.
                    if (!info.isSuccess) {
                        data.postValue(BaseViewModel.Result(info.code, null, info.msg ?: "", false))
                        return
                    }
                    // A missing list becomes empty, and indexOfFirst on it gives -1.
                    val chapters = info.chapters ?: arrayListOf()
                    // For chapters free, free, plus, plus the index is 2; with no plus chapter it
                    // is -1.
                    val plusIndex = chapters.indexOfFirst { it.isPlusCp }
                    val readIndexes = AppDatabase.chapterReadDao().getReadChapterIndex(mangaId)
                    data.postValue(
                        BaseViewModel.Result(
                            1000,
                            ChapterState(plusIndex, chapters, info.waitFree, info.borrowTicketBarInfo, readIndexes),
                            "",
                            false
                        )
                    )
                }
            }
            // The request is posted from inside the IO coroutine, and its callbacks fill
            // loadingState and data.
            request.post()
        }
    }
}
