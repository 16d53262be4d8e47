/*
 * Shows the system messages in a pull-to-refresh list, grouped by day under date headers. On start
 * it reads the cached "msg" entry from the local database so a list appears at once, and then
 * triggers a refresh anyway. A refresh resets the timestamp cursor to "0" and loads the first
 * page. Loading more sends the timestamp the server returned last time, so pages chain through
 * that shared field. Requests run on the IO dispatcher and switch to Main for UI work, and only a
 * first-page success clears the new-message count and rewrites the cache.
 */
package com.elnonix.manga.profile.setting

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.Cache
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.appViewModelStore
import unnamed.AppPreferences
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.model.account.ModelMsg
import com.elnonix.manga.model.account.ModelMsgDetail
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.util.JumpHelper
import jsonutil.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.ActivityNavigator
import unnamed.ToastUtils
import unnamed.WindowUtils
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.beldelio.eventlog.SideWalkLog

/**
 * 系统消息
 */
class SystemMessageActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    private val adapter: SystemMessageAdapter = SystemMessageAdapter()
    /**
     * Paging cursor sent with each list request. A refresh sets it to "0", and every successful
     * response replaces it with the server's value, so readMore continues after the last page
     * loaded. When it is null the parameter is left out.
     */
    private var timestamp: String? = ""
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so every use goes through
     * formatDate's lock, because buildListItems runs on IO threads.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Holds the most recent request so the refresh listener can cancel it before starting over.
     */
    private var loadJob: Job? = null

    private fun formatDate(date: Date): String = synchronized(dateFormat) { dateFormat.format(date) }

    override fun initCustom() {
        WindowUtils.setStatusBar(this, true)
        toolbar?.setTitle(R.string.message)

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.rvContainer.layoutManager = manager
        binding.rvContainer.adapter = adapter
    }

    override fun back() {
        finish()
    }

    override fun destroy() {

    }

    override fun initData() {
        initCache()
    }

    /**
     * Shows cached messages before the network answers. If the cache is missing, unreadable or
     * empty, it just starts a refresh with an empty list.
     */
    private fun initCache() {
        launch(Dispatchers.Main) {
            val list = ArrayList<ModelMsgDetail>()
            withContext(Dispatchers.IO) {
                try {
                    AppDatabase.INSTANCE.cacheDao().getCache("msg", 0)?.data?.let {
                        list.addAll(JsonUtil.fromJson<List<ModelMsgDetail>>(it))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Removes an entry that fails to parse so it is not parsed again on every
                    // later start.
                    AppDatabase.INSTANCE.cacheDao().deleteByKey("msg")
                }
                list
            }
            if (list.isEmpty()) {
                adapter.setLoadMode(0)
                binding.srlContainer.autoRefresh()
                return@launch
            }
            // An empty starting date means the first message always gets a header.
            val array = withContext(Dispatchers.IO) { buildListItems(list, "") }
            if (array.isNotEmpty()) {
                adapter.setLoadMode(0)
                adapter.setData(array)
            }
            binding.srlContainer.autoRefresh()
        }
    }

    /**
     * Groups the messages by day, inserting a date header whenever the day changes.
     */
    private fun buildListItems(data: List<ModelMsgDetail>, date: String): ArrayList<ModelMsg> {
        // For example, with an empty starting key and messages labelled Today, Today, Yesterday,
        // this yields a Today header, two messages, a Yesterday header and one message. Headers
        // are added only when the label changes, so a day that comes back after another day gets a
        // second header.
        val list = ArrayList<ModelMsg>()
        var key = date
        val calendar = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar2.time = calendar.time
        // Calendar is lenient by default, so on the first of a month this rolls back to the last
        // day of the previous month.
        calendar2.set(Calendar.DAY_OF_MONTH, calendar2.get(Calendar.DAY_OF_MONTH) - 1)

        val today = formatDate(calendar.time)
        val yesterday = formatDate(calendar2.time)
        for (i in data.indices) {
            val item = data[i]
            // The message timestamp is read as milliseconds since the epoch, and the date is
            // formatted in the device's default time zone.
            var d = formatDate(Date(item.timestamp))
            d = if (d == today) {
                BaseApp.instance.getString(R.string.today)
            } else {
                if (d == yesterday)
                    BaseApp.instance.getString(R.string.yesterday)
                else
                    d
            }
            // The caller's date seeds the key, which lets readMore skip the header when a new page
            // continues the last day already shown.
            if (key != d) {
                // date header
                list.add(ModelMsg(1).apply {
                    this.date = d
                })
                key = d
            }
            list.add(ModelMsg(0, item))
        }
        return list
    }

    private fun loadData() {
        loadJob = launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/message/list")
            timestamp?.let { builder.params["timestamp"] = it }
            builder.callback = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckCode: Boolean) {
                    withContext(Dispatchers.Main) {
                        binding.srlContainer.finishRefresh()
                        adapter.setLoadMode(0)
                        // On failure the list is emptied and not kept, unlike readMore's failure
                        // path.
                        adapter.setData(mutableListOf())
                        ToastUtils.show(msg)
                    }
                }

                override suspend fun success(body: String) {
                    val root = JSONObject(body)
                    val listStr = root.getString("list")
                    val list = JsonUtil.fromJson<List<ModelMsgDetail>>(listStr)
                    val nextPage = root.getBoolean("nextPage")
                    timestamp = root.getString("timestamp")

                    val array = buildListItems(list, "")

                    withContext(Dispatchers.Main) {
                        binding.srlContainer.finishRefresh()
                        SideWalkLog.logEvent(EventLog(2, "2.22", preMdl, preMdlID))
                        adapter.setLoadMode(if (nextPage) 1 else 0)
                        adapter.setData(array)
                        // The model comes from appViewModelStore and not from this activity, and
                        // the count is reset in the stored preference, the AppPreferences field
                        // and this model's msgCount.
                        val model = ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        )[MsgViewModel::class.java]
                        AppPreferences.editor.putInt("new_msg_count", 0)
                        AppPreferences.newMsgCount = 0
                        model.msgCount.value = 0
                    }

                    // Runs back on the IO dispatcher after the UI update. Only first-page JSON is
                    // cached, which is the same raw "list" string that initCache parses. An
                    // existing row is updated in place, otherwise a new "msg" row is created.
                    val cache = AppDatabase.INSTANCE.cacheDao().getCache("msg", 0)
                    if (cache != null) {
                        cache.data = listStr
                        AppDatabase.INSTANCE.cacheDao().insert(cache)
                    } else {
                        AppDatabase.INSTANCE.cacheDao().insert(Cache(name = "msg", data = listStr))
                    }
                }
            }
            builder.post()
        }
    }

    private fun readMore() {
        // Appends the next page. It overwrites loadJob without cancelling the previous job.
        loadJob = launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/message/list")
            timestamp?.let { builder.params["timestamp"] = it }
            builder.callback = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckCode: Boolean) {
                    withContext(Dispatchers.Main) {
                        binding.srlContainer.finishRefresh()
                        // A failed page keeps the rows already shown and only changes the load
                        // mode.
                        adapter.setLoadMode(3)
                    }
                }

                override suspend fun success(body: String) {
                    val root = JSONObject(body)
                    val listStr = root.getString("list")
                    val list = JsonUtil.fromJson<List<ModelMsgDetail>>(listStr)
                    val nextPage = root.getBoolean("nextPage")
                    timestamp = root.getString("timestamp")

                    // The label of the last message on screen, worked out the same way as in
                    // buildListItems: Today, Yesterday or the formatted date. It stays empty when
                    // the adapter has no message, which forces a header.
                    var last = ""
                    run {
                        val lastMsg = adapter.getLastMsg()
                        lastMsg?.let {
                            val lastItemDate = formatDate(Date(it.timestamp))
                            val calendar = Calendar.getInstance()
                            val calendar2 = Calendar.getInstance()
                            calendar2.time = calendar.time
                            calendar2.set(Calendar.DAY_OF_MONTH, calendar2.get(Calendar.DAY_OF_MONTH) - 1)

                            val today = formatDate(calendar.time)
                            val yesterday = formatDate(calendar2.time)
                            last = if (today == lastItemDate) {
                                getString(R.string.today)
                            } else {
                                if (yesterday == lastItemDate)
                                    getString(R.string.yesterday)
                                else
                                    lastItemDate
                            }
                        }
                    }

                    // For example, if the last shown message is from today and the new page starts
                    // with today's messages, no duplicate Today header is added.
                    val array = buildListItems(list, last)

                    withContext(Dispatchers.Main) {
                        binding.srlContainer.finishRefresh()
                        adapter.setLoadMode(if (nextPage) 1 else 0)
                        // addData appends the new rows, while loadData's setData replaces them.
                        adapter.addData(array)
                    }
                }
            }
            builder.post()
        }
    }

    override fun setListener() {
        binding.srlContainer.setOnRefreshListener {
            // The running request is cancelled before the cursor is reset so the new first-page
            // request starts from "0".
            loadJob?.cancel()
            timestamp = "0"
            loadData()
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                readMore()
            }
        }

        adapter.setOnItemClickListener(object : SystemMessageAdapter.OnItemClickListener {
            override fun onItemClick(itemDetail: ModelMsgDetail) {
                // A message without an action has a null type here, and jump then receives 0 with
                // empty strings.
                val type = itemDetail.action?.type
                val value = itemDetail.action?.`val` ?: ""
                val userId = itemDetail.action?.userId ?: ""
                // A message without a title is logged as "0".
                val p = "p280=" + (itemDetail.title?.content ?: "0")
                val log = EventLog(1, "2.22.1", p = p)
                SideWalkLog.logEvent(log)
                // Type 12 opens the action's user, and every other type passes its value. A
                // missing type is sent as 0.
                JumpHelper.jump(this@SystemMessageActivity, type ?: 0,
                    if (type == 12) userId else value, 13, mdl = log.mdl, et = log.et)
            }

            override fun onContactClick() {
                ActivityNavigator.startActivity(
                    this@SystemMessageActivity,
                    PaymentRoutes.intent(this@SystemMessageActivity, PaymentRoutes.FEEDBACK)
                )
            }
        })
    }

    override fun supportToolBar(): Boolean = true

    companion object {
        /**
         * Passes the caller's module identifiers through ActivityNavigator, and the success path
         * logs them again as preMdl and preMdlID.
         */
        fun start(context: Context, mdl: String, mdlID: String) {
            val intent = Intent(context, SystemMessageActivity::class.java)
            ActivityNavigator.startActivity(context, intent, mdl, mdlID)
        }
    }

}
