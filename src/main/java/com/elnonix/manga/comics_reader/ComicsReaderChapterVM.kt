package com.elnonix.manga.comics_reader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.model.detail.ModelBorrowTicketInfo
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.detail.ModelChapterInfo
import com.elnonix.manga.model.detail.ModelWaitFree
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppPrefs
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.ChapterCountDownTimer

class ComicsReaderChapterVM : BaseViewModel<ComicsReaderChapterVM.ChapterState>() {

    /**
     * index points into chapters and is -1 when no chapter is marked selected.
     */
    class ChapterState(
        var index: Int = 0,
        var chapters: List<ModelChapter> = arrayListOf(),
        var waitFree: ModelWaitFree? = null,
        var borrowTicketInfo: ModelBorrowTicketInfo? = null,
        var localIds: List<Int> = arrayListOf()
    )

    val loadingState = MutableLiveData(false)

    val refreshState = MutableLiveData<Boolean>()

    var countDownTimer: ChapterCountDownTimer? = null

    /**
     * Cancel the timer first so it does not keep running once this ViewModel is gone.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    fun loadChapter(
        mangaId: String
    ) {
        // The timer is created at most once per ViewModel, and only when the tip has not been
        // shown, the user is logged in and the font size is positive; later loads reuse it.
        countDownTimer ?: let {
            if (!AppPrefs.readerTipShown
                && AppPrefs.isLoggedIn
                && AppPrefs.readerFontSize() > 0
            ) {
                countDownTimer = ChapterCountDownTimer(this)
                countDownTimer?.start()
            }
        }
        val groupIds = arrayListOf<String>()
        // Runs on IO, so results reach observers through postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/book/chapter/list")
            builder.params["mangaId"] = mangaId
            builder.params["groupIds"] = groupIds
            builder.callback = object : HttpRequest.ResultCallback() {
                override suspend fun failure(code: Int, msg: String, shouldCheckLogin: Boolean) {
                    resultLiveData.postValue(
                        BaseViewModel.Result(code = code, msg = msg, shouldCheckLogin = shouldCheckLogin)
                    )
                }

                override suspend fun success(json: String) {
                    val chapterInfo = fromJson<ModelChapterInfo>(json)
                    val chapters = chapterInfo.chapters

                    // -1 when no chapter is selected, 0 when the list is missing
                    val index = chapters?.indexOfFirst { chapter -> chapter.isSelected() } ?: 0

                    // Local ids are read after the response so the state pairs the server list
                    // with what is stored for this manga.
                    val localIds =
                        AppDatabase.instance.chapterDao().queryLocalIds(mangaId)

                    // A missing chapter list becomes an empty list, so chapters is never null, but
                    // index can still be -1.
                    resultLiveData.postValue(
                        BaseViewModel.Result(
                            data = ChapterState(
                                index,
                                chapters ?: arrayListOf(),
                                chapterInfo.waitFree,
                                chapterInfo.borrowTicketInfo,
                                localIds
                            )
                        )
                    )
                }
            }
            builder.execute()
        }
    }
}
