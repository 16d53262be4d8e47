/*
 * Binds a list of free-coin offers for a RecyclerView in one of two modes chosen by onSale: a
 * reserve mode showing the available count and a reserve button, and a claiming mode showing a
 * countdown, a progress bar, a claimed state or a sold-out state. The list is laid out as a header
 * row, then headerItems under a second header if there are any, then items; showEmpty swaps the
 * whole list for a single error row. Taps are passed to Listener, and exposure events are attached
 * to views through EventLog objects. A second bind path driven by the "progress_anim" payload
 * steps the progress bar using progressRate and ends at the same bar state as a full bind.
 */
package com.elnonix.manga.explore.channel

import adapter.BaseAdapter
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import appbinding.ItemFreeBinding
import appbinding.ItemFreeHeaderBinding
import basebinding.ErrorLayoutBinding
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.ImageLoader
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.roundToInt
import kotlin.random.Random
import com.beldelio.eventlog.SideWalkLog

/**
 * Callers fill headerItems and items, set the mode fields, then notify; the adapter never loads
 * data itself.
 */
class FreeAdapter : BaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * Picks the claiming layout when true and the reserve layout when false; it also decides which
     * click callback runs and which event id is logged.
     */
    var onSale = false
    /**
     * Base time in milliseconds that each claimed item's validTime is added to, so item.validTime
     * + countdownStart is the end of the claim window.
     */
    var countdownStart = 0L
    /**
     * Formatted with DateTimeUtils.formatDate and sent as the p608 event parameter.
     */
    var serverTime = 0L
    /**
     * Scale factor for the progress animation; at 100 or more the payload bind draws the final bar
     * and label.
     */
    var progressRate = 0
    /**
     * Set to true by the retry callback and passed back into the error view helper on later binds.
     */
    var retried = false
    /**
     * When true the list holds one error row and headerItems and items are ignored.
     */
    var showEmpty = false

    val headerItems = arrayListOf<FreeVm.ModelFreeItem>()
    val items = arrayListOf<FreeVm.ModelFreeItem>()

    /**
     * Ids whose cover exposure has already been recorded, so the cover log is attached once per
     * item.
     */
    private val clickedIds = arrayListOf<Long>()
    /**
     * Ids already recorded under "2.90.3"; the next two lists do the same for "2.90.4" and
     * "2.90.5", so each exposure kind is attached at most once per id.
     */
    private val reservedExposureIds = arrayListOf<Long>()
    private val notReservedExposureIds = arrayListOf<Long>()
    private val completedExposureIds = arrayListOf<Long>()

    var eventPage = ""
    var eventSource = ""

    /**
     * Passed as-is to NetworkErrorUtil with errorMessage and hasError when the error row is bound.
     */
    var networkState = -100
    var errorMessage = ""
    var hasError = false

    var listener: Listener? = null

    // View types: 100 = error view, 101 = section header, 102 = free item
    override fun getItemViewType(position: Int): Int =
        when (showEmpty) {
            true -> 100
            else -> when (position) {
                0 -> 101
                // The second header sits after all header items, e.g. with 2 header items it is at
                // position 3; with none this expression is 0, which the branch above already
                // matches.
                headerItems.run { if (isNotEmpty()) size + 1 else 0 } -> 101
                else -> 102
            }
        }

    /**
     * One header row, plus all items, plus the header items and their own header when present,
     * e.g. 2 header items and 3 items give 1 + 3 + 3 = 7.
     */
    override fun getItemCount(): Int =
        showEmpty.run {
            when (this) {
                true -> 1
                false -> 1 + items.size + headerItems.run { if (isNotEmpty()) size + 1 else 0 }
            }
        }

    /**
     * Full bind. Every view state is set on each path because holders are recycled and may still
     * carry the previous item's visibility, alpha, colors or drawables.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // With no header items the only header row is position 0, and its title is hidden.
                if (headerItems.isNotEmpty()) {
                    // Position 0 heads the header items; the other header row heads the main
                    // items.
                    if (holder.adapterPosition == 0 && headerItems.isNotEmpty()) {
                        holder.binding.tvTitle.visibility = View.VISIBLE
                        holder.binding.tvTitle.setText(R.string.coin_waiting_list)
                    } else {
                        holder.binding.tvTitle.visibility = View.VISIBLE
                        holder.binding.tvTitle.setText(R.string.coin_on_sale)
                    }
                } else {
                    holder.binding.tvTitle.visibility = View.GONE
                }
            }

            is ErrorViewHolder -> NetworkErrorUtil.showErrorViewWithRefresh(
                holder.binding,
                networkState,
                errorMessage,
                hasError,
                retried
            ) {
                // Only the retry callback sets retried, so later binds of the error row see that a
                // retry was tried.
                listener?.onRetry()
                retried = true
            }

            is ItemViewHolder -> {
                // offset counts the rows before the first item: 1 with no header items, 2 with
                // them.
                val offset = if (headerItems.isEmpty()) 1 else 2
                // With 2 header items, position 4 maps to items[4 - 2 - 2] = items[0] and position
                // 1 maps to headerItems[0].
                val item =
                    if (position >= headerItems.size + offset)
                        items[position - offset - headerItems.size]
                    else
                        headerItems[position - 1]
                // Status label for event parameters: received, sold out when the claimed count has
                // reached the total, otherwise not received; in reserve mode it is always the
                // last.
                val status =
                    if (onSale && item.isReceived) "已领取" else if (onSale && item.totalCount <= item.receivedCount) "抢光了" else "未领取"
                val period = if (onSale) "on sale now" else "upcoming"
                val reserveStatus = if (item.isReserved) "已预约" else "未预约"
                val before = DateTimeUtils.formatDate(serverTime)
                val from = ContentRouter.getEventParams(item.mangaId, item.getName())

                // mdl and pph are set by the branch below and reused by the button's exposure log
                // and click; mdl stays blank when a claimable item has more claims than its total.
                var mdl = ""
                var pph = ""
                holder.binding.run {
                    DensityUtil.dp2px(root.context, 102f)
                    ImageLoader.loadImage(ivCover, item.getCover(), true)
                    tvName.text = item.getName()
                    tvPrice.text = " ${FormatUtils.formatPrice(item.price, false)} "
                    tvPriceOriginal.text = " ${FormatUtils.formatPrice(item.price, false)} "
                    // Picks one of three random info layouts; the quote layout (2) can only be
                    // picked when the item has a quote. The received branch below overrides these
                    // views.
                    val rand = if (item.quote.isNullOrBlank()) Random.nextInt(2) else Random.nextInt(3)
                    when (rand) {
                        0 -> {
                            if (!item.tag.isNullOrBlank()) {
                                tvTag1.visibility = View.VISIBLE
                                tvTag1.text = item.tag
                            } else {
                                tvTag1.visibility = View.GONE
                            }
                            tvTag2.visibility = View.VISIBLE
                            // Random.nextInt(100, 800) excludes 800, so the like count is 100 to
                            // 799.
                            tvTag2.text = root.context.getString(R.string.like_count, Random.nextInt(100, 800))
                            tvTime.visibility = View.GONE
                            tvQuote.visibility = View.GONE
                        }

                        1 -> {
                            tvTag1.visibility = View.GONE
                            tvTag2.visibility = View.GONE
                            tvQuote.visibility = View.GONE
                            tvTime.visibility = View.VISIBLE
                            if (!item.tag.isNullOrBlank()) {
                                if (!item.category.isNullOrBlank()) {
                                    tvTime.text = "${item.category} / ${item.tag}"
                                } else {
                                    tvTime.text = item.tag.toString()
                                }
                            } else {
                                tvTime.text = item.category
                            }
                        }

                        else -> {
                            tvTag1.visibility = View.GONE
                            tvTag2.visibility = View.GONE
                            tvTime.visibility = View.GONE
                            tvQuote.visibility = View.VISIBLE
                            tvQuote.text = "\"${item.quote}\""
                        }
                    }
                    // Reset before the sold-out branch, which may dim the row and show the
                    // sold-out image.
                    root.alpha = 1f
                    ivSoldOut.visibility = View.GONE
                    tvTime.setTextColor(ContextCompat.getColor(root.context, R.color.text_primary))
                    if (onSale) {
                        tvCoins.visibility = View.GONE
                        // Clears the icons that reserve mode puts on the same button.
                        btnAction.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            0,
                            0
                        )
                        // Received items show a read button and the claim deadline instead of
                        // progress.
                        if (item.isReceived) {
                            groupProgress.visibility = View.GONE
                            groupClaimed.visibility = View.VISIBLE
                            ivClaimed.visibility = View.VISIBLE
                            progressBar.visibility = View.GONE
                            mdl = "2.90.3"
                            pph = "p608=$before|||$from"
                            btnAction.setText(R.string.coin_read_now)
                            btnAction.setTextColor(ContextCompat.getColor(root.context, R.color.text_second))
                            btnAction.setBackgroundResource(R.drawable.bg_free_btn_outline)
                            tvTag1.visibility = View.GONE
                            tvTag2.visibility = View.GONE
                            tvTime.visibility = View.VISIBLE
                            tvQuote.visibility = View.GONE
                            val time = System.currentTimeMillis()
                            // Still valid while less than validTime has passed since
                            // countdownStart; otherwise the ended text is shown.
                            if ((time - countdownStart) < item.validTime) {
                                tvTime.setTextColor(ContextCompat.getColor(root.context, R.color.text_red_alpha_55))
                                tvTime.text =
                                    root.context.getString(
                                        R.string.coin_end_time,
                                        DateTimeUtils.formatDateTime(item.validTime + countdownStart)
                                    )
                            } else {
                                tvTime.setText(R.string.coin_ended)
                            }
                        } else {
                            groupProgress.visibility = View.VISIBLE
                            groupClaimed.visibility = View.GONE
                            ivClaimed.visibility = View.GONE
                            progressBar.visibility = View.VISIBLE
                            // Rounds milliseconds up to whole hours, e.g. 5,400,000 ms is 1.5
                            // hours and shows 2; hours also picks the plural form.
                            val rHours = Math.ceil((item.countdown.toFloat() / 3600000L).toDouble())
                            val hours = rHours.toFloat().roundToInt()
                            tvCountdown.text =
                                root.context.resources.getQuantityString(
                                    R.plurals.coin_time_hour,
                                    hours,
                                    hours
                                )
                            // Guards the division below against a total of zero or less.
                            val max = if (item.totalCount > 0) item.totalCount else 1
                            val pro = item.receivedCount
                            val rate = pro.toFloat() / max.toFloat()
                            // Under 14% claimed the bar is drawn at 14 of 100, e.g. 5 of 100
                            // claimed still shows 14%.
                            if (rate < 0.14) {
                                progressBar.setMax(100)
                                progressBar.setProgress(14)
                            } else {
                                progressBar.setMax(max)
                                progressBar.setProgress(pro)
                            }
                            // Percentage rounded up with a floor of 8, e.g. 5 of 100 gives 5 and
                            // is shown as 8; 90 or more switches to the full thumb and text.
                            val percentF = (Math.ceil((pro * 100f / max).toDouble())).toFloat()
                            var percent = percentF.roundToInt()
                            if (percent <= 8) {
                                percent = 8
                            }
                            if (percent >= 90) {
                                progressBar.setThumb(R.drawable.select_progress_thumb_up)
                                progressBar.setText(root.context.getString(R.string.coin_reserve_full))
                            } else {
                                progressBar.setThumb(R.drawable.select_progress_thumb_praising)
                                progressBar.setText(
                                    root.context.getString(
                                        R.string.coin_already_claimed_rate,
                                        percent
                                    )
                                )
                            }
                            btnAction.setText(R.string.coin_get)
                            btnAction.setTextColor(ContextCompat.getColor(root.context, R.color.text_red))
                            btnAction.setBackgroundResource(R.drawable.bg_enable_btn)
                            // When received exceeds total, mdl stays blank and no button exposure
                            // is logged.
                            if (item.totalCount >= item.receivedCount) {
                                mdl = "2.90.5"
                                pph = "p108=0|||p608=$before|||p610=$period|||p612=${item.totalCount}|||$from"
                            }
                        }
                        // Sold out for this user: dims the row, hides all info and progress views
                        // and shows only the sold-out image.
                        if (item.totalCount <= item.receivedCount && !item.isReceived) {
                            root.alpha = 0.6f
                            ivClaimed.visibility = View.GONE
                            tvTag1.visibility = View.GONE
                            tvTag2.visibility = View.GONE
                            tvTime.visibility = View.GONE
                            tvQuote.visibility = View.GONE
                            progressBar.visibility = View.GONE
                            tvCoins.visibility = View.GONE
                            groupProgress.visibility = View.GONE
                            groupClaimed.visibility = View.GONE
                            ivSoldOut.visibility = View.VISIBLE
                        }
                    } else {
                        // Reserve mode: shows the available count and a reserve or reserved
                        // button.
                        groupProgress.visibility = View.GONE
                        groupClaimed.visibility = View.VISIBLE
                        tvCoins.visibility = View.VISIBLE
                        tvCoins.text =
                            root.context.getString(
                                R.string.coin_reserve_available_num,
                                if (item.totalCount < 0) "0" else DecimalFormat("#,###,###,###").run {
                                    roundingMode = RoundingMode.DOWN
                                    format(item.totalCount)
                                }
                            )
                        progressBar.visibility = View.GONE
                        ivClaimed.visibility = View.GONE
                        if (item.isReserved) {
                            btnAction.setText(R.string.coin_reserved)
                            btnAction.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_coin_reserved,
                                0,
                                0,
                                0
                            )
                            btnAction.setTextColor(ContextCompat.getColor(root.context, R.color.btn_disable))
                            btnAction.setBackgroundResource(R.drawable.bg_read_btn_outline_small)
                        } else {
                            btnAction.setText(R.string.coin_reserve)
                            btnAction.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_coin_reserve,
                                0,
                                0,
                                0
                            )
                            btnAction.setTextColor(ContextCompat.getColor(root.context, R.color.white))
                            btnAction.setBackgroundResource(R.drawable.bg_read_now_btn)
                        }
                        mdl = "2.90.4"
                        pph = "p608=$before|||p610=$period|||p616=$reserveStatus|||$from"
                    }

                    // The callback records the id in the list matching mdl, and the check below
                    // then attaches null on later binds, so each kind of exposure is logged once
                    // per id.
                    btnAction.setEventLoged {
                        when (mdl) {
                            "2.90.3" -> reservedExposureIds.add(item.id)
                            "2.90.4" -> notReservedExposureIds.add(item.id)
                            "2.90.5" -> completedExposureIds.add(item.id)
                        }
                    }
                    // Also attaches null when mdl is blank, because there is no event id to log.
                    btnAction.setLog(
                        if (
                            (mdl == "2.90.3" && reservedExposureIds.contains(item.id))
                            || (mdl == "2.90.4" && notReservedExposureIds.contains(item.id))
                            || (mdl == "2.90.5" && completedExposureIds.contains(item.id))
                            || mdl.isBlank()
                        ) {
                            null
                        } else {
                            EventLog(3, mdl, eventPage, eventSource, extParam = pph)
                        }
                    )

                    // Shared parameter string for the cover exposure and for item clicks on
                    // sold-out rows.
                    val lis = "p608=$before|||p610=$period|||p614=$status|||p616=$reserveStatus|||$from"
                    ivCover.setEventLoged {
                        clickedIds.add(item.id)
                    }
                    ivCover.setLog(
                        if (clickedIds.contains(item.id)) {
                            null
                        } else {
                            EventLog(3, "2.90.2", eventPage, eventSource, extParam = lis)
                        }
                    )

                    // Row tap: a claimable, not sold-out item in claiming mode goes to
                    // onReserveClick; every other case opens the item with event "2.90.2".
                    ViewClickHelper.clickWithTrace(root) {
                        if (onSale && !item.isReceived) {
                            if (item.totalCount <= item.receivedCount) {
                                listener?.onItemClick(
                                    item,
                                    "2.90.2",
                                    "p608=$before|||p610=$period|||p614=$status|||p616=$reserveStatus|||$from"
                                )
                            } else {
                                listener?.onReserveClick(item)
                            }
                        } else {
                            listener?.onItemClick(
                                item,
                                "2.90.2",
                                "p608=$before|||p610=$period|||p614=$status|||p616=$reserveStatus|||$from"
                            )
                        }
                    }
                    // Button tap: a received item opens with its own mdl and pph, a sold-out item
                    // opens with "2.90.2", a claimable item goes to onReserveClick, and in reserve
                    // mode a click event of type 1 is logged before onButtonClick.
                    ViewClickHelper.clickWithTrace(btnAction) {
                        if (onSale) {
                            if (item.isReceived) {
                                listener?.onItemClick(
                                    item,
                                    mdl,
                                    pph
                                )
                            } else if (item.totalCount <= item.receivedCount) {
                                listener?.onItemClick(item, "2.90.2", lis)
                            } else {
                                listener?.onReserveClick(item)
                            }
                        } else {
                            SideWalkLog.logEvent(EventLog(1, mdl, eventPage, eventSource, extParam = pph))
                            listener?.onButtonClick(item, "0", "")
                        }
                    }
                }
            }
        }
    }

    /**
     * Partial bind for the progress animation; any other payload, holder or mode goes to the
     * superclass bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isNotEmpty()) {
            if (payloads[0] == "progress_anim" && holder is ItemViewHolder && onSale) {
                // Same position mapping as the full bind.
                val offset = if (headerItems.isEmpty()) 1 else 2
                val item =
                    if (position >= headerItems.size + offset)
                        items[position - offset - headerItems.size]
                    else
                        headerItems[position - 1]
                // Only animates bars the full bind made visible, i.e. claimable items in claiming
                // mode.
                if (!item.isReceived && holder.binding.progressBar.isVisible) {
                    val max = if (item.totalCount > 0) item.totalCount else 1
                    // Both values are scaled by 100 so progressRate acts as a percent of the final
                    // bar, e.g. 50 of 200 claimed at progressRate 50 gives 2500 of 20000, half of
                    // the final 25%; under 14% the target is 14 of 100 as in the full bind. The
                    // label is cleared while the bar moves.
                    val fakeMax = if ((item.receivedCount * 100 / max) < 14) 100 else max
                    val fakePro =
                        (if ((item.receivedCount * 100 / max) < 14) 14 else item.receivedCount) * progressRate
                    holder.binding.progressBar.apply {
                        setMax(fakeMax * 100)
                        setProgress(fakePro)
                        setText("")
                    }
                    // Final frame: redraws the bar at its real scale and restores the thumb and
                    // label with the same 14%, round-up, 8 and 90 rules as the full bind.
                    if (progressRate >= 100) {
                        val pro = item.receivedCount
                        val fakePro = if (item.totalCount > 0) item.totalCount else 1
                        if ((pro * 100 / fakePro) < 14) {
                            holder.binding.progressBar.apply {
                                setMax(100)
                                setProgress(14)
                            }
                        } else {
                            holder.binding.progressBar.apply {
                                setMax(fakePro)
                                setProgress(pro)
                            }
                        }
                        val percentF = (Math.ceil((pro * 100f / fakePro).toDouble())).toFloat()
                        val per = percentF.roundToInt().coerceAtLeast(8)
                        holder.binding.root.apply {
                            if (per >= 90) {
                                holder.binding.progressBar.setThumb(R.drawable.select_progress_thumb_up)
                                holder.binding.progressBar.setText(context.getString(R.string.coin_reserve_full))
                            } else {
                                holder.binding.progressBar.setThumb(R.drawable.select_progress_thumb_praising)
                                holder.binding.progressBar.setText(
                                    context.getString(
                                        R.string.coin_already_claimed_rate,
                                        per
                                    )
                                )
                            }
                        }
                    }
                } else {
                    super.onBindViewHolder(holder, position, payloads)
                }
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * 101 and 102 map to header and item holders; any other type, in practice 100, gets the error
     * layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        when (viewType) {
            101 -> {
                HeaderViewHolder(
                    ItemFreeHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            102 -> {
                ItemViewHolder(
                    ItemFreeBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> {
                ErrorViewHolder(
                    ErrorLayoutBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }

    class HeaderViewHolder(val binding: ItemFreeHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ItemViewHolder(val binding: ItemFreeBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ErrorViewHolder(val binding: ErrorLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the item with the same id in items and in headerItems and refreshes only that row.
     * Searching neither list stops early, because return@forEachIndexed only leaves the lambda, so
     * the itemPosition guard keeps the first match.
     */
    fun updateItem(item: FreeVm.ModelFreeItem) {
        var itemPosition = -1
        items.forEachIndexed { index, bean ->
            if (itemPosition < 0 && bean.id == item.id) {
                itemPosition = index
                return@forEachIndexed
            }
        }
        /**
         * Rows before the first item, as offset in onBindViewHolder; with 2 header items, items[0]
         * is refreshed at 2 + 2 + 0 = 4.
         */
        val headerCount = if (headerItems.isEmpty()) 1 else 2
        if (itemPosition >= 0) {
            items[itemPosition] = item
            notifyItemChanged(headerCount + headerItems.size + itemPosition)
        } else {
            // An id missing from items refreshes the whole list; the same happens below for
            // headerItems.
            notifyDataSetChanged()
        }
        itemPosition = -1
        headerItems.forEachIndexed { index, bean ->
            if (itemPosition < 0 && bean.id == item.id) {
                itemPosition = index
                return@forEachIndexed
            }

        }
        if (itemPosition >= 0) {
            headerItems[itemPosition] = item
            // Header item i sits at row 1 + i, just after the first header.
            notifyItemChanged(1 + itemPosition)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * Callbacks from row, button and retry taps; onItemClick, used by the bind code, comes from
     * ItemClickListener.
     */
    interface Listener : ItemClickListener<FreeVm.ModelFreeItem> {
        /**
         * The adapter calls this with only the item, so p1 and p2 take their defaults "0" and "".
         */
        fun onReserveClick(item: FreeVm.ModelFreeItem, p1: String = "0", p2: String = "")

        fun onRetry()

        fun onButtonClick(
            item: FreeVm.ModelFreeItem,
            p1: String,
            p2: String
        )
    }
}
