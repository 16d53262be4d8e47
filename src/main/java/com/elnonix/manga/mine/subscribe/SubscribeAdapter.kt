/*
 * Drives the subscription list as one RecyclerView adapter that mixes five row types: a sort and
 * filter bar, the subscribed comics, an empty placeholder, a recommendation header and the
 * recommended comics. getItemCount and getItemViewType derive the layout from comicList,
 * recommendList and isEditMode, and each bind path subtracts the matching offset to reach its list
 * entry. Binding fills every view of a row, keeps lists of log events already handed out so each
 * is sent once, and forwards taps to the OnItemActionListener. Edit mode keeps only the comic rows
 * or the empty placeholder, and sortAndNotify reorders comicList and rebinds all rows.
 */
package com.elnonix.manga.mine.subscribe

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fyber.fairbid.sdk.R
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.comics_reader.RadioCheckedListener
import com.elnonix.manga.increase.regress.RegressCheckedListener
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.R.string
import com.elnonix.manga.libbase.ViewClickHelper.clickWithTrigger
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.constant.FeedbackConstants
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.main.MainCheckedListener
import databinding.FooterBinding
import databinding.ItemHeaderBinding
import databinding.ItemRecommendBinding
import databinding.ItemSortBinding
import databinding.ItemSubscribeBinding
import font.FontUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import com.beldelio.eventlog.SideWalkLog

/**
 * State lives in public mutable fields that are read at bind time, so callers that change
 * isEditMode, comicList, recommendList or the filter fields must notify the adapter themselves;
 * only the sort toggle and sortAndNotify trigger a full rebind from inside.
 */
class SubscribeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * In edit mode only comic rows, or the single empty row, are counted, and comic positions map
     * to comicList indexes without the one-row shift used for the sort bar.
     */
    var isEditMode = false
    /**
     * Chooses how check boxes are restored: true reads selectedIdMap and forces pinned comics
     * checked, false reads selectedComics.
     */
    var isSelectAll = false
    var listener: OnItemActionListener? = null
    /**
     * Selected filter: 1 and 2 pick the wait-free and up radio buttons and their log labels, and
     * any other value means All.
     */
    var filterType: Int = 0
    /**
     * The value 2 stops a running free countdown from taking over the status area of a comic row.
     */
    var statusFilter = 0
    /**
     * sortAndNotify replaces this with a new list, so a reference taken earlier stops matching the
     * adapter's order.
     */
    var comicList = ArrayList<FavoriteComics>()
    /**
     * Looked up with contains, so matching relies on FavoriteComics equality rather than on
     * mangaId alone.
     */
    val selectedComics = ArrayList<FavoriteComics>()
    /**
     * Selection keyed by mangaId, consulted only while isSelectAll is true.
     */
    val selectedIdMap = ArrayMap<String, Boolean>()
    /**
     * Comics opened from this list; their names stay grey on every later bind.
     */
    val clickedIdMap = ArrayMap<String, Boolean>()
    /**
     * Event keys already logged, shared by comic rows, reminder buttons and the sort bar radio
     * buttons, so each key is sent once per adapter instance.
     */
    val loggedEventKeys = ArrayList<String>()
    /**
     * mangaIds whose recommendation cover event was already logged.
     */
    private val loggedRecIds = ArrayList<String>()
    /**
     * mangaIds whose recommendation name event was already logged, kept apart from loggedRecIds so
     * both events fire once each.
     */
    private val loggedRecLikeIds = ArrayList<String>()
    /**
     * When non-empty, adds one header row plus one row per entry after the comics, but only
     * outside edit mode.
     */
    val recommendList = ArrayList<SubscribeViewModel.ModelSubRecommendInfo>()
    var headerText = ""
    /**
     * 0 sorts by last read time and 1 by last update time; sortAndNotify resets anything above 1
     * to 0.
     */
    var sortType = AppConfig.favoriteSortType
    /**
     * The comic with this mangaId is moved forward by the recent sort and always takes the first
     * status branch in the full bind.
     */
    var readingComicId = ""

    companion object {
        /**
         * Adapter position of the sort bar outside edit mode.
         */
        const val INITIAL_VALUE = 0
        /**
         * View types returned by getItemViewType; ITEM_TYPE_EMPTY reaches the else branch of
         * onCreateViewHolder.
         */
        private const val ITEM_TYPE_SUBSCRIBE = 0
        private const val ITEM_TYPE_EMPTY = 1
        private const val ITEM_TYPE_SORT = 2
        private const val ITEM_TYPE_HEADER = 3
        private const val ITEM_TYPE_RECOMMEND = 4
    }

    /**
     * Reorders comicList and redraws every row. Kotlin's sortedByDescending is stable, so each
     * later pass keeps the earlier order inside its groups: pinned comics first, then in recent
     * mode the reading comic, then descending lastReadTime. Example: pinned A read at 5, B read at
     * 9 and reading comic C read at 1 end up as A, C, B.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun sortAndNotify() {
        // Guards against an out-of-range stored value so only the two known sorts run.
        if (sortType > 1) {
            sortType = 0
        }
        // Sends -1 before the rebind; onBindViewHolder then reports the position of each tagType 1
        // row again.
        listener?.onUpdateTagShow(-1)
        if (sortType == 0) {
            comicList = ArrayList(comicList.sortedByDescending {
                it.lastReadTime
            }.sortedByDescending {
                it.mangaId == readingComicId
            })
        } else {
            comicList = ArrayList(comicList.sortedByDescending {
                it.lastUpdateTime
            })
        }
        // Runs last so pinned comics lead whichever sort was applied above.
        comicList = ArrayList(comicList.sortedByDescending { it.isTop })
        // Every comic may have moved, so all rows are rebound rather than single items.
        notifyDataSetChanged()
    }

    /**
     * Restores check box, pin icon and background for a possibly recycled comic row. The old check
     * listener is removed first so setting isChecked here does not fire a listener that was bound
     * to a different comic.
     */
    private fun bindCheckState(
        holder: SubscriptionViewHolder,
        comics: FavoriteComics
    ) {
        holder.binding.cbSelect.setOnCheckedChangeListener(null)
        holder.binding.ivTop.visibility = if (comics.isTop) View.VISIBLE else View.GONE
        if (isEditMode) {
            holder.binding.cbSelect.visibility = View.VISIBLE
            if (isSelectAll) {
                // During select all, pinned comics always show checked; the others follow
                // selectedIdMap by mangaId.
                holder.binding.cbSelect.isChecked = if (comics.isTop) {
                    true
                } else {
                    selectedIdMap[comics.mangaId] == true
                }
                // In select-all mode the pin icon follows the check box, replacing the isTop-based
                // value set above.
                holder.binding.ivTop.visibility =
                    if (holder.binding.cbSelect.isChecked) View.VISIBLE else View.GONE
                // Attached only after isChecked is restored; the select-all path uses a different
                // listener type from the normal path, both built from this adapter, the holder and
                // the comic.
                holder.binding.cbSelect.setOnCheckedChangeListener(
                    RegressCheckedListener(
                        holder,
                        1,
                        comics,
                        this
                    )
                )
            } else {
                holder.binding.cbSelect.isChecked = selectedComics.contains(comics)
                holder.binding.cbSelect.setOnCheckedChangeListener(
                    MainCheckedListener(
                        this,
                        comics,
                        holder,
                        1
                    )
                )
            }
            // Checked rows get the grey color, unchecked rows the rounded white drawable.
            holder.binding.clItem.setBackgroundResource(
                if (holder.binding.cbSelect.isChecked) R.color.gray_f8f8f8 else R.drawable.bg_color_ffffff_r8
            )
        } else {
            holder.binding.cbSelect.visibility = View.GONE
            holder.binding.clItem.setBackgroundResource(R.drawable.bg_color_ffffff_r8)
        }
    }

    /**
     * Counts rows by the same rules getItemViewType uses. Example: 5 comics and 3 recommendations
     * outside edit mode give 5 + 1 + 3 + 1 = 10; an empty comic list still takes one row, so 0
     * comics and 3 recommendations give 1 + 1 + 4 = 6; in edit mode 5 comics give 5.
     */
    override fun getItemCount(): Int {
        var totalItems = if (comicList.isEmpty()) 1 else comicList.size
        if (!isEditMode) {
            totalItems += 1 // sort 选项的item
            if (recommendList.isNotEmpty()) {
                totalItems += recommendList.size + 1 //推荐head * 1个 + 推荐的item N个
            }
        }
        return totalItems
    }

    /**
     * Maps positions to row types. Outside edit mode with 5 comics and 3 recommendations: 0 is the
     * sort bar, 1 to 5 are comics, 6 is the header and 7 to 9 are recommendations. With no comics:
     * 0 sort, 1 empty, 2 header, 3 onward recommendations.
     */
    override fun getItemViewType(position: Int): Int {
        if (isEditMode) {
            // Edit mode has no sort, header or recommendation rows, so every position is a comic
            // or the single empty row.
            return if (comicList.isEmpty()) {
                ITEM_TYPE_EMPTY
            } else {
                ITEM_TYPE_SUBSCRIBE
            }
        }
        // 先排 sort
        if (position == INITIAL_VALUE) {
            return ITEM_TYPE_SORT
        }
        when {
            // 订阅空布局
            comicList.isEmpty() -> {
                // getItemCount adds rows past position 1 only when recommendList is non-empty, so
                // positions 2 and above reach this branch only with recommendations.
                return when (position) {
                    1 -> ITEM_TYPE_EMPTY
                    2 -> ITEM_TYPE_HEADER
                    else -> ITEM_TYPE_RECOMMEND
                }
            }

            // 列表的头
            position == comicList.size + 1 && recommendList.isNotEmpty() -> {
                return ITEM_TYPE_HEADER
            }
            // 推荐
            (position >= comicList.size + 2 && recommendList.isNotEmpty()) -> {
                return ITEM_TYPE_RECOMMEND
            }
            else -> return ITEM_TYPE_SUBSCRIBE
        }
    }

    /**
     * Handles partial updates, with the first payload as a string picking the work: updateState
     * refreshes only a comic row's check state, and subscribeResult marks a recommendation as
     * subscribed and animates its button. No payload, any other tag, or a tag sent to a holder of
     * another type falls through to super, which runs the full bind below.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Only the first payload is read; further payloads in the same batch are ignored.
            val tag = payloads[0].toString()
            when (tag) {
                "updateState" -> {
                    if (holder is SubscriptionViewHolder) {
                        showItemCheckBox(holder, position)
                        return
                    }
                }

                "subscribeResult" -> {
                    if (holder is RecommendViewHolder) {
                        val binding = holder.binding

                        // 状态设置为已订阅
                        binding.ivSubscribe.isSelected = true

                        // 播放订阅动画
                        binding.ivSubscribe.clearAnimation()
                        // Started after clearAnimation so a repeated result restarts the animation
                        // from its beginning.
                        binding.ivSubscribe.startAnimation(
                            AnimationUtils.loadAnimation(
                                BaseApp.getInstance(),
                                R.anim.translation_out
                            )
                        )
                        return
                    }
                }
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }


    /**
     * Full bind for every row type; each branch converts the adapter position to its own list
     * index and sets all of its views, since recycled holders keep values from earlier items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SubscriptionViewHolder -> {
                // 将偏移量考虑进去
                val index = position - if (isEditMode) 0 else 1
                // Positions outside comicList are skipped, leaving the row as it was.
                if (index < 0 || index >= comicList.size) return
                val item = comicList[index]
                val curTime = System.currentTimeMillis()
                // Time left on whichever free period ends later. Example: limit end 10000, wait
                // end 8000 and now 4000 give 6000; with a server time difference of 2000 the check
                // 6000 - 2000 > 0 makes isCountInTime true.
                val interval = max(item.limitFreeEndTime, item.waitFreeEndTime) - curTime
                // 服务器时间 + 本地时间
                val isCountInTime = interval - FeedbackConstants.getServerTimeDiff() > 0
                val binding = holder.binding
                binding.tvRemind.isSelected = item.isRemind
                val width = DensityUtil.dp2px(holder.itemView.context, 60f)
                val url = "http://img.example/" + item.cover
                ImageLoader.loadImage(binding.ivCover, url, false)
                // The wait-free badge is shown only when no free countdown is running.
                binding.ivFree.visibility =
                    if (item.isWaitFree && !isCountInTime) View.VISIBLE else View.GONE
                // name
                binding.tvName.text = item.name
                // Names of comics opened earlier keep the grey color through clickedIdMap.
                binding.tvName.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        if (clickedIdMap[item.mangaId] == true) R.color.text_999 else R.color.text_33
                    )
                )
                binding.tvChapter.text = item.lastChapterName
                // 内容更新
                val update = if (item.newChapterCount > 0) {
                    item.newChapterText
                } else {
                    holder.itemView.context.getString(R.string.update_newest)
                }
                binding.tvUpdate.text = update
                // tagType 1 shows the new badge and reports this adapter position to the listener,
                // 2 shows the up label, and any other value hides both.
                when (item.tagType) {
                    1 -> {
                        listener?.onUpdateTagShow(position)
                        binding.tvUp.visibility = View.GONE
                        binding.ivNew.visibility = View.VISIBLE
                    }

                    2 -> {
                        binding.tvUp.visibility = View.VISIBLE
                        binding.ivNew.visibility = View.GONE
                    }

                    else -> {
                        binding.tvUp.visibility = View.GONE
                        binding.ivNew.visibility = View.GONE
                    }
                }
                // 编辑状态
                bindCheckState(holder, item)
                // 阅读状态
                val statusText = when {
                    // Because && binds tighter than ||, this is true for a running countdown
                    // unless statusFilter is 2, or for the reading comic regardless of the
                    // countdown. Each branch sets the three status views and yields the label sent
                    // as p429 in the log parameters.
                    isCountInTime && statusFilter != 2 || readingComicId == item.mangaId -> {
                        binding.groupStrategy.visibility = View.GONE
                        binding.tvUpdateTime.visibility = View.GONE
                        binding.tvWaitFree.visibility = View.VISIBLE
                        "无"
                    }

                    item.hasUpdateStrategy -> {
                        binding.groupStrategy.visibility = View.VISIBLE
                        binding.tvUpdateTime.visibility = View.GONE
                        binding.tvWaitFree.visibility = View.GONE
                        val context = holder.itemView.context
                        when (item.strategyState) {
                            // Strategy not started: an empty bar and the full duration as days
                            // when over one day, else as hours. Example: 36 hours is 129600000 ms,
                            // giving 1 day, which is not over 1, so 36 hours is shown; 72 hours
                            // shows 3 days.
                            1 -> {
                                binding.pbStrategy.max = 100
                                binding.pbStrategy.progress = 0
                                val position = item.strategyDuration / (1000 * 60 * 60 * 24)
                                val update = if (position > 1) {
                                    context.getString(R.string.days, position)
                                } else {
                                    val hour = item.strategyDuration / (1000 * 60 * 60)
                                    context.getString(R.string.hour, hour)
                                }
                                val text =
                                    context.getString(
                                        R.string.update_strategy_tip_2,
                                        update
                                    )
                                binding.tvStrategy.text = text
                                "未开启"
                            }

                            // Running strategy: the bar spans the duration and shows elapsed time,
                            // but never less than a tenth so a fresh countdown is still visible.
                            // Example: duration 100000 and remaining 95000 give progress 5000, and
                            // 5000 * 10 < 100000 raises it to 10000.
                            2 -> {
                                binding.pbStrategy.max = item.strategyDuration.toInt()
                                var progress = (item.strategyDuration - item.strategyRemainTime).toInt()
                                if (progress * 10 < binding.pbStrategy.max) {
                                    progress = binding.pbStrategy.max / 10
                                }
                                binding.pbStrategy.progress = progress
                                if (item.strategyRemainTime <= 0) {
                                    binding.tvStrategy.setText(R.string.update_waiting_done)
                                    "等待完成"
                                } else {
                                    val time = item.strategyRemainTime
                                    val timeDay = DateTimeUtils.getTimeInterval(time)
                                    val day = timeDay.days
                                    val hour = timeDay.hours
                                    // Days with hours are shown while at least a day remains,
                                    // hours alone below that, and anything under an hour is shown
                                    // as one hour.
                                    if (day > 0) {
                                        binding.tvStrategy.text =
                                            context.getString(R.string.update_count_day, day, hour)
                                    } else if (hour > 0) {
                                        binding.tvStrategy.text = context.getString(R.string.update_count_hour, hour)
                                    } else {
                                        binding.tvStrategy.text =
                                            context.getString(
                                                R.string.update_count_hour,
                                                1
                                            ) // min时间也归结为一个小时更新
                                    }
                                    "倒计时中"
                                }
                            }

                            else -> {
                                // Any other strategy state is treated as finished: a full bar and
                                // the done text.
                                binding.pbStrategy.max = 100
                                binding.pbStrategy.progress = 100
                                binding.tvStrategy.setText(R.string.update_waiting_done)
                                "等待完成"
                            }
                        }
                    }

                    else -> {
                        binding.groupStrategy.visibility = View.GONE
                        binding.tvUpdateTime.visibility = View.VISIBLE
                        binding.tvWaitFree.visibility = View.GONE
                        // remindType 1 shows update timing; any other value shows the reminder-off
                        // text.
                        when (item.remindType) {
                            1 -> {
                                // A future nextUpdateTime that is also later than lastCheckTime
                                // shows a countdown to it; otherwise the text reports time since
                                // lastUpdateTime.
                                binding.tvUpdateTime.text =
                                    if (item.nextUpdateTime > System.currentTimeMillis() && item.nextUpdateTime > item.lastCheckTime) {
                                        val update =
                                            BaseApp.getInstance().getString(R.string.mine_tab_up_date) + " "
                                        val releaseTime = item.nextUpdateTime - System.currentTimeMillis()
                                        val releaseTimeDay = DateTimeUtils.getTimeInterval(releaseTime)
                                        val day = releaseTimeDay.days
                                        val timeDay = if (day > 0) {
                                            // Rounds up: when releaseTime is longer than the whole
                                            // days counted, one day is added, so if days reports 2
                                            // for 2 days and 6 hours, 3 days is shown.
                                            val days =
                                                if (releaseTime > day.toLong() * 24 * 60 * 60 * 1000) day + 1 else day
                                            BaseApp.getInstance().resources.getQuantityString(
                                                R.plurals.days,
                                                days,
                                                days
                                            )
                                        } else {
                                            // Same rounding up with the hour count held in minute;
                                            // under one hour the text shows 1 hour.
                                            val minute = releaseTimeDay.hours
                                            if (minute > 0) {
                                                val minutes =
                                                    if (releaseTime > minute.toLong() * 60 * 60 * 1000) minute + 1 else minute
                                                BaseApp.getInstance()
                                                    .resources.getQuantityString(R.plurals.hours, minutes, minutes)
                                            } else {
                                                BaseApp.getInstance()
                                                    .resources.getQuantityString(R.plurals.hours, 1, 1)
                                            }
                                        }
                                        update + timeDay
                                    } else {
                                        // Elapsed time since the last update picks, in order: a
                                        // formatted date when months is positive, a week count
                                        // when weeks is positive, the just-now text under 24
                                        // hours, and otherwise a rounded-up day count.
                                        val date = System.currentTimeMillis() - item.lastUpdateTime
                                        val dateDay = DateTimeUtils.getTimeInterval(date)
                                        if (dateDay.months > 0) {
                                            BaseApp.getInstance().getString(
                                                R.string.subscribe_up_to_date,
                                                SimpleDateFormat(
                                                    BaseApp.getInstance().getString(string.subscribe_date_format),
                                                    Locale.getDefault()
                                                ).format(Date(item.lastUpdateTime))
                                            )
                                        } else if (dateDay.weeks > 0) {
                                            BaseApp.getInstance()
                                                .resources.getQuantityString(
                                                    R.plurals.weeks,
                                                    dateDay.weeks,
                                                    dateDay.weeks
                                                )
                                        } else if (date < 24 * 60 * 60 * 1000) {
                                            BaseApp.getInstance().getString(R.string.just_now)
                                        } else {
                                            val hour = dateDay.days
                                            val days =
                                                if (hour > 0) {
                                                    // Rounded up like the countdown: 1 day and 3 hours
                                                    // shows 2 days ago if days reports 1, and a zero day
                                                    // count falls back to 1.
                                                    if (date > hour.toLong() * 24 * 60 * 60 * 1000) hour + 1 else hour
                                                } else 1
                                            BaseApp.getInstance()
                                                .resources.getQuantityString(R.plurals.days_ago, days, days)
                                        }
                                    }
                            }

                            else -> {
                                binding.tvUpdateTime.setText(R.string.update_noti_off)
                            }
                        }
                        "无"
                    }
                }
                val bookShelfId = item.mangaId
                // Normal positions are one past the comic index and edit positions equal it, so
                // adding 1 in edit mode gives comic index i the suffix i + 1 in both modes; index
                // 0 always uses 2.3.6.1.
                val eventKey = "2.3.6.${if (isEditMode) position + 1 else position}"
                // A wait-free end time takes precedence over a limit-free end time when both are
                // set.
                val updateLabel = when {
                    item.waitFreeEndTime > 0 -> {
                        "11"
                    }

                    item.limitFreeEndTime > 0 -> {
                        "12"
                    }

                    else -> "0"
                }
                // 1 when the reader is behind the last chapter, passed on to
                // ContentRouter.getParams as a boolean.
                val idx = "${if (item.readChapterIndex < item.lastChapterIndex) 1 else 0}"
                val bean =
                    ContentRouter.getParams(bookShelfId, item.name, idx == "1")
                // Appended fields are separated by |||, the same way the recommendation row
                // extends the getParams output.
                val paramsAppend =
                    "|||p50=Subscription|||p429=${statusText}" +
                            "|||p650=${isCountInTime}" +
                            "|||p618=${updateLabel}"
                val logParam = bean + paramsAppend
                // The callback records the key when setEventLoged fires it, and setLog below
                // passes null for a recorded key, so each row position's event is handed out once
                // per adapter.
                binding.ivCover.setEventLoged {
                    loggedEventKeys.add(eventKey)
                }
                binding.ivCover.setLog(
                    if (!loggedEventKeys.contains(eventKey) && eventKey.isNotBlank()) EventLog(
                        3,
                        eventKey,
                        params = logParam
                    ) else null
                )
                // The reminder key follows the same position rule as eventKey, so each row has its
                // own entry in loggedEventKeys even though the logged event name is always 2.3.26.
                val notiKey =
                    "2.3.26.${if (isEditMode) position + 1 else position}"
                binding.tvRemind.setEventLoged {
                    loggedEventKeys.add(notiKey)
                }
                binding.tvRemind.setLog(
                    when (loggedEventKeys.contains(notiKey)) {
                        true -> null
                        else -> EventLog(
                            2,
                            "2.3.26",
                            params = "p579=${if (item.isRemind) "turned on" else "muted"}"
                        )
                    }
                )
                // In edit mode a tap toggles the check box, which fires the listener
                // bindCheckState attached; otherwise the comic is marked clicked and its name
                // greyed at once, since no rebind happens here.
                holder.itemView.clickWithTrigger {
                    if (isEditMode) {
                        holder.binding.cbSelect.toggle()
                    } else {
                        clickedIdMap[item.mangaId] = true
                        holder.binding.tvName.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.text_999
                            )
                        )
                        listener?.onItemClick(item, eventKey, logParam)
                    }
                }
                // Logs the tap and passes the current isRemind to the listener; this adapter does
                // not change isRemind itself.
                binding.tvRemind.clickWithTrigger {
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.3.26",
                            params = "p579=${if (item.isRemind) "turned on" else "muted"}"
                        )
                    )
                    listener?.onRemindClick(item.mangaId, item.latestChapterId, item.isRemind)
                }
            }

            is HeaderViewHolder -> {
                // Text comes from headerText, so changing it needs a rebind of this row.
                holder.binding.tvTitle.text = headerText
            }

            is EmptyViewHolder -> {
                holder.binding.tvGo.clickWithTrigger {
                    listener?.onEmptyClick()
                }
            }

            is RecommendViewHolder -> {
                // 将偏移量考虑进去
                val tmpPosition = position - (if (comicList.isEmpty()) 2 else comicList.size + 1) - 1
                // tmpPosition removes the rows before the first recommendation: sort, empty and
                // header with no comics (position 3 gives 3 - 2 - 1 = 0), or sort, comics and
                // header otherwise (5 comics: position 7 gives 7 - 6 - 1 = 0).
                if (tmpPosition < 0 || tmpPosition >= recommendList.size) return
                val data = recommendList[tmpPosition]
                // Local aliases of the shared lists and listener, captured by the callbacks set
                // below.
                val postShow = loggedRecIds
                val postLike = loggedRecLikeIds
                val itemListener = listener
                val binding = holder.binding
                val width = DensityUtil.dp2px(holder.itemView.context, 60f)
                val url = data.cover
                ImageLoader.loadImage(binding.ivCover, url, false)
                // name
                binding.tvName.text = data.name
                binding.tvAuthor.text = data.author
                // label
                val sb = StringBuffer()
                var index = 0
                val label = data.category
                // max is the last category index to show, capped at two categories. Example: three
                // categories give 1, so the text is the first two joined by a slash; null or an
                // empty list gives -1.
                val max = when {
                    label != null && label.size > 2 -> 2
                    label != null -> label.size
                    else -> 0
                } - 1
                if (max == -1) {
                    binding.tvCategory.text = ""
                    // INVISIBLE rather than GONE keeps the category line's space in the row.
                    binding.tvCategory.visibility = View.INVISIBLE
                } else {
                    binding.tvCategory.visibility = View.VISIBLE
                    while (index <= max) {
                        sb.append(data.category?.get(index) ?: "")
                        if (index != max) {
                            sb.append(" / ")
                        }
                        index++
                    }
                    binding.tvCategory.text = sb // 短点的展示
                }
                // hot
                val hot = data.hotCount
                binding.tvHot.text = FormatUtils.formatCount(hot)
                // like
                val like = binding.ivSubscribe
                // Reset on every full bind; only the subscribeResult payload sets it to true.
                like.isSelected = false
                // Same filterType mapping as the sort bar's log labels, added to the log
                // parameters of both recommendation events.
                val filterString = when (filterType) {
                    0 -> "All"
                    1 -> "Wait For Free"
                    else -> "Ups"
                }
                val paramsAppend = "|||p427=$filterString"
                val key =
                    ContentRouter.getParams(data.mangaId, data.name) + paramsAppend
                // Cover and name events are deduplicated per mangaId in separate lists, so each
                // fires once per comic for this adapter.
                binding.ivCover.setEventLoged {
                    postShow.add(data.mangaId)
                }
                binding.ivCover.setLog(
                    if (!postShow.contains(data.mangaId) && data.mangaId.isNotBlank()) EventLog(
                        3,
                        "2.3.34",
                        params = key
                    ) else null
                )
                binding.tvName.setEventLoged {
                    postLike.add(data.mangaId)
                }
                binding.tvName.setLog(
                    if (!postLike.contains(data.mangaId) && data.mangaId.isNotBlank()) EventLog(
                        3,
                        "2.3.35",
                        params = key
                    ) else null
                )
                // like
                like.clickWithTrigger {
                    // Passes the position captured at bind time, not a fresh adapter position.
                    itemListener?.onRecommendSubscribe(position, data.mangaId, "2.3.35", key)
                }
                // item
                holder.itemView.clickWithTrigger {
                    // Reuses onItemClick with a FavoriteComics holding only the mangaId, plus the
                    // recommendation event name and parameters.
                    itemListener?.onItemClick(
                        FavoriteComics(mangaId = data.mangaId),
                        "2.3.34",
                        key
                    )
                }
            }

            is SortViewHolder -> {
                // Turns filterType into the radio button id to check; values other than 1 or 2
                // select All.
                val sortTag = when (filterType) {
                    1 -> R.id.rb_filter_wait_free
                    2 -> R.id.rb_filter_up
                    else -> R.id.rb_filter_all
                }
                val binding = holder.binding
                binding.rbAll.run {
                    // Each radio button's tag string is both the event name and its entry in
                    // loggedEventKeys, so each button's event is sent once per adapter instance
                    // rather than on every rebind.
                    if (!loggedEventKeys.contains(tag.toString())) {
                        loggedEventKeys.add(tag.toString())
                        SideWalkLog.logEvent(
                            EventLog(
                                2,
                                tag.toString(),
                                params = "p427=All"
                            )
                        )
                    }
                }
                binding.rbWaitFree.run {
                    if (!loggedEventKeys.contains(tag.toString())) {
                        loggedEventKeys.add(tag.toString())
                        SideWalkLog.logEvent(
                            EventLog(
                                2,
                                tag.toString(),
                                params = "p427=Wait For Free"
                            )
                        )
                    }
                }
                binding.rbUp.run {
                    if (!loggedEventKeys.contains(tag.toString())) {
                        loggedEventKeys.add(tag.toString())
                        SideWalkLog.logEvent(
                            EventLog(
                                2,
                                tag.toString(),
                                params = "p427=Ups"
                            )
                        )
                    }
                }
                // The listener is removed around check so restoring the selection does not fire
                // RadioCheckedListener.
                binding.rgFilter.setOnCheckedChangeListener(null)
                binding.rgFilter.check(sortTag)
                binding.rgFilter.setOnCheckedChangeListener(
                    RadioCheckedListener(
                        binding,
                        this,
                        1
                    )
                )
                // sort
                val sortResId = if (sortType == 0) R.string.sort_recent else R.string.sort_updates
                binding.tvSort.setText(sortResId)
                binding.tvSort.clickWithTrigger {
                    binding.ivSort.post {
                    }
                    // Toggles between 0 and 1: (0 + 1) % 2 = 1 and (1 + 1) % 2 = 0.
                    sortType = (sortType + 1) % 2
                    binding.tvSort.setText(if (sortType == 0) R.string.sort_recent else R.string.sort_updates)
                    val bean =
                        EventLog(
                            1,
                            "2.3.24",
                            params = "p425=${if (sortType == 0) "Recent" else "Updates"}"
                        )
                    SideWalkLog.logEvent(bean)
                    // Stored in preferences and in AppConfig, so a new adapter starts with the
                    // chosen sort through its sortType initializer.
                    AppConfig.prefs.putInt("favorite_sort_type", sortType)
                    AppConfig.favoriteSortType = sortType

                    // Re-sorting runs 300 ms after the label changes, and sortAndNotify then
                    // rebinds every row including this one.
                    binding.tvSort.postDelayed(
                        { sortAndNotify() },
                        300
                    )
                }
            }
        }
    }

    /**
     * Creates holders by view type; ITEM_TYPE_EMPTY and any unknown type reach the else branch and
     * get the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_SUBSCRIBE -> {
                val binding = ItemSubscribeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SubscriptionViewHolder(binding)
            }

            ITEM_TYPE_SORT -> {
                val binding = ItemSortBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SortViewHolder(binding)
            }

            ITEM_TYPE_HEADER -> {
                val binding = ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }

            ITEM_TYPE_RECOMMEND -> {
                val binding = ItemRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RecommendViewHolder(binding)
            }

            else -> {
                // Inflated from the layout resource and bound afterwards, unlike the other
                // branches which call the binding's inflate.
                val binding = FooterBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.view_footer,
                        parent,
                        false
                    )
                )
                EmptyViewHolder(binding)
            }
        }
    }

    /**
     * Used by the updateState payload with the same offset as the full bind; the position must map
     * to a valid comicList index.
     */
    private fun showItemCheckBox(holder: SubscriptionViewHolder, position: Int) {
        val index = position - if (isEditMode) 0 else 1
        val item = comicList[index]
        bindCheckState(holder, item)
    }

    class EmptyViewHolder(val binding: FooterBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class RecommendViewHolder(val binding: ItemRecommendBinding) :
        RecyclerView.ViewHolder(binding.root)

    class HeaderViewHolder(val binding: ItemHeaderBinding) : RecyclerView.ViewHolder(binding.root)
    class SubscriptionViewHolder(val binding: ItemSubscribeBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Applies the typeface to the three radio buttons once, when the holder is created, rather
     * than on every bind.
     */
    class SortViewHolder(val binding: ItemSortBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rbAll.typeface =
                FontUtils.getTypeface(binding.root.context, 1)
            binding.rbWaitFree.typeface =
                FontUtils.getTypeface(binding.root.context, 1)
            binding.rbUp.typeface =
                FontUtils.getTypeface(binding.root.context, 1)
        }

    }

    /**
     * Callbacks from rows to the screen that owns the adapter.
     */
    interface OnItemActionListener {
        fun onEmptyClick()
        /**
         * Called for comic and recommendation taps; eventKey and logParam carry that row's log
         * data.
         */
        fun onItemClick(
            comics: FavoriteComics,
            eventKey: String,
            logParam: String
        )

        fun onSelectChanged(list: ArrayList<FavoriteComics>)
        /**
         * Receives -1 from sortAndNotify and the adapter position of each bound tagType 1 comic
         * row.
         */
        fun onUpdateTagShow(position: Int)
        /**
         * Called from the recommendation subscribe button with the bind-time position, the
         * mangaId, the event name and the log parameters.
         */
        fun onRecommendSubscribe(position: Int, id: String, eventKey: String, logParam: String)
        /**
         * Called with the comic's current isRemind value, before anything changes it.
         */
        fun onRemindClick(id: String, chapterId: String, isRemind: Boolean)
        fun onListChanged(postDiff: Boolean)
        fun onItemChanged(position: Int)
    }
}
