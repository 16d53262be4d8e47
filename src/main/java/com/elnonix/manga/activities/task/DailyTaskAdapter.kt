/*
 * Drives a RecyclerView of daily tasks as one flat list. Position 0 is a check-in header. Then
 * come common, special and premium sections, each led by a pinned title row, with a premium card
 * row between the premium title and its tasks. Three ArrayLists hold the tasks, and every
 * position-to-item mapping, from getItemViewType through initHolder to updateTask and removeTask,
 * is derived from their current sizes, so each change to them is followed by a notify call. Header
 * values such as coins, gems, ticket and user are pushed in by update methods, which rebind
 * position 0 with a string payload read by the three-argument onBindViewHolder. Task rows log an
 * exposure event once per key, tracked in logedList, and forward receive and banner clicks to a
 * ClickListener.
 */
package com.elnonix.manga.activities.task

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDailyTaskCheckinBinding
import com.elnonix.manga.databinding.ItemTaskBinding
import com.elnonix.manga.databinding.ItemTaskTitleBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.view.DrawableTextView
import com.elnonix.manga.libbase.view.event.EventTextView
import com.elnonix.manga.libbase.view.pinnedheader.PinnedHeaderAdapter
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.activities.pay.PremiumActivity
import com.elnonix.manga.libbase.util.ImageLoader
import unnamed.AppContext
import ja.ClickListenerWrapper
import shared.module.app.lib.ad.AdHelper
import shared.module.app.lib.device.FloatFrame
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import unnamed.AppSettings
import ab.NumberFormatter
import shared.module.app.model.Banner
import shared.module.app.model.task.TaskAdSpace
import model.DailyTask as TaskItem
import java.util.ArrayList

/**
 * isWait4FreeTest switches the header from a coin counter to a ticket counter, adds a ticket
 * button to the common title, and gives task rows 4 dp of top padding.
 */
class DailyTaskAdapter(
    mContext: Context,
    private val isWait4FreeTest: Boolean = false
) : PinnedHeaderAdapter<RecyclerView.ViewHolder>() {

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * Common tasks, shown at positions 2 through size + 1; resortTask swaps in a new list object
     * rather than sorting in place.
     */
    private var commonTasks = ArrayList<TaskItem>()

    /**
     * Special tasks, shown from commonTasks.size + 3, right after the special title.
     */
    private var specialTasks = ArrayList<TaskItem>()

    /**
     * Premium tasks, shown from commonTasks.size + specialTasks.size + 5, after the premium title
     * and the premium card row.
     */
    private var premiumTasks = ArrayList<TaskItem>()

    /**
     * Header ad grid items; null or empty hides the grid. The grid's span lookup reads this field
     * each time it runs, not a copy.
     */
    private var adSpace: List<TaskAdSpace>? = null
    /**
     * Cover for the premium card row; null hides the image but still shows the card when premium
     * tasks exist.
     */
    private var banner: Banner? = null

    /**
     * Header balances; each setter rebinds only position 0 with the updateGoods payload.
     */
    private var coins: Float = 0.0F

    private var gems: Float = 0.0F

    /**
     * Shown only in isWait4FreeTest mode; set by setTaskData and adjusted by plusTicket, which
     * also accepts negative values.
     */
    private var ticket: Int = 0

    /**
     * Read only at bind time; updateLoginState does not notify, so the header keeps its old text
     * until position 0 is rebound.
     */
    private var isLogin: Boolean = false

    private var user: UserViewModel.UserInfo? = null

    private var isVip: Boolean = false

    private var logedList = ArrayList<String>()

    /**
     * Combined with AdHelper.isAdEnabled() each time a task row is bound, to decide the doubled
     * reward and the ad-specific text on type 14 tasks; setting it alone redraws nothing.
     */
    var hasLoadedAd: Boolean = false

    /**
     * Page-level tracking values put into every task EventLog and handed to the ad grid adapter.
     */
    private var preMdl: String = ""
    private var preMdlID: String = ""

    /**
     * Milliseconds left on a type 1 free card, shown as hh:mm:ss; zero or less hides the card.
     */
    private var freeLeftTime: Long = 0L

    private var onItemClickListener: ClickListener? = null

    /**
     * Five fixed rows: the header, three section titles and the premium card. Example: 2 common, 1
     * special and 3 premium tasks give 11 rows.
     */
    override fun getItemCount(): Int {
        return commonTasks.size + specialTasks.size + premiumTasks.size + 5
    }

    /**
     * Types are 101 header, 102 pinned title, 104 premium card and 103 task row. With 2 common and
     * 1 special task, titles sit at 1, 4 and 6, the card at 7, and premium tasks start at 8.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                101
            }
            isPinnedPosition(position) -> {
                102
            }
            position == commonTasks.size + specialTasks.size + 4 -> {
                104
            }
            else -> {
                103
            }
        }
    }

    /**
     * True when any of the three lists has at least one task, since the five fixed rows are always
     * counted.
     */
    fun isNotEmpty(): Boolean {
        return itemCount > 5
    }

    fun setOnItemClickListener(onItemClickListener: ClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Copies the given lists into the adapter's own lists rather than keeping them, and clears
     * logedList so every row logs its exposure again. It does not sort; resortTask does that.
     */
    fun setTaskData(
        commonTasks: List<TaskItem>,
        specialTasks: List<TaskItem>,
        premiumTasks: List<TaskItem>,
        adSpace: List<TaskAdSpace>?,
        banner: Banner?,
        ticket: Int,
        preMdl: String,
        preMdlID: String
    ) {
        this.adSpace = adSpace
        this.banner = banner
        this.commonTasks.clear()
        this.commonTasks.addAll(commonTasks)
        this.specialTasks.clear()
        this.specialTasks.addAll(specialTasks)
        this.premiumTasks.clear()
        this.premiumTasks.addAll(premiumTasks)
        logedList.clear()
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        this.ticket = ticket
        notifyDataSetChanged()
    }

    /**
     * Resets everything setTaskData fills except ticket and the tracking strings; header balances
     * and user state are kept.
     */
    fun clear() {
        adSpace = null
        banner = null
        commonTasks.clear()
        specialTasks.clear()
        premiumTasks.clear()
        logedList.clear()
        notifyDataSetChanged()
    }

    /**
     * Like clear, but leaves logedList untouched.
     */
    fun loadFailed() {
        commonTasks.clear()
        specialTasks.clear()
        premiumTasks.clear()
        adSpace = null
        banner = null
        notifyDataSetChanged()
    }

    /**
     * Each header update rebinds position 0 with a payload string, and the payload branch of
     * onBindViewHolder redraws only that part of the header.
     */
    fun updateUserInfo(user: UserViewModel.UserInfo) {
        this.user = user
        notifyItemChanged(0, "updateUserInfo")
    }

    /**
     * Only the time is stored here; whether the card shows at all depends on the
     * NewDeviceViewModel frame read in initFreeCard.
     */
    fun updateFreeTime(freeLeftTime: Long) {
        this.freeLeftTime = freeLeftTime
        updateFreeCard()
    }

    fun updateFreeCard() {
        notifyItemChanged(0, "updateFreeCard")
    }

    fun updateCoins(coins: Float) {
        this.coins = coins
        notifyItemChanged(0, "updateGoods")
    }

    fun updateGems(gems: Float) {
        this.gems = gems
        notifyItemChanged(0, "updateGoods")
    }

    /**
     * Adds to the stored count, which starts from the ticket value last given to setTaskData.
     */
    fun plusTicket(value: Int) {
        ticket += value
        notifyItemChanged(0, "updateGoods")
    }

    fun updateVip(isVip: Boolean) {
        this.isVip = isVip
        notifyItemChanged(0, "updateVipInfo")
    }

    fun updateLoginState(isLogin: Boolean) {
        this.isLogin = isLogin
    }

    /**
     * Runs three stable sorts in a row, so the last sort is the primary key. Completed tasks come
     * first, then tasks not yet received, then higher priority. Example: A (completed, received,
     * priority 1), B (not completed, not received, 5) and C (completed, not received, 2) end as C,
     * A, B. Each step builds a new ArrayList.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun resortTask() {
        commonTasks = ArrayList(commonTasks.sortedWith(CommonSortByRank()))
        commonTasks = ArrayList(commonTasks.sortedWith(CommonSortByStatus()))
        commonTasks = ArrayList(commonTasks.sortedWith(CommonSortByOrder()))
        specialTasks = ArrayList(specialTasks.sortedWith(
            SpecialSortByRank()))
        specialTasks = ArrayList(specialTasks
            .sortedWith(SpecialSortByStatus()))
        specialTasks = ArrayList(specialTasks
            .sortedWith(SpecialSortByOrder()))
        premiumTasks = ArrayList(
            premiumTasks.sortedWith(PremiumSortByRank()))
        premiumTasks = ArrayList(
            premiumTasks.sortedWith(PremiumSortByStatus()))
        premiumTasks = ArrayList(premiumTasks
            .sortedWith(PremiumSortByOrder()))
        notifyDataSetChanged()
    }

    /**
     * Maps the task to its adapter position by the same offsets as initHolder. A common task is
     * its index + 2, a special task its index + commonTasks.size + 3, and otherwise the premium
     * index + commonTasks.size + specialTasks.size + 5. The lookup uses indexOf, so it depends on
     * the task's equals.
     */
    fun updateTask(task: TaskItem) {
        var pos = commonTasks.indexOf(task)
        if (pos < 0) {
            val pos2 = specialTasks.indexOf(task)
            pos = if (pos2 >= 0) {
                commonTasks.size + 3 + pos2
            } else {
                commonTasks.size + specialTasks.size + 5 +
                    premiumTasks.indexOf(task)
            }
        } else {
            pos += 2
        }
        // A position outside the current row range falls back to a full refresh instead of a
        // single-row update.
        if (pos < 0 || pos >= itemCount) {
            notifyDataSetChanged()
            return
        }
        notifyItemChanged(pos, "updateState")
    }

    /**
     * Removes the task from whichever list holds it and announces the removal at the row it
     * occupied. The special and premium offsets read commonTasks.size, and the premium offset also
     * reads specialTasks.size, and removing from a later list does not change those sizes.
     */
    fun removeTask(task: TaskItem) {
        var pos = commonTasks.indexOf(task)
        if (pos < 0) {
            val pos2 = specialTasks.indexOf(task)
            if (pos2 >= 0) {
                specialTasks.remove(task)
                pos = commonTasks.size + 3 + pos2
            } else {
                val pos3 = premiumTasks.indexOf(task)
                premiumTasks.remove(task)
                pos = if (pos3 >= 0) commonTasks.size + specialTasks.size + 5 + pos3 else -1
            }
        } else {
            commonTasks.remove(task)
            pos += 2
        }
        // itemCount already reflects the removal here, so the range check is against the shorter
        // list; outside it, the whole list is refreshed.
        if (pos < 0 || pos >= itemCount) {
            notifyDataSetChanged()
            return
        }
        notifyItemRemoved(pos)
    }

    /**
     * Layouts follow the view types from getItemViewType. The premium card is inflated from a
     * numeric layout id, and its cover is found by R.id.iv_cover in PremiumHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            101 -> {
                CheckInHolder(ItemDailyTaskCheckinBinding.bind(mLayoutInflater.inflate(
                    R.layout.item_daily_task_checkin, parent, false)))
            }
            102 -> {
                TitleHolder(ItemTaskTitleBinding.bind(mLayoutInflater.inflate(
                    R.layout.item_task_title, parent, false)))
            }
            104 -> {
                PremiumHolder(mLayoutInflater.inflate(2131493439, parent, false))
            }
            else -> {
                TaskHolder(ItemTaskBinding.bind(mLayoutInflater.inflate(
                    R.layout.item_task, parent, false)))
            }
        }
    }

    /**
     * Full bind: task rows go to initHolder and the header to initCheckInHolder, while titles and
     * the premium card are set up inline.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TaskHolder -> {
                initHolder(holder, position)
            }
            is CheckInHolder -> {
                initCheckInHolder(holder)
            }
            is TitleHolder -> {
                val stringId = getTitleRes(position)
                // The trailing icon marks only the premium title, and only when premium tasks
                // exist.
                if (position >= (commonTasks.size + specialTasks.size + 3) && premiumTasks.isNotEmpty()) {
                    holder.titleBinding.tvTitle
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231581, 0)
                } else {
                    holder.titleBinding.tvTitle
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // A section with no tasks keeps its title row but gives it zero height, using wrap
                // width and 0 height; visible titles use match width and wrap height. This way
                // positions stay fixed while the title is hidden.
                if (position == 1 && commonTasks.isEmpty()) {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(-2, 0)
                } else if (position == commonTasks.size + 2 && specialTasks.isEmpty()) {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(-2, 0)
                } else if (position == commonTasks.size + specialTasks.size + 3 && premiumTasks.isEmpty()) {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(-2, 0)
                } else {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(-1, -2)
                }
                // The ticket button exists only on the common title in isWait4FreeTest mode; every
                // other title hides it.
                if (position == 1 && isWait4FreeTest) {
                    holder.titleBinding.tvTicket
                        .setOnClickListener(ClickListenerWrapper<DrawableTextView> {
                            onItemClickListener?.onTicketClick()
                        })
                }
                holder.titleBinding.tvTicket.visibility = if (position == 1 && isWait4FreeTest) View.VISIBLE else View.GONE
                holder.titleBinding.tvTitle.setText(stringId)
            }
            is PremiumHolder -> {
                // With no premium tasks the card stays in place at zero height, keeping premium
                // positions at commonTasks.size + specialTasks.size + 5.
                if (premiumTasks.isEmpty()) {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(-2, 0)
                } else {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(-1, -2)
                    holder.itemView.setOnClickListener(ClickListenerWrapper<View> { view ->
                        PremiumActivity.start(view.context, 4)
                    })
                    val b = banner
                    if (b == null) {
                        holder.coverImage.visibility = View.GONE
                    } else {
                        holder.coverImage.visibility = View.VISIBLE
                        // The image width is the screen width less 32 dp, rounded by adding 0.5
                        // before truncating. For example, 1080 px at density 3 gives 1080 - 96 =
                        // 984 px.
                        val windowManager = holder.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val metrics = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(metrics)
                        ImageLoader.loadImage(holder.coverImage, b.getCover() ?: "",
                            metrics.widthPixels - (holder.itemView.context.resources.displayMetrics.density * 32.0f + 0.5f).toInt(),
                            3.33f, true)
                        // The click forwards the banner's type and link, with empty tracking
                        // strings, to onBannerClick.
                        holder.coverImage.setOnClickListener(ClickListenerWrapper<SimpleDraweeView> {
                            onItemClickListener?.let {
                                it.onBannerClick(b.getType(), b.getLink() ?: "", "", "")
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Partial bind that reads only the first payload. Task rows handle updateState; the header
     * handles updateGoods, updateUserInfo, updateVipInfo and updateFreeCard. An empty payload
     * list, or any case that does not return early, goes to the superclass with the payloads.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val payload = payloads[0].toString()
            var preMdl = ""
            var preMdl2 = ""
            // Recomputes the row's section, index and tracking strings exactly as initHolder does,
            // then redraws the state. Listeners are rebuilt only for type 14, whose dialog text
            // and onReceive flag depend on the ad state; other types fall through to the
            // superclass call.
            if ("updateState" == payload && holder is TaskHolder) {
                val pos: Int
                val task: TaskItem
                when {
                    position <= commonTasks.size + 1 -> {
                        pos = position - 2
                        preMdl = "2.12.2.${pos + 1}"
                        preMdl2 = "p92=${commonTasks[pos].getName()}|||p94=0|||p96=0|||p431=${commonTasks[pos].getReward().toInt()}|||p437=${getRewardType(commonTasks[pos].getRewardType())}|||p352=${BaseApp.instance.getAppConfig().getTrackValue()}"
                        task = commonTasks[pos]
                    }
                    specialTasks.size > 0 && position <= commonTasks.size + specialTasks.size + 2 -> {
                        pos = position - 3 - commonTasks.size
                        preMdl = "2.12.4.${pos + 1}"
                        preMdl2 = "p92=0|||p94=0|||p96=${specialTasks[pos].getName()}|||p431=${specialTasks[pos].getReward().toInt()}|||p437=${getRewardType(specialTasks[pos].getRewardType())}|||p352=${BaseApp.instance.getAppConfig().getTrackValue()}"
                        task = specialTasks[pos]
                    }
                    else -> {
                        pos = position - commonTasks.size - specialTasks.size - 5
                        preMdl = "2.12.3.${pos + 1}"
                        preMdl2 = "p92=0|||p94=${premiumTasks[pos].getName()}|||p96=0|||p431=${premiumTasks[pos].getReward().toInt()}|||p437=${getRewardType(premiumTasks[pos].getRewardType())}|||p352=${BaseApp.instance.getAppConfig().getTrackValue()}"
                        task = premiumTasks[pos]
                    }
                }
                val ad = AdHelper.isAdEnabled() && hasLoadedAd
                updateState(holder, task, ad)
                if (task.getType() == 14) {
                    setHolderListener(holder, task, ad, preMdl, preMdl2)
                    return
                }
            }
            // Refreshes the balance texts; the ticket text is set only in isWait4FreeTest mode,
            // where its container is the visible one.
            if ("updateGoods" == payload && holder is CheckInHolder) {
                holder.checkInBinding.tvCoins.text = NumberFormatter.formatNumber(coins, true)
                holder.checkInBinding.tvGems.text = NumberFormatter.formatNumber(gems, false)
                if (isWait4FreeTest) {
                    holder.checkInBinding.tvTicket.text = NumberFormatter.formatCount(ticket)
                }
                return
            }
            // Mirrors the user part of initCheckInHolder without touching the listeners or the ad
            // grid.
            if ("updateUserInfo" == payload && holder is CheckInHolder) {
                ImageLoader.loadImage(holder.checkInBinding.ivAvatar, user?.cover,
                    (holder.itemView.context.resources.displayMetrics.density * 36.0f + 0.5f).toInt(), 1f, true)
                holder.checkInBinding.ivVipFrame.setImageResource(VipFrameAdapter.getFrameRes(user?.vipType ?: 0))
                if (isLogin) {
                    holder.checkInBinding.tvUserName.text = user?.nickName
                    holder.checkInBinding.tvUserName.textSize = 14f
                    holder.checkInBinding.tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, when {
                        AppSettings.isVipBadgeHidden() -> 0
                        isVip -> 2131231581
                        else -> 2131231582
                    }, 0)
                } else {
                    holder.checkInBinding.tvUserName.setText(2131820874)
                    holder.checkInBinding.tvUserName.textSize = 12f
                    holder.checkInBinding.tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231469, 0)
                }
                return
            }
            // Sets the badge icon without checking the login state and does not return, so the
            // later checks run and the superclass call follows.
            if ("updateVipInfo" == payload && holder is CheckInHolder) {
                holder.checkInBinding.tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isVip && !AppSettings.isVipBadgeHidden()) 2131231581 else 2131231582, 0)
            }
            if ("updateFreeCard" == payload && holder is CheckInHolder) {
                initFreeCard(holder)
                return
            }
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * The three title rows. Each is greater than the one before, so they never overlap each other
     * or the premium card position.
     */
    override fun isPinnedPosition(position: Int): Boolean {
        return position == 1 || position == commonTasks.size + 2 || position == commonTasks.size + specialTasks.size + 3
    }

    /**
     * Picks the title string by threshold, latest section first. With 2 common, 1 special and 3
     * premium tasks, position 1 gets the common string, 4 the special one and 6 the premium one. A
     * title for an empty section may get a neighbour's string, but that row has zero height.
     */
    private fun getTitleRes(position: Int): Int {
        return when {
            position >= (commonTasks.size + specialTasks.size + 3) && premiumTasks.isNotEmpty() -> {
                2131822057
            }
            position >= (commonTasks.size + 2) && specialTasks.isNotEmpty() -> {
                2131822059
            }
            else -> {
                2131822054
            }
        }
    }

    /**
     * Splits the position into a section and an index. preMdl is the exposure key
     * 2.12.<section>.<index + 1>, with 2, 4 and 3 for common, special and premium. preMdl2 is a
     * pipe-separated field list in which the task name goes in p92, p96 or p94 by section.
     * Example: with 2 common tasks and 1 special task, position 5 gives special index 0 and the
     * key 2.12.4.1.
     */
    private fun initHolder(holder: TaskHolder, position: Int) {
        val pos: Int
        var preMdl: String
        var preMdl2: String
        val task: TaskItem
        when {
            position <= commonTasks.size + 1 -> {
                pos = position - 2
                preMdl = "2.12.2.${pos + 1}"
                preMdl2 = "p92=${commonTasks[pos].getName()}|||p94=0|||p96=0|||p431=${commonTasks[pos].getReward().toInt()}|||p437=${getRewardType(commonTasks[pos].getRewardType())}|||p352=${BaseApp.instance.getAppConfig().getTrackValue()}"
                task = commonTasks[pos]
            }
            // The size check keeps an empty special section from claiming positions; with no
            // special tasks, every later row goes to premium.
            specialTasks.size > 0 && position <= commonTasks.size + specialTasks.size + 2 -> {
                pos = position - 3 - commonTasks.size
                preMdl = "2.12.4.${pos + 1}"
                preMdl2 = "p92=0|||p94=0|||p96=${specialTasks[pos].getName()}|||p431=${specialTasks[pos].getReward().toInt()}|||p437=${getRewardType(specialTasks[pos].getRewardType())}|||p352=${BaseApp.instance.getAppConfig().getTrackValue()}"
                task = specialTasks[pos]
            }
            else -> {
                pos = position - commonTasks.size - specialTasks.size - 5
                preMdl = "2.12.3.${pos + 1}"
                preMdl2 = "p92=0|||p94=${premiumTasks[pos].getName()}|||p96=0|||p431=${premiumTasks[pos].getReward().toInt()}|||p437=${getRewardType(premiumTasks[pos].getRewardType())}|||p352=${BaseApp.instance.getAppConfig().getTrackValue()}"
                task = premiumTasks[pos]
            }
        }
        if (isWait4FreeTest) {
            holder.taskBinding.root.setPadding(0, (holder.itemView.context.resources.displayMetrics.density * 4.0f + 0.5f).toInt(), 0, 0)
        } else {
            holder.taskBinding.root.setPadding(0, 0, 0, 0)
        }
        holder.taskBinding.tvTitle.text = task.getName()
        // Exposure is logged at most once per key. The title gets an EventLog only while preMdl is
        // missing from logedList, and the callback adds the key once the view reports it logged.
        holder.taskBinding.tvTitle.setEventLoged {
            logedList.add(preMdl)
        }
        holder.taskBinding.tvTitle.setLog(if (!logedList.contains(preMdl) && !preMdl.isBlank()) EventLog(2, preMdl, this.preMdl, this.preMdlID, "", 0, 0, preMdl2) else null)
        // The ad state is sampled at bind time and captured by the listeners below, so a later
        // change in hasLoadedAd needs a rebind.
        val ad = AdHelper.isAdEnabled() && hasLoadedAd
        updateState(holder, task, ad)
        // A trailing icon marks titles that have a description, which setHolderListener opens on
        // click.
        if (task.getDescription().isNullOrEmpty()) {
            holder.taskBinding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            holder.taskBinding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231774, 0)
        }
        setHolderListener(holder, task, ad, preMdl, preMdl2)
    }

    /**
     * Rebinds both click targets. pos and prePos carry preMdl and preMdl2, which are passed to
     * onReceive as mdl and mdlId.
     */
    private fun setHolderListener(holder: TaskHolder, task: TaskItem, hasAd: Boolean, pos: String, prePos: String) {
        holder.taskBinding.tvTitle.setOnClickListener(ClickListenerWrapper<EventTextView> {
            if (!task.getDescription().isNullOrEmpty()) {
                // Only tasks with a description react to a title click. For type 14 while ads are
                // on, a fixed string replaces the task's own description.
                if (task.getType() == 14 && hasAd) {
                    val dialog = DialogHelper.createDialog(holder.itemView.context, "", holder.itemView.context.getString(2131821550), holder.itemView.context.getString(com.tapjoy.sdk.R.string.ok), "", null, true)
                    // Any exception from show() is caught and dropped, leaving the click with no
                    // visible effect.
                    try {
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    val dialog = DialogHelper.createDialog(holder.itemView.context, "", task.getDescription(), holder.itemView.context.getString(com.tapjoy.sdk.R.string.ok), "", null, true)
                    try {
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        })
        // A received task only shows a toast, with one message for types 5, 29, 30 and 44 and
        // another for the rest. Otherwise the click goes to onReceive.
        holder.taskBinding.btnReceive.setOnClickListener(ClickListenerWrapper<ConstraintLayout> {
            if (task.isReceived()) {
                if (task.getType() != 5 && task.getType() != 29 && task.getType() != 44 && task.getType() != 30) {
                    ToastUtils.showToast(2131822055)
                } else {
                    ToastUtils.showToast(2131822058)
                }
            } else {
                onItemClickListener?.onReceive(task, hasAd, pos, prePos)
            }
        })
    }

    /**
     * Resets the row to enabled first, since a recycled holder may carry the disabled look. It
     * then applies the reward icon, the received state and the type rules. The last block sets the
     * reward text from whatever isSelected and tvReceive visibility end up as.
     */
    @SuppressLint("SetTextI18n")
    private fun updateState(holder: TaskHolder, task: TaskItem, hasAd: Boolean) {
        setEnable(holder, true)
        var reward = task.getReward()
        // Type 14 shows double the reward once completed while ads are on, so 20 becomes 40; only
        // the displayed number changes.
        if (task.getType() == 14 && task.isCompleted() && hasAd) {
            reward *= 2f
        }
        when (task.getRewardType()) {
            3 -> holder.taskBinding.tvReceive.setCompoundDrawablesWithIntrinsicBounds(2131231720, 0, 0, 0)
            4 -> holder.taskBinding.tvReceive.setCompoundDrawablesWithIntrinsicBounds(2131231955, 0, 0, 0)
            5 -> holder.taskBinding.tvReceive.setCompoundDrawablesWithIntrinsicBounds(2131231686, 0, 0, 0)
            else -> holder.taskBinding.tvReceive.setCompoundDrawablesWithIntrinsicBounds(2131231552, 0, 0, 0)
        }
        holder.taskBinding.tvTitle.text = task.getName()
        // Received rows take the disabled look, which also selects the button; other rows are
        // selected when completed.
        if (task.isReceived()) {
            setEnable(holder, false)
        } else {
            holder.taskBinding.btnReceive.isSelected = task.isCompleted()
        }
        holder.taskBinding.tvProgress.visibility = View.GONE
        // The type rules run after the received state, so some override it: 10 and 45 re-enable
        // even a received row, and 45 always clears the selection.
        when (task.getType()) {
            4, 29, 30, 44 -> {
                holder.taskBinding.tvProgress.visibility = View.VISIBLE
                holder.taskBinding.tvProgress.text = "${task.getProgress()}/${task.getTarget()}"
            }
            14 -> {
                if (task.isCompleted()) {
                    if (hasAd) {
                        holder.taskBinding.tvTitle.text = AppContext.getContext().getString(2131821551, task.getName())
                    }
                    holder.taskBinding.btnReceive.isSelected = true
                } else {
                    holder.taskBinding.tvProgress.visibility = View.VISIBLE
                    // The countdown is in milliseconds and is shown as mm:ss with hours dropped.
                    // For example, 125000 ms gives 125 s, min 2 and sec 5, shown as 02:05.
                    val second = task.getCountdown() / 1000
                    val min = second / 60 % 60
                    val sec = second % 60
                    holder.taskBinding.tvProgress.text = "${if (min < 10) "0$min" else min}:${if (sec < 10) "0$sec" else "$sec"}"
                    setEnable(holder, false)
                }
            }
            // For types 27 and 38, an unreceived row is selected when unlocked or when the user is
            // logged out.
            27 -> {
                if (!task.isReceived()) {
                    holder.taskBinding.btnReceive.isSelected = task.isUnlocked() || !isLogin
                }
            }
            10 -> {
                setEnable(holder, true)
            }
            15 -> {
                if (!task.isCompleted()) {
                    holder.taskBinding.tvProgress.visibility = View.VISIBLE
                    holder.taskBinding.tvProgress.text = holder.taskBinding.tvProgress.context.getString(2131822056, task.getNextValue())
                }
            }
            38 -> {
                if (!task.isReceived()) {
                    holder.taskBinding.btnReceive.isSelected = task.isUnlocked() || !isLogin
                }
            }
            37 -> {
                if (!task.isReceived()) {
                    holder.taskBinding.btnReceive.isSelected = true
                }
            }
            45 -> {
                setEnable(holder, true)
                holder.taskBinding.btnReceive.isSelected = false
            }
            46 -> {
                holder.taskBinding.tvProgress.visibility = View.VISIBLE
                holder.taskBinding.tvProgress.text = "${task.getProgress()}/${task.getTarget()}"
                if (!task.isReceived()) {
                    holder.taskBinding.btnReceive.isSelected = false
                }
            }
        }
        // Selected rows with a visible reward text show a plus sign. For reward types 4 and 5 the
        // amount moves to tvTicket with its own icon, and tvReceive shows a fixed string without
        // an icon. Otherwise the plain amount appears without a plus. formatNumber gets false only
        // for type 3, as the header does for gems.
        if (holder.taskBinding.btnReceive.isSelected && holder.taskBinding.tvReceive.visibility == View.VISIBLE) {
            if (task.getRewardType() == 4 || task.getRewardType() == 5) {
                holder.taskBinding.tvTicket.visibility = View.VISIBLE
                holder.taskBinding.tvTicket.setCompoundDrawablesWithIntrinsicBounds(if (task.getRewardType() == 4) 2131231955 else 2131231686, 0, 0, 0)
                holder.taskBinding.tvTicket.text = "+${
                    NumberFormatter.formatNumber(reward, task.getRewardType() != 3)
                }"
                holder.taskBinding.tvReceive.text = AppContext.getContext().getString(2131820738)
                holder.taskBinding.tvReceive.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                holder.taskBinding.tvTicket.visibility = View.GONE
                holder.taskBinding.tvReceive.text = "+${
                    NumberFormatter.formatNumber(reward, task.getRewardType() != 3)
                }"
            }
        } else {
            holder.taskBinding.tvTicket.visibility = View.GONE
            holder.taskBinding.tvReceive.text = NumberFormatter.formatNumber(reward, task.getRewardType() != 3)
        }
    }

    /**
     * Disabling also selects the button and hides tvTicket. Enabling leaves isSelected and
     * tvTicket as they are, so updateState sets those afterwards.
     */
    private fun setEnable(holder: TaskHolder, enable: Boolean) {
        if (enable) {
            holder.taskBinding.btnReceive.alpha = 1f
            holder.taskBinding.tvReceive.visibility = View.VISIBLE
            holder.taskBinding.ivGot.visibility = View.GONE
        } else {
            holder.taskBinding.btnReceive.alpha = 0.4f
            holder.taskBinding.btnReceive.isSelected = true
            holder.taskBinding.ivGot.visibility = View.VISIBLE
            holder.taskBinding.tvReceive.visibility = View.GONE
            holder.taskBinding.tvTicket.visibility = View.GONE
        }
    }

    class TaskHolder(val taskBinding: ItemTaskBinding) : RecyclerView.ViewHolder(taskBinding.root)

    class CheckInHolder(val checkInBinding: ItemDailyTaskCheckinBinding) : RecyclerView.ViewHolder(checkInBinding.root)

    class TitleHolder(val titleBinding: ItemTaskTitleBinding) : RecyclerView.ViewHolder(titleBinding.root)

    /**
     * The only holder not built on view binding; its cover is looked up by id once, at creation.
     */
    class PremiumHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)
    }

    /**
     * Reward type names used in the p437 tracking field; unknown types give an empty string.
     */
    private fun getRewardType(rewardType: Int): String {
        return when (rewardType) {
            1 -> "coins"
            3 -> "gems"
            4 -> "Red-tickets"
            5 -> "Fragments"
            else -> ""
        }
    }

    /**
     * Callbacks out of the adapter. onReceive comes from task rows and onBannerClick from the
     * premium card. onFreeCardClick and onUserClick come from the header, and toWallet from the
     * header balances, called with default arguments. onTicketClick comes from the common title in
     * isWait4FreeTest mode.
     */
    interface ClickListener {
        fun onReceive(task: TaskItem, hadAd: Boolean, mdl: String, mdlId: String)
        fun onBannerClick(id: Int, type: String, mdl: String, mdlId: String)
        fun onFreeCardClick(frame: FloatFrame)
        fun onUserClick()
        fun toWallet(mdl: String = "", mdlId: String = "")
        fun onTicketClick()

    }

    /**
     * Full header bind covering the balances, user block, ad grid and free card. Every listener is
     * set on each bind, while the ad grid adapter is created once per header view and reused.
     */
    private fun initCheckInHolder(holder: CheckInHolder) {
        holder.checkInBinding.tvGems.text =
            NumberFormatter.formatNumber(gems, false)
        // The ticket and coin containers are exclusive: isWait4FreeTest shows tickets, otherwise
        // coins. Gems always show.
        if (isWait4FreeTest) {
            holder.checkInBinding.clTicket.visibility = View.VISIBLE
            holder.checkInBinding.clCoins.visibility = View.GONE
            holder.checkInBinding.tvTicket.text = NumberFormatter.formatCount(ticket)
        } else {
            holder.checkInBinding.clTicket.visibility = View.GONE
            holder.checkInBinding.clCoins.visibility = View.VISIBLE
            holder.checkInBinding.tvCoins.text =
                NumberFormatter.formatNumber(coins, true)
        }
        holder.checkInBinding.clCoins.setOnClickListener(ClickListenerWrapper<ConstraintLayout> {
            onItemClickListener?.toWallet()
        })
        holder.checkInBinding.clGems.setOnClickListener(ClickListenerWrapper<ConstraintLayout> {
            onItemClickListener?.toWallet()
        })
        holder.checkInBinding.clTicket.setOnClickListener(ClickListenerWrapper<ConstraintLayout> {
            onItemClickListener?.toWallet()
        })
        ImageLoader.loadImage(holder.checkInBinding.ivAvatar, user?.cover,
            (holder.itemView.context.resources.displayMetrics.density * 36.0f + 0.5f).toInt(), 1f, true)
        holder.checkInBinding.ivVipFrame.setImageResource(VipFrameAdapter.getFrameRes(user?.vipType ?: 0))
        if (isLogin) {
            holder.checkInBinding.tvUserName.text = user?.nickName
            holder.checkInBinding.tvUserName.textSize = 14f
            holder.checkInBinding.tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, when {
                AppSettings.isVipBadgeHidden() -> 0
                isVip -> 2131231581
                else -> 2131231582
            }, 0)
        } else {
            holder.checkInBinding.tvUserName.setText(2131820874)
            holder.checkInBinding.tvUserName.textSize = 12f
            holder.checkInBinding.tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231469, 0)
        }
        holder.checkInBinding.tvUserName.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            onItemClickListener?.onUserClick()
        })
        holder.checkInBinding.ivAvatar.setOnClickListener(ClickListenerWrapper<SimpleDraweeView> {
            onItemClickListener?.onUserClick()
        })
        adSpace?.let { ad ->
            if (ad.isEmpty()) {
                holder.checkInBinding.rvContainer.visibility = View.GONE
            } else {
                holder.checkInBinding.rvContainer.visibility = View.VISIBLE
                // The grid adapter and layout manager are built only the first time this header
                // view is bound; later binds only push new data.
                val adapter = if (holder.checkInBinding.rvContainer.adapter is DailyTaskAdAdapter) {
                    holder.checkInBinding.rvContainer.adapter as DailyTaskAdAdapter
                } else {
                    val gridLayoutManager = GridLayoutManager(
                        holder.itemView.context, 6)
                    holder.checkInBinding.rvContainer.layoutManager = gridLayoutManager
                    gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // Six spans are split by item count: one item takes all 6, two take 3
                        // each, and three or more take 2 each, giving up to three per row. For
                        // example, 5 items fill a row of three and a row of two.
                        override fun getSpanSize(position: Int): Int {
                            return when (adSpace?.size) {
                                1 -> 6
                                2 -> 3
                                else -> 2
                            }
                        }
                    }
                    holder.checkInBinding.rvContainer.isFocusable = false
                    holder.checkInBinding.rvContainer.isFocusableInTouchMode = false
                    // Passes logedList by reference, so setTaskData and clear empty it for the
                    // grid adapter as well.
                    val ad = DailyTaskAdAdapter(holder.itemView.context, onItemClickListener, logedList)
                    holder.checkInBinding.rvContainer.adapter = ad
                    ad
                }
                adapter.setData(ad, preMdl, preMdlID)
            }
        }
        // The let above skips a null list, so this line hides the grid in that case.
        if (adSpace == null) {
            holder.checkInBinding.rvContainer.visibility = View.GONE
        }
        initFreeCard(holder)
    }

    /**
     * Reads the current frame from an app-wide NewDeviceViewModel rather than from adapter state.
     * No frame, or a frame that is not shown, hides both views. Type 1 shows a countdown from
     * freeLeftTime; any other type shows the frame's content and sends clicks to onFreeCardClick.
     */
    private fun initFreeCard(holder: CheckInHolder) {
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        val mf = ViewModelProvider(AppContext.appViewModelStore, factory).get(NewDeviceViewModel::class.java).taskFloatFrame.value
        if (mf == null) {
            holder.checkInBinding.tvFreeCard.visibility = View.GONE
            holder.checkInBinding.ivFreeCard.visibility = View.GONE
        } else if (mf.isShow()) {
            holder.checkInBinding.tvFreeCard.visibility = View.VISIBLE
            holder.checkInBinding.ivFreeCard.visibility = View.VISIBLE
            if (mf.getType() == 1) {
                holder.checkInBinding.tvFreeCard.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                holder.checkInBinding.tvFreeCard.textSize = 12F
                if (freeLeftTime > 0) {
                    // Shown as hh:mm:ss with hours not wrapped. For example, 3725000 ms gives 3725
                    // s, hour 1, min 2 and sec 5, shown as 01:02:05.
                    val second = freeLeftTime / 1000
                    val min = second / 60 % 60
                    val hour = second / 60 / 60
                    val sec = second % 60
                    holder.checkInBinding.tvFreeCard.text =
                        "${if (hour < 10) "0$hour" else hour}:${if (min < 10) "0$min" else min}:${if (sec < 10) "0$sec" else "$sec"}"
                } else {
                    holder.checkInBinding.tvFreeCard.visibility = View.GONE
                    holder.checkInBinding.ivFreeCard.visibility = View.GONE
                }
            } else {
                holder.checkInBinding.tvFreeCard.text = mf.getContent()
                holder.checkInBinding.tvFreeCard.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231469, 0)
                holder.checkInBinding.tvFreeCard.textSize = 10F
                holder.checkInBinding.tvFreeCard.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                    onItemClickListener?.let { it.onFreeCardClick(mf) }
                })
                holder.checkInBinding.ivFreeCard.setOnClickListener(ClickListenerWrapper<ImageView> {
                    onItemClickListener?.let { it.onFreeCardClick(mf) }
                })
            }
        } else {
            holder.checkInBinding.tvFreeCard.visibility = View.GONE
            holder.checkInBinding.ivFreeCard.visibility = View.GONE
        }
    }
}
