/*
 * Shows a full-screen pay dialog that cannot be cancelled. It offers ways to unlock a short-drama
 * episode and reports the user's choice through callbacks supplied by the caller. The companion's
 * show stores the data, the landscape flag and the callbacks on a new instance, then shows it.
 * onCreateView inflates the portrait or land layout, and onViewCreated sets up insets, static UI,
 * the option list and listeners, in that order. refreshUI builds an ordered list of unlock type
 * codes for the adapter; it reruns on updateData while added and whenever the user view model's
 * offset changes. Option taps come back from the adapter and go to the pay, package-pay or ad
 * callback with an auto-unlock flag.
 */
package com.elnonix.manga.short_drama.player

import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAnimeCPS
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAnimeDetail
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelPackagePayInfo
import unnamed.ActivityHelper
import unnamed.AppSettings
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.ViewUtils
import kotlinx.coroutines.delay
import com.elnonix.manga.R
import com.elnonix.manga.libbase.databinding.LayoutToolbarBinding
import unnamed.DrawableResourceIds
import unnamed.ErrorLogger
import unnamed.MenuIds
import ab.NumberFormatter
import unnamed.PayDialogLandState
import unnamed.PayDialogState
import unnamed.PremiumIdRes
import unnamed.PremiumStringRes
import unnamed.ServerPrefs
import unnamed.WindowUtils

class ShortDramaPayDlg : DialogFragment() {

    /**
     * Episode detail; refreshUI does nothing while this or currentCp is null.
     */
    private var detail: ModelAnimeDetail? = null
    private var preMdl: String = ""
    private var preMdlID: String = ""
    private var currentCp: ModelAnimeCPS? = null
    private var packageInfo: ModelPackagePayInfo? = null
    /**
     * Must be set before onCreateView, because it chooses the layout and therefore which of the
     * two bindings gets filled; only show sets it.
     */
    private var isLand: Boolean = false
    /**
     * Receives the unlock type code and the auto-unlock flag (1 or 2).
     */
    private var onPayClickListener: ((Int, Int) -> Unit)? = null
    /**
     * Receives the package price, the unpaid episode count and the auto-unlock flag.
     */
    private var onPkgPayClickListener: ((Float, Int, Int) -> Unit)? = null
    private var onAdClickListener: (() -> Unit)? = null
    private var onAutoPayChangeListener: ((Boolean) -> Unit)? = null
    private var onBannerClickListener: (() -> Unit)? = null
    private var onInfoClickListener: (() -> Unit)? = null
    private var onMoreClickListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    /**
     * After onCreateView at most one of these two is non-null, matching isLand; both are cleared
     * in onDestroyView.
     */
    private var portraitBinding: PayDialogState? = null
    private var landBinding: PayDialogLandState? = null
    /**
     * Created once per fragment instance, so it outlives view recreation and setAdLoading can
     * reach it even without a view.
     */
    private val payAdapter: ShortDramaUnlockTypeAdapter by lazy { ShortDramaUnlockTypeAdapter() }

    /**
     * The translucent, untitled theme lets the layout draw over the screen beneath; onStart then
     * widens the window and makes its background transparent.
     */
    override fun getTheme(): Int {
        return android.R.style.Theme_Translucent_NoTitleBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not dismiss the dialog; handleBackPress is the only
        // dismissal path in this class.
        setCancelable(false)
    }

    /**
     * Each branch looks up every required view by id. The run block exits at the first missing
     * one, which leaves viewId holding the failing id so the report after the block can name it.
     * In that case null is returned and the dialog has no content view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (isLand) {
            val rootView = inflater.inflate(R.layout.dialog_short_drama_pay_land, container, false)
            var viewId = PremiumIdRes.cb_auto_unlock
            run {
                val cbAutoUnlock = ViewUtils.findChildViewById(viewId, rootView) as AppCompatCheckBox? ?: return@run
                viewId = PremiumIdRes.cl_content
                // Checked only for presence; it is not kept in the binding.
                ViewUtils.findChildViewById(viewId, rootView) as ConstraintLayout? ?: return@run
                viewId = PremiumIdRes.iv_banner
                val ivBanner = ViewUtils.findChildViewById(viewId, rootView) as ImageView? ?: return@run
                viewId = PremiumIdRes.iv_close
                val ivClose = ViewUtils.findChildViewById(viewId, rootView) as ImageView? ?: return@run
                viewId = PremiumIdRes.ll_auto_unlock
                val llAutoUnlock = ViewUtils.findChildViewById(viewId, rootView) as LinearLayout? ?: return@run
                viewId = PremiumIdRes.ll_toolbar
                val toolbarView = ViewUtils.findChildViewById(viewId, rootView) ?: return@run
                val toolbarHolder = LayoutToolbarBinding.bind(toolbarView as Toolbar)
                viewId = PremiumIdRes.rl_toolbar
                val rlToolbar = ViewUtils.findChildViewById(viewId, rootView) as RelativeLayout? ?: return@run
                viewId = PremiumIdRes.rv_pay_options
                val rvPayOptions = ViewUtils.findChildViewById(viewId, rootView) as RecyclerView? ?: return@run
                viewId = PremiumIdRes.tv_balance
                val tvBalance = ViewUtils.findChildViewById(viewId, rootView) as CustomTextView? ?: return@run

                // The layout root must be a ConstraintLayout for this cast.
                val root = rootView as ConstraintLayout
                landBinding = PayDialogLandState(
                    root, cbAutoUnlock, ivBanner, ivClose, llAutoUnlock, toolbarHolder, rlToolbar, rvPayOptions, tvBalance
                )
                return root
            }
            // Reached only when one of the lookups above returned null.
            ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(viewId))
            return null
        }

        val rootView = inflater.inflate(R.layout.dialog_short_drama_pay, container, false)
        var viewId = PremiumIdRes.cl_content
        run {
            ViewUtils.findChildViewById(viewId, rootView) as ConstraintLayout? ?: return@run
            viewId = PremiumIdRes.iv_auto_unlock
            val ivAutoUnlock = ViewUtils.findChildViewById(viewId, rootView) as ImageView? ?: return@run
            viewId = PremiumIdRes.iv_banner
            val ivBanner = ViewUtils.findChildViewById(viewId, rootView) as ImageView? ?: return@run
            viewId = PremiumIdRes.ll_toolbar
            val toolbarView = ViewUtils.findChildViewById(viewId, rootView) ?: return@run
            val toolbarHolder = LayoutToolbarBinding.bind(toolbarView as Toolbar)
            viewId = PremiumIdRes.popup_guide_auto_unlock
            val popupGuide = ViewUtils.findChildViewById(viewId, rootView) as CustomTextView? ?: return@run
            viewId = PremiumIdRes.rl_toolbar
            val rlToolbar = ViewUtils.findChildViewById(viewId, rootView) as RelativeLayout? ?: return@run
            viewId = PremiumIdRes.rv_pay_options
            val rvPayOptions = ViewUtils.findChildViewById(viewId, rootView) as RecyclerView? ?: return@run
            viewId = PremiumIdRes.sw_auto_unlock
            val swAutoUnlock = ViewUtils.findChildViewById(viewId, rootView) as SwitchCompat? ?: return@run
            viewId = PremiumIdRes.tv_auto_unlock
            // Presence-only check, like the v_line lookup below.
            ViewUtils.findChildViewById(viewId, rootView) as CustomTextView? ?: return@run
            viewId = PremiumIdRes.tv_gems
            val tvGems = ViewUtils.findChildViewById(viewId, rootView) as CustomTextView? ?: return@run
            viewId = PremiumIdRes.tv_title
            val tvTitle = ViewUtils.findChildViewById(viewId, rootView) as CustomTextView? ?: return@run
            viewId = PremiumIdRes.v_line
            ViewUtils.findChildViewById(viewId, rootView) ?: return@run

            val root = rootView as ConstraintLayout
            portraitBinding = PayDialogState(
                root, ivAutoUnlock, ivBanner, toolbarHolder, popupGuide, rlToolbar, rvPayOptions, swAutoUnlock, tvGems, tvTitle
            )
            return root
        }
        ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(viewId))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Handlers and refreshUI null-check the bindings, so after this they skip view work
        // instead of touching a destroyed view.
        portraitBinding = null
        landBinding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after every dismissal, including the one made by handleBackPress.
        onDismissListener?.invoke()
    }

    /**
     * The dialog window exists by onStart. With decor fitting off and MATCH_PARENT size, content
     * draws behind the system bars, and bindInsetsProvider adds the needed spacing back.
     */
    override fun onStart() {
        super.onStart()
        val currentDialog = getDialog()
        if (currentDialog != null) {
            val window = currentDialog.window
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent)
                WindowUtils.setDecorFitsSystemWindows(window, false)

                val params: WindowManager.LayoutParams = window.attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On API 28 and above, the window may also extend into a display cutout on the
                    // short edges.
                    params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }

                window.attributes = params
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The insets listener must be installed before anything else because it sets the toolbar
        // margin and the bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            bindInsetsProvider(v, insets)
        }

        // initStaticUI attaches the adapter before refreshUI fills it; setListener runs last, so
        // the first refreshUI sets the switch without firing its listener.
        initStaticUI()
        refreshUI()
        setListener()

        // Same shared store and factory as refreshUI, so both reach the same UserViewModel and the
        // same offset value.
        val userViewModel = ViewModelProvider(AppViewModelStore.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))
            .get(UserViewModel::class.java)
        // Observed for the view's lifetime, so a balance change rebuilds the gem text and the
        // option list.
        userViewModel.offset.observe(viewLifecycleOwner) {
            refreshUI()
        }
    }

    /**
     * Update the ad button loading state.
     */
    fun setAdLoading(isLoading: Boolean) {
        // Loading stays on until this is called with false; nothing in this class clears it.
        payAdapter.setAdLoading(isLoading)
    }

    /**
     * Update the dialog's data and refresh the UI if the dialog is attached.
     */
    fun updateData(
        detail: ModelAnimeDetail,
        currentCp: ModelAnimeCPS,
        pkgInfo: ModelPackagePayInfo?
    ) {
        this.detail = detail
        this.currentCp = currentCp
        packageInfo = pkgInfo
        // When not yet added, the stored values are simply picked up by the refreshUI call in
        // onViewCreated.
        if (isAdded) {
            refreshUI()
        }
    }

    /**
     * Update all listener callbacks at once.
     */
    fun updateListeners(
        onPayClick: (Int, Int) -> Unit,
        onPkgPayClick: (Float, Int, Int) -> Unit,
        onAdClick: () -> Unit,
        onAutoPayChange: (Boolean) -> Unit,
        onBannerClick: () -> Unit,
        onInfoClick: () -> Unit,
        onMoreClick: () -> Unit
    ) {
        // Handlers read these fields at click time, so replacements apply to the next click; the
        // dismiss callback is not replaced here.
        onPayClickListener = onPayClick
        onPkgPayClickListener = onPkgPayClick
        onAdClickListener = onAdClick
        onAutoPayChangeListener = onAutoPayChange
        onBannerClickListener = onBannerClick
        onInfoClickListener = onInfoClick
        onMoreClickListener = onMoreClick
    }

    /**
     * Finishes the host only when it is a ShortDramaPlayerActivity. It then dismisses allowing
     * state loss, so the call still goes through after the host has saved its state.
     */
    private fun handleBackPress() {
        val animeActivity = activity
        if (animeActivity is ShortDramaPlayerActivity) {
            animeActivity.finishActivity()
        }
        dismissAllowingStateLoss()
    }

    private fun initStaticUI() {
        // Only the binding matching isLand was filled, so this picks the list of the active
        // layout.
        val recyclerView = if (isLand) landBinding?.rvPayOptions else portraitBinding?.rvPayOptions
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = payAdapter
            // With clipping off, item content that reaches past the list bounds or padding is not
            // cut.
            recyclerView.setClipChildren(false)
            recyclerView.setClipToPadding(false)
        }

        portraitBinding?.let { portrait ->
            val toolbar = portrait.llToolbar.toolbar
            configureToolbar(toolbar)
            portrait.ivBanner.visibility = View.VISIBLE
            // Portrait and land each get their own banner drawable.
            portrait.ivBanner.setImageResource(DrawableResourceIds.img_premium_banner_reader)
        }

        landBinding?.let { land ->
            val toolbar = land.llToolbar.toolbar
            configureToolbar(toolbar)
            land.ivBanner.visibility = View.VISIBLE
            land.ivBanner.setImageResource(DrawableResourceIds.banner_premium_reader240)
        }
    }

    // Shared toolbar setup used by both the portrait and the land layout
    private fun configureToolbar(toolbar: Toolbar) {
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.navigationIcon?.setTint(Color.WHITE)
        toolbar.setNavigationOnClickListener { handleBackPress() }
        // The menu is cleared before inflating so repeated setup does not stack duplicate items.
        toolbar.menu.clear()
        toolbar.inflateMenu(MenuIds.menu_reader_paypopup)
        // Share and more are hidden, leaving info as the only visible action from this menu.
        toolbar.menu.findItem(PremiumIdRes.menu_reader_share)?.isVisible = false
        toolbar.menu.findItem(PremiumIdRes.menu_reader_more)?.isVisible = false
        val infoItem = toolbar.menu.findItem(PremiumIdRes.menu_reader_info)
        val tvInfoViewTag = infoItem?.actionView
        // Info clicks are handled on the item's action view and again in the menu listener below,
        // so both paths reach onInfoClickListener.
        tvInfoViewTag?.setOnClickListener {
            onInfoClickListener?.invoke()
        }

        val menuListener = Toolbar.OnMenuItemClickListener { item ->
            val itemId = item.itemId
            if (itemId == PremiumIdRes.menu_reader_info) {
                onInfoClickListener?.invoke()
            }
            // Every menu item click is reported as handled, including ids other than info.
            true
        }
        toolbar.setOnMenuItemClickListener(menuListener)
    }

    // Pads the content above the navigation bar and keeps the toolbar below the status bar and clear of cutouts
    private fun bindInsetsProvider(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

        // Only the bottom padding changes, set to the navigation bar height; for example, a 48 px
        // bar gives 48 px bottom padding.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBars.bottom)

        val toolbarView = if (isLand) landBinding?.rlToolbar else portraitBinding?.rlToolbar
        if (toolbarView != null) {
            // The toolbar container's parent must use margin layout params for this cast.
            val marginLayoutParams = toolbarView.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.topMargin = statusBars.top
            toolbarView.layoutParams = marginLayoutParams
            // Each side sums navigation bar and cutout widths; for example, in landscape with a 0
            // px left bar and an 80 px left cutout, the left padding is 80.
            toolbarView.setPadding(
                navigationBars.left + displayCutout.left,
                0,
                navigationBars.right + displayCutout.right,
                0
            )
        }
        // The insets are returned unchanged rather than consumed.
        return insets
    }

    private fun refreshUI() {
        val currentDetail = detail ?: return
        // Without both values the adapter keeps its previous list.
        val currentCpData = currentCp ?: return

        val userViewModel = ViewModelProvider(AppViewModelStore.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))
            .get(UserViewModel::class.java)
        val balance = userViewModel.offset.value
        // A missing balance shows as 0 gems and is passed to the adapter as 0.
        val userGems = if (balance != null) balance.offsetY else 0.0F
        val pkgInfo = packageInfo

        val portrait = portraitBinding
        if (portrait != null) {
            val toolbar = portrait.llToolbar.toolbar
            toolbar.title = currentCpData.name
            portrait.tvTitle.text = getString(PremiumStringRes.tuiplayer_continue_watching)
            portrait.tvGems.text = getString(PremiumStringRes.my_gems2, NumberFormatter.format(userGems, false))
            // Checked when isAutoPay is 1 or 0; any other value, such as 2, unchecks it. Later
            // refreshes that change this value also fire the switch listener set in setListener
            // and so call onAutoPayChangeListener.
            val autoUnlockEnabled = currentDetail.isAutoPay == 1 || currentDetail.isAutoPay == 0
            portrait.swAutoUnlock.isChecked = autoUnlockEnabled
        }

        val land = landBinding
        if (land != null) {
            val toolbar = land.llToolbar.toolbar
            toolbar.title = currentCpData.name
            land.tvBalance.text = getString(PremiumStringRes.reader_balance, NumberFormatter.format(userGems, false))
            val autoUnlockEnabled = currentDetail.isAutoPay == 1 || currentDetail.isAutoPay == 0
            // The land checkbox has no checked-change listener, so setting it here reports
            // nothing.
            land.cbAutoUnlock.isChecked = autoUnlockEnabled
        }

        // Unlock types: 2 = gems, 4 = gem package, 10 = ad
        val unlockTypes = ArrayList<Int>()

        // In area 2 the order is fixed (ad, gems, package) no matter what the balance is.
        if (ServerPrefs.userArea == 2) {
            // The ad option needs both the episode's permission and at least one ad left today.
            if (currentCpData.canUnlockByAd() && AppSettings.getRemainingAdCountToday() > 0) {
                unlockTypes.add(10)
            }
            if (currentCpData.canUnlockByGems()) {
                unlockTypes.add(2)
            }
            if (currentCpData.canUnlockByGemsPkg()) {
                val availablePkgs = currentDetail.discountLadder
                // The package option needs a non-empty discount ladder and more than one unpaid
                // episode. A null pkgInfo counts as 0, so an unpaidCount of 1 also hides it.
                if (availablePkgs != null && availablePkgs.isNotEmpty() && (pkgInfo?.unpaidCount ?: 0) > 1) {
                    unlockTypes.add(4)
                }
            }
        } else {
            // This branch compares AppSettings.getOriginalsFloatSetting() with the price, not the view-model
            // balance shown above.
            if (AppSettings.getOriginalsFloatSetting() < currentDetail.diamondPrice) {
                // Insufficient gems: ad first, gem pay second, gem package last.
                if (currentCpData.canUnlockByAd() && AppSettings.getRemainingAdCountToday() > 0) {
                    unlockTypes.add(10)
                }
                if (currentCpData.canUnlockByGems()) {
                    unlockTypes.add(2)
                }
                if (currentCpData.canUnlockByGemsPkg()) {
                    val availablePkgs = currentDetail.discountLadder
                    if (availablePkgs != null && availablePkgs.isNotEmpty() && (pkgInfo?.unpaidCount ?: 0) > 1) {
                        unlockTypes.add(4)
                    }
                }
            } else {
                // Sufficient gems: gem pay first, gem package second, ad last.
                if (currentCpData.canUnlockByGems()) {
                    unlockTypes.add(2)
                }
                if (currentCpData.canUnlockByGemsPkg()) {
                    val availablePkgs = currentDetail.discountLadder
                    if (availablePkgs != null && availablePkgs.isNotEmpty() && (pkgInfo?.unpaidCount ?: 0) > 1) {
                        unlockTypes.add(4)
                    }
                }
                if (currentCpData.canUnlockByAd() && AppSettings.getRemainingAdCountToday() > 0) {
                    unlockTypes.add(10)
                }
            }
        }

        // Gives the adapter the current balance in goods while the stored detail keeps its own
        // value.
        val updatedDetail = currentDetail.copy(goods = userGems)
        // The mode is passed along with the data, so the adapter receives the same isLand that
        // chose the layout.
        payAdapter.setData(unlockTypes, updatedDetail, currentCpData, pkgInfo, isLand)
    }

    private fun setListener() {
        // The adapter reports the unlock type code of the tapped option.
        payAdapter.setOnItemClickListener { unlockBy ->
            onPayOptionSelected(unlockBy)
        }

        // Land wires a close icon, the banner and the auto-unlock row. Portrait has no close icon,
        // so toolbar navigation is its only way out.
        if (isLand) {
            landBinding?.let { b ->
                b.ivClose.setOnClickListener { onBackClicked() }
                b.ivBanner.setOnClickListener { onBannerClicked() }
                b.llAutoUnlock.setOnClickListener { onAutoUnlockRowClicked(b) }
            }
        } else {
            portraitBinding?.let { b ->
                b.ivBanner.setOnClickListener { onPortraitBannerClicked() }
                b.swAutoUnlock.setOnCheckedChangeListener { buttonView, isChecked ->
                    onAutoPayToggled(buttonView, isChecked)
                }
                // Each tap starts its own five-second show-then-hide.
                ActivityHelper.setOnClick(b.ivAutoUnlock) {
                    flashGuideHint(b)
                }
            }
        }
    }

    /**
     * Handle pay option selection; the auto-unlock flag is 1 when checked, otherwise 2.
     */
    private fun onPayOptionSelected(unlockBy: Int) {
        // Reads the control's state at tap time; for example, an unchecked switch yields
        // autoUnlock 2.
        val isAutoUnlock = if (isLand) {
            landBinding?.cbAutoUnlock?.isChecked == true
        } else {
            portraitBinding?.swAutoUnlock?.isChecked == true
        }
        val autoUnlock = if (isAutoUnlock) 1 else 2

        when (unlockBy) {
            2 -> {
                // unlockBy is always 2 in this branch.
                onPayClickListener?.invoke(unlockBy, autoUnlock)
            }
            4 -> {
                // A package tap does nothing when packageInfo is null.
                packageInfo?.let { pkg ->
                    onPkgPayClickListener?.invoke(pkg.pkgPrice, pkg.unpaidCount, autoUnlock)
                }
            }
            10 -> {
                // The loading state is set before the callback runs, so the ad item shows loading
                // while the ad is being requested.
                setAdLoading(true)
                onAdClickListener?.invoke()
            }
        }
    }

    private fun onBackClicked() {
        handleBackPress()
    }

    private fun onBannerClicked() {
        onBannerClickListener?.invoke()
    }

    private fun onPortraitBannerClicked() {
        onBannerClickListener?.invoke()
    }

    private fun onAutoUnlockRowClicked(binding: PayDialogLandState) {
        // The row toggles the checkbox itself and then reports the new value, since the checkbox
        // has no listener of its own.
        binding.cbAutoUnlock.isChecked = !binding.cbAutoUnlock.isChecked
        onAutoPayChangeListener?.invoke(binding.cbAutoUnlock.isChecked)
    }

    private fun onAutoPayToggled(buttonView: CompoundButton, isChecked: Boolean) {
        onAutoPayChangeListener?.invoke(isChecked)
    }

    /**
     * Show the auto-unlock guide popup for five seconds.
     */
    private fun flashGuideHint(binding: PayDialogState) {
        // The block uses delay, so it runs as suspend code. If a second tap lands inside the five
        // seconds, the first block still hides the hint when its own delay ends.
        SideWalkLog.launch {
            binding.popupGuideAutoUnlock.visibility = View.VISIBLE
            delay(5000L)
            binding.popupGuideAutoUnlock.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Display the pay dialog with all provided data and listeners.
         */
        fun show(
            manager: FragmentManager,
            detail: ModelAnimeDetail,
            currentCp: ModelAnimeCPS,
            pkgInfo: ModelPackagePayInfo?,
            isLand: Boolean = false,
            onDismiss: (() -> Unit)? = null,
            onPayClick: (Int, Int) -> Unit,
            onPkgPayClick: (Float, Int, Int) -> Unit,
            onAdClick: () -> Unit,
            onAutoPayChange: (Boolean) -> Unit,
            onBannerClick: () -> Unit,
            onInfoClick: () -> Unit,
            onMoreClick: () -> Unit,
            preMdl: String,
            preMdlId: String
        ): ShortDramaPayDlg {
            // Data, mode and callbacks are set directly on the instance before show, so
            // onCreateView and onViewCreated see them on first creation.
            val dialog = ShortDramaPayDlg()

            dialog.detail = detail
            dialog.currentCp = currentCp
            dialog.packageInfo = pkgInfo
            dialog.isLand = isLand
            dialog.onDismissListener = onDismiss
            dialog.onPayClickListener = onPayClick
            dialog.onPkgPayClickListener = onPkgPayClick
            dialog.onAdClickListener = onAdClick
            dialog.onAutoPayChangeListener = onAutoPayChange
            dialog.onBannerClickListener = onBannerClick
            dialog.onInfoClickListener = onInfoClick
            dialog.onMoreClickListener = onMoreClick
            dialog.preMdl = preMdl
            dialog.preMdlID = preMdlId

            // Shown under the tag "ShortDramaPayDlg".
            dialog.show(manager, "ShortDramaPayDlg")
            // The instance is returned so the caller can later call updateData, updateListeners or
            // setAdLoading on it.
            return dialog
        }
    }
}
