/*
 * Shows a paged, pull-to-refresh list of featured novels for one category, and lets each row be
 * subscribed or unsubscribed. The intent supplies the category, type and source type, and
 * observeViewModel starts the first loadData, which fetches page one from the home-more endpoint
 * and replaces the adapter contents. Later pages come from the adapter's load-more callback, which
 * sends lastTimestamp as a cursor and appends rows. Both paths store their coroutine in loadJob,
 * so a refresh cancels an in-flight page and a page request is skipped while any load is active.
 * Subscription changes run as separate coroutines that update the captured row by identity and
 * broadcast a NovelSubscribeEvent.
 */
package com.elnonix.manga.novel

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.novel.ModelNovelFeaturedMore
import databinding.EmptyStateBinding
import event.NovelSubscribeEvent
import com.elnonix.manga.util.EventBusHelper as EventBus
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import loading.LoadingHelper
import loading.LoadingHelperFactory
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Network requests and the read-record lookup run on Dispatchers.IO, and every adapter, view or
 * toast update switches to Dispatchers.Main inside the callbacks.
 */
class NovelMoreActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    companion object {
        /**
         * Fallback for the "type" extra when the intent carries none; the value is sent as the
         * type parameter of every list request.
         */
        const val DEFAULT_TYPE = 0
    }

    /**
     * Set in observeViewModel just before the first load, so the first page and all later
     * load-more pages use the same type.
     */
    private var novelType = 0
    /**
     * Taken from the "category" extra, or empty when absent; it is both the toolbar title and the
     * category parameter, and because it is non-null it is always sent.
     */
    private var category = ""
    /**
     * Filled from the "source_type" extra with 83 as its default; it is forwarded to the detail
     * screen and to likeNovel, but never to the list requests.
     */
    private var sourceType = 0
    /**
     * Paging cursor: loadData resets it to 0 for the first page and each successful response
     * overwrites it with the server's timestamp, so a page returning 500 makes the next load-more
     * send timestamp=500.
     */
    private var lastTimestamp = 0L
    private val adapter = NovelFeaturedMoreAdapter()
    /**
     * Null until readIntentExtras builds it, so loadData's show and hide calls do nothing before
     * then.
     */
    private var loadStateHelper: LoadingHelper? = null

    override val isImmersiveStatusBar: Boolean
        get() = true

    override fun onCloseClicked() {
        finish()
    }

    override fun initTracker() {

    }

    /**
     * Binds the RecyclerView and the loading placeholder; the LoadingHelper is given the same
     * adapter that displays the rows, with layout_more_loading as its placeholder layout.
     */
    override fun readIntentExtras() {
        DensityUtil.adjustStatusBar(this)
        category = intent.getStringExtra("category") ?: ""
        toolbar?.setTitle(category)

        binding.rvContainer.adapter = adapter
        binding.rvContainer.layoutManager = LinearLayoutManager(this)

        val builder = LoadingHelperFactory.bind(binding.rvContainer)
        builder.adapter = adapter
        builder.layoutId = R.layout.layout_more_loading
        loadStateHelper = LoadingHelper(builder)
    }

    override fun initListeners() {
        // Pull-to-refresh reloads page one without the placeholder; loadData resets the cursor and
        // replaces the rows.
        binding.refreshLayout.refreshListener = { loadData(false) }
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // Stored in loadJob so that a later loadData cancels an in-flight page
                // before the list is replaced.
                if (loadJob?.isActive == true) return
                // Sends the current lastTimestamp so the server returns the page after the last
                // one received.
                loadJob = launch(Dispatchers.IO) {
                    APIBuilder("api/novel/find/home/more")
                        .apply {
                            params["type"] = novelType
                            category?.let { params["category"] = it }
                            params["timestamp"] = lastTimestamp
                        }
                        .apply {
                            listener = object : HttpRequest.ResponseCallback() {
                                override suspend fun success(data: String) {
                                    val list =
                                        JsonHelper.fromJson<BaseListViewModel.ModelBaseList<ModelNovelFeaturedMore>>(
                                            data
                                        )
                                    // The cursor is updated on the IO thread before the rows are
                                    // appended; the next load-more reads this value.
                                    lastTimestamp = list.timestamp
                                    withContext(Dispatchers.Main) {
                                        // Rows are only appended, so only the new range is
                                        // notified; with 20 existing rows and 10 new ones,
                                        // positions 20 to 29 are inserted.
                                        val beforeSize = adapter.dataList.size
                                        adapter.dataList.addAll(list.data)
                                        adapter.notifyItemRangeInserted(beforeSize, list.data.size)
                                        // 1 is set when the server reports more pages and 0 when
                                        // it does not, while a failed page sets 3; the adapter
                                        // interprets these values.
                                        adapter.setLoadState(if (list.hasMore) 1 else 0)
                                    }
                                }

                                override suspend fun failure(
                                    code: Int,
                                    msg: String,
                                    shouldCheckNetwork: Boolean
                                ) {
                                    withContext(Dispatchers.Main) {
                                        // A failed page leaves the existing rows and the cursor
                                        // untouched, so the next load-more resends the same
                                        // timestamp.
                                        adapter.setLoadState(3)
                                    }
                                }
                            }
                        }
                        .post()
                }
            }
        }
        // Opens the novel's detail screen, passing this screen's sourceType along with the row's
        // id and title.
        adapter.subscribeListener = object : NovelFeaturedMoreAdapter.SubscribeListener {
            override fun onItemClick(novelId: Long, novelTitle: String) {
                NovelDetailActivity.start(
                    this@NovelMoreActivity,
                    novelId,
                    sourceType,
                    novelTitle
                )
            }

            // subscribe is the row's current state: true sends an unsubscribe request and false a
            // subscribe request.
            override fun onSubscribe(
                novelId: Long,
                position: Int,
                subscribe: Boolean
            ) {
                // The row item is captured at click time and located again after the response to
                // update that row.
                val item = adapter.dataList[position]
                // This job is not stored in loadJob, so neither a refresh nor a page load cancels
                // it, and it can run alongside them.
                launch(Dispatchers.IO) {
                    if (subscribe) {
                        APIBuilder("api/novel/user/unLikeNovels")
                            .apply {
                                listener = object : HttpRequest.ResponseCallback() {
                                    override suspend fun success(data: String) {
                                        val result = JsonHelper.fromJson<APIModel>(data)
                                        // Only code 1000 counts as success; any other code goes to
                                        // failure with the server message, or an empty string when
                                        // that message is null.
                                        if (result.code == 1000) {
                                            // The event is posted from the IO coroutine before the
                                            // row is touched, so listeners elsewhere learn of the
                                            // change even if the row has left this list.
                                            EventBus.post(NovelSubscribeEvent(novelId, false))
                                            withContext(Dispatchers.Main) {
                                                item.subscribe = false
                                                // Identity search finds the row wherever it now
                                                // sits; after a refresh the old object is gone,
                                                // index is -1, and only the detached item's flag and
                                                // the toast change. The "subscribe" payload lets the
                                                // adapter rebind just that part.
                                                val index = adapter.dataList.indexOfFirst { it === item }
                                                if (index >= 0) adapter.notifyItemChanged(index, "subscribe")
                                                ToastHelper.showRes(R.string.novel_tips_unsubscribe)
                                            }
                                        } else {
                                            failure(result.code, result.msg ?: "", false)
                                        }
                                    }

                                    override suspend fun failure(
                                        code: Int,
                                        msg: String,
                                        shouldCheckNetwork: Boolean
                                    ) {
                                        withContext(Dispatchers.Main) {
                                            // Both non-1000 responses and request failures end
                                            // here; the row keeps its old subscribe state and only
                                            // the message is shown.
                                            this@NovelMoreActivity.hideProgress()
                                            ToastHelper.show(msg)
                                        }
                                    }
                                }
                            }
                            .postList("list", JSONArray().apply {
                                try {
                                    put(
                                        JSONObject().apply {
                                            put("novelId", novelId)
                                        }
                                    )
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            })
                    } else {
                        // Read on the IO dispatcher because it queries the local database; it
                        // sends the saved read record's readSpeed, or 0 when the novel has no
                        // record.
                        val readSpeed = AppDatabase.instance
                            .readRecordDao()
                            .findByNovelId(novelId)
                            ?.run {
                                readSpeed
                            } ?: 0
                        APIBuilder("api/novel/user/likeNovel")
                            .apply {
                                params["novelId"] = novelId
                                params["readSpeed"] = readSpeed
                                params["channelId"] = 0
                                params["sourceType"] = sourceType
                                // isFirst is added only when AppConstants holds a non-null value;
                                // every other parameter is always sent.
                                AppConstants.isFirst?.let {
                                    params["isFirst"] = it
                                }
                                params["sourceContent"] = ""
                            }
                            .apply {
                                listener = object : HttpRequest.ResponseCallback() {
                                    override suspend fun success(data: String) {
                                        val result = JsonHelper.fromJson<APIModel>(data)
                                        if (result.code == 1000) {
                                            EventBus.post(NovelSubscribeEvent(novelId, true))
                                            withContext(Dispatchers.Main) {
                                                item.subscribe = true
                                                val index = adapter.dataList.indexOfFirst { it === item }
                                                if (index >= 0) adapter.notifyItemChanged(index, "subscribe")
                                                ToastHelper.showRes(R.string.novel_tips_subscribe)
                                            }
                                        } else {
                                            failure(result.code, result.msg ?: "", false)
                                        }
                                    }

                                    override suspend fun failure(
                                        code: Int,
                                        msg: String,
                                        shouldCheckNetwork: Boolean
                                    ) {
                                        withContext(Dispatchers.Main) {
                                            this@NovelMoreActivity.hideProgress()
                                            ToastHelper.show(msg)
                                        }
                                    }
                                }
                            }
                            .post()
                    }
                }
            }
        }
    }

    /**
     * Hides the error view first and then reloads with the placeholder shown.
     */
    override fun onRetry() {
        emptyView?.container?.visibility = View.GONE
        loadData(true)
    }

    /**
     * Created on the first failure that finds the list empty, by inflating errorStub, and reused
     * afterwards because a ViewStub can be inflated only once.
     */
    private var emptyView: EmptyStateBinding? = null
    /**
     * Holds the latest first-page load or load-more page; only one of them is tracked at a time.
     */
    private var loadJob: Job? = null
    /**
     * Cancels any pending load; initData true also shows the loading placeholder, while
     * pull-to-refresh passes false and keeps the current rows visible until the response arrives.
     */
    fun loadData(initData: Boolean) {
        loadJob?.cancel(null)
        if (initData) {
            loadStateHelper?.show()
        }
        // Reset before the launch so the request asks for page one and the cursor from earlier
        // pages is discarded.
        lastTimestamp = 0
        loadJob = launch(Dispatchers.IO) {
            APIBuilder("api/novel/find/home/more")
                .apply {
                    params["type"] = novelType
                    category?.let {
                        params["category"] = it
                    }
                    params["timestamp"] = lastTimestamp
                }
                .apply {
                    listener = object : HttpRequest.ResponseCallback() {
                        override suspend fun success(data: String) {
                            val list =
                                JsonHelper.fromJson<BaseListViewModel.ModelBaseList<ModelNovelFeaturedMore>>(
                                    data
                                )
                            lastTimestamp = list.timestamp
                            withContext(Dispatchers.Main) {
                                // The refresh indicator and the placeholder are both cleared,
                                // whichever way the load was started.
                                binding.refreshLayout.finishRefresh()
                                loadStateHelper?.hide()
                                adapter.setLoadState(if (list.hasMore) 1 else 0)
                                // The whole list is replaced and every row rebound; row objects
                                // from earlier pages are dropped, so pending subscribe callbacks
                                // for them find no index.
                                adapter.dataList.clear()
                                adapter.dataList.addAll(list.data)
                                adapter.notifyDataSetChanged()
                                // Hides an error view left by an earlier failed load.
                                emptyView?.container?.visibility = View.GONE
                            }
                        }

                        override suspend fun failure(
                            code: Int,
                            msg: String,
                            shouldCheckNetwork: Boolean
                        ) {
                            withContext(Dispatchers.Main) {
                                binding.refreshLayout.finishRefresh()
                                loadStateHelper?.hide()
                                // The error view appears only when there are no rows to show; if
                                // rows are present they stay visible and the failure is reported
                                // only by the toast.
                                if (adapter.dataList.size == 0) {
                                    if (emptyView != null) {
                                        NetworkErrorUtil.showError(
                                            this@NovelMoreActivity,
                                            emptyView,
                                            code,
                                            msg,
                                            shouldCheckNetwork,
                                            true
                                        )
                                    } else {
                                        // The first failure inflates the stub and gives it a white
                                        // background; this call passes false as the last argument,
                                        // while reusing the existing view passes true.
                                        emptyView = EmptyStateBinding.bind(
                                            binding.errorStub.inflate()
                                        )
                                        emptyView?.container?.setBackgroundResource(R.color.white)
                                        NetworkErrorUtil.showError(
                                            this@NovelMoreActivity,
                                            emptyView,
                                            code,
                                            msg,
                                            shouldCheckNetwork,
                                            false
                                        )
                                    }
                                } else {
                                    emptyView?.container?.visibility = View.GONE
                                }
                                // Shown on every failure, in addition to any error view.
                                ToastHelper.show(msg)
                            }
                        }
                    }
                }
                .post()
        }
    }

    override fun observeViewModel() {
        // Reads the type and source extras, then starts the first load with the placeholder;
        // novelType must be set here, before loadData builds its request.
        novelType = intent.getIntExtra("type", DEFAULT_TYPE)
        sourceType = intent.getIntExtra(
            "source_type",
            83
        )
        loadData(true)
    }
}
