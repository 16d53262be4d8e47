/*
 * Shows the signed-in user's account and Premium state, the benefit rows and the gift bag, and
 * routes the user to subscribe, manage, restore or claim gifts. Each login-state change redraws
 * the header and starts loadDataCoroutine. The presenter in paymentHelper then calls back through
 * the PremiumPageView methods (showUserCoin, updateProducts, showError, subscriptionSuccess), and
 * those fill benefitList and switch the layout between the member and non-member states. loadData,
 * onResume with needRefresh, a successful result for request code 1 and a network restore all run
 * verifyLocalGoogleOrder again, so the page refreshes after any purchase flow.
 */
package com.elnonix.manga.payment.premium

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.format.DateUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPremiumBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumRight
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.payment.RechargeHelperActivity
import com.elnonix.manga.payment.plus.SubscriptionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BenefitsPagerAdapter
import unnamed.PagePeekTransformer
import unnamed.PremiumClickHandler
import unnamed.PremiumGiftAdapter
import unnamed.PremiumPageView
import unnamed.setOnSingleClickListener

/**
 * The Premium center: the user's membership, the Premium benefits and the gift bag the server
 * gives (api/new/premium/v2/payList through [PremiumPresenter]) and the way to subscribe (the
 * subscription page, PremiumPayActivity) or to manage a subscription.
 */
class PremiumActivity : BaseActivity<ActivityPremiumBinding>(ActivityPremiumBinding::inflate), PremiumPageView {
    /**
     * Presenter that supplies purchase, gifts and loggingEnabled. Every call goes through ?., so
     * each one does nothing while this is null.
     */
    var paymentHelper: PremiumPresenter? = null
    /**
     * Hidden by dismissDialog, and only when it is currently showing.
     */
    var loadingDialog: Dialog? = null
    /**
     * Read from the "source_type" extra and forwarded unchanged to SubscriptionActivity and
     * PremiumPayActivity.
     */
    var sourceType = SOURCE_NONE
    /**
     * Cleared and refilled on each showUserCoin. It backs both the seven inline benefit rows and
     * the swipeable benefits dialog.
     */
    val benefitList = mutableListOf<ModelPremiumRight>()
    /**
     * Stays null until the first showError inflates the ViewStub. A ViewStub can be inflated only
     * once, so later errors reuse this binding.
     */
    var errorView: LayoutDataEmptyBinding? = null
    /**
     * Checked and reset in onResume, so each true value triggers exactly one re-verification.
     */
    var needRefresh = false

    /**
     * A getter, so the view model is fetched from AppContext on each access rather than cached in
     * a field.
     */
    private val userVm get() = AppContext.viewModel(UserViewModel::class.java)

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, false)
        // Page 10 events carry the current variation under "p352", the same key that showUserCoin
        // attaches to its 2.10 event.
        SideWalkLog.addPageUniversalParams(10, Pair("p352", BaseApp.get().variation.toString()))
        sourceType = intent.getIntExtra("source_type", SOURCE_NONE)
    }

    override fun initData() {
        sourceType = intent.getIntExtra("source_type", SOURCE_NONE)
        // Captures the label text the layout starts with before any observer overwrites it. This
        // lets the logged-in branch restore it after the not-logged-in text has been shown.
        val loggedInLabel = binding.tvLabel.text
        // Every login-state change shows the account and loads the page again.
        userVm.loggedIn.observe(this) { login ->
            if (login == true) {
                binding.tvName.text = userVm.userInfo.value?.nickName
                binding.tvLabel.text = loggedInLabel
                binding.tvLogin.visibility = View.GONE
                binding.ivLoginArrow.visibility = View.VISIBLE
            } else {
                binding.tvName.setText(R.string.not_logged_in)
                binding.tvLabel.setText(R.string.premium_label_not_login)
                binding.tvLogin.visibility = View.VISIBLE
                binding.ivLoginArrow.visibility = View.GONE
            }
            launch(Dispatchers.Main) { loadDataCoroutine() }
        }
        // The name is written only while logged in, so a late profile update cannot replace the
        // "not logged in" text. The avatar is loaded in either state at 52dp.
        userVm.userInfo.observe(this) { data ->
            if (userVm.isLoggedIn()) {
                binding.tvName.text = data.nickName
            }
            ImageLoader.load(binding.ivAvatar, data.avatar, AndroidViewUtils.dpToPx(this, 52f), 1.0f, true)
        }
    }

    override fun setListener() {
        super.setListener()
        // Each view gets a PremiumClickHandler with a numeric action code. The codes do not follow
        // view order (tvBenifits3 uses 10, tvPremiumBenifits5 to 7 use 1, 3 and 4), so check the
        // code when moving or adding a row.
        binding.tvSub.setOnSingleClickListener(PremiumClickHandler(this, 0))
        binding.clFrame.setOnSingleClickListener(PremiumClickHandler(this, 2))
        binding.clUserInfo.setOnSingleClickListener(PremiumClickHandler(this, 5))
        binding.tvLogin.setOnSingleClickListener(PremiumClickHandler(this, 6))
        binding.tvSubManager.setOnSingleClickListener(PremiumClickHandler(this, 7))
        binding.tvAvatarSetting.setOnSingleClickListener(PremiumClickHandler(this, 8))
        binding.tvFreeComicsMore.setOnSingleClickListener(PremiumClickHandler(this, 9))
        binding.tvAdvanceMore.setOnSingleClickListener(PremiumClickHandler(this, 11))
        binding.tvBenifits1.setOnSingleClickListener(PremiumClickHandler(this, 12))
        binding.tvBenifits2.setOnSingleClickListener(PremiumClickHandler(this, 13))
        binding.tvBenifits3.setOnSingleClickListener(PremiumClickHandler(this, 10))
        binding.tvBenifits4.setOnSingleClickListener(PremiumClickHandler(this, 14))
        binding.tvBenifits5.setOnSingleClickListener(PremiumClickHandler(this, 15))
        binding.tvBenifits6.setOnSingleClickListener(PremiumClickHandler(this, 16))
        binding.tvBenifits7.setOnSingleClickListener(PremiumClickHandler(this, 17))
        binding.tvPremiumBenifits1.setOnSingleClickListener(PremiumClickHandler(this, 18))
        binding.tvPremiumBenifits2.setOnSingleClickListener(PremiumClickHandler(this, 19))
        binding.tvPremiumBenifits3.setOnSingleClickListener(PremiumClickHandler(this, 20))
        binding.tvPremiumBenifits4.setOnSingleClickListener(PremiumClickHandler(this, 21))
        binding.tvPremiumBenifits5.setOnSingleClickListener(PremiumClickHandler(this, 1))
        binding.tvPremiumBenifits6.setOnSingleClickListener(PremiumClickHandler(this, 3))
        binding.tvPremiumBenifits7.setOnSingleClickListener(PremiumClickHandler(this, 4))
        // The sticky subscribe frame appears once the page scrolls past the top of the content.
        // Premium members never see it.
        binding.llData.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (AppSettings.getLoginSettingValue() > 0) return@setOnScrollChangeListener
            // Only flips between INVISIBLE and VISIBLE. A frame set GONE by setPremiumViewState or
            // showError therefore stays GONE however far the user scrolls.
            if (scrollY >= binding.clContent.top) {
                if (binding.clFrame.visibility == View.INVISIBLE) binding.clFrame.visibility = View.VISIBLE
            } else {
                if (binding.clFrame.visibility == View.VISIBLE) binding.clFrame.visibility = View.INVISIBLE
            }
        }
    }

    override fun back() {
        finish()
    }

    /**
     * showError set these sections GONE, so they are shown again before the reload, and the error
     * view is hidden.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        launch(Dispatchers.Main) {
            errorView?.root?.visibility = View.INVISIBLE
            binding.llData.visibility = View.VISIBLE
            binding.clGift.visibility = View.VISIBLE
            binding.rvGift.visibility = View.VISIBLE
            loadData()
        }
    }

    /**
     * Runs the presenter's order verification on the main dispatcher. It is called after a
     * subscription succeeds, after request 1 returns OK and after the network comes back.
     */
    fun loadData() {
        launch(Dispatchers.Main) {
            paymentHelper?.verifyLocalGoogleOrder()
        }
    }

    override fun destroy() {
        // Releases the presenter when the activity is torn down.
        paymentHelper?.release()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared right after the launch is queued, so returning to the page again
        // does not repeat the check.
        if (needRefresh) {
            launch(Dispatchers.Main) {
                paymentHelper?.verifyLocalGoogleOrder()
            }
            needRefresh = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Presenter logging is on only between onStart and onStop, that is, while the page is
        // visible.
        paymentHelper?.loggingEnabled = true
    }

    override fun onStop() {
        paymentHelper?.loggingEnabled = false
        super.onStop()
    }

    /**
     * Hides both the base progress indicator and the separate loadingDialog.
     */
    override fun dismissProgress() {
        hideProgress()
        dismissDialog()
    }

    fun dismissDialog() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.let { DialogUtils.dismissDialog(it) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request code 1, the code startPayment uses for PremiumPayActivity,
        // reloads the page. Other codes and cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> loadData()
            }
        }
    }

    /**
     * Hides both progress indicators and opens the success route with the gift bag as JSON; a null
     * bag is sent as an empty list. It then reloads so the page shows the new membership.
     */
    override suspend fun subscriptionSuccess(
        giftBag: List<ModelPremiumGift>?,
        expendCoin: Float
    ) {
        hideProgress()
        dismissDialog()
        DialogUtils.startActivity(
            this,
            PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", GsonUtil.toJson(giftBag ?: emptyList<ModelPremiumGift>())),
            preMdl, preMdlID
        )
        loadData()
    }

    /**
     * Hides the data and the sticky frame. On the first error, the stub is inflated and padded at
     * the bottom by the navigation bar height so its content is not drawn under the bar.
     */
    override fun showError(code: Int, msg: String, showButton: Boolean) {
        hideProgress()
        binding.llData.visibility = View.GONE
        binding.clFrame.visibility = View.GONE
        if (errorView == null) {
            errorView = LayoutDataEmptyBinding.bind(binding.vsError.inflate()).apply {
                root.let { container ->
                    val navigationBarHeight = AndroidViewUtils.getNavigationBarHeight(binding.root)
                    container.setPaddingRelative(
                        container.paddingStart,
                        container.paddingTop,
                        container.paddingEnd,
                        navigationBarHeight
                    )
                }
            }
            // The first inflation passes false as the last argument, and later calls at the else
            // branch pass true.
            ErrorViewHelper.showError(this, errorView, code, msg, showButton, false)
        } else {
            ErrorViewHelper.showError(this, errorView, code, msg, showButton, true)
        }
    }

    /**
     * Does nothing when benefitList is empty. Otherwise it builds a non-cancelable dialog whose
     * pager shows every benefit with neighbouring pages peeking, plus one indicator dot per
     * benefit.
     */
    fun showBenefitsDialog(position: Int) {
        val list = benefitList
        if (list.isNotEmpty()) {
            val dialog = Dialog(this, R.style.dlg_transparent)
            val view = View.inflate(this, R.layout.dialog_premium_benefits, null)
            val pager = view.requireViewById<ViewPager2>(R.id.vp_container)
            val indicator = view.requireViewById<LinearLayout>(R.id.ll_indicator)
            pager.apply {
                val padding = AndroidViewUtils.dpToPx(this@PremiumActivity, 24f)
                val margin = AndroidViewUtils.dpToPx(this@PremiumActivity, 8f)
                DialogUtils.setPagerPadding(this, padding, padding, margin)
                setPageTransformer(PagePeekTransformer(margin))
                adapter = BenefitsPagerAdapter(list)
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Keeps exactly one dot fully opaque, the selected page, and dims the rest
                        // to 0.3.
                        for (i in 0 until indicator.childCount) {
                            indicator.getChildAt(i).alpha = if (i == position) 1f else 0.3f
                        }
                    }
                })
                indicator.removeAllViews()
                val width = AndroidViewUtils.dpToPx(this@PremiumActivity, 6f)
                // Dots are 6dp squares with a 6dp left margin on all but the first, and the first
                // starts opaque to match page 0.
                list.forEachIndexed { index, _ ->
                    val dot = View(this@PremiumActivity).apply {
                        setBackgroundResource(R.drawable.circle_black_color)
                        alpha = if (index == 0) 1f else 0.3f
                    }
                    indicator.addView(
                        dot, LinearLayout.LayoutParams(width, width).apply {
                            if (index != 0) {
                                leftMargin = width
                            }
                        })
                }
            }
            // The close icon is the only way out, because both back-cancel and outside-touch
            // cancel are disabled below.
            DialogUtils.click(view.requireViewById<View>(R.id.iv_close)) { DialogUtils.dismissDialog(dialog) }
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // The dialog spans the screen width minus 80dp, 40dp on each side.
            val width = AndroidViewUtils.getScreenWidth(this) - AndroidViewUtils.dpToPx(this, 80f)
            dialog.setContentView(view, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
            // A drawable with a null bitmap draws nothing, so the window behind the card is
            // transparent.
            dialog.window?.run { setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?)) }
            DialogUtils.showDialog(dialog)
            // Tapped positions above 2 shift down by one page when getLanguage2, clamped to at
            // least 0, is non-zero. For example, position 5 opens page 4 with language 1 and page
            // 5 with language 0.
            var realOffset = position
            if (realOffset > 2) {
                val lang = AppSettings.getLanguage2().coerceAtLeast(0)
                if (lang != 0) {
                    realOffset--
                }
            }
            // An offset outside the adapter range leaves the pager on page 0. The jump is made
            // without animation, after the dialog is already shown.
            if (realOffset in 0 until (pager.adapter?.itemCount ?: 0))
                pager.setCurrentItem(realOffset, false)
        }
    }

    fun updatePremiumStatus(
        premium: Int,
        allowManage: Boolean,
        premiumReminder: Boolean,
        premiumEndTime: Long
    ) {
        when {
            // Checked before premium > 0, since that branch would otherwise take value 2 as well.
            // This state hands off to SubscriptionActivity and closes this page.
            premium == 2 -> {
                Intent(this, SubscriptionActivity::class.java).apply {
                    putExtra("source_type", sourceType)
                }.let { DialogUtils.startActivity(this, it, preMdl, preMdlID) }
                finish()
            }
            // Any other positive value is treated as a member. Zero or a negative value falls to
            // the subscribe layout.
            premium > 0 -> {
                binding.tvLabel.setText(R.string.you_are_premium_now)
                setPremiumViewState(false)
                // With management allowed, the method returns here, so the restore text and the
                // expiry reminder below are skipped.
                if (allowManage) {
                    binding.tvSubManager.setText(R.string.manage_premium)
                    return
                }
                // Because 2 was handled above, this covers values of 3 or more. Value 1 hides the
                // manage button instead.
                if (premium > 1) {
                    binding.tvSubManager.setText(R.string.restore_premium)
                } else {
                    binding.tvSubManager.visibility = View.GONE
                }
                // The threshold is 24*3600*1000 = 86,400,000 ms, which fits in an Int, times 5L,
                // giving a Long of 432,000,000 ms. So the reminder applies when the end time is
                // less than five days away, or already past.
                if (premiumReminder && premium > 1 && premiumEndTime - System.currentTimeMillis() < 24 * 3600 * 1000 * 5L) {
                    // Show the expiry reminder at most once a day
                    if (!DateUtils.isToday(AppSettings.premiumExpireTipTime)) {
                        DialogUtils.showDialog(
                            CustomDialog.createDialog(
                                this@PremiumActivity,
                                getString(R.string.notification),
                                getString(R.string.premium_expire_content),
                                getString(R.string.ok),
                                "",
                                null,
                                true
                            )
                        )
                        // Storing the time the reminder was shown makes the isToday check suppress
                        // it until the date changes.
                        AppSettings.premiumExpireTipTime = System.currentTimeMillis()
                    }
                }
            }
            else -> {
                setPremiumViewState(true)
            }
        }
    }

    /**
     * true draws the non-member (subscribe) layout; false draws the member layout with the manage
     * button.
     */
    fun setPremiumViewState(toPlus: Boolean) {
        if (toPlus) {
            binding.tvSubManager.visibility = View.GONE
            binding.tvSub.visibility = View.VISIBLE
            // The label under the subscribe button appears only when it already holds non-blank
            // text.
            binding.tvSubLabel.isVisible = !binding.tvSubLabel.text.isNullOrBlank()
            binding.clPremiumBenefits.visibility = View.GONE
            binding.clBenifits.visibility = View.VISIBLE
            binding.clFrame.visibility = View.INVISIBLE
            // 88dp of bottom padding applies while the frame is INVISIBLE and still occupies its
            // space. The premium state drops it to 16dp once that frame is GONE.
            binding.clContent.setPaddingRelative(
                binding.clContent.paddingStart,
                binding.clContent.paddingTop,
                binding.clContent.paddingEnd,
                AndroidViewUtils.dpToPx(this, 88f)
            )
        } else {
            binding.tvSubManager.visibility = View.VISIBLE
            binding.tvSub.visibility = View.GONE
            binding.tvSubLabel.visibility = View.GONE
            binding.clPremiumBenefits.visibility = View.VISIBLE
            binding.clBenifits.visibility = View.GONE
            binding.clFrame.visibility = View.GONE
            binding.clContent.setPaddingRelative(
                binding.clContent.paddingStart,
                binding.clContent.paddingTop,
                binding.clContent.paddingEnd,
                AndroidViewUtils.dpToPx(this, 16f)
            )
        }
    }

    /**
     * Only logged-in users are checked here. A logged-out user goes straight to
     * PremiumPayActivity.
     */
    fun startPayment(sku: String, payLoad: String) {
        if (userVm.isLoggedIn()) {
            when (AppSettings.getLoginSettingValue()) {
                // With setting 0, an existing purchase leads to the account-authorize dialog
                // instead of a new payment. With no purchase, the method falls through to the pay
                // page.
                0 -> {
                    paymentHelper?.purchase?.let { purchase ->
                        showAuthorizeDialog(purchase)
                        return
                    }
                }
                // Setting 1 only shows the old-plan notice and never opens the pay page.
                1 -> {
                    DialogUtils.showDialog(
                        CustomDialog.createDialog(
                            this,
                            getString(R.string.plus_old_title),
                            getString(R.string.plus_old_content),
                            getString(R.string.ok),
                            "",
                            null,
                            true
                        )
                    )
                    return
                }
                else -> {
                    // For any other setting, paying requires an existing purchase. Without one,
                    // the method shows the different-account warning and stops; with one, it falls
                    // through to the pay page.
                    if (paymentHelper?.purchase == null) {
                        DialogUtils.showDialog(
                            CustomDialog.createWarnDialog(
                                this,
                                -1,
                                getString(R.string.subscription_failed),
                                getString(R.string.subscription_different_account),
                                getString(R.string.ok),
                                getString(R.string.help),
                                object : CustomDialog.DialogListener {
                                    override fun onConfirm() {}

                                    // Help opens the recharge help center.
                                    override fun cancel() {
                                        DialogUtils.startActivity(this@PremiumActivity, Intent(this@PremiumActivity, RechargeHelperActivity::class.java))
                                    }
                                },
                                false
                            )
                        )
                        return
                    }
                }
            }
        }
        // Request code 1 ties this launch to the reload in onActivityResult, and sku and payLoad
        // are passed through to the pay page.
        Intent(this, PremiumPayActivity::class.java).apply {
            putExtra("source_type", sourceType)
        }.let { DialogUtils.startActivityForResult(this, it, 1, sku, payLoad) }
    }

    /** The gift bag the server gives with Premium; a null or empty list hides it. */
    @SuppressLint("NotifyDataSetChanged")
    fun showPlans(plans: List<ModelPremiumGift>?) {
        if (plans.isNullOrEmpty()) {
            binding.clGift.visibility = View.GONE
        } else {
            binding.clGift.visibility = View.VISIBLE
            // A new layout manager and adapter are created on every call, so each call replaces
            // the shown gifts rather than merging them.
            binding.rvGift.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            binding.rvGift.adapter = PremiumGiftAdapter().apply {
                gifts.clear()
                gifts.addAll(plans)
                notifyDataSetChanged()
                // A row's claim tap receives its gift: the daily ones (gift type 3) as a task.
                listener = PremiumGiftListener { gift, et ->
                    val log = EventLog(1, et, preMdl, preMdlID)
                    // The claim runs on the IO dispatcher, so the progress indicator has to switch
                    // to Main. The adapter is passed along with the gift and its event log.
                    launch(Dispatchers.IO) {
                        if (gift.giftType == 3) {
                            withContext(Dispatchers.Main) { showProgress() }
                            receiveTask(gift, log, this@apply)
                        } else {
                            ReceiveGiftRequest(gift, log, this@PremiumActivity, this@apply).send()
                        }
                    }
                }
            }
        }
    }

    override fun showUserCoin(coin: ModelUserCoin, rights: List<ModelPremiumRight>?) {
        // Logs event 2.10 with the current variation each time account data arrives.
        SideWalkLog.logEvent(EventLog(2, "2.10", preMdl, preMdlID, p = "p352=${BaseApp.get().variation}"))
        hideProgress()
        errorView?.root?.isVisible = false
        binding.llData.visibility = View.VISIBLE
        // Management is offered unless a purchase exists and no longer renews.
        updatePremiumStatus(coin.type, paymentHelper?.purchase?.isAutoRenewing != false, true, coin.timeGoods)
        benefitList.clear()
        rights?.let { benefitList.addAll(it) }
        // Both sets have seven rows, and getOrNull fills them by index. With four rights, rows 5
        // to 7 are hidden in both sets, and any rights past the seventh are reachable only in the
        // benefits dialog.
        val titles = listOf(
            binding.tvBenifits1, binding.tvBenifits2, binding.tvBenifits3, binding.tvBenifits4,
            binding.tvBenifits5, binding.tvBenifits6, binding.tvBenifits7
        )
        val premiumTitles = listOf(
            binding.tvPremiumBenifits1, binding.tvPremiumBenifits2, binding.tvPremiumBenifits3, binding.tvPremiumBenifits4,
            binding.tvPremiumBenifits5, binding.tvPremiumBenifits6, binding.tvPremiumBenifits7
        )
        // One benefit a row; rows without a benefit are hidden.
        for (i in titles.indices) {
            val right = benefitList.getOrNull(i)
            titles[i].text = right?.title
            premiumTitles[i].text = right?.title
            titles[i].isVisible = right != null
            premiumTitles[i].isVisible = right != null
        }
    }

    /**
     * Refreshes the gift section from the presenter's current gifts. A null or empty list hides
     * it.
     */
    override fun updateProducts() {
        hideProgress()
        errorView?.root?.isVisible = false
        showPlans(paymentHelper?.gifts)
    }

    /**
     * Reuses updateProducts, so having no products simply hides the gift section.
     */
    override fun showNoProducts() {
        updateProducts()
    }

    /**
     * An expired login sends the user to the login route, keeping the page-source values.
     */
    override fun onLoginInvalid() {
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    /**
     * Information only; the dialog's single OK button does nothing else.
     */
    override fun showGracePeriodDialog() {
        DialogUtils.showDialog(
            CustomDialog.createDialog(this, getString(R.string.tips), getString(R.string.tips_grace_period_gone), getString(R.string.ok), null, null, true)
        )
    }

    /**
     * Gives the presenter this activity as its host.
     */
    override fun getActivity(): BaseActivity<*> {
        return this
    }

    /**
     * Shown from startPayment when login setting 0 finds an existing purchase. Confirm runs
     * confirmAccountAuthorize with that purchase on the main dispatcher, and cancel does nothing.
     */
    fun showAuthorizeDialog(purchase: Purchase) {
        DialogUtils.showDialog(
            CustomDialog.createDialog(
                this, "", getString(R.string.premium_authorize),
                getString(R.string.dlg_confirm), getString(R.string.dlg_cancel),
                object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        launch(Dispatchers.Main) { confirmAccountAuthorize(purchase) }
                    }

                    override fun cancel() {}
                }, false
            )
        )
    }

    companion object {
        const val SOURCE_NONE = 0

        /** Opens the center; [sourceType] tells where from (5 the shelf, 0 elsewhere). */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, sourceType: Int = SOURCE_NONE, preMdl: String = "", preMdlID: String = "") {
            // The page reads "source_type" back in both initCustom and initData.
            val intent = Intent(context, PremiumActivity::class.java).putExtra("source_type", sourceType)
            DialogUtils.startActivity(context, intent, preMdl, preMdlID)
        }
    }
}
