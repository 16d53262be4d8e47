/*
 * Serves pages that each hold a vertical RecyclerView of ranked comics, drawn by
 * FeaturedRankingAdapter. Each page's title is its item's name, and FeaturedRankingHolder uses
 * those titles to group pages into tabs. A page whose name matches the previous page's name counts
 * as a continuation, so its ranks do not restart at 1. Because getItemPosition returns
 * POSITION_NONE, the pager rebuilds every page after setData.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import lib.manga.common.model.featured.CollectionItem
import com.elnonix.manga.R

class FeaturedRankingVpAdapter(val mContext: Context, mRankingList: List<CollectionItem>,
                               val listener: NewFeaturedAdapter.OnItemClickListener?) : PagerAdapter() {
    private val mRankingList = ArrayList<CollectionItem>()

    init {
        this.mRankingList.addAll(mRankingList)
    }

    /**
     * A page is identified by its root view, which instantiateItem returns as the key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return mRankingList.size
    }

    /**
     * No page is matched to an item, so notifyDataSetChanged recreates them all.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mRankingList[position].name
    }

    // every page but the last leaves room for the next one to show
    override fun getPageWidth(position: Int): Float {
        return if (count != (position + 1)) {
            val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            (outMetrics.widthPixels - (62 * mContext.resources.displayMetrics.density + 0.5f).toInt()) * 1.0f / outMetrics.widthPixels
        } else {
            1.0f
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View) {
            container.removeView(`object`)
        }
    }

    /**
     * The inflated root view doubles as the page key checked by isViewFromObject.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createView(position)
        container.addView(view)
        return view
    }

    private fun createView(i: Int): View {
        val rootView = View.inflate(mContext, R.layout.layout_ranking_vp, null)
        val rv = rootView.findViewById<RecyclerView>(R.id.rv_container)
        val item = mRankingList[i]
        // a page continuing the previous page's list
        val first = if (i == 0) false else mRankingList[i].name == mRankingList[i - 1].name
        if (rv.adapter is FeaturedRankingAdapter) {
            (rv.adapter as FeaturedRankingAdapter).setData(item.list ?: emptyList(), first)
        } else {
            // The layout manager prefetches 10 rows when the list first shows.
            rv.layoutManager = LinearLayoutManager(mContext).apply { initialPrefetchItemCount = 10 }
            rv.isFocusable = false
            rv.isFocusableInTouchMode = false
            rv.adapter = FeaturedRankingAdapter(mContext, item.list ?: emptyList(), listener, first)
        }
        return rootView
    }

    fun setData(mRankingList: List<CollectionItem>) {
        this.mRankingList.clear()
        this.mRankingList.addAll(mRankingList)
        notifyDataSetChanged()
    }
}
