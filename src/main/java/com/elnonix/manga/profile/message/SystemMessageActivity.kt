/*
 * Shows the system message list: a copy cached in the local database appears first, then a
 * pull-to-refresh fetches the first page from the server, and later pages load on demand using a
 * timestamp cursor. Each list of ModelMsgDetail, whether cached, refreshed or appended, passes
 * through buildMessageList, which inserts date header items so the adapter can show groups
 * labelled today, yesterday or a yyyy-MM-dd date. loadData replaces the adapter data, writes the
 * raw list JSON back under the "msg" cache key and clears the unread count. readMore appends a
 * page and continues the last date group. Clicking a message logs an event and passes its action
 * to JumpUtil.
 */
package com.elnonix.manga.profile.message

import android.content.Context
import android.content.Intent
import android.support.v4.media.session.g_2
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.tapjoy.sdk.R
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.Cache
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.ActivityLauncher
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import unnamed.AppPrefs
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.model.account.ModelMsg
import com.elnonix.manga.model.account.ModelMsgDetail
import com.elnonix.manga.profile.feedback.FeedbackImActivity
import com.elnonix.manga.util.JumpUtil
import json.JsonConverter
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ToastUtil
import java.lang.reflect.ParameterizedType
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import unnamed.AppContext

class SystemMessageActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    companion object {
        /**
         * Opens this screen and passes the caller's mdl and mdlID through ActivityLauncher along
         * with the constant 2.
         */
        fun start(context: Context, mdl: String, mdlID: String) {
            val intent = Intent(context, SystemMessageActivity::class.java)
            ActivityLauncher.startActivityFromContext(context, intent, mdl, mdlID, 2)
        }

        /**
         * Turns messages into adapter rows: a header item (type 1) whenever the date label
         * changes, then a message item (type 0). Example: with startDate "" and messages dated
         * today, today, yesterday, the result is header today, msg, msg, header yesterday, msg.
         * Only consecutive messages are grouped, so a date that comes back later in the list gets
         * a second header. An empty msgList returns an empty list.
         */
        private fun buildMessageList(
            activity: SystemMessageActivity,
            msgList: List<ModelMsgDetail>,
            startDate: String
        ): ArrayList<ModelMsg> {
            val list = ArrayList<ModelMsg>()
            val now = Calendar.getInstance()
            val yesterday = Calendar.getInstance()
            yesterday.time = now.time
            // Calendar is lenient by default, so on day 1 this gives day 0, which rolls back to
            // the last day of the previous month.
            yesterday[Calendar.DAY_OF_MONTH] = yesterday[Calendar.DAY_OF_MONTH] - 1
            val nowStr = activity.formatDate(now.time)
            val yesterdayStr = activity.formatDate(yesterday.time)
            var date = startDate
            msgList.forEach {
                // The label is compared after formatting, so the comparison is by calendar day in
                // the default time zone and ignores the time of day.
                var curDate = activity.formatDate(Date(it.timestamp))
                if (nowStr == curDate) {
                    curDate = BaseApp.inst().getString(R.string.today)
                } else if (yesterdayStr == curDate) {
                    curDate = BaseApp.inst().getString(R.string.yesterday)
                }
                // A header item starts every new date group
                if (date != curDate) {
                    list.add(ModelMsg(1).apply {
                        this.date = curDate
                    })
                    date = curDate
                }
                list.add(ModelMsg(0, it))
            }
            return list
        }
    }

    /**
     * Paging cursor returned by the server. loadData overwrites it on every successful refresh,
     * and readMore sends it to request the following page.
     */
    private var timestamp: String? = ""
    private val adapter = MessageAdapter()
    private var job: Job? = null

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * SimpleDateFormat keeps mutable state and is called from IO coroutines as well as the main
     * thread, so each call locks the shared instance.
     */
    private fun formatDate(date: Date): String = synchronized(dateFormat) { dateFormat.format(date) }

    override fun closePage() {
        finish()
    }

    override fun releaseResources() {
        //do nothing
    }

    override fun initView() {
        ScreenUtils.initStatusBar(this)
        toolbar?.setTitle(R.string.message)
        val linearLayoutManager = g_2.h(1, 1)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
    }

    /**
     * Shows the cached list straight away and then always starts a refresh. The cache is read and
     * parsed on IO. If parsing throws, the "msg" entry is deleted so the same bad content is not
     * parsed again on the next launch.
     */
    override fun initCache() {
        launchJob(Dispatchers.Main) {
            val array: ArrayList<ModelMsgDetail> = ArrayList()
            withContext(Dispatchers.IO) {
                try {
                    val cache = AppDatabase.inst().apiCacheDao()
                        .query("msg", 0)
                    if (cache != null) {
                        cache.content?.let {
                            // Element type taken from the anonymous subclass' generic superclass
                            val genericSuperclass =
                                object : TypeToken<List<ModelMsgDetail>>() {}.javaClass.genericSuperclass
                            val type = genericSuperclass?.let { superclass ->
                                (superclass as ParameterizedType).actualTypeArguments?.firstOrNull()
                            } ?: List::class.java
                            array.addAll(JsonConverter.instance().adapter<List<ModelMsgDetail>>(type).fromJson(it)!!)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppDatabase.inst().apiCacheDao().delete("msg")
                }
                array
            }
            // With nothing cached there is nothing to group, so the screen falls back to an
            // immediate refresh.
            if (array.isEmpty()) {
                adapter.setLoadMode(0)
                binding.refreshLayout.autoRefresh()
                return@launchJob
            }
            val result = withContext(Dispatchers.IO) {
                buildMessageList(this@SystemMessageActivity, array, "")
            }
            if (result.isNotEmpty()) {
                adapter.setLoadMode(0)
                adapter.setData(result)
            }
            binding.refreshLayout.autoRefresh()
        }
    }

    /**
     * Runs on pull-to-refresh and replaces the whole list with the first page. On failure the list
     * is cleared and the server message is shown as a toast.
     */
    private fun loadData() {
        launchJob(Dispatchers.IO) {
            val request = APIBuilder("api/new/message/list")
            // A refresh always sends the initial empty cursor to get the first page.
            request.params["timestamp"] = ""
            request.listener = object : HttpRequest.ResponseCallback() {
                override suspend fun failure(
                    code: Int,
                    msg: String,
                    localError: Boolean
                ) {
                    withContext(Dispatchers.Main) {
                        binding.refreshLayout.finishRefresh()
                        adapter.setLoadMode(0)
                        adapter.setData(emptyList())
                        ToastUtil.show(msg)
                    }
                }

                override suspend fun success(response: String?) {
                    val json = JSONObject(response)
                    val listStr = json.getString("list")
                    val genericSuperclass =
                        object : TypeToken<List<ModelMsgDetail>>() {}.javaClass.genericSuperclass
                    val type = genericSuperclass?.let { superclass ->
                        (superclass as ParameterizedType).actualTypeArguments?.firstOrNull()
                    } ?: List::class.java
                    val list = JsonConverter.instance().adapter<List<ModelMsgDetail>>(type).fromJson(listStr)!!
                    // When nextPage is true the adapter gets load mode 1, which lets readMore be
                    // triggered; otherwise it gets mode 0.
                    val nextPage = json.getBoolean("nextPage")
                    timestamp = json.getString("timestamp")
                    val msgList = buildMessageList(
                        this@SystemMessageActivity,
                        list,
                        ""
                    )
                    withContext(Dispatchers.Main) {
                        binding.refreshLayout.finishRefresh()
                        SideWalkLog.logEvent(EventLog(2, "2.22", preMdl, preMdlID))
                        adapter.setLoadMode(if (nextPage) 1 else 0)
                        adapter.setData(msgList)
                        // The view model comes from the shared AppContext store, so
                        // other screens observing msgCount see the reset unread count.
                        val viewModel = ViewModelProvider(
                            AppContext.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                        )[MsgViewModel::class]
                        AppPrefs.msgCount = 0
                        viewModel.msgCount.i(0)
                    }
                    // This happens after the UI update. An existing cache row is updated in place,
                    // and a new row is inserted only when none exists, so the "msg" key has a
                    // single entry.
                    val cache = AppDatabase.inst().apiCacheDao().query("msg", 0)
                    if (cache != null) {
                        cache.content = listStr
                        AppDatabase.inst().apiCacheDao().insert(cache)
                    } else {
                        AppDatabase.inst().apiCacheDao().insert(Cache(key = "msg", content = listStr))
                    }
                }
            }
            request.execute()
        }
    }

    /**
     * Runs when the adapter requests more items. It sends the stored cursor and appends the new
     * rows. On failure it sets load mode 3 and leaves the existing data in place.
     */
    private fun readMore() {
        job = launchJob(Dispatchers.IO) {
            val request = APIBuilder("api/new/message/list")
            timestamp?.let { request.params["timestamp"] = it }
            request.listener = object : HttpRequest.ResponseCallback() {
                override suspend fun failure(
                    code: Int,
                    msg: String,
                    localError: Boolean
                ) {
                    withContext(Dispatchers.Main) {
                        binding.refreshLayout.finishRefresh()
                        adapter.setLoadMode(3)
                    }
                }

                override suspend fun success(response: String?) {
                    val json = JSONObject(response)
                    val genericSuperclass =
                        object : TypeToken<List<ModelMsgDetail>>() {}.javaClass.genericSuperclass
                    val type = genericSuperclass?.let { superclass ->
                        (superclass as ParameterizedType).actualTypeArguments?.firstOrNull()
                    } ?: List::class.java
                    val list = JsonConverter.instance().adapter<List<ModelMsgDetail>>(type)
                        .fromJson(json.getString("list"))!!
                    val nextPage = json.getBoolean("nextPage")
                    timestamp = json.getString("timestamp")
                    // Date label of the last loaded message, so the next page continues its group
                    val startDate = if (adapter.data.isEmpty()) {
                        ""
                    } else {
                        // If the last row has no detail, the start date is empty and the new page
                        // always begins with a header. Otherwise the label is worked out exactly
                        // as in buildMessageList, so messages from the same day do not get a
                        // duplicate header.
                        adapter.data.last().detail?.let {
                            val date = formatDate(Date(it.timestamp))
                            val now = Calendar.getInstance()
                            val yesterday = Calendar.getInstance()
                            yesterday.time = now.time
                            yesterday[Calendar.DAY_OF_MONTH] =
                                yesterday[Calendar.DAY_OF_MONTH] - 1
                            val nowStr = formatDate(now.time)
                            val yesterdayStr = formatDate(yesterday.time)
                            when (date) {
                                nowStr -> getString(R.string.today)
                                yesterdayStr -> getString(R.string.yesterday)
                                else -> date
                            }
                        } ?: ""
                    }
                    val msgList = buildMessageList(
                        this@SystemMessageActivity,
                        list,
                        startDate
                    )
                    withContext(Dispatchers.Main) {
                        binding.refreshLayout.finishRefresh()
                        adapter.setLoadMode(if (nextPage) 1 else 0)
                        // The count is taken before adding, so the inserted range starts right
                        // after the old rows and only the new rows are redrawn.
                        val itemCount = adapter.itemCount
                        adapter.data.addAll(msgList)
                        adapter.notifyItemRangeInserted(
                            itemCount,
                            msgList.size
                        )
                    }
                }
            }
            request.execute()
        }
    }

    override fun bindListeners() {
        // Pull-to-refresh, including the autoRefresh calls in initCache, always goes through
        // loadData.
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                readMore()
            }
        }
        adapter.itemClickListener = object : MessageAdapter.OnItemClickListener {
            override fun openFeedback() {
                val data = Intent(this@SystemMessageActivity, FeedbackImActivity::class.java)
                ActivityLauncher.startActivity(this@SystemMessageActivity, data, null, null, 14)
            }

            // Logs the click with et set to "p280=<title content>", or "0" when the title is
            // missing. It then jumps using the action type, defaulting to 0. Action type 12 passes
            // the action's userId as the target, and every other type passes the action value, or
            // an empty string when it is missing.
            override fun onItemClick(msg: ModelMsgDetail) {
                val actionType = msg.action?.type
                var actionValue = msg.action?.value ?: ""
                val actionUserId = msg.action?.userId ?: ""
                val key = "p280"
                val value = msg.title?.content ?: "0"
                val log = EventLog(
                    1,
                    "2.22.1",
                    et = "$key=$value"
                )
                SideWalkLog.logEvent(log)
                JumpUtil.jump(
                    this@SystemMessageActivity,
                    actionType ?: 0,
                    if (actionType != null && actionType == 12) actionUserId else actionValue,
                    13,
                    mdl = log.mdl,
                    el = log.et
                )
            }
        }
    }

    override fun hasBackButton(): Boolean {
        return true
    }
}
