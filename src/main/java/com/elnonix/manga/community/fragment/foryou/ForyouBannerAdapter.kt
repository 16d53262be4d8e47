/*
 * Supplies the pages of a looping banner ViewPager. Each page is a cover image, sized to a width
 * computed once from the screen, and its click goes to the listener with that page's model.
 * setData pads the list for the loop, and the owning holder jumps the pager from padded edge pages
 * to real ones.
 */
package com.elnonix.manga.community.fragment.foryou

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelBanner
import image.CoverUrlBuilder
import com.elnonix.manga.libbase.util.ImageLoader
import ja.ClickListenerWrapper

class ForyouBannerAdapter(
    private val mContext: Context,
    private val listener: ForyouAdapter.ForyouListener?
) : PagerAdapter() {

    private val data = ArrayList<ModelBanner>()

    /** The pages, with the loop's padding copies at both ends. */
    val items: ArrayList<ModelBanner> get() = data
    private val bannerWidth: Int

    init {
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        val offsetY = 32f
        // Screen width less 32 dp, rounded to whole pixels. For example, 1080 px at density 3
        // gives 96.5 truncated to 96, so the width is 984 px.
        bannerWidth =
            metrics.widthPixels - (offsetY * mContext.resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun createView(position: Int): View {
        val container = View.inflate(mContext, R.layout.item_banner, null)
        val model = data[position]
        val iv = container.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        ImageLoader.loadImage(
            iv, CoverUrlBuilder.build(model.cover, model.coverType),
            bannerWidth, 3f, false
        )
        iv.setOnClickListener(
            ClickListenerWrapper({
                // The model is captured per page, so a padded copy reports the same banner as the
                // real page it mirrors.
                listener?.onBannerClick(model)
            }, iv)
        )
        return iv
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View) {
            container.removeView(`object`)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createView(position)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return data.size
    }

    fun setData(data: List<ModelBanner>) {
        this.data.clear()
        this.data.addAll(data)
        if (this.data.size > 1) {
            // Pad both ends with the opposite edge item so the banner can loop
            this.data.add(0, this.data[this.data.size - 1])
            // After the insert, the old first item sits at index 1, so [A, B, C] becomes [C, A, B,
            // C, A] with a count of 5. Zero or one banner stays unpadded.
            this.data.add(this.data[1])
        }
        notifyDataSetChanged()
    }
}
