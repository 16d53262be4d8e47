/*
 * Drives a screen with two gift buttons, a category filter and a paged book grid, all fed by
 * RegressVM through four observed LiveData streams. afterInit registers the observers and calls
 * loadDetail. The detail result fills the gift buttons and the category chips. Book pages arrive
 * through bookListLiveData and go to setData, addData or setError. A gift button's label is its
 * state: updateGiftViews writes it, and the click handlers compare it to decide whether to claim,
 * open recharge or only toast. clickType is set by a click, read by the receive observer to find
 * the gift to update, then reset to zero.
 */
package com.elnonix.manga.explore.regress

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.CustomRuleDialog
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import androidx.core.os.bundleOf
import com.elnonix.manga.libbase.view.RecyclerViewInViewPager2
import unnamed.ToastUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.util.JumpHelper
import databinding.DialogRegressHintBinding
import databinding.RegressBinding
import unnamed.AppPrefs
import unnamed.SkeletonScreen
import com.elnonix.manga.util.EventTracker

class RegressFragment : BaseFragment<RegressBinding>(RegressBinding::inflate) {

    companion object {
        /**
         * Marks "no gift button pending" in clickType and is the starting tracked type in both
         * click handlers.
         */
        const val zero = 0

        /**
         * Looks the gift up in the last detail result by type. With no detail yet, or no gift of
         * that type, nothing happens and no progress is shown. A null gift id is sent as an empty
         * string. The outcome comes back through receiveLiveData, whose observer hides the
         * progress.
         */
        @JvmStatic
        fun receiveGiftByType(fragment: RegressFragment, type: Int) {
            val gift = fragment.viewModel.detailLiveData.value?.gifts?.firstOrNull { it.type == type }
            if (gift != null) {
                fragment.showProgress()
                fragment.viewModel.receive(gift.type, gift.id ?: "")
            }
        }

        /**
         * Starts the recharge screen for the gift of type 2, passing its productId (an empty
         * string if null), through rechargeLauncher, so a RESULT_OK return reloads the detail.
         * Does nothing when the detail has no type 2 gift or the fragment has no activity.
         */
        @JvmStatic
        fun openRecharge(fragment: RegressFragment) {
            val gift = fragment.viewModel.detailLiveData.value?.gifts?.firstOrNull { it.type == 2 }
            if (gift != null) {
                val activity = fragment.activity ?: return
                val intent = Intent(activity, RegressRechargeAct::class.java)
                intent.putExtra("productId", gift.productId ?: "")
                fragment.rechargeLauncher.launch(intent)
            }
        }

        // The bottom margin leaves room for the collapse button while the category list is expanded
        @JvmStatic
        fun adjustCategoryMargins(fragment: RegressFragment, pager: RecyclerViewInViewPager2) {
            // Reads tvMoreHide's label, so callers must update the label first; both click
            // handlers below do. Each dp value becomes px as density times dp plus 0.5, truncated.
            // At density 2.75, 8dp gives 22px and 52dp gives 143px (143.5 truncated).
            val params = pager.layoutParams as? ConstraintLayout.LayoutParams
            val text = fragment.binding?.tvMoreHide?.text
            if (text == fragment.getString(R.string.collapse_more)) {
                params?.setMargins(
                    0,
                    (pager.context.resources.displayMetrics.density * 8f + 0.5f).toInt(),
                    0,
                    (pager.context.resources.displayMetrics.density * 8f + 0.5f).toInt()
                )
            } else {
                params?.setMargins(
                    0,
                    (pager.context.resources.displayMetrics.density * 8f + 0.5f).toInt(),
                    0,
                    (pager.context.resources.displayMetrics.density * 52f + 0.5f).toInt()
                )
            }
            pager.layoutParams = params
        }

        /**
         * Builds a new Dialog on every call and stores it in hintDialog, so dismissDialogs and the
         * login observer can close it later. clickType picks the text: 1 gives the claim prompt,
         * any other value gives the recharge prompt. Cancel closes the dialog and then calls
         * openRecharge, while confirm only closes it.
         */
        @JvmStatic
        fun showHintDialog(fragment: RegressFragment, activity: FragmentActivity) {
            EventTracker.track(EventLog(4, "2.110.4", p = "p352="))
            val alterView = View.inflate(activity, R.layout.dialog_text_layout, null)
            val dialogBinding = DialogRegressHintBinding.bind(alterView)

            fragment.hintDialog = Dialog(activity, R.style.DialogTransparent)

            if (fragment.clickType == 1) {
                dialogBinding.tvContent.text = fragment.getString(R.string.regress_sign_in_to_claim)
                dialogBinding.tvConfirm.text = fragment.getString(R.string.sign_in)
            } else {
                dialogBinding.tvContent.text = fragment.getString(R.string.login_to_recharge_hint)
                dialogBinding.tvConfirm.text = fragment.getString(R.string.log_in)
            }
            dialogBinding.tvCancel.setOnClickListener {
                fragment.dismissDialogs()
                openRecharge(fragment)
            }
            dialogBinding.tvConfirm.setOnClickListener {
                fragment.dismissDialogs()
            }
            // Back presses and outside touches do not close it; only its two buttons or
            // dismissDialogs do.
            fragment.hintDialog?.setCancelable(false)
            fragment.hintDialog?.setCanceledOnTouchOutside(false)
            // Width is fixed at 296dp, e.g. 888px at density 3 (888.5 truncated), and height wraps
            // the content.
            fragment.hintDialog?.setContentView(
                dialogBinding.root,
                ViewGroup.LayoutParams(
                    (activity.resources.displayMetrics.density * 296f + 0.5f).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            fragment.hintDialog?.window?.setGravity(Gravity.CENTER)
            fragment.hintDialog?.let {
                // Any exception from show is swallowed, leaving the dialog unshown.
                try {
                    if (!it.isShowing) it.show()
                } catch (e: Exception) {}
            }
        }

        /**
         * Moves guideView from the hidden pose that the detail observer sets when
         * isShowRegressGuide is false (scale 0, shifted 80dp down) to its normal pose. Both scales
         * and the slide run together for 200 ms.
         */
        @JvmStatic
        fun playEntranceAnimation(fragment: RegressFragment) {
            val set = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(fragment.binding?.guideView, View.SCALE_X, 0f, 1f)
            val scaleY = ObjectAnimator.ofFloat(fragment.binding?.guideView, View.SCALE_Y, 0f, 1f)
            set.playTogether(
                scaleX,
                scaleY,
                ObjectAnimator.ofFloat(
                    fragment.binding?.guideView,
                    View.TRANSLATION_Y,
                    (fragment.resources.displayMetrics.density * 80f + 0.5f).toInt().toFloat(),
                    0f
                )
            )
            set.duration = 200L
            set.start()
        }
    }

    /**
     * viewModels() scopes RegressVM to this fragment, so the companion helpers reach the same
     * instance through fragment.viewModel.
     */
    val viewModel: RegressVM by viewModels()
    /**
     * One category adapter serves both rvCategory and rvCategoryHide, so the two lists show the
     * same data and the same selection.
     */
    val categoryAdapter by lazy { RegressCategoryAdapter() }
    val adapter by lazy { RegressAdapter() }
    var loader: SkeletonScreen? = null
    /**
     * Set to 1 by the claim button and to 2 by the recharge button, matching a gift's type.
     * showHintDialog and the receive observer read it, and the receive observer resets it to zero
     * after handling a result.
     */
    var clickType = zero
    /**
     * Bound from the vsError stub on the first detail error and reused afterwards, since a
     * ViewStub can be inflated only once.
     */
    var networkErrorBinding: LayoutDataEmptyBinding? = null
    var hintDialog: Dialog? = null
    /**
     * Registered in a field initializer, since AndroidX requires registration before the fragment
     * is created. Only RESULT_OK reloads the detail; a cancelled recharge leaves the screen
     * unchanged.
     */
    val rechargeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showProgress()
                viewModel.loadDetail()
            }
        }

    override fun setListener() {
        // Next pages are requested only when some data is already loaded, so an empty list does
        // not trigger paging.
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                if (adapter.getDataCount() > 0) {
                    viewModel.loadData(categoryAdapter.selectedCategory() ?: "", false)
                }
            }
        })
        adapter.setOnItemClickListener(object : RegressAdapter.RegressListener {
            override fun onItemClick(item: String, mdl: String, p: String) {
                // Clicks are ignored unless the host activity is a BaseActivity. The mdl and et of
                // the tracked log are passed on to the jump.
                val activity = activity as? BaseActivity<*> ?: return
                val statisticItem = EventLog(1, mdl, p = p)
                EventTracker.track(statisticItem)
                JumpHelper.jump(activity, 1, item, mdl = statisticItem.mdl, et = statisticItem.et)
            }

            // The one-argument form forwards with empty mdl and p.
            override fun onItemClick(item: String) = onItemClick(item, "", "")

            override fun onRetry() {
                showProgress()
                // An empty list reloads the first page, otherwise the next page is requested.
                if (adapter.getDataCount() > 0) {
                    viewModel.loadData(categoryAdapter.selectedCategory() ?: "", false)
                } else {
                    viewModel.loadData(categoryAdapter.selectedCategory() ?: "", true)
                }
            }
        })
        // The label written by updateGiftViews selects the branch. type records the branch in the
        // tracked event: 3 for the unreceived label, 4 for the claimed label and 2 when a claim is
        // sent.
        binding?.tvClaim?.setOnClickListener {
            clickType = 1
            var type = zero
            if (binding?.tvClaim?.text == getString(R.string.unreceived)) {
                // The format argument 10 fills the rule hint; the recharge button passes 30
                // instead.
                ToastUtil.showToast(getString(R.string.regress_receieve_rule_hint, 10))
                type = 3
            } else if (binding?.tvClaim?.text == getString(R.string.regress_claimed)) {
                type = 4
                ToastUtil.showToastRes(R.string.failure_tip)
            } else {
                // UserViewModel comes from the app-wide AppViewModelStore, so its login state is
                // shared beyond this fragment.
                val userViewModel = ViewModelProvider(
                    AppViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java]
                // A logged-out user reaches the hint dialog only while isFirstClickRegressClaim is
                // true. The flag is then cleared in both AppPrefs.editor and the in-memory field,
                // so while it stays false, later clicks claim directly whatever the login state.
                if (userViewModel.isLogin() || !AppPrefs.isFirstClickRegressClaim) {
                    showProgress()
                    receiveGiftByType(this, 1)
                    type = 2
                } else {
                    // Returning here skips the tracked click event for this prompt.
                    activity?.let { showHintDialog(this, it); AppPrefs.editor.putBoolean("isFirstClickRegressClaim", false); AppPrefs.isFirstClickRegressClaim = false }
                    return@setOnClickListener
                }
            }
            EventTracker.track(EventLog(1, "2.110.2", p = "p775=$type|||p352="))
        }
        // Follows the claim button's scheme with one extra state: the regress_charge label (not
        // received, chance 7) opens the recharge screen and is tracked as type 1. The first-click
        // flag is shared with the claim button, so a prompt from either button suppresses it for
        // both.
        binding?.tvRecharge?.setOnClickListener {
            clickType = 2
            var type = zero
            if (binding?.tvRecharge?.text == getString(R.string.regress_charge)) {
                val userViewModel = ViewModelProvider(
                    AppViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java]
                if (userViewModel.isLogin() || !AppPrefs.isFirstClickRegressClaim) {
                    openRecharge(this)
                    type = 1
                } else {
                    activity?.let { showHintDialog(this, it); AppPrefs.editor.putBoolean("isFirstClickRegressClaim", false); AppPrefs.isFirstClickRegressClaim = false }
                    return@setOnClickListener
                }
            } else if (binding?.tvRecharge?.text == getString(R.string.unreceived)) {
                ToastUtil.showToast(getString(R.string.regress_receieve_rule_hint, 30))
                type = 3
            } else if (binding?.tvRecharge?.text == getString(R.string.regress_claimed)) {
                type = 4
                ToastUtil.showToastRes(R.string.failure_tip)
            } else {
                val userViewModel = ViewModelProvider(
                    AppViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java]
                if (userViewModel.isLogin() || !AppPrefs.isFirstClickRegressClaim) {
                    showProgress()
                    receiveGiftByType(this, 2)
                    type = 2
                } else {
                    activity?.let { showHintDialog(this, it); AppPrefs.editor.putBoolean("isFirstClickRegressClaim", false); AppPrefs.isFirstClickRegressClaim = false }
                    return@setOnClickListener
                }
            }
            EventTracker.track(EventLog(1, "2.110.3", p = "p775=$type|||p352="))
        }
        // Choosing a chip marks it selected and reloads the first page of that category; the book
        // list observer hides the progress.
        categoryAdapter.listener = object : OnItemClickListener<String> {
            override fun onItemClick(item: String) = onItemClick(item, "", "")

            override fun onItemClick(item: String, mdl: String, p: String) {
                EventTracker.track(EventLog(1, mdl, p = p))
                categoryAdapter.setSelectedCategory(item)
                viewModel.loadData(item, true)
                showProgress()
            }
        }
        binding?.ivRule?.setOnClickListener {
            // Each click builds a new rule dialog; exceptions from show are swallowed, leaving no
            // dialog.
            val activity = this.activity ?: return@setOnClickListener
            EventTracker.track(EventLog(1, "2.110.1", p = "p352="))
            val dialog = CustomRuleDialog()
            dialog.arguments = bundleOf("title" to getString(R.string.query_explain), "content" to getString(R.string.more_explain))
            try {
                if (!dialog.isAdded) dialog.show(activity.supportFragmentManager, "regress_rule")
            } catch (e: Exception) {
            }
        }
        // tvMore and tvMoreHide toggle the same state and update both labels, both arrows and both
        // list heights, so either control leaves the two category lists alike. The collapse_more
        // label goes with the 72dp height, and pressing it expands the lists to wrap content; any
        // other label collapses them.
        binding?.tvMore?.setOnClickListener {
            EventTracker.track(EventLog(1, "2.110.9", p = "p352="))
            if (binding?.tvMore?.text == getString(R.string.collapse_more)) {
                binding?.tvMoreHide?.text = getString(R.string.expand_more)
                binding?.tvMore?.text = getString(R.string.expand_more)
                binding?.ivArrow?.setImageResource(R.drawable.ic_regress_down_gray)
                binding?.ivArrowHide?.setImageResource(R.drawable.ic_regress_down_gray)
                // The params are reassigned so the view requests a new layout.
                binding?.rvCategory?.layoutParams = binding?.rvCategory?.layoutParams?.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                binding?.rvCategoryHide?.layoutParams = binding?.rvCategoryHide?.layoutParams?.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            } else {
                binding?.tvMore?.text = getString(R.string.collapse_more)
                binding?.tvMoreHide?.text = getString(R.string.collapse_more)
                binding?.ivArrow?.setImageResource(R.drawable.ic_regress_up_gray)
                binding?.ivArrowHide?.setImageResource(R.drawable.ic_regress_up_gray)
                // The collapsed height is 72dp, e.g. 144px at density 2 (144.5 truncated).
                binding?.rvCategory?.layoutParams = binding?.rvCategory?.layoutParams?.apply { height = (resources.displayMetrics.density * 72f + 0.5f).toInt() }
                binding?.rvCategoryHide?.layoutParams = binding?.rvCategoryHide?.layoutParams?.apply { height = (resources.displayMetrics.density * 72f + 0.5f).toInt() }
            }
            // Margins are adjusted after the labels change, because adjustCategoryMargins reads
            // tvMoreHide's new label.
            binding?.let {
                adjustCategoryMargins(this, it.rvCategory)
                adjustCategoryMargins(this, it.rvCategoryHide)
            }
        }
        // Mirrors the tvMore handler but tests tvMoreHide's label.
        binding?.tvMoreHide?.setOnClickListener {
            EventTracker.track(EventLog(1, "2.110.9", p = "p352="))
            if (binding?.tvMoreHide?.text == getString(R.string.collapse_more)) {
                binding?.tvMoreHide?.text = getString(R.string.expand_more)
                binding?.tvMore?.text = getString(R.string.expand_more)
                binding?.ivArrow?.setImageResource(R.drawable.ic_regress_down_gray)
                binding?.ivArrowHide?.setImageResource(R.drawable.ic_regress_down_gray)
                binding?.rvCategory?.layoutParams = binding?.rvCategory?.layoutParams?.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                binding?.rvCategoryHide?.layoutParams = binding?.rvCategoryHide?.layoutParams?.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            } else {
                binding?.tvMoreHide?.text = getString(R.string.collapse_more)
                binding?.tvMore?.text = getString(R.string.collapse_more)
                binding?.ivArrow?.setImageResource(R.drawable.ic_regress_up_gray)
                binding?.ivArrowHide?.setImageResource(R.drawable.ic_regress_up_gray)
                binding?.rvCategory?.layoutParams = binding?.rvCategory?.layoutParams?.apply { height = (resources.displayMetrics.density * 72f + 0.5f).toInt() }
                binding?.rvCategoryHide?.layoutParams = binding?.rvCategoryHide?.layoutParams?.apply { height = (resources.displayMetrics.density * 72f + 0.5f).toInt() }
            }
            binding?.let {
                adjustCategoryMargins(this, it.rvCategory)
                adjustCategoryMargins(this, it.rvCategoryHide)
            }
        }
    }

    /**
     * Both category lists lay chips out in wrapping rows (flex direction row, wrap, flex start).
     * Each list gets its own layout manager, because a layout manager can be attached to only one
     * RecyclerView.
     */
    override fun init() {
        binding?.let {
            val context = it.root.context
            val manager = FlexboxLayoutManager(context)
            manager.flexDirection = 0
            manager.flexWrap = 1
            manager.justifyContent = 0
            it.rvCategory.layoutManager = manager
            it.rvCategory.adapter = categoryAdapter

            val manager2 = FlexboxLayoutManager(context)
            manager2.flexDirection = 0
            manager2.flexWrap = 1
            manager2.justifyContent = 0
            it.rvCategoryHide.layoutManager = manager2
            it.rvCategoryHide.adapter = categoryAdapter

            // Two-column grid: items of view type 0 take one span, so two fit per row; every other
            // view type takes the full width.
            val gridLayoutManager = GridLayoutManager(context, 2)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (adapter.getItemViewType(position) == 0) {
                        return 1
                    }
                    return 2
                }
            }
            it.rvBooks.layoutManager = gridLayoutManager
            it.rvBooks.adapter = adapter

            // The skeleton covers rvBooks until a refreshed page arrives, when the book list
            // observer hides it.
            loader = SkeletonScreen(it.rvBooks)
            loader?.layoutRes = R.layout.like_item_holder
            loader?.show()
        }
    }

    /**
     * Registers every observer with this fragment as lifecycle owner, then starts the detail load.
     */
    override fun afterInit() {
        val userViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        // A login change closes an open hint prompt. When more than one item is loaded and init is
        // done, it also clears the grid and reloads the detail with the skeleton shown.
        userViewModel.loggedIn.observe(this) {
            if (hintDialog != null && hintDialog!!.isShowing) {
                hintDialog?.let {
                    try {
                        if (it.isShowing) it.dismiss()
                    } catch (e: Exception) {
                    }
                }
            }
            if (adapter.getDataCount() > 1 && isInitDone) {
                networkErrorBinding?.root?.visibility = View.GONE
                loader?.show()
                adapter.clearData()
                viewModel.loadDetail()
            }
        }
        viewModel.detailLiveData.observe(this) { model ->
            if (model.isSuccess) {
                EventTracker.track(EventLog(2, "2.110", p = "p352="))
                EventTracker.track(EventLog(2, "2.110.9", p = "p352="))

                // The time of this successful load is written to both the in-memory field and the
                // preference editor.
                AppPrefs.firstOpenRegressTime = System.currentTimeMillis()
                AppPrefs.editor.putLong("firstOpenRegressTime", AppPrefs.firstOpenRegressTime)

                // Each gift is tracked with a type that mirrors its label in updateGiftViews. For
                // type 1: 2 if not received with chances left, 3 if received with chances left,
                // else 4. For other gifts, 1 marks the not-received chance 7 state. For example, a
                // type 2 gift with isReceived false and chance 5 is tracked as 2.
                model.gifts?.forEach { gift ->
                    if (gift.type == 1) {
                        val type = if (!gift.isReceived && gift.chance > 0) 2 else if (gift.isReceived && gift.chance > 0) 3 else 4
                        EventTracker.track(EventLog(2, "2.110.2", p = "p775=$type|||p352="))
                    } else {
                        val type = if (!gift.isReceived && gift.chance == 7) 1 else if (!gift.isReceived && gift.chance > 0) 2 else if (gift.isReceived && gift.chance > 0) 3 else 4
                        EventTracker.track(EventLog(2, "2.110.3", p = "p775=$type|||p352="))
                    }
                    updateGiftViews(gift)
                }

                // isShowRegressGuide is set by a refreshed book page, so before one has arrived
                // the guide sits in the hidden pose: scale 0 and 80dp down, which are
                // playEntranceAnimation's start values.
                if (AppPrefs.isShowRegressGuide) {
                    binding?.ivStatus?.setImageResource(R.drawable.ic_regress_activated)
                    binding?.guideView?.scaleX = 1f
                    binding?.guideView?.scaleY = 1f
                    binding?.guideView?.translationY = 0f
                } else {
                    binding?.ivStatus?.setImageResource(R.drawable.ic_regress_inactivated)
                    binding?.guideView?.scaleX = 0f
                    binding?.guideView?.scaleY = 0f
                    binding?.guideView?.translationY = (resources.displayMetrics.density * 80f + 0.5f).toInt().toFloat()
                }

                // A null category list is passed as an empty list.
                categoryAdapter.setData(model.category ?: mutableListOf())
            } else {
                // Reuses the error view once it exists; otherwise it inflates the stub and keeps
                // the binding.
                val errorBinding = networkErrorBinding
                if (errorBinding != null) {
                    ErrorViewHelper.showErrorView(
                        this,
                        errorBinding,
                        model.code,
                        model.msg,
                        false,
                        true
                    )
                } else {
                    val stub = binding?.vsError
                    if (stub != null) {
                        networkErrorBinding = LayoutDataEmptyBinding.bind(stub.inflate())
                        networkErrorBinding?.root?.setBackgroundResource(R.color.white)
                        ErrorViewHelper.showErrorView(
                            this,
                            networkErrorBinding,
                            model.code,
                            model.msg,
                            false,
                            false
                        )
                    }
                }
            }
        }
        // Progress is hidden for every result; code 1103 is then dropped without touching the grid
        // or the skeleton.
        viewModel.bookListLiveData.observe(this) { model ->
            hideProgress()
            when (model.code) {
                1103 -> {
                    return@observe
                }

                else -> {}
            }
            // A refresh hides the skeleton, marks the guide as shown, and either replaces the grid
            // or shows an error in it. A later page is appended only on success; a failed later
            // page only updates the loading state through loadingState.
            if (model.isRefresh) {
                loader?.hide()

                if (!AppPrefs.isShowRegressGuide) {
                    AppPrefs.editor.putBoolean("isShowRegressGuide", true)
                    AppPrefs.isShowRegressGuide = true
                }
                if (model.isSuccess) {
                    adapter.setData(model.data)
                } else {
                    adapter.setError(model.code, model.msg, model.shouldCheckNetwork)
                }
            } else if (model.isSuccess) {
                adapter.addData(model.data)
            }
            adapter.loadingState(model.loadMode)
        }
        // Progress and the hint dialog close first; code 1103 then ends handling without resetting
        // clickType.
        viewModel.receiveLiveData.observe(this@RegressFragment) { model ->
            hideProgress()
            dismissDialogs()

            if (model.code == 1103) {
                return@observe
            }
            // The diamond count is truncated for the toast, e.g. 12.7 shows +12. The gift matching
            // clickType is changed in place in the cached detail, then its button is redrawn.
            // Chance 1 becomes 0, which turns a received claim button into regress_claimed. With
            // no match, updateGiftViews returns at once.
            if (model.isSuccess) {
                ToastUtil.showToast("+${model.diamond.toInt()}")
                val giftModel = viewModel.detailLiveData.value?.gifts?.firstOrNull { it.type == clickType }
                giftModel?.let {
                    it.isReceived = true
                    it.chance--
                }
                updateGiftViews(giftModel)
            } else if (model.code == 1104 || model.code == 1105 || model.code == 1106 || model.code == 1102) {
                if (model.code == 1102) {
                    ToastUtil.showToastRes(R.string.failure_tip)
                }
                showProgress()
                adapter.clearData()
                viewModel.loadDetail()
            } else {
                ToastUtil.showToast(model.msg ?: getString(R.string.network_error))
            }

            // Reset last, so the next click starts with no pending gift type.
            clickType = zero
        }
        viewModel.loadDetail()
    }

    /**
     * Drops the cached error binding and closes the hint dialog; the rule dialog is not held in a
     * field here.
     */
    override fun destroy() {
        networkErrorBinding = null
        dismissDialogs()
        binding?.animView?.clearAnimation()
    }

    /**
     * With no categories loaded yet, the whole screen reloads from the detail. Otherwise only the
     * first page of the selected category (an empty string when none is selected) is reloaded.
     */
    fun refresh() {
        if (categoryAdapter.itemCount == 0) {
            loader?.show()
            networkErrorBinding?.root?.visibility = View.GONE
            categoryAdapter.clearData()
            viewModel.loadDetail()
        } else {
            viewModel.loadData(categoryAdapter.selectedCategory() ?: "", true)
        }
    }

    /**
     * Scrolls the grid to its first item and expands the app bar, so the header shows again.
     */
    fun scrollToTop() {
        binding?.rvBooks?.scrollToPosition(0)
        binding?.appBar?.setExpanded(true)
    }

    /**
     * Derives each button from isReceived and chance, and isSelected follows isReceived. Claim
     * button (type 1): not received shows regress_claim, received with chance 0 shows
     * regress_claimed, and received with chances left shows unreceived. Other types: not received
     * with chance 7 shows regress_charge and the first-recharge view instead of the count.
     * Otherwise the count shows, and the same received rules apply, with regress_claim_recharge
     * when not received. The click handlers compare these exact strings.
     */
    fun updateGiftViews(model: RegressVM.ModelRegressGift?) {
        model ?: return
        if (model.type == 1) {
            // chance is both the plural quantity and the format argument; chance 3 picks the
            // plural form for 3 and prints 3.
            binding?.tvClaimCount?.text = resources.getQuantityString(R.plurals.regress_claim_remaining_hint, model.chance, model.chance)
            binding?.tvClaim?.run {
                isSelected = model.isReceived
                text = if (!model.isReceived) getString(R.string.regress_claim) else if (model.chance == 0) getString(R.string.regress_claimed) else getString(R.string.unreceived)
            }
        } else {
            binding?.tvRecharge?.run {
                isSelected = model.isReceived
                if (!model.isReceived && model.chance == 7) {
                    binding?.tvRechargeCount?.visibility = View.GONE
                    binding?.tvRechargeFirst?.visibility = View.VISIBLE
                } else {
                    binding?.tvRechargeFirst?.visibility = View.GONE
                    binding?.tvRechargeCount?.text = resources.getQuantityString(R.plurals.regress_claim_remaining_hint, model.chance, model.chance)
                    binding?.tvRechargeCount?.visibility = View.VISIBLE
                }
                text = if (!model.isReceived && model.chance == 7) getString(R.string.regress_charge) else if (model.chance == 0 && model.isReceived) getString(R.string.regress_claimed) else if (model.isReceived) getString(R.string.unreceived) else getString(R.string.regress_claim_recharge)
            }
        }
    }

    /**
     * Closes only hintDialog, and only if it is showing; exceptions from dismiss are ignored. The
     * dialog buttons, the receive observer and destroy all call it.
     */
    private fun dismissDialogs() {
        hintDialog?.let {
            try {
                if (it.isShowing) it.dismiss()
            } catch (e: Exception) {
            }
        }
    }
}
