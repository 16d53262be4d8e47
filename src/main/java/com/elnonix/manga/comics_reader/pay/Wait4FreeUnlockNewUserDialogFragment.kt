/*
 * Shows a bottom-anchored dialog that cannot be cancelled by the user, shown over
 * ComicsReaderActivity, offering to unlock a chapter for free after a waiting period. The
 * companion show puts the chapter and an experiment id into the arguments. showUnlockInfo reads
 * them back, shows the wait time with its number highlighted and subscribes to payResult on the
 * activity-scoped ComicsPayViewModel. Tapping unlock either sends a logged-out user to login or
 * asks that view model for a pay request, while close hands the chapter back to the activity.
 * Dismissal replaces payResult with a new LiveData, and each shown user action is reported through
 * SideWalkLog.
 */
package com.elnonix.manga.comics_reader.pay

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.databinding.FragmentWait4freeUnlockBinding
import repository.PayRepository
import base.BaseBindingDialogFragment
import listener.ViewClickListener
import kotlin.math.ceil
import unnamed.AppContext
import com.beldelio.eventlog.SideWalkLog

class Wait4FreeUnlockNewUserDialogFragment : BaseBindingDialogFragment<FragmentWait4freeUnlockBinding>(FragmentWait4freeUnlockBinding::inflate) {

    /**
     * Filled from the arguments in showUnlockInfo and null before that; the click handlers skip
     * chapter-specific work while it is null.
     */
    var chapter: ModelChapterDetail? = null
    /**
     * Zero when no experiment id was passed; logWaitForFreeUnlock then works the id out itself.
     */
    var payPopupExperimentId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialogView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Anchors the dialog window to the bottom at full width; the edited attributes are
        // assigned back so the window takes the changed values.
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
            dialog?.window?.attributes = this
        }
        // Back presses and outside touches cannot close the dialog, so the close button is the
        // user's only way to dismiss it.
        dialog?.setCancelable(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun showUnlockInfo() {
        chapter = arguments?.getSerializable("chapter") as? ModelChapterDetail
        payPopupExperimentId = arguments?.getInt("payPopupExperimentId") ?: 0
        // Without a chapter there is nothing to show, so the dialog closes itself.
        if (chapter == null) {
            dismissAllowingStateLoss()
        } else {
            // Re-enabled here because the unlock click disables it while a pay request is in
            // flight.
            binding?.unlock?.isEnabled = true
            // waitFreeBorrowTime is in milliseconds. Example: 5,400,000 ms gives 1.5 hours,
            // rounded up to 2, so the hour plural is used with 2.
            val hours = chapter!!.waitFreeBorrowTime / 3600000.0
            var number = ceil(hours).toInt()
            var content: String
            if (hours >= 1) {
                content =
                    resources.getQuantityString(R.plurals.wait_for_free_unlock_hour, ceil(hours).toInt(), ceil(hours).toInt())
            } else {
                // Below one hour the minutes are rounded up instead: 1,800,000 ms gives 30, and
                // 90,000 ms gives 1.5, rounded up to 2.
                number = ceil(chapter!!.waitFreeBorrowTime / 60000.0).toInt()
                content = resources.getQuantityString(R.plurals.wait_for_free_unlock_min, number, number)
            }
            val tip = getString(R.string.wait_for_free_unlock_info, content)
            val spanTip = SpannableString(tip)
            val checkCoinsText = content
            // Highlights only as many characters as the number has digits, starting where the
            // wait-time text begins in the full tip; for 30 that is two characters.
            val start = tip.indexOf(checkCoinsText)
            val end = start + number.toString().length
            spanTip.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        AppContext.application(),
                        R.color.colorAccent
                    )
                ), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            binding?.info?.text = spanTip
            val activity = activity as? ComicsReaderActivity
            if (activity != null) {
                // The event is logged only when the presenter has manga info, but the pay observer
                // below is registered either way.
                activity.presenter?.mangaInfo?.let { mangaInfo ->
                    val params =
                        StringBuilder("p14=").append(mangaInfo.mangaId())
                            .append("|||p16=").append(mangaInfo.mangaName())
                            .append("|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=")
                            .append(if (mangaInfo.isOngoing()) "Ongoing" else "Completed")
                            .append("|||p395=true|||p114=").append(chapter?.chapterIndex ?: 0)
                    SideWalkLog.logEvent(EventLog(4, "2.8.54", activity.pageName, activity.sourceName, et = params.toString()))
                }
                // The view model is scoped to the activity, so the fragment and the activity share
                // payResult; using this fragment as lifecycle owner stops delivery once the
                // fragment is destroyed.
                ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(
                    ComicsPayViewModel::class.java
                ).payResult.observe(this, PayResultObserver(this, activity, checkCoinsText))
            }
        }
    }

    override fun setListeners() {
        binding?.close?.let { close ->
            close.setOnClickListener(ViewClickListener({ _: ImageView ->
                dismissAllowingStateLoss()
                if (chapter != null) {
                    val activity = activity as? ComicsReaderActivity
                    if (activity != null) {
                        activity.unlockChapter(chapter!!)
                        SideWalkLog.logEvent(EventLog(1, "2.8.56", activity.pageName, activity.sourceName))
                    }
                }
            }, close))
        }
        binding?.unlock?.let { unlock ->
            unlock.setOnClickListener(ViewClickListener({ view: CustomTextView ->
                if (!ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.app)).get(
                        UserViewModel::class.java).isLogin()
                ) {
                    ToastHelper.show(R.string.login_dialog_tips_self)
                    val activity = activity as? ComicsReaderActivity
                    if (activity != null) {
                        val logParams = "p14=${activity.presenter?.mangaInfo?.mangaId()?:""}|||p16=${activity.presenter?.mangaInfo?.mangaName()?:""}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=${if (activity.presenter?.mangaInfo?.isOngoing() == true) "Ongoing" else "Completed"}|||p395=true|||p114=${chapter?.chapterIndex?:0}"
                        val log = EventLog(1, "2.8.55", activity.pageName, activity.sourceName, et = logParams)
                        SideWalkLog.logEvent(log)
                        // The login screen receives the same mdl and et that were just logged, so
                        // it carries this event's context.
                        LoginActivity.startLogin(
                            activity,
                            mdl = log.mdl,
                            el = log.et
                        )
                    }
                } else {
                    val activity = activity as? ComicsReaderActivity
                    if (activity != null) {
                        if (chapter != null) {
                            activity.showLoading()
                            // Disabled to block repeated taps until showUnlockInfo enables it
                            // again.
                            view.isEnabled = false
                            // Starts the pay request through the shared view model; the outcome
                            // arrives on payResult and is handled by the observer registered in
                            // showUnlockInfo.
                            ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(
                                ComicsPayViewModel::class.java
                            ).requestPay(
                                9,
                                false,
                                activity.presenter?.mangaInfo?.mangaId() ?: "",
                                activity.presenter?.mangaInfo?.mangaName() ?: "",
                                activity.presenter?.mangaInfo?.isWaitForFree() == true,
                                chapter!!
                            )
                        }
                        // The tap is logged even when chapter is null and no request was made.
                        val logParams = "p14=${activity.presenter?.mangaInfo?.mangaId()?:""}|||p16=${activity.presenter?.mangaInfo?.mangaName()?:""}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=${if (activity.presenter?.mangaInfo?.isOngoing() == true) "Ongoing" else "Completed"}|||p395=true|||p114=${chapter?.chapterIndex?:0}"
                        SideWalkLog.logEvent(EventLog(1, "2.8.55", activity.pageName, activity.sourceName, et = logParams))
                    }
                }
            }, unlock))
        }
    }

    override fun onStart() {
        super.onStart()
        // Applies the full-width, wrap-content size again once the window is shown; in
        // onCreateView the window may still be null, which the safe calls there allow for.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        val activity = activity as? ComicsReaderActivity
        if (activity != null) {
            // A fresh MutableLiveData keeps a later dialog that observes payResult from at once
            // receiving this dialog's last value, which LiveData would otherwise replay to a new
            // observer.
            ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(
                ComicsPayViewModel::class.java
            ).payResult = MutableLiveData()
            // Tells the activity that this dialog is no longer showing.
            activity.setDialogShowing(false)
        }
        super.onDismiss(dialog)
    }

    /**
     * Left empty, so nothing is released through this hook.
     */
    override fun releaseBinding() {
        // no-op
    }

    /**
     * Logs the wait-for-free unlock event together with the pay popup experiment group.
     */
    suspend fun logWaitForFreeUnlock(
        activity: ComicsReaderActivity,
        mangaId: String,
        mangaName: String,
        isOngoing: Boolean,
        isWaitForFree: Boolean,
        creatorBook: Boolean
    ) {
        // A positive id from the arguments is used as is. Otherwise the id comes from
        // PayRepository.queryBalance, fed with a count read from the chapter database (0 when that
        // is null) and the app's experiment group.
        val bId = if (payPopupExperimentId > 0) {
            payPopupExperimentId
        } else {
            val bRatio = AppDatabase.database.chapterDao().getChapterCount("2.68.20") ?: 0
            PayRepository.queryBalance(bRatio, BaseApp.app.experimentGroup())
        }
        // Fields are joined with |||; p537 is 2 for a creator book and 1 otherwise.
        val logParams = "" +
                "p60=Wait free|||" +
                "p62=0|||" +
                "p14=${mangaId}|||" +
                "p16=${mangaName}|||" +
                "p18=comics|||" +
                "p20=0|||" +
                "p22=0|||" +
                "p56=0|||" +
                "p58=0|||" +
                "p100=${if (isOngoing) "Ongoing" else "Completed"}|||" +
                "p366=1|||" +
                "p352=${bId}|||" +
                "p395=$isWaitForFree|||" +
                "p537=${if (creatorBook) 2 else 1}"
        SideWalkLog.logEvent(EventLog(2, "2.68.20", activity.pageName, activity.sourceName, et = logParams))
    }

    companion object {
        /**
         * The argument keys written here must match those read in showUnlockInfo.
         */
        fun show(fm: FragmentManager, chapter: ModelChapterDetail, payPopupExperimentId: Int) {
            val fragment = Wait4FreeUnlockNewUserDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("chapter", chapter)
                    putInt("payPopupExperimentId", payPopupExperimentId)
                }
            }
            if (!fragment.isAdded) {
                fragment.show(fm, "wait_for_free_unlock")
            }
        }
    }
}
