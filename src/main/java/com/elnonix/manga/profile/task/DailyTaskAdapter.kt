/*
 * Drives a RecyclerView page of reward tasks laid out in one flat position space: a header with
 * balance, ticket count, ad grid and free-card badge, then three titled task sections, with a
 * premium banner before the last section. setData fills the three task lists, and sortTasks
 * reorders them with the comparator classes. getItemViewType, isTitlePosition and both
 * onBindViewHolder methods map a position back to its section using the same offsets. Header-only
 * refreshes go through notifyItemChanged(0, payload), so only the balance or free-card views
 * rebind. Taps are forwarded to OnItemClickListener, and exposure logging for each task row is
 * tracked in exposedMdls.
 */
package com.elnonix.manga.profile.task

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.click as safeClick
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.model.ModelBaseActivity
import com.elnonix.manga.model.task.ModelTaskAd
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.PremiumActivity
import databinding.DailyTaskHeaderBinding
import databinding.DailyTaskItemBinding
import databinding.DailyTaskTitleBinding
import android.text.format.DateUtils
import frame.FrameItem
import com.elnonix.manga.model.task.ModelCommonTask
import unnamed.NumberFormatUtils
import unnamed.ToastUtils

/**
 * Positions run as follows, where g and s are the growth and side list sizes: 0 header, 1 growth
 * title, 2..g+1 growth tasks, g+2 side title, then side tasks, g+s+3 daily title, g+s+4 banner,
 * then daily tasks.
 */
class DailyTaskAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once from the constructor context and reused for every holder.
     */
    private var inflater: LayoutInflater

    /**
     * Header balance; only updateGoods sets it, and it is shown with formatDecimal.
     */
    var goodsValue = 0f
    /**
     * Header ticket count, taken from borrowTicketGoods in setData and shown with formatCount.
     */
    var goodsCount = 0
    /**
     * Ad grid items; null or empty hides the header's ad grid.
     */
    var adItems: List<ModelTaskAd>? = null
    /**
     * Cover and link for the premium banner row; null hides the cover image.
     */
    var banner: ModelBaseActivity? = null
    /**
     * Milliseconds left for a type 1 free card; bindFreeCard divides by 1000 for formatElapsedTime
     * and hides the badge at 0 or less. Nothing in this class assigns it.
     */
    var remainTime = 0L
    /**
     * Receives all taps; while null, taps do nothing. The ad adapter keeps the value held when
     * that adapter is created.
     */
    var listener: OnItemClickListener? = null

    /** The header's free-card entries (FrameViewModel); the first one is shown. */
    private var frames: List<FrameItem> = emptyList()

    /**
     * Growth section, at positions 2 to size+1. setData and sortTasks replace these three lists
     * rather than changing them, and every position formula below reads their current sizes.
     */
    var growthTasks = arrayListOf<ModelCommonTask>()
    var sideTasks = arrayListOf<ModelCommonTask>()
    var dailyTasks = arrayListOf<ModelCommonTask>()

    /**
     * Module ids already exposed; a task row gets an EventLog only while its id is absent. The ad
     * adapter receives this same list instance.
     */
    var exposedMdls = arrayListOf<String>()
    /**
     * Passed into each EventLog, the ad adapter and PremiumActivity.start.
     */
    var preMdl: String = ""
    var preMdlID: String = ""

    init {
        inflater = LayoutInflater.from(mContext)
    }

    /**
     * A loaded list: the common tasks are the growth section, the special tasks the side section and
     * the premium tasks the daily section under the premium banner; the ad strip and the ticket
     * count come with it. A failed load (no data) keeps what is shown.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(result: BaseViewModel.Result<DailyTaskViewModel.ModelResultTask>) {
        val data = result.data ?: return
        // Copies into new ArrayLists, so sortTasks reorders the adapter's lists and not the
        // model's.
        growthTasks = ArrayList(data.commonTasks)
        sideTasks = ArrayList(data.specialTasks)
        dailyTasks = ArrayList(data.premiumTasks)
        adItems = data.adSpace
        banner = data.banner
        goodsCount = data.borrowTicketGoods
        // A full refresh, because the section sizes, and with them every position, may change.
        notifyDataSetChanged()
    }

    /**
     * Null counts as no frames, which hides the badge; the payload makes only the header's
     * free-card views rebind.
     */
    fun setFrames(frames: List<FrameItem>?) {
        this.frames = frames ?: emptyList()
        notifyItemChanged(0, "updateFreeCard")
    }

    /** The coin balance (bought and given coins) in the header. */
    fun updateGoods(offset: UserViewModel.Offset?) {
        goodsValue = (offset?.offsetY ?: 0f) + (offset?.offsetX ?: 0f)
        // The payload path also rewrites tvGoodsCount from goodsCount.
        notifyItemChanged(0, "updateGoods")
    }

    /**
     * Orders each section in three stable passes, so the last comparator decides and earlier ones
     * only break ties: state true first, then not received, then higher index. Example: A(state
     * true, index 1), B(state false, index 5), C(state false, received, index 9) becomes C,B,A,
     * then B,A,C, then A,B,C.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun sortTasks() {
        growthTasks = ArrayList(
            growthTasks.sortedWith(TaskComparatorByPriorityDesc1()).sortedWith(TaskComparatorByCompleted1())
                .sortedWith(TaskComparatorByClaimableDesc1())
        )
        sideTasks = ArrayList(
            sideTasks.sortedWith(TaskComparatorByPriorityDesc2()).sortedWith(TaskComparatorByCompleted2())
                .sortedWith(TaskComparatorByClaimableDesc2())
        )
        dailyTasks = ArrayList(
            dailyTasks.sortedWith(TaskComparatorByPriorityDesc3()).sortedWith(TaskComparatorByCompleted3())
                .sortedWith(TaskComparatorByClaimableDesc3())
        )
        notifyDataSetChanged()
    }

    /**
     * Hides the badge when there is no first frame or its show flag is false; otherwise it fills
     * the badge according to the frame type.
     */
    fun bindFreeCard(holder: HeaderHolder) {
        val freecard = frames.firstOrNull()
        if (freecard != null) {
            if (freecard.show) {
                holder.binding.tvFreeCard.visibility = View.VISIBLE
                holder.binding.ivFreeCard.visibility = View.VISIBLE
                // type 1 shows the remaining time instead of the card label
                if (freecard.type == 1) {
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(holder.binding.tvFreeCard, 0, 0, 0, 0)
                    holder.binding.tvFreeCard.textSize = 12F
                    // Example: 3725000 ms becomes 3725 s, which is formatted as 1:02:05.
                    if (remainTime > 0L) {
                        holder.binding.tvFreeCard.text =
                            DateUtils.formatElapsedTime(remainTime / 1000)
                    } else {
                        holder.binding.tvFreeCard.visibility = View.GONE
                        holder.binding.ivFreeCard.visibility = View.GONE
                    }
                } else {
                    holder.binding.tvFreeCard.text = freecard.label
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        holder.binding.tvFreeCard,
                        0,
                        0,
                        R.drawable.vec_main_gift,
                        0
                    )
                    holder.binding.tvFreeCard.textSize = 10F
                    // The text and the icon both open the same frame; only this branch sets click
                    // handlers.
                    holder.binding.tvFreeCard.safeClick {
                        listener?.onFreeCardClick(freecard)
                    }
                    holder.binding.ivFreeCard.safeClick {
                        listener?.onFreeCardClick(freecard)
                    }
                }
            } else {
                holder.binding.tvFreeCard.visibility = View.GONE
                holder.binding.ivFreeCard.visibility = View.GONE
            }
        }
        // Handles the empty frame list; the show-false case is handled above.
        if (freecard == null) {
            holder.binding.tvFreeCard.visibility = View.GONE
            holder.binding.ivFreeCard.visibility = View.GONE
        }
    }

    // 101: header, 102: section title, 103: task, 104: premium banner
    override fun getItemViewType(position: Int): Int {
        // Titles are tested before the banner, and the banner at g+s+4 always lies past the last
        // title at g+s+3. Example: g=2, s=1 puts the titles at 1, 4 and 6 and the banner at 7.
        return if (position == 0) {
            101
        } else if (isTitlePosition(position)) {
            102
        } else if (position == 4 + growthTasks.size + sideTasks.size) {
            104
        } else {
            103
        }
    }

    /**
     * Only the first payload is read. Header payloads return early and skip the full bind, which
     * rebuilds the ad grid and click handlers; anything else falls through to super, which calls
     * the full onBindViewHolder.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            val payload = payloads[0].toString()
            if (payload == "updateState" && holder is TaskHolder) {
                val task = when {
                    // Uses the same position-to-index mapping as the full bind. The side branch is
                    // skipped when that section is empty, so later positions map to the daily
                    // list.
                    position <= growthTasks.size + 1 -> {
                        growthTasks[position - 2]
                    }
                    sideTasks.size > 0 && position <= sideTasks.size + growthTasks.size + 2 -> {
                        sideTasks[position - 3 - growthTasks.size]
                    }
                    else -> {
                        // Daily tasks start after the header, three titles and the banner, hence
                        // the 5. Example: g=2, s=1, position 8 gives index 0.
                        dailyTasks[position - growthTasks.size - sideTasks.size - 5]
                    }
                }
                bindTask(holder, task)
            }
            if (payload == "updateGoods" && holder is HeaderHolder) {
                holder.binding.tvGoodsCount.text = NumberFormatUtils.formatCount(goodsCount, true)
                holder.binding.tvGoods.text = NumberFormatUtils.formatDecimal(goodsValue, false)
                return
            }
            if (payload == "updateFreeCard" && holder is HeaderHolder) {
                bindFreeCard(holder)
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Any type other than 101, 102 and 104 becomes a TaskHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            101 -> {
                HeaderHolder(DailyTaskHeaderBinding.inflate(inflater, parent, false))
            }
            102 -> {
                TitleHolder(DailyTaskTitleBinding.inflate(inflater, parent, false))
            }
            104 -> {
                BannerHolder(inflater.inflate(R.layout.item_daily_task_banner, parent, false))
            }
            else -> {
                TaskHolder(DailyTaskItemBinding.inflate(inflater, parent, false))
            }
        }
    }

    /**
     * Full bind for each row type, chosen by the holder class rather than the view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TaskHolder) {
            var mdl = ""
            var eventP = ""
            // Besides the task, each branch builds mdl, a module id ending in the 1-based index
            // within its section, and eventP, the pipe-joined parameters sent with the log and
            // with a task tap. Reward types other than 1, 3, 4 and 5 give an empty p437.
            val task = when {
                position <= growthTasks.size + 1 -> {
                    val i = position - 2
                    mdl = "2.12.2.${i + 1}"
                    eventP =
                        "p92=${growthTasks[i].name}|||p431=${growthTasks[i].giftGoods.toInt()}|||p437=${
                            when (growthTasks[i].rewardType) {
                                4 -> "Red-tickets"
                                3 -> "gems"
                                5 -> "Fragments"
                                1 -> "coins"
                                else -> ""
                            }
                        }"
                    growthTasks[i]
                }
                sideTasks.size > 0 && position <= sideTasks.size + growthTasks.size + 2 -> {
                    // The side index is the position minus the header, two titles and g growth
                    // rows: with g=2, position 5 gives index 0.
                    val i = position - 3 - growthTasks.size
                    mdl = "2.12.4.${i + 1}"
                    eventP =
                        "p92=${sideTasks[i].name}|||p431=${sideTasks[i].giftGoods.toInt()}|||p437=${
                            when (sideTasks[i].rewardType) {
                                4 -> "Red-tickets"
                                3 -> "gems"
                                5 -> "Fragments"
                                1 -> "coins"
                                else -> ""
                            }
                        }"
                    sideTasks[i]
                }
                else -> {
                    val i = position - growthTasks.size - sideTasks.size - 5
                    mdl = "2.12.3.${i + 1}"
                    eventP =
                        "p92=${dailyTasks[i].name}|||p431=${dailyTasks[i].giftGoods.toInt()}|||p437=${
                            when (dailyTasks[i].rewardType) {
                                4 -> "Red-tickets"
                                3 -> "gems"
                                5 -> "Fragments"
                                1 -> "coins"
                                else -> ""
                            }
                        }"
                    dailyTasks[i]
                }
            }
            holder.binding.tvName.text = task.name
            // The callback records mdl as exposed; once mdl is in exposedMdls, or when mdl is
            // empty, the log below is null.
            holder.binding.tvName.eventLoged = {
                exposedMdls.add(mdl)
            }
            holder.binding.tvName.log =
                if (!exposedMdls.contains(mdl) && !mdl.isEmpty()) {
                    EventLog(2, mdl, preMdl, preMdlID, et = eventP)
                } else {
                    null
                }
            // bindTask resets the reward area from the task's state, since holders are recycled.
            bindTask(holder, task)
            // The end icon is shown only when tapping the name has info to display.
            if (task.info.isNullOrEmpty()) {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(holder.binding.tvName, 0, 0, 0, 0)
            } else {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    holder.binding.tvName,
                    0,
                    0,
                    R.drawable.vec_daily_task_faq,
                    0
                )
            }
            holder.binding.tvName.safeClick {
                if (!task.info.isNullOrEmpty()) {
                    ToastUtils.showMessage(task.info)
                }
            }
            // A received task only shows a toast, with a different message for types 5, 44 and 30.
            // Taps on unreceived tasks go to the listener with the same mdl and eventP as the log.
            holder.binding.clReward.safeClick {
                if (task.received) {
                    if (task.type != 5 && task.type != 44 && task.type != 30) {
                        ToastUtils.showResource(R.string.task_complete)
                    } else {
                        ToastUtils.showResource(R.string.task_limited_need_complete)
                    }
                } else {
                    listener?.onTaskClick(task, mdl, eventP)
                }
            }
        } else if (holder is HeaderHolder) {
            holder.binding.tvGoods.text = NumberFormatUtils.formatDecimal(goodsValue, false)
            holder.binding.clRecord.visibility = View.VISIBLE
            holder.binding.tvGoodsCount.text = NumberFormatUtils.formatCount(goodsCount, true)
            // The balance area and the record area both call onLogClick with its default
            // arguments.
            holder.binding.clGoods.safeClick {
                listener?.onLogClick()
            }
            holder.binding.clRecord.safeClick {
                listener?.onLogClick()
            }
            adItems?.let {
                if (it.isEmpty()) {
                    holder.binding.rvAds.visibility = View.GONE
                } else {
                    holder.binding.rvAds.visibility = View.VISIBLE
                    // The grid and the ad adapter are built once per header view and reused on
                    // later binds; only setData is called again.
                    val adAdapter = if (holder.binding.rvAds.adapter !is DailyTaskAdAdapter) {
                        holder.binding.rvAds.layoutManager = GridLayoutManager(
                            holder.itemView.context, 6
                        ).apply {
                            // one ad fills the row, two share it, more go three a row; the
                            // count is read from the current list, which a reload replaces
                            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                                override fun getSpanSize(position: Int): Int = when (adItems?.size) {
                                    1 -> 6
                                    2 -> 3
                                    else -> 2
                                }
                            }
                        }
                        // Keeps the nested grid from taking focus inside the outer list.
                        holder.binding.rvAds.isFocusable = false
                        holder.binding.rvAds.isFocusableInTouchMode = false
                        // Shares this adapter's exposedMdls instance, so ad and task exposure ids
                        // sit in one list.
                        holder.binding.rvAds.adapter =
                            DailyTaskAdAdapter(
                                holder.itemView.context,
                                listener,
                                exposedMdls
                            )
                        holder.binding.rvAds.adapter
                    } else {
                        holder.binding.rvAds.adapter
                    }
                    (adAdapter as DailyTaskAdAdapter).setData(it, preMdl, preMdlID)
                }
            } ?: kotlin.run {
                holder.binding.rvAds.visibility = View.GONE
            }
            bindFreeCard(holder)
        } else if (holder is TitleHolder) {
            // Only the daily section title gets the line icon, and only when that section has
            // tasks.
            if (position >= growthTasks.size + sideTasks.size + 3 && dailyTasks.isNotEmpty()) {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    holder.binding.tvTitle, 0, 0, R.drawable.vec_daily_task_title_line,
                    0
                )
            } else {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(holder.binding.tvTitle, 0, 0, 0, 0)
            }
            // titles of empty sections are collapsed to zero height
            holder.itemView.setLayoutParams(
                if (position == 1 && growthTasks.isEmpty()) {
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0)
                } else if (position == growthTasks.size + 2 && sideTasks.isEmpty()) {
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0)
                } else if (position == growthTasks.size + sideTasks.size + 3 && dailyTasks.isEmpty()) {
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0)
                } else {
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            )
            // The side section's title uses daily_growth_task. A title whose section is empty can
            // fall through to a later branch, but it is collapsed to zero height above.
            holder.binding.tvTitle.setText(
                if (position >= growthTasks.size + sideTasks.size + 3 && dailyTasks.isNotEmpty()) {
                    R.string.acquire_more
                } else if (position >= growthTasks.size + 2 && sideTasks.isNotEmpty()) {
                    R.string.daily_growth_task
                } else {
                    R.string.growth_task
                }
            )
        } else if (holder is BannerHolder) {
            // With no daily tasks the banner collapses and gets no click handler or cover.
            if (dailyTasks.isEmpty()) {
                holder.itemView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0))
                return
            }
            holder.itemView.setLayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // The whole row opens PremiumActivity with 4 and the module ids; the cover sets its
            // own handler below.
            holder.itemView.safeClick {
                PremiumActivity.start(it.context, 4, preMdl, preMdlID)
            }
            banner?.let { banner ->
                holder.cover.visibility = View.VISIBLE
                val context = holder.itemView.context
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                // Example for the width below: at 1080 px and density 3, 32*3+0.5 = 96.5 truncates
                // to 96, which gives 984 px.
                windowManager.defaultDisplay.getMetrics(metrics)
                // screen width minus 32dp
                ImageLoader.load(
                    holder.cover,
                    banner.cover ?: "",
                    metrics.widthPixels - (context.resources.displayMetrics.density * 32.0F + 0.5F).toInt(),
                    3.33F
                )
                // A null linkContent reaches the listener as an empty string.
                holder.cover.safeClick {
                    listener?.onBannerClick(banner.type, banner.linkContent ?: "")
                }
            } ?: kotlin.run {
                holder.cover.visibility = View.GONE
            }
        }
    }

    /**
     * Resets the row to normal, then sets the reward text and icon, description, name, received or
     * selectable look, and progress by task type. Both the full bind and the updateState payload
     * call it, so every view it touches must be set on each call, or recycled holders keep old
     * values.
     */
    @SuppressLint("SetTextI18n")
    fun bindTask(holder: TaskHolder, task: ModelCommonTask) {
        setTaskState(holder, true)
        // The second flag is false only for gems. The plural forms below use giftGoods truncated
        // to Int, so 1.5 picks the form for 1.
        val count = NumberFormatUtils.formatDecimal(task.giftGoods, task.rewardType != 3)
        holder.binding.tvReward.text = "+$count"
        // goods type 3: gems, 5: fragments
        val need = when (task.rewardType) {
            3 -> {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    holder.binding.tvReward,
                    R.drawable.vec_diamond_24,
                    0,
                    0,
                    0
                )
                "${holder.binding.root.resources.getQuantityString(R.plurals.gems_count, task.giftGoods.toInt(), count)}"
            }
            5 -> {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    holder.binding.tvReward,
                    R.drawable.vec_chapter_unlock_pieces,
                    0,
                    0,
                    0
                )
                "${holder.binding.root.resources.getQuantityString(R.plurals.daily_task_fragments, task.giftGoods.toInt(), count)}"
            }
            else -> {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    holder.binding.tvReward,
                    R.drawable.vec_daily_coins_26,
                    0,
                    0,
                    0
                )
                "${holder.binding.root.resources.getQuantityString(R.plurals.coins, task.giftGoods.toInt(), count)}"
            }
        }
        // task types 49, 50 and 51 repeat in cycles
        val everyStr = if (task.type == 49 || task.type == 50 || task.type == 51) {
            // Examples: timeType 1, interval 1 gives daily_str; timeType 2, interval 3 gives
            // "every " plus the weeks plural for 3; timeType 0 gives nothing; timeType 3 gives
            // "every " alone.
            if (task.timeType == 1 && task.interval == 1) {
                holder.binding.root.context.getString(R.string.daily_str)
            } else if (task.timeType < 1) {
                ""
            } else "every " +
                    if (task.timeType == 1) {
                        holder.binding.root.resources.getQuantityString(
                            R.plurals.num_day, task.interval, task.interval
                        )
                    } else if (task.timeType == 2) {
                        holder.binding.root.resources.getQuantityString(
                            R.plurals.daily_task_weeks,
                            task.interval,
                            task.interval
                        )
                    } else ""
        } else ""
        // When everyStr is empty the text ends with a space.
        holder.binding.tvDescription.text =
            "${holder.binding.root.context.getString(R.string.daily_get, need)} $everyStr"
        holder.binding.tvName.text = task.name
        // Received rows switch to the complete icon with the reward hidden; otherwise state drives
        // isSelected on the reward area.
        if (task.received) {
            setTaskState(holder, false)
        } else {
            holder.binding.clReward.setBackgroundResource(R.drawable.bg_daily_task_item_left)
            holder.binding.clReward.isSelected = task.state
        }
        holder.binding.tvProgress.visibility = View.GONE
        holder.binding.vProgressLine.visibility = View.GONE
        // Type 45 undoes the received look: the reward shows again, unselected and fully opaque.
        // Type 46 shows progress and is never selected while unreceived.
        when (task.type) {
            4, 30, 44 -> {
                holder.binding.tvProgress.visibility = View.VISIBLE
                holder.binding.vProgressLine.visibility = View.VISIBLE
                holder.binding.tvProgress.text = "${task.current}/${task.target}"
            }
            45 -> {
                holder.binding.clReward.alpha = 1f
                holder.binding.ivComplete.visibility = View.GONE
                holder.binding.tvReward.visibility = View.VISIBLE
                holder.binding.clReward.isSelected = false
            }
            46 -> {
                holder.binding.tvProgress.visibility = View.VISIBLE
                holder.binding.vProgressLine.visibility = View.VISIBLE
                holder.binding.tvProgress.text = "${task.current}/${task.target}"
                if (!task.received) {
                    holder.binding.clReward.isSelected = false
                }
            }
        }
        // This runs after the type overrides: any received task whose reward is visible and not
        // selected shows the claimed text with no icon.
        if (task.received && !holder.binding.clReward.isSelected && holder.binding.tvReward.visibility == View.VISIBLE) {
            // Other received rows had tvReward hidden by setTaskState(false), and no type branch
            // shows it again, so in practice only type 45 reaches this.
            holder.binding.tvReward.setText(R.string.claimed)
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(holder.binding.tvReward, 0, 0, 0, 0)
        }
    }

    /**
     * true shows the reward text on the default background; false shows the complete icon on the
     * complete background. bindTask later reads tvReward's visibility for its claimed check.
     */
    fun setTaskState(holder: TaskHolder, normal: Boolean) {
        if (normal) {
            holder.binding.tvReward.visibility = View.VISIBLE
            holder.binding.ivComplete.visibility = View.GONE
            holder.binding.clReward.setBackgroundResource(R.drawable.bg_daily_task_item_left)
        } else {
            holder.binding.ivComplete.visibility = View.VISIBLE
            holder.binding.tvReward.visibility = View.GONE
            holder.binding.clReward.setBackgroundResource(R.drawable.bg_daily_task_item_left_complete)
        }
    }

    /**
     * True for all three section titles, including those of empty sections, which still take a
     * row.
     */
    fun isTitlePosition(position: Int): Boolean {
        return position == 1 || position == growthTasks.size + 2 || position == growthTasks.size + sideTasks.size + 3
    }

    /**
     * Five fixed rows, the header, three titles and the banner, are always counted, even when
     * every list is empty.
     */
    override fun getItemCount(): Int {
        return growthTasks.size + sideTasks.size + dailyTasks.size + 5
    }

    class TitleHolder(val binding: DailyTaskTitleBinding) : RecyclerView.ViewHolder(binding.root)

    class TaskHolder(val binding: DailyTaskItemBinding) : RecyclerView.ViewHolder(binding.root)

    class HeaderHolder(val binding: DailyTaskHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * requireViewById throws if the layout has no iv_cover, so a wrong layout fails when the
         * holder is created.
         */
        val cover: SimpleDraweeView = androidx.core.view.ViewCompat.requireViewById(itemView, R.id.iv_cover)
    }

    interface OnItemClickListener {
        fun onTaskClick(task: ModelCommonTask, mdl: String, p: String)
        fun onRewardClaim(linkType: Int, linkContent: String, mdl: String, p: String)
        fun onFreeCardClick(frame: FrameItem)
        /**
         * The defaults let the header call it with no arguments.
         */
        fun onLogClick(mdl: String = "", p: String = "")
        fun onBannerClick(type: Int, link: String)
    }
}
