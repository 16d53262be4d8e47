/*
 * Shows a paged list of system messages grouped under day headers. It fills the list from a cached
 * copy in the local database first, then refreshes from the server. initCache runs on the IO
 * dispatcher, shows the "msg" cache entry if it parses, and then always calls loadData on the UI
 * thread. loadData restarts paging from timestamp "0", replaces the adapter rows and rewrites the
 * cache, while readMore appends the next page using the timestamp the server last returned.
 * initMsg turns raw messages into header and message rows, and setListener wires refresh,
 * load-more and clicks to these methods.
 */
package com.elnonix.manga.activities.setting

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.base.CacheEntity
import com.app.base.model.msg.MsgItem
import com.app.base.model.msg.SystemMessage
import com.elnonix.manga.util.JumpHelper as ContentNavigator
import unnamed.ActivityNavigator
import unnamed.AppContext
import ab.DisplayUtils
import com.elnonix.manga.libbase.util.RegionHelper
import ua.GsonHolder
import ma.ApiRequest
import app.shared.base.util.http.HttpClient
import unnamed.ToastUtils
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.tapjoy.sdk.R
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.activities.feedback.FeedbackImActivity
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.beldelio.eventlog.SideWalkLog

class SystemMessageActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>() {
    companion object {
        /**
         * Opens this screen through ActivityNavigator, passing mdl and mdlId along with the
         * intent.
         */
        fun start(context: Context, mdl: String, mdlId: String) {
            val intent = Intent(context, SystemMessageActivity::class.java)
            ActivityNavigator.openIntentWithExtras(context, intent, mdl = mdl, mdlId = mdlId)
        }
    }

    private val mAdapter = SystemMessageAdapter()

    /**
     * Paging cursor sent as the "timestamp" parameter: loadData resets it to "0", and each
     * successful response overwrites it with the server's value for the next readMore call.
     */
    private var timestamp = ""

    /**
     * Date-only pattern, so two timestamps on the same calendar day give the same key; the key is
     * compared with today and yesterday and otherwise used as the header text.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() {
        finish()
    }

    /**
     * Sets the refresh spinner colours and a vertical list bound to the single adapter instance;
     * setListener attaches the handlers afterwards.
     */
    override fun initCustom() {
        DisplayUtils.adjustStatusBar(this)
        toolbar?.setTitle(R.string.system_message)
        binding.srlContainer.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.pink_primary_normal),
            ContextCompat.getColor(this, R.color.black_1000)
        )
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = mAdapter
    }

    override fun initData() {
        initCache()
    }

    /**
     * Called only when the first-page request fails; it removes every row, including cached ones
     * already shown.
     */
    private fun changeUIEmpty() {
        mAdapter.loadMode = 0
        mAdapter.data = emptyList()
    }

    private fun initCache() {
        // Database access runs on the IO dispatcher, and every UI change is posted back with
        // postOnUiThread.
        launch(Dispatchers.IO) {
            val list = ArrayList<SystemMessage>()
            try {
                AppDatabase.db.cacheDao().query("msg")?.let { entity ->
                    entity.content?.let {
                        list.addAll(
                            GsonHolder.gson.fromJson<List<SystemMessage>>(
                                it,
                                object : TypeToken<List<SystemMessage>>() {}.type
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Unreadable cached JSON is deleted so the next start does not hit the same parse
                // error; the list then stays empty and the network path below is taken.
                AppDatabase.db.cacheDao().delete("msg")
            }
            // The network load runs in both branches, so cached rows only fill the screen while
            // the first request is pending.
            if (list.isEmpty()) {
                postOnUiThread {
                    binding.srlContainer.isRefreshing = true
                    mAdapter.loadMode = 0
                    loadData()
                }
            } else {
                // Passing "" as the starting title guarantees a header before the first message.
                val data = initMsg(list, "")
                postOnUiThread {
                    if (data.isNotEmpty()) {
                        mAdapter.loadMode = 0
                        mAdapter.data = data
                    }
                    binding.srlContainer.isRefreshing = true
                    loadData()
                }
            }
        }
    }

    private fun loadData() {
        // Resetting to "0" makes every refresh fetch the first page, however far the user had
        // scrolled.
        timestamp = "0"

        val request = ApiRequest("api/new/message/list")
        request.tag = this@SystemMessageActivity.httpTag
        request.addParam("timestamp", timestamp)
        request.callback = object : HttpClient.ApiCallback() {
            override fun onSuccess(response: String) {
                // The response must be a JSON object with "list", "nextPage" and "timestamp";
                // JSONObject's getters throw if a key is missing.
                val json = JSONObject(response)
                val dataString = json.getString("list")
                val monetaryType = object : TypeToken<List<SystemMessage>>() {}.type
                val dataList = GsonHolder.gson.fromJson<List<SystemMessage>>(dataString, monetaryType)
                val nextPage = json.getBoolean("nextPage")
                timestamp = json.getString("timestamp")
                val data = initMsg(dataList, "")

                postOnUiThread {
                    binding.srlContainer.isRefreshing = false

                    SideWalkLog.logEvent(EventLog(2, "2.22", preMdl, preMdlID))

                    // loadMode becomes 1 when the server reports another page and 0 otherwise, and
                    // the new rows replace all current ones.
                    mAdapter.loadMode = if (nextPage) 1 else 0
                    mAdapter.data = data

                    // MsgViewModel comes from AppContext's shared store rather than this
                    // activity's, so the instance cleared here outlives the screen.
                    ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(
                            BaseApp.instance
                        )
                    ).get(MsgViewModel::class.java).clearMsg()
                }
                // The raw "list" string is cached, not the grouped rows, so initCache can parse it
                // with the same type token; an existing "msg" entry is updated, otherwise a new
                // one is created with the current region id.
                launch(Dispatchers.IO) {
                    AppDatabase.db.cacheDao().query("msg")?.let { entity ->
                        entity.content = dataString
                        AppDatabase.db.cacheDao().insert(entity)
                    } ?: AppDatabase.db.cacheDao()
                        .insert(CacheEntity(key = "msg", content = dataString, regionId = RegionHelper.regionId()))
                }
            }

            override fun onFailure(code: Int, msg: String, shouldCheckCode: Boolean) {
                postOnUiThread {
                    binding.srlContainer.isRefreshing = false
                    changeUIEmpty()
                    ToastUtils.show(msg)
                }
            }
        }
        request.post()
    }

    private fun readMore() {
        val request = ApiRequest("api/new/message/list")
        request.tag = this@SystemMessageActivity.httpTag
        request.addParam("timestamp", timestamp)
        request.callback = object : HttpClient.ApiCallback() {
            override fun onSuccess(response: String) {
                val json = JSONObject(response)
                val dataString = json.getString("list")
                val monetaryType = object : TypeToken<List<SystemMessage>>() {}.type
                val dataList = GsonHolder.gson.fromJson<List<SystemMessage>>(dataString, monetaryType)
                val nextPage = json.getBoolean("nextPage")
                timestamp = json.getString("timestamp")
                // Rebuilds the label of the last row already shown, with the same today/yesterday
                // rules as initMsg, so a page continuing that day gets no second header. Example:
                // last row from yesterday and first new message also from yesterday gives equal
                // labels and no header; with no last message the label is "" and a header is
                // always added.
                val lastTitle = mAdapter.lastMsg?.let {
                    mFormat.format(Date(it.timestamp)).run {
                        val date = Calendar.getInstance()
                        val last = Calendar.getInstance()
                        val current = date.time
                        last.time = current
                        // Subtracting one from DAY_OF_MONTH relies on Calendar's default lenient
                        // mode to roll back; on March 1 it yields the last day of February.
                        last.set(Calendar.DAY_OF_MONTH, last.get(Calendar.DAY_OF_MONTH) - 1)
                        val dateD = mFormat.format(date.time)
                        val lastD = mFormat.format(last.time)
                        when (this) {
                            dateD -> getString(R.string.today)
                            lastD -> getString(R.string.yesterday)
                            else -> this
                        }
                    }
                } ?: ""
                val data = initMsg(dataList, lastTitle)
                postOnUiThread {
                    binding.srlContainer.isRefreshing = false
                    mAdapter.loadMode = if (nextPage) 1 else 0
                    // Appends the page, unlike loadData, which replaces everything.
                    mAdapter.addData(data)
                }
            }

            override fun onFailure(code: Int, msg: String, shouldCheckCode: Boolean) {
                postOnUiThread {
                    binding.srlContainer.isRefreshing = false
                    // Existing rows stay, and timestamp is unchanged, so a retry asks for the same
                    // page again.
                    mAdapter.loadMode = 3
                }
            }
        }
        request.post()
    }

    /**
     * Walks messages in the given order and adds a MsgItem(1) header with the day label whenever
     * the label differs from the previous one, then a MsgItem(0) for the message. Example:
     * messages from today, today, then an older day D give header "today", message, message,
     * header D, message. Only neighbours are compared, so a day appearing again later gets another
     * header.
     */
    private fun initMsg(data: List<SystemMessage>, title: String): List<MsgItem> {
        var lastTitle = title
        val newData = arrayListOf<MsgItem>()
        val date = Calendar.getInstance()
        val last = Calendar.getInstance()
        val current = date.time
        last.time = current
        last.set(Calendar.DAY_OF_MONTH, last.get(Calendar.DAY_OF_MONTH) - 1)
        val dateD = mFormat.format(date.time)
        val lastD = mFormat.format(last.time)
        for (item in data) {
            // Date reads item.timestamp as epoch milliseconds.
            var key = mFormat.format(Date(item.timestamp))
            key = when (key) {
                dateD -> AppContext.getAppContext().getString(R.string.today)
                lastD -> AppContext.getAppContext().getString(R.string.yesterday)
                else -> key
            }
            // A date header item is inserted whenever the day changes
            if (lastTitle != key) {
                lastTitle = key
                val newItem = MsgItem(1)
                newItem.date = lastTitle
                newData.add(newItem)
            }
            val newItem = MsgItem(0, item)
            newData.add(newItem)
        }
        return newData
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            loadData()
        }
        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                readMore()
            }
        })
        mAdapter.setOnItemClickListener(object : SystemMessageAdapter.OnItemClickListener {
            override fun onContactClick() {
                ActivityNavigator.openIntent(
                    this@SystemMessageActivity,
                    Intent(
                        this@SystemMessageActivity,
                        FeedbackImActivity::class.java
                    )
                )
            }

            override fun onMessageClick(msg: SystemMessage) {
                // Without an action the type falls back to 0. For action type 12 the action's
                // param is passed as the id, otherwise its link; missing values become "".
                val actionType = msg.action?.actionType
                val comicId = msg.action?.link ?: ""
                val episodeId = msg.action?.param ?: ""
                val type = actionType ?: 0
                val id = if (actionType == 12) episodeId else comicId
                // The event carries the header name, and its mdl and et values are handed to the
                // content screen before the event itself is logged.
                val eventLog = EventLog(1, "2.22.1", param = msg.header?.name ?: "")
                ContentNavigator.openContent(
                    this@SystemMessageActivity,
                    type, id, 13,
                    mdl = eventLog.mdl, et = eventLog.et
                )
                SideWalkLog.logEvent(eventLog)
            }

        })
    }

    override fun destroy() {

    }
}
