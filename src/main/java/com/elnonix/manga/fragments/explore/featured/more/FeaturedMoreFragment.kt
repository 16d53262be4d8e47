/*
 * Shows a paged vertical list of featured items loaded by a FeaturedMorePresenter and feeds the
 * presenter's results into a FeaturedMoreAdapter. Launch values come from the arguments Bundle
 * written by newInstance and are read in init, which has to run before setListener and afterInit
 * because both use the presenter and adapter it creates. afterInit starts the first refresh, and
 * pull-to-refresh and the adapter's load-more hook also call the presenter, which answers through
 * the FeaturedMoreView callbacks below. The swipe layout is disabled while a next page loads and
 * enabled again on completion or failure.
 */
package com.elnonix.manga.fragments.explore.featured.more

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.model.featured.ModelFeaturedMore as MoreItem
import app.common.core.ui.explore.featured.more.FeaturedMorePresenter
import app.common.core.ui.explore.featured.more.FeaturedMoreView
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/**
 * A simple [BaseFragment] subclass.
 * Use the [FeaturedMoreFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class FeaturedMoreFragment : BaseFragment<ViewBinding>({ inflater, parent, attach ->
    inflater.inflate(R.layout.fragment_featured_more, parent, attach).let { root -> ViewBinding { root } }
}), FeaturedMoreView {
    // Each access looks the view up again in the current binding's root, so these throw if used
    // while binding is null or the id is absent from the inflated layout.
    private val srl_container get() = binding!!.root.findViewById<SwipeRefreshLayout>(R.id.srl_container)!!
    private val rv_container get() = binding!!.root.findViewById<RecyclerView>(R.id.rv_container)!!
    private val vs_error get() = binding!!.root.findViewById<ViewStub>(R.id.vs_error)!!
    private var mPresenter: FeaturedMorePresenter? = null
    private var vErrorView: View? = null
    private var mAdapter: FeaturedMoreAdapter? = null
    private var channelId: Long = 0
    private var mCategory = ""
    private var mBookTags = ArrayList<String>()
    private var logSourceType: Int = 0
    private var mSourceType = 0
    private var mSortType = 0

    fun setLayoutId(): Int {
        return 2131493307
    }

    override fun init() {
        arguments?.let {
            mSourceType = it.getInt("featured_type")
            mSortType = it.getInt("type")
            channelId = it.getLong("channel_id", 0)
            // Missing keys fall back to 9 for logSourceType, 0 for channelId, an empty string for
            // category and an empty list for bookTags, while the two Int keys without a default
            // give 0.
            logSourceType = it.getInt("source_type", 9)
            mCategory = it.getString("category", "")
            mBookTags = it.getStringArrayList("bookTags") ?: arrayListOf()
        }

        // Without a context this whole block is skipped, so mPresenter and mAdapter stay null and
        // the later ?. calls do nothing.
        context?.apply {
            srl_container.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.button_normal),
                ContextCompat.getColor(this, R.color.button_color_press)
            )
            // The fragment is passed as the presenter's view, which is how refreshComplete,
            // readMoreComplete and the other callbacks get called.
            mPresenter = FeaturedMorePresenter(this@FeaturedMoreFragment, channelId, logSourceType, mSortType, mSourceType, mCategory, mBookTags)

            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rv_container.layoutManager = layoutManager
            mAdapter = FeaturedMoreAdapter(this, logSourceType)
            rv_container.adapter = mAdapter
        }
    }

    override fun setListener() {
        super.setListener()

        srl_container.setOnRefreshListener {
            mPresenter?.refresh()
        }
        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // Blocks a pull-to-refresh while the next page is loading; readMoreComplete and
                // loadMoreFailed enable it again.
                srl_container.isEnabled = false
                mPresenter?.readMore()
            }
        })
        mAdapter?.setOnItemClickListener(object : FeaturedMoreAdapter.OnItemActionListener {
            override fun onItemClick(mangaId: String,  cover: String) {
                context?.also {
                    val intent = DetailActivity.newIntent(it, mangaId, logSourceType, cover = cover)
                    ActivityNavigator.startActivity(this@FeaturedMoreFragment, intent)
                }
            }

            override fun onSubscribeClick(mangaId: String, subscribe: Boolean, position: Int) {
                mPresenter?.subscribe(mangaId, subscribe, position)
            }
        })
    }

    override fun afterInit() {
        super.afterInit()
        srl_container.isRefreshing = true
        mPresenter?.refresh()
    }

    override fun refreshComplete(mores: List<MoreItem>, hasMore: Boolean) {
        srl_container.isRefreshing = false
        // The load mode is 1 when the presenter reports more pages and 0 otherwise; loadMoreFailed
        // sets 3 instead.
        mAdapter?.setLoadMode(if (hasMore) {
            1
        } else {
            0
        })
        // A refresh replaces the whole list, and a successful one hides any error view left from
        // an earlier failure.
        mAdapter?.setData(mores.toMutableList())
        vErrorView?.visibility = View.GONE
    }

    override fun readMoreComplete(mores: List<MoreItem>, hasMore: Boolean) {
        srl_container.isEnabled = true
        mAdapter?.setLoadMode(if (hasMore) {
            1
        } else {
            0
        })
        // Unlike refreshComplete, a page result is appended to the existing items.
        mAdapter?.addData(mores.toMutableList())
    }

    override fun loadMoreFailed() {
        srl_container.isEnabled = true
        mAdapter?.setLoadMode(3)
    }

    fun refreshAfterNetworkRestore() {
        srl_container.isRefreshing = true
        mPresenter?.refresh()
    }

    override fun loadFailed(code: Int, msg: String, isRetry: Boolean) {
        srl_container.isRefreshing = false
        srl_container.isEnabled = true
        // The error view is shown only when the list is empty; if items are already on screen,
        // they stay and the error view is hidden.
        if ((mAdapter?.getDataCount() ?: 0) == 0) {
            var isExists = true
            // A ViewStub can be inflated only once, so the inflated view is kept in vErrorView and
            // reused, and isExists tells ErrorViewHelper whether it was just created.
            if (vErrorView == null) {
                vErrorView = vs_error.inflate()
                vErrorView?.setBackgroundResource(R.color.white)
                isExists = false
            }
            ErrorViewHelper.show(this, vErrorView?.let { v -> ViewBinding { v } }, code, msg, isRetry, isExists)
        } else {
            vErrorView?.visibility = View.GONE
        }
    }

    override fun destroy() {
        // Drops scroll listeners and lets the presenter release its own work when the fragment is
        // destroyed.
        rv_container.clearOnScrollListeners()
        mPresenter?.destroy()
    }

    override fun subscribeSuccess(position: Int) {
        mAdapter?.updateSubscribeState(position, true)
    }

    override fun cancelSubscribeSuccess(position: Int) {
        mAdapter?.updateSubscribeState(position, false)
    }

    companion object {
        /**
         * The keys do not match the parameter names: sourceType is stored under featured_type and
         * read back into mSourceType, type becomes mSortType, and logSourceType goes under
         * source_type.
         */
        fun newInstance(logSourceType: Int, channelId: Long, sourceType: Int, type: Int, category: String, bookTags: ArrayList<String>): FeaturedMoreFragment {
            val arg = Bundle()
            arg.putLong("channel_id", channelId)
            arg.putInt("featured_type", sourceType)
            arg.putInt("type", type)
            arg.putInt("source_type", logSourceType)
            arg.putString("category", category)
            arg.putStringArrayList("bookTags", bookTags)
            val fragment = FeaturedMoreFragment()
            fragment.arguments = arg
            return fragment
        }
    }
}
