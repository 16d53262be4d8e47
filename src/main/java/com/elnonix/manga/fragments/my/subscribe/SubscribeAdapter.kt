/*
 * Shows the favorites grid in a RecyclerView and turns taps and checkbox changes into
 * OnItemClickListener callbacks. Outside manage mode, position 0 is a sort header and comics start
 * at position 1. In manage mode the header is gone, so adapter positions and data indices are the
 * same. When data is empty, an empty-state row takes the place of the comics. setData and
 * updateSortType both go through sortList, and setManage switches modes and refreshes the comic
 * rows with the "updateState" payload, which the three-argument onBindViewHolder uses to rebind
 * only the manage widgets.
 */
package com.elnonix.manga.fragments.my.subscribe

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.image.ext.imageLoad
import com.elnonix.manga.FavoriteComics as FavoriteComic
import ja.ClickListenerWrapper
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSubscribeContentBinding
import com.elnonix.manga.databinding.ItemSubscribeEmptyBinding
import com.elnonix.manga.databinding.ItemSubscribeSortBinding
import com.beldelio.eventlog.SideWalkLog

class SubscribeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val ITEM_TYPE_CONTENT = 1
        const val ITEM_TYPE_EMPTY = 2
        const val ITEM_TYPE_SORT = 3
    }

    /**
     * 0 sorts by readChapterTime, while 1 and 2 both sort by lastChapterUpdateTime in sortList;
     * the value also picks which radio button is checked in the sort header.
     */
    private var sortType: Int = 0
    /**
     * Read only in manage mode: true edits pins through cbTop, false selects items through
     * cbSubscribe.
     */
    private var isTop: Boolean = false
    private var mOnItemClickListener: OnItemClickListener? = null
    var isManage: Boolean = false
        private set
    var data: MutableList<FavoriteComic> = ArrayList()
        private set
    /**
     * Holds the items ticked in select mode, with no duplicates; it is cleared when manage mode
     * ends.
     */
    val selectData: MutableList<FavoriteComic> = ArrayList()
    /**
     * Maps mangaId to the pin state the user chose, kept only while it differs from item.isPinned,
     * so it holds just the pending changes; it is cleared when manage mode ends.
     */
    val topData = ArrayMap<String, Boolean>()
    /**
     * Holds the mangaIds tapped outside manage mode, so their titles stay gray on later binds.
     */
    private val clickedData = ArrayMap<String, Boolean>()
    /**
     * Holds the ids already logged as exposures, both sort radio tags and 2.3.6.N item ids, so
     * each is logged once per adapter.
     */
    private val logedList = arrayListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_CONTENT -> {
                val b = ItemSubscribeContentBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_subscribe_content, parent, false)
                )
                Holder(b)
            }

            ITEM_TYPE_SORT -> {
                val b = ItemSubscribeSortBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_subscribe_sort, parent, false)
                )
                SortHolder(b)
            }

            else -> {
                val b = ItemSubscribeEmptyBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_subscribe_empty, parent, false)
                )
                EmptyHolder(b)
            }
        }
    }

    /**
     * Example outside manage mode with three comics: position 0 is the sort header and positions 1
     * to 3 are content. With no comics, position 1 is the empty row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isManage) {
            if (data.isNotEmpty()) ITEM_TYPE_CONTENT else ITEM_TYPE_EMPTY
        } else {
            if (position == 0) {
                ITEM_TYPE_SORT
            } else {
                if (data.isNotEmpty()) ITEM_TYPE_CONTENT else ITEM_TYPE_EMPTY
            }
        }
    }

    /**
     * Outside manage mode one slot is added for the sort header, and an empty list still gets one
     * empty-state row, so the count is never zero.
     */
    override fun getItemCount(): Int {
        return if (data.isEmpty()) {
            if (isManage) 1 else 2
        } else {
            if (isManage) data.size else data.size + 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            initHolder(holder, position)
        } else if (holder is EmptyHolder) {
            initEmptyHolder(holder)
        } else if (holder is SortHolder) {
            val checkedId = when (sortType) {
                1 -> R.id.rb_update
                2 -> R.id.rb_update_only
                else -> R.id.rb_reading
            }
            with(holder.binding) {
                // Exposure logs (type 2) for the three sort buttons are sent only on the first
                // bind, keyed by each button's tag.
                if (!logedList.contains(rbReading.tag.toString())) {
                    logedList.add(rbReading.tag.toString())
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            rbReading.tag.toString(),
                            "p427=Recent reading|||p352=0"
                        )
                    )
                }
                if (!logedList.contains(rbUpdate.tag.toString())) {
                    logedList.add(rbUpdate.tag.toString())
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            rbUpdate.tag.toString(),
                            "p427=Time updated|||p352=0"
                        )
                    )
                }
                if (!logedList.contains(rbUpdateOnly.tag.toString())) {
                    logedList.add(rbUpdateOnly.tag.toString())
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            rbUpdateOnly.tag.toString(),
                            "p427=Updated only|||p352=0"
                        )
                    )
                }
                // The listener is detached before check so that this programmatic selection does
                // not log a click or call onSortChanged on every rebind.
                rgSort.setOnCheckedChangeListener(null)
                rgSort.check(checkedId)
                // Maps the chosen button back to 0, 1 or 2 and logs a click (type 1); sortType
                // itself is not changed here, only through setData or updateSortType.
                rgSort.setOnCheckedChangeListener { _, id ->
                    val sort = when (id) {
                        R.id.rb_update -> {
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    rbUpdate.tag.toString(),
                                    "p427=Time updated|||p352=0"
                                )
                            )
                            1
                        }

                        R.id.rb_update_only -> {
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    rbUpdateOnly.tag.toString(),
                                    "p427=Updated only|||p352=0"
                                )
                            )
                            2
                        }

                        else -> {
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    rbReading.tag.toString(),
                                    "p427=Recent reading|||p352=0"
                                )
                            )
                            0
                        }
                    }
                    mOnItemClickListener?.onSortChanged(sort)
                }
            }
        }
    }

    private fun initHolder(holder: Holder, position: Int) {
        with(holder.binding) {
            // outside manage mode the sort header occupies position 0
            val p = if (isManage) position else position - 1
            // Binds nothing when the position maps outside data.
            if (p in data.indices) {
                val item = data[p]
                val ctx = holder.itemView.context
                val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()
                wm.defaultDisplay.getMetrics(dm)
                // 96dp equals the side margins of the three columns set in updateManageState (32dp
                // each), so each cover gets a third of the remaining width; for example, 1080 px
                // at density 3 gives (1080 - 288) / 3 = 264 px.
                val margin = ctx.resources.displayMetrics.density * 96
                val width = (dm.widthPixels - (margin.plus(0.5f)).toInt()) / 3
                ivCover.imageLoad(
                    "http://images.cdn.example/" + item.cover,
                    width,
                    0.75f,
                    true
                )
                ivWaitFree.visibility = View.GONE

                tvName.text = item.name
                tvName.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context, if (clickedData[item.mangaId] == true)
                            R.color.komiks_535353 else R.color.komiks_headline
                    )
                )
                tvLastChapterName.text = item.lastChapterName
                tvReadSpeed.text = if (item.readChapterCount > 0) item.readSpeed
                else holder.itemView.context.getString(R.string.unread)
                when (item.labelType) {
                    1 -> {
                        // Reports this labelType 1 item to the listener; the flag is true only for
                        // the third column (p % 3 == 2).
                        mOnItemClickListener?.onItemHint(position, p % 3 > 1)
                        tvReadSpeed.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_subscribe_ad, 0, 0, 0
                        )
                    }

                    2 -> {
                        tvReadSpeed.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_store_ad, 0, 0, 0
                        )
                    }

                    else -> {
                        // The drawable is cleared because a recycled view can still carry the
                        // previous item's icon.
                        tvReadSpeed.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, 0, 0
                        )
                    }
                }
                // Receives the data index p, not the adapter position, so the column and row math
                // starts at the first comic.
                updateManageState(holder, item, p)
                // Both branches give the 1-based data index: position 1 outside manage mode and
                // position 0 in manage mode both produce 2.3.6.1.
                val eventId = "2.3.6.${if (isManage) position + 1 else position}"
                val params = "p50=Favorites|||p14=${item.mangaId}|||p16=${item.name}|||" +
                        "p18=comics|||p20=${item.lastReadChapterIndex < item.lastChapterIndex}|||p22=0|||" +
                        "p56=0|||p58=0|||p100=0|||p395=${item.logExtra}|||p352=0|||p429=\u65e0"
                // Once the cover reports its exposure as logged, the id is recorded, so later
                // binds pass null to setLog and the item is not logged again.
                ivCover.setEventLoged {
                    logedList.add(eventId)
                }
                ivCover.setLog(
                    if (logedList.contains(eventId) || eventId.isBlank()) null else EventLog(
                        2,
                        eventId,
                        eParam = params
                    )
                )
                // In manage mode a tap toggles the visible checkbox, which runs the listener set
                // by updateManageState. Otherwise the item is marked as clicked and grayed at
                // once, before onItemClick.
                holder.itemView.setOnClickListener(ClickListenerWrapper {
                    if (isManage) {
                        if (isTop) {
                            holder.binding.cbTop.toggle()
                        } else {
                            holder.binding.cbSubscribe.toggle()
                        }
                    } else {
                        clickedData[item.mangaId] = true
                        tvName.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.komiks_535353
                            )
                        )
                        mOnItemClickListener?.onItemClick(item, eventId, params)
                    }
                })
            }
        }
    }

    private fun initEmptyHolder(holder: EmptyHolder) {
        with(holder.binding) {
            tvSearch.setOnClickListener(ClickListenerWrapper {
                mOnItemClickListener?.onSearchClick()
            })
        }
    }

    /**
     * Sets checkbox visibility, checked state and listeners for the current mode, plus the item's
     * grid margins; position here is the data index.
     */
    private fun updateManageState(holder: Holder, item: FavoriteComic, position: Int) {
        with(holder.binding) {
            // Listeners are removed before any isChecked assignment, so a recycled view does not
            // push this item's state into the previous item's listener.
            cbTop.setOnCheckedChangeListener(null)
            cbSubscribe.setOnCheckedChangeListener(null)
            if (item.isPinned) {
                cbTop.visibility = View.VISIBLE
                cbTop.isChecked = true
            } else {
                cbTop.visibility = View.GONE
            }
            // Outside pin editing, the pin checkbox only shows the pinned state and cannot be
            // changed.
            cbTop.isEnabled = isTop
            vObscuration.visibility = if (isManage) View.VISIBLE else View.GONE
            if (isManage) {
                if (isTop) {
                    cbTop.visibility = View.VISIBLE
                    cbTop.isEnabled = true
                    // A pending choice in topData takes priority over the stored isPinned, so
                    // edits survive rebinding.
                    cbTop.isChecked = topData[item.mangaId] ?: item.isPinned
                    // Writes only when the choice differs from isPinned: unchecking a pinned item
                    // stores false, and checking it again removes the entry.
                    cbTop.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked != item.isPinned) {
                            topData[item.mangaId] = isChecked
                        } else {
                            topData.remove(item.mangaId)
                        }
                    }
                } else {
                    cbSubscribe.visibility = View.VISIBLE
                    cbSubscribe.isChecked = selectData.contains(item)
                    cbSubscribe.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            if (!selectData.contains(item)) {
                                selectData.add(item)
                            }
                        } else {
                            selectData.remove(item)
                        }
                        // Reports the whole selection after every change.
                        mOnItemClickListener?.onSelectChanged(selectData)
                    }
                }
            } else {
                // Unchecking while the listener is detached resets the box without touching
                // selectData.
                cbSubscribe.isChecked = false
                cbSubscribe.visibility = View.GONE
            }
            val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val dp = holder.itemView.context.resources.displayMetrics.density
            // Columns get left/right margins of 24/8, 16/16 and 8/24 dp, 32dp per item; at density
            // 2 the first column gets 48 px and 16 px.
            when (position % 3) {
                1 -> {
                    lp.leftMargin = (dp * 16 + 0.5f).toInt()
                    lp.rightMargin = (dp * 16 + 0.5f).toInt()
                }

                0 -> {
                    lp.leftMargin = (dp * 24 + 0.5f).toInt()
                    lp.rightMargin = (dp * 8 + 0.5f).toInt()
                }

                2 -> {
                    lp.leftMargin = (dp * 8 + 0.5f).toInt()
                    lp.rightMargin = (dp * 24 + 0.5f).toInt()
                }
            }
            // Outside manage mode the first row (data indices 0 to 2) sits 7dp below the sort
            // header; every other row, and every row in manage mode, gets 24dp.
            lp.topMargin = if (isManage) {
                (dp * 24 + 0.5f).toInt()
            } else {
                if (position < 3) {
                    (dp * 7 + 0.5f).toInt()
                } else {
                    (dp * 24 + 0.5f).toInt()
                }
            }
            holder.itemView.layoutParams = lp
        }
    }

    /**
     * Copies the given list, then sortList replaces data with a new sorted list, so a reference to
     * data taken earlier no longer matches what the adapter shows.
     */
    fun setData(sortType: Int, data: List<FavoriteComic>) {
        this.data.clear()
        this.data.addAll(data)
        this.sortType = sortType
        sortList()
    }

    fun setManage(isTop: Boolean, isManage: Boolean) {
        // Returns early only when the mode is unchanged and there are no comics; a change of isTop
        // alone, with data present, still runs the notifications below.
        if (this.isManage == isManage && data.size == 0) {
            return
        }
        this.isManage = isManage
        this.isTop = isTop
        if (isManage) {
            // Entering manage mode removes the header at position 0, then refreshes the comic rows
            // at positions 0 to data.size - 1 with the updateState payload.
            notifyItemRemoved(0)
            notifyItemRangeChanged(0, data.size, "updateState")
        } else {
            // Leaving manage mode reinserts the header and drops pending selections and pin edits
            // before refreshing the comics, which are now at positions 1 to data.size.
            notifyItemInserted(0)
            selectData.clear()
            topData.clear()
            notifyItemRangeChanged(1, data.size, "updateState")
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    fun sortList() {
        // Sends onItemHint with -1 before re-sorting; labelType 1 items report again when they are
        // rebound after notifyDataSetChanged.
        mOnItemClickListener?.onItemHint(-1, false)
        data = if (sortType == 0) {
            ArrayList(data.sortedWith(ReadTimeComparator()))
        } else {
            ArrayList(data.sortedWith(UpdateTimeComparator()))
        }
        // sortedWith is stable, so this second pass moves isTop items first while keeping the time
        // order within each group.
        data = ArrayList(data.sortedWith(TopComparator()))
        notifyDataSetChanged()
    }

    fun updateSortType(sortType: Int) {
        this.sortType = sortType
        sortList()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // partial bind that only refreshes the manage-mode widgets
        if (payloads.isNotEmpty() && payloads[0].toString() == "updateState" && holder is Holder) {
            // Uses the same index mapping as initHolder but without a bounds check; setManage
            // sends this payload only for positions that map inside data.
            val p = if (isManage) position else position - 1
            val item = data[p]
            updateManageState(holder, item, p)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * onItemHint receives -1 from sortList, and onSortChanged receives 0, 1 or 2, matching the
     * sortType values.
     */
    interface OnItemClickListener {
        fun onItemClick(item: FavoriteComic, eventId: String, eventParams: String)
        fun onItemHint(position: Int, isLocked: Boolean)
        fun onSelectChanged(selected: List<FavoriteComic>)
        fun onSearchClick()
        fun onSortChanged(sort: Int)
    }

    class Holder(val binding: ItemSubscribeContentBinding) :
        RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(val binding: ItemSubscribeEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SortHolder(val binding: ItemSubscribeSortBinding) :
        RecyclerView.ViewHolder(binding.root)
}
