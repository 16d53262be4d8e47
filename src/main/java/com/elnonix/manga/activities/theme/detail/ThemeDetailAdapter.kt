/*
 * Supplies the theme pager with one card view per item. Each card is built fresh by createView and
 * also serves as its page key. setData and clear replace the backing list and notify the pager.
 * Because getItemPosition always returns POSITION_NONE, every existing page is then rebuilt. Each
 * card shows the title, description, a slash-joined category line, a formatted hot count and a
 * cover sized from the screen width. Taps on a card are forwarded to the listener set with
 * setOnItemClickListener.
 */
package com.elnonix.manga.activities.theme.detail

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import app.shared.core.base.util.CountFormatter
import common.app.shared.model.theme.ModelThemeDetailItem
import com.elnonix.manga.libbase.util.ImageLoader

class ThemeDetailAdapter(private val mContext: Context) : PagerAdapter() {
    private val themeDetailItemList = ArrayList<ModelThemeDetailItem>()
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Copies the items into the adapter's own list. Later changes to the caller's list do not
     * appear until setData is called again.
     */
    fun setData(data: List<ModelThemeDetailItem>) {
        themeDetailItemList.clear()
        themeDetailItemList.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun getCount() = themeDetailItemList.size

    /**
     * instantiateItem returns the page view itself as the key, so a view matches only its own key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createView(position)
        container.addView(view)
        return view
    }

    /**
     * Only view keys are removed; any other key is ignored.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj)
        }
    }

    // Rebuild every page whenever the data set changes
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    fun clear() {
        themeDetailItemList.clear()
        notifyDataSetChanged()
    }

    private fun createView(position: Int): View {
        val view = View.inflate(mContext, 2131493265, null)
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        // Card width is the screen width minus 64dp, rounded by adding 0.5 before truncation. At
        // 1080px and density 2, that is 1080 - 128 = 952.
        val width =
            metrics.widthPixels - (64 * mContext.resources.displayMetrics.density + 0.5f).toInt()
        val params = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.layoutParams = params

        val ivIcon = view.findViewById(R.id.iv_cover) as SimpleDraweeView
        val tvTitle = view.findViewById(R.id.tv_title) as TextView
        val tvDescription = view.findViewById(R.id.tv_info) as TextView
        val tvCategory = view.findViewById(R.id.tv_category) as TextView
        val tvHotCount = view.findViewById(R.id.tv_hot_count) as TextView

        val modelThemeDetailItem = themeDetailItemList[position]
        tvTitle.text = modelThemeDetailItem.name
        tvDescription.text = modelThemeDetailItem.description
        val categoryList = modelThemeDetailItem.category
        val sb = StringBuffer()
        // Joins categories with "/" between them, so [Action, Comedy] gives "Action/Comedy". A
        // null list makes the range 0..-1, which leaves the text empty.
        for (i in 0..(categoryList?.lastIndex ?: -1)) {
            sb.append(categoryList?.get(i))
            if (i < (categoryList?.lastIndex ?: 0)) {
                sb.append("/")
            }
        }
        tvCategory.text = sb.toString()

        // Screen width minus 58dp, 58dp and 16dp, each rounded on its own. At 1080px and density
        // 2, that is 1080 - 116 - 116 - 32 = 816.
        val imageWidth =
            metrics.widthPixels - (58 * mContext.resources.displayMetrics.density + 0.5f).toInt() - (58 * mContext.resources.displayMetrics.density + 0.5f).toInt() - (16 * mContext.resources.displayMetrics.density + 0.5f).toInt()
        ImageLoader.load(ivIcon, modelThemeDetailItem.cover, imageWidth, 0.75f, true)

        tvHotCount.text = CountFormatter.format(modelThemeDetailItem.hotCount)
        // The click captures this page's item. Taps do nothing while no listener is set.
        view.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onItemClick(modelThemeDetailItem)
        })
        return view
    }

    /**
     * Implemented by the activity's click handler, which receives the tapped card's item.
     */
    interface OnItemClickListener {
        fun onItemClick(item: ModelThemeDetailItem)
    }
}
