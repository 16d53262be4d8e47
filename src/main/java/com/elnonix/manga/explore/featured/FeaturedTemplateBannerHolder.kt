/*
 * Shows a paged banner row: a ViewPager2 of cover pages with a row of dots under it and the
 * current page's title and tags. bindValue sizes the pager from the screen width, the item spacing
 * and the cover's aspect ratio. It then builds the dots and binds the first title, re-registers
 * one shared page callback and passes the list to the pager's adapter. That callback keeps the
 * dots and the title in step with paging and reports drags through listener.onAdStateChange.
 * recycle must pair with bindValue, because both register and unregister use the same cached
 * callback object.
 */
package com.elnonix.manga.explore.featured

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import binder.FeaturedTextBinder
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeaturedBannerBinding
import model.FeaturedData
import pager.BannerPagerHelper

class FeaturedTemplateBannerHolder(
    val binding: ItemFeaturedBannerBinding,
    private val listener: FeaturedAdapter.Listener?,
    private val pageSourceType: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private const val MARGIN = 6f
    }

    private var mData: FeaturedData? = null
    /**
     * Full window width in pixels, read once when the holder is built; bindValue derives the pager
     * height from it.
     */
    private val screenWidth =
        (itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
            DisplayMetrics().run {
                defaultDisplay.getMetrics(this)
                widthPixels
            }
        }

    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback?=null
    /**
     * Creates the callback lazily and returns the same instance until recycle(false) clears it, so
     * unregister removes exactly what was registered.
     */
    private fun getOnPageCallback():ViewPager2.OnPageChangeCallback{
        if(onPageChangeCallback==null){
            onPageChangeCallback= object :ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateBannerIndicator(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Scroll events can still arrive with no adapter set; with nothing bound, the
                    // title is left alone.
                    if (binding.vpBanner.adapter == null) return
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            // A settled page reports false and refreshes the title only once
                            // paging stops, not on each selection.
                            listener?.onAdStateChange(false)
                            updateTitle(binding.vpBanner.currentItem)
                        }
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            listener?.onAdStateChange(true)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        return onPageChangeCallback!!
    }
    private var isNotifyData = true

    private fun initIndicator(size: Int) {
        binding.llIndicator.removeAllViews()
        // A single banner or none gets no dots, which also makes updateBannerIndicator a no-op and
        // lets updateTitle use the raw position.
        if (size <= 1 || binding.vpBanner.adapter == null) return
        val lastPos = binding.vpBanner.currentItem
        // The adapter loops its items (pager position k shows item k % size), so the dot of the
        // current page is its position modulo the dot count, as in updateBannerIndicator.
        val pos = lastPos % size
        for (i in 0 until size) {
            val view = View(itemView.context)
            if (i == pos){
                view.setBackgroundResource(R.drawable.bg_featured_circle)
            }else{
                view.setBackgroundResource(R.drawable.bg_featured_circle_gray)
            }
            // Dots are MARGIN dp square, rounded to pixels; at density 3 that is 6 * 3 + 0.5 =
            // 18.5, so 18 px.
            val params = LinearLayout.LayoutParams(
                (MARGIN * itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                (MARGIN * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            )
            // Every dot except the first gets a left gap equal to its own size.
            if (i != 0) {
                params.leftMargin = (MARGIN * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            }
            binding.llIndicator.addView(view, params)
        }
    }

    private fun updateBannerIndicator(pos: Int) {
        if (binding.llIndicator.childCount <= 0) return
        // Maps a pager position to a dot; with 3 dots, position 7 lights dot 1.
        val index = pos % binding.llIndicator.childCount
        for (i in 0 until binding.llIndicator.childCount) {
            if (i == index){
                binding.llIndicator.getChildAt(i).setBackgroundResource(R.drawable.bg_featured_circle)
            }else{
                binding.llIndicator.getChildAt(i).setBackgroundResource(R.drawable.bg_featured_circle_gray)
            }
        }
    }

    private fun updateTitle(pos: Int) {
        // With no dots (one item), the position is used directly as the list index.
        val index = if (binding.llIndicator.childCount > 0) {
            pos % binding.llIndicator.childCount
        } else {
            pos
        }
        mData?.let { data ->
            if (data.detailList.isNullOrEmpty()) {
                binding.tvMainTitle.visibility = View.GONE
                binding.tvSubTitle.visibility = View.GONE
                binding.tvSecondTag.visibility = View.GONE
            }
            // A position past the list binds nothing and leaves the previous text shown.
            data.detailList?.getOrNull(index)?.let { item ->
                data.displayElementMaps?.let { sign ->
                    FeaturedTextBinder.bindItemText(
                        itemView.context,
                        binding.tvMainTitle,
                        binding.tvSubTitle,
                        null,
                        item,
                        sign
                    )
                } ?: let {
                    // Without display element rules the titles are hidden, but the second tag
                    // below is still bound.
                    binding.tvMainTitle.visibility = View.GONE
                    binding.tvSubTitle.visibility = View.GONE
                }
                FeaturedTextBinder.bindSecondTag(
                    binding.tvSecondTag,
                    item.secondTag,
                    false,
                    data.secondTagObj?.secondTagEnable == true
                )
            }
        } ?: let {
            // No bound data: hide every text view.
            binding.tvMainTitle.visibility = View.GONE
            binding.tvSubTitle.visibility = View.GONE
            binding.tvSecondTag.visibility = View.GONE
        }
    }

    fun bindValue(item: FeaturedData?) {
        mData = item
        // A null item is not treated as empty; it keeps the normal height and gives the adapter an
        // empty list.
        if (item?.detailList?.isEmpty() == true) {
            // No banners: collapse the row
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            return
        } else {
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        var adapter: FeaturedTemplateBannerAdapter
        // The adapter is reused across rebinds and only created the first time this pager has
        // none.
        if (binding.vpBanner.adapter is FeaturedTemplateBannerAdapter) {
            adapter = binding.vpBanner.adapter as FeaturedTemplateBannerAdapter
        } else {
            adapter = FeaturedTemplateBannerAdapter(itemView.context, listener, pageSourceType,logedList,tabChannel)
            binding.vpBanner.adapter = adapter
        }
        if (item != null) {
            // Spacing is divided by 3 before the dp conversion; spacing 30 at density 3 gives 30 /
            // 3 * 3 + 0.5, so 30 px.
            val spacePx =
                (item.spacing / 3f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            var ratio =
                (item.pictureSize?.width?.toDouble() ?: 0.0) * 1.0 / (item.pictureSize?.length
                    ?.toDouble() ?: 0.0)
            // A zero or non-finite ratio, from a missing or zero cover size, falls back to square.
            if (ratio == 0.0 || !ratio.isFinite()) {
                ratio = 1.0
            }
            // For example, a 1080 px screen, 30 px spacing and a width of 2 over a length of 1
            // give a ratio of 2, so the height is (1080 - 60) / 2 = 510 px.
            val height = (screenWidth - spacePx * 2) / ratio
            binding.vpBanner.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height.toInt())
            // When the helper cannot apply the side peek, the same inset is applied as plain side
            // margins instead.
            if (!BannerPagerHelper.applyPeek(
                    binding.vpBanner,
                    spacePx,
                    spacePx,
                    0
                )
            ) {
                val lp =
                    binding.vpBanner.layoutParams as LinearLayout.LayoutParams
                lp.leftMargin = spacePx
                lp.rightMargin = spacePx
                binding.vpBanner.layoutParams = lp
            }
            BannerPagerHelper.disableOverScroll(binding.vpBanner)
            val composite = CompositePageTransformer()
            composite.addTransformer(MarginPageTransformer(spacePx))
            binding.vpBanner.setPageTransformer(composite)
            binding.vpBanner.offscreenPageLimit = 1
            // The dots and first title are built from the new list before setData, using the
            // pager's current item from the earlier binding.
            initIndicator(item.detailList?.size ?: 0)
            updateTitle(0)
        }
        // Unregister first without dropping the cached callback, then register it, so rebinding
        // never adds it twice.
        recycle(true)
        binding.vpBanner.registerOnPageChangeCallback(getOnPageCallback())
        adapter.setData(
            item?.detailList ?: arrayListOf(),
            item?.pictureSize,
            ((item?.spacing ?: 0) / 3f * itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
            item?.sourceType ?: 0,
            item?.waitfreeTagEnable ?: false
        )
    }

    fun changeBannerNext() {
        val adapter = binding.vpBanner.adapter as? FeaturedTemplateBannerAdapter ?: return
        val lastPos = binding.vpBanner.currentItem
        val count = adapter.itemCount
        // With fewer than two pages there is nowhere to move.
        if (count < 2) return
        if (lastPos < count - 1) {
            binding.vpBanner.currentItem = lastPos + 1
        } else {
            // From the last page the pager jumps to the adapter's lastPos instead of going past
            // the end.
            binding.vpBanner.currentItem = adapter.lastPos
        }
    }

    fun recycle(isNotify: Boolean = false) {
        binding.vpBanner.unregisterOnPageChangeCallback(getOnPageCallback())
        // Only a non-notify recycle drops the callback, so the next bind registers a new object.
        if(!isNotify)onPageChangeCallback=null
    }
}
