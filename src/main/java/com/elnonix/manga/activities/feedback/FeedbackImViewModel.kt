/*
 * Backs a feedback chat screen: it shows messages from a local database cache and a paged server
 * list, turns them into display rows with time headers, and sends text and image messages.
 * `loadData` shows the cache first and then calls `refresh`, which resets the inherited timestamp
 * cursor to 0 and rebuilds the list from the database after saving the server page. `loadMore`
 * pages backward from that cursor, from the database first and from the server only when the
 * database has nothing. A sent message is stored, shown, then posted by `uploadFeedback`, whose
 * outcome is reported through `addFeedback` or `uploadSuccess`.
 */
package com.elnonix.manga.activities.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.Feedback
import unnamed.AppContext
import ma.ApiCallback
import ma.ApiRequest
import unnamed.ApiResponse
import ua.GsonHolder
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.util.RegionHelper
import app.shared.common.feedback.FeedbackItem
import com.google.gson.reflect.TypeToken
import com.tapjoy.sdk.R
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class FeedbackImViewModel : BaseListViewModel<FeedbackItem>() {

    /**
     * Header format used when a message is a week or more old, or from another calendar year.
     */
    private var yearTimeFormat = "yyyy.MM.dd HH:mm"
    /**
     * Set from the server's "nextPage" flag by both `refresh` and `loadMore`. It is false until
     * the first successful response.
     */
    internal var hasNextPage = false
    /**
     * `uploadFeedback` posts an empty response here each time it starts. It posts the error
     * message and code here when the post fails.
     */
    val uploadSuccess = MutableLiveData<ApiResponse>()
    /**
     * Posted only after the server confirms a message. The item's type is the `uploadType` passed
     * to `uploadFeedback`.
     */
    val addFeedback = MutableLiveData<FeedbackItem>()

    /**
     * Passes `justSend` as true, so no header is forced. A header appears only when `e` is an hour
     * or more after `item`'s timestamp. When `item` is null the base time is 0, so any positive
     * timestamp gets a header.
     */
    internal fun addNewFeedback(e: Feedback, item: Feedback?) {
        val feedbacks = mutableListOf<Feedback>().apply {
            add(e)
        }
        val sent = initFeedbacks(feedbacks, item?.timestamp ?: 0L, true)
        getData().postValue(ListResult(isRefresh = false, data = sent, isConnectException = true))
    }

    private fun getTime(time: Long, format: String): String {
        val formatter = SimpleDateFormat(format, RegionHelper.locale)
        return formatter.format(Date(time))
    }

    /**
     * Posts nothing when the cache is empty, so an empty read never clears rows that are already
     * shown.
     */
    private fun initCache() {
        viewModelScope.launch(Dispatchers.IO) {
            val items = AppDatabase.db.feedbackDao().getFeedbacks()
            val sent = initFeedbacks(items, 0L, false)
            if (sent.isNotEmpty()) {
                getData().postValue(ListResult(data = sent))
            }
        }
    }

    /**
     * The post body is a one-element array of type 5. If building it throws, the error is printed
     * and an empty array is still posted. On success, the first returned entry overwrites the
     * local fields and sets `status` to 0. The message is then stored again with its `rowId` from
     * the first insert, and `addFeedback` is posted. An empty "ids" list leaves the message
     * unchanged and posts nothing.
     */
    internal fun uploadFeedback(e: Feedback, uploadType: Int) {
        uploadSuccess.postValue(ApiResponse())
        val array = JSONArray()
        try {
            val it = JSONObject()
            it.put("type", 5)
            it.put("content", e.content)
            it.put("contentType", e.contentType)
            it.put("email", AppConfig.userEmail)
            it.put("timestamp", e.timestamp)
            array.put(it)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val apiRequest = ApiRequest("api/feedback/indexs")
        apiRequest.callback = object : ApiCallback() {
            override fun onSuccess(response: String) {
                val json = JSONObject(response)
                val strIds = json.getString("ids")
                val list = GsonHolder.gson.fromJson<List<Feedback>>(
                    strIds,
                    object : TypeToken<List<Feedback>>() {
                    }.type
                )
                if (list.isNotEmpty()) {
                    e.msgId = list[0].msgId
                    e.userId = list[0].userId
                    e.userName = list[0].userName
                    e.content = list[0].content
                    e.contentType = list[0].contentType
                    e.timestamp = list[0].timestamp
                    e.status = 0
                    e.region = RegionHelper.region
                    viewModelScope.launch {
                        AppDatabase.db.feedbackDao().insertFeedback(e)
                        addFeedback.postValue(FeedbackItem(uploadType, e))
                    }
                }
            }

            // Marks the message with `status` 2 and persists it, so the failure is still shown
            // after the list is reloaded from the cache.
            override fun onFailure(code: Int, msg: String, isConnectException: Boolean) {
                e.status = 2
                viewModelScope.launch {
                    AppDatabase.db.feedbackDao().insertFeedback(e)
                }
                uploadSuccess.postValue(ApiResponse(msg, code))
            }
        }
        apiRequest.postArray("contents", array)
    }

    fun canLoadMore(): Boolean {
        return hasNextPage
    }

    /**
     * Walks `items` from the last index down to 0, so rows come out in reverse input order. Each
     * message gets a type 0 row, and a type 1 header row is added before it when needed. `lTime`
     * moves only when a header is added, so a gap is measured from the last header, not the
     * previous message. With `time` = 0 and messages at 10:00, 10:40 and 11:05, headers go before
     * 10:00 and 11:05 (65 minutes after 10:00).
     */
    fun initFeedbacks(
        items: List<Feedback>,
        time: Long,
        justSend: Boolean
    ): MutableList<FeedbackItem> {
        val result = mutableListOf<FeedbackItem>()
        val systemTime = Calendar.getInstance()
        val lastTime = Calendar.getInstance()
        var lTime = time
        for (index in items.size - 1 downTo 0) {
            val e = items[index]
            lastTime.timeInMillis = e.timestamp
            // a time header goes before the oldest cached message and after gaps of an hour or more
            if ((index == items.size - 1 && items.isNotEmpty() && !justSend) || lastTime.timeInMillis - lTime >= 60 * 60 * 1000L
            ) {
                // Gives -1 across a year boundary, so a message from December 31 seen on January 1
                // gets the full date format.
                val dayDiff = if (systemTime[Calendar.YEAR] == lastTime[Calendar.YEAR]) {
                    systemTime[Calendar.DAY_OF_YEAR] - lastTime[Calendar.DAY_OF_YEAR]
                } else {
                    -1
                }
                // 0 gives time only and 1 gives "yesterday" plus time. 2 to 6 give the weekday
                // name, such as day 97 seen on day 100. Anything else, including negative values
                // from future timestamps, uses `yearTimeFormat`.
                val date = when (dayDiff) {
                    0 -> {
                        getTime(lastTime.timeInMillis, "HH:mm")
                    }
                    1 -> {
                        AppContext.context.getString(R.string.yesterday) + " " + getTime(lastTime.timeInMillis, "HH:mm")
                    }
                    2, 3, 4, 5, 6 -> {
                        getTime(lastTime.timeInMillis, "EEEE HH:mm")
                    }
                    else -> {
                        getTime(lastTime.timeInMillis, yearTimeFormat)
                    }
                }
                val feedbackItem = FeedbackItem(1)
                feedbackItem.time = date
                result.add(feedbackItem)

                lTime = lastTime.timeInMillis
            }
            result.add(FeedbackItem(0, e))
        }
        return result
    }

    /**
     * The cached rows appear first; the network result replaces them when `refresh` succeeds.
     */
    fun loadData(httpTag: String) {
        initCache()
        refresh(httpTag)
    }

    fun loadMore(httpTag: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads cached messages relative to the current cursor. Hits are shown without any
            // network call, and the cursor is not changed in this branch.
            val items = AppDatabase.db.feedbackDao().getFeedbacks(getTimestamp())
            if (items.size > 0) {
                val sent = initFeedbacks(items, getTimestamp(), false)
                getData().postValue(ListResult(isRefresh = false, data = sent, isConnectException = false))
                return@launch
            }
            val apiRequest = ApiRequest("api/new/feedback/list")
            apiRequest.tag = httpTag
            apiRequest.addParam("isFirst", false)
            apiRequest.addParam("timestamp", getTimestamp())
            apiRequest.callback = object : ApiCallback() {
                override fun onSuccess(res: String) {
                    val json = JSONObject(res)
                    val strIds = json.getString("list")
                    val list = GsonHolder.gson.fromJson<List<Feedback>>(
                        strIds,
                        object : TypeToken<List<Feedback>>() {
                        }.type
                    )
                    // The new cursor is set before `initFeedbacks` runs below, so headers in this
                    // page are measured from the server's returned timestamp. A missing field
                    // gives 0.
                    hasNextPage = json.optBoolean("nextPage")
                    setTimestamp(json.optLong("timestamp"))
                    // The database write runs in a coroutine. The page is built and posted from
                    // the parsed list without waiting for it.
                    viewModelScope.launch {
                        for (feedback in list) {
                            feedback.region = RegionHelper.region
                            AppDatabase.db.feedbackDao().updateFeedback(feedback.msgId)
                        }
                        AppDatabase.db.feedbackDao().insertAll(list)
                    }
                    val sent = initFeedbacks(list, getTimestamp(), false)
                    getData().postValue(ListResult(isRefresh = false, data = sent, isConnectException = false))
                }

                override fun onFailure(code: Int, error: String, isConnectException: Boolean) {
                    getData().postValue(
                        ListResult(
                            isRefresh = false,
                            msg = error,
                            code = code,
                            isConnectException = isConnectException
                        )
                    )
                }
            }
            apiRequest.execute()
        }
    }

    fun refresh(httpTag: String) {
        // Resets the cursor so the request asks for the first page.
        setTimestamp(0)
        val apiRequest = ApiRequest("api/new/feedback/list")
        apiRequest.tag = httpTag
        apiRequest.addParam("isFirst", true)
        apiRequest.addParam("timestamp", getTimestamp())
        apiRequest.callback = object : ApiCallback() {
            override fun onSuccess(res: String) {
                val json = JSONObject(res)
                val strIds = json.getString("list")
                // Parsed as an `ArrayList` so the optional "auto" message can be appended.
                val list = GsonHolder.gson.fromJson<ArrayList<Feedback>>(
                    strIds,
                    object : TypeToken<ArrayList<Feedback>>() {
                    }.type
                )
                hasNextPage = json.optBoolean("nextPage")
                setTimestamp(json.optLong("timestamp"))
                val strAuto = json.optString("auto")
                if (strAuto.isNotBlank()) {
                    val auto = GsonHolder.gson.fromJson<Feedback>(
                        strAuto,
                        object : TypeToken<Feedback>() {
                        }.type
                    )
                    // The "auto" message is kept only when it has a positive timestamp.
                    if (auto.timestamp > 0) {
                        list.add(auto)
                    }
                }
                // After saving the page, the whole cache is read back and turned into rows. The
                // posted list then includes unsent and failed local messages as well as the
                // server's.
                viewModelScope.launch {
                    for (feedback in list) {
                        feedback.region = RegionHelper.region
                        AppDatabase.db.feedbackDao().updateFeedback(feedback.msgId)
                    }
                    AppDatabase.db.feedbackDao().insertAll(list)
                    val feedbacks = AppDatabase.db.feedbackDao().getFeedbacks()
                    val sents = initFeedbacks(feedbacks, 0L, false)
                    getData().postValue(ListResult(data = sents))
                }
                // Gets the `MsgViewModel` held by the app-wide store owner and clears its
                // feedback. This runs right after the coroutine is launched, not after it
                // finishes.
                ViewModelProvider(
                    AppContext.viewModelStoreOwner, ViewModelProvider.AndroidViewModelFactory.getInstance(
                        BaseApp.instance
                    )
                )[MsgViewModel::class.java].clearFeedback()
            }

            override fun onFailure(code: Int, error: String, isConnectException: Boolean) {
                getData().postValue(
                    ListResult(
                        msg = error,
                        code = code,
                        isConnectException = isConnectException
                    )
                )
            }
        }
        apiRequest.execute()
    }

    /**
     * Lets the screen set the paging cursor directly.
     */
    fun setImTimestamp(time: Long) {
        setTimestamp(time)
    }

    /**
     * A text message is stored with `status` 1 and `contentType` 2. Its time is device time plus
     * `AccountSettings.timeDiff`. It is inserted first so the returned `rowId` travels with later
     * re-inserts. It is then shown and posted, in that order.
     */
    fun uploadText(feedback: String, item: Feedback?) {
        val e = Feedback()
        e.senderType = 2
        e.userId = AppConfig.userId
        e.userName = AppConfig.userName
        e.type = 5
        e.content = feedback
        e.contentType = 2
        e.status = 1
        e.timestamp = System.currentTimeMillis().plus(AccountSettings.timeDiff)
        e.region = RegionHelper.region
        viewModelScope.launch {
            e.rowId = AppDatabase.db.feedbackDao().insertFeedback(e)
            addNewFeedback(e, item)
            uploadFeedback(e, 0)
        }
    }

    /**
     * The message first holds the local image path as `contentType` 1 and is stored before the
     * file is sent under "avatar".
     */
    fun uploadPic(compressImagePath: String, item: Feedback?, httpTag: String) {
        val feedback = Feedback()
        feedback.senderType = 2
        feedback.userId = AppConfig.userId
        feedback.userName = AppConfig.userName
        feedback.type = 5
        feedback.content = compressImagePath
        feedback.contentType = 1
        feedback.timestamp = System.currentTimeMillis().plus(AccountSettings.timeDiff)
        feedback.region = RegionHelper.region
        viewModelScope.launch {
            feedback.rowId = AppDatabase.db.feedbackDao().insertFeedback(feedback)
            val apiRequest = ApiRequest("api/img/im/upload")
            apiRequest.tag = httpTag
            apiRequest.callback = object : ApiCallback() {
                // The returned "avatar" value replaces the local path before the message is shown
                // and posted.
                override fun onSuccess(res: String) {
                    val json = JSONObject(res)
                    val cover = json.optString("avatar")
                    feedback.content = cover
                    feedback.status = 1
                    addNewFeedback(feedback, item)
                    uploadFeedback(feedback, 0)
                }

                // `status` 2 is set only on the in-memory object, which is shown with its local
                // path. The stored row is not rewritten here.
                override fun onFailure(code: Int, error: String, isConnectException: Boolean) {
                    feedback.status = 2
                    addNewFeedback(feedback, item)
                    uploadSuccess.postValue(ApiResponse(error, code))
                }
            }
            apiRequest.addFile("avatar", compressImagePath)
        }
    }

    /**
     * Re-sends an existing message whose `content` is still a file path. On success it posts the
     * message only when it has a `rowId`, forwarding `type` to `addFeedback`. On failure only the
     * error is posted, and `status` is left unchanged.
     */
    fun uploadPic(fb: Feedback, type: Int, httpTag: String) {
        val apiRequest = ApiRequest("api/img/im/upload")
        apiRequest.tag = httpTag
        apiRequest.callback = object : ApiCallback() {
            override fun onSuccess(res: String) {
                val json = JSONObject(res)
                val cover = json.optString("avatar")
                fb.content = cover
                fb.status = 1
                fb.rowId?.let {
                    fb.rowId = it
                    uploadFeedback(fb, type)
                }
            }

            override fun onFailure(code: Int, error: String, isConnectException: Boolean) {
                uploadSuccess.postValue(ApiResponse(error, code))
            }
        }
        apiRequest.addFile("avatar", fb.content)
    }
}
