package com.elnonix.manga.activities.good

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.libbase.util.ImageLoader

/**
 * The covers of a prize for [GoodDetailActivity]'s pager. With more than one picture it holds an
 * extra page at each edge (the last picture first, the first picture last), so that the page can
 * jump from an edge to the matching real page and the covers loop.
 */
class CoverPagerAdapter(private val context: Context, private val pictures: List<String>) : PagerAdapter() {

    override fun getCount() = if (pictures.size > 1) pictures.size + 2 else pictures.size

    private fun pictureAt(position: Int) = when {
        pictures.size <= 1 -> position
        position == 0 -> pictures.size - 1
        position == pictures.size + 1 -> 0
        else -> position - 1
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = SimpleDraweeView(context)
        ImageLoader.loadCover(view, pictures[pictureAt(position)])
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any) = view === item
}
