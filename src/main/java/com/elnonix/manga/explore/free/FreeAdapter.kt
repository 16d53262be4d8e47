/*
 * Shows a freebie page as one list with a heading, an optional block of reminder books with its
 * own heading, and then the free books, or a single empty-state row. Every row position is worked
 * out from the sizes of reminderItems and freeItems, so updateItem, getItemViewType and both bind
 * paths depend on the same layout. A book row's look, button action and tracking events depend on
 * isOnSale together with the book's claimed state, stock and sales. Sets of item ids stop each
 * tracking event from firing twice for the same book. A "progress_anim" payload redraws only the
 * stock bar from animProgress.
 */
package com.elnonix.manga.explore.free

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.elnonix.manga.libbase.view.event.EventTextView

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.random.Random

import unnamed.ComicUtils
import unnamed.DialogBuilder
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.util.PriceFormatter
import unnamed.ViewUtils

class FreeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What the page does with a tapped book and with its button. */
    interface Listener {
        fun onReceive(item: FreeVm.ModelFreeItem)
        fun onRecommend(item: FreeVm.ModelFreeItem)
        fun onItemClick(item: FreeVm.ModelFreeItem, mdl: String, p: String)
        fun onSub(item: FreeVm.ModelFreeItem)
        fun onClaim(item: FreeVm.ModelFreeItem)
    }

    /**
     * Gets the row and button taps; a null listener means taps do nothing.
     */
    var listener: Listener? = null
    /**
     * Switches every book row between the claiming layout (true) and the remind-me layout (false).
     */
    var isOnSale = false
    /**
     * Base time for the claimed-book deadline: freeTimestamp is added to it and compared with the
     * current clock minus it.
     */
    var startTime = 0L
    /**
     * Formatted by DialogBuilder.formatDate into the p608 value of each tracking event.
     */
    var serverTime = 0L
    /**
     * Animation step read by the payload bind; a value of 100 or more draws the final bar and its
     * percentage text.
     */
    var animProgress = 0
    var isLoading = false
    /**
     * When true, the list holds only the empty row and both item lists are ignored.
     */
    var isEmpty = false
    var hasMore = false
    var selectedTab = -100
    var sourceTag = ""
    /**
     * Books shown in the top block, at positions 1 to reminderItems.size.
     */
    val reminderItems = ArrayList<FreeVm.ModelFreeItem>()
    /**
     * Books shown after the second heading, or straight after the first heading when there are no
     * reminders.
     */
    val freeItems = ArrayList<FreeVm.ModelFreeItem>()

    /**
     * Ids whose cover exposure event has already fired; a bind finds the id here and gives the
     * cover no log.
     */
    val exposureLogIds = ArrayList<Long>()
    /**
     * Same once-only rule for the button events of claimed books, of reminder books and of
     * claimable books, one list each.
     */
    val progressLogIds = ArrayList<Long>()
    val remindLogIds = ArrayList<Long>()
    val soldOutLogIds = ArrayList<Long>()

    /**
     * Passed into every EventLog made here as its source page and block.
     */
    var sourcePage = ""
    var sourceBlock = ""

    /**
     * Swaps in a new copy of a book, matched by id, in both lists, then refreshes the rows that
     * show it.
     */
    fun updateItem(item: FreeVm.ModelFreeItem) {
        val id = item.id
        val freeItemsIndex = freeItems.indexOfFirst { id == it.id }
        if (freeItemsIndex >= 0) {
            freeItems[freeItemsIndex] = item
            // Free items begin after the first heading, plus the reminders and their heading when
            // there are any. For example, with 2 reminders, free index 0 is at 0 + 2 + 2 = 4.
            val position = freeItemsIndex + (if (reminderItems.isNullOrEmpty()) 1 else 2) + reminderItems.size
            notifyItemChanged(position)
        } else {
            // An id missing from this list still leads to a full refresh.
            notifyDataSetChanged()
        }
        val reminderIndex = reminderItems.indexOfFirst { id == it.id }
        if (reminderIndex >= 0) {
            reminderItems[reminderIndex] = item
            // Reminder rows start at 1, just after the first heading.
            notifyItemChanged(1 + reminderIndex)
        } else {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // With 2 reminders and 3 free books the count is 1 + 3 + (1 + 2) = 7. Without reminders it
        // is 1 + 3 = 4.
        return if (isEmpty) 1 else 1 + freeItems.size + if (reminderItems.isNotEmpty()) 1 + reminderItems.size else 0
    }

    /**
     * Type 100 is the empty row, 101 a heading and 102 a book row. onCreateViewHolder maps them
     * back to holders.
     */
    override fun getItemViewType(position: Int): Int {
        if (isEmpty) {
            return 100
        }
        // Headers sit before the reminders and before the free items
        return when (position) {
            // With no reminders both branch values are 0, so only position 0 is a heading. With 2
            // reminders, positions 0 and 3 are headings.
            0, if (reminderItems.isNotEmpty()) reminderItems.size + 1 else 0 -> 101
            else -> 102
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            101 -> ReminderHeaderHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_free_header, parent, false)
            )
            102 -> FreeItemHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_free, parent, false)
            )
            else -> EmptyHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_content_empty, parent, false)
            )
        }
    }

    /**
     * Fills a recycled holder by its type, and resets every view that a state branch may have
     * changed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReminderHeaderHolder) {
            if (reminderItems.isNotEmpty()) {
                // The first heading names the reminder block. The heading after the reminders
                // names the free books.
                if (position == 0 && reminderItems.isNotEmpty()) {
                    holder.tvTitle.apply {
                        visibility = View.VISIBLE
                        setText(R.string.my_reminders)
                    }
                } else {
                    holder.tvTitle.apply {
                        visibility = View.VISIBLE
                        setText(R.string.all_freebies)
                    }
                }
            } else {
                // Without reminders the only heading is position 0, and its title is hidden.
                holder.tvTitle.visibility = View.GONE
            }
        } else if (holder is EmptyHolder) {
            // An activity with no books says so.
            holder.itemView.findViewById<TextView>(R.id.tv_content)?.setText(R.string.free_activity_empty_content)
        } else if (holder is FreeItemHolder) {
            // How many rows come before the free items, not counting the reminders: one heading,
            // or two when reminders exist.
            val newPosition = if (reminderItems.isEmpty()) 1 else 2
            // With 2 reminders, position 4 gives freeItems[4 - 2 - 2] = freeItems[0], and position
            // 1 gives reminderItems[0].
            val item = if (position >= reminderItems.size + newPosition) {
                freeItems[position - newPosition - reminderItems.size]
            } else {
                reminderItems[position - 1]
            }
            val c = holder
            // Status text sent as p614 in the row's click and exposure parameters. It is picked
            // from claimed, sold out (stocks no greater than sales) or neither, and is always the
            // last of these outside a sale.
            val status =
                if (isOnSale) if (item.isReceived) "已领取" else if (item.stocks <= item.salesVolume) "抢光了" else "未领取"
                else "未领取"
            val sale = if (isOnSale) "on sale now" else "upcoming"
            val extend = if (item.isSub) "已预约" else "未预约"
            val time = DialogBuilder.formatDate(serverTime)
            val comicDetail = ComicUtils.buildBasicParams(item.bookId, item.name)
            val cover = c.ivCover
            val tvTitle = c.tvTitle
            val tvRead = c.tvLabel1Reading
            val tvLabel = c.tvLabel1Tag
            val tvCategory = c.tvLabel2
            val tvTag = c.tvLabel3
            val tvStokes = c.tvStokes
            val tvBulk = c.tvFreeReceive
            val tvFreeTime = c.tvFreeTime
            val bulkGroup = c.groupNormal
            val readGroup = c.groupReceive
            val cornerLabel = c.ivReceived
            val ivSoldOut = c.ivSoldOut
            val pgProgress = c.pgProgress
            val tvBtn = c.tvButton
            val root = c.root
            ImageLoader.loadImage(
                cover, item.cover,
                ViewUtils.dp2px(root.context, 102f),
                0.75f, true
            )
            tvTitle.text = item.name
            c.tvOriginalGems.text = " " + PriceFormatter.formatGems(item.price, false) + " "
            c.tvReceiveOriginalGems.text = " " + PriceFormatter.formatGems(item.price, false) + " "
            // The label layout is chosen at random on each bind. The quoted-info layout (type 2)
            // is only possible when info is not blank.
            val type =
                if (item.info.isNullOrBlank()) Random.nextInt(2) else Random.nextInt(3)
            when (type) {
                0 -> {
                    if (item.tag.isNullOrBlank()) {
                        tvLabel.visibility = View.GONE
                    } else {
                        tvLabel.visibility = View.VISIBLE
                        tvLabel.text = item.tag
                    }
                    tvRead.visibility = View.VISIBLE
                    tvRead.text = root.context.getString(
                        R.string.count_reads_recently,
                        Random.nextInt(100, 800)
                    )
                    tvCategory.visibility = View.GONE
                    tvTag.visibility = View.GONE
                }
                1 -> {
                    tvLabel.visibility = View.GONE
                    tvRead.visibility = View.GONE
                    tvTag.visibility = View.GONE
                    tvCategory.visibility = View.VISIBLE
                    if (item.tag.isNullOrBlank().not()) {
                        if (item.category.isNullOrBlank().not()) {
                            tvCategory.text = "${item.category} / ${item.tag}"
                        } else {
                            tvCategory.text = item.tag
                        }
                    } else {
                        tvCategory.text = item.category
                    }
                }
                else -> {
                    tvLabel.visibility = View.GONE
                    tvRead.visibility = View.GONE
                    tvCategory.visibility = View.GONE
                    tvTag.visibility = View.VISIBLE
                    tvTag.text = "\"${item.info}\""
                }
            }
            // Rebinding a recycled holder would otherwise keep the faded look and sold-out image
            // of an earlier sold-out book.
            root.alpha = 1.0f
            ivSoldOut.visibility = View.GONE
            tvCategory.setTextColor(0xFFAEAEAE.toInt())
            var eventType = ""
            var logParams = ""
            if (isOnSale) {
                tvStokes.visibility = View.GONE
                // A claimed book shows the read button and a countdown label in place of the tag
                // labels.
                if (item.isReceived) {
                    bulkGroup.visibility = View.GONE
                    readGroup.visibility = View.VISIBLE
                    cornerLabel.visibility = View.VISIBLE
                    pgProgress.visibility = View.GONE
                    tvBtn.setText(R.string.read_now)
                    tvBtn.setTextColor(0xFFDEB6A0.toInt())
                    tvBtn.setBackgroundColor(0xFFFFF6EC.toInt())
                    tvLabel.visibility = View.GONE
                    tvRead.visibility = View.GONE
                    tvTag.visibility = View.GONE
                    tvCategory.visibility = View.VISIBLE
                    val currentTime = System.currentTimeMillis()
                    // freeTimestamp counts from startTime. While the elapsed time since startTime
                    // is below it, the deadline startTime + freeTimestamp is shown in red.
                    if (currentTime - startTime < item.freeTimestamp) {
                        tvCategory.setTextColor(0xFFFF5C5C.toInt())
                        val timeStr = DialogBuilder.formatDateTime(item.freeTimestamp + startTime)
                        tvCategory.text =
                            root.context.getString(R.string.free_until_time, timeStr)
                    } else {
                        tvCategory.setText(R.string.freebie_expired)
                    }
                    eventType = "2.90.3"
                    logParams =
                        "p608=$time|||$comicDetail"
                } else {
                    bulkGroup.visibility = View.VISIBLE
                    readGroup.visibility = View.GONE
                    cornerLabel.visibility = View.GONE
                    pgProgress.visibility = View.VISIBLE
                    tvBulk.text = tvBulk.context.getString(R.string.free_pass)
                    tvFreeTime.visibility = View.VISIBLE
                    // freeTime is in milliseconds and is rounded up to whole hours: 5,400,000 ms
                    // is 1.5 hours, shown as 2.
                    val hours = ceil(item.freeTime / 3600000f).roundToInt()
                    tvFreeTime.text = root.context.resources.getQuantityString(
                        R.plurals.for_num_hour,
                        hours,
                        hours
                    )
                    val sold = item.salesVolume
                    // A stock of zero or less is treated as 1, so the divisions below never divide
                    // by zero.
                    val stock = if (item.stocks > 0) item.stocks else 1
                    // Sales under 14% of stock draw a fixed 14/100 bar. For example, 10 sold of
                    // 200 shows 14%, not 5%.
                    if (sold.toFloat() / stock.toFloat() < 0.14) {
                        pgProgress.max = 100
                        pgProgress.progress = 14
                    } else {
                        pgProgress.max = stock
                        pgProgress.progress = sold
                    }
                    // The text rounds up and never drops below 8. For example, 10 of 200 gives 5,
                    // shown as 8, and 185 of 200 gives 93, which is at least 90 and shows the
                    // almost-gone text.
                    val percent = ceil(sold * 100f / stock.toFloat()).roundToInt().let { if (it > 8) it else 8 }
                    if (percent >= 90) {
                        c.tvProgress.text = root.context.getString(R.string.almost_gone)
                    } else {
                        c.tvProgress.text =
                            root.context.getString(R.string.progress_num, percent)
                    }

                    // Only a book with stock left to cover its sales gets an event. Otherwise
                    // eventType stays blank and the button gets no log.
                    if (item.stocks >= item.salesVolume) {
                        eventType = "2.90.5"
                        logParams =
                            "p108=0|||p608=$time|||p610=$sale|||p612=${item.stocks}|||$comicDetail"
                    }
                }
                // A sold-out book that was not claimed hides every label, the bar and both button
                // groups, is faded to 0.6, and shows only the sold-out image.
                if (item.stocks <= item.salesVolume && item.isReceived.not()) {
                    root.alpha = 0.6f
                    cornerLabel.visibility = View.GONE
                    tvLabel.visibility = View.GONE
                    tvRead.visibility = View.GONE
                    tvCategory.visibility = View.GONE
                    tvTag.visibility = View.GONE
                    pgProgress.visibility = View.GONE
                    tvStokes.visibility = View.GONE
                    bulkGroup.visibility = View.GONE
                    readGroup.visibility = View.GONE
                    ivSoldOut.visibility = View.VISIBLE
                }
            } else {
                // Before the sale, the row shows the stock limit and a reminder toggle instead of
                // the bar.
                bulkGroup.visibility = View.GONE
                readGroup.visibility = View.VISIBLE
                tvStokes.visibility = View.VISIBLE
                // Negative stock shows as "0". Other values get thousands grouping, such as 12345
                // giving "12,345".
                val stocksText = if (item.stocks < 0) {
                    "0"
                } else {
                    val format = DecimalFormat("#,###,###,###")
                    format.roundingMode = RoundingMode.DOWN
                    format.format(item.stocks)
                }
                tvStokes.text = root.context.getString(
                    R.string.limited_to_users_count,
                    stocksText
                )
                pgProgress.visibility = View.GONE
                cornerLabel.visibility = View.GONE
                // The saved and unsaved reminder states differ only in the button's text and
                // colours.
                if (item.isSub) {
                    tvBtn.setText(R.string.reminder_saved)
                    tvBtn.setTextColor(0xFF40C5A0.toInt())
                    tvBtn.setBackgroundColor(0xFFE8F8F3.toInt())
                } else {
                    tvBtn.setText(R.string.remind_me)
                    tvBtn.setTextColor(0xFFFFFFFF.toInt())
                    tvBtn.setBackgroundColor(0xFF40C5A0.toInt())
                }
                eventType = "2.90.4"
                logParams = "p608=$time|||p610=$sale|||p616=" +
                        "$extend|||$comicDetail"
            }
            // Called once the button's event has fired. It records the id in the list that matches
            // eventType, so later binds stop logging it.
            tvBtn.eventLoged = {
                when (eventType) {
                    "2.90.3" -> progressLogIds.add(item.id)
                    "2.90.4" -> remindLogIds.add(item.id)
                    "2.90.5" -> soldOutLogIds.add(item.id)
                }
            }
            // The button gets no log when its event already fired for this id or when no event
            // applies (blank eventType).
            tvBtn.log = (
                if ("2.90.3" == eventType && progressLogIds.contains(item.id)
                    || "2.90.4" == eventType && remindLogIds.contains(item.id)
                    || "2.90.5" == eventType && soldOutLogIds.contains(item.id)
                    || eventType.isBlank()
                )
                    null
                else
                    EventLog(
                        3,
                        eventType,
                        sourcePage,
                        sourceBlock,
                        p = logParams
                    )
            )

            // Click and exposure parameters for the row. They also carry the status and reminder
            // state, which logParams leaves out.
            val bulkParams = "p608=$time|||p610=$sale|||p614=$status|||p616=" +
                    extend + "|||" + comicDetail
            // The cover's exposure event fires once per id, by the same record-then-skip pattern
            // as the button.
            cover.eventLoged = {
                exposureLogIds.add(item.id)
            }
            cover.log = (
                if (exposureLogIds.contains(item.id)) {
                    null
                } else {
                    EventLog(
                        3,
                        "2.90.2",
                        sourcePage,
                        sourceBlock,
                        p = bulkParams
                    )
                }
            )

            // The row opens the book; the button claims it (on sale, not claimed), reads it
            // (claimed) or sets its reminder (upcoming).
            ViewClickHelper.click(root) {
                listener?.onItemClick(item, "2.90.2", bulkParams)
            }
            // Claimed books are opened and claimable books are claimed. A sold-out, unclaimed book
            // falls through every branch and the tap does nothing.
            ViewClickHelper.click(tvBtn) {
                when {
                    !isOnSale -> listener?.onReceive(item)
                    item.isReceived -> listener?.onItemClick(item, "2.90.3", logParams)
                    item.stocks > item.salesVolume -> listener?.onClaim(item)
                }
            }
        }
    }

    /**
     * Redraws only the stock bar for a "progress_anim" payload on a book row during a sale. Any
     * other payload or state falls back to the default behaviour, which runs the full bind above.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty() || payloads[0] != "progress_anim" || holder !is FreeItemHolder || isOnSale.not()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Same position-to-book mapping as the full bind.
            val newPosition = if (reminderItems.isEmpty()) 1 else 2
            val item = if (position >= reminderItems.size + newPosition) {
                freeItems[position - newPosition - reminderItems.size]
            } else {
                reminderItems[position - 1]
            }
            val pgProgress = holder.pgProgress
            // Claimed books, and sold-out books whose bar is hidden, get a full rebind instead of
            // the animation.
            if (!item.isReceived && pgProgress.visibility == View.VISIBLE) {
                val stocks = if (item.stocks > 0) item.stocks else 1
                // Integer percentage, rounded down: 50 sold of 200 gives 25.
                val itemProgress = 100 * item.salesVolume / stocks

                val maxProgress = (if (itemProgress < 14) 100 else stocks)
                // Scaling max by 100 and progress by animProgress makes the fill the final
                // fraction times animProgress/100. For example, 50 of 200 at step 40 gives
                // 2000/20000, a 10% fill.
                val progress = (if (itemProgress < 14) 14 else item.salesVolume) * animProgress
                pgProgress.max = maxProgress * 100
                pgProgress.progress = progress
                holder.tvProgress.text = ""
                // At the last step the bar and text are set exactly as in the full bind, so the
                // animation ends on the same picture.
                if (animProgress >= 100) {
                    if (item.salesVolume * 100 / stocks < 14) {
                        pgProgress.max = 100
                        pgProgress.progress = 14
                    } else {
                        pgProgress.max = stocks
                        pgProgress.progress = item.salesVolume
                    }
                    val percent = ceil(item.salesVolume * 100f / stocks.toFloat()).roundToInt()
                        .let { if (it > 8) it else 8 }
                    if (percent >= 90) {
                        holder.tvProgress.text =
                            holder.root.context.getString(R.string.almost_gone)
                    } else {
                        holder.tvProgress.text =
                            holder.root.context.getString(R.string.progress_num, percent)
                    }
                }
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    /** A heading row. */
    class ReminderHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes construction throw if the inflated layout lacks this view.
         */
        val tvTitle: TextView = view.findViewById(R.id.tv_title)!!
    }

    /** The empty row. */
    class EmptyHolder(view: View) : RecyclerView.ViewHolder(view)

    /** A book row (R.layout.item_free). */
    class FreeItemHolder(val root: View) : RecyclerView.ViewHolder(root) {
        /**
         * Each lookup uses !!, so a layout missing any of these ids fails when the holder is
         * created, not later during a bind.
         */
        val ivCover: EventSimpleDraweeView = root.findViewById(R.id.iv_cover)!!
        val tvTitle: TextView = root.findViewById(R.id.tv_title)!!
        val tvLabel1Reading: TextView = root.findViewById(R.id.tv_label1_reading)!!
        val tvLabel1Tag: TextView = root.findViewById(R.id.tv_label1_tag)!!
        val tvLabel2: TextView = root.findViewById(R.id.tv_label2)!!
        val tvLabel3: TextView = root.findViewById(R.id.tv_label3)!!
        val tvStokes: TextView = root.findViewById(R.id.tv_stokes)!!
        val tvFreeReceive: TextView = root.findViewById(R.id.tv_free_receive)!!
        val tvFreeTime: TextView = root.findViewById(R.id.tv_free_time)!!
        val tvOriginalGems: TextView = root.findViewById(R.id.tv_original_gems)!!
        val tvReceiveOriginalGems: TextView = root.findViewById(R.id.tv_receive_original_gems)!!
        val groupNormal: View = root.findViewById(R.id.group_normal)!!
        val groupReceive: View = root.findViewById(R.id.group_receive)!!
        val ivReceived: ImageView = root.findViewById(R.id.iv_received)!!
        val ivSoldOut: ImageView = root.findViewById(R.id.iv_sold_out)!!
        val pgProgress: ProgressBar = root.findViewById(R.id.pg_progress)!!
        val tvProgress: TextView = root.findViewById(R.id.tv_progress)!!
        val tvButton: EventTextView = root.findViewById(R.id.tv_button)!!
    }
}
