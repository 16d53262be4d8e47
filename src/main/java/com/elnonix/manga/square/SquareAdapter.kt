/*
 * Shows a list of square entries in one of three row layouts, picked by one group number, plus an
 * empty-state row when there is no data. setData, addData, removeData and clearData edit the items
 * list and post the matching change notice. onBindHolder then fills each row and sends delete, row
 * and tag clicks to SquareAdapterListener with a module string and a pipe-separated log string.
 * Exposure events go through each row's layout. logedList, which is also handed to HolderB's
 * picture adapter, stops a position tag from being logged twice. HolderB runs a picture pager
 * whose page callback is registered on each bind and unregistered when the row is recycled.
 */
package com.elnonix.manga.square

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSquareABinding
import com.elnonix.manga.databinding.ItemSquareBBinding
import com.elnonix.manga.databinding.ItemSquareBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding
import com.elnonix.manga.libbase.view.EmptyBindingHolder
import com.elnonix.manga.view.MaxHeightFlexLayoutManager

import unnamed.AppContext
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.base.common.data.TagInfo
import shared.core.app.data.SquareItem
import com.beldelio.eventlog.SideWalkLog

/**
 * getItemCount always reports one row past the data. When the list is empty, that row is the empty
 * state at position 0.
 */
class SquareAdapter : BaseMoreAdapter() {

    /**
     * onBindHolder reads rows from this list by index, so it must only change together with a
     * notify call.
     */
    private val items = mutableListOf<SquareItem>()

    /**
     * Screen width minus 32dp, where each dp value is rounded by adding 0.5 before truncating. At
     * 1080px and density 3 this gives 1080 - 96 = 984.
     */
    private val widthPic = DisplayMetrics().let { metrics ->
        (AppContext.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            metrics
        )
        metrics.widthPixels - (AppContext.getContext().resources.displayMetrics.density * 32f + 0.5f).toInt()
    }
    /**
     * 84dp here and 90dp below, rounded the same way. At density 3 they come to 252 and 270
     * pixels.
     */
    private val widthPicA = (AppContext.getContext().resources.displayMetrics.density * 84f + 0.5f).toInt()
    private val widthPicB = (AppContext.getContext().resources.displayMetrics.density * 90f + 0.5f).toInt()
    /**
     * Tags of rows whose exposure event was already sent. setData and clearData leave this list
     * untouched, so a position logged once stays silent after the data is replaced.
     */
    private var logedList = mutableListOf<String>()
    var listener: SquareAdapterListener? = null
    /**
     * Returned as the type of every row. onCreateHolder maps 1 and 2 to item_square, 3 to
     * item_square_a and 4 to item_square_b.
     */
    private var squareTestGroup = 1

    /**
     * Sends no notify, so rows already bound keep their layout until they are rebound.
     */
    fun setSquareTestGroup(squareTestGroup: Int) {
        this.squareTestGroup = squareTestGroup
    }

    fun setData(items: List<SquareItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun clearData() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * The index is taken before removal so that exact row can be animated out. An item not in the
     * list changes nothing and falls back to a full refresh.
     */
    fun removeData(item: SquareItem) {
        val pos = items.indexOf(item)
        items.remove(item)
        if (pos >= 0) {
            notifyItemRemoved(pos)
        } else {
            notifyDataSetChanged()
        }
    }

    fun addData(items: List<SquareItem>) {
        val posStart = this.items.size
        this.items.addAll(items)
        // With an empty list, the only row on screen was the empty state, so a full refresh
        // replaces it instead of an insert notice.
        if (posStart == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(posStart, items.size)
        }
    }

    override fun getDataCount(): Int {
        return items.size
    }

    override fun shouldPreload(position: Int): Boolean {
        return false
    }

    override fun getItemCount(): Int {
        return getDataCount() + 1
    }

    /**
     * Gives the same type for every position, so all data rows share one layout.
     */
    override fun getItemType(position: Int): Int {
        return squareTestGroup
    }

    override fun getItemViewType(position: Int): Int {
        // 99 matches no case in onCreateHolder, so an empty list gets the EmptyBindingHolder
        // layout.
        return if (getDataCount() == 0) 99 else super.getItemViewType(position)

    }

    /**
     * Branches on the holder class made in onCreateHolder. Each data branch builds the same log
     * string from the item's id and title, fills text and cover, wires clicks and sets up that
     * position's exposure log.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            val item = items[position]
            val logParams = "p14=${item.id}|||p16=${item.title}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
            holder.binding.tvTitle.text = item.title
            holder.binding.tvDes.text = item.description
            ImageLoader.loadImage(holder.binding.ivCover, item.banner, widthPic, 1.6f, true)
            // Cleared first because a recycled row still holds the previous item's tags.
            holder.binding.llCategory.removeAllViews()
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                rightMargin = (holder.itemView.context.resources.displayMetrics.density * 8f + 0.5f).toInt()
            }
            // A null category list leaves the row with no tags.
            item.categories?.forEach {
                (View.inflate(
                    holder.itemView.context,
                    R.layout.layout_tag_square,
                    null
                ) as TextView).let { self ->
                    self.text = it
                    holder.binding.llCategory.addView(self, lp)
                }
            }
            holder.binding.ivDelete.setOnClickListener(ClickListenerWrapper<View> {
                // adapterPosition is read at click time, not at bind time, so it stays correct
                // after earlier rows are removed.
                listener?.onDeleteClick(holder.binding.ivDelete, item, holder.adapterPosition)
            })
            holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
                val pos = (holder.adapterPosition + 1).toString()
                val mdl = "2.53.1."
                val srcModule = "${mdl}$pos"
                val event = EventLog(1, srcModule, p = logParams)
                SideWalkLog.logEvent(event)
                listener?.onItemClick(item, srcModule, "")
            })
            holder.binding.ecLayout.apply {
                val posStr = (position + 1).toString()
                // The tag on the right-hand side is the layout's own view tag, so a view tag X at
                // position 0 becomes "X.1". The key belongs to the position, not to the item.
                val tag = "${tag}.${posStr}"
                // The callback records the tag, and log stays null once the tag is recorded, so
                // each position's exposure is sent at most once per adapter.
                eventLoged = {
                    logedList.add(tag)
                }
                log = if (logedList.contains(tag)) {
                    null
                } else {
                    EventLog(3, tag, p = logParams)
                }
            }
        } else if (holder is HolderA) {
            val item = items[position]
            val logParams = "p14=${item.id}|||p16=${item.title}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
            holder.binding.tvTitle.text = item.title
            holder.binding.tvContent.text = item.description
            ImageLoader.loadImage(holder.binding.ivCover, item.cover, widthPicA, 0.75f, true)
            // The tag adapter and its listener are made once per holder and reused across items.
            // The listener needs no item because it only forwards the clicked tag with a "2.63.2."
            // prefix.
            if (holder.binding.rvTag.adapter !is SquareTagAdapter) {
                holder.binding.rvTag.adapter = SquareTagAdapter().apply {
                    listener = object : OnItemClickListener<TagInfo> {
                        override fun onItemClick(item: TagInfo) = onItemClick(item, "", "")

                        override fun onItemClick(item: TagInfo, mdl: String, p: String) {
                            this@SquareAdapter.listener?.onSquareTagClick(item, "2.63.2.$mdl", p)
                        }
                    }
                }
            }
            (holder.binding.rvTag.adapter as? SquareTagAdapter)?.setData(item.tags ?: emptyList())
            holder.binding.ivDelete.setOnClickListener(ClickListenerWrapper<View> {
                listener?.onDeleteClick(holder.binding.ivDelete, item, holder.adapterPosition)
            })
            holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
                // No event is sent here, unlike the first layout. The log string goes to the
                // listener with a one-based "2.63.1." module.
                listener?.onItemClick(item, "2.63.1." + (holder.adapterPosition + 1).toString(), logParams)
            })
            holder.binding.eclMain.apply {
                val posStr = (position + 1).toString()
                val tag = "${tag}.${posStr}"
                eventLoged = {
                    logedList.add(tag)
                }
                log = if (logedList.contains(tag)) {
                    null
                } else {
                    EventLog(3, tag, p = logParams)
                }
            }
        } else if (holder is HolderB) {
            val item = items[position]
            val logParams = "p14=${item.id}|||p16=${item.title}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
            holder.binding.tvTitle.text = item.title
            holder.binding.tvContent.text = item.description
            ImageLoader.loadImage(holder.binding.ivCover, item.cover, widthPicB, 0.75f, true)
            // A reused tag adapter keeps its last listener, so the forwarder is replaced on every
            // bind to carry the current item into the tag log string.
            if (holder.binding.rvTag.adapter !is SquareTagAdapter) {
                holder.binding.rvTag.adapter = SquareTagAdapter().apply {
                    listener = TagClickForwarder(item, this@SquareAdapter)
                }
            }
            (holder.binding.rvTag.adapter as? SquareTagAdapter)?.listener = TagClickForwarder(item, this@SquareAdapter)
            (holder.binding.rvTag.adapter as? SquareTagAdapter)?.setData(item.tags ?: emptyList())
            holder.binding.ivDelete.setOnClickListener(ClickListenerWrapper<View> {
                listener?.onDeleteClick(holder.binding.ivDelete, item, holder.adapterPosition)
            })
            // bindValue also hands logedList to the picture adapter it creates, so picture
            // exposures share the row tags' record.
            holder.bindValue(item, logedList, listener)
            holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
                listener?.onItemClick(item, "2.64.1." + (holder.adapterPosition + 1).toString(), logParams)
            })
            holder.binding.eclMain.apply {
                val posStr = (position + 1).toString()
                val tag = "${tag}.${posStr}"
                eventLoged = {
                    logedList.add(tag)
                }
                log = if (logedList.contains(tag)) {
                    null
                } else {
                    EventLog(3, tag, p = logParams)
                }
            }
        } else if (holder is EmptyBindingHolder) {
            holder.binding.ivIcon.setImageResource(R.drawable.ic_home_history)
            holder.binding.tvTitle.setText(R.string.no_squares_found)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Unregisters HolderB's page callback and drops it, so a recycled pager no longer moves
        // the dots of this row.
        if (holder is HolderB) {
            holder.recycle()
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1, 2 -> {
                Holder(ItemSquareBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_square, parent, false)
                ))
            }

            3 -> {
                HolderA(ItemSquareABinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_square_a, parent, false)
                ))
            }

            4 -> {
                HolderB(ItemSquareBBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_square_b, parent, false)
                ))
            }

            else -> {
                // Any type other than 1 to 4, including 99 for an empty list, gets the empty-state
                // layout.
                EmptyBindingHolder(LayoutRecordDataEmptyBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_record_data_empty, parent, false)
                ))
            }
        }
    }

    class Holder(var binding: ItemSquareBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    class HolderA(var binding: ItemSquareABinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Tags flow left to right and wrap, with the layout manager given a maxHeight of 22dp. The
         * list is made non-focusable so it does not take focus from the row.
         */
        init {
            binding.apply {
                rvTag.layoutManager = MaxHeightFlexLayoutManager(
                    context = itemView.context,
                    maxHeight = (itemView.context.resources.displayMetrics.density * 22f + 0.5f).toInt()
                ).apply {
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.WRAP
                    justifyContent = JustifyContent.FLEX_START
                }
                rvTag.isFocusable = false
                rvTag.isFocusableInTouchMode = false
            }
        }
    }

    /**
     * Row with cover, tags and a pager of up to four pictures, shown with one dot per picture
     * below it.
     */
    class HolderB(var binding: ItemSquareBBinding) : RecyclerView.ViewHolder(binding.root) {

        /** The picture pager (vp_container), which the binding does not name. */
        private val vpContainer: ViewPager2 = binding.root.findViewById(R.id.vp_container)!!

        init {
            binding.apply {
                rvTag.layoutManager = MaxHeightFlexLayoutManager(
                    context = itemView.context,
                    maxHeight = (itemView.context.resources.displayMetrics.density * 22f + 0.5f).toInt()
                ).apply {
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.WRAP
                    justifyContent = JustifyContent.FLEX_START
                }
                rvTag.isFocusable = false
                rvTag.isFocusableInTouchMode = false
            }
        }

        /**
         * Cached so the callback that recycle unregisters is the same instance bindValue
         * registered.
         */
        private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
        private val onPageCallback: ViewPager2.OnPageChangeCallback
            get() {
                var callback = onPageChangeCallback
                if (callback == null) {
                    callback = object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            updateBannerIndicator(position)
                        }
                    }
                }
                onPageChangeCallback = callback
                return callback
            }
        /**
         * True until the first bind. The pager's size, transformer and start page are set only
         * then.
         */
        private var isNotifyData = true
        /**
         * Screen width minus 132dp. At 1080px and density 3 that is 1080 - 396 = 684.
         */
        private val width =
            metrics().widthPixels - (itemView.context.resources.displayMetrics.density * 132f + 0.5f).toInt()
        /**
         * 90dp divided by 0.75, which is 270 / 0.75 = 360.0 at density 3. The ratio there is 684 /
         * 360 = 1.9.
         */
        private val height = (itemView.context.resources.displayMetrics.density * 90f + 0.5f).toInt() / 0.75f
        private val ratio = width * 1.0f / height

        private fun metrics(): DisplayMetrics {
            return DisplayMetrics().apply {
                (itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                    this
                )
            }
        }

        /**
         * Rebuilds one 6dp dot per picture, 6dp apart, with the current page's dot selected. No
         * dots are shown for zero or one picture, or before the pager has an adapter.
         */
        private fun initIndicator(size: Int) {
            binding.llIndicator.removeAllViews()
            if (size <= 1) {
                return
            }
            if (vpContainer.adapter == null) {
                return
            }
            // The pager has an extra page at each end, so map its position to the real indicator index
            var indicatorIndex = if (size <= 1) {
                0
            } else {
                val curPos = vpContainer.currentItem
                if (size > 1) {
                    // The first page maps to the last dot, the last page to the first, and any
                    // other page p to dot p - 1. With three pictures and the pager on page 2, dot
                    // 1 is selected.
                    if (curPos == 0) {
                        size - 1
                    } else if (curPos == (vpContainer.adapter?.itemCount ?: 0) - 1) {
                        0
                    } else {
                        curPos - 1
                    }
                } else {
                    curPos
                }
            }
            for (i in 0 until size) {
                View(itemView.context).let {
                    if (i == indicatorIndex) {
                        it.setBackgroundResource(R.drawable.ic_indicator_p)
                    } else {
                        it.setBackgroundResource(R.drawable.ic_indicator_n)
                    }
                    val lp = LinearLayout.LayoutParams(
                        (itemView.context.resources.displayMetrics.density * 6f + 0.5f).toInt(),
                        (itemView.context.resources.displayMetrics.density * 6f + 0.5f).toInt()
                    )
                    if (i != 0) {
                        lp.leftMargin = (itemView.context.resources.displayMetrics.density * 6f + 0.5f).toInt()
                    }
                    binding.llIndicator.addView(it, lp)
                }
            }
        }

        private fun updateBannerIndicator(position: Int) {
            if (binding.llIndicator.childCount <= 0) {
                return
            }
            // The selected dot is the position modulo the dot count, so position 4 with three dots
            // selects dot 1. The early return above means the count is never zero here.
            val currentIndicator = position % binding.llIndicator.childCount
            for (itemIndex in 0 until binding.llIndicator.childCount) {
                if (itemIndex == currentIndicator) {
                    binding.llIndicator.getChildAt(itemIndex)
                        .setBackgroundResource(R.drawable.ic_indicator_p)
                } else {
                    binding.llIndicator.getChildAt(itemIndex)
                        .setBackgroundResource(R.drawable.ic_indicator_n)
                }
            }
        }

        /**
         * Must run on every bind. It reuses or creates the picture adapter, caps the pictures at
         * four, and points the page callback and click forwarder at the current item.
         */
        fun bindValue(
            data: SquareItem,
            logedList: MutableList<String>,
            listener: SquareAdapterListener?
        ) {
            val adapter = if (vpContainer.adapter !is SquarePicAdapter) {
                SquarePicAdapter(itemView.context, logedList).apply {
                    vpContainer.adapter = this
                }
            } else {
                vpContainer.adapter as SquarePicAdapter
            }
            // Only the first four pictures are shown, and the dot count follows this capped size.
            val list = if (data.pics.size > 4) {
                data.pics.subList(0, 4)
            } else {
                data.pics
            }
            if (isNotifyData) {
                // On the first bind only, this sizes the pager to width by height, keeps one page
                // off screen on each side and starts at the adapter's firstPos. It then builds the
                // dots from that page.
                isNotifyData = false
                vpContainer.layoutParams =
                    RelativeLayout.LayoutParams(this.width, this.height.toInt())
                ActivityNavigator.initViewPager(vpContainer)
                val compositePageTransformer = CompositePageTransformer()
                vpContainer.setPageTransformer(compositePageTransformer)
                vpContainer.offscreenPageLimit = 1
                vpContainer.setCurrentItem(adapter.firstPos)
                initIndicator(list.size)
            } else if (binding.llIndicator.childCount != list.size) {
                // Later binds rebuild the dots only when the picture count differs from the number
                // of dots shown.
                initIndicator(list.size)
            }
            // Unregistering before registering means a rebind never leaves the callback registered
            // twice. Passing true keeps the cached instance.
            recycle(true)
            vpContainer.registerOnPageChangeCallback(onPageCallback)
            // Replaced on each bind so picture clicks report the item now shown in this row.
            adapter.listener = BannerPicClickForwarder(data, listener)
            adapter.setData(list, ratio, this.width)
        }

        /**
         * The default false also drops the cached callback, so the next bindValue registers a
         * fresh one.
         */
        fun recycle(fromRebindView: Boolean = false) {
            vpContainer.unregisterOnPageChangeCallback(onPageCallback)
            if (!fromRebindView) {
                onPageChangeCallback = null
            }
        }
    }

    /**
     * Callbacks for the hosting screen. mdl is the module string the adapter builds and p is the
     * log string. For onItemClick, p is empty for rows of the first layout.
     */
    interface SquareAdapterListener {
        fun onDeleteClick(v: View, item: SquareItem, position: Int)
        fun onSquareTagClick(item: TagInfo, mdl: String, p: String)
        fun onItemClick(item: SquareItem, mdl: String, p: String)
    }
}
