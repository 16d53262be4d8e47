/*
 * Feeds an explore-screen RecyclerView from a list of CollectionBlock objects. Each block's type
 * is used directly as the view type, and that type selects a holder: a banner pager, one of two
 * title rows, a grid cell, a list cell or a rank cell, with an empty holder for anything else.
 * onBindHolder gives the banner the block's whole item list and every other cell only the first
 * item; a cell with nothing to show is collapsed to 0x0 layout params. All clicks and banner drag
 * states go to the single ExploreItemListener. The banner holder registers its page callback on
 * bind and drops it on recycle.
 */
package com.elnonix.manga.fragments.explore

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.libbase.view.ScaleInTransformer
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.StatusBarUtil
import app.core.common.base.view.reduceDragSensitivity
import app.core.common.model.explore.CollectionBlock
import lib.manga.common.model.featured.CollectionItem
import com.elnonix.manga.libbase.util.ImageLoader
import kotlin.math.abs

class ExploreItemAdapter(context: Context) : BaseMoreAdapter(context) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Backing list for getDataCount and all binding; positions passed in by the base adapter index
     * straight into it.
     */
    private val data = mutableListOf<CollectionBlock>()
    /**
     * BannerHolder receives this at creation and the other holders read it at bind time, so it has
     * to be set before views are created or bound, or those cells report nothing.
     */
    private var listener: ExploreItemListener? = null

    /**
     * The block's own type becomes the view type, so a block's type field alone decides which
     * holder and layout it gets.
     */
    override fun getItemType(position: Int): Int {
        val model = data[position]
        return model.type
    }

    /**
     * Types are matched exactly: 19 gives the banner, 20 and 22 share TitleHolder, 21 gives
     * TitleMoreHolder, 2011 the grid cell, 2111 the rank cell and 2211 the list cell. Any other
     * value gets a bare empty View.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            19 -> {
                BannerHolder(
                    layoutInflater.inflate(
                        R.layout.item_explore_banner,
                        parent,
                        false
                    ), listener
                )
            }

            // Types 20 and 22 share a layout; the two are told apart only by the click type chosen
            // in onBindHolder.
            20, 22 -> {
                TitleHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_featured_title,
                        parent,
                        false
                    )
                )
            }

            21 -> {
                TitleMoreHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_ranking_title,
                        parent,
                        false
                    )
                )
            }

            2011 -> {
                GridItemHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_featured_vertical_content,
                        parent,
                        false
                    )
                )
            }

            2111 -> {
                RankHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_featured_rank,
                        parent,
                        false
                    )
                )
            }

            2211 -> {
                ListItemHolder(mLayoutInflater.inflate(R.layout.item_featured_column_content, parent, false))
            }

            else -> EmptyViewHolder(View(mLayoutInflater.context))
        }
    }

    /**
     * Unregisters the banner's page callback and discards it, so a recycled banner stops sending
     * scroll events and its next bind builds a fresh callback.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? BannerHolder)?.recycle()
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = data[position]
        when (holder) {
            is BannerHolder -> {
                val list = model.list
                // A banner with no items is shrunk to 0x0 rather than removed; bindValue restores
                // the saved params when this holder is later bound with real data.
                if (list.isNullOrEmpty()) {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                } else {
                    holder.bindValue(list)
                }
            }

            is TitleHolder -> {
                holder.title.text = model.name
                holder.moreIcon.setOnClickListener(ClickListenerWrapper {
                    // Maps the block type to a click type for the listener, for example 22 becomes
                    // 72; type 21 reports 71 from TitleMoreHolder below, and any other type here
                    // reports 0. A null name is sent as an empty string.
                    val type = when (model.type) {
                        20 -> 70
                        22 -> 72
                        else -> 0
                    }
                    listener?.onTitleClick(model.name ?: "", type)
                })
            }

            is TitleMoreHolder -> {
                holder.title.text = model.name
                holder.more.setOnClickListener(ClickListenerWrapper {
                    listener?.onTitleClick(model.name ?: "", 71)
                })
            }

            is GridItemHolder -> {
                val list = model.list
                if (list.isNullOrEmpty()) {
                    holder.bindItem(null, listener)
                } else {
                    holder.bindItem(list[0], listener)
                }
            }

            is ListItemHolder -> {
                val list = model.list
                if (list.isNullOrEmpty()) {
                    holder.bindItem(null, listener)
                } else {
                    holder.bindItem(list[0], listener)
                }
            }

            is RankHolder -> {
                val list = model.list
                // Only the first item of the block is shown; with a null or empty list the cell is
                // collapsed in the else branch.
                val item: CollectionItem? = if (list.isNullOrEmpty()) null else list[0]
                if (item != null) {
                    // Copies the listener into a local, so the click lambda below uses the
                    // listener that was set when this bind ran.
                    val listener = listener
                    val categoryList = item.category
                    val sbCategory = StringBuffer()
                    // Caps the tags at two categories. For example, ["A","B","C"] gives size 2 and
                    // the text "A / B", ["A"] gives "A", and null gives an empty string.
                    val size =
                        if (categoryList == null) 0
                        else if (categoryList.size > 2) 2
                        else categoryList.size
                    for (i in 0 until size) {
                        val category = categoryList?.get(i) ?: ""
                        sbCategory.append(category)
                        if (i == 0 && size == 2) {
                            sbCategory.append(" / ")
                        }
                    }
                    holder.tags.text = sbCategory
                    holder.name.text = item.name
                    // The size passed is 48dp converted to pixels with rounding; at density 3.0
                    // that is 48*3+0.5 = 144.5, truncated to 144.
                    ImageLoader.loadImageBySize(
                        holder.cover,
                        item.cover,
                        (48f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                        1,
                        true
                    )
                    holder.positionText.text = "${item.index}"
                    // The position label shows item.index, and only index 1 gets the orange
                    // background; every other index, including 0 or negative, uses the tags
                    // colour.
                    if (item.index != 1) {
                        holder.positionText.setBackgroundColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.tags
                            )
                        )
                    } else {
                        holder.positionText.setBackgroundColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.orange
                            )
                        )
                    }

                    holder.itemView.setOnClickListener(ClickListenerWrapper {
                        listener?.onItemClick(71, item)
                    })
                    // The params are replaced on every bind, which also undoes a 0x0 collapse from
                    // an earlier empty bind of this recycled holder; bottomMargin is 8dp, or 24px
                    // at density 3.0.
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomMargin =
                            (8f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                    }
                } else {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                }
            }
        }
    }

    override fun getDataCount(): Int {
        return data.size
    }

    /**
     * Replaces the whole list and redraws everything; the incoming list is copied in, so later
     * changes to it are not seen.
     */
    fun setData(data: List<CollectionBlock>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * start is read before the append so the insertion notice begins at the old count. For
     * example, 10 existing plus 4 new gives notifyItemRangeInserted(10, 4).
     */
    fun addData(data: List<CollectionBlock>) {
        val start = itemCount
        this.data.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun setOnItemClickListener(listener: ExploreItemListener) {
        this.listener = listener
    }

    /**
     * Empties the list and refreshes all rows; banner holders still release their callbacks
     * through onViewRecycled as their views are recycled.
     */
    fun clear() {
        this.data.clear()
        notifyDataSetChanged()
    }

    /**
     * Hosts a ViewPager2 of banner pages with a blurred copy of the selected page's cover behind
     * it. The page sizes and transformers are fixed once in init from the screen width.
     */
    class BannerHolder(itemView: View, private val listener: ExploreItemListener?) :
        RecyclerView.ViewHolder(itemView) {
        private val clBanner = itemView.findViewById<View>(R.id.cl_banner)
        private val ivBg = itemView.findViewById<SimpleDraweeView>(R.id.iv_bg)
        val vpBanner = itemView.findViewById<ViewPager2>(R.id.vp_banner)
        private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
        /**
         * Full display width in pixels, read once; it sizes the banner and sets the decode size
         * for the blurred background.
         */
        private val screenWidth: Int

        init {
            val dm = DisplayMetrics()
            (itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(dm)
            screenWidth = dm.widthPixels
            // 12dp rounded to pixels; at density 3.0 this is 36. It is used both as the inner
            // padding and as the MarginPageTransformer gap.
            val margin = (12f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            val infoHeight = (48f * itemView.context.resources.displayMetrics.density + 0.5f).toInt() +
                    StatusBarUtil.getStatusBarHeight(
                        itemView.context
                    )
            // Page height comes from a half-screen-wide page at a 3:4 ratio. For example, 1080px
            // wide with a 36px margin gives (540-72)*4/3 = 624, and the container adds 40dp
            // (120px) plus infoHeight.
            val height = (screenWidth / 2 - 2 * margin) * 4 / 3
            clBanner.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height + (40f * itemView.context.resources.displayMetrics.density + 0.5f).toInt() + infoHeight
            )
            // A quarter of the screen on each side is left free so that neighbouring pages stay
            // visible; with 1080px this gives 270+36 = 306px of padding on each side.
            val leftOffset = screenWidth / 4
            val rightOffset = screenWidth / 4
            var isEstimated = true
            // let the neighbouring pages show at both sides
            try {
                (vpBanner.getChildAt(0) as RecyclerView).apply {
                    setPadding(
                        leftOffset + abs(margin),
                        vpBanner.paddingTop,
                        rightOffset + abs(margin),
                        vpBanner.paddingBottom
                    )
                    clipToPadding = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isEstimated = false
            }
            // When the internal RecyclerView was padded, only the top is pushed down. Otherwise
            // the fallback puts quarter-screen side margins on the pager itself. In both cases the
            // pager starts below infoHeight.
            if (isEstimated) {
                vpBanner.layoutParams = (vpBanner.layoutParams as ViewGroup.MarginLayoutParams)
                    .apply {
                        topMargin += infoHeight
                    }
            } else {
                vpBanner.layoutParams = (vpBanner.layoutParams as ViewGroup.MarginLayoutParams)
                    .apply {
                        rightMargin = screenWidth / 4
                        leftMargin = screenWidth / 4
                        topMargin += infoHeight
                    }
            }

            vpBanner.reduceDragSensitivity()

            val compositePageTransformer = CompositePageTransformer()
            // The scale factor shrinks pages by 54dp out of the page height. At density 3.0 that
            // is 624-162 = 462, and 462/624 is about 0.74, passed to ScaleInTransformer.
            val transformerScale =
                height - (10f * 5.4f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            compositePageTransformer.addTransformer(ScaleInTransformer(transformerScale * 1.0f / height))
            compositePageTransformer.addTransformer(MarginPageTransformer(margin))
            vpBanner.setPageTransformer(compositePageTransformer)
        }

        // Taken after init so an empty bind's 0x0 params can be undone on a later bind.
        private val itemLayoutParams: ViewGroup.LayoutParams? = itemView.layoutParams

        /**
         * Loads the cover into the background view at a square screenWidth decode size, applies an
         * iterative box blur and reuses the old controller, so each page change only swaps the
         * image request.
         */
        private fun changeBackground(cover: String) {
            val uri = Uri.parse(cover)
            val builder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(ResizeOptions(screenWidth, screenWidth))
                .setPostprocessor(IterativeBoxBlurPostProcessor(20, 5))
            val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(ivBg.controller)
                .setImageRequest(builder.build())
                .build()
            ivBg.controller = controller
        }

        /**
         * Created lazily and kept in the field, so that register and unregister get the same
         * instance. recycle() without arguments nulls the field, and the next access then builds a
         * new one.
         */
        private val onPageCallback: ViewPager2.OnPageChangeCallback
            get() {
                if (onPageChangeCallback == null) {
                    onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageScrollStateChanged(state: Int) {
                            super.onPageScrollStateChanged(state)
                            if (vpBanner?.adapter == null) {
                                return
                            }
                            // Only DRAGGING and IDLE are reported; SETTLING sends nothing. This
                            // lets the listener react to the start of a user drag and to the end
                            // of the motion, with the scroll in between ignored.
                            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                                listener?.onScrollingChanged(true)
                            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                                listener?.onScrollingChanged(false)
                            }
                        }

                        // Reads the item at the pager's currentItem, not the position argument,
                        // and skips the background change when the adapter or item is null. A null
                        // cover is passed on as an empty string.
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            (vpBanner?.adapter as? ExploreItemBannerAdapter)?.getItem(
                                vpBanner?.currentItem ?: 0
                            )?.let {
                                changeBackground(it.cover ?: "")
                            }
                        }
                    }
                }
                return onPageChangeCallback!!
            }

        fun bindValue(data: List<CollectionItem>) {
            // Restores the params captured after init, undoing a 0x0 collapse from an earlier
            // empty bind.
            itemLayoutParams?.let { itemView.layoutParams = it }
            // Reuses the pager's existing banner adapter when it has one, so a rebind only swaps
            // data instead of rebuilding pages.
            val adapter =
                if (vpBanner?.adapter !is ExploreItemBannerAdapter) {
                    ExploreItemBannerAdapter(itemView.context, listener).apply {
                        vpBanner.adapter = this
                    }
                } else {
                    vpBanner?.adapter as ExploreItemBannerAdapter
                }
            // Unregisters the current callback but keeps the instance, so that the register call
            // below never leaves the same callback attached twice.
            recycle(true)
            vpBanner.registerOnPageChangeCallback(onPageCallback)
            adapter.setData(data)
            // The callback is already attached here, so if this jump without animation changes the
            // page, onPageSelected runs and loads the first page's blurred background.
            // offscreenPageLimit 1 keeps one page built on each side.
            vpBanner?.setCurrentItem(adapter.getFirstPos(), false)
            vpBanner.offscreenPageLimit = 1
        }

        /**
         * Moves the pager one page forward with the default smooth scroll. With fewer than two
         * pages it does nothing. From the last index it goes to getLastPos() instead; for example,
         * count 5 at index 4 calls setCurrentItem(getLastPos()).
         */
        fun changeBannerNext() {
            (vpBanner?.adapter as? ExploreItemBannerAdapter)?.let { bannerAdapter ->
                val count = bannerAdapter.itemCount
                if (count < 2) return
                val index = vpBanner.currentItem
                if (index < count - 1) {
                    vpBanner.setCurrentItem(index + 1)
                } else {
                    vpBanner.setCurrentItem(bannerAdapter.getLastPos())
                }
            }
        }

        /**
         * isSetting true is used by bindValue to detach the callback temporarily; the default
         * false used by onViewRecycled also throws the instance away.
         */
        fun recycle(isSetting: Boolean = false) {
            vpBanner.unregisterOnPageChangeCallback(onPageCallback)
            if (!isSetting) onPageChangeCallback = null
        }
    }

    class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.tv_title)
        val moreIcon = itemView.findViewById<ImageView>(R.id.img_more)
    }

    class TitleMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.tv_title)
        val more = itemView.findViewById<TextView>(R.id.tv_more)
    }

    class GridItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)
        val name = itemView.findViewById<TextView>(R.id.tv_name)
        val title = itemView.findViewById<TextView>(R.id.tv_title)
        val tag = itemView.findViewById<TextView>(R.id.tv_tag)
        private var itemWidth: Int
        private var marginSmall: Int
        private var marginLarge: Int

        init {
            marginSmall = (6f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            marginLarge = (16f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            val dm = DisplayMetrics()
            (itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(dm)
            // Two columns share the screen after 32dp of side space and a 12dp gap. For example,
            // at 1080px and density 3.0 this is (1080-96-36)/2 = 474px per cell.
            itemWidth =
                (dm.widthPixels - (32f * itemView.context.resources.displayMetrics.density + 0.5f).toInt() -
                        (12f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()) / 2
        }

        fun bindItem(item: CollectionItem?, listener: ExploreItemListener?) {
            if (item != null) {
                // Fixes the cover at a 1.6 aspect ratio and asks the loader for the same ratio at
                // the cell width, so the view and the request match.
                cover.aspectRatio = 1.6f
                ImageLoader.loadImageByRatio(cover, item.cover, itemWidth, 1.6f, true)
                val categoryList = item.category
                val sbCategory = StringBuffer()
                // Builds at most two categories joined by " / ", in the same way as the rank cell.
                val size =
                    if (categoryList == null) 0 else if (categoryList.size > 2) 2 else categoryList.size
                for (i in 0 until size) {
                    val category = categoryList?.get(i) ?: ""
                    sbCategory.append(category)
                    if (i == 0 && size == 2) {
                        sbCategory.append(" / ")
                    }
                }
                title.text = item.name
                title.setLines(1)
                name.text = sbCategory
                tag.apply {
                    val tags = item.specialTag
                    // Only the first special tag is shown; colour 1 picks the vip background, and
                    // every other value picks the plain one. Without tags the label is removed
                    // from layout.
                    if (!tags.isNullOrEmpty()) {
                        visibility = View.VISIBLE
                        val tagBean = tags[0]
                        text = tagBean.tag
                        if (tagBean.color == 1) {
                            setBackgroundResource(R.drawable.bg_item_title_vip)
                        } else {
                            setBackgroundResource(R.drawable.bg_item_title)
                        }
                    } else {
                        visibility = View.GONE
                    }
                }
                itemView.setOnClickListener(ClickListenerWrapper {
                    listener?.onItemClick(70, item)
                })
                itemView.layoutParams = RecyclerView.LayoutParams(
                    itemWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Even indexes get the large margin on the left and odd ones on the right, so
                    // a pair of cells mirror each other. With index 0 at density 3.0 that is 48px
                    // left and 18px right.
                    if (item.index % 2 == 0) {
                        leftMargin = marginLarge
                        rightMargin = marginSmall
                    } else {
                        leftMargin = marginSmall
                        rightMargin = marginLarge
                    }
                }
            } else {
                // A null item leaves a zero-sized cell, and the next non-null bind replaces these
                // params.
                itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
        }
    }

    class ListItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name = itemView.findViewById<TextView>(R.id.tv_name)
        val cover = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)
        val count = itemView.findViewById<TextView>(R.id.tv_count)
        val category = itemView.findViewById<TextView>(R.id.tv_category)
        val tag = itemView.findViewById<TextView>(R.id.tv_tag)
        private var itemWidth: Int
        private val marginLarge: Int
        private val marginSmall: Int
        private val marginMedium: Int

        init {
            val dm = DisplayMetrics()
            (itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(dm)
            val maxWidth = dm.widthPixels
            val itemPadding = (32f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            val padding = (24f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            // Three columns after 32dp of side space and 24dp of gaps. For example, at 1080px and
            // density 3.0: (1080-96-72)/3 = 304px, the width used for the 0.75-ratio cover
            // request.
            itemWidth = (maxWidth - itemPadding - padding) / 3
            marginLarge = (16f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            marginSmall = (2f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            marginMedium = (9f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
        }

        fun bindItem(item: CollectionItem?, listener: ExploreItemListener?) {
            if (item != null) {
                ImageLoader.loadImageByRatio(cover, item.cover, itemWidth, 0.75f, true)
                name.text = item.name
                // The count label is hidden on every bind of this cell.
                count.visibility = View.GONE
                tag.apply {
                    val tags = item.specialTag
                    if (!tags.isNullOrEmpty()) {
                        visibility = View.VISIBLE
                        val tagBean = tags[0]
                        text = tagBean.tag
                        if (tagBean.color == 1) {
                            setBackgroundResource(R.drawable.bg_item_title_vip)
                        } else {
                            setBackgroundResource(R.drawable.bg_item_title)
                        }
                    } else {
                        visibility = View.GONE
                    }
                }
                val categoryList = item.category
                val sbCategory = StringBuffer()
                val size =
                    if (categoryList == null) 0 else if (categoryList.size > 2) 2 else categoryList.size
                for (i in 0 until size) {
                    val category = categoryList?.get(i) ?: ""
                    sbCategory.append(category)
                    if (i == 0 && size == 2) {
                        sbCategory.append(" / ")
                    }
                }
                category.text = sbCategory
                itemView.setOnClickListener(ClickListenerWrapper {
                    listener?.onItemClick(72, item)
                })
                itemView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The margins depend on the column from index % 3: 0 gives large then small, 1
                    // gives medium on both sides, and 2 gives small then large. A negative index
                    // gives a negative remainder that matches no branch, so both margins stay 0.
                    when ((item.index) % 3) {
                        0 -> {
                            leftMargin = marginLarge
                            rightMargin = marginSmall
                        }

                        1 -> {
                            leftMargin = marginMedium
                            rightMargin = marginMedium
                        }

                        2 -> {
                            leftMargin = marginSmall
                            rightMargin = marginLarge
                        }
                    }
                }
            } else {
                itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
        }
    }

    class RankHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)
        val name = itemView.findViewById<TextView>(R.id.tv_manga_name)
        val tags = itemView.findViewById<TextView>(R.id.tv_tags)
        val positionText = itemView.findViewById<TextView>(R.id.tv_position)
    }

    /**
     * Receives banner drag start and stop, item clicks tagged 70, 71 or 72 by cell kind, and title
     * clicks with the block name and the type worked out in onBindHolder.
     */
    interface ExploreItemListener {
        fun onScrollingChanged(isDragging: Boolean)
        fun onItemClick(type: Int, item: CollectionItem)
        fun onTitleClick(title: String, type: Int)
    }
}
