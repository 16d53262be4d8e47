/*
 * Hosts the tag detail list. It reads a tag id, filter type and trending flag from its arguments,
 * then builds the presenter and adapter and starts a refresh after init. Refreshes go through the
 * presenter. Load-more requests are built here from the presenter's timestamp, tagId and
 * filterType, and pull-to-refresh stays off until readMoreComplete or loadMoreFailed. Subscribe
 * toggles send like or unlike requests carrying the clicked position. subscribeSuccess and
 * cancelSubscribeSuccess hand that position to the adapter. SubscribeEvents from the event bus are
 * passed on to the adapter as well.
 */
package com.elnonix.manga.fragments.detail

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ActivityNavigator
import unnamed.AppSettings
import app.main.core.base.event.EventBusManager
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import app.lib.core.data.db.BookmarkStore
import unnamed.SubscribeEvent
import app.main.core.model.request.MangaPayload
import com.elnonix.manga.model.featured.ModelFeaturedMore as MoreItem
import app.main.core.presenter.tag.LoadMoreCallback
import app.main.core.presenter.tag.SubscribeCallback
import app.main.core.presenter.tag.TagDetailPresenter
import app.main.core.presenter.tag.TagDetailView
import com.elnonix.manga.novel.UnsubscribeCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import kotlinx.android.synthetic.main.fragment_tag_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.elnonix.manga.libbase.util.ImageLoader

class TagDetailFragment : BaseFragment(), TagDetailView {

    private var mAdapter: TagDetailAdapter? = null
    private var mPresenter: TagDetailPresenter? = null
    private var vErrorView: View? = null
    /**
     * Chooses which of two source values onItemClick passes to DetailActivity.
     */
    private var isTrending = false

    override fun setLayoutId(): Int = R.layout.fragment_tag_detail

    override fun afterInit() {
        super.afterInit()
        // Shows the spinner before refreshing. refreshComplete and loadDataFailed turn it off.
        srl_container.isRefreshing = true
        mPresenter?.refresh()
    }

    override fun init() {
        // All setup needs both arguments and a context. Without them, the presenter and adapter
        // stay null, every later ?. call does nothing, and the event bus registration is skipped.
        arguments?.let { b ->
            val tagId = b.getLong("tag_id")
            val filterType = b.getInt("filter_type")
            isTrending = b.getBoolean("is_trending")
            context?.let {
                srl_container.setColorSchemeColors(
                    ContextCompat.getColor(it, R.color.colorAccent),
                    ContextCompat.getColor(it, R.color.colorPrimary)
                )

                mPresenter = TagDetailPresenter(this, tagId, filterType)
                rv_container.run {
                    layoutManager = LinearLayoutManager(it).apply {
                        orientation = RecyclerView.VERTICAL
                    }
                    mAdapter = TagDetailAdapter(it)
                    adapter = mAdapter
                }
                EventBusManager.register(this)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        srl_container.setOnRefreshListener {
            mPresenter?.refresh()
        }
        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // Blocks pull-to-refresh while a page request is out. It is re-enabled in
                // readMoreComplete and loadMoreFailed.
                srl_container.isEnabled = false
                mPresenter?.let {
                    val request = ApiRequest("api/new/find/tags/find")
                    request.setHttpTag(it.getView()?.httpTag)
                    request.addParam("timestamp", it.timestamp)
                    request.addParam("id", it.tagId)
                    request.addParam("filterType", it.filterType)
                    request.callback = LoadMoreCallback(it)
                    request.execute()
                }
            }
        })
        mAdapter?.setOnItemClickListener(object : TagDetailAdapter.OnItemClickListener {
            override fun onItemClick(mangaId: String, cover: String) {
                context?.let {
                    val intent = DetailActivity.newIntent(
                        it,
                        mangaId,
                        if (isTrending) {
                            78
                        } else {
                            59
                        },
                        cover
                    )
                    ActivityNavigator.startActivity(this@TagDetailFragment, intent)
                }
            }

            override fun onSubscribeClick(mangaId: String, isSubscribed: Boolean, position: Int) {
                mPresenter?.let {
                    // isSubscribed is the toggle's selected state at click time, so true leads to
                    // the unlike request.
                    if (isSubscribed) {
                        val array = JSONArray()
                        try {
                            val obj = JSONObject()
                            obj.put("mangaId", mangaId)
                            array.put(obj)
                        } catch (e: JSONException) {
                            // the request is still sent with whatever the array holds
                        }
                        val request = ApiRequest("api/new/user/unLikeBooks")
                        request.callback = UnsubscribeCallback(it, mangaId, position)
                        request.executeWithArray("list", array)
                    } else {
                        // Sends the bookmarked chapter index when a bookmark exists, and 0
                        // otherwise.
                        val chapterIndex = BookmarkStore.findByMangaId(mangaId)?.chapterIndex ?: 0
                        FirebaseAnalytics.getInstance(ImageLoader.getAppContext()).logEvent("favorite", null)
                        val list = ArrayList<MangaPayload>()
                        list.add(MangaPayload(mangaId, chapterIndex))
                        // Sends "0" as the user id when no token is stored.
                        val userId = if (AppSettings.userToken.isBlank()) "0" else AppSettings.userId
                        val channel = ChannelUtils.getChannel()
                        val request = ApiRequest("api/new/user/likeBooks")
                        request.addParam("channelId", 0)
                        request.addParam("sourceType", 59)
                        request.addParam("isFirst", AppSettings.isFirst)
                        request.addParam("sourceContent", "")
                        request.addParam("list", list)
                        request.callback = SubscribeCallback(it, userId, channel, mangaId, position)
                        request.execute()
                    }
                }
            }
        })
    }

    override fun loadDataFailed(code: Int, msg: String, showRetry: Boolean) {
        srl_container.isRefreshing = false
        // The error view appears only when the adapter has no rows at all, which happens only
        // before the first setData. After an empty load there is 1 row, so a later failure only
        // hides the error view.
        if ((mAdapter?.itemCount ?: 0) == 0) {
            // True when the error view already exists, so it is passed on to showErrorView as a
            // repeat.
            val refresh = vErrorView != null
            if (vErrorView == null) {
                // Inflates the ViewStub once and keeps the result for later failures.
                vErrorView = vs_error.inflate()
                vErrorView?.let { v ->
                    v.setBackgroundResource(R.color.white)
                }
            }
            ErrorViewHelper.showErrorView(this, vErrorView, code, msg, showRetry, refresh)
        } else {
            vErrorView?.visibility = View.GONE
        }
    }

    override fun refreshComplete(mores: List<MoreItem>, hasMore: Boolean) {
        srl_container.isRefreshing = false
        // The load mode is set to 1 when more pages exist, and to 0 otherwise.
        mAdapter?.loadMode = if (hasMore) {
            1
        } else {
            0
        }
        mAdapter?.setData(mores)
        vErrorView?.visibility = View.GONE
    }

    override fun readMoreComplete(mores: List<MoreItem>, hasMore: Boolean) {
        srl_container.isEnabled = true
        mAdapter?.loadMode = if (hasMore) {
            1
        } else {
            0
        }
        mAdapter?.addData(mores)
    }

    override fun loadMoreFailed() {
        srl_container.isEnabled = true
        // Sets load mode 3 after a failed page load.
        mAdapter?.loadMode = 3
    }

    override fun subscribeSuccess(position: Int) {
        // The position is the one onSubscribeClick was given.
        mAdapter?.updateSubscribeState(position, true)
    }

    override fun cancelSubscribeSuccess(position: Int) {
        mAdapter?.updateSubscribeState(position, false)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        srl_container.isRefreshing = true
        mPresenter?.refresh()
    }

    override fun destroy() {
        EventBusManager.unregister(this)
        rv_container.clearOnScrollListeners()
        // Clears the presenter's pending disposables when the fragment is torn down.
        mPresenter?.disposables?.clear()
    }

    /**
     * Delivered on the main thread, so the adapter is only touched from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: SubscribeEvent) {
        mAdapter?.subscribeChange(subscribe.mangaId, subscribe.isSubscribed)
    }

    companion object
}
