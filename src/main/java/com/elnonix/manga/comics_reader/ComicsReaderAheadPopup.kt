/*
 * Shows a popup over the reader content with a horizontal list of upcoming chapters and a
 * countdown until the current chapter opens. updateData posts the chapter-list request, and its
 * callback fills ChapterAdapter. startCountDownTimer runs a timer that calls showRemainingTime
 * each second and reloads the chapter at the end. mangaId, chapterIndex and chapterId must be set
 * beforehand, since the request and the reload read them when they run. dismiss stops both the
 * pending load and the timer.
 */
package com.elnonix.manga.comics_reader

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.moshi.JsonClass
import com.elnonix.manga.R
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.BaseModel
import com.elnonix.manga.databinding.ActivityComicsReaderBinding
import com.elnonix.manga.libbase.util.DateTimeUtils
import unnamed.DataLoadedListener
import unnamed.DensityUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.databinding.ItemComicsReaderAheadChapterBinding
import com.elnonix.manga.databinding.PopupComicsReaderAheadBinding
import unnamed.ViewUtils
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class ComicsReaderAheadPopup(activity: ComicsReaderActivity): PopupWindow() {

    /**
     * Kept weak so the popup and its timer do not hold the reader activity alive, and each use
     * here checks it for null.
     */
    val activityRef = WeakReference(activity)

    private val binding: PopupComicsReaderAheadBinding

    val adapter = ChapterAdapter()

    var loadListener: DataLoadedListener? = null
    var mangaId = ""
    /**
     * chapterIndex and chapterId are what reloadChapter receives when the timer ends or the
     * premium button is tapped.
     */
    var chapterIndex = 1
    var chapterId = "0"
    var selectedIndex = 0

    private var loadJob: Job? = null
    private var countDownTimer: ComicsReaderAheadCountDownTimer? = null

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_comics_reader_ahead, null, false)
        binding = PopupComicsReaderAheadBinding.bind(view)
        val toolbar = binding.llToolbar.root

        // The popup's toolbar becomes the activity's action bar, so its menu items go through the
        // activity's onOptionsItemSelected.
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        contentView = binding.root
        val readerBinding = activity.binding
        // The height is taken from the reader's content list so the popup covers that area. If the
        // list is not laid out yet, this is 0 until the layout listener below stores a new value.
        height = readerBinding.rvContent.height
        width = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // Touches outside do not dismiss the popup, and it takes no focus, so input stays with the
        // activity.
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(activity.getDrawable(R.color.black_a50_color))
        // Keep the popup as tall as the reader content when the window layout changes
        activity.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener {
            height = activity.binding.rvContent.height
        }

        binding.rvChapters.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        toolbar.setOnMenuItemClickListener {
            activityRef.get()?.onOptionsItemSelected(it) ?: false
        }
        // The info item's action view closes the popup directly instead of going through the menu
        // handler.
        toolbar.menu?.findItem(R.id.menu_reader_info)?.actionView?.let {
            ViewUtils.click({ dismiss() }, it)
        }
        // Tapping premium reloads the chapter at once, the same step the timer takes when it
        // reaches zero.
        ViewUtils.click({
            activityRef.get()?.reloadChapter(chapterIndex, chapterId, false)
            ViewUtils.dismissSafely(this)
        }, binding.tvPremium)
    }

    fun updateData() {
        // Cancels any earlier launch before starting a new one, and the request reads mangaId when
        // it runs.
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.IO).launch(Dispatchers.Main) {
            APIBuilder("api/new/book/plus/cplist").apply {
                params["mangaId"] = mangaId
                callback = ComicsReaderAheadLoadCallback(this@ComicsReaderAheadPopup)
            }.post()
        }
    }

    /** Counts down the wait (ms) until the chapter is free; at the end the chapter opens. */
    fun startCountDownTimer(remaining: Long) {
        // Cancelling first keeps one timer alive. Otherwise two timers would both update the text
        // and both reload the chapter.
        countDownTimer?.cancel()
        // Draws the text immediately instead of waiting for the timer's first tick.
        showRemainingTime(remaining)
        countDownTimer = ComicsReaderAheadCountDownTimer(remaining, this).also { it.start() }
    }

    override fun dismiss() {
        // Stopping the timer here keeps it from reloading the chapter after the popup is gone.
        loadJob?.cancel()
        countDownTimer?.cancel()
        super.dismiss()
    }

    class ChapterAdapter : RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {

        /**
         * ComicsReaderAheadLoadCallback replaces the whole list, and after any change
         * notifyDataSetChanged must be called.
         */
        val items = mutableListOf<ModelComicsAhead>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
            val bind = ItemComicsReaderAheadChapterBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_comics_reader_ahead_chapter, parent, false)
            )
            return ChapterViewHolder(bind)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
            val item = items[position]
            holder.binding.ivCover.let {
                // A null cover URL is passed as an empty string, and the size argument is 152 dp
                // converted to pixels for this device.
                ImageLoader.loadImage(
                    it,
                    item.cover ?: "",
                    DensityUtils.dp2px(holder.binding.root.context, 152F),
                    1.6F,
                    false
                )
            }
            holder.binding.tvName.text = item.name
        }

        class ChapterViewHolder(val binding: ItemComicsReaderAheadChapterBinding) : RecyclerView.ViewHolder(binding.root) {

        }
    }

    /**
     * Moshi generates the parser for each chapter entry, and fields missing from the JSON keep the
     * defaults shown.
     */
    @JsonClass(generateAdapter = true)
    data class ModelComicsAhead(
        val id: String = "",
        val name: String? = "",
        val cover: String? = "",
        val time: Long = 0L,
    ) : BaseModel()

    fun showRemainingTime(remaining: Long) {
        val activity = activityRef.get() ?: return
        // Whole days or hours are shown rounded up; under an hour a clock-style countdown is shown
        val day = remaining.times(1.0).div(TimeUnit.DAYS.toMillis(1))
        /**
         * For example, 90,000,000 ms gives day ≈ 1.04, shown as 2 days. 5,400,000 ms gives day ≈
         * 0.06 and hour 1.5, shown as 2 hours.
         */
        val dayText = if (day >= 1.0) {
            activity.resources.getQuantityString(R.plurals.num_day, ceil(day).toInt(), ceil(day).toInt())
        } else {
            val hour = remaining.times(1.0).div(TimeUnit.HOURS.toMillis(1))
            if (hour >= 1.0) {
                activity.resources.getQuantityString(R.plurals.num_hour, ceil(hour).toInt(), ceil(hour).toInt())
            } else {
                DateTimeUtils.formatCountdown(remaining)
            }
        }
        val timerText = activity.getString(R.string.reader_ahead_timer, dayText)
        val spanText = SpannableString(timerText)
        /**
         * If the localized string does not contain the time text verbatim, idx is -1 and no colour
         * is applied.
         */
        val idx = spanText.indexOf(dayText)
        if (idx >= 0) {
            spanText.setSpan(
                ForegroundColorSpan(activity.getColor(R.color.orange_ffb3)),
                idx,
                idx + dayText.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        /**
         * The text is set on every tick, so the view always shows the latest remaining time.
         */
        binding.tvTimer.text = spanText
    }

}
