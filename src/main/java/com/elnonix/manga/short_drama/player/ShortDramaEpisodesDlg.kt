/*
 * Shows a short drama's episode list as a dialog. In portrait it is a bottom sheet 75% of the
 * screen tall, with a title, cover and description. In landscape it is a 330dp-wide panel on the
 * right edge with the system bars hidden. All data and callbacks are set on the instance by the
 * companion show() before the view exists. After that, onCreateView inflates one of two layouts,
 * onStart sizes the window, and onViewCreated fills the views and wires the listeners. Tabs split
 * the episode grid into ranges of PAGE_SIZE, and choosing a tab and scrolling the grid each keep
 * the other in step.
 */
package com.elnonix.manga.short_drama.player

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.elnonix.manga.libbase.ItemClickListener
import unnamed.LandEpisodesBinding
import unnamed.PortraitEpisodesBinding
import com.google.android.material.tabs.TabLayout.Tab as RecordViewHolder
import unnamed.ApiUtils
import unnamed.StringResourceIds
import unnamed.WindowUtils

class ShortDramaEpisodesDlg : DialogFragment() {

    /**
     * Only the binding picked by isLand in onCreateView is set while the view exists. Both are
     * cleared in onDestroyView, so nothing holds the views after they are destroyed.
     */
    private var _portraitBinding: PortraitEpisodesBinding? = null
    private var _landBinding: LandEpisodesBinding? = null
    /**
     * Position of the current episode in cps. It sets both the starting scroll position and the
     * first selected tab, e.g. 85 selects tab 85 / 40 = 2, labelled "81-120" when there are at
     * least 120 episodes.
     */
    private var currentIndex: Int = 0
    private var animeName: String = ""
    /**
     * preMdl and preMdlID are passed on to the adapter's setData as they are.
     */
    private var preMdl: String = ""
    private var preMdlID: String = ""
    private var coverUrl: String = ""
    private var descriptions: String = ""
    private var category: String = ""
    private var cps: List<ShortDramaPlayerViewModel.ModelAnimeCPS> = emptyList()

    /**
     * Public, so the caller can replace it after show(). It is called from onDismiss, so it runs
     * on every dismissal, including after an episode click.
     */
    var onDismissListener: (() -> Unit)? = null

    private var isDescExpanded = false
    private var isLand = false
    private var isMore = false
    /**
     * Receives the global index and the two strings that the adapter's click listener reports.
     */
    private var onEpisodeClick: ((Int, String, String) -> Unit)? = null

    /**
     * One adapter per dialog instance; setListener attaches its click listener.
     */
    private val adapter by lazy {
        EpisodeAdapter()
    }

    override fun getTheme(): Int {
        // Both layouts use the bottom-sheet dialog theme; onStart then sets the window's gravity
        // and size.
        return com.google.android.material.R.style.Theme_Design_BottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The episode data and callbacks are only set by show(); a re-created instance has
        // neither, so it is closed instead of being shown empty.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // isLand and the other fields are plain properties set only by show(), not saved in
        // arguments, so a fragment re-created by the FragmentManager starts with the defaults
        // and is dismissed in onCreate.
        if (isLand) {
            val binding = LandEpisodesBinding.inflate(inflater, container, false)
            _landBinding = binding
            return binding.root
        } else {
            val binding = PortraitEpisodesBinding.inflate(inflater, container, false)
            _portraitBinding = binding
            return binding.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _portraitBinding = null
        _landBinding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog window there is nothing to size, so the method stops here.
        val window = dialog?.window ?: return
        window.setBackgroundDrawableResource(android.R.color.transparent)

        val lp = window.attributes
        if (isLand) {
            WindowUtils.setFitsSystemWindows(window, false)
            window.setGravity(Gravity.END)

            // Hide the system bars while the landscape panel is shown; the controller picks the
            // implementation for the running API level.
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())

            // 330dp converted to pixels with the private Float.roundToInt, e.g. a density of 2.75
            // gives 907.5, which rounds to 908.
            lp.width = (330 * resources.displayMetrics.density).roundToInt()
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
        } else {
            window.setGravity(Gravity.BOTTOM)

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            // Three quarters of the screen height, e.g. 2400 pixels gives 1800.
            lp.height = (resources.displayMetrics.heightPixels * 0.75).toInt()
        }
        // The changed attributes only take effect once they are assigned back to the window.
        window.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initUI()
        setListener()
    }

    private fun initUI() {
        // Views are read from whichever binding was inflated, since the other one is null.
        val tlTitle = if (isLand) _landBinding?.tlTitle else _portraitBinding?.tlTitle
        val rvContainer = if (isLand) _landBinding?.rvContainer else _portraitBinding?.rvContainer
        val vLine = if (isLand) _landBinding?.vLine else _portraitBinding?.vLine

        // Title, cover, description and info exist only in the portrait layout, so landscape skips
        // this block.
        _portraitBinding?.apply {
            tvTitle.text = animeName
            ivCover.setImageURI(coverUrl)
            tvDescription.text = descriptions
            tvInfo.text = getString(
                StringResourceIds.x_episodes,
                ApiUtils.concatWithInt(cps.size, category, ", ")
            )

            // isMore opens the description already expanded, which is the same state a click on
            // clDesc produces.
            if (isMore) {
                isDescExpanded = true
                tvDescription.maxLines = 10
                ivArrow.rotation = 180f
            }
        }

        rvContainer?.run {
            // Five columns in landscape and six in portrait.
            layoutManager = GridLayoutManager(context, if (isLand) 5 else 6)
            setHasFixedSize(true)
            adapter = this@ShortDramaEpisodesDlg.adapter
            this@ShortDramaEpisodesDlg.adapter.setData(cps, currentIndex, isLand, preMdl, preMdlID)

            // The scroll is posted so it runs after the grid's first layout. Offset 0 puts the
            // current episode's row at the top.
            post {
                (layoutManager as? GridLayoutManager)
                    ?.scrollToPositionWithOffset(currentIndex, 0)
            }
        }

        initTabs(tlTitle, vLine, rvContainer)
    }

    // False while the tab is changed by scrolling the list, so the list is not scrolled again
    internal var isTabClickTrigger = true

    private fun initTabs(tlTitle: TabLayout?, vLine: View?, rvContainer: RecyclerView?) {
        tlTitle ?: return

        // Existing tabs are removed before the page tabs are rebuilt.
        tlTitle.removeAllTabs()

        // One tab per PAGE_SIZE episodes
        val totalSize = cps.size
        // This is ceiling division: 85 episodes gives 84 / 40 + 1 = 3 tabs, 40 gives 1, and 0
        // gives 0.
        val tabCount = if (totalSize == 0) 0 else (totalSize - 1) / PAGE_SIZE + 1

        // With one page or none, the tab strip and divider are hidden and no tab listener is
        // added.
        if (tabCount <= 1) {
            tlTitle.visibility = View.GONE
            vLine?.visibility = View.GONE
            return
        }

        tlTitle.visibility = View.VISIBLE
        vLine?.visibility = View.VISIBLE

        repeat(tabCount) { index ->
            val start = index * PAGE_SIZE + 1
            val end = minOf((index + 1) * PAGE_SIZE, totalSize)
            val tab = tlTitle.newTab()
            tab.setText("$start-$end")
            tlTitle.addTab(tab)
        }

        // This selection happens before the listener is added, so it does not scroll the grid; the
        // posted scroll in initUI handles that.
        tlTitle.getTabAt(currentIndex / PAGE_SIZE)?.select()

        tlTitle.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: RecordViewHolder?) {
                // First episode of the chosen page, e.g. tab 1 gives position 40.
                val position = (tab?.position ?: 0) * PAGE_SIZE
                if (isTabClickTrigger) {
                    (rvContainer?.layoutManager as? GridLayoutManager)
                        ?.scrollToPositionWithOffset(position, 0)
                }
                // The flag is reset after every selection, so the next tab the user taps scrolls
                // the list again.
                isTabClickTrigger = true
            }

            override fun onTabUnselected(tab: RecordViewHolder?) {}
            override fun onTabReselected(tab: RecordViewHolder?) {}
        })
    }

    private fun setListener() {
        val tlTitle = if (isLand) _landBinding?.tlTitle else _portraitBinding?.tlTitle
        val rvContainer = if (isLand) _landBinding?.rvContainer else _portraitBinding?.rvContainer

        _portraitBinding?.apply {
            ivClose.setOnClickListener {
                dismissAllowingStateLoss()
            }

            clDesc.setOnClickListener {
                isDescExpanded = !isDescExpanded
                tvDescription.maxLines = if (isDescExpanded) 10 else 2
                ivArrow.rotation = if (isDescExpanded) 180f else 0f
            }
        }

        rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only movement while the list is dragging or settling updates the tab; calls that
                // arrive while it is idle are ignored.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) return

                val manager = recyclerView.layoutManager as? GridLayoutManager
                // Page of the first visible episode, e.g. position 45 gives tab 1.
                val tabIndex = (manager?.findFirstVisibleItemPosition() ?: 0) / PAGE_SIZE

                // Nothing happens while the visible page already matches the selected tab, so
                // select() is not called on every scroll step.
                if (tlTitle?.selectedTabPosition == tabIndex) return

                // Cleared before select() so onTabSelected does not jump the list back to the
                // start of the page.
                isTabClickTrigger = false
                tlTitle?.getTabAt(tabIndex)?.select()
            }
        })

        adapter.onClickListener = object : ItemClickListener<Int> {
            override fun onItemClick(globalIndex: Int, mdl: String, p: String) {
                // Forwards the click unchanged, then closes the dialog; the dismissal also calls
                // onDismissListener.
                onEpisodeClick?.invoke(globalIndex, mdl, p)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Rounds half up, used for the landscape width.
     */
    private fun Float.roundToInt(): Int = Math.round(this)

    private fun Double.toInt(): Int = Math.round(this).toInt()

    companion object {
        // Episodes per tab and the page size used to compute each tab index.
        private const val PAGE_SIZE = 40

        // This is the only place the fields are set. They live on the instance, not in arguments,
        // so a re-created fragment has none of them and onCreate dismisses it.
        fun show(
            manager: FragmentManager,
            animeName: String,
            coverUrl: String,
            descriptions: String,
            category: String,
            cps: List<ShortDramaPlayerViewModel.ModelAnimeCPS>,
            currentIndex: Int,
            isLand: Boolean = false,
            isMore: Boolean = false,
            preMdl: String,
            preMdlId: String,
            onDismiss: (() -> Unit)? = null,
            onEpisodeClick: (Int, String, String) -> Unit
        ): ShortDramaEpisodesDlg {
            val dlg = ShortDramaEpisodesDlg().apply {
                this.animeName = animeName
                this.coverUrl = coverUrl
                this.descriptions = descriptions
                this.category = category
                this.cps = cps
                this.currentIndex = currentIndex
                this.isLand = isLand
                this.isMore = isMore

                this.onEpisodeClick = onEpisodeClick
                this.onDismissListener = onDismiss
                this.preMdl = preMdl
                this.preMdlID = preMdlId
            }
            // Showing the dialog commits the fragment transaction; the view is created later, once
            // every field above is already set.
            dlg.show(manager, "ShortDramaEpisodesDlg")
            return dlg
        }
    }
}
