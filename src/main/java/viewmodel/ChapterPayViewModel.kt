package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrorel.AESUtil
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The reader's wait-for-free unlock (ComicsReaderWaitPayPopup, scoped to the reader activity):
 * unlocks a chapter through `api/new/book/chapter/payV1` and spends a lightning (speed-up) card on
 * it through `api/new/speedupcard/pay`; the answers arrive at [unlockResult] and
 * [accelerateResult].
 */
class ChapterPayViewModel : ViewModel() {

    /** Greater than 0 while the book's auto-unlock is on; sent as the unlock's auto-pay flag. */
    var payState = 0

    val unlockResult = MutableLiveData<Result<ModelUnlockResult>>()
    val accelerateResult = MutableLiveData<Result<ModelAccelerateResult>>()

    /** The chapter the last card was used on; its countdown follows [updateWaitFreeTime]. */
    private var acceleratedChapter: ModelChapterDetail? = null

    /** An answer: code 1000 is success; data is null on failure. */
    class Result<T>(val code: Int, val msg: String, val data: T?) {
        fun isSuccess(): Boolean = code == 1000
    }

    /** How the chapter was paid (type 7 wait for free) and the tickets / coupons it gave. */
    class ModelChapterPay(val type: Int, val ticketCount: Int, val couponCount: Int)

    class ModelUnlockResult(val chapter: ModelChapterDetail, val chapterPay: ModelChapterPay?)

    /** What is left of the chapter's wait (ms) after the card; 0 or less when it is free now. */
    class ModelAccelerateResult(val waitFreeTime: Long, val chapter: ModelChapterDetail?)

    /** The wait left on the chapter the card was used on (0: the timer has ended). */
    fun updateWaitFreeTime(time: Long) {
        acceleratedChapter?.waitFreeTime = time
    }

    fun unlockChapter(
        type: Int,
        autoPay: Boolean,
        mangaId: String,
        mangaName: String,
        isCreatorBook: Boolean,
        chapter: ModelChapterDetail
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/book/chapter/payV1").apply {
                // As in the reader's other pay requests, each value is encrypted on its own.
                params["mangaId"] = AESUtil.encryptWithRandomKey(mangaId)
                params["index"] = AESUtil.encryptWithRandomKey(chapter.index.toString())
                params["chapterId"] = AESUtil.encryptWithRandomKey(chapter.chapterId)
                params["price"] = AESUtil.encryptWithRandomKey(0f.toString())
                params["type"] = AESUtil.encryptWithRandomKey(type.toString())
                params["isAutoPay"] = AESUtil.encryptWithRandomKey(autoPay.toString())
                params["groupIds"] = arrayListOf<Int>()
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        val pay = JSONObject(result).optJSONObject("chapterPay")?.let {
                            ModelChapterPay(it.optInt("type"), it.optInt("ticketCount"), it.optInt("couponCount"))
                        }
                        // The chapter is unlocked: nothing is left to wait for.
                        chapter.waitFreeTime = 0L
                        unlockResult.postValue(Result(1000, "", ModelUnlockResult(chapter, pay)))
                    }

                    override suspend fun failure(code: Int, msg: String, showMsg: Boolean) {
                        unlockResult.postValue(Result(code, msg, null))
                    }
                }
            }.post()
        }
    }

    fun useAccelerateCard(mangaId: String, chapter: ModelChapterDetail) {
        acceleratedChapter = chapter
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/speedupcard/pay").apply {
                params["mangaId"] = mangaId
                params["chapterId"] = chapter.chapterId
                params["index"] = chapter.index
                params["groupIds"] = arrayListOf<Int>()
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        val time = JSONObject(result).optLong("waitFreeTime")
                        accelerateResult.postValue(Result(1000, "", ModelAccelerateResult(time, chapter)))
                    }

                    // The failure keeps the chapter, so the popup can tell which chapter it is for.
                    override suspend fun failure(code: Int, msg: String, showMsg: Boolean) {
                        accelerateResult.postValue(Result(code, msg, ModelAccelerateResult(0L, chapter)))
                    }
                }
            }.post()
        }
    }
}
