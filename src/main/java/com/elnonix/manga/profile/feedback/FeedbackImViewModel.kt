package com.elnonix.manga.profile.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.Feedback
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.ModelFeedback
import com.google.gson.reflect.TypeToken
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import ua.GsonHolder
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BaseListModel
import unnamed.StringResourceIds

/**
 * The customer-service chat: the cached messages, the server's pages of the conversation
 * (newest first, [lastTimestamp] the cursor of the next older page) and the sending of texts and
 * pictures. [listData] gets each page as a BaseListModel of chat rows (date headers and messages),
 * [sendState] a send that starts, [uploadState] a message that the server took or a picture that
 * could not be sent.
 */
class FeedbackImViewModel : BaseListViewModel() {
    val dateFormatPattern = "yyyy.MM.dd HH:mm"
    val sendState = MutableLiveData<Any?>()
    val uploadState = MutableLiveData<Any?>()
    var refreshJob: Job? = null
    var hasMoreData = false

    /** Shows one message that this user sends, with a date header when it comes an hour after [previous]. */
    fun addFeedbackItem(feedback: Feedback, previous: Feedback?) {
        val items = buildItemList(mutableListOf(feedback), true, previous?.timestamp ?: 0L)
        listData.postValue(BaseListModel(firstPage = false, list = items, shouldCheckNetWork = true))
    }

    /** Sends a message to the conversation (type 5); [type] is the row kind that [uploadState] reports. */
    fun uploadFeedback(type: Int, feedback: Feedback) {
        sendState.postValue(APIModel())
        viewModelScope.launch {
            val contents = JSONArray().put(
                JSONObject()
                    .put("type", 5)
                    .put("content", feedback.content)
                    .put("contentType", feedback.contentType)
                    .put("email", AppConfig.userEmail)
                    .put("timestamp", feedback.timestamp)
            )
            val request = HttpApiBuilder("api/feedback/indexs")
            request.listener = FeedbackUploadCallback(type, feedback, this@FeedbackImViewModel)
            request.postJsonArray("contents", contents)
        }
    }

    /**
     * Rows for [items] (newest first) in reading order: each message, after a date header for the
     * first row of a page that is not a send and whenever an hour or more passed since the last
     * header ([lastHeader]).
     */
    fun buildItemList(items: List<Feedback>, isSend: Boolean, lastHeader: Long): ArrayList<ModelFeedback> {
        val rows = ArrayList<ModelFeedback>()
        val today = Calendar.getInstance()
        val day = Calendar.getInstance()
        var header = lastHeader
        for (i in items.size - 1 downTo 0) {
            val feedback = items[i]
            val time = feedback.timestamp
            day.timeInMillis = time
            if ((i == items.size - 1 && !isSend) || time - header >= 3600000) {
                // Calendar days between today and the message; other years and the future fall to the full date.
                val daysAgo = when (today.get(Calendar.YEAR) - day.get(Calendar.YEAR)) {
                    0 -> today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR)
                    1 -> today.get(Calendar.DAY_OF_YEAR) + day.getActualMaximum(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR)
                    else -> -1
                }
                val date = when (daysAgo) {
                    0 -> formatTime(time, "HH:mm")
                    1 -> AppContext.get().getString(StringResourceIds.yesterday) + " " + formatTime(time, "HH:mm")
                    2, 3, 4, 5, 6 -> formatTime(time, "EEEE HH:mm")
                    else -> formatTime(time, dateFormatPattern)
                }
                rows.add(ModelFeedback(1).apply { this.date = date })
                header = time
            }
            rows.add(ModelFeedback(0, feedback))
        }
        return rows
    }

    /** The cached conversation of the current language, shown before the server answers. */
    fun initCache() {
        viewModelScope.launch {
            val cached = AppDatabase.feedbackDao.getFeedbacks(Long.MAX_VALUE)
            if (cached.isNotEmpty()) {
                listData.value = BaseListModel(list = buildItemList(cached, false, 0))
            }
        }
    }

    /** The newest page from the server; any refresh still running is cancelled first. */
    fun refresh() {
        refreshJob?.cancel()
        lastTimestamp = 0L
        refreshJob = viewModelScope.launch {
            val request = HttpApiBuilder("api/new/feedback/list")
            request.params["isFirst"] = true
            request.params["timestamp"] = lastTimestamp
            request.listener = FeedbackRefreshCallback(this@FeedbackImViewModel)
            request.post()
        }
    }

    /** The page before [lastTimestamp]: from the cache when it holds one, else from the server. */
    fun loadMore() {
        viewModelScope.launch {
            val cached = AppDatabase.feedbackDao.getFeedbacks(lastTimestamp)
            if (cached.isNotEmpty()) {
                listData.value = BaseListModel(firstPage = false, list = buildItemList(cached, false, lastTimestamp))
                return@launch
            }
            val request = HttpApiBuilder("api/new/feedback/list")
            request.params["isFirst"] = false
            request.params["timestamp"] = lastTimestamp
            request.listener = FeedbackLoadMoreCallback(this@FeedbackImViewModel)
            request.post()
        }
    }

    /** A typed message: kept in the cache as unsent (state 1), shown, then sent. */
    fun uploadText(feedback: Feedback, previous: Feedback?) {
        viewModelScope.launch {
            AppDatabase.feedbackDao.saveFeedback(feedback)
            addFeedbackItem(feedback, previous)
            uploadFeedback(0, feedback)
        }
    }

    /**
     * A picture: shown from its local [path] at once, uploaded (api/img/im/upload), then sent with
     * the picture's address as its content. A failed upload marks it as not sent (state 2).
     */
    fun uploadPic(feedback: Feedback, path: String, previous: Feedback?) {
        viewModelScope.launch {
            AppDatabase.feedbackDao.saveFeedback(feedback)
            addFeedbackItem(feedback, previous)
            uploadPicture(feedback, path, 0)
        }
    }

    /** Uploads the picture of [feedback] from [path]; a retry of a failed picture comes here too. */
    fun uploadPicture(feedback: Feedback, path: String, type: Int) {
        viewModelScope.launch {
            HttpRequest.instance.uploadFile("api/img/im/upload", false, "avatar", File(path), object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    feedback.content = JSONObject(result).optString("avatar")
                    feedback.state = 1
                    uploadFeedback(type, feedback)
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    feedback.state = 2
                    AppDatabase.feedbackDao.saveFeedback(feedback)
                    uploadState.postValue(ModelFeedback(type, feedback))
                }
            })
        }
    }

    companion object {
        /** [time] in [pattern], in the locale of the app's language (English where it has none). */
        @JvmStatic
        fun formatTime(time: Long, pattern: String): String {
            val locale = when (if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()) {
                1 -> Locale("in", "ID")
                5 -> Locale.FRENCH
                6 -> Locale("pt", "")
                7 -> Locale("es", "")
                else -> Locale.ENGLISH
            }
            return SimpleDateFormat(pattern, locale).format(Date(time))
        }
    }
}

/** The messages of a page ("list" of the answer). */
internal fun parseFeedbackList(json: String): MutableList<Feedback> =
    GsonHolder.gson.fromJson(json, object : TypeToken<MutableList<Feedback>>() {}.type)

/** One message (the answer's automatic reply). */
internal fun parseFeedback(json: String): Feedback = GsonHolder.gson.fromJson(json, Feedback::class.java)

/** The messages as the server stored them ("ids" of the send's answer). */
internal fun parseUploadedFeedbacks(json: String): List<Feedback> = parseFeedbackList(json)
