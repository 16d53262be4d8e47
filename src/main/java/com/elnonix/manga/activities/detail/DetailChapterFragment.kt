/*
 * Shows a manga's chapter list in a bottom sheet and feeds a DetailChapterAdapter from the view
 * model of the host activity, which is either ComicsMultiDetailActivity (MultiDetailViewModel) or
 * DetailActivity (DetailViewModel). showChapters creates the fragment with an is_wait_free flag.
 * onCreateDialog reads that flag, binds the layout, then calls init to register LiveData observers
 * and setListener to wire clicks; both branch on the host type. For a DetailActivity host,
 * setWait4Free adds a wait-for-free overlay to the dialog window, and updateWaitFreeProgress keeps
 * its countdown text and progress bar current from waitFreeLeftTime. After each list update the
 * isWaitFree flag decides whether the list scrolls to the wait-free chapter or to the chapter
 * being read, and most user actions and data emissions also log an EventLog through SideWalkLog.
 */
package com.elnonix.manga.activities.detail

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.activities.pay.PremiumPayActivity2
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.databinding.FragmentDetailChaptersBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.view.ProxyBottomSheetDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import lib.manga.app.model.detail.ChapterItem
import unnamed.AppContext
import ja.ClickListenerWrapper
import lib.manga.app.util.OnItemClickListener
import com.elnonix.manga.libbase.util.RegionHelper
import lib.manga.app.util.helper.TimeHelper
import com.elnonix.manga.detail.DetailActivity
import com.beldelio.eventlog.SideWalkLog

/**
 * The binding is made in onCreateDialog and set as the dialog's content view. Every later view
 * access goes through the nullable binding, so anything that runs before binding exists has no
 * effect.
 */
class DetailChapterFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * Entry point for opening the sheet; isWaitFree defaults to false, which makes the list
         * scroll to the current-read chapter instead of the wait-free one.
         */
        fun showChapters(
            fragmentManager: FragmentManager,
            isWaitFree: Boolean = false
        ) {
            // A fragment already added under the "chapters" tag means a sheet is open, so a second
            // call returns early instead of stacking another sheet.
            val dialog = fragmentManager.findFragmentByTag("chapters")
            if (dialog != null && dialog.isAdded) {
                return
            }

            val f = DetailChapterFragment()
            f.arguments = Bundle().apply {
                putBoolean("is_wait_free", isWaitFree)
            }
            // This goes through the overridden show below, which also skips the transaction when
            // the manager's state is already saved.
            f.show(fragmentManager, "chapters")
        }
    }

    /**
     * There is one adapter per fragment instance; the observers in init push chapters, read state
     * and wait-free data into it, and the two scroll helpers read its indexes.
     */
    private val adapter = DetailChapterAdapter()

    /**
     * This is set only in onCreateDialog and only when the fragment has a context; every use goes
     * through a safe call, so it stays null and UI updates do nothing if that setup was skipped.
     */
    private var binding: FragmentDetailChaptersBinding? = null

    /**
     * This is the behaviour of the sheet's parent container. It is assigned after init and before
     * setListener, so the state callback in setListener is attached to a real behaviour.
     */
    private var mBehavior: BottomSheetBehavior<*>? = null

    /**
     * This holds the overlay inflated by setWait4Free, so the next enabled emission and dismiss
     * can detach it from whatever parent it was added to.
     */
    private var waitFreeView: View? = null
    /**
     * This points into the current overlay. updateWaitFreeProgress writes the countdown text here
     * and stays a no-op until an enabled waitFreeData emission has set it.
     */
    private var tvWaitFreeChapter: CustomTextView? = null
    /**
     * This is the overlay's progress bar. setWait4Free and updateWaitFreeProgress both set it on a
     * 0 to 100 scale.
     */
    private var pbWaitFree: ProgressBar? = null

    /**
     * This is read from arguments in onCreateDialog. When true, chapter emissions scroll to
     * adapter.waitFreeIndex; when false, current-read emissions scroll to
     * adapter.currentReadIndex.
     */
    private var isWaitFree: Boolean = false

    /**
     * Sets up the RecyclerView, then registers observers with the fragment as lifecycle owner, so
     * they stop when the fragment is destroyed. A host that is neither known activity gets only
     * the list setup and the subscription observer at the end.
     */
    private fun init() {
        binding?.run {
            rvChapters.layoutManager = LinearLayoutManager(root.context)
            rvChapters.adapter = adapter
        }
        when (val activity = lifecycleActivity) {
            is ComicsMultiDetailActivity -> {
                // Getting the view model with the activity as store returns the instance the
                // activity already uses, so the fragment observes the same LiveData the detail
                // screen fills.
                val mult =
                    ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(
                        MultiDetailViewModel::class.java
                    )
                // A successful emission with data updates the Premium label and status line and
                // logs events; a successful emission with null data changes nothing; a failed one
                // closes the sheet.
                mult.data.observe(this) {
                    if (it.isSuccess) {
                        it.data?.let { data ->
                            val aid = data.authorId ?: "0"
                            val isVipC = data.isPremium.toString()
                            val status = data.status ?: "0"
                            var pp = false
                            // The Premium label appears only when the comic is premium, the user
                            // is not a VIP, and RegionHelper does not report a free region. Only
                            // that case also logs the type-2 event below.
                            if (data.isPremium) {
                                // UserViewModel comes from the app-wide
                                // AppContext.appViewModelStore, so this fragment sees the same
                                // user state as other screens rather than a per-activity copy.
                                val userModel =
                                    ViewModelProvider(
                                        AppContext.appViewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                    )[UserViewModel::class.java]
                                if (!userModel.isVip() && !RegionHelper.isFreeRegion()) {
                                    pp = true
                                    binding?.tvPremium?.visibility = View.VISIBLE
                                    val prePage = activity.preMdl
                                    val preBlock = activity.preMdlID
                                    val log = StringBuilder().apply {
                                        append("p14=").append(data.mangaId ?: "0")
                                        append("|||p16=").append(aid)
                                        append("|||p18=comics")
                                        append("|||p20=")
                                        append(isVipC)
                                        append("|||p22=").append("0")
                                        append("|||p56=").append("0")
                                        append("|||p58=").append("0")
                                        append("|||p100=").append(status)
                                    }.toString()
                                    SideWalkLog.logEvent(
                                        EventLog(
                                            2,
                                            "2.61.11",
                                            prePage,
                                            preBlock,
                                            et = log
                                        )
                                    )
                                }
                            }
                            // pp is false in every case where the label was not shown, so each
                            // emission resets the label, including hiding one shown by an earlier
                            // emission.
                            if (!pp) {
                                binding?.tvPremium?.visibility = View.GONE
                            }
                            val statusC = data.updateTime
                            // Example: with updateTime and updateFrequency both blank, the status
                            // is shown alone. With only updateTime blank and frequency "Weekly",
                            // it reads "<status>, Weekly". With updateTime set, the formatted
                            // fbid_or_category string that takes frequency and time follows
                            // "<status>, ".
                            if (statusC.isNullOrBlank() && data.updateFrequency.isNullOrBlank()) {
                                binding?.tvStatus?.text = data.status
                            } else {
                                binding?.tvStatus?.text = StringBuilder().apply {
                                    append(data.status).append(", ")
                                    if (statusC.isNullOrBlank()) {
                                        append(data.updateFrequency)
                                    } else {
                                        append(
                                            getString(
                                                R.string.fbid_or_category,
                                                data.updateFrequency,
                                                data.updateTime
                                            )
                                        )
                                    }
                                }.toString()
                            }
                            // A type-4 event is logged on every successful emission, carrying the
                            // same parameter string as the premium event above.
                            val prePage = activity.preMdl
                            val preBlock = activity.preMdlID
                            val log = StringBuilder().apply {
                                append("p14=").append(data.mangaId ?: "0")
                                append("|||p16=").append(aid)
                                append("|||p18=comics")
                                append("|||p20=")
                                append(isVipC)
                                append("|||p22=").append("0")
                                append("|||p56=").append("0")
                                append("|||p58=").append("0")
                                append("|||p100=").append(status)
                            }.toString()
                            SideWalkLog.logEvent(
                                EventLog(
                                    4,
                                    "2.61.10",
                                    prePage,
                                    preBlock,
                                    et = log
                                )
                            )
                        }
                    } else {
                        dismiss()
                    }
                }

                // Each chapter-list emission replaces the adapter data. The wait-free scroll is
                // posted to the RecyclerView's queue so that it runs after this callback instead
                // of during it, when the new rows have been handed to the list.
                mult.chapterData?.observe(this) {
                    adapter.setData(it, true)
                    if (isWaitFree) {
                        binding?.rvChapters?.post {
                            this@DetailChapterFragment.turnToWait4Free()
                        }
                    }
                }
                // A null current chapter becomes id "0". The scroll fires only outside wait-free
                // mode, so each mode scrolls from exactly one of the two observers.
                mult.currentReadChapter?.observe(this) {
                    adapter.setCurrentReadChapterId(it?.chapterId ?: "0")
                    if (!isWaitFree) {
                        binding?.rvChapters?.post {
                            this@DetailChapterFragment.turnToCurrentRead()
                        }
                    }
                }
                // The read-chapter index is forwarded as is; the adapter uses it to mark chapters
                // already read.
                mult.readChapterIndex?.observe(this) {
                    adapter.setReadChapters(it)
                }
            }
            is DetailActivity -> {
                // The DetailActivity branch mirrors the one above, with these differences: the
                // premium event carries no parameter string, the manga id comes from
                // activity.mangaID, and wait-free data is observed.
                val mult =
                    ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(
                        DetailViewModel::class.java
                    )

                // As in the other branch, failure dismisses the sheet and success with null data
                // does nothing.
                mult.data.observe(this) {
                    if (it.isSuccess) {
                        it.data?.let { data ->
                            var isVipIcon = false
                            if (data.isPremium) {
                                val userModel =
                                    ViewModelProvider(
                                        AppContext.appViewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                    )[UserViewModel::class.java]
                                if (!userModel.isVip() && !RegionHelper.isFreeRegion()) {
                                    isVipIcon = true
                                    binding?.tvPremium?.visibility = View.VISIBLE
                                    val prePage = activity.preMdl
                                    val preBlock = activity.preMdlID
                                    SideWalkLog.logEvent(
                                        EventLog(
                                            2,
                                            "2.5.16",
                                            prePage,
                                            preBlock
                                        )
                                    )
                                }
                            }
                            if (!isVipIcon) {
                                binding?.tvPremium?.visibility = View.GONE
                            }
                            val statusC = data.updateTime
                            if (statusC.isNullOrBlank() && data.updateFrequency.isNullOrBlank()) {
                                binding?.tvStatus?.text = data.status
                            } else {
                                binding?.tvStatus?.text = StringBuilder().apply {
                                    append(data.status).append(", ")
                                    if (statusC.isNullOrBlank()) {
                                        append(data.updateFrequency)
                                    } else {
                                        append(
                                            getString(
                                                R.string.fbid_or_category,
                                                data.updateFrequency,
                                                data.updateTime
                                            )
                                        )
                                    }
                                }.toString()
                            }
                            // Unlike the multi-detail branch, this log adds p395 (the data's
                            // hasWaitFree) and p352 (the view model's variation id) to the
                            // parameter string.
                            val aid = data.authorId ?: "0"
                            val isVipC = data.isPremium.toString()
                            val status = data.status ?: "0"
                            val prePage = activity.preMdl
                            val preBlock = activity.preMdlID
                            val log = StringBuilder().apply {
                                append("p14=").append(activity.mangaID)
                                append("|||p16=").append(aid)
                                append("|||p18=comics")
                                append("|||p20=")
                                append(isVipC)
                                append("|||p22=").append("0")
                                append("|||p56=").append("0")
                                append("|||p58=").append("0")
                                append("|||p100=").append(status)
                                append("|||p395=").append(data.hasWaitFree)
                                append("|||p352=").append(mult.getWaitFreeVariationId())
                            }.toString()
                            SideWalkLog.logEvent(
                                EventLog(
                                    4,
                                    "2.5.15",
                                    prePage,
                                    preBlock,
                                    et = log
                                )
                            )
                        }
                    } else {
                        dismiss()
                    }
                }
                // setWait4Free builds the overlay views that updateWaitFreeProgress writes to.
                // Until an enabled waitFreeData emission arrives, tvWaitFreeChapter and pbWaitFree
                // are null and left-time updates have no visible effect.
                setWait4Free(mult, activity)
                mult.waitFreeLeftTime.observe(this) {
                    updateWaitFreeProgress(it)
                }

                mult.chapterData?.observe(this) {
                    // This passes false where the multi-detail branch passes true; both feed the
                    // same adapter.
                    adapter.setData(it, false)
                    if (isWaitFree) {
                        binding?.rvChapters?.post {
                            this@DetailChapterFragment.turnToWait4Free()
                        }
                    }
                }
                mult.currentReadChapter?.observe(this) {
                    adapter.setCurrentReadChapterId(it?.chapterId ?: "0")
                    if (!isWaitFree) {
                        binding?.rvChapters?.post {
                            this@DetailChapterFragment.turnToCurrentRead()
                        }
                    }
                }
                mult.readChapterIndex?.observe(this) {
                    adapter.setReadChapters(it)
                }
            }
        }
        // This runs for any host. A subscription type of 1 or 2 marks the user as plus in the
        // adapter, and any positive type hides the Premium label. Example: subType 3 hides the
        // label but does not set plus.
        val userModel =
            ViewModelProvider(
                AppContext.appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java]
        userModel.userSubInfo.observe(this) {
            val status = it.subType
            adapter.setUserIsPlus(status == 1 || status == 2)
            if (it.subType > 0) {
                binding?.tvPremium?.visibility = View.GONE
            }
        }
    }

    /**
     * Wires the sheet state callback and the click handlers for close, sort, Premium and chapter
     * rows. It needs binding, mBehavior and the host activity, which is why onCreateDialog calls
     * it last.
     */
    private fun setListener() {
        mBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The expanded sheet gets a plain white background; every other state, including
                // collapsed and dragging, gets the drawable background.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding?.vRoot?.setBackgroundResource(R.color.white)
                } else {
                    binding?.vRoot?.setBackgroundResource(R.drawable.bg_white_round_top_0)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        when (val activity = lifecycleActivity) {
            is ComicsMultiDetailActivity -> {
                binding?.run {
                    ivClose.setOnClickListener(ClickListenerWrapper<ImageView> {
                        dismiss()
                    })
                    // The previous animation is cleared so that a fast second tap restarts it. The
                    // icon turns 180 degrees about its centre over 300 ms, fillAfter keeps it at
                    // its end angle, and adapter.reverse flips the list order.
                    ivSort.setOnClickListener(ClickListenerWrapper<ImageView> { v ->
                        v.clearAnimation()
                        val rotateAnimation = RotateAnimation(
                            0f,
                            180f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        rotateAnimation.fillAfter = true
                        rotateAnimation.duration = 300
                        v.startAnimation(rotateAnimation)
                        adapter.reverse()

                        // The reverse above always happens; the log is sent only when the activity
                        // has a current detail.
                        val detail = activity.currentDetail
                        if (detail != null) {
                            val aid = detail.authorId ?: "0"
                            val isVipC = detail.isPremium.toString()
                            val status = detail.status ?: "0"
                            val log = StringBuilder().apply {
                                append("p14=").append(detail.mangaId)
                                append("|||p16=").append(aid)
                                append("|||p18=comics")
                                append("|||p20=")
                                append(isVipC)
                                append("|||p22=").append("0")
                                append("|||p56=").append("0")
                                append("|||p58=").append("0")
                                append("|||p100=").append(status)
                            }.toString()
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    "2.61.9",
                                    activity.preMdl,
                                    activity.preMdlID,
                                    et = log
                                )
                            )
                        }
                    })
                    // With a current detail, this builds one event, opens the pay screen with
                    // source 9 and that event's mdl and et, then logs it. Without a detail, the
                    // tap does nothing.
                    tvPremium.setOnClickListener(ClickListenerWrapper<CustomTextView> { v ->
                        val detail = activity.currentDetail
                        if (detail != null) {
                            val aid = detail.authorId ?: "0"
                            val isVipC = detail.isPremium.toString()
                            val status = detail.status ?: "0"
                            val log = StringBuilder().apply {
                                append("p14=").append(detail.mangaId)
                                append("|||p16=").append(aid)
                                append("|||p18=comics")
                                append("|||p20=")
                                append(isVipC)
                                append("|||p22=").append("0")
                                append("|||p56=").append("0")
                                append("|||p58=").append("0")
                                append("|||p100=").append(status)
                            }.toString()
                            val eventLog = EventLog(
                                1,
                                "2.61.11",
                                activity.preMdl,
                                activity.preMdlID,
                                et = log
                            )
                            PremiumPayActivity2.launch(
                                v.context,
                                9,
                                eventLog.mdl,
                                eventLog.et
                            )
                            SideWalkLog.logEvent(eventLog)
                        }
                    })
                }
                // A row tap opens the reader only when both the current detail and its mangaId
                // exist. The chapter id defaults to "0", and the sheet closes after the event is
                // logged.
                adapter.setOnItemClickListener(object : OnItemClickListener<ChapterItem> {
                    override fun onItemClick(item: ChapterItem, mdl: String, p: String) {
                        activity.currentDetail?.let { detail ->
                            detail.mangaId?.let { cid ->
                                val aid = detail.authorId ?: "0"
                                val isVipC = detail.isPremium.toString()
                                val status = detail.status ?: "0"
                                val log = StringBuilder().apply {
                                    append("p14=").append(cid)
                                    append("|||p16=").append(aid)
                                    append("|||p18=comics")
                                    append("|||p20=")
                                    append(isVipC)
                                    append("|||p22=").append("0")
                                    append("|||p56=").append("0")
                                    append("|||p58=").append("0")
                                    append("|||p100=").append(status)
                                }.toString()
                                val eventLog = EventLog(
                                    1,
                                    "2.61.12",
                                    activity.preMdl,
                                    activity.preMdlID,
                                    et = log
                                )
                                ComicsReaderActivity.launch(
                                    activity,
                                    cid,
                                    item.index,
                                    item.chapterId ?: "0",
                                    activity.sourceType,
                                    activity.sourceContent,
                                    mdl = eventLog.mdl,
                                    et = eventLog.et
                                )
                                SideWalkLog.logEvent(eventLog)
                                dismiss()
                            }
                        }
                    }
                })
            }
            is DetailActivity -> {
                binding?.run {
                    ivClose.setOnClickListener(ClickListenerWrapper<ImageView> {
                        dismiss()
                    })
                    // Same animation and reversal as the multi-detail branch, but the event is
                    // logged unconditionally and without a parameter string.
                    ivSort.setOnClickListener(ClickListenerWrapper<ImageView> { v ->
                        v.clearAnimation()
                        val rotateAnimation = RotateAnimation(
                            0f,
                            180f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        rotateAnimation.fillAfter = true
                        rotateAnimation.duration = 300
                        v.startAnimation(rotateAnimation)
                        adapter.reverse()
                        SideWalkLog.logEvent(
                            EventLog(
                                1,
                                "2.5.18",
                                activity.preMdl,
                                activity.preMdlID
                            )
                        )
                    })
                    // Unlike the multi-detail branch, this needs no detail data: it always opens
                    // the pay screen and logs the event.
                    tvPremium.setOnClickListener(ClickListenerWrapper<CustomTextView> { v ->
                        val eventLog = EventLog(
                            1,
                            "2.5.16",
                            activity.preMdl,
                            activity.preMdlID
                        )
                        PremiumPayActivity2.launch(
                            v.context,
                            9,
                            eventLog.mdl,
                            eventLog.et
                        )
                        SideWalkLog.logEvent(eventLog)
                    })
                }
                // The view model is read at tap time, so the log uses the latest data value. If no
                // data has arrived, author id, premium and status fall back to "0" and hasWaitFree
                // to false.
                adapter.setOnItemClickListener(object : OnItemClickListener<ChapterItem> {
                    override fun onItemClick(item: ChapterItem, mdl: String, p: String) {
                        val multi =
                            ViewModelProvider(
                                activity,
                                ViewModelProvider.NewInstanceFactory()
                            ).get(
                                DetailViewModel::class.java
                            )
                        val wlv = multi.getWaitFreeVariationId()

                        val multi2 =
                            ViewModelProvider(
                                activity,
                                ViewModelProvider.NewInstanceFactory()
                            ).get(
                                DetailViewModel::class.java
                            )
                        val data = multi2.data.value?.data

                        var aid = "0"
                        var isVipC = "0"
                        var status = "0"
                        var wlvv = false
                        data?.let { d ->
                            isVipC = d.isPremium.toString()
                            status = d.status ?: "0"
                            wlvv = d.hasWaitFree
                            aid = d.authorId ?: "0"
                        }
                        val prePage = activity.preMdl
                        val preBlock = activity.preMdlID
                        val log = StringBuilder().apply {
                            append("p14=").append(activity.mangaID)
                            append("|||p16=").append(aid)
                            append("|||p18=comics")
                            append("|||p20=")
                            append(isVipC)
                            append("|||p22=").append("0")
                            append("|||p56=").append("0")
                            append("|||p58=").append("0")
                            append("|||p100=").append(status)
                            append("|||p395=").append(wlvv)
                            append("|||p352=").append(wlv)
                        }.toString()
                        val eventLog = EventLog(
                            1,
                            "2.5.17",
                            prePage,
                            preBlock,
                            et = log
                        )
                        // The reader opens with the activity's manga id, the tapped row's index
                        // and its chapter id. The sheet closes, and when the activity was opened
                        // with selectChapter it finishes too, before the event is logged.
                        ComicsReaderActivity.launch(
                            activity,
                            activity.mangaID,
                            item.index,
                            item.chapterId ?: "0",
                            activity.sourceType,
                            activity.sourceContent,
                            mdl = eventLog.mdl,
                            et = eventLog.et
                        )
                        dismiss()
                        if (activity.selectChapter) {
                            activity.finish()
                        }

                        SideWalkLog.logEvent(eventLog)
                    }
                })
            }
        }
    }

    /**
     * Observes wait-free data for the DetailActivity host. A null emission hides the container. A
     * non-null one goes to the adapter; if enabled, a fresh overlay is inflated, filled and shown,
     * otherwise the container is hidden.
     */
    private fun setWait4Free(mult: DetailViewModel, activity: BaseActivity<*>) {
        mult.waitFreeData?.observe(this) {
            if (it == null) {
                binding?.clWaitFree?.visibility = View.GONE
            } else {
                adapter.setWaitFree(it)
                binding?.clWaitFree?.run {
                    if (it.isEnabled) {
                        (waitFreeView?.parent as? ViewGroup)?.removeView(waitFreeView)
                        waitFreeView = layoutInflater.inflate(R.layout.layout_wait_for_free, null)
                        // The overlay height is the host root height minus the display cutout's
                        // safe top inset. Example: a root of 2340 px and an inset of 80 px give a
                        // 2260 px overlay. Below API 28 the inset is taken as 0.
                        val realHeight = activity.binding.root.height
                        val cutoutSafeTopInset =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                activity.window?.let { window ->
                                    window.decorView.rootWindowInsets?.displayCutout?.safeInsetTop
                                        ?: 0
                                } ?: 0
                            } else {
                                0
                            }
                        val params = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            realHeight - cutoutSafeTopInset
                        )
                        val tvStatus = waitFreeView?.findViewById<TextView>(R.id.tvStatus)
                        tvWaitFreeChapter =
                            waitFreeView?.findViewById(R.id.tvWaitFreeChapter)
                        val ivWaitFreeRules =
                            waitFreeView?.findViewById<ImageView>(R.id.ivWaitFreeRules)
                        val vShadow = waitFreeView?.findViewById<View>(R.id.vShadow)
                        pbWaitFree = waitFreeView?.findViewById(R.id.pbWaitFree)

                        // A tap on the shadow scrolls the list to the wait-free chapter and logs
                        // it. `it` is the emission captured when this overlay was built, so p399
                        // reflects that emission's leftTime, not a later one.
                        vShadow?.setOnClickListener(ClickListenerWrapper<View> { _ ->
                            turnToWait4Free()
                            val prePage = activity.preMdl
                            val preBlock = activity.preMdlID
                            val wlv = mult.getWaitFreeVariationId()
                            val log = StringBuilder().apply {
                                append("p399=").append(it.leftTime != 0L)
                                append("|||p352=").append(wlv)
                            }.toString()
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    "2.5.28",
                                    prePage,
                                    preBlock,
                                    et = log
                                )
                            )
                        })

                        // A new rules dialog is created on each tap, and any exception thrown by
                        // show is swallowed.
                        ivWaitFreeRules?.setOnClickListener(ClickListenerWrapper<ImageView> {
                            val tipsDialog = DetailWait4FreeDialog(activity)
                            try {
                                if (!tipsDialog.isShowing) {
                                    tipsDialog.show()
                                }
                            } catch (e: Exception) {
                            }
                        })

                        tvStatus?.text = it.statusText

                        // The status is shown selected only when the chapter is not unlocked
                        // (state not 1) and no time is left.
                        tvStatus?.isSelected = (it.state != 1) && it.leftTime == 0L

                        // The left time is split from milliseconds into whole units. Example:
                        // 93,784,000 ms gives 93784 s, 1563 min, 26 h and 1 day, which becomes
                        // LeftTime(1, 2, 3, 4).
                        val tm = it.leftTime
                        val second = tm / 1000
                        val minute = second / 60
                        val hour = minute / 60
                        val day = hour / 24
                        val leftTime = TimeHelper.LeftTime(
                            day.toInt(),
                            (hour % 24).toInt(),
                            (minute % 60).toInt(),
                            (second % 60).toInt()
                        )
                        var progress: Long = 0
                        // The first matching case wins. Unlocked (state 1) leaves progress at 0.
                        // Zero left time sets progress to 100 and shows the free count in red. Any
                        // other case shows a countdown.
                        tvWaitFreeChapter?.text =
                            when {
                                it.state == 1 -> {
                                    tvWaitFreeChapter?.setTextColor(
                                        ContextCompat.getColor(
                                            activity,
                                            R.color.content_level_2
                                        )
                                    )
                                    getString(R.string.status_unlocked)
                                }
                                it.leftTime == 0L -> {
                                    progress = 100
                                    tvWaitFreeChapter?.setTextColor(
                                        ContextCompat.getColor(
                                            activity,
                                            R.color.red_A200
                                        )
                                    )
                                    getString(R.string.quantity_chapter_for_free, it.freeCount)
                                }
                                else -> {
                                    // A zero speedTime is replaced on the emitted object itself
                                    // with 86400000 ms, which is 24 hours, so the division below
                                    // never divides by zero.
                                    if (it.speedTime == 0L) {
                                        it.speedTime = 86400000
                                    }
                                    // Example: with speedTime 86,400,000 and leftTime 64,800,000,
                                    // progress is 21,600,000 × 100 / 86,400,000 = 25. A barely
                                    // started wait rounds below 10 and is raised to 10, so the bar
                                    // is never empty.
                                    progress = (it.speedTime - it.leftTime) * 100 / it.speedTime
                                    if (progress < 10) {
                                        progress = 10
                                    }
                                    tvWaitFreeChapter?.setTextColor(
                                        ContextCompat.getColor(
                                            activity,
                                            R.color.content_level_2
                                        )
                                    )
                                    // Whole days show days and hours, whole hours show hours, and
                                    // anything under an hour is shown as 1 hour.
                                    if (leftTime.day > 0) {
                                        getString(
                                            R.string.d_hm_left,
                                            leftTime.day,
                                            leftTime.hour
                                        )
                                    } else {
                                        if (leftTime.hour > 0) {
                                            getString(
                                                R.string.h_min_left,
                                                leftTime.hour
                                            )
                                        } else {
                                            getString(R.string.h_min_left, 1)
                                        }
                                    }
                                }
                            }

                        pbWaitFree?.progress = progress.toInt()
                        // A fresh overlay replaces the previous one on each enabled emission of
                        // waitFreeData. tvWaitFreeChapter and pbWaitFree then point at it, and
                        // dismiss removes it.
                        dialog?.window?.addContentView(waitFreeView, params)

                        // An impression event is logged each time an enabled emission builds the
                        // overlay; p399 records whether any time is left.
                        SideWalkLog.logEvent(
                            EventLog(
                                2,
                                "2.5.28",
                                activity.preMdl,
                                activity.preMdlID,
                                et = StringBuilder().apply {
                                    val a = it.leftTime != 0L
                                    append("p399=").append(a)
                                    append("|||p352=").append(mult.getWaitFreeVariationId())
                                }.toString()
                            )
                        )

                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Scrolls so the current-read row ends up about half a screen below the top. span is half the
     * visible row count. Example: with rows 0 to 10 visible, span is 5, and index 30 scrolls to
     * 25. An index of 5 or less scrolls to the top.
     */
    private fun turnToCurrentRead() {
        val llm = binding?.rvChapters?.layoutManager as LinearLayoutManager
        val index = adapter.currentReadIndex
        val span =
            (llm.findLastVisibleItemPosition() - llm.findFirstVisibleItemPosition()) / 2
        if (index > span) {
            val target = index - span
            val i = if (target < 0) {
                0
            } else {
                target
            }
            llm.scrollToPositionWithOffset(i, 0)
        } else {
            llm.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * Same centring rule as turnToCurrentRead, but aimed at adapter.waitFreeIndex. It is called
     * after chapter emissions in wait-free mode and when the overlay shadow is tapped.
     */
    private fun turnToWait4Free() {
        val llm = binding?.rvChapters?.layoutManager as LinearLayoutManager
        val span =
            (llm.findLastVisibleItemPosition() - llm.findFirstVisibleItemPosition()) / 2
        val index = adapter.waitFreeIndex
        if (index > span) {
            val target = index - span
            val i = if (target < 0) 0 else target
            llm.scrollToPositionWithOffset(i, 0)
        } else {
            llm.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * Fed by waitFreeLeftTime; speedTime, state and freeCount come from the current waitFreeData
     * value. The zero-speedTime fallback here stays local and does not change the data object. The
     * result goes to the views of the most recently built overlay.
     */
    private fun updateWaitFreeProgress(leftTime: Long) {
        lifecycleActivity?.let {
            val multi =
                ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(
                    DetailViewModel::class.java
                )
            var speedTime = multi.waitFreeData?.value?.speedTime ?: 0L
            val second = leftTime / 1000
            val minute = second / 60
            val hour = minute / 60
            val day = hour / 24
            val lefTime = TimeHelper.LeftTime(
                day.toInt(),
                (hour % 24).toInt(),
                (minute % 60).toInt(),
                (second % 60).toInt()
            )
            if (speedTime == 0L) speedTime = 86400000
            var progress = (speedTime - leftTime) * 100 / speedTime
            if (progress < 10) progress = 10
            val waitFree = multi.waitFreeData?.value
            // The text is red only when time has run out and the chapter is not unlocked; every
            // other case uses content_level_2.
            if (leftTime == 0L && waitFree?.state != 1) {
                tvWaitFreeChapter?.setTextColor(ContextCompat.getColor(it, R.color.red_A200))
            } else {
                tvWaitFreeChapter?.setTextColor(ContextCompat.getColor(it, R.color.content_level_2))
            }

            // The order of checks matters. Unlocked overrides the computed progress with 0, and
            // zero left time forces 100 with the free count. Example: with leftTime 7,200,000 ms,
            // day is 0 and hour is 2, so the hours string is shown with 2.
            tvWaitFreeChapter?.text = if (waitFree?.state == 1) {
                progress = 0
                getString(R.string.status_unlocked)
            } else if (leftTime == 0L) {
                progress = 100
                getString(R.string.quantity_chapter_for_free, waitFree?.freeCount)
            } else if (lefTime.day > 0) {
                getString(R.string.d_hm_left, lefTime.day, lefTime.hour)
            } else {
                if (lefTime.hour > 0) {
                    getString(R.string.h_min_left, lefTime.hour)
                } else {
                    getString(R.string.h_min_left, 1)
                }
            }
            pbWaitFree?.progress = progress.toInt()
        }
    }

    /**
     * Every internal close path goes through here. The overlay is detached from its parent first,
     * and dismissAllowingStateLoss is used so that closing after the state is saved does not
     * throw.
     */
    override fun dismiss() {
        (waitFreeView?.parent as? ViewGroup)?.removeView(waitFreeView)
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached context, the dialog is built on the application context, and the
        // block below is skipped, leaving an empty dialog with no binding.
        val context = this.context ?: AppContext.getAppContext()
        val dialog = ProxyBottomSheetDialog(context, theme)
        this.context?.let { mContext ->
            arguments?.let {
                isWaitFree = it.getBoolean("is_wait_free", false)
            }
            // Order matters here. The view is bound and set as content first, init then registers
            // observers, the behaviour is read from the content's parent, and setListener runs
            // last.
            val view = View.inflate(context, R.layout.fragment_detail_chapters, null)
            binding = FragmentDetailChaptersBinding.bind(view)
            dialog.setContentView(view)

            try {
                dialog.setOnCancelListener(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            init()
            // After setContentView, the content's parent is the bottom-sheet container whose
            // layout params carry the behaviour that BottomSheetBehavior.from looks up.
            val parent = view.parent as View
            mBehavior = BottomSheetBehavior.from(parent)
            val layoutParams = mBehavior
            if (layoutParams != null) {
                mContext.run {
                    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val metrics = DisplayMetrics().apply {
                        wm.defaultDisplay.getMetrics(this)
                    }
                    // Collapsed sheet leaves 120dp of the screen uncovered at the top
                    val peek = metrics.heightPixels - (((120 * resources.displayMetrics.density) + 0.5f).toInt())
                    // Example: on a screen 2400 px tall with density 3, 120 dp is (360 + 0.5)
                    // truncated to 360 px, giving a peek height of 2040 px.
                    layoutParams.peekHeight = peek
                }
            }
            // The window animation style is applied to the dialog window directly, in addition to
            // the sheet theme.
            dialog.window?.setWindowAnimations(R.style.dialogWindowAnim)

            setListener()
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // For a DetailActivity host, this creates or retrieves the activity-scoped DetailViewModel
        // before the view stage. The view returned is still whatever the superclass provides.
        when (val activity = lifecycleActivity) {
            is DetailActivity -> {
                ViewModelProvider(
                    activity,
                    ViewModelProvider.NewInstanceFactory()
                ).get(
                    DetailViewModel::class.java
                )
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * onCreateDialog passes this theme to ProxyBottomSheetDialog through the theme property.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The sheet is shown only when it is not already added, visible or being removed, and only
        // when the manager has not saved its state. In that state a show transaction would throw,
        // so the call is skipped silently.
        if (!isAdded && !isVisible && !isRemoving) {
            if (!manager.isStateSaved) {
                super.show(manager, tag)
            }
        }
    }
}
