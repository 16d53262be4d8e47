package com.elnonix.manga.community.activities

import androidx.datastore.preferences.protobuf.f0_2
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.elnonix.manga.community.R
import com.elnonix.manga.community.databinding.ActivityPtrRecyclerviewCommunityBinding
import com.elnonix.manga.community.model.ModelSub
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.util.EventBusHelper
import unnamed.SubscribeEvent as JoinEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.toastShort
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType

class MyTopicsActivity :
    BaseActivity<ActivityPtrRecyclerviewCommunityBinding>(ActivityPtrRecyclerviewCommunityBinding::inflate) {

    companion object {
        private const val FIRST_PAGE = 0
    }

    override val swipeBackEnabled: Boolean
        get() = true

    private var needRefresh = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun joinChanged(join: JoinEvent) {
        // While the page is paused the refresh is deferred to onResume
        if (isPaused) {
            needRefresh = true
        } else {
            needRefresh = false
            loadData()
        }
    }

    private val adapter = MyTopicsAdapter()

    private var lastTimestamp: String? = "0"

    override fun close() {
        finish()
    }

    override fun unregister() {
        EventBusHelper.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            // The flag is cleared before loading, so any number of JoinEvents received while
            // paused lead to a single reload.
            needRefresh = false
            loadData()
        }
    }

    override fun initView() {
        ScreenUtils.initSystemBar(this)
        toolbar?.title = getString(R.string.my_topics)
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = adapter
        // This registration is paired with EventBusHelper.unregister in unregister().
        EventBusHelper.register(this)
    }

    override fun loadData() {
        // Resetting the cursor makes the response replace the list instead of appending to it.
        lastTimestamp = "0"
        binding.srlContainer.l()
        requestTopics()
    }

    // Requests the page after lastTimestamp; "0" requests the first page
    private fun requestTopics() {
        launch(Dispatchers.IO) {
            APIBuilder("api/community/user/sublist").apply {
                postMode = 1
            }.addBody("timestamp", lastTimestamp)
                .addBody("type", 2)
                .setResponseListener(object : HttpRequest.ResponseListener() {
                    override suspend fun onSuccess(json: String) {
                        // If the generic argument cannot be read, parsing falls back to the raw
                        // ModelBaseList4TimeString class.
                        val type =
                            ((object :
                                TypeToken<BaseListViewModel.ModelBaseList4TimeString<ModelSub>>() {}).javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                                ?: (BaseListViewModel.ModelBaseList4TimeString::class.java)
                        val modelBaseList4TimeString =
                            (f0_2.l(json, type) as BaseListViewModel.ModelBaseList4TimeString<ModelSub>)

                        // isPagination must be read before lastTimestamp is overwritten below,
                        // since "0" is what marks a first-page request.
                        val isPagination = lastTimestamp != FIRST_PAGE.toString()
                        // A null timestamp in the response resets the cursor to "0", so the next
                        // load-more is treated as a first page and replaces the list.
                        lastTimestamp = modelBaseList4TimeString.timestamp ?: FIRST_PAGE.toString()
                        withContext(Dispatchers.Main) {
                            adapter.setLoadMode(if (modelBaseList4TimeString.hasMore) 1 else 0)
                            if (isPagination) {
                                adapter.addData(modelBaseList4TimeString.list)
                            } else {
                                adapter.setData(modelBaseList4TimeString.list)
                                // Only loadData calls srlContainer.l(), so p() follows it only on
                                // the first-page path. The failure path calls p() for both kinds
                                // of request.
                                binding.srlContainer.p()
                            }
                        }
                    }

                    override suspend fun onFailure(code: Int, msg: String, flag: Boolean) {
                        withContext(Dispatchers.Main) {
                            msg.toastShort()
                            binding.srlContainer.p()
                            // Failure sets load mode 3, which differs from the 1 or 0 set from
                            // hasMore on success.
                            adapter.setLoadMode(3)
                        }
                    }
                }).sync()
        }
    }

    override fun bindListeners() {
        binding.srlContainer.b0 = OnRefreshListener { loadData() }
        adapter.onItemClickListener = object : OnItemClickListener<ModelSub> {
            override fun onItemClick(item: ModelSub) {
                TopicDetailActivity.start(
                    this@MyTopicsActivity,
                    item.id,
                    sourcePage,
                    sourcePageId
                )
            }
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                requestTopics()
            }
        }
    }
}
