/*
 * A popup laid over the comics reader offers a rewarded ad and shows either how many of five daily
 * ads are left or a countdown to the next reset. updateUI must run first: it stores the chapter
 * and manga id, logs an exposure event, creates the presenter's watch state if needed and fills in
 * the count text or starts a timer. Tapping the action calls showAdReward, which asks the
 * activity-scoped ComicsPayViewModel to pay. The adState observer set up in init counts a reward,
 * saves it and logs it, then resetAd restores the button. pendingAd and the button text and alpha
 * are shared between these steps.
 */
package com.elnonix.manga.comics_reader.retention

import com.elnonix.manga.databinding.ActivityComicsReaderBinding
import ad.PopupAdRetentionBinding
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.util.EventParamHelper
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import unnamed.ComicFlagRecord as AdWatchState
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import unnamed.AppContext as AppContextProvider
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.constant.RewardConstant
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.SimpleCountDownTimer
import com.elnonix.manga.util.logChapterAdEvent
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.view.DialogHelper.DialogCallback as ConfirmListener
import unnamed.ToastUtil
import util.TimeUtil

class AdRetentionPopup(context: ComicsReaderActivity) : PopupWindow() {

    private val binding = PopupAdRetentionBinding.inflate(LayoutInflater.from(context))
    private val activityRef = WeakReference(context)

    private var chapterDetail: ModelChapterDetail? = null
    private var mangaId = ""
    private var pendingAd = false
    private var countDownTimer: PopupCountDownTimer? = null

    init {
        contentView = binding.root
        // The height is taken from the reader's list once here, so the popup covers that area and
        // not the whole window.
        height = context.binding.rvContent.height
        width = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.black_CC))
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            // On every layout pass except on API level 24, the size is applied again, with -1
            // keeping the current width and the height following the list.
            context.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener {
                update(-1, context.binding.rvContent.height)
            }
        }

        // Both this observer and showAdReward use the view model from the same provider on the
        // activity, so results of requests made here arrive here. The observer is tied to the
        // activity's lifecycle.
        ViewModelProvider(context, ViewModelProvider.NewInstanceFactory())
            .get(ComicsPayViewModel::class.java).adState.observe(context) { result ->
                val isRewarded = result == true
                val chapterDetail = chapterDetail
                // A reward counts only when the value is exactly true and a chapter is set. Null
                // or false values still reach resetAd below.
                if (isRewarded && chapterDetail != null) {
                    context.presenter?.adWatchState?.let { flag ->
                        flag.watchCount += 1
                        context.launch(Dispatchers.IO) {
                            context.loadWatchRecord(flag)
                        }
                    }
                    context.launch(Dispatchers.IO) {
                        logAdEvent(
                            chapterDetail, "1", "2.0.18a", "2.0.29",
                            "2|101|${context.preMdl}|${context.preMdlID}|-|${chapterDetail.chapterId}",
                            "1"
                        )
                    }
                }
                // This runs for every emitted value, so pendingAd is cleared and the button
                // restored after a failure too.
                resetAd(this, isRewarded)
            }

        binding.ivClose.click {
            dismiss()
        }

        binding.clAction.click {
            // Taps are ignored until updateUI has supplied a chapter, and while a request is still
            // waiting for its result.
            chapterDetail ?: return@click
            if (pendingAd) return@click
            pendingAd = true
            binding.tvAction.setText(R.string.loading)
            binding.clAction.alpha = 0.5f
            showAdReward()
        }
    }

    /**
     * The progress indicator is shown before the chapter check, so it appears even when the method
     * returns without a request.
     */
    private fun showAdReward() {
        val context = activityRef.get() ?: return
        context.showProgress()
        val chapterDetail = chapterDetail ?: return
        ViewModelProvider(context, ViewModelProvider.NewInstanceFactory())
            .get(ComicsPayViewModel::class.java)
            .pay(
                5,
                false,
                mangaId,
                context.presenter?.bookDetail?.mangaName ?: "",
                context.presenter?.bookDetail?.isCreator() == true,
                chapterDetail,
                false
            )
    }

    /**
     * The fields are stored before the weak activity reference is checked, so a later tap can
     * still use them.
     */
    fun updateUI(
        mangaId: String,
        chapterDetail: ModelChapterDetail?,
        bookInfo: ModelBookDetail?
    ) {
        this.mangaId = mangaId
        this.chapterDetail = chapterDetail
        ImageLoader.loadImage(binding.ivCover, bookInfo?.mangaCover ?: "")
        val context = activityRef.get() ?: return
        if (bookInfo != null && chapterDetail != null) {
            context.launch {
                SideWalkLog.logEvent(
                    EventLog(
                        4,
                        "2.8.146",
                        context.preMdl,
                        context.preMdlID,
                        p = chapterDetail.run {
                            EventParamHelper.comicParams(
                                mangaId,
                                bookInfo.mangaName,
                                false
                            )
                        } + "|||p114=${chapterDetail.chapterId}"
                    )
                )
            }
        }
        context.launch(Dispatchers.IO) {
            context.presenter?.run {
                // The watch state is created lazily for this manga id when the presenter has none.
                if (adWatchState == null) {
                    adWatchState = AdWatchState(mangaId)
                }
            }
            context.presenter?.adWatchState?.let {
                // Ads left out of 5; when none are left, count down the wait time instead
                val countDown = (5 - it.watchCount).coerceAtLeast(0)
                if (countDown == 0) {
                    // The wait is measured from the last recorded time to the next reset. If it is
                    // not positive, the count text is left as it was.
                    val waitTime = TimeUtil.nextResetTime() - it.lastTime
                    if (waitTime > 0) {
                        withContext(Dispatchers.Main) {
                            binding.tvCount.text = AppContextProvider.get()
                                .getString(R.string.retention_reward_time, TimeUtil.formatTime(waitTime))
                            // Any running timer is cancelled first, so that only one timer updates
                            // the text.
                            countDownTimer?.cancel()
                            countDownTimer = null
                            if (waitTime > 0) {
                                countDownTimer = PopupCountDownTimer(this@AdRetentionPopup).apply { start(waitTime) }
                            }
                        }
                    }
                } else {
                    val text = "$countDown/5"
                    withContext(Dispatchers.Main) {
                        binding.tvCount.text = AppContextProvider.get().getString(R.string.retention_pop_adsl, text)
                    }
                }
            }
        }
    }

    /**
     * The flag is inserted, and the row id returned by the insert is written into the presenter's
     * current state, which may be a different object from flag.
     */
    private suspend fun ComicsReaderActivity.loadWatchRecord(flag: AdWatchState) {
        presenter?.adWatchState?.let { state ->
            state.id = AppDatabase.db.comicsFlagDao().insert(flag)
        }
    }

    private suspend fun logAdEvent(
        bookInfo: ModelChapterDetail,
        isReward: String,
        dataSource: String,
        scene: String,
        preMdl: String,
        preMdlId: String,
    ) {
        // The activity may be gone. In that case the book detail is passed as null.
        val context = activityRef.get()
        logChapterAdEvent(
            bookInfo,
            context?.presenter?.bookDetail,
            isReward,
            dataSource,
            scene,
            1,
            preMdl,
            preMdlId
        )
    }

    /**
     * A dialog confirm starts the same ad request as the action button. Cancel does nothing.
     */
    private class AdCallback(private val popup: AdRetentionPopup) : ConfirmListener {

        override fun confirm() {
            popup.showAdReward()
        }

        override fun cancel() {
        }
    }

    /**
     * A timer built with 0 is restarted with the real wait in updateUI, and each tick shows the
     * formatted remaining time.
     */
    private class PopupCountDownTimer(private val popup: AdRetentionPopup) : SimpleCountDownTimer(0L) {

        override fun onFinish() {
            // At the end of the wait, the count is set back to zero and the time to now. The
            // record is saved and the text is set to "0/5".
            val activity = popup.activityRef.get()
            activity?.launch(Dispatchers.IO) {
                val presenter = activity.presenter
                if (presenter?.adWatchState == null && presenter != null) {
                    presenter.adWatchState = AdWatchState(popup.mangaId)
                }
                activity.presenter?.adWatchState?.let { state ->
                    state.watchCount = 0
                    state.lastTime = System.currentTimeMillis()
                    popup.run { activity.loadWatchRecord(state) }
                    withContext(Dispatchers.Main) {
                        popup.binding.tvCount.text =
                            AppContextProvider.get().getString(R.string.retention_pop_adsl, "0/5")
                    }
                }
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            popup.binding.tvCount.text =
                AppContextProvider.get().getString(R.string.retention_reward_time, TimeUtil.formatTime(millisUntilFinished))
        }
    }

    companion object {
        /**
         * The success or failure toast appears only when this popup started the request. Clearing
         * pendingAd and restoring the button happen for every result.
         */
        fun resetAd(popup: AdRetentionPopup, isRewarded: Boolean) {
            if (popup.pendingAd) {
                if (!isRewarded) ToastUtil.show(R.string.status_failed)
                if (isRewarded) ToastUtil.show(R.string.successfully)
            }
            popup.pendingAd = false
            val iBinding = popup.binding
            iBinding.tvAction.setText(R.string.earn_reward)
            iBinding.clAction.alpha = 1f
            // A refresh of the reward data follows only when the current chapter's isPay flag is
            // true.
            if (popup.chapterDetail?.isPay == true)
                RewardConstant.refresh()
        }
    }
}
