/*
 * Shows one ViewPager page per collection item, each with a title, a description and up to three
 * cover images sized from the screen width. The constructor copies the given list into the
 * adapter's own list, so later changes to the caller's list are not seen until setData replaces
 * the contents and calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, that
 * call makes the pager drop every page through destroyItem and rebuild it through instantiateItem
 * and createView. A tap on a page's content area passes that page's collection to the optional
 * listener.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import lib.manga.common.model.featured.CollectionItem
import com.elnonix.manga.libbase.util.ImageLoader

class NewCollectionAdapter(
    private val mContext: Context,
    mNewCollectionList: List<CollectionItem>,
    private val mOnItemClickListener: NewFeaturedAdapter.OnItemClickListener?
) : PagerAdapter() {

    /**
     * The adapter's own copy of the items, read by getCount and createView and refilled by
     * setData.
     */
    private val mNewCollectionList = arrayListOf<CollectionItem>()

    init {
        this.mNewCollectionList.addAll(mNewCollectionList)
    }

    // With more than one page, each page is narrower than the screen so the next one peeks in.
    override fun getPageWidth(position: Int): Float {
        // A lone page keeps the full width, and an empty adapter still computes the narrower
        // fraction but shows no page.
        var width = 1f
        if (count != 1) {
            val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            // Subtracts 40 dp in pixels, rounded by adding 0.5 before truncating. For example, a
            // 1080 px screen at density 3 gives 1080 - 120 = 960.
            val pWidth = (dm.widthPixels - (40 * mContext.resources?.displayMetrics?.density!! + 0.5f).toInt()) * 1.0f

            val wpm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dpm = DisplayMetrics()
            wpm.defaultDisplay.getMetrics(dpm)
            // The result is a fraction of the screen width: 960 / 1080 ≈ 0.889 in the example
            // above.
            width = pWidth / dpm.widthPixels
        }
        return width
    }

    override fun getCount(): Int {
        return mNewCollectionList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so the key and the view are
        // compared directly.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createView(position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View) {
            container.removeView(`object`)
        }
    }

    fun setData(mNewCollectionList: List<CollectionItem>) {
        this.mNewCollectionList.clear()
        this.mNewCollectionList.addAll(mNewCollectionList)
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reporting every page as gone forces all pages to be rebuilt after setData, so no page
        // keeps showing old data.
        return POSITION_NONE
    }

    private fun createView(position: Int): View {
        // It is inflated without a parent because instantiateItem adds it to the container.
        val view = View.inflate(mContext, R.layout.item_new_collection_vp, null)
        val ssdvCover1: SimpleDraweeView = view.findViewById(R.id.iv_img_one)
        val ssdvCover2: SimpleDraweeView = view.findViewById(R.id.iv_img_two)
        val ssdvCover3: SimpleDraweeView = view.findViewById(R.id.iv_img_three)
        val tvName: TextView = view.findViewById(R.id.tv_title)
        val tvIntro: TextView = view.findViewById(R.id.tv_info)

        val collection = mNewCollectionList[position]

        tvName.text = collection.name
        tvIntro.text = collection.description

        // When the list is null, the page shows only text, keeps the covers' layout visibility and
        // gets no click listener.
        collection.list?.let { cs ->
            val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            // Each cover gets a third of the screen width minus 110 dp. For example, (1080 - 330)
            // / 3 = 250 px at 1080 px and density 3.
            val width = (dm.widthPixels - (110 * mContext.resources?.displayMetrics?.density!! + 0.5f).toInt()) / 3

            // The early return also skips the click listener, so a page with no covers cannot be
            // tapped.
            if (cs.isEmpty()) {
                return view
            } else if (cs.size == 1) {
                ImageLoader.load(
                    ssdvCover1,
                    cs[0].cover,
                    width,
                    0.75f,
                    true
                )
                ssdvCover1.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the empty slots taking space, so the filled
                // covers stay in place.
                ssdvCover2.visibility = View.INVISIBLE
                ssdvCover3.visibility = View.INVISIBLE
            } else if (cs.size == 2) {
                ImageLoader.load(
                    ssdvCover1,
                    cs[0].cover,
                    width,
                    0.75f,
                    true
                )
                ImageLoader.load(
                    ssdvCover2,
                    cs[1].cover,
                    width,
                    0.75f,
                    true
                )
                ssdvCover1.visibility = View.VISIBLE
                ssdvCover2.visibility = View.VISIBLE
                ssdvCover3.visibility = View.INVISIBLE
            } else {
                ImageLoader.load(
                    ssdvCover1,
                    cs[0].cover,
                    width,
                    0.75f,
                    true
                )
                ImageLoader.load(
                    ssdvCover2,
                    cs[1].cover,
                    width,
                    0.75f,
                    true
                )
                ImageLoader.load(
                    ssdvCover3,
                    cs[2].cover,
                    width,
                    0.75f,
                    true
                )
                ssdvCover1.visibility = View.VISIBLE
                ssdvCover2.visibility = View.VISIBLE
                ssdvCover3.visibility = View.VISIBLE
            }

            // The listener is read at tap time, and if it is null the tap does nothing.
            view.findViewById<View>(R.id.cl_content).setOnClickListener(ClickListenerWrapper {
                mOnItemClickListener?.onItemClick(
                    collection
                )
            })
        }

        return view
    }
}
