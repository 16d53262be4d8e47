/*
 * Shows a bottom sheet that lets the user spend a wait-time accelerate card on a manga, posts the
 * request and animates the wait progress bar toward the new remaining time. The host activity is
 * held weakly, and its type decides two things: the title and button text, and which screen state
 * is updated after a use. A ComicsReaderActivity gets its ComicsPayViewModel countdown restarted
 * and its book-detail card counts lowered, while a DetailActivity gets its DetailViewModel card
 * LiveData refreshed. The host keeps the bar current through updateCountdown; while the post-use
 * animation runs, isAnimating makes those calls skip drawing. UseCardCallback parses the response
 * and switches to the main dispatcher for every view change.
 */
package com.elnonix.manga.comics_reader.pay

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.squareup.moshi.JsonClass
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.detail.DetailViewModel
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.http.HttpApiBuilder
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import com.elnonix.manga.databinding.PopupWaitAccelerateCardUseBinding
import unnamed.DensityUtils
import unnamed.DateUtils2
import org.greenrobot.eventbus.EventBus
import unnamed.ToastUtils
import unnamed.ViewUtils

/**
 * The host must be a BaseActivity, which supplies launch and hideProgress. Only
 * ComicsReaderActivity and DetailActivity hosts get tailored text and follow-up updates; for any
 * other host the title and button keep their inflated text.
 */
class WaitAccelerateCardUseDialog(activity: BaseActivity<*>) :
    Dialog(activity, R.style.dlg_bottom) {
    /**
     * Held weakly so a dialog that outlives its activity does not keep it alive. Each use goes
     * through get(), and the work is skipped when that returns null.
     */
    @JvmField
    val activityRef = WeakReference<BaseActivity<*>>(activity)
    /**
     * Inflated when the dialog is built, so updateCountdown and the callback can reach the views;
     * onCreate later sets the root as the content view.
     */
    val binding =
        PopupWaitAccelerateCardUseBinding.inflate(
            LayoutInflater.from(
                activity
            )
        )
    /**
     * Sent as the mangaId request parameter; when it is null the parameter is left out of the
     * request.
     */
    var mangaId: String? = ""
    var chapterId: String? = ""
    /**
     * Lowered by one on each successful use. If either this or availableChances is zero or less
     * after an animation that leaves time remaining, the dialog closes itself.
     */
    var cardCount: Int = 0
    /**
     * Also the quantity and the displayed number of the plural "available chances" label that is
     * rebuilt after each use.
     */
    var availableChances: Int = 0
    private var isAnimating = false
    /**
     * Full wait in milliseconds, 86,400,000 (24 hours) until updateCountdown replaces it. The
     * success path subtracts the returned remaining time from it to get the bar's target value.
     */
    var waitTotalTime = 24 * 60 * 60 * 1000L
    /**
     * Registered on ComicsPayViewModel.payResult in onCreate, but only for reader hosts. Each
     * emitted chapter logs a "Wait free" chapter event on the IO dispatcher.
     */
    private val unlockObserver = Observer<ModelChapterDetail> { chapterDetail ->
        (activityRef.get() as? ComicsReaderActivity)?.apply {
            launch(Dispatchers.IO) {
                logWaitFreeEvent(chapterDetail, this@apply)
            }
        }
    }

    companion object {
        /**
         * Sent as the index parameter of every use request.
         */
        const val defaultIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are ignored, so the dialog closes only through the close
        // icon or through code.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val rootView = binding.root
        val tvTitle = binding.tvTitle
        val tvConfirm = binding.tvConfirm
        // Full screen width; WRAP_CONTENT for the height.
        setContentView(
            rootView, ViewGroup.LayoutParams(
                DensityUtils.getScreenWidth(context),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        window?.setGravity(Gravity.BOTTOM)

        // Reader hosts get the unlock wording in capitals; detail hosts get the skip wording in
        // normal case.
        if (activityRef.get() is ComicsReaderActivity) {
            tvTitle.text = context.getString(R.string.wait_accelerate_card_unlock_title)
            tvConfirm.text = context.getString(R.string.unlock)
            tvConfirm.isAllCaps = true
        } else if (activityRef.get() is DetailActivity) {
            tvTitle.text = context.getString(R.string.wait_accelerate_card_skip_title)
            tvConfirm.text = context.getString(R.string.skip)
            tvConfirm.isAllCaps = false
        }
        ViewUtils.click({
            dismiss()
        }, binding.ivClose)
        ViewUtils.click({
            // Disabled before posting so repeated taps cannot start a second request. The failure
            // path, the remaining-time path and useCardSuccess re-enable it.
            tvConfirm.isEnabled = false
            useCard()
        }, tvConfirm)
        // The ViewModel is scoped to the activity, so this is the same ComicsPayViewModel instance
        // the success path later calls startCountDown on.
        if (activityRef.get() is ComicsReaderActivity) {
            (activityRef.get() as? ComicsReaderActivity)?.let { activity ->
                ViewModelProvider(
                    activity,
                    ViewModelProvider.NewInstanceFactory()
                ).get(ComicsPayViewModel::class.java).let {
                    it.payResult.observe(activity, unlockObserver)
                }
            }
        }
    }

    /**
     * Passes the chapter together with the reader's book detail, preMdl and preMdlID. It runs
     * inside the IO coroutine started by unlockObserver.
     */
    private suspend fun logWaitFreeEvent(chapter: ModelChapterDetail, activity: ComicsReaderActivity) {
        logChapterEvent(
            chapter,
            activity.presenter?.bookDetail,
            "Wait free",
            "0",
            "0",
            1,
            activity.preMdl,
            activity.preMdlID
        )
    }

    /**
     * Posts from the activity's IO coroutine; nothing is sent if the activity is gone.
     * UseCardCallback receives the response and holds this dialog strongly until the request ends.
     */
    private fun useCard() {
        activityRef.get()?.launch(Dispatchers.IO) {
            val groupIds = ArrayList<Any>()
            HttpApiBuilder("api/new/speedupcard/pay")
                .apply {
                    mangaId?.let { params["mangaId"] = it }
                    // Every request sends the literal "0" as the chapter parameter and an empty
                    // list as groupIds.
                    params["chapterId"] = "0"
                    params["index"] = defaultIndex
                    params["groupIds"] = groupIds
                    callback = UseCardCallback(this@WaitAccelerateCardUseDialog)
                }
                .post()
        }
    }

    private fun checkComicsReader() {
        if (activityRef.get() is ComicsReaderActivity) {
            activityRef.get()
        }
    }

    /**
     * The host calls this with milliseconds left and the full wait. While the success animation
     * runs, only totalTime is stored, so the call cannot fight the ValueAnimator. A leftTime of
     * zero or less closes a showing dialog instead of drawing.
     */
    fun updateCountdown(leftTime: Long, totalTime: Long) {
        waitTotalTime = totalTime
        if (!isAnimating) {
            if (leftTime > 0) {
                binding.tvLeftTime.text = DateUtils2.formatLeftTime(leftTime)
                // Progress is the elapsed time, raised to a tenth of max so the bar never looks
                // empty. Example: total 86,400,000 and left 84,000,000 give 2,400,000 elapsed;
                // 24,000,000 < 86,400,000, so progress becomes 8,640,000. With 10,000,000 left,
                // 76,400,000 is shown as is. toInt keeps this exact only while totalTime fits in
                // an Int.
                binding.pbWaitFree.let { progressBar ->
                    progressBar.max = totalTime.toInt()
                    (totalTime - leftTime).toInt().let {
                        // keep at least a tenth of the bar filled
                        if (it.toLong() * 10 < progressBar.max) {
                            progressBar.progress = progressBar.max / 10
                        } else {
                            progressBar.progress = it
                        }
                    }
                }
            } else {
                if (isShowing) {
                    ViewUtils.dismissSafely(this)
                    activityRef.get()
                }
            }
        }
    }

    /**
     * Reached when the returned remaining time is zero or less. It shows the available text and
     * closes the dialog after 500 ms on the main dispatcher, but clears isAnimating and re-enables
     * the button at once.
     */
    private fun useCardSuccess() {
        binding.tvLeftTime.setText(R.string.available)
        activityRef.get()?.launch(Dispatchers.Main) {
            delay(500)
            ViewUtils.dismissSafely(this@WaitAccelerateCardUseDialog)
        }
        isAnimating = false
        binding.tvConfirm.isEnabled = true
    }

    /**
     * Parsed with Moshi's generated adapter. waitFreeTime is the remaining wait after the card is
     * applied, in the same unit as waitTotalTime; code and msg come from APIModel.
     */
    @JsonClass(generateAdapter = true)
    data class ModelUseResult(
        var waitFreeTime: Long
    ) : APIModel()

    /**
     * A plain nested class, so it reaches the dialog only through the reference passed in.
     */
    private class UseCardCallback(val dialog: WaitAccelerateCardUseDialog) :
        ApiResultCode() {
        /**
         * Also called from success for any code it does not handle, with the server message or an
         * empty string. It re-enables the button so the user can try again.
         */
        override suspend fun failure(code: Int, msg: String, shouldCheckCode: Boolean) {
            withContext(Dispatchers.Main) {
                dialog.activityRef.get()?.hideProgress()
                ToastUtils.show(msg)
                dialog.binding.tvConfirm.isEnabled = true
            }
        }

        override suspend fun success(jsonString: String) {
            val result = fromJson<ModelUseResult>(jsonString)
            // Code 1000 is handled as a completed use. Codes 1224, 1225 and 1226 drop the card
            // from host state and close the dialog. Every other code goes to failure.
            when (result.code) {
                1000 -> {
                    withContext<Unit>(Dispatchers.Main) {
                        // Skips all view work if the activity has been collected.
                        val activity = dialog.activityRef.get() ?: return@withContext
                        // Set before the animation starts, so the host's regular updateCountdown
                        // calls leave the bar alone until the listener clears the flag.
                        dialog.isAnimating = true
                        activity.hideProgress()
                        val cardWaitTime = result.waitFreeTime
                        // The target uses the same tenth-of-max floor as updateCountdown. Example:
                        // waitTotalTime 86,400,000 and waitFreeTime 43,200,000 give 43,200,000,
                        // which is above 8,640,000, so the bar animates from its current progress
                        // to half over two seconds.
                        val finalProgress =
                            (dialog.waitTotalTime - cardWaitTime).toInt().let {
                                if (it.toLong() * 10 < dialog.binding.pbWaitFree.max) {
                                    dialog.binding.pbWaitFree.max / 10
                                } else {
                                    it
                                }
                            }
                        ValueAnimator.ofInt(dialog.binding.pbWaitFree.progress, finalProgress).apply {
                            duration = 2000
                            interpolator = DecelerateInterpolator()
                            addUpdateListener {
                                dialog.binding.pbWaitFree.progress = it.animatedValue as Int
                            }
                        }.let { animator ->
                            dialog.cardCount--
                            dialog.availableChances--
                            val fullText =
                                dialog.context.resources.getQuantityString(
                                    R.plurals.available_chances,
                                    dialog.availableChances,
                                    dialog.availableChances
                                )
                            // The label is the plural string for the lowered chance count, and the
                            // first place that number appears in it is coloured green. Example:
                            // with 3 chances left and text "3 chances", indexOf returns 0 and the
                            // span covers 0 to 1. If the number is not in the text, no span is
                            // set.
                            val spannableString = SpannableString(fullText)
                            val startIndex =
                                fullText.indexOf(dialog.availableChances.toString(), 0, false)
                            if (startIndex >= 0) {
                                val colorSpan =
                                    ForegroundColorSpan(
                                        AppContext.get().getColor(R.color.green_0b8e)
                                    )
                                spannableString.setSpan(
                                    colorSpan,
                                    startIndex,
                                    startIndex + dialog.availableChances.toString().length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                            }
                            dialog.binding.tvAvailableLabel.text = spannableString
                            // The host is told the returned time right away, before the animation
                            // starts: the reader restarts its pay ViewModel countdown, and the
                            // detail screen refreshes its wait time.
                            dialog.activityRef.get()?.let {
                                when (it) {
                                    is ComicsReaderActivity -> {
                                        ViewModelProvider(
                                            it,
                                            ViewModelProvider.NewInstanceFactory()
                                        ).get(ComicsPayViewModel::class.java)
                                            .startCountDown(cardWaitTime)
                                    }

                                    is DetailActivity -> {
                                        it.refreshWaitFreeTime(cardWaitTime)
                                    }
                                }
                            }
                            // End and cancel run the same steps. updateCountdown is called while
                            // isAnimating is still true, so it only stores waitTotalTime and the
                            // bar keeps its animated value. A remaining time of zero or less then
                            // goes to useCardSuccess.
                            animator.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    dialog.updateCountdown(cardWaitTime, dialog.waitTotalTime)
                                    if (cardWaitTime <= 0) {
                                        dialog.useCardSuccess()
                                    } else {
                                        dialog.isAnimating = false
                                        dialog.binding.tvConfirm.isEnabled = true
                                        // With no cards or chances left, the dialog closes 500 ms
                                        // later, after the button has already been re-enabled.
                                        if (dialog.cardCount <= 0 || dialog.availableChances <= 0) {
                                            dialog.activityRef.get()?.launch(Dispatchers.Main) {
                                                delay(500)
                                                ViewUtils.dismissSafely(dialog)
                                                dialog.checkComicsReader()
                                            }
                                        }
                                    }
                                }

                                // Repeats the onAnimationEnd steps, so a cancelled animation
                                // leaves the flags and button in the same state as a finished one.
                                override fun onAnimationCancel(animation: Animator) {
                                    dialog.updateCountdown(cardWaitTime, dialog.waitTotalTime)
                                    if (cardWaitTime <= 0) {
                                        dialog.useCardSuccess()
                                    } else {
                                        dialog.isAnimating = false
                                        dialog.binding.tvConfirm.isEnabled = true
                                        if (dialog.cardCount <= 0 || dialog.availableChances <= 0) {
                                            dialog.activityRef.get()?.launch(Dispatchers.Main) {
                                                delay(500)
                                                ViewUtils.dismissSafely(dialog)
                                                dialog.checkComicsReader()
                                            }
                                        }
                                    }
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }
                            })
                            // Started after the label and host updates above; the host counters
                            // below change synchronously while it runs.
                            animator.start()

                            // Mirrors the use in local state. A missing count is treated as 1
                            // before it is lowered, so null becomes 0.
                            when (activity) {
                                is ComicsReaderActivity -> {
                                    // The reader's card is removed outright as soon as either its
                                    // count or its book count is zero or less.
                                    activity.presenter?.bookDetail?.speedUpCard?.let {
                                        it.count = (it.count ?: 1) - 1
                                        it.bookCount = (it.bookCount ?: 1) - 1
                                        if ((it.count ?: 0) <= 0 || (it.bookCount ?: 0) <= 0) {
                                            activity.presenter?.bookDetail?.speedUpCard = null
                                        }
                                    }
                                    // Set on every successful use in the reader, whether or not
                                    // the card remains.
                                    activity.shouldPostChange = true
                                }

                                is DetailActivity -> {
                                    ViewModelProvider(
                                        activity,
                                        ViewModelProvider.NewInstanceFactory()
                                    ).get(DetailViewModel::class.java).let { vm ->
                                        vm.waitFreeAccelerateCard?.let {
                                            // Unlike the reader, the detail screen keeps the card
                                            // object and hides it with show = false when either
                                            // count is zero or less. Example: count 2 and
                                            // bookCount 1 become 1 and 0, so the card stays but is
                                            // hidden.
                                            it.count = (it.count ?: 1) - 1
                                            it.bookCount = (it.bookCount ?: 1) - 1
                                            if ((it.count ?: 0) > 0) {
                                                if ((it.bookCount ?: 0) <= 0) {
                                                    it.show = false
                                                }
                                            } else {
                                                it.show = false
                                            }
                                            // While wait time remains, the updated card is posted;
                                            // otherwise a card model built with false is posted in
                                            // its place. postValue delivers the value to observers
                                            // later, on the main thread.
                                            if ((vm.waitFreeLeftTime.value ?: 0L) > 0) {
                                                vm.accelerateCardLive.postValue(it)
                                            } else {
                                                vm.accelerateCardLive.postValue(
                                                    ComicsPayViewModel.ModelWait4FreeAccelerateCard(false)
                                                )
                                            }
                                        }
                                    }
                                    // Logs the detail screen's use event with the activity's
                                    // preMdl and preMdlID.
                                    SideWalkLog.logEvent(
                                        EventLog(
                                            1,
                                            "2.5.36",
                                            activity.preMdl,
                                            activity.preMdlID
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                1224, 1225, 1226 -> {
                    withContext<Unit>(Dispatchers.Main) {
                        val activity = dialog.activityRef.get() ?: return@withContext
                        activity.hideProgress()
                        when (activity) {
                            is ComicsReaderActivity -> {
                                // For these codes the reader drops its card, while the detail
                                // screen nulls its card and posts the false card model.
                                activity.presenter?.bookDetail?.speedUpCard = null
                                dialog.checkComicsReader()
                            }

                            is DetailActivity -> {
                                ViewModelProvider(
                                    activity,
                                    ViewModelProvider.NewInstanceFactory()
                                ).get(DetailViewModel::class.java).run {
                                    waitFreeAccelerateCard = null
                                    accelerateCardLive.postValue(
                                        ComicsPayViewModel.ModelWait4FreeAccelerateCard(false)
                                    )
                                }
                            }
                        }
                        // Closes the dialog for any host, including hosts of neither kind; the
                        // button is not re-enabled on this path.
                        ViewUtils.dismissSafely(dialog)
                    }
                }

                else -> {
                    // Sends unrecognised codes through failure, so the toast and the button
                    // re-enable happen on the main thread.
                    failure(
                        result.code,
                        result.msg ?: "",
                        false
                    )
                }
            }
        }
    }
}
