/*
 * A screen that lists novels for a type and category taken from its intent, fetched page by page
 * from "api/novel/find/home/more". loadData requests the first page with timestamp 0 and replaces
 * the rows. loadMore sends the timestamp from the last response to get the next page and appends
 * it. The two share loadGeneration, so a page that arrives after a refresh is dropped. The like
 * and unlike buttons call the server, then post a NovelSubscribeEvent and update the matching row.
 */
package com.elnonix.manga.activities.novel

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.constant.AppConfig
import ua.GsonHolder
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.util.EventBusHelper
import ma.ApiCallback
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.SkeletonScreen
import unnamed.toast
import unnamed.toastMsg
import ab.DisplayUtils
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.novel.ModelNovelFeaturedMore
import com.elnonix.manga.novel.NovelDetailActivity
import events.NovelSubscribeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.SkeletonConfig

class NovelMoreActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    companion object {
        /**
         * The extra keys must match the ones read in initCustom ("category") and initData ("type",
         * "source_type").
         */
        fun createIntent(
            context: Context,
            type: Int,
            category: String,
            sourceType: Int
        ) = Intent(context, NovelMoreActivity::class.java).apply {
            putExtra("category", category)
            putExtra("type", type)
            putExtra("source_type", sourceType)
        }
    }

    private var type = 0
    private var category = ""
    /**
     * Paging cursor: 0 asks for the first page, and each accepted response replaces it with that
     * response's timestamp.
     */
    private var timestamp = 0L
    /**
     * Incremented by every loadData; loadMore captures it when it starts. For example, a loadMore
     * starts at 3, then a pull-to-refresh makes it 4, so the old page's callbacks see 3 != 4 and
     * change nothing.
     */
    private var loadGeneration = 0
    /**
     * Stays null until the first failure with no rows inflates the vsError stub; it is then
     * reused.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    private val mAdapter = NovelMoreAdapter()
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Sent as sourceType when liking a novel and passed to the detail screen.
     */
    private var logSourceType = 0

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {
    }

    override fun initCustom() {
        DisplayUtils.setupWindow(this)
        binding.srlContainer.setPrimaryColors(
            ContextCompat.getColor(this, R.color.colorPrimary),
            ContextCompat.getColor(this, R.color.color_d79e30)
        )
        // An empty string is used when the extra is absent; the same value becomes the toolbar
        // title and the request's category parameter.
        category = intent.getStringExtra("category") ?: ""
        toolbar?.title = category
        binding.rvContainer.let {
            it.adapter = mAdapter
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            // Placeholder rows shown while the first page is loading
            val builder = SkeletonConfig(it)
            builder.adapter = mAdapter
            builder.itemLayout = R.layout.item_common_more_skeleton
            skeletonScreen = SkeletonScreen(builder)
        }
    }

    override fun initData() {
        type = intent.getIntExtra("type", 0)
        // Falls back to 83 when the intent has no "source_type".
        logSourceType = intent.getIntExtra("source_type", 83)
        loadData()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The error view is hidden before the reload so the skeleton rows, not the old error, show
        // while loading.
        errorBinding?.root?.visibility = View.GONE
        loadData()
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            // Passes false, so the pull-to-refresh indicator stands in for the skeleton; both
            // loadData callbacks finish the refresh.
            loadData(false)
        }
        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // The screen's loadMore: inside the listener a bare loadMore() is the listener's
                // own, which calls onLoadMore again.
                this@NovelMoreActivity.loadMore()
            }
        })
        mAdapter.setOnItemClickListener(object : NovelMoreAdapter.OnItemClickListener {
            override fun onItemClick(novelId: Long, cover: String) {
                // The cover string comes from the clicked row and goes straight to the detail
                // screen with the id and logSourceType.
                NovelDetailActivity.start(this@NovelMoreActivity, novelId, logSourceType, cover)
            }

            override fun onSubscribeClick(novelId: Long, isSubscribed: Boolean, position: Int) {
                doSubscribe(novelId, isSubscribed)
            }
        })
    }

    /**
     * isSubscribed is the row's current state, so true sends an unlike and false sends a like. The
     * novel's row changes only after the server accepts the request; it is looked up then, as a
     * refresh in between may have replaced the rows.
     */
    private fun doSubscribe(novelId: Long, isSubscribed: Boolean) {
        if (isSubscribed) {
            // The unlike endpoint takes a list, here holding one object with the novelId, sent
            // below as the "list" parameter.
            val array = JSONArray()
            try {
                JSONObject().let {
                    it.put("novelId", novelId)
                    array.put(it)
                }
            } catch (_: JSONException) {
            }
            ApiRequest("api/novel/user/unLikeNovels").run {
                callback = object : ApiCallback() {
                    override fun onFailure(code: Int, msg: String, showError: Boolean) {
                        runOnUiThread {
                            hideProgress()
                            msg.toast()
                        }
                    }

                    // Only code 1000 reaches onSuccess; other codes go to onFailure, which hides
                    // the progress and toasts the message.
                    override fun onSuccess(response: String) {
                        // The event is posted from the callback itself, before the row update that
                        // runs on the UI thread.
                        EventBusHelper.postEvent(NovelSubscribeEvent(novelId, false))
                        runOnUiThread {
                            mAdapter.updateSubscribeState(novelId, false)
                            toastMsg(R.string.moved_from_history)
                        }
                    }
                }
                addArrayParam("list", array)
                post()
            }
        } else {
            // Launched on the IO dispatcher because the history lookup is a database query.
            launch(Dispatchers.IO) {
                // readSpeed is the chapter index saved in this novel's reading history, or 0 when
                // there is no history row.
                val readSpeed = AppDatabase.instance.novelHistoryDao().queryByNovelId(novelId)?.chapterIndex ?: 0
                ApiRequest("api/novel/user/likeNovel").run {
                    addParam("novelId", novelId)
                    addParam("readSpeed", readSpeed)
                    addParam("channelId", 0)
                    addParam("sourceType", logSourceType)
                    addParam("isFirst", AppConfig.isFirstOpen)
                    addParam("sourceContent", "")
                    callback = object : ApiCallback() {
                        override fun onFailure(code: Int, msg: String, showError: Boolean) {
                            runOnUiThread {
                                hideProgress()
                                msg.toast()
                            }
                        }

                        // As with unlike, the row is only marked subscribed once the server
                        // accepts the request.
                        override fun onSuccess(response: String) {
                            EventBusHelper.postEvent(NovelSubscribeEvent(novelId, true))
                            runOnUiThread {
                                mAdapter.updateSubscribeState(novelId, true)
                                toastMsg(R.string.been_added_into_history)
                            }
                        }
                    }
                    post()
                }
            }
        }
    }

    /**
     * showLoading is true by default, so the skeleton shows; pull-to-refresh passes false instead.
     */
    private fun loadData(showLoading: Boolean = true) {
        if (showLoading) {
            skeletonScreen?.show()
        }
        // Raised before the request goes out, so any loadMore still in flight is discarded when it
        // returns.
        loadGeneration++
        timestamp = 0
        ApiRequest("api/novel/find/home/more").run {
            setTag(javaClass.simpleName)
            addParam("type", type)
            addParam("category", category)
            addParam("timestamp", timestamp)
            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, showError: Boolean) {
                    runOnUiThread {
                        loadFailed(code, msg, showError)
                        msg.toast()
                    }
                }

                override fun onSuccess(response: String) {
                    val data = GsonHolder.fromJson<BaseListViewModel.ModelBaseList<ModelNovelFeaturedMore>>(response)
                    // timestamp is replaced here without a generation check, so the next loadMore
                    // continues after this first page.
                    timestamp = data.timestamp
                    runOnUiThread {
                        binding.srlContainer.finishRefresh()
                        skeletonScreen?.hide()
                        // Load mode 1 when the response says there is a next page, otherwise 0; a
                        // failed loadMore sets 3.
                        mAdapter.setLoadMode(if (data.nextPage) 1 else 0)
                        // setData replaces the rows, whereas loadMore appends with addData.
                        mAdapter.setData(data.list)
                        errorBinding?.root?.visibility = View.GONE
                    }
                }
            }
            post()
        }
    }

    /**
     * The error view appears only when the list has no rows; if rows exist they stay visible and
     * the error view is hidden.
     */
    private fun loadFailed(code: Int, msg: String, showError: Boolean) {
        binding.srlContainer.finishRefresh()
        skeletonScreen?.hide()
        if (mAdapter.getDataCount() == 0) {
            errorBinding?.apply {
                ErrorViewHelper.showError(this@NovelMoreActivity, this, code, msg, showError, true)
            } ?: run {
                errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate()).apply {
                    root.setBackgroundResource(R.color.white)
                    ErrorViewHelper.showError(this@NovelMoreActivity, this, code, msg, showError, false)
                }
            }
        } else {
            errorBinding?.root?.visibility = View.GONE
        }
    }

    private fun loadMore() {
        // Snapshot of the generation for this request, compared in both callbacks below.
        val generation = loadGeneration
        ApiRequest("api/novel/find/home/more").run {
            setTag(javaClass.simpleName)
            addParam("type", type)
            addParam("category", category)
            addParam("timestamp", timestamp)
            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, showError: Boolean) {
                    runOnUiThread {
                        // A failure from before a refresh leaves the new list's load mode
                        // untouched.
                        if (generation != loadGeneration) return@runOnUiThread
                        mAdapter.setLoadMode(3)
                    }
                }

                override fun onSuccess(response: String) {
                    val data = GsonHolder.fromJson<BaseListViewModel.ModelBaseList<ModelNovelFeaturedMore>>(response)
                    runOnUiThread {
                        if (generation != loadGeneration) return@runOnUiThread
                        // The cursor advances only for the current generation, so a stale page
                        // cannot move paging past the refreshed list.
                        timestamp = data.timestamp
                        mAdapter.addData(data.list)
                        mAdapter.setLoadMode(if (data.nextPage) 1 else 0)
                    }
                }
            }
            post()
        }
    }

    override fun back() {
        // Closes the screen directly with finish().
        finish()
    }
}
