/*
 * Shows a bottom sheet that offers to unlock one chapter through the wait-for-free path and then
 * reacts to the outcome of that purchase. init reads the chapter and the variation id from the
 * arguments, builds a message with the borrow time highlighted, and subscribes to payPkgResult on
 * the reader activity's ComicsPayViewModel. Confirm checks login and then calls pay on that same
 * view model; the observer handles only results for this chapter and branches on the result code.
 * Close sends the user to the regular pay popup. onDismiss clears payPkgResult and re-enables
 * scrolling, so a later observer does not receive this dialog's result.
 */
package com.elnonix.manga.comics_reader.pay

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.databinding.FragmentWait4freeUnlockBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseDialogFragment
import com.elnonix.manga.libbase.login.LoginActivity
import com.jalralin.libstyle.CustomTextView
import android.widget.ImageView
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlin.math.ceil
import com.elnonix.manga.comics_reader.ModelChapterDetail
import unnamed.AppContext
import ja.ClickListenerWrapper
import unnamed.ToastUtils
import unnamed.ResultInfo
import com.beldelio.eventlog.SideWalkLog

class Wait4FreeUnlockDialogFragment: BaseDialogFragment<FragmentWait4freeUnlockBinding>(FragmentWait4freeUnlockBinding::inflate) {

    private val binding get() = getBinding()
    private val lifecycleActivity get() = activity

    companion object

    private var chapter: ModelChapterDetail? = null
    /**
     * Read from the "variationId" argument in init. It is sent as p352 on the show, close and
     * confirm events, while the success event sends the app's primary variation instead.
     */
    private var wait4FreeVariationId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists, so the sheet spans the full width and its
        // height follows its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Pins the window to the bottom of the screen at full width.
        dialog?.window?.let { window ->
            window.attributes?.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.gravity = Gravity.BOTTOM
                dialog?.window?.attributes = it
            }
        }
        // The back key and outside touches do not close the sheet; it closes only through ivClose
        // or a handled pay result.
        dialog?.setCancelable(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun init() {
        // If there is no ModelChapterDetail under "chapter", the dialog dismisses and returns
        // before any view setup or observer registration.
        chapter = arguments?.getSerializable("chapter") as? ModelChapterDetail ?: kotlin.run {
            dismissAllowingStateLoss()
            return
        }
        // getInt gives 0 when the key is missing, so the variation id defaults to 0.
        wait4FreeVariationId = arguments?.getInt("variationId") ?: 0

        (lifecycleActivity as? BaseActivity<*>)?.run {
            SideWalkLog.logEvent(
                EventLog(
                    4, "2.8.54", preMdl, preMdlID,
                    p = "p352=$wait4FreeVariationId"
                )
            )
        }

        binding?.tvConfirm?.isEnabled = true
        binding?.tvTitle?.text = chapter?.nameInfo
        val time: String
        (chapter?.waitFreeBorrowTime ?: 1).toDouble().run {
            // The value is treated as milliseconds. For example, 5400000 gives 1.5 hours, which
            // ceil shows as 2 hours. 90000 gives 0.025 hours, so the minute branch shows ceil(1.5)
            // = 2 minutes. A null time falls back to 1 ms, which shows as 1 minute.
            val hour = this * 1.0 / (3600 * 1000)
            if (hour >= 1) {
                time = resources.getQuantityString(R.plurals.hours_of,
                    ceil(hour).toInt(), ceil(hour).toInt())
            } else {
                val minute = kotlin.math.ceil(this * 1.0 / (60 * 1000))
                time = resources.getQuantityString(R.plurals.minutes_of,
                    minute.toInt(), minute.toInt())
            }
        }
        getString(R.string.wait_for_free_unlock, time).let {
            val spanStr = SpannableString(it)
            // Colours the first occurrence of the time text inside the formatted message with
            // colorGradient.
            val start = it.indexOf(time)
            spanStr.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        AppContext.context(),
                        R.color.colorGradient
                    )
                ), start, start + time.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            binding?.tvContent?.text = spanStr
        }

        (lifecycleActivity as? ComicsReaderActivity)?.let { activity ->
            val vm = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
                .get(ComicsPayViewModel::class.java)
            // Uses the fragment as lifecycle owner. Results for other chapters, and the null that
            // onDismiss writes, fail the chapterId check and return early.
            vm.payPkgResult.observe(this, Observer<ResultInfo?> { result ->
                (result?.payload as? ComicsPayViewModel.ModelChapterWait4FreePayResult)
                    ?.takeIf { it.chapterId == chapter?.chapterId }
                    ?: return@Observer
                // Every matching result re-enables the button that the confirm click disabled and
                // hides the progress shown there.
                binding?.tvConfirm?.isEnabled = true
                activity.hideProgress()
                val detail = (result.payload as ComicsPayViewModel.ModelChapterWait4FreePayResult).result
                val params = activity.presenter
                // When the presenter or book detail is missing, the ids fall back to "0" and the
                // state falls back to ongoing for the success event.
                val comicsId = params?.bookDetail?.mangaId ?: "0"
                val chapterId = chapter?.chapterId ?: "0"
                val isOngoing = params?.bookDetail?.state ?: true
                val isSubscribed = vm.isAutoPay
                // On 1000 the user gets a success toast and event, then the dialog dismisses. On
                // 1101 and 1223 it dismisses and reports the scroll position. On 1200 it
                // dismisses, shows activity progress and toasts the message. Any other code only
                // toasts, leaving the dialog open with confirm enabled again.
                when (result.code) {
                    1000 -> {
                        ToastUtils.show(activity.getString(R.string.open_for_time,
                            time))
                        // The success event carries p366=1, the primary variation as p352 and
                        // vm.isAutoPay as p395.
                        SideWalkLog.logEvent(
                            EventLog(
                                2, "2.68.20", activity.preMdl, activity.preMdlID,
                                p = "p60=Wait free|||p62=$0|||p14=$comicsId" +
                                        "|||p16=$chapterId" +
                                        "|||p18=comics|||p20=0|||p22=0" +
                                        "|||p56=0|||p58=0" +
                                        "|||p100=${if (isOngoing) "Ongoing" else "Completed"}" +
                                        "|||p366=1" +
                                        "|||p352=${BaseApp.instance.getPrimaryVariation()}" +
                                        "|||p395=$isSubscribed"
                            )
                        )
                        dismissAllowingStateLoss()
                    }
                    1101 -> {
                        dismissAllowingStateLoss()
                        (lifecycleActivity as? ComicsReaderActivity)?.reportScrollPosition()
                    }
                    1200 -> {
                        dismissAllowingStateLoss()
                        (lifecycleActivity as? ComicsReaderActivity)?.showProgress()
                        ToastUtils.show(result.message)
                    }
                    1223 -> {
                        // The countdown starts from the waitFreeTime that the server detail just
                        // copied into chapter.
                        chapter?.waitFreeTime = detail.waitFreeTime
                        chapter?.let { vm.startCountDown(it.waitFreeTime) }
                        dismissAllowingStateLoss()
                        (lifecycleActivity as? ComicsReaderActivity)?.reportScrollPosition()
                    }
                    else -> {
                        ToastUtils.show(result.message)
                    }
                }
            })
        }
    }

    override fun setListener() {
        super.setListener()
        // Closing does not simply cancel: it dismisses, opens the pay popup for the same chapter
        // and logs 2.8.56.
        binding?.ivClose?.setOnClickListener(ClickListenerWrapper<ImageView> {
            dismissAllowingStateLoss()
            chapter?.let { chapter ->
                (lifecycleActivity as? ComicsReaderActivity)?.let { activity ->
                    activity.showPayPopup(chapter)
                    SideWalkLog.logEvent(
                        EventLog(
                            1, "2.8.56", activity.preMdl, activity.preMdlID,
                            p = "p352=$wait4FreeVariationId"
                        )
                    )
                }
            }
        })
        binding?.tvConfirm?.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            // Obtains UserViewModel from the owner in AppContext rather than from this activity,
            // so the login check uses that shared instance.
            val userViewModel = ViewModelProvider(
                AppContext.owner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java)
            // A logged-out user gets a toast and goes to LoginActivity. The mdl and et passed
            // there come from the same event that is logged. The method then returns without
            // paying.
            if (!userViewModel.isLogin()) {
                ToastUtils.showRes(R.string.no_login_tips)
                (lifecycleActivity as? ComicsReaderActivity)?.let {
                    val eventLog = EventLog(
                        1, "2.8.55", it.preMdl, it.preMdlID,
                        p = "p352=$wait4FreeVariationId"
                    )
                    LoginActivity.start(
                        it, mdl = eventLog.mdl,
                        et = eventLog.et
                    )
                    SideWalkLog.logEvent(eventLog)
                }
                return@ClickListenerWrapper
            }
            (lifecycleActivity as? ComicsReaderActivity)?.let { activity ->
                chapter?.let { chapter ->
                    activity.showProgress()
                    // it is the clicked confirm view. It stays disabled until the payPkgResult
                    // observer in init receives a result for this chapter.
                    it.isEnabled = false
                    val vm = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
                        .get(ComicsPayViewModel::class.java)
                    val params = activity.presenter
                    // Sends the pay request for this chapter, with empty id and name when the book
                    // detail is missing. The outcome arrives only through payPkgResult.
                    vm.pay(
                        9, false,
                        params?.bookDetail?.mangaId ?: "", params?.bookDetail?.mangaName ?: "",
                        params?.bookDetail?.isCreator() == true, chapter, false
                    )
                }
                // Logged whenever the host is a ComicsReaderActivity, even if chapter is null and
                // no request was sent.
                SideWalkLog.logEvent(
                    EventLog(
                        1, "2.8.55", activity.preMdl, activity.preMdlID,
                        p = "p352=$wait4FreeVariationId"
                    )
                )
            }
        })
    }

    /**
     * Has no cleanup: the observer is tied to this fragment's lifecycle, and the view model state
     * is cleared in onDismiss.
     */
    override fun destroy() {
    }

    override fun onDismiss(dialog: DialogInterface) {
        (lifecycleActivity as? ComicsReaderActivity)?.let {
            val vm = ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())
                .get(ComicsPayViewModel::class.java)
            // Clears the result so it is not delivered again to anything that observes
            // payPkgResult later.
            vm.payPkgResult.value = null
            it.setScrollEnabled(true)
        }
        // The base dismissal runs after the reader state has been reset.
        super.onDismiss(dialog)
    }
}
