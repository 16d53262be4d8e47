/*
 * Shows a list of chapter rows in a RecyclerView, binding each ChapterItem to a cover, title,
 * rating icon, time text, comment count and a lock and label area. Either setData overload copies
 * the chapters into the private list, reversing them when reverse order is on. onBindViewHolder
 * reads that list together with shared state (the current read chapter id, the read chapter ids,
 * the plus flag, the wait-free state and detail mode) to decide what each row shows. Most setters
 * rebind the affected rows, but setWaitFree only stores its value. A click on a row passes the
 * bound item to the registered OnItemClickListener.
 */
package com.elnonix.manga.activities.detail

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.DraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailChapterBinding
import lib.app.common.model.chapter.ChapterItem
import lib.app.common.model.chapter.WaitFreeState
import unnamed.AppContext
import ja.ClickListenerWrapper
import lib.app.common.util.OnItemClickListener
import android.text.format.DateUtils
import ab.NumberFormatter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

class DetailChapterAdapter :
    RecyclerView.Adapter<DetailChapterAdapter.Holder>() {

    /**
     * Pixel size of 78dp, found as density times 78, rounded by adding 0.5 before truncating; at
     * density 3.0 this gives 234. It is the cover's resize width.
     */
    private val dp78 =
        (AppContext.get().resources.displayMetrics.density * 78.0f + 0.5f).toInt()

    /**
     * Rows in display order; while isReverse is true this holds the list given to setData in
     * reverse.
     */
    private val data: MutableList<ChapterItem> = ArrayList()
    /**
     * Set to true only by the three-argument setData and never reset; it changes label visibility
     * and the bottom divider for every later bind.
     */
    private var isFromDetail = false
    /**
     * Matched against ChapterItem.chapterId; stays empty until setData or setCurrentReadChapterId
     * supplies an id.
     */
    private var currentReadChapterId: String = ""
    private var waitFree: WaitFreeState? = null
    private var listener: OnItemClickListener<ChapterItem>? = null
    private var isReverse = false
    /**
     * Matched against ChapterItem.id to grey out the titles of chapters already read.
     */
    private val readChapters = arrayListOf<Int>()
    private var isPlus = false
    private var isMultiComics = false

    /**
     * Scans in display order and returns the first row whose chapterId equals
     * currentReadChapterId, or -1; the result changes after reverse().
     */
    fun getCurrentReadIndex(): Int {
        data.forEachIndexed { index, chapterItem ->
            if (chapterItem.chapterId == currentReadChapterId) {
                return index
            }
        }
        return -1
    }

    /**
     * Returns the first row whose waitFreeType is 2, or -1 when no row has it.
     */
    fun getWaitFreeIndex(): Int {
        data.forEachIndexed { index, chapterItem ->
            if (chapterItem.waitFreeType == 2) {
                return index
            }
        }
        return -1
    }

    /**
     * Keeps the flag so later setData calls apply the same order; every position now holds a
     * different item, so the whole range rebinds.
     */
    fun reverse() {
        isReverse = !isReverse
        data.reverse()
        notifyItemRangeChanged(0, data.size)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.binding.apply {
            loadCover(ivCover, item.coverUrl, dp78)
            tvName.text = item.name

            // The rating is trimmed and lowercased with the English locale before matching, so "
            // AU1 " picks the au1 icon; a null or unknown rating falls to the generic icon, drawn
            // at the end of the title.
            if (item.hasRating) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    when (item.rating?.trim()?.lowercase(Locale.ENGLISH)) {
                        "other1" -> R.drawable.auditing_ic_other1
                        "au1" -> R.drawable.auditing_ic_au1
                        "au2" -> R.drawable.auditing_ic_au2
                        "br1" -> R.drawable.auditing_ic_br1
                        "br2" -> R.drawable.auditing_ic_br2
                        "ru1" -> R.drawable.auditing_ic_ru1
                        "ru2" -> R.drawable.auditing_ic_ru2
                        "kr1" -> R.drawable.auditing_ic_ru1
                        "kr2" -> R.drawable.auditing_ic_ru2
                        "de1" -> R.drawable.auditing_ic_de1
                        "de2" -> R.drawable.auditing_ic_de2
                        "tw1" -> R.drawable.auditing_ic_tw1
                        "tw2" -> R.drawable.auditing_ic_tw2
                        "esrb1" -> R.drawable.auditing_ic_esrb1
                        "esrb2" -> R.drawable.auditing_ic_esrb2
                        "pegi1" -> R.drawable.auditing_ic_pegi1
                        "pegi2" -> R.drawable.auditing_ic_pegi2
                        else -> R.drawable.auditing_ic_other
                    },
                    0
                )
            } else {
                // Holders are recycled, so the icon must be cleared or a previous row's rating
                // icon would stay.
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            // The update marker needs a positive updateTime no more than 86,400,000 ms (24 hours)
            // old; an updateTime in the future gives a negative difference and also passes.
            if (item.updateTime > 0 && (System.currentTimeMillis() - item.updateTime) <= 24 * 60 * 60 * 1000) {
                ivUp.visibility = View.VISIBLE
            } else {
                ivUp.visibility = View.GONE
            }

            if (readChapters.contains(item.id)) {
                tvName.setTextColor(ContextCompat.getColor(root.context, R.color.gray_99))
            } else {
                tvName.setTextColor(ContextCompat.getColor(root.context, R.color.black_33))
            }

            // Premium rows with time left show it rounded up. For example, 90,000,000 ms is about
            // 1.04 days and shows as 2 days, while 5,400,000 ms is under a day and shows as 2
            // hours. The rounded count is both the plural quantity and the format argument.
            if (item.isPremium && item.remainMillis > 0) {
                val days = item.remainMillis * 1.0 / (24 * 60 * 60 * 1000L)
                if (days < 1.0) {
                    val hours = item.remainMillis * 1.0 / (60 * 60 * 1000L)
                    tvTime.text = holder.itemView.context.resources.getQuantityString(
                        R.plurals.common_support_remain_hours,
                        ceil(hours).toInt(),
                        ceil(hours).toInt()
                    )
                } else {
                    tvTime.text = holder.itemView.context.resources.getQuantityString(
                        R.plurals.common_support_remain_days,
                        ceil(days).toInt(),
                        ceil(days).toInt()
                    )
                }
            } else {
                // Otherwise the update time is shown in the device locale and time zone; an
                // updateTime of 0 formats as the Unix epoch.
                tvTime.text =
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(item.updateTime))
            }

            tvComment.text = NumberFormatter.format(item.commentCount)

            // The row of the current read chapter gets the position marker and its own background;
            // every other row gets both reset.
            if (currentReadChapterId == item.chapterId) {
                ivReadPosition.visibility = View.VISIBLE
                vRoot.setBackgroundResource(R.drawable.bg_detail_chapter_current)
            } else {
                ivReadPosition.visibility = View.GONE
                vRoot.setBackgroundResource(R.drawable.bg_detail_chapter_item)
            }

            ivPremium.visibility = if (item.isPremium) View.VISIBLE else View.GONE

            // The branches below change the label's colour, drawable and size, so these are reset
            // first; a recycled holder would otherwise keep them.
            tvLabel.apply {
                setTextColor(ContextCompat.getColor(context, R.color.red_ff))
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                textSize = 10f
            }

            // For labelled chapters the first matching case wins: plus user, unlocked, lockType 1,
            // 3 or 5, wait-free, then ad or lock. Unlabelled chapters hide every state view.
            if (item.hasLabel) {
                // Premium rows hide the label here, but branches below that set tvLabel to VISIBLE
                // override this.
                tvLabel.visibility = if (item.isPremium) View.GONE else View.VISIBLE
                tvLabel.text = item.label?:""
                ivWaitFree.visibility = View.GONE

                // Plus users see the VIP text whatever the chapter's lock state.
                if (isPlus) {
                    vState.visibility = View.GONE
                    ivAd.visibility = View.GONE
                    ivLock.visibility = View.GONE
                    ivUnLock.visibility = View.GONE
                    tvLabel.visibility = View.VISIBLE
                    tvLabel.setText(R.string.detail_vip)
                } else if (item.isUnlocked) {
                    vState.visibility = View.GONE
                    ivAd.visibility = View.GONE
                    ivLock.visibility = View.GONE
                    ivUnLock.visibility = View.VISIBLE
                    // Unlocked rows with lockType 1 or 2 clear the label text; other lock types
                    // keep the item's label.
                    if (item.lockType == 1 || item.lockType == 2) {
                        tvLabel.text = ""
                    }
                } else if (item.lockType == 1 || item.lockType == 3 || item.lockType == 5) {
                    vState.visibility = View.GONE
                    ivAd.visibility = View.GONE
                    ivLock.visibility = View.GONE
                    ivUnLock.visibility = View.GONE
                    tvLabel.visibility = View.VISIBLE
                    // lockType 3 adds the unlock icon. lockType 5 adds the ad or lock icon, chosen
                    // by isAdUnlock, and also shows the state area and a dark label.
                    if (item.lockType == 3) {
                        ivUnLock.visibility = View.VISIBLE
                    }
                    if (item.lockType == 5) {
                        if (item.isAdUnlock) {
                            ivAd.visibility = View.VISIBLE
                        } else {
                            ivLock.visibility = View.VISIBLE
                        }
                        vState.visibility = View.VISIBLE
                        tvLabel.setTextColor(ContextCompat.getColor(tvLabel.context, R.color.black_33))
                    }
                } else if (item.waitFreeType >= 1) {
                    vState.visibility = View.VISIBLE
                    ivAd.visibility = View.GONE
                    ivLock.visibility = View.GONE
                    ivWaitFree.visibility = View.VISIBLE
                    ivUnLock.visibility = View.GONE
                    // The icon is selected only for type 2 when the countdown is zero and the
                    // status is not 1. A null waitFree counts as a zero countdown and not status
                    // 1, so a type 2 row is selected in that case.
                    ivWaitFree.isSelected =
                        item.waitFreeType == 2 && ((waitFree?.countdownMillis
                            ?: 0L) == 0L) && (waitFree == null || waitFree?.status != 1)
                    tvLabel.visibility = View.VISIBLE
                    if (item.waitFreeType == 1 && !isFromDetail) {
                        tvLabel.text = AppContext.get().getString(R.string.wf_waitfree)
                    } else if (item.waitFreeType == 2) {
                        tvLabel.setTextColor(
                            ContextCompat.getColor(
                                tvLabel.context,
                                R.color.phoenix_pink
                            )
                        )
                        // Status 1 is checked before the countdown, so it wins whatever the
                        // countdown holds.
                        if (waitFree?.status == 1) {
                            tvLabel.text = AppContext.get().getString(R.string.wf_read_for_free)
                        } else {
                            if ((waitFree?.countdownMillis ?: 0L) == 0L) {
                                tvLabel.text =
                                    AppContext.get().getString(R.string.wf_read_for_one_week)
                                tvLabel.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_wf_free,
                                    0
                                )
                                tvLabel.textSize = 12f
                            } else {
                                tvLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                                // Split the remaining countdown into days, hours, minutes and seconds
                                val totalSeconds = (waitFree?.countdownMillis ?: 0L) / 1000
                                val totalMinutes = totalSeconds / 60
                                val totalHours = totalMinutes / 60
                                val parts = DateUtils.TimeParts(
                                    (totalHours / 24).toInt(),
                                    (totalHours % 24).toInt(),
                                    (totalMinutes % 60).toInt(),
                                    (totalSeconds % 60).toInt()
                                )
                                tvLabel.text =
                                    if (waitFree?.countdownMillis == 0L) holder.itemView.context.getString(
                                        R.string.comic_detail_waitfree_countdown_1,
                                        waitFree?.displayText
                                    ) else {
                                        // With whole days left, days and hours are shown. With
                                        // only hours left, hours are shown. With less than an hour
                                        // left, 1 is passed as the hour count.
                                        if (parts.days > 0) {
                                            AppContext.get().getString(
                                                R.string.comic_detail_waitfree_countdown_2,
                                                parts.days,
                                                parts.hours
                                            )
                                        } else if (parts.hours > 0) {
                                            AppContext.get().getString(
                                                R.string.comic_detail_waitfree_countdown_3,
                                                parts.hours
                                            )
                                        } else {
                                            AppContext.get().getString(
                                                R.string.comic_detail_waitfree_countdown_3,
                                                1
                                            )
                                        }
                                    }
                            }
                        }
                    }
                } else {
                    // Labelled chapters that match no case above show the state area with an ad
                    // icon when isAdUnlock, and otherwise a lock icon whose selected state follows
                    // isUnlocked.
                    vState.visibility = View.VISIBLE
                    if (item.isAdUnlock) {
                        ivAd.visibility = View.VISIBLE
                        ivLock.visibility = View.GONE
                        ivUnLock.visibility = View.GONE
                    } else {
                        ivAd.visibility = View.GONE
                        ivLock.visibility = View.VISIBLE
                        ivLock.isSelected = item.isUnlocked
                        ivUnLock.visibility = View.GONE
                    }
                }

                // In detail mode the label is hidden unless the row is wait-free type 2 or
                // lockType 3; this overrides every visibility set above, including the plus user's
                // VIP text.
                if (isFromDetail && item.waitFreeType != 2 && item.lockType != 3) {
                    tvLabel.visibility = View.GONE
                }
            } else {
                vState.visibility = View.GONE
                ivAd.visibility = View.GONE
                ivLock.visibility = View.GONE
                tvLabel.visibility = View.GONE
                ivWaitFree.visibility = View.GONE
                ivUnLock.visibility = View.GONE
            }

            // In detail mode only the last row shows its bottom line; INVISIBLE on the others
            // keeps the layout space.
            holder.binding.bottomLine.visibility =
                if (isFromDetail && position < data.size - 1) View.INVISIBLE else View.VISIBLE
        }

        // The listener is read when the click happens, so one set after binding still receives it;
        // the item is the one captured at this bind.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            listener?.notifyClick(item)
        })
    }

    /**
     * Requests the image resized to the given width and a height of width × 1.56 rounded, so 234
     * gives 365, decoded as RGB_565. Passing the view's old controller lets Fresco reuse it. A
     * null url becomes an empty Uri.
     */
    private fun loadCover(imgView: DraweeView<*>, url: String?, width: Int) {
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url ?: ""))
        requestBuilder.setResizeOptions(ResizeOptions(width, (width * 1.56f + 0.5f).toInt()))
        val decodeOptionsBuilder = ImageDecodeOptionsBuilder<ImageDecodeOptionsBuilder<*>>()
        decodeOptionsBuilder.a = true
        decodeOptionsBuilder.setBitmapConfig(Bitmap.Config.RGB_565)
        requestBuilder.setImageDecodeOptions(ImageDecodeOptions(decodeOptionsBuilder))
        requestBuilder.h = true
        val controllerBuilder = Fresco.newDraweeControllerBuilder()
        controllerBuilder.setOldController(imgView.controller)
        controllerBuilder.setImageRequest(requestBuilder.build())
        imgView.controller = controllerBuilder.build()
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemDetailChapterBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_detail_chapter, parent, false)
        )
        return Holder(binding)
    }

    /**
     * Replaces the rows with a copy of the given list, keeping the current reverse order, and
     * refreshes everything. Detail mode, the read chapter id and the wait-free state are left
     * unchanged.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ChapterItem>, isMultiComics: Boolean) {
        this.data.clear()
        this.data.addAll(data)
        this.isMultiComics = isMultiComics
        if (isReverse) {
            this.data.reverse()
        }
        notifyDataSetChanged()
    }

    /**
     * Detail variant: besides the rows it turns on detail mode for good, stores the read chapter
     * id and wait-free state, and clears isMultiComics.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        data: List<ChapterItem>,
        chapterId: String,
        waitFree: WaitFreeState?
    ) {
        this.data.clear()
        this.data.addAll(data)
        isFromDetail = true
        this.currentReadChapterId = chapterId
        this.waitFree = waitFree
        this.isMultiComics = false
        if (isReverse) {
            this.data.reverse()
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<ChapterItem>) {
        this.listener = listener
    }

    /**
     * Rebinds only the two affected rows: the old index is found before the id changes, then the
     * first row matching the new id. If both are the same row it is refreshed once, and if the new
     * id matches no row only the old row refreshes.
     */
    fun setCurrentReadChapterId(chapterId: String) {
        val oldIndex = getCurrentReadIndex()
        currentReadChapterId = chapterId
        if (oldIndex >= 0) notifyItemChanged(oldIndex)
        var index = -1
        data.forEachIndexed { i, chapterItem ->
            if (index == -1 && chapterItem.chapterId == currentReadChapterId) {
                index = i
            }
        }
        if (index >= 0 && index != oldIndex) notifyItemChanged(index)
    }

    /**
     * Copies the ids and rebinds every row, since any title colour may change.
     */
    fun setReadChapters(readChapters: List<Int>) {
        this.readChapters.clear()
        this.readChapters.addAll(readChapters)
        notifyItemRangeChanged(0, data.size)
    }

    /**
     * The plus flag affects every labelled row, so the whole range rebinds.
     */
    fun setUserIsPlus(isPlus: Boolean) {
        this.isPlus = isPlus
        notifyItemRangeChanged(0, data.size)
    }

    /**
     * Only stores the state; rows show it after some other call rebinds them.
     */
    fun setWaitFree(waitFree: WaitFreeState?) {
        this.waitFree = waitFree
    }

    class Holder(val binding: ItemDetailChapterBinding) : RecyclerView.ViewHolder(binding.root)
}
