/*
 * Shows a refreshable, paged list of ModelSub items fetched from the user sublist endpoint, using
 * a timestamp string as the page cursor. loadData resets the cursor to "0", bumps a generation
 * counter and requests the first page, while the adapter's load-more callback calls requestTopics
 * with the cursor left by the previous response. Each response is parsed on the IO dispatcher,
 * then the adapter list is replaced or appended on the main thread. Join events received through
 * the event bus reload at once when the screen is resumed, or are deferred to onResume. The bus
 * registration made in initCustom is undone in destroy.
 */
package com.elnonix.manga.community.activities

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.community.databinding.ActivityPtrRecyclerviewCommunityBinding
import com.elnonix.manga.community.fragment.topics.TopicsFragment
import com.elnonix.manga.community.model.ModelSub
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.util.EventBusHelper
import unnamed.SubscribeEvent as JoinEvent
import unnamed.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType

class MyTopicsActivity :
    BaseActivity<ActivityPtrRecyclerviewCommunityBinding>(ActivityPtrRecyclerviewCommunityBinding::inflate) {

    companion object {
        /**
         * Its string form "0" is the cursor value that marks a first-page request, both when
         * sending and when deciding whether to clear the list.
         */
        private const val FIRST_PAGE = 0
    }

    /**
     * Set by joinChanged while the activity is not resumed, then read and cleared by onResume so
     * several events collapse into one reload.
     */
    private var needRefresh = false

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the lifecycle check and loadData's
     * view calls run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun joinChanged(join: JoinEvent) {
        // While the page is paused the refresh is deferred to onResume
        if (!lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            needRefresh = true
        } else {
            needRefresh = false
            loadData()
        }
    }

    private val adapter = MyTopicsAdapter()

    /**
     * Replaced after every successful response by that response's timestamp, or by "0" when the
     * response has none.
     */
    private var lastTimestamp: String? = "0"

    // Bumped by loadData so responses to requests sent before a refresh are ignored
    @Volatile
    private var loadGeneration = 0

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    override fun destroy() {
        EventBusHelper.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            loadData()
        }
    }

    override fun initCustom() {
        toolbar?.title = getString(R.string.my_topics)
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = adapter
        EventBusHelper.register(this)
    }

    override fun initData() = loadData()

    fun loadData() {
        lastTimestamp = "0"
        // Every request launched earlier captured the old value, so its success callback now
        // returns without touching the list.
        loadGeneration++
        binding.srlContainer.autoRefreshAnimationOnly()
        requestTopics()
    }

    // Requests the page after lastTimestamp; "0" requests the first page
    private fun requestTopics() {
        // Captured before launching, e.g. a request sent with generation 3 is dropped if a
        // pull-to-refresh raises loadGeneration to 4 before it returns.
        val generation = loadGeneration
        // Copied so the first-page check below uses the cursor this request was sent with, even if
        // lastTimestamp changes while it is in flight.
        val requestTimestamp = lastTimestamp ?: "0"
        launch(Dispatchers.IO) {
            APIBuilder("api/community/user/sublist").apply {
                method = 1
                params["timestamp"] = requestTimestamp
                params["type"] = 2
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(json: String) {
                        if (generation != loadGeneration) return
                        // Reads the first type argument of the anonymous TypeToken's generic
                        // superclass, giving the full ModelBaseList4TimeString<ModelSub> type for
                        // Gson; the fallback is the raw class without the ModelSub argument.
                        val type =
                            ((object :
                                TypeToken<BaseListViewModel.ModelBaseList4TimeString<ModelSub>>() {}).javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                                ?: (BaseListViewModel.ModelBaseList4TimeString::class.java)
                        val modelBaseList4TimeString =
                            GsonUtil.gson.fromJson<BaseListViewModel.ModelBaseList4TimeString<ModelSub>>(json, type)

                        // isPagination comes from the cursor this request was sent with,
                        // since "0" is what marks a first-page request.
                        val isPagination = requestTimestamp != FIRST_PAGE.toString()
                        // With a null timestamp the cursor returns to "0", so the next load-more
                        // request is treated as a first page and clears the list.
                        lastTimestamp = modelBaseList4TimeString.timestamp ?: FIRST_PAGE.toString()
                        withContext(Dispatchers.Main) {
                            adapter.setLoadMode(if (modelBaseList4TimeString.nextPage) 1 else 0)
                            adapter.isLoading = false
                            // A first page replaces the current items, while a later page is
                            // appended after them.
                            if (!isPagination) adapter.topics.clear()
                            adapter.topics.addAll(modelBaseList4TimeString.list)
                            adapter.notifyDataSetChanged()
                            if (!isPagination) {
                                // Only loadData starts the refresh animation, so it finishes here only
                                // on the first-page path. The failure path finishes it for both kinds
                                // of request.
                                binding.srlContainer.finishRefresh()
                            }
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
                        withContext(Dispatchers.Main) {
                            ToastUtil.show(msg)
                            binding.srlContainer.finishRefresh()
                            adapter.setLoadMode(3)
                        }
                    }
                }
            }.post()
        }
    }

    override fun setListener() {
        binding.srlContainer.setOnRefreshListener { loadData() }
        adapter.listener = OnItemClickListener<ModelSub> { item ->
            startActivity(
                Intent().setClassName(this@MyTopicsActivity, TopicsFragment.TOPIC_DETAIL)
                    .putExtra("subject_id", item.id)
                    .putExtra("source_type", 0)
            )
        }
        // Load-more leaves loadGeneration unchanged and continues from the current lastTimestamp.
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                requestTopics()
            }
        }
    }
}
