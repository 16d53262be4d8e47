/*
 * Shows a popup over the comic reader that asks the user to unlock a locked chapter, either at
 * once or, for a wait-for-free chapter, by first using an accelerate card. updateData must run
 * before the confirm button does anything useful, because it sets mangaId, currentChapter and the
 * wait flags that the click handler and confirm() read. A confirm tap in wait mode animates the
 * card and calls useAccelerateCard. The accelerateResult observer then updates the card counts
 * and, once no wait remains, calls confirm(), which calls unlockChapter. The unlockResult observer
 * only logs events. All view-model lookups use the activity as owner, so they share one
 * ChapterPayViewModel, and the activity is held weakly.
 */
package com.elnonix.manga.comics_reader.pay

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.databinding.PopupComicsReaderWaitPayBinding
import unnamed.FontHelper
import span.CustomTypefaceSpan
import com.elnonix.manga.libbase.view.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ReaderUtils
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.libbase.click
import viewmodel.ChapterPayViewModel
import java.lang.ref.WeakReference
import unnamed.AppContext

/**
 * The constructor context is used directly only while the popup is built: for binding setup and as
 * the lifecycle owner of the observers. Later code reaches the activity through activityRef and
 * skips its work when the activity is gone.
 */
class ComicsReaderWaitPayPopup(
    context: ComicsReaderActivity,
    private val sourceId: Int
) : PopupWindow() {

    /**
     * Only lambdas that run later read the activity through this reference; a cleared reference
     * makes them return early or do nothing.
     */
    private val activityRef = WeakReference(context)
    /**
     * Inside this apply, root belongs to the binding, while contentView, height, width and the
     * other window settings resolve to the popup itself.
     */
    val binding: PopupComicsReaderWaitPayBinding =
        PopupComicsReaderWaitPayBinding.inflate(LayoutInflater.from(context)).apply {
            contentView = root
            // Starts at the reader list's current height, which is 0 if rvContent has not been
            // laid out yet; the layout listener below corrects it later.
            height = context.binding.rvContent.height
            width = WindowManager.LayoutParams.MATCH_PARENT
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            isOutsideTouchable = false
            isFocusable = false
            // Sets a transparent drawable as the popup's background.
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.color.transparent
                )
            )
            // On API level N the layout listener is never registered, so the popup keeps the
            // height read from rvContent at construction.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
                // Runs after every layout pass of the whole activity window, not only the popup's
                // own.
                context.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener {
                    // keeps the popup as tall as the reader content
                    val contentHeight = context.binding.rvContent.height
                    // Compares first, so layout passes that leave the list height unchanged cost
                    // nothing; a popup that is not showing only stores the new height for its next
                    // show.
                    if (height != contentHeight) {
                        height = contentHeight
                        if (isShowing) {
                            update(width, contentHeight)
                        }
                    }
                }
            }
        }
    /**
     * Empty until updateData runs; logs send "0" in place of a blank id.
     */
    private var mangaId = ""
    var currentChapter: ModelChapterDetail? = null
    /**
     * Selects the card flow in the confirm click; set only by updateData.
     */
    private var isWaitForFree = false
    /**
     * Set after the accelerate card has cleared the wait, so the next confirm tap unlocks
     * directly; updateData resets it to false.
     */
    private var isFreeWaitDone = false
    /**
     * Kept so the accelerate handler can read currentPlayTime and wait out the rest of the card
     * animation.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Kept so that setting a dismiss listener can close an open help dialog; each tap on the card
     * count replaces it.
     */
    private var helpDialog: WaitAccelerateCardHelpDialog? = null

    init {
        // Scoped to the activity, so confirm() and the click handler get this same instance when
        // they look it up again.
        val viewModel =
            ViewModelProvider(context, ViewModelProvider.NewInstanceFactory())[ChapterPayViewModel::class.java]
        // Only logs analytics. Chapter, name, pay state, wait flag and creator flag are copied on
        // the main thread before switching to Dispatchers.IO.
        viewModel.unlockResult.observe(context) {
            val activity = activityRef.get() ?: return@observe
            // A result without chapterPay data returns here, so a failure that carries no data
            // logs nothing at all.
            val chapterPay = it.data?.chapterPay ?: return@observe
            val bookDetail = activity.presenter?.bookDetail
            val preMdl = activity.preMdl
            val preMdlID = activity.preMdlID
            val mangaName = bookDetail?.mangaName
            val chapterDetail = currentChapter
            // A positive payState is read as true and goes into buildMangaParams negated.
            val state = viewModel.payState > 0
            val isWaitForFree = this.isWaitForFree
            val isCreatorBook = bookDetail?.isCreator() ?: false
            activity.launch(Dispatchers.IO) {
                // A failure logs page 2.8.55 with p108=false and stops; success logs the same
                // event with p108=true, followed by 2.68.38.
                if (!it.isSuccess()) {
                    SideWalkLog.logEvent(
                        EventLog(
                            1, "2.8.55", preMdl, preMdlID,
                            p = "p14=${if (mangaId.isBlank()) "0" else mangaId}" +
                                    "|||p16=${if (mangaName.isNullOrBlank()) "0" else mangaName}" +
                                    "|||p18=comics|||p108=false|||p114=${chapterDetail?.chapterIndex}"
                        )
                    )
                    return@launch
                }
                SideWalkLog.logEvent(
                    EventLog(
                        1, "2.8.55", preMdl, preMdlID,
                        p = "p14=${if (mangaId.isBlank()) "0" else mangaId}" +
                                "|||p16=${if (mangaName.isNullOrBlank()) "0" else mangaName}" +
                                "|||p18=comics|||p108=true|||p114=${chapterDetail?.chapterIndex}"
                    )
                )
                SideWalkLog.logEvent(
                    EventLog(
                        2, "2.68.38", preMdl, preMdlID,
                        p = ReaderUtils.buildMangaParams(
                            mangaId, mangaName, null, null, 0L, null, !state, isWaitForFree
                        ) + "|||p114=${chapterDetail?.chapterIndex}" +
                                "|||p60=Wait free|||p62=0|||p366=1|||p352=$sourceId"
                    )
                )
                // For chapterPay type 7, one extra event is logged for each positive balance:
                // p747=1 for tickets and p747=2 for coupons, so both can fire. p537 is 2 for
                // creator books and 1 otherwise.
                if (chapterPay.type == 7) {
                    if (chapterPay.ticketCount > 0) {
                        SideWalkLog.logEvent(
                            EventLog(
                                2, "2.68.38", preMdl, preMdlID,
                                p = ReaderUtils.buildMangaParams(
                                    mangaId, mangaName, null, null, 0L, null, !state, isWaitForFree
                                ) + "|||p747=1|||p114=${chapterDetail?.chapterIndex}" +
                                        "|||p60=Wait free|||p62=0|||p366=1|||p352=$sourceId" +
                                        "|||p537=${if (isCreatorBook) 2 else 1}"
                            )
                        )
                    }
                    if (chapterPay.couponCount > 0) {
                        SideWalkLog.logEvent(
                            EventLog(
                                2, "2.68.38", preMdl, preMdlID,
                                p = ReaderUtils.buildMangaParams(
                                    mangaId, mangaName, null, null, 0L, null, !state, isWaitForFree
                                ) + "|||p747=2|||p114=${chapterDetail?.chapterIndex}" +
                                        "|||p60=Wait free|||p62=0|||p366=1|||p352=$sourceId" +
                                        "|||p537=${if (isCreatorBook) 2 else 1}"
                            )
                        )
                    }
                }
            }
        }
        // Ignored while the popup is hidden, and when the response's chapter id differs from
        // currentChapter's, for example after updateData switched to another chapter.
        viewModel.accelerateResult.observe(context) {
            if (!isShowing) {
                return@observe
            }
            val result = it.data ?: return@observe
            if (result.chapter?._id != currentChapter?._id) {
                return@observe
            }
            // Progress is hidden before branching; the code 1000 path with time left shows it
            // again.
            activityRef.get()?.hideProgress()
            // Used only for the log's chapter index, which falls back to 0 when both chapters are
            // null.
            val chapter = it.data.chapter ?: currentChapter
            val mangaName = activityRef.get()?.presenter?.bookDetail?.mangaName ?: ""
            SideWalkLog.logEvent(
                EventLog(
                    1, "2.8.68",
                    activityRef.get()?.preMdl ?: "",
                    activityRef.get()?.preMdlID ?: "",
                    p = "p14=${if (mangaId.isBlank()) "0" else mangaId}" +
                            "|||p16=${if (mangaName.isBlank()) "0" else mangaName}" +
                            "|||p18=comics|||p108=${it.isSuccess()}|||p114=${chapter?.chapterIndex ?: 0}"
                )
            )
            // Code 1000 applies the card, codes 1224, 1225 and 1226 are handled alike, and any
            // other code shows the server message as a toast.
            when (it.code) {
                1000 -> {
                    // one accelerate card has been used up
                    activityRef.get()?.presenter?.bookDetail?.speedUpCard?.let { card ->
                        card.count = (card.count ?: 0) - 1
                        // Both counters drop by one, and the card is removed when either reaches
                        // zero. For example, count 1 and bookCount 3 become 0 and 2, so
                        // speedUpCard is set to null.
                        card.bookCount = (card.bookCount ?: 0) - 1
                        if ((card.count ?: 0) <= 0 || (card.bookCount ?: 0) <= 0) {
                            activityRef.get()?.presenter?.bookDetail?.speedUpCard = null
                        }
                    }
                    // When no wait remains, the popup switches to unlock-now and calls confirm()
                    // itself; otherwise it shows progress and closes.
                    if (it.data.waitFreeTime <= 0L) {
                        activityRef.get()?.launch(Dispatchers.IO) {
                            // let the card animation finish before unlocking
                            val leftTime = 1000 - (animator?.currentPlayTime ?: 0L)
                            if (leftTime > 0L) {
                                delay(leftTime)
                            }
                            // View changes happen on the main dispatcher, inside the IO coroutine.
                            launch(Dispatchers.Main) {
                                showCountdown(0L)
                                viewModel.updateWaitFreeTime(0L)
                                // Set before confirm(), so a later tap on confirm also goes
                                // straight to unlocking.
                                isFreeWaitDone = true
                                binding.pbLoading.visibility = View.GONE
                                binding.tvWaitFree.visibility = View.VISIBLE
                                binding.tvWaitFree.setText(R.string.reader3_wait_unlock_now)
                                binding.tvWaitFree.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                                confirm()
                            }
                        }
                    } else {
                        activityRef.get()?.showProgress()
                        // Any exception thrown by dismiss is swallowed, in both branches.
                        try {
                            if (isShowing) {
                                dismiss()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                // Drops the cached card, closes the popup and reloads the current chapter by its
                // index and chapterId.
                1224, 1225, 1226 -> {
                    activityRef.get()?.presenter?.bookDetail?.speedUpCard = null
                    try {
                        if (isShowing) {
                            dismiss()
                        }
                    } catch (e: Exception) {
                    }
                    currentChapter?.let { activityRef.get()?.reloadChapter(it.index, it.chapterId, true) }
                }

                else -> ToastHelper.showMessage(it.msg)
            }
        }
        // The toolbar's menu item and the action view of menu_hide both open the activity's more
        // menu.
        binding.includeToolbar.toolbar.setOnMenuItemClickListener {
            activityRef.get()?.showMoreMenu()
            true
        }
        // Taps on an item's action view go to that view, not to the menu item listener, so the
        // view gets its own handler.
        binding.includeToolbar.toolbar.menu?.findItem(R.id.menu_hide)?.actionView?.click {
            activityRef.get()?.showMoreMenu()
        }
        // Login is checked on the app-wide UserViewModel held in AppContext.viewModelStore, not on
        // the activity's store.
        binding.vConfirm.click {
            val userViewModel = ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            )[UserViewModel::class.java]
            if (userViewModel.isLogin()) {
                // In wait mode, until the card has cleared the wait, a tap spends a card instead
                // of unlocking.
                if (isWaitForFree && !isFreeWaitDone) {
                    binding.tvWaitFree.visibility = View.GONE
                    binding.pbLoading.visibility = View.VISIBLE
                    // The card dims to 0.3 alpha and back over 500 ms. The unlock waits for the
                    // card's result (accelerateResult), which calls confirm() once the wait ends.
                    animator = ObjectAnimator.ofFloat(binding.clWaitCard, View.ALPHA, 1f, .3f, 1f)
                        ?.apply {
                            duration = 500
                            interpolator = LinearInterpolator()
                            addListener(ComicsReaderWaitPayPopupResetAnimatorListener(this@ComicsReaderWaitPayPopup))
                        }
                    animator?.start()
                    val activity = activityRef.get()
                    // If the activity is gone, the animation still plays but no card request is
                    // sent.
                    if (activity != null)
                        currentChapter?.let { chapter ->
                            ViewModelProvider(
                                activity,
                                ViewModelProvider.NewInstanceFactory()
                            )[ChapterPayViewModel::class.java].useAccelerateCard(
                                mangaId,
                                chapter
                            )
                        }
                } else {
                    // Chapters with no wait, or a wait the card has already cleared, unlock
                    // directly.
                    confirm()
                }
            } else {
                // When the user is not logged in, a failure event is logged on 2.8.68 in wait mode
                // or on 2.8.55 otherwise, and its mdl and et are passed to the login screen.
                ToastHelper.showResource(R.string.reader3_wait_login_first)
                val activity = activityRef.get() ?: return@click
                val pageName = if (isWaitForFree) "2.8.68" else "2.8.55"
                val mangaName = activity.presenter?.bookDetail?.mangaName ?: ""
                val log = EventLog(
                    1,
                    pageName,
                    activity.preMdl,
                    activity.preMdlID,
                    p = "p14=${if (mangaId.isBlank()) "0" else mangaId}" +
                            "|||p16=${if (mangaName.isBlank()) "0" else mangaName}" +
                            "|||p18=comics|||p108=false|||p114=${currentChapter?.chapterIndex}"
                )
                SideWalkLog.logEvent(log)
                LoginActivity.start(
                    activity,
                    mdl = log.mdl,
                    et = log.et
                )
            }
        }
        // Logs the tap, then opens a help dialog with the book's remaining card count and
        // saveTime, using 0 when there is no card.
        binding.tvCardCount.click {
            val activity = activityRef.get() ?: return@click
            SideWalkLog.logEvent(EventLog(4, "2.8.99", activity.preMdl, activity.preMdlID))
            helpDialog =
                WaitAccelerateCardHelpDialog(
                    activity,
                    activity.presenter?.bookDetail?.speedUpCard?.bookCount ?: 0,
                    activity.presenter?.bookDetail?.speedUpCard?.saveTime ?: 0L
                ).apply {
                    try {
                        if (!isShowing) {
                            show()
                        }
                    } catch (e: Exception) {
                    }
                }
        }
        // Queues one more layout pass of clContent, to run after the work already queued.
        binding.clContent.post {
            binding.clContent.requestLayout()
        }
    }

    /**
     * Closes any open help dialog each time a dismiss listener is set, not when the popup itself
     * is dismissed.
     */
    override fun setOnDismissListener(onDismissListener: OnDismissListener?) {
        helpDialog?.apply {
            try {
                if (isShowing) {
                    dismiss()
                }
            } catch (e: Exception) {
            }
        }
        super.setOnDismissListener(onDismissListener)
    }

    /**
     * Shows progress and then requests the unlock; the result arrives through the unlockResult
     * observer. It returns before showing anything if the activity is gone.
     */
    private fun confirm() {
        val activity = activityRef.get() ?: return
        activity.showProgress()
        val chapter = currentChapter ?: return
        val viewModel =
            ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[ChapterPayViewModel::class.java]
        // Repeats the lookup on the same activity-scoped instance, and uses 0 when the activity
        // has been cleared.
        val state = activityRef.get()?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[ChapterPayViewModel::class.java].payState
        } ?: 0
        viewModel.unlockChapter(
            9,
            state > 0,
            mangaId,
            activity.presenter?.bookDetail?.mangaName ?: "",
            activity.presenter?.bookDetail?.isCreator() ?: false,
            chapter
        )
    }

    /**
     * Installs the popup toolbar as the activity's action bar, logs exposure events, resets the
     * per-chapter state and fills the views for either wait mode or unlock-now mode.
     */
    fun updateData(
        mangaId: String,
        chapter: ModelChapterDetail,
        bookDetail: ModelBookDetail?,
        isWaitForFree: Boolean
    ) {
        val activity = activityRef.get()
        if (activity != null) {
            activity.setSupportActionBar(binding.includeToolbar.toolbar)
            activity.supportActionBar?.show()
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.launch {
                // A sourceId of 0 or less falls back to the activity's sourceType, so a popup
                // built with 0 reports the activity's source.
                val source = if (sourceId > 0) {
                    sourceId
                } else {
                    activity.sourceType
                }
                SideWalkLog.logEvent(
                    EventLog(
                        4, "2.8.54", activity.preMdl, activity.preMdlID,
                        p = "p14=${if (mangaId.isBlank()) "0" else mangaId}" +
                                "|||p16=${
                                    if (bookDetail?.mangaName.isNullOrBlank()) "0" else bookDetail.mangaName
                                }" +
                                "|||p18=comics|||p114=${chapter.chapterIndex}|||p352=$source"
                    )
                )
            }
            // Logs the exposure on page 2.8.68 in wait mode and on 2.8.55 otherwise, both with
            // p108 set to "0".
            if (isWaitForFree) {
                SideWalkLog.logEvent(
                    EventLog(
                        2, "2.8.68", activity.preMdl, activity.preMdlID,
                        p = "p14=${if (mangaId.isBlank()) "0" else mangaId}" +
                                "|||p16=${
                                    if (bookDetail?.mangaName.isNullOrBlank()) "0" else bookDetail.mangaName
                                }" +
                                "|||p18=comics|||p108=${"0"}|||p114=${chapter.chapterIndex}"
                    )
                )
            } else {
                SideWalkLog.logEvent(
                    EventLog(
                        2, "2.8.55", activity.preMdl, activity.preMdlID,
                        p = "p14=${if (mangaId.isBlank()) "0" else mangaId}" +
                                "|||p16=${
                                    if (bookDetail?.mangaName.isNullOrBlank()) "0" else bookDetail.mangaName
                                }" +
                                "|||p18=comics|||p108=${"0"}|||p114=${chapter.chapterIndex}"
                    )
                )
            }
        }
        binding.rlContainer.setBackgroundResource(R.color.reader3_wait_bg)
        binding.includeToolbar.toolbar.setBackgroundColor(Color.TRANSPARENT)
        binding.includeToolbar.toolbar.setPadding(
            0,
            0,
            (8 * binding.root.context.resources.displayMetrics.density + 0.5f).toInt(),
            0
        )
        binding.includeToolbar.toolbar.setNavigationIcon(R.drawable.reader3_ic_back)
        this.mangaId = mangaId
        currentChapter = chapter
        this.isWaitForFree = isWaitForFree
        // Cleared so that a newly shown chapter starts over in the card flow.
        isFreeWaitDone = false
        binding.tvName.text = binding.tvName.context.getString(R.string.reader3_wait_chapter_name, chapter.cpNameInfo)
        binding.pbLoading.visibility = View.GONE
        binding.tvWaitFree.visibility = View.VISIBLE
        if (isWaitForFree) {
            binding.clWaitCard.setBackgroundResource(R.drawable.reader3_wait_card)
            binding.tvWaitFree.setText(R.string.reader3_wait_use_card)
            binding.ivWaitIcon.setImageResource(R.drawable.reader3_ic_wait)
            binding.tvWffTips.visibility = View.GONE
            binding.tvCardCount.visibility = View.VISIBLE
            // The quantity and the shown number both fall back to 0 when the book has no
            // speedUpCard.
            binding.tvCardCount.text = binding.tvCardCount.context.resources.getQuantityString(
                R.plurals.reader3_wait_card_count,
                bookDetail?.speedUpCard?.count ?: 0,
                bookDetail?.speedUpCard?.count ?: 0
            )
            binding.tvWaitFree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reader3_ic_wait, 0, 0, 0)
            // Counts down from the chapter's waitFreeTime, in milliseconds.
            showCountdown(chapter.waitFreeTime)
        } else {
            binding.clWaitCard.setBackgroundResource(R.drawable.reader3_wait_card_free)
            binding.ivWaitIcon.setImageResource(R.drawable.reader3_ic_wait)
            binding.tvWaitFree.setText(R.string.reader3_wait_unlock_now)

            val waitTip = binding.tvWffTips.context.getString(R.string.reader3_wait_tips)
            val waitSpannable = SpannableString(waitTip)
            // Applies the typeface to characters 0 to 11. The reader3_wait_tips string must be at
            // least 11 characters long in every locale, or setSpan throws.
            waitSpannable.setSpan(
                CustomTypefaceSpan(FontHelper.getTypeface(binding.tvWffTips.context, 2)),
                0,
                11,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvWffTips.visibility = View.VISIBLE
            binding.tvWffTips.text = waitSpannable

            binding.tvCardCount.visibility = View.GONE
            binding.tvWaitFree.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // A time of 0 shows the "available" text.
            showCountdown(0)
        }
    }

    /**
     * Takes a time in milliseconds. A value of 0 or less shows "available"; anything else shows
     * hours and minutes, rounded up to the next minute. Each branch also sets the text color of
     * tvContent as a side effect.
     */
    fun showCountdown(time: Long) {
        val countDown = if (time <= 0) {
            binding.tvContent.context.getString(R.string.available)
                .apply {
                    binding.tvContent.setTextColor(
                        ContextCompat.getColor(
                            binding.tvContent.context,
                            R.color.reader3_wait_highlight
                        )
                    )
                }
        } else {
            val total = time / 1000
            // Adds one minute, so 125,000 ms (125 s) shows 3 minutes, and anything under 60 s
            // shows 1 minute.
            var needMinute = total / 60 + 1
            val needHour = needMinute / 60
            // 3,600,000 ms gives 3600 s, then 61 minutes, then 1 hour and 1 minute; 3540 s gives
            // 60 minutes, then 1 hour and 0, so the minute part is dropped.
            needMinute %= 60
            val hourStr = if (needHour > 0) {
                binding.tvContent.context.getString(R.string.reader3_wait_hours, needHour)
            } else {
                ""
            }
            val minuteStr = if (needMinute > 0) {
                binding.tvContent.context.getString(R.string.reader3_wait_minutes, needMinute)
            } else {
                ""
            }
            (if (hourStr.isBlank()) minuteStr else "$hourStr $minuteStr").apply {
                binding.tvContent.setTextColor(
                    ContextCompat.getColor(
                        binding.tvContent.context,
                        R.color.reader3_wait_countdown
                    )
                )
            }
        }
        // The countdown text is placed into one of two format strings, chosen by whether any time
        // remains.
        val contentSb =
            SpannableString(
                binding.tvContent.context.getString(
                    if (time <= 0) {
                        R.string.reader3_wait_free_now
                    } else {
                        R.string.reader3_wait_free_in
                    }, countDown
                )
            )
        // Highlights the countdown where it appears in the formatted string; the span is skipped
        // when the translation does not contain it.
        val esIndex = contentSb.indexOf(countDown)
        if (esIndex >= 0) {
            contentSb.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        binding.tvContent.context,
                        R.color.reader3_wait_highlight
                    )
                ),
                esIndex,
                esIndex + countDown.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        binding.tvContent.text = contentSb
    }
}
