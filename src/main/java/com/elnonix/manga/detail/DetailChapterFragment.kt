/*
 * Shows a book's chapter list in a bottom sheet over either ComicsMultiDetailActivity or
 * DetailActivity, with a premium label and a status line; on DetailActivity a wait-for-free and
 * reading-ticket bar is also pinned to the bottom of the window. onCreateDialog reads the
 * arguments and inflates the binding, then calls init. init takes the host's activity-scoped view
 * model and the app-wide UserViewModel and observes their LiveData to feed DetailChapterAdapter
 * and the views. Only after that are the sheet behavior and the click listeners set up. The fields
 * waitFreeTicketView, tvWaitFreeChapter and pbWaitFree are filled by setWait4Free and later
 * rewritten by updateWaitFreeProgress as the countdown ticks. Taps log events through SideWalkLog
 * and open the reader, the premium page or a wait-for-free dialog.
 */
package com.elnonix.manga.detail

import abtest.AbTestGroup
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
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
import com.elnonix.manga.databinding.FragmentDetailChaptersBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.view.ProxyBottomSheetDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.jalralin.libstyle.CustomTextView
import unnamed.AppContext
import ja.ClickListenerWrapper
import android.content.Intent
import com.elnonix.manga.libbase.ActivityLauncher
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.model.detail.ModelBorrowTicketInfo
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.detail.ModelDetail
import com.elnonix.manga.model.detail.ModelWaitFree
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.beldelio.eventlog.SideWalkLog

/**
 * A bottom sheet whose observers and click handlers depend on the host activity type; any other
 * host gets only the UserViewModel observer and the sheet state callback.
 */
class DetailChapterFragment : BottomSheetDialogFragment() {

    companion object {
        /** The premium page of the payment part. */
        const val PREMIUM_PAY = "com.elnonix.manga.payment.premium.PremiumPayActivity2"

        /**
         * Shows the sheet under the tag "chapters" unless a fragment with that tag is already
         * added, so repeated calls don't stack sheets.
         */
        fun showChaptersDialog(manager: FragmentManager, isCreatorBook: Boolean = false) {
            val old = manager.findFragmentByTag("chapters")
            if (old == null || !old.isAdded) {
                val args = Bundle()
                // A sheet made here always has is_wait_free false, so it scrolls to the current
                // read chapter rather than the wait-for-free one.
                args.putBoolean("is_wait_free", false)
                args.putBoolean("is_creator_book", isCreatorBook)
                val fragment = DetailChapterFragment()
                fragment.arguments = args
                fragment.show(manager, "chapters")
            }
        }
    }

    /**
     * Set in onCreateDialog only when a context is present; callers read it through ?. or let, so
     * code that runs without it skips its view work.
     */
    private var binding: FragmentDetailChaptersBinding? = null
    /**
     * Shared by all observers in init and by the sort button; it takes the chapter list, the
     * current and read chapter markers, the wait-free and ticket models and the plus-user flag,
     * and it gives currentReadIndex and waitFreeIndex to the scroll helpers.
     */
    private val adapter = DetailChapterAdapter()
    /**
     * Behavior of the sheet's parent container, set in onCreateDialog; setListener adds its state
     * callback to it, so it has to be set first.
     */
    private var mBehavior: BottomSheetBehavior<*>? = null

    /**
     * Bar inflated and added over the dialog window by the DetailActivity ticket observer,
     * replaced on each active emission and removed from its parent in dismiss.
     */
    private var waitFreeTicketView: View? = null
    /**
     * Points into the latest bar; set by setWait4Free and rewritten by updateWaitFreeProgress on
     * each tick, which changes nothing while it is null.
     */
    private var tvWaitFreeChapter: CustomTextView? = null
    private var pbWaitFree: ProgressBar? = null
    /**
     * Read from the arguments before init runs; true makes each new chapter list scroll to the
     * wait-for-free chapter, false makes each current-read emission scroll to that chapter.
     */
    private var isWaitFree = false
    /**
     * Read from the arguments; passed to the adapter with each chapter list and reported in the
     * DetailActivity events.
     */
    private var isCreatorBook = false

    /**
     * Registers LiveData observers with this fragment as lifecycle owner, so they are removed when
     * it is destroyed. It needs the binding and both argument flags, which onCreateDialog sets
     * before calling it.
     */
    private fun init() {
        binding?.let {
            it.rvChapters.layoutManager = LinearLayoutManager(it.root.context)
            it.rvChapters.adapter = adapter
        }
        // The host type picks the view model class and the event ids; both branches read the same
        // LiveData names but differ in what they log and in whether the bottom bar is built.
        when (val act = activity) {
            is ComicsMultiDetailActivity -> {
                // With the activity as store owner the provider hands back the activity's existing
                // instance, so the sheet sees the same data the activity shows.
                ViewModelProvider(
                    act,
                    ViewModelProvider.NewInstanceFactory()
                ).get(MultiDetailViewModel::class.java).apply {
                    detailLive.observe(this@DetailChapterFragment) {
                        // A result without the default code closes the sheet; a default one whose
                        // payload is not a ModelDetail changes nothing.
                        if (it.isDefaultCode) {
                            (it.payload as? ModelDetail)?.let { detail ->
                                val name = detail.name ?: "0"
                                // A missing name or state goes into the events as "0"; the plus
                                // flag is sent as true or false.
                                val isPLus = detail.isPlusCp.toString()
                                val status = detail.state ?: "0"
                                // The label shows only when the book is plus, the app-wide user is
                                // not premium and the A/B group does not hide premium. The
                                // coinInfo observer below can hide it again, so whichever emission
                                // comes last decides.
                                if (detail.isPlusCp
                                    && !ViewModelProvider(
                                        AppContext.viewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(AppContext.getApplication())
                                    )
                                        .get(UserViewModel::class.java)
                                        .isPremium()
                                    && !AbTestGroup.isPremiumHidden()
                                ) {
                                    binding?.let { bind ->
                                        bind.tvPremium.visibility = View.VISIBLE
                                    }
                                    // Logged each time a detail emission shows the label, with the
                                    // book fields as |||-separated key=value pairs.
                                    SideWalkLog.logEvent(
                                        EventLog(
                                            2,
                                            "2.61.11",
                                            act.preMdl,
                                            act.preMdlID,
                                            p = "p14=${detail.mangaId ?: "0"}|||p16=$name|||p18=comics|||p20=$isPLus|||p22=0|||p56=0|||p58=0|||p100=$status"
                                        )
                                    )
                                } else {
                                    binding?.let { bind ->
                                        bind.tvPremium.visibility = View.GONE
                                    }
                                }
                                // The state alone when updateDetail is null or blank, otherwise
                                // "state, updateDetail": state "Ongoing" with update "Every
                                // Monday" gives "Ongoing, Every Monday".
                                binding?.let { bind ->
                                    if (detail.updateDetail.isNullOrBlank()) {
                                        bind.tvStatus.text = detail.state
                                    } else {
                                        bind.tvStatus.text = "${detail.state}, ${detail.updateDetail}"
                                    }
                                }
                                // Logged once per default-code detail emission, whether or not the
                                // label is shown.
                                SideWalkLog.logEvent(
                                    EventLog(
                                        4,
                                        "2.61.10",
                                        act.preMdl,
                                        act.preMdlID,
                                        p = "p14=${detail.mangaId ?: "0"}|||p16=$name|||p18=comics|||p20=$isPLus|||p22=0|||p56=0|||p58=0|||p100=$status"
                                    )
                                )
                            }
                        } else {
                            dismiss()
                        }
                    }
                    detailStateLive?.observe(this@DetailChapterFragment) {
                        // The adapter gets both models when either is active by the private
                        // isActive rules at the end of the class; otherwise both bar sections of
                        // the sheet layout are hidden. This host builds no bottom bar.
                        if (it.waitFree?.isActive() == true || it.borrowTicket?.isActive() == true) {
                            adapter.setWaitFreeTicket(it.waitFree, it.borrowTicket)
                        } else {
                            binding?.clWaitFree?.visibility = View.GONE
                            binding?.clTicket?.visibility = View.GONE
                        }
                    }
                    // Only positive remaining times, in milliseconds, reach
                    // updateWaitFreeProgress.
                    waitFreeLeftTime.observe(this@DetailChapterFragment) {
                        if (it > 0L) {
                            updateWaitFreeProgress(it)
                        }
                    }
                    chapterData?.observe(this@DetailChapterFragment) {
                        // Passes true as the second flag under this host, where DetailActivity
                        // passes false, together with isCreatorBook.
                        adapter.setData(it, true, isCreatorBook)
                        if (isWaitFree) {
                            // The scroll is posted to the list so it runs after this callback
                            // returns, once the adapter holds the new list and its waitFreeIndex.
                            binding?.rvChapters?.post {
                                turnToWait4Free()
                            }
                        }
                    }
                    currentReadChapter?.observe(this@DetailChapterFragment) {
                        // A null chapter, or one without an id, marks "0" as the current chapter.
                        adapter.setCurrentReadChapterId(it?.chapterId ?: "0")
                        if (!isWaitFree) {
                            binding?.rvChapters?.post {
                                turnToCurrentRead()
                            }
                        }
                    }
                    // Marks the chapters already read.
                    readChapterIndex?.observe(this@DetailChapterFragment) {
                        adapter.setReadChapters(it)
                    }
                }

            }
            is DetailActivity -> {
                // Same wiring against DetailViewModel; events here use the DetailActivity ids, and
                // the ticket observer also builds the bottom bar.
                ViewModelProvider(
                    act,
                    ViewModelProvider.NewInstanceFactory()
                ).get(DetailViewModel::class.java).apply {
                    detailLive.observe(this@DetailChapterFragment) {
                        if (it.isDefaultCode) {
                            (it.payload as? ModelDetail)?.let { detail ->
                                if (
                                    detail.isPlusCp
                                    && !ViewModelProvider(
                                        AppContext.viewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(AppContext.getApplication())
                                    )
                                        .get(UserViewModel::class.java)
                                        .isPremium()
                                    && !AbTestGroup.isPremiumHidden()
                                ) {
                                    binding?.let { bind ->
                                        bind.tvPremium.visibility = View.VISIBLE
                                    }
                                    // Unlike the other host's, this label event carries no book
                                    // parameters.
                                    SideWalkLog.logEvent(
                                        EventLog(
                                            2,
                                            "2.5.16",
                                            act.preMdl,
                                            act.preMdlID
                                        )
                                    )
                                } else {
                                    binding?.let { bind ->
                                        bind.tvPremium.visibility = View.GONE
                                    }
                                }
                                binding?.let { bind ->
                                    if (detail.updateDetail.isNullOrBlank()) {
                                        bind.tvStatus.text = detail.state
                                    } else {
                                        bind.tvStatus.text = "${detail.state}, ${detail.updateDetail}"
                                    }
                                }
                                // Takes the manga id from the activity rather than the detail and
                                // adds the creator-book flag as p395.
                                SideWalkLog.logEvent(
                                    EventLog(
                                        4,
                                        "2.5.15",
                                        act.preMdl,
                                        act.preMdlID,
                                        p = "p14=${act.mangaId}|||p16=${
                                            detail.name ?: "0"
                                        }|||p18=comics|||p20=${detail.isPlusCp}|||p22=0|||p56=0|||p58=0|||p100=${
                                            detail.state ?: "0"
                                        }|||p395=${
                                            isCreatorBook
                                        }"
                                    )
                                )
                            }
                        } else {
                            dismiss()
                        }
                    }
                    // Pins the wait-free / ticket bar to the bottom of the dialog window.
                    detailStateLive?.observe(this@DetailChapterFragment) {
                        val ticket = it.borrowTicket
                        val wait = it.waitFree
                        if (wait?.isActive() == true || ticket?.isActive() == true) {
                            adapter.setWaitFreeTicket(wait, ticket)
                            // A new bar is inflated on each active emission and placed over the
                            // dialog window, anchored at the bottom. setWait4Free() and
                            // setTicketBar() look up views inside it, so inflation must come
                            // first. The fields tvWaitFreeChapter and pbWaitFree then point into
                            // this latest view, which replaces the bar an earlier emission added.
                            (waitFreeTicketView?.parent as? ViewGroup)?.removeView(waitFreeTicketView)
                            // Inflated with no parent, so the root's own layout attributes are
                            // dropped and the FrameLayout params below apply when it is added.
                            waitFreeTicketView = layoutInflater.inflate(R.layout.layout_wait_free_ticket, null)
                            val params = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // Keeps the bar on the lower edge of the window's content frame,
                                // drawn over the list.
                                gravity = Gravity.BOTTOM
                            }
                            setWait4Free(wait, act)
                            setTicketBar(ticket, act)
                            // The bar is attached after both setters have filled it; with no
                            // window yet it stays detached.
                            dialog?.window?.addContentView(waitFreeTicketView, params)
                        } else {
                            binding?.clWaitFree?.visibility = View.GONE
                            binding?.clTicket?.visibility = View.GONE
                        }
                    }
                    waitFreeLeftTime.observe(this@DetailChapterFragment) {
                        if (it > 0L) {
                            updateWaitFreeProgress(it)
                        }
                    }
                    chapterData?.observe(this@DetailChapterFragment) {
                        adapter.setData(it, false, isCreatorBook)
                        if (isWaitFree) {
                            binding?.rvChapters?.post {
                                turnToWait4Free()
                            }
                        }
                    }
                    currentReadChapter?.observe(this@DetailChapterFragment) {
                        adapter.setCurrentReadChapterId(it?.chapterId ?: "0")
                        if (!isWaitFree) {
                            binding?.rvChapters?.post {
                                turnToCurrentRead()
                            }
                        }
                    }
                    readChapterIndex?.observe(this@DetailChapterFragment) {
                        adapter.setReadChapters(it)
                    }
                }

            }
        }
        // This view model comes from the application-wide store, so it is shared with the rest of
        // the app rather than with the host.
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(AppContext.getApplication())
        ).get(UserViewModel::class.java).apply {
            coinInfo.observe(this@DetailChapterFragment) {
                // coinType 1 or 2 marks the user as plus; any positive value hides the label, so 3
                // hides it while passing false to the adapter, and 0 or less leaves the label to
                // the detail observer.
                adapter.setUserIsPlus(it.coinType == 1 || it.coinType == 2)
                if (it.coinType > 0) {
                    binding?.tvPremium?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Used as the theme argument of ProxyBottomSheetDialog in onCreateDialog.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    /**
     * Order matters: the flags are read before init uses them, the binding becomes the content
     * before init and before BottomSheetBehavior.from reads its parent, and mBehavior is set
     * before setListener adds its callback. Without a context none of this runs and a dialog with
     * no content is returned.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the application context when the fragment has none.
        val dialog = ProxyBottomSheetDialog(context ?: AppContext.getContext(), theme)
        context?.let { con ->
            arguments?.let {
                isWaitFree = it.getBoolean("is_wait_free", false)
                isCreatorBook = it.getBoolean("is_creator_book", false)
            }
            binding = FragmentDetailChaptersBinding.bind(
                View.inflate(
                    context,
                    R.layout.fragment_detail_chapters,
                    null
                )
            )
            // The root's parent after this call is what BottomSheetBehavior.from reads below, so
            // this has to come first.
            dialog.setContentView(binding!!.root)
            // An exception while clearing the cancel listener is printed and creation goes on.
            try {
                dialog.setOnCancelListener(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            init()
            mBehavior = BottomSheetBehavior.from((binding!!.root.parent as View)).apply {
                val outMetrics = DisplayMetrics()
                (con.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                    outMetrics
                )
                val winHeight = outMetrics.heightPixels
                // Peek height is the window height less 120 dp rounded to pixels: at density 3.0
                // that is 360.5, truncated to 360, so a 2400-pixel window peeks at 2040 pixels.
                peekHeight = winHeight - (con.resources.displayMetrics.density * 120f + 0.5f).toInt()
            }
            dialog.window?.setWindowAnimations(R.style.DialogAnimationDetailChapters)
            setListener()
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as? DetailActivity)?.let { act ->
            ViewModelProvider(
                act,
                ViewModelProvider.NewInstanceFactory()
            ).get(DetailViewModel::class.java)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Shows only when not already added, visible or being removed and the manager has not saved
     * state, since a commit after saved state throws IllegalStateException; otherwise the call is
     * dropped.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded && !isVisible && !isRemoving && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    /**
     * Adds the sheet state callback for every host, then the close, sort, premium and chapter-tap
     * handlers for the two known host types; each ClickListenerWrapper gets the action and the
     * view it is set on.
     */
    private fun setListener() {
        mBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            // White background while fully expanded, the shadow drawable in every other state,
            // including dragging and collapsed.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                binding?.vRoot?.setBackgroundResource(
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            R.color.white
                        }
                        else -> {
                            R.drawable.bg_v_detail_chapter_shadow
                        }
                    }
                )
            }

        })
        when (val act = activity) {
            is ComicsMultiDetailActivity -> {
                binding?.let { bind ->
                    bind.ivClose.setOnClickListener(ClickListenerWrapper({
                        dismiss()
                    }, bind.ivClose))
                    // The icon turns 0 to 180 degrees around its center in 300 ms and keeps its
                    // end pose; clearing first restarts it from 0, so each tap shows the same half
                    // turn while adapter.reverse flips the list order.
                    bind.ivSort.setOnClickListener(ClickListenerWrapper({
                        val animation =
                            RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                        animation.fillAfter = true
                        animation.duration = 300
                        it.clearAnimation()
                        it.startAnimation(animation)
                        adapter.reverse()
                        // Logged only when the activity has a current detail; the list is reversed
                        // either way.
                        act.currentDetail?.let { detail ->
                            val name = detail.name ?: "0"
                            val isPLus = detail.isPlusCp.toString()
                            val status = detail.state ?: "0"
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    "2.61.9",
                                    act.preMdl,
                                    act.preMdlID,
                                    p = "p14=${detail.mangaId}|||p16=$name|||p18=comics|||p20=$isPLus|||p22=0|||p56=0|||p58=0|||p100=$status"
                                )
                            )
                        }
                    }, bind.ivSort))
                    bind.tvPremium.setOnClickListener(ClickListenerWrapper({
                        act.currentDetail?.let { detail ->
                            val name = detail.name ?: "0"
                            val isPLus = detail.isPlusCp.toString()
                            val status = detail.state ?: "0"
                            val ev = EventLog(
                                1,
                                "2.61.11",
                                act.preMdl,
                                act.preMdlID,
                                p = "p14=${detail.mangaId}|||p16=$name|||p18=comics|||p20=$isPLus|||p22=0|||p56=0|||p58=0|||p100=$status"
                            )
                            // The premium page opens with the new event's mdl and et as its
                            // source, then the event is logged; with no current detail neither
                            // happens.
                            openPremium(it.context, ev.mdl, ev.et)
                            SideWalkLog.logEvent(ev)
                        }
                    }, bind.tvPremium))
                }
                adapter.setOnItemClickListener(object : ItemClickListener<ModelChapter> {
                    override fun onItemClick(item: ModelChapter, mdl: String, p: String) {
                        // A tap with no current detail, or a detail without a manga id, does
                        // nothing: no event, no reader, no dismiss. Otherwise it logs, opens the
                        // reader at the chapter's index and id, with a missing id as "0", and
                        // closes the sheet.
                        act.currentDetail?.let { book ->
                            val id = book.mangaId ?: return
                            val name = book.name ?: "0"
                            val isPLus = book.isPlusCp.toString()
                            val status = book.state ?: "0"
                            val ev = EventLog(
                                1,
                                "2.61.12",
                                act.preMdl,
                                act.preMdlID,
                                p = "p14=${id}|||p16=$name|||p18=comics|||p20=$isPLus|||p22=0|||p56=0|||p58=0|||p100=$status"
                            )
                            SideWalkLog.logEvent(ev)
                            act.openReader(id, item.index, item.chapterId ?: "0", ev.mdl, ev.et)
                            dismiss()
                        }
                    }
                })
            }
            is DetailActivity -> {
                binding?.let { bind ->
                    bind.ivClose.setOnClickListener(ClickListenerWrapper({
                        dismiss()
                    }, bind.ivClose))
                    // Same half-turn animation and list reverse as the other host; the event
                    // carries no book parameters.
                    bind.ivSort.setOnClickListener(ClickListenerWrapper({
                        val animation =
                            RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                        animation.fillAfter = true
                        animation.duration = 300
                        it.clearAnimation()
                        it.startAnimation(animation)
                        adapter.reverse()
                        SideWalkLog.logEvent(
                            EventLog(
                                1,
                                "2.5.18",
                                act.preMdl,
                                act.preMdlID
                            )
                        )
                    }, bind.ivSort))
                    // Unlike the other host, this premium tap needs no current detail.
                    bind.tvPremium.setOnClickListener(ClickListenerWrapper({
                        val ev = EventLog(
                            1,
                            "2.5.16",
                            act.preMdl,
                            act.preMdlID
                        )
                        openPremium(it.context, ev.mdl, ev.et)
                        SideWalkLog.logEvent(ev)
                    }, bind.tvPremium))
                }
                adapter.setOnItemClickListener(object : ItemClickListener<ModelChapter> {
                    override fun onItemClick(item: ModelChapter, mdl: String, p: String) {
                        // Reads the detail's value at tap time; until a ModelDetail has arrived,
                        // the plus flag, state and name are sent as "0".
                        val data = ViewModelProvider(
                            act,
                            ViewModelProvider.NewInstanceFactory()
                        ).get(DetailViewModel::class.java).detailLive
                        var isPLus = "0"
                        var status = "0"
                        // This local shadows the field and starts from the dialog argument,
                        // which the event reports.
                        var isCreatorBook = this@DetailChapterFragment.isCreatorBook
                        var name = "0"
                        data.value?.payload?.let { cd ->
                            ((cd as? ModelDetail)?.let {
                                isPLus = it.isPlusCp.toString()
                                status = it.state ?: "0"
                                name = it.name ?: "0"
                            })
                        }
                        val ev = EventLog(
                            1,
                            "2.5.17",
                            act.preMdl,
                            act.preMdlID,
                            p = "p14=${
                                act.mangaId
                            }|||p16=$name|||p18=comics|||p20=${isPLus}|||p22=0|||p56=0|||p58=0|||p100=${status
                            }|||p395=${isCreatorBook}"
                        )
                        SideWalkLog.logEvent(ev)
                        // The reader opens with the chapter index and id and the event's mdl and
                        // et; after the sheet closes, the host itself finishes when its
                        // selectChapter flag is set.
                        act.openReader(item.index, item.chapterId ?: "0", ev.mdl, ev.et)
                        dismiss()
                        if (act.selectChapter) {
                            act.finish()
                        }
                    }
                })
            }
        }
    }

    /**
     * Fills the ticket half of the bottom bar. A null model only hides the bar; an inactive one
     * hides the bar and the sheet's clTicket and returns; an active one logs an impression, fills
     * the count, expiry and info icon, then shows clTicket. Nothing is filled while the binding is
     * missing.
     */
    private fun setTicketBar(b: ModelBorrowTicketInfo?, act: BaseActivity<*>) {
        val bar: View? = waitFreeTicketView?.findViewById(R.id.cl_ticket)
        if (b != null) {
            val clTicket = binding?.clTicket
            if (clTicket != null) {
                if (b.isActive()) {
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            "2.5.32",
                            act.preMdl,
                            act.preMdlID
                        )
                    )
                    bar?.visibility = View.VISIBLE
                    // An empty action still makes the bar clickable, so taps on it are taken by
                    // the bar itself.
                    bar?.setOnClickListener(ClickListenerWrapper({}, bar))
                    val count = waitFreeTicketView?.findViewById<TextView>(R.id.tv_ticket_status)
                    val time = waitFreeTicketView?.findViewById<TextView>(R.id.tv_ticket_time)
                    val use = waitFreeTicketView?.findViewById<ImageView>(R.id.iv_ticket_info)
                    // The count picks the plural form and fills the number, so payCps 1 and payCps
                    // 3 can use different wording.
                    count?.text = resources.getQuantityString(R.plurals.ticket_count, b.payCps, b.payCps)
                    // b.time is read as epoch milliseconds and shown as month, day, hour and
                    // minute in the device locale.
                    time?.text = getString(
                        R.string.ticket_expiration_date,
                        SimpleDateFormat("MMM dd HH:mm", Locale.getDefault()).format(Date(b.time))
                    )
                    // The info icon logs two events, then calls the host's showProgress; an
                    // exception from that call is dropped.
                    use?.setOnClickListener(ClickListenerWrapper({

                        SideWalkLog.logEvent(
                            EventLog(
                                1,
                                "2.5.32",
                                act.preMdl,
                                act.preMdlID
                            )
                        )
                        SideWalkLog.logEvent(
                            EventLog(
                                4,
                                "2.5.33",
                                act.preMdl,
                                act.preMdlID
                            )
                        )
                        try {
                            act.showProgress()
                        } catch (ignore: java.lang.Exception) {
                        }
                    }, use))
                } else {
                    bar?.visibility = View.GONE
                    clTicket.visibility = View.GONE
                    return
                }
            }
            clTicket?.visibility = View.VISIBLE
        } else {
            bar?.visibility = View.GONE
        }
    }

    /**
     * Fills the wait-for-free half of the bottom bar and stores its chapter text and progress bar
     * in fields for updateWaitFreeProgress. A null model only hides the bar; an inactive one hides
     * the bar and clWaitFree; an active one sets text, selection, color and progress, logs an
     * impression and shows clWaitFree. Nothing is filled while the binding is missing.
     */
    private fun setWait4Free(h: ModelWaitFree?, act: BaseActivity<*>) {
        val bar: View? = waitFreeTicketView?.findViewById(R.id.cl_wait_free)
        if (h != null) {
            val clWait = binding?.clWaitFree
            if (clWait != null) {
                if (h.isActive()) {
                    bar?.visibility = View.VISIBLE
                    val use = waitFreeTicketView?.findViewById<TextView>(R.id.tv_wait_free_status)
                    tvWaitFreeChapter = waitFreeTicketView?.findViewById(R.id.tv_wait_free_chapter)
                    val infoIcon =
                        waitFreeTicketView?.findViewById<ImageView>(R.id.iv_wait_free_info)
                    pbWaitFree = waitFreeTicketView?.findViewById(R.id.pb_wait_free)
                    // The status text, the whole bar and the info icon each build a
                    // DetailWait4FreeDialog on tap; outside DetailActivity the manga id passed is
                    // empty, and failures to show are swallowed.
                    use?.setOnClickListener(ClickListenerWrapper({
                        val wait4FreeDialog = DetailWait4FreeDialog(act, (act as? DetailActivity)?.mangaId ?: "", act.preMdl)
                        try {
                            if (!wait4FreeDialog.isShowing) {
                                wait4FreeDialog.show()
                            }
                        } catch (ignore: java.lang.Exception) {
                        }
                    }, use))
                    bar?.setOnClickListener(ClickListenerWrapper({
                        val wait4FreeDialog = DetailWait4FreeDialog(act, (act as? DetailActivity)?.mangaId ?: "", act.preMdl)
                        try {
                            if (!wait4FreeDialog.isShowing) {
                                wait4FreeDialog.show()
                            }
                        } catch (ignore: java.lang.Exception) {
                        }
                    }, bar))
                    infoIcon?.setOnClickListener(ClickListenerWrapper({
                        val wait4FreeDialog = DetailWait4FreeDialog(act, (act as? DetailActivity)?.mangaId ?: "", act.preMdl)
                        try {
                            if (!wait4FreeDialog.isShowing) {
                                wait4FreeDialog.show()
                            }
                        } catch (ignore: java.lang.Exception) {
                        }
                    }, infoIcon))

                    use?.text = h.title
                    // Selected only when type is not 1 and no time is left.
                    use?.isSelected = h.type != 1 && h.time == 0L

                    // h.time is the remaining wait in ms, split into whole days and leftover
                    // hours: 93,600,000 ms is 93,600 s, 1,560 min, 26 h, so day 1 and hourInt 2.
                    val value = h.time / 1000L
                    val min = value / 60L
                    val hour = min / 60L
                    val day = (hour / 24L).toInt()
                    val hourInt = (hour % 24L).toInt()
                    var percent = 0L
                    tvWaitFreeChapter?.let {
                        val waitFreeText: String
                        // Type 1 shows the finished text and leaves progress at 0; no time left
                        // shows the limit text in sub_text with a full bar; anything else is a
                        // countdown.
                        if (h.type == 1) {
                            tvWaitFreeChapter?.setTextColor(ContextCompat.getColor(act, R.color.colorPrimary))
                            waitFreeText = getString(R.string.comic_detail_wait_free_finish)
                        } else if (h.time == 0L) {
                            percent = 100
                            tvWaitFreeChapter?.setTextColor(ContextCompat.getColor(act, R.color.sub_text))
                            waitFreeText = getString(R.string.comic_detail_wait_free_limit)
                        } else {

                            val total = totalTime(h)
                            // Progress is the elapsed share of totalTime, at least 10: with a
                            // finishTime of 259,200,000 ms and 93,600,000 ms left, (165,600,000 ×
                            // 100) / 259,200,000 = 63 by integer division.
                            percent = (total - h.time) * 100L / total
                            if (percent < 10) {
                                percent = 10
                            }
                            tvWaitFreeChapter?.setTextColor(ContextCompat.getColor(act, R.color.colorPrimary))
                            // Days and hours when a day or more is left, hours alone under a day,
                            // and 1 hour under one hour, so 30 minutes left reads as 1 hour.
                            waitFreeText = if (day > 0) {
                                getString(R.string.comic_detail_wait_free_day_left, day, hourInt)
                            } else if (hourInt > 0) {
                                getString(R.string.comic_detail_wait_free_hour_left, hourInt)
                            } else {
                                getString(R.string.comic_detail_wait_free_hour_left, 1)
                            }

                        }
                        it.text = waitFreeText
                    }
                    // percent stays 0 when tvWaitFreeChapter was not found, since the block that
                    // sets it is skipped.
                    pbWaitFree?.progress = percent.toInt()
                    // Logged on each active fill, with p399 true while time remains.
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            "2.5.28",
                            act.preMdl,
                            act.preMdlID,
                            p = "p399=${h.time != 0L}"
                        )
                    )
                    // Shown only after a successful active fill, so the section never appears with
                    // stale text.
                    clWait.visibility = View.VISIBLE
                } else {
                    bar?.visibility = View.GONE
                    clWait.visibility = View.GONE
                }
            }
        } else {
            bar?.visibility = View.GONE
        }
    }

    /**
     * Scrolls so the current read chapter sits about half a screen down: with items 5 to 14
     * visible, offsetNum is (14 - 5) / 2 = 4, so index 20 puts 16 at the top. An index at or below
     * offsetNum scrolls to the start.
     */
    private fun turnToCurrentRead() {
        val rv = binding?.rvChapters
        val ll = rv?.layoutManager as LinearLayoutManager
        val position = adapter.currentReadIndex
        val offsetNum =
            (ll.findLastVisibleItemPosition() - ll.findFirstVisibleItemPosition()) / 2
        if (position > offsetNum) {
            ll.scrollToPositionWithOffset(
                (position - offsetNum).takeIf { it >= 0 } ?: 0,
                0
            )
        } else {
            ll.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * Same centering rule as turnToCurrentRead, applied to the adapter's wait-for-free index.
     */
    private fun turnToWait4Free() {
        val rv = binding?.rvChapters
        val ll = rv?.layoutManager as LinearLayoutManager
        val offsetNum =
            (ll.findLastVisibleItemPosition() - ll.findFirstVisibleItemPosition()) / 2
        val position = adapter.waitFreeIndex
        if (position > offsetNum) {
            ll.scrollToPositionWithOffset(
                (position - offsetNum).takeIf { it >= 0 } ?: 0,
                0
            )
        } else {
            ll.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * Redraws the countdown text, its color and the progress bar from the remaining ms, through
     * the fields setWait4Free set; returns at once when the fragment has no activity.
     */
    private fun updateWaitFreeProgress(ms: Long) {
        val act = activity ?: return
        // The total wait is the finishTime of the current wait-free value in the activity's
        // DetailViewModel; when missing or 0, one day is used, as in totalTime.
        val target =
            ViewModelProvider(
                act,
                ViewModelProvider.NewInstanceFactory()
            ).get(DetailViewModel::class.java).detailStateLive?.let {
                it.value?.waitFree
            }
        var totalMs = target?.finishTime ?: 0L
        val value = ms / 1000L
        val min = value / 60L
        val hour = min / 60L
        val day = hour / 24L
        val month = day / 30L
        val year = month / 12L
        val cdDays = day.toInt()
        val cdHours = (hour % 24L).toInt()
        if (totalMs == 0L) {
            totalMs = 24 * 3600 * 1000L
        }
        // Elapsed share with a floor of 10: 1,800,000 ms left of the one-day default gives
        // (84,600,000 × 100) / 86,400,000 = 97, and the text falls to the 1-hour floor because
        // cdHours is 0.
        var percent = (totalMs - ms) * 100 / totalMs
        if (percent < 10) {
            percent = 10
        }
        // Grey sub_text at zero, primary color otherwise; the day, hour and 1-hour texts follow
        // the same rule as setWait4Free.
        if (ms == 0L) {
            tvWaitFreeChapter?.setTextColor(ContextCompat.getColor(act, R.color.sub_text))
        } else {
            tvWaitFreeChapter?.setTextColor(ContextCompat.getColor(act, R.color.colorPrimary))
        }
        tvWaitFreeChapter?.let {
            val waitFreeText: String
            if (cdDays > 0) {
                waitFreeText = getString(R.string.comic_detail_wait_free_day_left, cdDays, cdHours)
            } else {
                if (cdHours > 0) {
                    waitFreeText = getString(R.string.comic_detail_wait_free_hour_left, cdHours)
                } else {
                    waitFreeText = getString(R.string.comic_detail_wait_free_hour_left, 1)
                }
            }
            it.text = waitFreeText
        }
        pbWaitFree?.progress = percent.toInt()
    }

    /** The premium page (payment part), with the tap that opened it as its source. */
    private fun openPremium(context: Context, mdl: String, et: String) {
        // Started by class name with source_type 9 through ActivityLauncher, which also gets the
        // tapping event's mdl and et.
        val intent = Intent().setClassName(context, PREMIUM_PAY).putExtra("source_type", 9)
        ActivityLauncher.startActivity(context, intent, mdl, et)
    }

    /** The whole wait of the running wait-for-free; a day when the answer gives none. */
    private fun totalTime(h: ModelWaitFree): Long = if (h.finishTime > 0L) h.finishTime else 24 * 3600 * 1000L

    /** A wait-for-free is on while it is running or its chapter is free to read. */
    private fun ModelWaitFree.isActive(): Boolean = state || time > 0L

    /** The reading-ticket bar is on while tickets can open chapters. */
    private fun ModelBorrowTicketInfo.isActive(): Boolean = state && payCps > 0

    /**
     * Detaches the bottom bar, then closes with dismissAllowingStateLoss, which does not throw
     * when state is already saved; the close tap, chapter taps and failed detail results in this
     * class all come through here.
     */
    override fun dismiss() {
        (waitFreeTicketView?.parent as? ViewGroup)?.removeView(waitFreeTicketView)
        dismissAllowingStateLoss()
    }
}
