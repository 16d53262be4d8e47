/*
 * Loads a manga's chapter list over HTTP and publishes it through the inherited data LiveData,
 * either as a ChapterListState or as an error result carrying the code and message. On success,
 * the parsed response is handled on an IO coroutine. There the first plus chapter is located and
 * combined with the read chapter indexes stored in the local database. A ChapterCountDownTimer is
 * started on the first eligible load and cancelled when the view model is cleared.
 */
package com.elnonix.manga.comics_reader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.model.detail.ModelChapter
import chapter.ModelChapterList
import chapter.ModelExtraInfo
import chapter.ModelMangaInfo
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import helper.GuideHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timer.ChapterCountDownTimer
import unnamed.GsonUtils
import com.elnonix.manga.libbase.viewmodel.BaseViewModel

class ComicsReaderChapterViewModel : BaseViewModel<ComicsReaderChapterViewModel.ChapterListState>() {

    val loading = MutableLiveData<Boolean>()

    /**
     * Created at most once per view model, because loadChapter only builds it while this is null,
     * so later loads keep the running timer.
     */
    private var timer: ChapterCountDownTimer? = null

    class ChapterListState(
        var plusCpIndex: Int,
        var chapters: List<ModelChapter>,
        var mangaInfo: ModelMangaInfo?,
        var extraInfo: ModelExtraInfo?,
        var readChapterIndex: List<Int>
    )

    override fun onCleared() {
        /**
         * Cancelled and set to null before the scope ends, so no timer started by loadChapter
         * outlives this view model.
         */
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    fun loadChapter(mangaId: String) {
        if (timer == null && !GuideHelper.timerPaused && GuideHelper.timerEnabled && GuideHelper.timerDuration > 0f) {
            timer = ChapterCountDownTimer(this).apply {
                start()
            }
        }
        val groupIds = ArrayList<Any>()
        val builder = APIBuilder("api/new/book/chapter/list")
        builder.addTag(this.toString())
        builder.addParam("mangaId", mangaId)
        builder.addParam("groupIds", groupIds)
        builder.callback = object : HttpRequest.ResponseListener {
            override fun onSuccess(response: String) {
                val result = GsonUtils.fromJson<ModelChapterList>(response)
                // The database read below runs on an IO thread, so the state is sent with
                // postValue, which LiveData accepts from any thread.
                viewModelScope.launch(Dispatchers.IO) {
                    // Index of the first plus chapter: -1 if none, 0 if the list is missing
                    var plusCpIndex = 0
                    result?.chapters?.apply {
                        plusCpIndex = -1
                        // The loop stops at the first match: if chapters 3 and 5 are both plus
                        // chapters, the index is 3.
                        for (i in indices) {
                            if (get(i).isPlusCp()) {
                                plusCpIndex = (i)
                                break
                            }
                        }
                    }
                    val readChapterIndexes =
                        AppDatabase.db.chapterDao().getReadChapterIndex(mangaId)
                    val state = ChapterListState(
                        plusCpIndex,
                        result?.chapters ?: ArrayList(),
                        result?.mangaInfo,
                        result?.extraInfo,
                        readChapterIndexes
                    )
                    data.postValue(BaseViewModel.UiResult(data = state))
                }
            }

            override fun onFailure(code: Int, msg: String, msgType: Boolean) {
                data.postValue(BaseViewModel.UiResult(code, errMsg = msg, errMsgType = msgType))
            }
        }
        builder.get()
    }
}
