/*
 * Shows the daily free page as a two-column grid fed by DailyFreeViewModel, where booksData fills
 * the adapter and tabsData fills its sections. initCustom sets up the status bar, grid, scroll
 * listener, a transparent toolbar with its title faded out, the skeleton and navigation bar
 * padding. initData attaches the observers and starts a load through refreshAfterNetworkRestore,
 * and a change in login state repeats that load. eventHandler is registered with EventCenter in
 * onResume and removed in onPause and destroy.
 */
package com.elnonix.manga.dailyfree

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.ActivityDailyFreeBinding
import unnamed.AndroidViewUtils
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.ColorIds
import unnamed.DailyFreeAdapter
import unnamed.DailyFreeEventHandler
import unnamed.DailyFreeScrollListener
import unnamed.DailyFreeSpanSizeLookup
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import unnamed.EventCenter
import unnamed.GridSpacingDecoration
import unnamed.SkeletonScreen
import unnamed.AppSettings
import unnamed.StringResourceIds

class DailyFreeActivity : BaseActivity<ActivityDailyFreeBinding>(ActivityDailyFreeBinding::inflate) {

    val viewModel by viewModels<DailyFreeViewModel>()

    var loadingHolder: ErrorViewBinding? = null
    var currentPage = 0
    var scrollOffset = 0
    var scrollState = RecyclerView.SCROLL_STATE_IDLE
    var skeleton: SkeletonScreen? = null
    /**
     * Starts null, so the first non-null loggedIn value differs from it and reloads the page, on
     * top of the load at the end of initData. Later values reload only when they change.
     */
    var isLoggedIn: Boolean? = null

    val completeAdapter = DailyFreeAdapter()

    // registered with EventCenter while the page is in the foreground
    val eventHandler = DailyFreeEventHandler(this, 0)

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * Fades only the toolbar's TextView children, such as its title, and leaves icons untouched.
     * initCustom starts the alpha at 0.
     */
    fun setToolbarTextAlpha(alpha: Float) {
        toolbar?.run {
            for (index in 0 until childCount) {
                getChildAt(index)?.run {
                    if (this is TextView) {
                        this.alpha = alpha
                    }
                }
            }
        }
    }

    override fun initCustom() {
        AndroidViewUtils.setStatusBarAppearance(this, false)
        // Dark status bar icons in day mode, light ones in night mode.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            !AndroidViewUtils.isNightMode(this)
        AppSettings.hasEnteredDailyFreeChannel = true

        // recyclerView
        binding.rvContainer.run {
            // Two columns; DailyFreeSpanSizeLookup decides how many of them each item takes.
            layoutManager = GridLayoutManager(this@DailyFreeActivity, 2).apply {
                spanSizeLookup = DailyFreeSpanSizeLookup(this@DailyFreeActivity, 0)
            }
            adapter = completeAdapter
            addItemDecoration(GridSpacingDecoration())
        }
        // 120 dp in pixels, e.g. 360 px at a density of 3.
        val offset = AndroidViewUtils.dpToPx(this, 120f)
        val backgroundColor = getColor(ColorIds.white_dark_1212)
        val textColor = getColor(ColorIds.text_color_2121)
        binding.rvContainer.addOnScrollListener(DailyFreeScrollListener(this, offset, backgroundColor, textColor))

        // toolbar
        toolbar?.run {
            title = getString(StringResourceIds.free_title)
        }
        toolbar?.run {
            setBackgroundColor(Color.TRANSPARENT)
            setTitleTextColor(Color.WHITE)
            navigationIcon?.setTint(Color.WHITE)
        }
        setToolbarTextAlpha(0f)

        // skeleton
        skeleton = SkeletonScreen(SkeletonScreen(binding.rootView).apply {
            layoutRes = R.layout.activity_daily_free_skeleton
        })

        // padding bottom
        val initPaddingBottom = binding.rvContainer.paddingBottom
        // Padding is rebuilt from the value captured before the listener, so repeated inset passes
        // don't add up: a 16 px base plus a 48 px navigation bar always gives 64 px.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { _, windowInsets ->
            binding.rvContainer.setPadding(binding.rvContainer.paddingLeft,
                binding.rvContainer.paddingTop,
                binding.rvContainer.paddingRight,
                initPaddingBottom
                        + windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            return@setOnApplyWindowInsetsListener windowInsets
        }
        binding.rootView.run {
            // Insets are only dispatched to an attached view, so an unattached root asks again
            // once it is attached.
            if (isAttachedToWindow) {
                requestApplyInsets()
            } else {
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        v.requestApplyInsets()
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                    }
                })
            }
        }
    }

    override fun initData() {
        // Each non-null book list replaces the adapter data and removes the error view and the
        // skeleton.
        viewModel.booksData.observe(this, {
            it?.run {
                completeAdapter.setData(this)
                loadingHolder?.root?.visibility = View.GONE
                skeleton?.hide()
            }
        })
        // Sections are replaced in place. onResume treats their being non-empty as the sign that
        // tabs have arrived.
        viewModel.tabsData.observe(this, {
            it?.run {
                completeAdapter.sections.clear()
                completeAdapter.sections.addAll(this)
            }
        })

        // Taken from the app-wide AppViewModelStore rather than this activity, so the login state
        // observed is the one held there.
        val userViewModel = ViewModelProvider(
            AppViewModelStore.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[UserViewModel::class.java]
        userViewModel.loggedIn.observe(this, {
            if (it != isLoggedIn) {
                isLoggedIn = it
                refreshAfterNetworkRestore()
            }
        })

        refreshAfterNetworkRestore()
    }

    override fun onPause() {
        EventCenter.unregister(eventHandler)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventCenter.register(eventHandler)
        // Before any tabs have arrived this does nothing. Afterwards, each return to the page
        // refreshes the continue section.
        if (completeAdapter.sections.isNotEmpty()) viewModel.refreshContinueSection()
    }

    override fun destroy() {
        EventCenter.unregister(eventHandler)
        binding.rvContainer.clearOnScrollListeners()
    }

    override fun back() {
        finish()
    }

    /**
     * Hides the error view and skeleton, then asks the view model to reload; the booksData and
     * tabsData observers bring the result in.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        loadingHolder?.root?.visibility = View.GONE
        skeleton?.hide()
        viewModel.refreshData()
    }

    override fun setListener() {
        super.setListener()
        // The adapter takes preMdl and preMdlID as its pageName and sourceName.
        completeAdapter.pageName = preMdl
        completeAdapter.sourceName = preMdlID
        completeAdapter.loadMoreListener = WaterfallLoadMoreListener(this)
        // One callback class serves all three listeners; the second argument picks the role: 0
        // grid, 1 banner, 2 book.
        completeAdapter.gridClickListener = DailyFreeEventHandler(this, 0)
        completeAdapter.bookClickListener = DailyFreeEventHandler(this, 2)
        completeAdapter.bannerClickListener = DailyFreeEventHandler(this, 1)
    }
}
