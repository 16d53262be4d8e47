/*
 * Builds the rows of a chapter-unlock panel in a RecyclerView. Each entry of itemTypes is a view
 * type that picks a holder and layout, and onBindViewHolder fills that holder from chapterDetail,
 * bookDetail and stored user preferences. Clicks on most rows go to ActionListener. The expand and
 * collapse rows instead flip expanded and rebuild itemTypes from topItems and packageItems.
 * Package rows update selectedIndex and selectedPrice and refresh the trailing auto-unlock row,
 * and setWaitLeftTime sends a payload so only the wait-free countdown is rebound. Analytics go to
 * EventLogManager tagged with preMdl and preMdlID, and each id checked against loggedEvents is
 * sent once.
 */
package com.elnonix.manga.comics_reader.pay_test

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import databinding.ItemUnlockTypeAdBinding
import databinding.ItemUnlockTypeAutoBinding
import databinding.ItemUnlockTypeChapterCountBinding
import databinding.ItemUnlockTypeChapterInfoBinding
import databinding.ItemUnlockTypeCoinBinding
import databinding.ItemUnlockTypeCollapseBinding
import databinding.ItemUnlockTypeExpandBinding
import databinding.ItemUnlockTypePackageBinding
import databinding.ItemUnlockTypeWaitFreeBinding

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.EventLogManager
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.constant.PayGuideConfig
import com.elnonix.manga.libbase.constant.UserPreference
import com.elnonix.manga.libbase.util.LogParamUtil
import com.elnonix.manga.libbase.util.NumberFormatUtil

import java.math.BigDecimal

/**
 * Adapter state is held in plain public fields that are read at bind time, so a changed field
 * shows only after the affected rows are notified. Expand, collapse and package clicks do their
 * own notifying.
 */
class TestComicsReaderUnlockTypeAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Supplies prices, counts and wait-free data for most rows. When it is null, several rows
     * leave their text unset and price-derived values fall back to 0.
     */
    var chapterDetail: ModelChapterDetail? = null
    /**
     * Chooses the layout rebuildItemList builds. False gives the collapsed list with packages and
     * the trailing row; true gives all top items and the collapse row.
     */
    var expanded = false
    /**
     * When true, the ad row shows the play label and its button does nothing on click.
     */
    var unlocked = false
    var bookDetail: ModelBookDetail? = null
    /**
     * Remaining wait in milliseconds, since updateWaitFreeProgress divides it by 1000 and 60 to
     * get minutes. Zero or below means the wait is over.
     */
    var waitLeftTime = 0L
    /**
     * Written only by the auto-unlock switch, and read back to set that switch on the next bind.
     */
    var autoUnlock = false
    /**
     * Package choice, not an adapter position: 0 is the chapter price, and 1 or 2 is the first or
     * second pay package. Add 1, or 2 when topItems is non-empty, to get the position.
     */
    var selectedIndex = 0
    /**
     * Price of the chosen package, compared with the gem balance in the trailing row. It stays 0
     * until a package row is clicked.
     */
    var selectedPrice = 0.0f
    var listener: ActionListener? = null
    /**
     * View type for each adapter position. getItemViewType and getItemCount read it directly, and
     * rebuildItemList rewrites it from topItems and packageItems.
     */
    val itemTypes = ArrayList<Int>()
    /**
     * Package rows, placed after the expand row in the collapsed layout only.
     */
    val packageItems = ArrayList<Int>()
    /**
     * Leading rows: only the first one is shown when collapsed, and all of them when expanded.
     */
    val topItems = ArrayList<Int>()
    /**
     * preMdl and preMdlID are passed unchanged into every EventLog this adapter sends.
     */
    var preMdl = ""
    var preMdlID = ""
    /**
     * Event ids already sent. An id is added before its event is logged, so each checked id goes
     * out once for the life of this list; the list is shared with WaitFreeHolder.
     */
    val loggedEvents = ArrayList<String>()

    @SuppressLint("NotifyDataSetChanged")
    fun removeTypeEightItem() {
        // The position is found before removal because notifyItemRemoved needs the old index. If
        // there is no match, the whole list is refreshed.
        var index = -1
        for ((i, v) in itemTypes.withIndex()) {
            if (v == 8) {
                index = i
                break
            }
        }
        // Removing 8 from topItems and packageItems as well keeps a later rebuildItemList from
        // bringing the row back. remove takes the value, so only the first 8 in each list is
        // dropped.
        topItems.remove(8)
        packageItems.remove(8)
        itemTypes.remove(8)
        if (index >= 0) {
            notifyItemRemoved(index)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * Stores the new wait and rebinds only the first row of view type 9, using the wait_left_time
     * payload. The three-argument onBindViewHolder handles that payload by calling bindWaitFree
     * alone. If no such row exists, nothing is notified.
     */
    fun setWaitLeftTime(left: Long) {
        waitLeftTime = left
        var index = -1
        for ((i, v) in itemTypes.withIndex()) {
            if (v == 9) {
                index = i
                break
            }
        }
        if (index >= 0) {
            notifyItemChanged(index, "wait_left_time")
        }
    }

    override fun getItemCount(): Int {
        return itemTypes.size
    }

    /**
     * Inflates the layout for each view type. Any unmatched type, such as the 903 added by
     * rebuildItemList, gets the auto-unlock layout and AutoUnlockHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            2 -> {
                val binding = ItemUnlockTypePackageBinding.inflate(inflater, parent, false)
                PayPackageHolder(binding)
            }
            901 -> {
                val binding = ItemUnlockTypeExpandBinding.inflate(inflater, parent, false)
                ExpandHolder(binding)
            }
            902 -> {
                val binding = ItemUnlockTypeCollapseBinding.inflate(inflater, parent, false)
                CollapseHolder(binding)
            }
            5 -> {
                val binding = ItemUnlockTypeAdBinding.inflate(inflater, parent, false)
                PayAdHolder(binding)
            }
            6 -> {
                val binding = ItemUnlockTypeCoinBinding.inflate(inflater, parent, false)
                UnlockCoinHolder(binding)
            }
            7 -> {
                val binding = ItemUnlockTypeChapterCountBinding.inflate(inflater, parent, false)
                ChapterCountHolder(binding)
            }
            8 -> {
                val binding = ItemUnlockTypeChapterInfoBinding.inflate(inflater, parent, false)
                ChapterInfoHolder(binding)
            }
            9 -> {
                val binding = ItemUnlockTypeWaitFreeBinding.inflate(inflater, parent, false)
                WaitFreeHolder(binding)
            }
            else -> {
                val binding = ItemUnlockTypeAutoBinding.inflate(inflater, parent, false)
                AutoUnlockHolder(binding)
            }
        }
    }

    /**
     * Full bind, chosen by holder class rather than by type. The type is captured so click
     * handlers can report this position's view type to onUnlockTypeClick. Handlers are set again
     * on every bind, replacing those left from a previous position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = itemTypes[position]
        if (holder is WaitFreeHolder) {
            holder.bindWaitFree(chapterDetail, bookDetail, waitLeftTime, loggedEvents, preMdl, preMdlID)
            ClickUtil.setSingleClick(holder.binding.ivHelp) {
                listener?.onWaitFreeHelp()
            }
            // waitLeftTime is read when the row is clicked, not when it is bound. So if the
            // countdown ran out after binding, the click unlocks instead of asking to speed up.
            ClickUtil.setSingleClick(holder.binding.clUnlock) {
                if (waitLeftTime <= 0) {
                    listener?.onUnlockTypeClick(type)
                } else {
                    listener?.onSpeedUp()
                }
            }
        } else if (holder is ChapterCountHolder) {
            // Without chapter details this row keeps its previous text and gets no click handler.
            val detail = chapterDetail ?: return
            val pay = detail.getUnlockChapterCount()
            val price = detail.getFreeChapterCount()
            // When the unlock count does not exceed the free count, the row reads as free and
            // hides the gem icon. Otherwise it shows the gem cost.
            if (pay <= price) {
                holder.binding.tvTitle.text = holder.itemView.context.getString(R.string.comics_reader_unlock_for_free)
                holder.binding.ivGem.visibility = View.GONE
                holder.binding.tvTip.text = holder.itemView.context.getString(
                    R.string.comics_chapters_unlocked,
                    NumberFormatUtil.formatCount(detail.getFreeChapterCount())
                )
                val model = bookDetail
                if (model != null) {
                    if (!loggedEvents.contains("2.8.27")) {
                        loggedEvents.add("2.8.27")
                        val eventLog = EventLog(
                            2,
                            "2.8.27",
                            preMdl,
                            preMdlID,
                            extra = "${LogParamUtil.buildMangaDetailParams(
                                    model.getMangaId(),
                                    model.getName(),
                                    isFree = !model.isPaid(),
                                    isWaitFree = model.isWaitFree()
                                )}|||p366=1"
                        )
                        EventLogManager.log(eventLog)
                    }
                }
            } else {
                holder.binding.ivGem.visibility = View.VISIBLE
                // Gem cost is chapter price times unlock count; for example, 30 per chapter and 3
                // chapters give 90. A null detail gives 0. The same value goes into the p62 field
                // of the event.
                val value = (chapterDetail?.getChapterPrice() ?: 0) * (chapterDetail?.getUnlockChapterCount() ?: 0)
                holder.binding.tvTip.text = holder.itemView.context.getString(
                    R.string.comics_chapter_unlocked_with_gems,
                    NumberFormatUtil.formatCount(value)
                )
                val model = bookDetail
                if (model != null) {
                    if (!loggedEvents.contains("2.8.25")) {
                        loggedEvents.add("2.8.25")
                        val eventLog = EventLog(
                            2,
                            "2.8.25",
                            preMdl,
                            preMdlID,
                            extra = "${LogParamUtil.buildMangaDetailParams(
                                    model.getMangaId(),
                                    model.getName(),
                                    isFree = !model.isPaid(),
                                    isWaitFree = model.isWaitFree()
                                )}|||p62=${value}"
                        )
                        EventLogManager.log(eventLog)
                    }
                }
            }
            ClickUtil.setSingleClick(holder.binding.clUnlock) {
                listener?.onUnlockTypeClick(type)
            }
        } else if (holder is UnlockCoinHolder) {
            // The tip is set only when details exist, but the click handler and the event do not
            // depend on them.
            val detail = chapterDetail
            if (detail != null) {
                holder.binding.tvTip.text = holder.itemView.context.getString(
                    R.string.comics_chapters_unlocked,
                    NumberFormatUtil.formatCount(detail.getBatchUnlockCount())
                )
            }
            ClickUtil.setSingleClick(holder.binding.tvUnlock) {
                listener?.onUnlockTypeClick(type)
            }
            val model = bookDetail
            if (model != null) {
                if (!loggedEvents.contains("2.8.26")) {
                    loggedEvents.add("2.8.26")
                    val eventLog = EventLog(
                        2,
                        "2.8.26",
                        preMdl,
                        preMdlID,
                        extra = "${LogParamUtil.buildMangaDetailParams(
                                model.getMangaId(),
                                model.getName(),
                                isFree = !model.isPaid(),
                                isWaitFree = model.isWaitFree()
                            )}|||p366=1"
                    )
                    EventLogManager.log(eventLog)
                }
            }
        } else if (holder is PayAdHolder) {
            // The tip is hidden when the test index ends in 5, and shows the free ad count
            // otherwise. The no-free-count branch below hides it again.
            when (BaseApp.getInstance().getTestIndex() % 10) {
                5 -> {
                    holder.binding.tvTip.visibility = View.GONE
                }
                else -> {
                    holder.binding.tvTip.text = holder.itemView.context.getString(
                        R.string.comics_watch_ads_max,
                        UserPreference.getAdFreeCount().toString()
                    )
                    holder.binding.tvTip.visibility = View.VISIBLE
                }
            }
            if (unlocked) {
                holder.binding.tvUnlock.text = holder.itemView.context.getString(R.string.download_play)
            } else {
                // The count read at bind time picks between the watch-ad look and the try-free
                // look. The click handler reads it again, so it acts on the current count.
                val freeNum = UserPreference.getAdFreeCount()
                if (freeNum > 0) {
                    holder.binding.tvTitle.text = holder.itemView.context.getString(R.string.comics_ads_unlock_title)
                    holder.binding.tvUnlock.setBackgroundResource(R.drawable.bg_red_rect_enable)
                    holder.binding.tvUnlock.text = holder.itemView.context.getString(
                        R.string.comics_watch_ads_unlock
                    )
                    // The ad guide pulse is shown only once, on the first row
                    if (!PayGuideConfig.gemGuideTest && position == 0 && !UserPreference.isReadPayAdGuideShow) {
                        // Without the gem guide test, the pulse plays here at once. With the test
                        // on, the branch below plays it only when gemGuideFirst is false. Both
                        // paths set the stored preference and the in-memory flag, so the pulse
                        // does not play again while the flag stays set.
                        holder.playPulseAnimation()
                        UserPreference.editor.putBoolean("isReadPayAdGuideShow", true)
                        UserPreference.isReadPayAdGuideShow = true
                    } else if (position == 0) {
                        if (PayGuideConfig.gemGuideTest && !UserPreference.isReadPayAdGuideShow) {
                            if (!PayGuideConfig.gemGuideFirst) {
                                holder.playPulseAnimation()
                                UserPreference.editor.putBoolean("isReadPayAdGuideShow", true)
                                UserPreference.isReadPayAdGuideShow = true
                            }
                        }
                    }
                } else {
                    holder.binding.tvTip.visibility = View.GONE
                    holder.binding.tvTitle.text = holder.itemView.context.getString(
                        R.string.comics_free_unlocks_today
                    )
                    holder.binding.tvUnlock.setBackgroundResource(R.drawable.bg_blue_rect_enable)
                    holder.binding.tvUnlock.text = holder.itemView.context.getString(R.string.try_it_free)
                }
            }
            // Clicks do nothing once unlocked.
            ClickUtil.setSingleClick(holder.binding.tvUnlock) {
                if (!unlocked) {
                    val freeNumNow = UserPreference.getAdFreeCount()
                    if (freeNumNow > 0) {
                        listener?.onWatchAdUnlock()
                    } else {
                        listener?.onTryFree()
                    }
                }
            }
            // The p809 field is 0 when no free ad count is left and 1 otherwise. p114 falls back
            // to 0 without details.
            val model = bookDetail
            if (model != null) {
                if (!loggedEvents.contains("2.8.30")) {
                    loggedEvents.add("2.8.30")
                    val eventLog = EventLog(
                        2,
                        "2.8.30",
                        preMdl,
                        preMdlID,
                        extra = "${LogParamUtil.buildMangaDetailParams(
                                model.getMangaId(),
                                model.getName(),
                                isFree = !model.isPaid(),
                                isWaitFree = model.isWaitFree()
                            )}|||p114=${chapterDetail?.getChapterIndex() ?: 0}|||p108=0|||p809=${if (UserPreference.getAdFreeCount() <= 0) 0 else 1}"
                    )
                    EventLogManager.log(eventLog)
                }
            }
        } else if (holder is ChapterInfoHolder) {
            // Without details the tip stays unset and this bind attaches no click handler.
            val detail = chapterDetail
            if (detail != null) {
                holder.binding.tvTip.text = holder.itemView.context.getString(
                    R.string.comics_chapter_wait_free_price,
                    NumberFormatUtil.formatCount(detail.getWaitFreePrice())
                )
                ClickUtil.setSingleClick(holder.binding.tvUnlock) {
                    listener?.onChapterInfoClick()
                }
            }
            // This event carries no extra fields and needs only bookDetail to be set.
            if (bookDetail != null && !loggedEvents.contains("2.8.52")) {
                loggedEvents.add("2.8.52")
                val eventLog = EventLog(2, "2.8.52", preMdl, preMdlID)
                EventLogManager.log(eventLog)
            }
        } else if (holder is ExpandHolder) {
            // The arrow shows only when there is more than one top item, because the collapsed
            // list already shows the first one.
            holder.binding.ivExpand.visibility = if (topItems.size > 1) View.VISIBLE else View.GONE
            // Unlike most events here, this one is logged on every expand click, with no
            // loggedEvents check.
            ClickUtil.setSingleClick(holder.binding.ivExpand) {
                expanded = true
                rebuildItemList(this)
                val eventLog = EventLog(1, "2.8.123", preMdl, preMdlID)
                EventLogManager.log(eventLog)
            }
        } else if (holder is PayPackageHolder) {
            // Packages come after the optional first top item and the expand row, so the offset is
            // 1 or 2. With topItems non-empty, position 2 gives index 0 (the chapter price row)
            // and position 4 gives index 2.
            val index = position - (if (topItems.isEmpty()) 1 else 2)
            holder.binding.tvDiscount.visibility = View.GONE
            val validDay: Int
            // validDay is set on every branch because it feeds the p366 field of the event below.
            // It is the package chapter count, or 1 for the chapter price row and any other index.
            when (index) {
                0 -> {
                    // The original price shows only when it is above the current price. Null
                    // details make both 0, which hides it.
                    if ((chapterDetail?.getPrice() ?: 0f) < (chapterDetail?.getOriginalPrice() ?: 0f)) {
                        holder.binding.tvOriginalPrice.text =
                            NumberFormatUtil.formatPrice(chapterDetail?.getOriginalPrice() ?: 0f, false)
                        holder.binding.tvOriginalPrice.visibility = View.VISIBLE
                    } else {
                        holder.binding.tvOriginalPrice.visibility = View.GONE
                    }
                    holder.binding.tvName.text = holder.itemView.context.getString(R.string.comics_chapter_list_price)
                    holder.binding.tvPrice.text = NumberFormatUtil.formatPrice(chapterDetail?.getPrice() ?: 0f, false)
                    holder.binding.tvDesc.text = chapterDetail?.getPriceDesc()
                    holder.itemView.isSelected = (selectedIndex == 0)
                    validDay = 1
                }
                1 -> {
                    val p1 = chapterDetail?.getPayPackages()?.get(0)
                    if ((p1?.getPrice() ?: 0f) < (p1?.getOriginalPrice() ?: 0f)) {
                        holder.binding.tvOriginalPrice.text =
                            NumberFormatUtil.formatPrice(p1?.getOriginalPrice() ?: 0f, false)
                        holder.binding.tvOriginalPrice.visibility = View.VISIBLE
                    } else {
                        holder.binding.tvOriginalPrice.visibility = View.GONE
                    }
                    holder.binding.tvPrice.text = NumberFormatUtil.formatPrice(p1?.getPrice() ?: 0f, false)
                    holder.binding.tvName.text = holder.itemView.context.getString(
                        R.string.comics_follow_count,
                        p1?.getChapterCount() ?: 0
                    )
                    holder.binding.tvDesc.text = p1?.getDesc()
                    // The discount becomes a percent through BigDecimal of its string, so a value
                    // like 0.8 gives exactly 80. The label shows the remainder: 0.8 gives 20.
                    // toInt drops any fraction.
                    if ((p1?.getDiscount() ?: 0f) > 0f) {
                        holder.binding.tvDiscount.visibility = View.VISIBLE
                        val percent = BigDecimal(p1?.getDiscount().toString()).multiply(BigDecimal(100))
                        holder.binding.tvDiscount.text = holder.itemView.context.getString(
                            R.string.comics_discount_off,
                            100 - percent.toInt()
                        )
                    }
                    holder.itemView.isSelected = (1 == selectedIndex)
                    validDay = p1?.getChapterCount() ?: 1
                }
                2 -> {
                    val p2 = chapterDetail?.getPayPackages()?.get(1)
                    if ((p2?.getPrice() ?: 0f) < (p2?.getOriginalPrice() ?: 0f)) {
                        holder.binding.tvOriginalPrice.text =
                            NumberFormatUtil.formatPrice(p2?.getOriginalPrice() ?: 0f, false)
                        holder.binding.tvOriginalPrice.visibility = View.VISIBLE
                    } else {
                        holder.binding.tvOriginalPrice.visibility = View.GONE
                    }
                    holder.binding.tvPrice.text = NumberFormatUtil.formatPrice(p2?.getPrice() ?: 0f, false)
                    holder.binding.tvName.text = holder.itemView.context.getString(
                        R.string.comics_package_count,
                        p2?.getChapterCount() ?: 0
                    )
                    holder.binding.tvDesc.text = p2?.getDesc()
                    if ((p2?.getDiscount() ?: 0f) > 0f) {
                        holder.binding.tvDiscount.visibility = View.VISIBLE
                        val percent = BigDecimal(p2?.getDiscount().toString()).multiply(BigDecimal(100))
                        holder.binding.tvDiscount.text = holder.itemView.context.getString(
                            R.string.comics_discount_off,
                            100 - percent.toInt()
                        )
                    }
                    holder.itemView.isSelected = (2 == selectedIndex)
                    validDay = p2?.getChapterCount() ?: 1
                }
                else -> {
                    validDay = 1
                }
            }
            ClickUtil.setSingleClick(holder.itemView) {
                // The old selection is turned back into a position with the same offset as above,
                // so that row is rebound without its selected state. For example, topItems
                // non-empty and selectedIndex 1 give position 3. This row is marked selected
                // directly instead of being rebound.
                val lastSelectedIndex = (if (topItems.isEmpty()) 1 else 2) + selectedIndex
                selectedIndex = index
                notifyItemChanged(lastSelectedIndex)
                holder.itemView.isSelected = true
                // Same lookup as the bind branches above. An index outside 0 to 2 gives price 0.
                selectedPrice = when (index) {
                    0 -> { chapterDetail?.getPrice() ?: 0f }
                    1 -> { chapterDetail?.getPayPackages()?.get(0)?.getPrice() ?: 0f }
                    2 -> { chapterDetail?.getPayPackages()?.get(1)?.getPrice() ?: 0f }
                    else -> { 0f }
                }
                // The last row shows whether the balance covers the selected price
                notifyItemChanged(itemTypes.size - 1)
            }
            val model = bookDetail
            if (model != null) {
                if (!loggedEvents.contains("2.8.32")) {
                    loggedEvents.add("2.8.32")
                    val eventLog = EventLog(
                        2,
                        "2.8.32",
                        preMdl,
                        preMdlID,
                        extra = "${LogParamUtil.buildMangaDetailParams(
                                model.getMangaId(),
                                model.getName(),
                                isFree = !model.isPaid(),
                                isWaitFree = model.isWaitFree()
                            )}|||p366=${validDay}"
                    )
                    EventLogManager.log(eventLog)
                }
            }
        } else if (holder is AutoUnlockHolder) {
            // The balance and action label come from the stored gem count. The action reads
            // insufficient when the count is below selectedPrice.
            holder.binding.tvBalance.text = holder.binding.root.context.getString(
                R.string.comics_unlock_no_wifi,
                NumberFormatUtil.formatPrice(UserPreference.getGems(), false)
            )
            holder.binding.switchAutoUnlock.isChecked = autoUnlock
            // The switch is the only writer of autoUnlock.
            holder.binding.switchAutoUnlock.setOnCheckedChangeListener { _, isChecked ->
                autoUnlock = isChecked
            }
            ClickUtil.setSingleClick(holder.binding.ivHelp) {
                listener?.onAutoUnlockHelp()
            }
            holder.binding.tvAction.text = if (UserPreference.getGems() < selectedPrice)
                holder.binding.root.context.getString(R.string.comics_reader_insufficient_gems)
            else
                holder.binding.root.context.getString(R.string.comics_cancel_unlock_reminder)
            // The gem guide flash runs at most once. It needs gemGuideFirst and an unset flag,
            // then sets the flag in the preference editor and in memory.
            if (!UserPreference.isReadPayGemGuideShow) {
                if (PayGuideConfig.gemGuideFirst) {
                    holder.binding.flashLighting.visibility = View.VISIBLE
                    holder.binding.flashLighting.animator?.start()
                    UserPreference.editor.putBoolean("isReadPayGemGuideShow", true)
                    UserPreference.isReadPayGemGuideShow = true
                }
            }
            ClickUtil.setSingleClick(holder.binding.tvAction) {
                listener?.onGemsAction()
            }
        } else if (holder is CollapseHolder) {
            // Collapsing logs no event and keeps selectedIndex, so the earlier package choice
            // stays marked in the rebuilt collapsed list.
            ClickUtil.setSingleClick(holder.binding.tvCollapse) {
                expanded = false
                rebuildItemList(this)
            }
        }
    }

    /**
     * Partial bind. A wait_left_time payload reruns only bindWaitFree, and a lighting payload on a
     * locked ad row of type 5 only resets the button text. Any other case, including lighting
     * while unlocked, goes to super, which does a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val type = itemTypes[position]
        if (payloads.isNotEmpty()) {
            when (payloads[0]) {
                "lighting" -> {
                    if (!unlocked && holder is PayAdHolder && type == 5) {
                        holder.binding.tvUnlock.text = holder.itemView.context.getString(R.string.comics_watch_ads_unlock)
                        return
                    }
                }

                "wait_left_time" -> {
                    if (holder is WaitFreeHolder) {
                        holder.bindWaitFree(chapterDetail, bookDetail, waitLeftTime, loggedEvents, preMdl, preMdlID)
                        return
                    }
                }
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Cancelling stops a pulse started for one position from running on the view after it is
     * reused for another.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is PayAdHolder) {
            holder.pulseAnimator?.cancel()
            holder.pulseAnimator = null
        }
    }

    /**
     * Returns the stored type unchanged, so the values in itemTypes are exactly the cases matched
     * in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return itemTypes[position]
    }

    class ExpandHolder(val binding: ItemUnlockTypeExpandBinding) : RecyclerView.ViewHolder(binding.root)
    class CollapseHolder(val binding: ItemUnlockTypeCollapseBinding) : RecyclerView.ViewHolder(binding.root)
    class PayPackageHolder(val binding: ItemUnlockTypePackageBinding) : RecyclerView.ViewHolder(binding.root)
    class ChapterCountHolder(val binding: ItemUnlockTypeChapterCountBinding) : RecyclerView.ViewHolder(binding.root)
    class AutoUnlockHolder(val binding: ItemUnlockTypeAutoBinding) : RecyclerView.ViewHolder(binding.root)
    class PayAdHolder(val binding: ItemUnlockTypeAdBinding) : RecyclerView.ViewHolder(binding.root) {
        var pulseAnimator: AnimatorSet? = null

        /**
         * Scales the unlock button from 1.1 back to 1 three times over 3000 ms as one animator.
         * The set is kept in pulseAnimator so onViewRecycled can cancel it.
         */
        fun playPulseAnimation() {
            val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.1f, 1f, 1.1f, 1f, 1.1f, 1f)
            val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.1f, 1f, 1.1f, 1f, 1.1f, 1f)
            val btnAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.tvUnlock, scaleX, scaleY)
            val animatorSet = AnimatorSet()
            pulseAnimator = animatorSet
            animatorSet.play(btnAnimator)
            pulseAnimator?.interpolator = AccelerateDecelerateInterpolator()
            pulseAnimator?.duration = 3000
            pulseAnimator?.start()
        }
    }
    class ChapterInfoHolder(val binding: ItemUnlockTypeChapterInfoBinding) : RecyclerView.ViewHolder(binding.root)
    class UnlockCoinHolder(val binding: ItemUnlockTypeCoinBinding) : RecyclerView.ViewHolder(binding.root)

    class WaitFreeHolder(val binding: ItemUnlockTypeWaitFreeBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Picks one of three looks. If the wait-free state is positive and no wait is left, the
         * row is ready to unlock for free. If an accelerate card is enabled, has total and left
         * counts above 0 and has not expired, it shows a countdown with a speed-up button.
         * Otherwise it shows a plain countdown without the unlock button. With no details, or a
         * state of 0 or below, the views keep what they last showed.
         */
        fun bindWaitFree(
            detail: ModelChapterDetail?,
            bookDetail: ModelBookDetail?,
            waitLeftTime: Long,
            loggedEvents: ArrayList<String>,
            preMdl: String,
            preMdlID: String
        ) {
            if (detail != null) {
                if (detail.getWaitFreeState() > 0 && waitLeftTime <= 0) {
                    binding.tvTitle.text = itemView.context.getString(R.string.comics_reader_get_it_for_free)
                    binding.tvTip.visibility = View.VISIBLE
                    binding.tvWaitFreeChapter.visibility = View.GONE
                    binding.pbWaitFree.visibility = View.GONE
                    binding.tvWaitFreeChapter2.visibility = View.GONE
                    binding.pbWaitFree2.visibility = View.GONE
                    binding.clUnlock.visibility = View.VISIBLE
                    binding.ivSpeedUp.visibility = View.GONE
                    binding.tvUnlock.text = itemView.context.getString(R.string.comics_watch_ads_unlock)
                    if (bookDetail != null) {
                        // Both this branch and the plain countdown log id 2.8.86, with p642 set to
                        // 1 or 0. Because they share one loggedEvents entry, only whichever look
                        // shows first is logged.
                        if (!loggedEvents.contains("2.8.86")) {
                            loggedEvents.add("2.8.86")
                            val eventLog = EventLog(
                                2,
                                "2.8.86",
                                preMdl,
                                preMdlID,
                                extra = "p642=1"
                            )
                            EventLogManager.log(eventLog)
                        }
                    }
                } else {
                    // Reached when the state is not positive or time is still left, so the state
                    // is checked again. getExpireTime is compared with System.currentTimeMillis,
                    // so it is read as epoch milliseconds.
                    if (detail.getWaitFreeState() > 0 && bookDetail != null
                        && bookDetail.getAccelerateCard() != null && bookDetail.getAccelerateCard()!!.isEnable()
                        && (bookDetail.getAccelerateCard()?.getTotalCount() ?: 0) > 0
                        && (bookDetail.getAccelerateCard()?.getLeftCount() ?: 0) > 0
                        && (bookDetail.getAccelerateCard()?.getExpireTime() ?: 0L) > System.currentTimeMillis()
                    ) {
                        binding.tvTitle.text = itemView.context.getString(R.string.comics_reader_free_countdown_rolling)
                        binding.tvTip.visibility = View.GONE
                        binding.tvWaitFreeChapter.visibility = View.VISIBLE
                        binding.pbWaitFree.visibility = View.VISIBLE
                        binding.tvWaitFreeChapter2.visibility = View.GONE
                        binding.pbWaitFree2.visibility = View.GONE
                        binding.clUnlock.visibility = View.VISIBLE
                        binding.ivSpeedUp.visibility = View.VISIBLE
                        binding.tvUnlock.text = itemView.context.getString(R.string.comics_reader_npa_watch_ad_to_speed_up)
                        updateWaitFreeProgress(
                            binding.tvWaitFreeChapter,
                            binding.pbWaitFree,
                            detail,
                            waitLeftTime
                        )
                        // bookDetail is non-null here because the branch condition required it.
                        if (!loggedEvents.contains("2.8.68")) {
                            loggedEvents.add("2.8.68")
                            val eventLog = EventLog(
                                2,
                                "2.8.68",
                                preMdl,
                                preMdlID,
                                extra = "${LogParamUtil.buildMangaParams(
                                        bookDetail.getMangaId(),
                                        bookDetail.getName()
                                    )}|||p108=0|||p114=${detail.getChapterIndex()}"
                            )
                            EventLogManager.log(eventLog)
                        }
                    } else {
                        if (detail.getWaitFreeState() > 0) {
                            binding.tvTitle.text = itemView.context.getString(R.string.comics_reader_free_countdown_rolling)
                            binding.tvTip.visibility = View.GONE
                            binding.tvWaitFreeChapter.visibility = View.GONE
                            binding.pbWaitFree.visibility = View.GONE
                            binding.tvWaitFreeChapter2.visibility = View.VISIBLE
                            binding.pbWaitFree2.visibility = View.VISIBLE
                            binding.clUnlock.visibility = View.GONE
                            updateWaitFreeProgress(
                                binding.tvWaitFreeChapter2,
                                binding.pbWaitFree2,
                                detail,
                                waitLeftTime
                            )
                            if (bookDetail != null) {
                                if (!loggedEvents.contains("2.8.86")) {
                                    loggedEvents.add("2.8.86")
                                    val eventLog = EventLog(
                                        2,
                                        "2.8.86",
                                        preMdl,
                                        preMdlID,
                                        extra = "p642=0"
                                    )
                                    EventLogManager.log(eventLog)
                                }
                            }
                        }
                    }
                }
            }
        }

        companion object {
            /**
             * Writes the countdown label and progress for one text and bar pair; both countdown
             * looks use it.
             */
            fun updateWaitFreeProgress(
                timeTv: CustomTextView,
                progressBar: ProgressBar,
                mdl: ModelChapterDetail?,
                left: Long
            ) {
                // A null detail gives a total of 1, so the division below has a nonzero divisor.
                val total = mdl?.getWaitFreeDuration() ?: 1L
                // When no time is left, the label uses the short one-hour string.
                val timeLeft = if (left <= 0) {
                    timeTv.context.getString(R.string.comics_one_hour_short)
                } else {
                    // Minutes are the whole minutes plus one. So 30 seconds show as 1 minute, and
                    // 5,400,000 ms (90 minutes) show as 1 hour 31 minutes. A zero hour or minute
                    // part is left out.
                    val min = left / 1000 / 60 + 1
                    val h = min / 60
                    val m = min % 60
                    val hTime = if (h > 0) timeTv.context.getString(R.string.comics_setting_hours, h) else ""
                    val mTime = if (m > 0) timeTv.context.getString(R.string.comics_setting_minutes, m) else ""
                    val mergedTime = if (hTime.isBlank()) {
                        mTime
                    } else {
                        "$hTime $mTime"
                    }
                    mergedTime
                }
                timeTv.text = timeTv.context.getString(R.string.comics_reader_npa_free_to_read_in, timeLeft)
                // Progress never drops below 10 percent
                val progress = (total - left) * 100 / total
                // Progress is the elapsed share of the total, with left subtracted directly, so
                // both are taken in the same unit. For example, a total of 3,600,000 and left of
                // 3,420,000 give 5, which is shown as 10.
                progressBar.progress = (if (progress < 10L) 10L else progress).toInt()
            }
        }
    }

    companion object {
        // Collapsed: first top item, expand row, packages, trailing row; expanded: all top items and collapse row
        private fun rebuildItemList(adapter: TestComicsReaderUnlockTypeAdapter) {
            // itemTypes is cleared and rebuilt from topItems and packageItems each time, so a
            // lasting row change must be made in those lists. For example, topItems [5, 9] and
            // packageItems [2, 2, 2] give [5, 901, 2, 2, 2, 903] collapsed and [5, 9, 902]
            // expanded. A full refresh is used because the row count and order both change.
            adapter.itemTypes.clear()
            if (adapter.expanded) {
                adapter.itemTypes.addAll(adapter.topItems)
                adapter.itemTypes.add(902)
            } else {
                if (adapter.topItems.isNotEmpty()) {
                    adapter.itemTypes.add(adapter.topItems[0])
                }
                adapter.itemTypes.add(901)
                adapter.itemTypes.addAll(adapter.packageItems)
                adapter.itemTypes.add(903)
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Callbacks from the row click handlers. With listener null those clicks do nothing, but
     * expand, collapse, package selection and the auto-unlock switch still work, since they only
     * change adapter state.
     */
    interface ActionListener {
        fun onWatchAdUnlock()
        fun onSpeedUp()
        fun onAutoUnlockHelp()
        /**
         * Receives the view type of the clicked wait-free, chapter count or coin row.
         */
        fun onUnlockTypeClick(type: Int)
        fun onChapterInfoClick()
        fun onGemsAction()
        fun onTryFree()
        fun onWaitFreeHelp()
    }
}
