/*
 * Shows a stack of recommended books that the user swipes right (like) or left (skip), either by
 * dragging or with the two buttons, and collects the liked ids in swipedIds. Data arrives from
 * viewModel.loadData through rec6Data, which fills the adapter and schedules a hint animation on
 * the top card. Every swipe path calls reportSwipe, removes the top item, and on the last removal
 * calls showDeckComplete, which submits swipedIds through viewModel.receive. The receiveResult
 * observer then prepares the main-screen intent, reloads a new deck on code 1101, or shows an
 * error, and launchMain opens MainActivity and finishes. The flags pendingLaunch, needsRetry and
 * noBooksLeft carry state between these callbacks, the next button and the network-restore
 * handler.
 */
package com.elnonix.manga.increase.newuser6

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Canvas
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.ProductItemListener
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.view.StackLayoutManager
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import databinding.ActNewUserRec6Binding
import unnamed.ActivityNavigator
import unnamed.AppSettings
import unnamed.ComicUtils
import unnamed.ToastUtils
import unnamed.UiUtils
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import com.beldelio.eventlog.SideWalkLog

class NewUserRec6Act : BaseActivity<ActNewUserRec6Binding>(ActNewUserRec6Binding::inflate) {
    /**
     * One instance is shared by the RecyclerView, the swipe callback, the swipe buttons and
     * reportSwipe; adapter.items is the live deck, with the top card at index 0.
     */
    private val adapter by lazy { BookStackAdapter() }
    private val viewModel: NewUserRec6VM by viewModels()
    /**
     * Set only after receive succeeds or returns 1113, 1103 or 1102; while null, launchMain builds
     * a plain MainActivity intent without the skip_type extra.
     */
    private var launchIntent: Intent? = null
    /**
     * Set when receive fails with an unhandled code, so refreshAfterNetworkRestore resubmits
     * swipedIds instead of reloading the deck.
     */
    private var needsRetry = false
    /**
     * Set when the user confirms leaving with likes pending, so the receiveResult success branches
     * launch the main screen as soon as the result arrives. It is never reset, so a later
     * successful retry also launches.
     */
    private var pendingLaunch = false
    /**
     * True once the deck is finished; the next button then skips the leave dialog. Code 1101
     * resets it.
     */
    private var noBooksLeft = false
    /**
     * The delayed hint coroutine and the animator it starts; both are stopped by cancelAnimations.
     */
    private var animJob: Job? = null
    private var swipeAnimator: AnimatorSet? = null
    private var errorView: ErrorViewBinding? = null
    /**
     * Ids of right-swiped books, kept free of duplicates by reportSwipe and cleared whenever a new
     * deck is loaded.
     */
    private val swipedIds = arrayListOf<String>()
    /**
     * lastMdl and lastEt are forwarded to ActivityNavigator by launchMain; they come from the
     * leave-confirm event or the deck-complete event, whichever ran last, and stay empty if
     * neither did.
     */
    private var lastMdl = ""
    private var lastEt = ""

    override fun supportToolBar(): Boolean = false

    override fun destroy() {}

    override fun back() {
        finish()
    }

    override fun initCustom() {
        StatusBarUtil.setup(this)

        // The swipe buttons, the hint animation and onChildDraw all treat adapter position 0 as
        // the top card and position 1 as the card beneath it.
        binding.rvBooks.apply {
            layoutManager = StackLayoutManager()
            adapter = this@NewUserRec6Act.adapter
        }
        // Attaches swipeCallback, which turns a horizontal drag on a card into a like or skip.
        ItemTouchHelper(swipeCallback).attachToRecyclerView(binding.rvBooks)
    }

    override fun initData() {
        AppSettings.userType.let {
            // Adds the current user type as parameter p352 to every event logged for page 115.
            SideWalkLog.addPageUniversalParams(115, "p352" to it.toString())
        }

        viewModel.apply {
            closePage.observe(this@NewUserRec6Act) {
                if (it) {
                    launchMain(this@NewUserRec6Act)
                }
            }

            // hideProgress runs first because the leave-confirm and network-restore paths show
            // progress before calling receive.
            receiveResult.observe(this@NewUserRec6Act) {
                hideProgress()
                when {
                    // Success only stores the intent with skip_type 18. It launches right away
                    // only when the user has confirmed leaving; after deck completion the intent
                    // waits for the next button or closePage.
                    it.isSuccess -> {
                        launchIntent = Intent(this@NewUserRec6Act, MainActivity::class.java)
                        launchIntent?.putExtra("skip_type", 18)
                        if (pendingLaunch) {
                            launchMain(this@NewUserRec6Act)
                        }
                    }

                    // These three codes are handled exactly like success.
                    it.code in listOf(1113, 1103, 1102) -> {
                        launchIntent = Intent(this@NewUserRec6Act, MainActivity::class.java)
                        launchIntent?.putExtra("skip_type", 18)
                        if (pendingLaunch) {
                            launchMain(this@NewUserRec6Act)
                        }
                    }

                    // Code 1101 restores the deck UI and loads a fresh deck. swipedIds is cleared
                    // so earlier likes are not submitted again with the new deck.
                    it.code == 1101 -> {
                        showProgress()
                        swipedIds.clear()
                        binding.groupComplete.isVisible = false
                        binding.tvHint.isVisible = true
                        binding.rvBooks.isVisible = true
                        binding.tvSwipeLeft.isVisible = true
                        binding.tvSwipeRight.isVisible = true
                        noBooksLeft = false
                        viewModel.loadData()
                    }

                    else -> {
                        // needsRetry makes the next network restore resubmit the likes. The same
                        // message is shown in the error view, without its retry option, and also
                        // as a toast.
                        needsRetry = true
                        showError(it.msg ?: getString(R.string.new_user_rec6_error), it.code, needRetry = false)
                        ToastUtils.show(it.msg ?: getString(R.string.new_user_rec6_error))
                    }
                }
            }

            rec6Data.observe(this@NewUserRec6Act) {
                // A new deck starts, so likes from any earlier deck are dropped before the items
                // are added.
                swipedIds.clear()
                hideProgress()
                if (it.isSuccess) {
                    SideWalkLog.logEvent(EventLog(2, "2.115", preMdl, preMdlID))

                    adapter.add(it.list)

                    // After 3 s, nudges the top card 100 px right with a 10° tilt and back, twice.
                    // Each set lasts 500 ms and the returning sets wait 200 ms first, so one run
                    // takes 500 + 700 + 500 + 700 = 2400 ms.
                    animJob = launch(EmptyCoroutineContext) {
                        delay(3000L)
                        // When no view holder is bound at position 0, for example with an empty
                        // list, nothing animates.
                        val viewHolder = binding.rvBooks.findViewHolderForAdapterPosition(0)
                        viewHolder?.let {
                            val translationX =
                                ObjectAnimator.ofFloat(it.itemView, "translationX", 0f, 100f)
                            val rotation =
                                ObjectAnimator.ofFloat(it.itemView, "rotation", 0f, 10f)

                            translationX.duration = 500
                            rotation.duration = 500

                            val animatorBack =
                                ObjectAnimator.ofFloat(it.itemView, "translationX", 100f, 0f)
                            val rotationBack =
                                ObjectAnimator.ofFloat(it.itemView, "rotation", 10f, 0f)

                            animatorBack.duration = 500
                            rotationBack.duration = 500

                            val firstAnimatorSet = AnimatorSet().apply {
                                playTogether(translationX, rotation)
                            }
                            val secondAnimatorSet = AnimatorSet().apply {
                                playTogether(animatorBack, rotationBack)
                            }

                            secondAnimatorSet.startDelay = 200

                            val firstAnimatorSet1 = AnimatorSet().apply {
                                playTogether(translationX, rotation)
                            }
                            val secondAnimatorSet1 = AnimatorSet().apply {
                                playTogether(animatorBack, rotationBack)
                            }

                            // Kept in a field so that a drag or a button press can stop the hint
                            // part-way through.
                            swipeAnimator = AnimatorSet().apply {
                                playSequentially(
                                    firstAnimatorSet,
                                    secondAnimatorSet,
                                    firstAnimatorSet1,
                                    secondAnimatorSet1
                                )
                            }.apply {
                                start()
                            }

                        }
                    }
                } else {
                    // Load failures use the default needRetry = true, unlike receive failures.
                    showError(it.msg ?: getString(R.string.new_user_rec6_error), it.code)
                }
            }

            // Observers are registered before the first load, so its result is delivered to them.
            showProgress()
            loadData()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        binding.tvNext.setOnClickListener {
            if (UiUtils.isRapidClick()) return@setOnClickListener
            // After the deck is finished there is nothing left to confirm, so the dialog and its
            // events are skipped.
            if (noBooksLeft) {
                launchMain(this)
                return@setOnClickListener
            }
            val resultEt = EventLog(1, "2.115.3", preMdl, preMdlID)
            SideWalkLog.logEvent(resultEt)
            SideWalkLog.logEvent(
                EventLog(
                    4,
                    "2.115.4",
                    preMdl,
                    preMdlID
                )
            )
            val dialog = CustomDialog.createDialog(
                this,
                getString(R.string.new_user_rec6_leave_title),
                getString(R.string.new_user_rec6_leave_content),
                getString(R.string.new_user_rec6_leave_confirm),
                getString(R.string.new_user_rec6_leave_cancel),
                object : CustomDialog.DialogListener {
                    // Records this event's mdl and et for launchMain. With likes pending, it
                    // submits them and lets receiveResult launch the main screen through
                    // pendingLaunch. Without likes, it launches immediately, possibly with a null
                    // launchIntent.
                    override fun onConfirm() {
                        val resultEt5 = EventLog(1, "2.115.5", preMdl, preMdlID)
                        lastMdl = resultEt5.mdl
                        lastEt = resultEt5.et
                        SideWalkLog.logEvent(resultEt5)
                        if (swipedIds.isNotEmpty()) {
                            showProgress()
                            pendingLaunch = true
                            viewModel.receive(swipedIds)
                        } else {
                            launchMain(this@NewUserRec6Act)
                        }
                    }

                    override fun cancel() {
                        val resultEt6 = EventLog(1, "2.115.6", preMdl, preMdlID)
                        SideWalkLog.logEvent(resultEt6)
                    }
                },
                true
            )
            dialog.show()
        }
        binding.tvSwipeLeft.setOnClickListener {
            if (UiUtils.isRapidClick()) return@setOnClickListener
            // Stops the hint first, so its animator does not fight the fly-out animation on the
            // same view.
            cancelAnimations()
            val viewHolder = binding.rvBooks.findViewHolderForAdapterPosition(0)
            if (viewHolder is BookStackAdapter.BookViewHolder) {
                viewHolder.binding.ivSwipeLeft.isVisible = true
            }
            // The card flies off to the left by its own width with a -30° tilt over 300 ms. Only
            // when the animation ends is the skip reported and the item removed, and the
            // completion screen appears if the deck is empty. If position 0 has no view holder,
            // nothing is reported.
            viewHolder?.itemView?.animate()
                ?.translationX(-viewHolder.itemView.width.toFloat())
                ?.rotation(-30f)
                ?.setDuration(300L)
                ?.withEndAction {
                    reportSwipe(false)
                    adapter.removeItem(0)
                    if (adapter.items.size == 0) showDeckComplete()
                }
                ?.start()
            // With more than two cards, the card beneath grows back to full size, matching the
            // scaling that onChildDraw applies during a drag.
            if (adapter.itemCount > 2) {
                val nextHolder = binding.rvBooks.findViewHolderForAdapterPosition(1)
                if (nextHolder is BookStackAdapter.BookViewHolder) {
                    nextHolder.itemView.animate()
                        ?.scaleX(1f)
                        ?.scaleY(1f)
                        ?.translationY(0f)
                        ?.setDuration(300L)
                        ?.start()
                }
            }
        }
        // Mirror of the left button: a +30° tilt to the right, reported as a like.
        binding.tvSwipeRight.setOnClickListener {
            if (UiUtils.isRapidClick()) return@setOnClickListener
            cancelAnimations()
            val viewHolder = binding.rvBooks.findViewHolderForAdapterPosition(0)
            if (viewHolder is BookStackAdapter.BookViewHolder) {
                viewHolder.binding.ivSwipeRight.isVisible = true
            }
            viewHolder?.itemView?.animate()
                ?.translationX(viewHolder.itemView.width.toFloat())
                ?.rotation(30f)
                ?.setDuration(300L)
                ?.withEndAction {
                    reportSwipe(true)
                    adapter.removeItem(0)
                    if (adapter.items.size == 0) showDeckComplete()
                }
                ?.start()
            if (adapter.itemCount > 2) {
                val nextHolder = binding.rvBooks.findViewHolderForAdapterPosition(1)
                if (nextHolder is BookStackAdapter.BookViewHolder) {
                    nextHolder.itemView.animate()
                        ?.scaleX(1f)
                        ?.scaleY(1f)
                        ?.translationY(0f)
                        ?.setDuration(300L)
                        ?.start()
                }
            }
        }
        adapter.productListener = object : ProductItemListener<Boolean> {
            override fun onItemClick(item: Boolean, mdl: String, p: String) {
                // A tap on a card stops the hint and snaps the top card back to its resting
                // position, so a tap mid-hint does not leave it tilted.
                cancelAnimations()
                // reset viewholder
                val viewHolder = binding.rvBooks.findViewHolderForAdapterPosition(0)
                viewHolder?.itemView?.translationX = 0f
                viewHolder?.itemView?.rotation = 0f
            }
        }
    }

    /**
     * Hides the error view. Then it resubmits the likes if the last receive failed, otherwise it
     * reloads the deck. Both paths show progress, which the matching observer hides.
     */
    override fun refreshAfterNetworkRestore() {
        errorView?.root?.visibility = View.GONE
        if (needsRetry) {
            showProgress()
            viewModel.receive(swipedIds)
            needsRetry = false
        } else {
            showProgress()
            viewModel.loadData()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key-down is consumed, so hardware back does not leave this page; other keys
            // and actions go to super.
            if (event?.action == KeyEvent.ACTION_DOWN) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun cancelAnimations() {
        // Cancelling the job before its 3 s delay ends means the hint never starts. The animator's
        // listeners are removed before it is cancelled.
        animJob?.cancel()
        swipeAnimator?.let {
            if (it.isRunning) {
                it.removeAllListeners()
                it.cancel()
            }
        }
    }

    private fun launchMain(activity: NewUserRec6Act) {
        // Reuses the prepared intent, with skip_type 18, when one exists. NEW_TASK with CLEAR_TOP
        // starts MainActivity as a launcher entry, and both transition animations are set to
        // anim_null before finishing.
        val intent = launchIntent ?: Intent(activity, MainActivity::class.java)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
            .setAction(Intent.ACTION_MAIN)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        ActivityNavigator.startActivity(
            activity,
            intent,
            false,
            lastMdl,
            lastEt
        )
        overridePendingTransition(R.anim.anim_null, R.anim.anim_null)
        finish()
    }

    /**
     * Drag directions are 0 and onMove returns false, so cards can only be swiped left or right,
     * never reordered.
     */
    private val swipeCallback =
        object :
            ItemTouchHelper.SimpleCallback(
                0,
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean = false


            override fun onSwiped(
                viewHolder: RecyclerView.ViewHolder,
                direction: Int,
            ) {
                val position = viewHolder.adapterPosition
                // Only a right swipe counts as a like; a left swipe is a skip.
                val isLiked = direction == ItemTouchHelper.RIGHT
                // reportSwipe reads adapter.items[0], so it must run before the item is removed.
                reportSwipe(isLiked)
                adapter.removeItem(position)

                if (adapter.items.size == 0) {
                    showDeckComplete()
                }
            }

            override fun onChildDraw(
                canvas: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean,
            ) {
                // Runs on every drag frame, so any user drag stops the hint immediately.
                cancelAnimations()
                // Fades with horizontal distance: dX = 0 gives 1, and dX = half the width gives
                // 0.5. The value is applied to the card beneath, not the dragged one.
                val alpha = 1 - (abs(dX) / recyclerView.width)

                // 0.05° per pixel: dX = 100 gives 5°, so the right icon shows. Within ±40 px the
                // tilt stays within ±2° and both icons hide.
                val rotation = dX * 0.05f
                viewHolder.itemView.rotation = rotation

                // swipe direction icons
                if (viewHolder is BookStackAdapter.BookViewHolder) {
                    if (viewHolder.itemView.rotation < -2.0f) {
                        viewHolder.binding.ivSwipeLeft.isVisible = true
                    } else if (viewHolder.itemView.rotation > 2.0f) {
                        viewHolder.binding.ivSwipeRight.isVisible = true
                    } else {
                        viewHolder.binding.ivSwipeLeft.isGone = true
                        viewHolder.binding.ivSwipeRight.isGone = true
                    }
                }

                if (adapter.items.count() > 2) {
                    val viewHolder2 = binding.rvBooks.findViewHolderForAdapterPosition(1)
                    if (viewHolder2 is BookStackAdapter.BookViewHolder) {
                        // Calculate the scale
                        var scale =
                            (0.9f + (abs(dX) / recyclerView.width) * 0.1f) // between 0.9 and 1.0
                        val nextHolder = viewHolder2
                        nextHolder.itemView.scaleX = if (scale > 1.0f) 1.0f else scale
                        nextHolder.itemView.scaleY = if (scale > 1.0f) 1.0f else scale

                        // While the finger is down, the card beneath follows the fade; once
                        // released, it is set back to fully opaque.
                        nextHolder.itemView.post {
                            nextHolder.itemView.alpha = if (isCurrentlyActive) alpha else 1f
                        }
                    }
                }

                super.onChildDraw(
                    canvas,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive,
                )
            }

            override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
                // A card counts as swiped once it is dragged past 15% of its width, for example
                // 150 px on a 1000 px card.
                return 0.15f
            }
        }

    private fun showDeckComplete() {
        // Its mdl and et become the values launchMain forwards.
        val resultEt7 = EventLog(2, "2.115.7", preMdl, preMdlID)
        SideWalkLog.logEvent(
            resultEt7
        )
        lastMdl = resultEt7.mdl
        lastEt = resultEt7.et

        binding.groupComplete.isVisible = true
        binding.tvHint.isVisible = false
        binding.rvBooks.isVisible = false
        binding.tvSwipeLeft.isVisible = false
        binding.tvSwipeRight.isVisible = false
        // This path sets neither progress nor pendingLaunch, so a successful receive only prepares
        // launchIntent. The likes are submitted even when the list is empty, and the view model's
        // timer starts.
        noBooksLeft = true
        viewModel.receive(swipedIds)
        viewModel.startTimer()
    }

    private fun reportSwipe(isLiked: Boolean) {
        // Reads the card still at the top of the deck, which is the one being swiped, before it is
        // removed.
        val modelRec6Info = if (adapter.items.isEmpty()) null else adapter.items[0]
        if (isLiked) {
            modelRec6Info?.bookId?.let {
                if (!swipedIds.contains(it)) {
                    swipedIds.add(it)
                }
            }
        }
        val index = viewModel.rec6Data.value?.list?.indexOfFirst { it.bookId == (modelRec6Info?.bookId ?: "") } ?: 0
        val extInfo = ComicUtils.buildBasicParams(
            modelRec6Info?.bookId,
            modelRec6Info?.name
        )
        val resultEt4 = EventLog(
            1,
            "2.115.1.${index + 1}",
            preMdl,
            preMdlID,
            p = extInfo + "|||p819=${isLiked}"
        )
        SideWalkLog.logEvent(resultEt4)
    }

    private fun showError(msg: String, code: Int, needRetry: Boolean = true) {
        // The view stub is inflated only on the first error, and later calls reuse the same
        // binding. The last argument to ErrorViewHelper.show is false on that first call and true
        // afterwards.
        if (errorView != null) {
            ErrorViewHelper.show(this, errorView, code, msg, needRetry, true)
        } else {
            errorView = ErrorViewBinding.bind(binding.vsError.inflate()).apply {
                root.setBackgroundResource(R.color.white_dark_1212)
            }
            ErrorViewHelper.show(this, errorView, code, msg, needRetry, false)
        }
    }
}
