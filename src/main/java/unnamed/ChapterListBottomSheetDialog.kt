/*
 * Builds a bottom-sheet dialog that lists chapters. onCreateDialog inflates the chapter layout and
 * checks each required child view. It then attaches the shared chapterAdapter to the RecyclerView
 * and subscribes to LiveData with observers tied to this fragment's lifecycle. The detail screen's
 * LiveData, click handlers and the adapter listener are wired only when the host activity is a
 * DetailActivity, while the app-wide user coin info is observed for any host. show skips fragments
 * that are already added or leaving, and dismiss detaches containerView before dismissing with
 * state loss allowed.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.detail.DetailViewModel
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.util.concurrent.CancellationException

class ChapterListBottomSheetDialog: BaseBottomSheetFragment() {

    /**
     * Null until onCreateDialog takes the behavior from the sheet's parent view.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Assigned only after every required view is found, so it stays null when creation fails on a
     * missing view or returns early for lack of a context.
     */
    var binding: ItemRecentReadBinding? = null
    var containerView: View? = null
    /**
     * Created with the fragment rather than the dialog, so the same adapter instance is reattached
     * if the dialog is rebuilt.
     */
    val chapterAdapter = ChapterListAdapter2()
    var titleText: CustomTextView? = null
    var statusText: CustomTextView? = null
    var premiumText: CustomTextView? = null
    var progressBar: ProgressBar? = null
    /**
     * Read from the is_wait_free argument at dialog creation. It stays false when there are no
     * arguments.
     */
    var isWaitFree = false
    var isInitialized = false

    /**
     * Matches the style passed to the dialog constructor in onCreateDialog.
     */
    override fun getTheme(): Int {
        return R.style.dlg_bottom_sheet_fragment
    }

    /**
     * Either returns the configured dialog or fails through ThrowHelper.fail, naming the first
     * required view that was not found.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the application instance as the context when the fragment has none yet.
        val dialog = ListenerClearingDialog(
            context ?: App.instance(),
            R.style.dlg_bottom_sheet_fragment
        )
        // Without a context the dialog is returned bare, with no content, observers or sheet
        // behavior.
        val context = context ?: return dialog
        arguments?.apply {
            isWaitFree = getBoolean("is_wait_free")
            getBoolean("is_creator_book")
        }

        // Inflated without a parent view. The root is later cast to RelativeLayout, so the
        // layout's root must be one.
        val contentView = View.inflate(context, R.layout.fragment_detail_chapters, null)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.cl_limit_free
        val clLimitFree = ViewHelper.findChildViewById(missingId, contentView)
        if (clLimitFree != null) {
            missingId = R.id.cl_ticket
            val clTicket = ViewHelper.findChildViewById(missingId, contentView)
            if (clTicket != null) {
                missingId = R.id.cl_wait_free
                val clWaitFree = ViewHelper.findChildViewById(missingId, contentView)
                if (clWaitFree != null) {
                    missingId = R.id.iv_close
                    // A view of the wrong type here throws ClassCastException instead of being
                    // reported as missing.
                    val ivClose = ViewHelper.findChildViewById(missingId, contentView) as ImageView?
                    if (ivClose != null) {
                        missingId = R.id.iv_sort
                        val ivSort = ViewHelper.findChildViewById(missingId, contentView) as ImageView?
                        if (ivSort != null) {
                            missingId = R.id.line
                            // line, ll_bar, ll_header and tv_title are only checked for presence
                            // and are not passed to the binding constructor.
                            if (ViewHelper.findChildViewById(missingId, contentView) != null) {
                                missingId = R.id.ll_bar
                                if ((ViewHelper.findChildViewById(missingId, contentView) as LinearLayout?) != null) {
                                    missingId = R.id.ll_header
                                    if ((ViewHelper.findChildViewById(missingId, contentView) as LinearLayout?) != null) {
                                        missingId = R.id.rv_chapters
                                        val rvChapters = ViewHelper.findChildViewById(missingId, contentView) as RecyclerView?
                                        if (rvChapters != null) {
                                            missingId = R.id.tv_premium
                                            val tvPremium = ViewHelper.findChildViewById(missingId, contentView) as CustomTextView?
                                            if (tvPremium != null) {
                                                missingId = R.id.tv_status
                                                val tvStatus = ViewHelper.findChildViewById(missingId, contentView) as CustomTextView?
                                                if (tvStatus != null) {
                                                    missingId = R.id.tv_title
                                                    if ((ViewHelper.findChildViewById(missingId, contentView) as CustomTextView?) != null) {
                                                        // Only reached when every lookup succeeded. The root
                                                        // RelativeLayout fills both the first and the last
                                                        // binding slots.
                                                        val root = contentView as RelativeLayout
                                                        binding = ItemRecentReadBinding(
                                                            root, clLimitFree, clTicket, clWaitFree, ivClose, ivSort,
                                                            rvChapters, tvPremium, tvStatus, root
                                                        )
                                                        // Setting the content first gives the root a parent
                                                        // inside the dialog, which BottomSheetBehavior.from
                                                        // needs further down.
                                                        dialog.setContentView(root)
                                                        // A CancellationException is rethrown. Any other
                                                        // failure while clearing the cancel listener is
                                                        // printed and ignored, so dialog setup continues.
                                                        try {
                                                            dialog.setOnCancelListener(null)
                                                        } catch (e: Throwable) {
                                                            if (e is CancellationException) {
                                                                throw e
                                                            }
                                                            e.printStackTrace()
                                                        }

                                                        binding?.apply {
                                                            rvChapters.apply {
                                                                // The layout manager takes the root's context, so
                                                                // the list uses the inflated view's context.
                                                                layoutManager = LinearLayoutManager(root.context)
                                                                adapter = chapterAdapter
                                                            }
                                                        }
                                                        // For a DetailActivity host, the ViewModel comes
                                                        // from that activity's store, so the dialog observes
                                                        // the same instance the activity uses.
                                                        // chapterWindowLive, chapterData, rateLive and
                                                        // subscribeLive are skipped when null, but
                                                        // detailChapterListLive and rewardLive are observed
                                                        // directly.
                                                        activity?.let {
                                                            if (it is DetailActivity) {
                                                                ViewModelProvider(it, androidx.lifecycle.h())
                                                                    .get(DetailViewModel::class.java).apply {
                                                                        detailChapterListLive.observe(
                                                                            this@ChapterListBottomSheetDialog,
                                                                            Observer2(
                                                                                ChapterDialogActivityAction(this@ChapterListBottomSheetDialog, it, 0),
                                                                                23
                                                                            ))
                                                                        chapterWindowLive?.observe(
                                                                            this@ChapterListBottomSheetDialog,
                                                                            Observer2(
                                                                                ChapterDialogActivityAction(this@ChapterListBottomSheetDialog, it, 1),
                                                                                23
                                                                            ))
                                                                        rewardLive.observe(
                                                                            this@ChapterListBottomSheetDialog,
                                                                            Observer2(ChapterDialogAction(this@ChapterListBottomSheetDialog, 0), 23))
                                                                        chapterData?.observe(
                                                                            this@ChapterListBottomSheetDialog,
                                                                            Observer2(ChapterDialogAction(this@ChapterListBottomSheetDialog, 1), 23))
                                                                        rateLive?.observe(
                                                                            this@ChapterListBottomSheetDialog,
                                                                            Observer2(ChapterDialogAction(this@ChapterListBottomSheetDialog, 2), 23))
                                                                        subscribeLive?.observe(
                                                                            this@ChapterListBottomSheetDialog,
                                                                            Observer2(ChapterDialogAction(this@ChapterListBottomSheetDialog, 3), 23))
                                                                    }
                                                            }
                                                        }

                                                        // UserViewModel comes from the app-wide
                                                        // ViewModelStore, so coin info is shared across
                                                        // screens and observed whatever the host activity
                                                        // is.
                                                        ViewModelProvider(
                                                            App.viewModelStore,
                                                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.instance()),
                                                            0
                                                        ).get(UserViewModel::class.java)
                                                            .coinInfo.observe(this, Observer2(ChapterDialogAction(this, 4), 23))

                                                        // binding is non-null here because it was assigned
                                                        // above. The value passed is the screen height minus
                                                        // AndroidViewUtils.dpToPx(context, 120f); for
                                                        // example, a 2400 px screen where 120 dp converts to
                                                        // 360 px gives 2040.
                                                        BottomSheetBehavior.from(binding!!.root.parent as View).apply {
                                                            bottomSheetBehavior = this
                                                            O(AndroidViewUtils.getScreenHeight(context) - AndroidViewUtils.dpToPx(context, 120f))
                                                        }

                                                        // The window exists only after the dialog is
                                                        // created, hence the safe call.
                                                        dialog.window?.setWindowAnimations(R.style.popup_window_bottom_anim)

                                                        // Hands the behavior stored just above a
                                                        // BottomSheetStateCallback bound to this fragment.
                                                        bottomSheetBehavior?.x(BottomSheetStateCallback(this, 2))

                                                        (activity as? DetailActivity)?.let {
                                                            // Close, sort and bar clicks and the adapter
                                                            // listener are set only for a DetailActivity host.
                                                            // Any other host gets a list with no click handling.
                                                            binding?.apply {
                                                                ivClose.click(ChapterDialogAction(this@ChapterListBottomSheetDialog, 5))
                                                                ivSort.click(ChapterDialogActivityAction(this@ChapterListBottomSheetDialog, it, 2))
                                                                llBar.click(DetailActivityAction(it, 22))
                                                            }
                                                            chapterAdapter.listener = DetailDialogListener(29, it, this)
                                                        }
                                                        return dialog
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id that was last tried, and getResourceName turns it into a readable
        // name for the message.
        ThrowHelper.fail("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
    }

    /**
     * Shows only when the fragment is not added, not visible, not being removed, and manager.O()
     * returns false, so repeated calls do not add it a second time.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded && !isVisible && !isRemoving && !manager.O()) {
            super.show(manager, tag)
        }
    }

    /**
     * Detaches containerView from its parent, if it has one, before dismissing. Dismissal allows
     * state loss, so it does not throw after the host's state is saved.
     */
    override fun dismiss() {
        (containerView?.parent as? ViewGroup)?.removeView(containerView)
        dismissAllowingStateLoss()
    }
}
