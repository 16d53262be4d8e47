/*
 * Feeds a RecyclerView a header row followed by one row per chapter, or by a single placeholder
 * row when there are no chapters, so adapter position p maps to chapters[p - 1]. Callers push data
 * through setData, resetChapterList, setLastReadChapter and setDownloadChapter, and each of these
 * replaces state and triggers a full refresh. notifyChapterProgress instead updates one download
 * record and asks for a partial rebind tagged "progress". The header's sort button flips a shared
 * isReverse flag and reverses the list in place. The setters re-apply that flag to incoming data,
 * so the chosen order survives reloads.
 */
package com.elnonix.manga.fragments.detail

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.view.CircleProgressView

import ja.ClickListenerWrapper
import unnamed.AppSettings
import app.shared.core.base.util.CountFormatter
import app.core.lib.helper.LimitIconResolver
import com.elnonix.manga.model.download.ChapterInfo
import app.core.lib.model.download.ChapterDownload

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.ceil

class DetailChaptersAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mLayoutInflater = LayoutInflater.from(context)

    /**
     * Header texts set by setData; initTitleHolder combines them into one status line.
     */
    private var state: String = ""
    private var stateDetail: String = ""
    private var updateDetail: String = ""
    /**
     * Chapter index (ChapterInfo.index, not list position) that gets the read-position marker; -1
     * matches no row as long as no chapter uses -1.
     */
    var lastReadChapterIndex = -1
    /**
     * Indices of chapters already read, whose rows get the alternate name colour; the setters
     * replace the whole list rather than merge into it.
     */
    val readChapterList = arrayListOf<Int>()
    private val chapters = arrayListOf<ChapterInfo>()
    /**
     * Download records keyed by chapter index; setDownloadChapter stores the caller's array
     * itself, so later notifyChapterProgress writes go into that same instance.
     */
    private var downloadChapter = SparseArray<ChapterDownload>(0)
    /**
     * Full timestamp format used when a row shows its update time rather than a rounded-up
     * duration.
     */
    private val mFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * True when the member level is 1 or 2; only resetChapterList and setLastReadChapter recompute
     * it, setData does not.
     */
    private var isPlus = false
    /**
     * Captured once at construction, so the within-one-day check in initHolder measures against
     * adapter creation, not bind time.
     */
    private val currentTime = System.currentTimeMillis()
    /**
     * Half-turn about the view's centre over 300 ms; fillAfter keeps the icon at 180 degrees after
     * it ends, and this one instance serves every header bind.
     */
    private val mRotateAnim =
        RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            fillAfter = true
            duration = 300
        }
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Whether chapters is currently held in reversed order; the setters consult it so new data
     * arrives in the order the user picked.
     */
    private var isReverse: Boolean = false

    override fun getItemCount(): Int {
        // With no chapters, one extra row holds the placeholder: 0 chapters gives 2 rows, 5
        // chapters gives 6 rows.
        return if (chapters.isEmpty()) 2 else chapters.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_TITLE
        } else {
            // Position 0 is always the header; every later position is a chapter row, or the
            // placeholder when the list is empty.
            if (chapters.isEmpty()) TYPE_EMPTY else TYPE_CONTENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TITLE -> {
                TitleHolder(
                    mLayoutInflater.inflate(
                        2131493102,
                        parent,
                        false
                    )
                )
            }
            TYPE_CONTENT -> {
                ChapterHolder(
                    mLayoutInflater.inflate(
                        2131493100,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Any view type other than title or content, including TYPE_EMPTY, inflates the
                // placeholder layout.
                EmptyViewHolder(mLayoutInflater.inflate(2131493101, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChapterHolder) {
            // Shift past the header: adapter position 1 binds chapters[0].
            initHolder(holder, position - 1)
        } else if (holder is TitleHolder) {
            initTitleHolder(holder)
        }
    }

    /**
     * Partial-bind path reached through notifyChapterProgress; RecyclerView's base implementation
     * of this overload calls the two-argument onBindViewHolder, so the super call below still runs
     * the full row bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Only the first payload is inspected and only chapter rows qualify; the header at
        // position 0 goes straight to the super call.
        if (payloads.isNotEmpty() && payloads[0].toString() == "progress" && holder is ChapterHolder) {
            chapters[position - 1].apply {
                // indexOfKey is negative when the chapter has no download record, which hides both
                // download views.
                if (downloadChapter.indexOfKey(this.index) > -1) {
                    holder.downloadProgress.visibility = View.VISIBLE
                    holder.downloadState.visibility = View.VISIBLE
                    val download = downloadChapter[this.index]
                    holder.downloadProgress.progress = download?.successNumber ?: 0
                    holder.downloadProgress.max = download?.number ?: 1
                    // State 1 shows its icon with the ring INVISIBLE (still taking space); state 2
                    // sets the ring to 0, and every other value, null included, sets it to 1.
                    when (download?.downloadState) {
                        1 -> {
                            holder.downloadState.setImageResource(2131231338)
                            holder.downloadProgress.setState(2)
                            holder.downloadProgress.visibility = View.INVISIBLE
                        }
                        2 -> {
                            holder.downloadState.setImageResource(2131231240)
                            holder.downloadProgress.visibility = View.VISIBLE
                            holder.downloadProgress.setState(0)
                        }
                        else -> {
                            holder.downloadState.setImageResource(2131231253)
                            holder.downloadProgress.visibility = View.VISIBLE
                            holder.downloadProgress.setState(1)
                        }
                    }
                } else {
                    holder.downloadProgress.visibility = View.GONE
                    holder.downloadState.visibility = View.GONE
                }
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    @SuppressLint("SetTextI18n")
    private fun initTitleHolder(holder: TitleHolder) {
        // Blank means empty or whitespace only. With state "A": both details blank shows "A";
        // stateDetail blank and updateDetail "B" shows "A, B"; otherwise the format string
        // receives updateDetail then stateDetail.
        if (stateDetail.isBlank() && updateDetail.isBlank()) {
            holder.status.text = state
        } else {
            holder.status.text =
                "$state, ${if (stateDetail.isBlank()) {
                    updateDetail
                } else {
                    holder.itemView.context.getString(
                        2131821140,
                        updateDetail,
                        stateDetail
                    )
                }}"
        }
        // A new listener is attached on every header bind; each click rotates the icon and
        // reverses the chapter rows.
        holder.sort.setOnClickListener(ClickListenerWrapper {
            holder.sort.startAnimation(mRotateAnim)
            reverse()
        })
    }

    /**
     * position is already an index into chapters, not an adapter position.
     */
    private fun initHolder(holder: ChapterHolder, position: Int) {
        val info = chapters[position]
        holder.name.text = info.name
        // Here plusTime is treated as a duration in milliseconds and shown as a rounded-up count,
        // using the hour quantity string under one day and the day quantity string from one day
        // up.
        if (info.isPlusCp && info.plusTime > 0) {
            val value = 1.0 * info.plusTime / DateUtils.DAY_IN_MILLIS
            if (value < 1) {
                // Example: 5,400,000 ms is 1.5 hours and ceil gives 2, which both picks the plural
                // form and fills the placeholder; 129,600,000 ms is 1.5 days and likewise gives 2
                // on the day string.
                val value1 = 1.0 * info.plusTime / DateUtils.HOUR_IN_MILLIS
                holder.time.text = holder.itemView.context.resources.getQuantityString(
                    2131689475,
                    ceil(value1).toInt(),
                    ceil(value1).toInt()
                )
            } else {
                holder.time.text = holder.itemView.context.resources.getQuantityString(
                    2131689474,
                    ceil(value).toInt(),
                    ceil(value).toInt()
                )
            }
        } else {
            val date = Date()
            date.time = info.updateTime
            holder.time.text = mFormat.format(date)
        }

        // Recent means a positive updateTime no more than one day before currentTime. Limit
        // chapters get the LimitIconResolver drawable at the end of the name whether recent or
        // not, recent non-limit chapters get a fixed drawable, and up shows only for recent limit
        // chapters.
        if (info.updateTime > 0 && currentTime - info.updateTime <= DateUtils.DAY_IN_MILLIS) {
            if (info.isLimit) {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    LimitIconResolver.resolve(info.limitIcon),
                    0
                )
                holder.up.visibility = View.VISIBLE
            } else {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231669, 0)
                holder.up.visibility = View.GONE
            }
        } else {
            if (info.isLimit) {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    LimitIconResolver.resolve(info.limitIcon),
                    0
                )
                holder.up.visibility = View.GONE
            } else {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                holder.up.visibility = View.GONE
            }
        }
        holder.praise.text = CountFormatter.format(info.commentCount)
        // Compares ChapterInfo.index, so the marker stays on the same chapter across reversals.
        holder.readPosition.visibility =
            if (lastReadChapterIndex == info.index) View.VISIBLE else View.GONE
        holder.name.setTextColor(
            ContextCompat.getColor(
                holder.itemView.context,
                if (readChapterList.contains(info.index)) {
                    2131099932
                } else {
                    2131099698
                }
            )
        )
        // The listener is read at click time, so one set after binding still receives clicks; with
        // none set, the click does nothing.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onItemClick(info)
        })
        // Each branch below sets every badge view it handles, because recycled holders otherwise
        // keep the previous row's visibility.
        if (info.isPlusCp) {
            if (isPlus) {
                holder.lock.visibility = View.GONE
            } else {
                holder.lock.isSelected = info.isPaid
                // Without membership the lock shows only for pay chapters, selected when already
                // paid.
                holder.lock.visibility = if (info.isPay) View.VISIBLE else View.GONE
            }
            holder.vip.visibility = View.GONE
            holder.discount.visibility = View.GONE
            holder.plusCpDiscount.text = info.discountContent.orEmpty()
            holder.plusCpDiscount.visibility = View.VISIBLE
        } else if (info.isPay) {
            holder.plusCpDiscount.visibility = View.GONE
            holder.lock.isSelected = info.isPaid
            if (!info.isPaid) {
                if (isPlus) {
                    holder.lock.visibility = View.GONE
                    holder.discount.visibility = View.GONE
                    holder.vip.setImageResource(2131231550)
                    holder.vip.visibility = View.VISIBLE
                } else if (info.discountType > 0 && info.lastTime > 0) {
                    holder.lock.visibility = View.GONE
                    holder.vip.visibility = View.GONE
                    holder.discount.text =
                        info.discountContent.orEmpty()
                    holder.discount.visibility = View.VISIBLE
                } else if (info.payNum and (1 shl 10) == 1 shl 10) {
                    holder.lock.visibility = View.GONE
                    holder.discount.visibility = View.GONE
                    holder.vip.setImageResource(2131231216)
                    holder.vip.visibility = View.VISIBLE
                } else {
                    holder.discount.visibility = View.GONE
                    holder.vip.visibility = View.GONE
                    holder.lock.visibility = View.VISIBLE
                }
            } else {
                holder.discount.visibility = View.GONE
                holder.vip.visibility = View.GONE
                holder.lock.visibility = View.VISIBLE
            }
        } else {
            holder.plusCpDiscount.visibility = View.GONE
            holder.lock.visibility = View.GONE
            holder.discount.visibility = View.GONE
            holder.vip.visibility = View.GONE
        }

        // Same download-widget rules as the payload path, so a full bind leaves those views
        // consistent with downloadChapter.
        if (downloadChapter.indexOfKey(info.index) > -1) {
            holder.downloadProgress.visibility = View.VISIBLE
            holder.downloadState.visibility = View.VISIBLE
            val download = downloadChapter[info.index]
            holder.downloadProgress.progress = download?.successNumber ?: 0
            holder.downloadProgress.max = download?.number ?: 1
            when (download?.downloadState) {
                1 -> {
                    holder.downloadState.setImageResource(2131231338)
                    holder.downloadProgress.setState(2)
                    holder.downloadProgress.visibility = View.INVISIBLE
                }
                2 -> {
                    holder.downloadState.setImageResource(2131231240)
                    holder.downloadProgress.visibility = View.VISIBLE
                    holder.downloadProgress.setState(0)
                }
                else -> {
                    holder.downloadState.setImageResource(2131231253)
                    holder.downloadProgress.visibility = View.VISIBLE
                    holder.downloadProgress.setState(1)
                }
            }
        } else {
            holder.downloadProgress.visibility = View.GONE
            holder.downloadState.visibility = View.GONE
        }
    }

    /**
     * Reverses in place and rebinds positions 1 through chapters.size, which are exactly the
     * chapter rows, leaving the header alone; its one caller ignores the returned flag.
     */
    private fun reverse(): Boolean {
        isReverse = !isReverse
        chapters.reverse()
        notifyItemRangeChanged(1, chapters.size)
        return isReverse
    }

    /**
     * Replaces read state and chapters together, copying data into the adapter's own list,
     * re-applying any active reversal and refreshing isPlus before a full refresh.
     */
    fun resetChapterList(
        lastReadChapterIndex: Int,
        data: MutableList<ChapterInfo>,
        readChapterList: List<Int>
    ) {
        this.lastReadChapterIndex = lastReadChapterIndex
        this.readChapterList.clear()
        this.readChapterList.addAll(readChapterList)
        chapters.clear()
        chapters.addAll(data)
        if (isReverse) {
            chapters.reverse()
        }
        isPlus = AppSettings.memberLevel.getLevel() in 1..2
        notifyDataSetChanged()
    }

    /**
     * Replaces header texts and chapters; unlike resetChapterList it leaves read state and isPlus
     * untouched.
     */
    fun setData(
        state: String,
        stateDetail: String,
        updateDetail: String,
        data: MutableList<ChapterInfo>
    ) {
        this.state = state
        this.stateDetail = stateDetail
        this.updateDetail = updateDetail
        this.chapters.clear()
        this.chapters.addAll(data)
        if (isReverse) {
            this.chapters.reverse()
        }
        notifyDataSetChanged()
    }

    fun getDownloadSize(): Int {
        return downloadChapter.size()
    }

    /**
     * Full refresh because any row may gain or lose its download widgets.
     */
    fun setDownloadChapter(downloadChapter: SparseArray<ChapterDownload>) {
        this.downloadChapter = downloadChapter
        notifyDataSetChanged()
    }

    /**
     * Updates read markers and isPlus only; chapters are left as they are.
     */
    fun setLastReadChapter(lastReadChapterIndex: Int, readChapterList: List<Int>) {
        this.lastReadChapterIndex = lastReadChapterIndex
        this.readChapterList.clear()
        this.readChapterList.addAll(readChapterList)
        isPlus = AppSettings.memberLevel.getLevel() in 1..2
        notifyDataSetChanged()
    }

    fun notifyChapterProgress(
        mangaId: String,
        chapterIndex: Int,
        successNumber: Int,
        number: Int,
        downloadState: Int
    ) {
        // SparseArray.get returns null for an absent key; a new record is then created and stored
        // by the put below.
        var download = downloadChapter[chapterIndex]
        if (download == null) {
            download = ChapterDownload(mangaId, chapterIndex)
            download.chapterIndex = chapterIndex
        }
        download.successNumber = successNumber
        download.number = number
        download.downloadState = downloadState
        downloadChapter.put(chapterIndex, download)
        // Maps the chapter index to an adapter position by current order. With 10 chapters
        // (itemCount 11), chapterIndex 3 gives position 3 in natural order and 11 - 3 = 8 when
        // reversed.
        val index = if (isReverse) itemCount - chapterIndex else chapterIndex
        // Positions outside 0 until itemCount fall back to a full refresh instead of a targeted
        // one.
        if (index < 0 || itemCount <= index) {
            notifyDataSetChanged()
        } else {
            // The "progress" payload sends the rebind through the three-argument onBindViewHolder.
            notifyItemChanged(
                index,
                "progress"
            )
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Header row views: the status line and the sort toggle.
     */
    class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val status: TextView = itemView.findViewById(R.id.tv_status)
        val sort: ImageView = itemView.findViewById(R.id.iv_sort)
    }

    /**
     * Views of one chapter row, looked up once per holder and reused across binds.
     */
    class ChapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val name: TextView = itemView.findViewById(R.id.tv_name)
        val time: TextView = itemView.findViewById(R.id.tv_time)
        val praise: TextView = itemView.findViewById(R.id.tv_praise)
        val readPosition: ImageView = itemView.findViewById(R.id.iv_read_position)
        val up: ImageView = itemView.findViewById(R.id.iv_up)
        val downloadState: ImageView = itemView.findViewById(R.id.iv_download_state)
        val downloadProgress: CircleProgressView = itemView.findViewById(R.id.cpv_download)
        val lock: ImageView = itemView.findViewById(R.id.iv_lock)
        val vip: ImageView = itemView.findViewById(R.id.iv_vip)
        val discount: TextView = itemView.findViewById(R.id.tv_discount)
        val plusCpDiscount: TextView = itemView.findViewById(R.id.tv_plus_cp_discount)
    }

    /**
     * Receives the ChapterInfo captured when the tapped row was last bound.
     */
    interface OnItemClickListener {
        fun onItemClick(chapterInfo: ChapterInfo)
    }

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_CONTENT = 1
        const val TYPE_EMPTY = 2
    }
}
