/*
 * Shows the read-goods check-in screen. The screen loads its data through
 * ReadGoodsCheckInViewModel and renders each result in handleCheckInResult. A success fills the
 * reward grids, the streak panel and the gem-exchange label. When alertPop is set, it may show a
 * toast first and then, after a delay, either a boosted reward dialog or a
 * ReadGoodsCheckInReceiveDialog; dismissing either one opens showGiftDialog. A failure shows an
 * error view built from a ViewStub, and reloads happen after login or user-info changes, a network
 * restore, or a PayEvent. When the screen was opened from the float, back navigation shows a guide
 * dialog whose keep button finishes the activity.
 */
package com.elnonix.manga.wallet.read_goods

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.legacy.widget.Space
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityReadGoodsCheckInBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.wallet.WalletActivity
import com.elnonix.manga.wallet.WalletRoutes
import android.content.Intent
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.util.EventBusHelper
import unnamed.PayEvent
import event.ReadGoodsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.setOnSingleClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.ReadGoodsPrefs
import readgoods.ReadGoodsCheckIn as ReadGoodsCheckInData
import com.elnonix.manga.wallet.read_goods.ReadGoodsCheckInAdapter as ReadGoodsRewardAdapter
import com.elnonix.manga.wallet.read_goods.ReadGoodsReceiveAdapter as ReadGoodsCheckInRewardAdapter
import readgoods.ReadGoodsRewardItem
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen as TipPopupHelper
import app.shared.core.base.util.CountFormatter
import android.text.style.ImageSpan as GemImageSpan
import ab.NumberFormatter
import android.content.ContextWrapper as ToastContextWrapper
import unnamed.AppContext

/**
 * The view binding is inflated by the base class from the constructor reference. The overridden
 * hooks below set up views, data, listeners and back handling for this screen.
 */
class ReadGoodsCheckInActivity : BaseActivity<ActivityReadGoodsCheckInBinding>(ActivityReadGoodsCheckInBinding::inflate) {

    /**
     * Stays null until the first failed load inflates vsError. A ViewStub can only be inflated
     * once, so later failures must reuse this binding.
     */
    var errorView: LayoutDataEmptyBinding? = null
    /**
     * Skeleton placeholder over the root view. It is shown at start and on network restore, and
     * hidden as soon as any result, success or failure, arrives.
     */
    var tipPopup: TipPopupHelper? = null
    /**
     * Both grids use the same adapter class. This one gets rewardList with a fixed true flag,
     * while dailyRewardAdapter gets awardList with isDailyCheckIn.
     */
    val rewardAdapter = ReadGoodsRewardAdapter()
    val dailyRewardAdapter = ReadGoodsRewardAdapter()
    /**
     * Created in initData, so every use goes through a safe call.
     */
    var checkInViewModel: ReadGoodsCheckInViewModel? = null
    /**
     * Kept so that any earlier claim toast can be cancelled before a new one replaces it.
     */
    var toast: Toast? = null
    var receiveDialog: ReadGoodsCheckInReceiveDialog? = null
    /**
     * Held in a field so its own close button can dismiss it.
     */
    var rewardDialog: Dialog? = null
    var giftDialog: ReadGoodsGiftDialog? = null
    /**
     * True only when the intent extra is set and the float state is below 6. When true, both back
     * paths show the guide dialog instead of leaving.
     */
    var isFromFloat = false
    /**
     * Created on the first upgrade tap and reused on later taps.
     */
    var upgradePopup: PopupWindow? = null

    companion object {}

    override fun initCustom() {
        isFromFloat = intent.getBooleanExtra("isFromFloat", false)

        if (isFromFloat) {
            // A successful load sets readGoodsFloatState to 6. After that, this check clears the
            // flag, so later openings from the float leave without the guide dialog.
            isFromFloat = ReadGoodsPrefs.readGoodsFloatState < 6
        }
        SideWalkLog.addPageUniversalParams(80, "p352" to BaseApp.get().variation.toString())
        val params = binding.clRoot.layoutParams as ConstraintLayout.LayoutParams
        // 24dp rounded to pixels. For example, density 2.75 gives 66 + 0.5 = 66.5, which becomes
        // 66.
        val defaultMargin = (resources.displayMetrics.density * 24.0f + 0.5f).toInt()
        var result = 0
        // getIdentifier returns 0 when the platform has no such dimen, and the code then falls
        // back to the 24dp margin.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        // Pushes the content below the status bar, because this screen draws without a toolbar.
        params.topMargin = if (resourceId > 0) result else defaultMargin
        binding.clRoot.layoutParams = params

        // Seven columns, so each grid shows one row per seven items.
        binding.rvReward.layoutManager = GridLayoutManager(this, 7)
        binding.rvReward.adapter = rewardAdapter
        binding.rvGems.layoutManager = GridLayoutManager(this, 7)
        binding.rvGems.adapter = dailyRewardAdapter

        // The skeleton overlays binding.root using the view_popup_tip layout.
        val builder = SkeletonConfig(binding.root)
        builder.layoutResId = R.layout.view_popup_tip
        tipPopup = TipPopupHelper(builder)
        tipPopup?.show()

        // The wallet, recharge and exchange ids are logged here with type 3 when the screen opens.
        // The same ids are logged with type 1 when those buttons are tapped.
        SideWalkLog.logEvent(EventLog(3, "2.80.7", preMdl, preMdlID))
        SideWalkLog.logEvent(EventLog(3, "2.80.8", preMdl, preMdlID))
        SideWalkLog.logEvent(EventLog(3, "2.80.9", preMdl, preMdlID))

        EventBusHelper.post(ReadGoodsEvent(false, 6))
    }

    override fun destroy() {
    }

    override fun initData() {
        // This view model is scoped to this activity. The shared user view model below lives in
        // the app-wide store.
        checkInViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ReadGoodsCheckInViewModel::class.java]
        // Every emission, success or failure, goes to handleCheckInResult.
        checkInViewModel?.data?.observe(this, Observer {
            handleCheckInResult(it)
        })

        // Observing these LiveData delivers any value they already hold once the activity is
        // started, which triggers a load. Each later change to login state or user info reloads
        // again.
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java].apply {
            loggedIn.observe(this@ReadGoodsCheckInActivity, Observer {
                checkInViewModel?.loadData()
            })

            userInfo.observe(this@ReadGoodsCheckInActivity, Observer {
                checkInViewModel?.loadData()
            })
        }
    }

    override fun refreshAfterNetworkRestore() {
        // Hides the error view and brings back the skeleton before reloading, so the next result
        // handles the view state again.
        errorView?.root?.visibility = View.GONE
        tipPopup?.show()
        checkInViewModel?.loadData()
    }

    override fun setListener() {
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val range = appBarLayout.totalScrollRange
            // The guard avoids division by zero when the app bar cannot scroll.
            if (range > 0) {
                // The offset runs from 0 down to -range, so alpha fades from 1 to 0. For example,
                // with range 300 and offset -150, alpha is 0.5.
                binding.ivBanner.alpha = 1f + verticalOffset.toFloat() / range
            }
        })
        binding.ivClose.setOnSingleClickListener {
            SideWalkLog.logEvent(EventLog(1, "2.80.6", preMdl, preMdlID))
            // back() may show the guide dialog instead of finishing.
            back()
        }
        binding.vReadGoodsWallet.setOnSingleClickListener {
            val log = EventLog(1, "2.80.7", preMdl, preMdlID)
            // The log's mdl and et are passed to the wallet launch before the click is logged.
            UiUtils.startActivityWithDefaults(this, Intent(this, WalletActivity::class.java), log.mdl, log.et, 2)
            SideWalkLog.logEvent(log)
        }
        binding.tvUnlockAfterRecharge.setOnSingleClickListener {
            val log = EventLog(1, "2.80.8", preMdl, preMdlID)
            val userViewModel = ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
            )[UserViewModel::class.java]
            // Login state is read at tap time. A logged-out user goes to login, and a logged-in
            // user goes to recharge.
            if (!userViewModel.isLoggedIn()) {
                LoginActivity.start(this, mdl = log.mdl, et = log.et)
            } else {
                WalletRoutes.openRecharge(this, 0, log.mdl, log.et)
            }
            SideWalkLog.logEvent(log)
        }
        binding.tvUpgrade.setOnSingleClickListener {
            val v = binding.tvUpgrade
            // A fresh copy of the layout is inflated on every tap. Only the first copy becomes the
            // popup's content; later copies are just measured for the offset.
            val contentView = View.inflate(this, R.layout.pop_read_goods_learn_more, null)
            if (upgradePopup == null) {
                upgradePopup = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                    isTouchable = true
                }
                upgradePopup?.isOutsideTouchable = true
                // A background drawable is set so that, together with isOutsideTouchable, touches
                // outside the popup dismiss it.
                upgradePopup?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
            }
            // measure(0, 0) uses UNSPECIFIED for both dimensions, which gives the layout's natural
            // size.
            contentView.measure(0, 0)
            try {
                // The drop-down starts at the anchor's bottom. Shifting y by -(anchor height +
                // popup height) places the popup just above the anchor. For example, an anchor of
                // 40px and a popup of 120px give y = -160. Any exception from showing the popup is
                // ignored.
                upgradePopup?.showAsDropDown(v, -(resources.displayMetrics.density * 21.0f + 0.5f).toInt(), -v.measuredHeight - contentView.measuredHeight)
            } catch (e: Exception) {
            }
        }
        binding.tvExchangeGems.setOnSingleClickListener {
            val log = EventLog(1, "2.80.9", preMdl, preMdlID)
            ReadGoodsExchangeGemDialog.show(supportFragmentManager, log.mdl, log.et)
            SideWalkLog.logEvent(log)
        }
        // Any scroll closes the upgrade popup so it does not float away from its anchor.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            upgradePopup?.dismiss()
        })
        binding.scrollView.viewTreeObserver?.addOnDrawListener {
            // isShown is false when tvUpgrade or one of its ancestors is not visible or not
            // attached. In that case the popup is closed on the next draw.
            if (!binding.tvUpgrade.isShown) {
                upgradePopup?.dismiss()
            }
        }
    }

    /**
     * Builds a new dialog on each call, so the isShowing checks in the callers always see a fresh,
     * hidden dialog.
     */
    fun createReadGoodsBackGuideDialog(context: Context): Dialog {
        val contentView = View.inflate(context, R.layout.dialog_read_goods_checkin_warn, null)
        // Throws with the resource name when a required view is absent, in the same way generated
        // bindings do.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(id))
        // Only presence is checked for the icon, content and title; the layout's own text is used
        // unchanged.
        ViewBindings.findChildViewById<ImageView>(contentView, R.id.iv_icon) ?: missing(R.id.iv_icon)
        val tvKeep = ViewBindings.findChildViewById<CustomTextView>(contentView, R.id.tv_keep) ?: missing(R.id.tv_keep)
        ViewBindings.findChildViewById<CustomTextView>(contentView, R.id.tv_content) ?: missing(R.id.tv_content)
        ViewBindings.findChildViewById<CustomTextView>(contentView, R.id.tv_title) ?: missing(R.id.tv_title)
        val root = contentView as ConstraintLayout

        // The dialog cannot be cancelled by back or by an outside touch, so the keep button is the
        // only way out.
        val dialog = Dialog(context, R.style.CustomTransparentDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        tvKeep.setOnClickListener {
            // Finishes the activity first, then dismisses the dialog, ignoring any exception from
            // dismissal.
            finish()
            try {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (e: Exception) {
            }
        }
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        // Screen width minus 80dp. For example, 1080px at density 3 gives 1080 - 240 = 840.
        val width = dm.widthPixels - (context.resources.displayMetrics.density * 80.0f + 0.5f).toInt()
        dialog.setContentView(root, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
        return dialog
    }

    private fun handleCheckInResult(result: BaseViewModel.Result<ReadGoodsCheckInData>) {
        // These steps run for both outcomes: hide the skeleton, show the data area and banner, and
        // log the page event.
        tipPopup?.hide()
        binding.clData.visibility = View.VISIBLE
        binding.ivBanner.visibility = View.VISIBLE
        SideWalkLog.logEvent(EventLog(2, "2.80", preMdl, preMdlID))
        if (result.isSuccess) {
            // Writes the float state key to the editor and sets readGoodsFloatState to 6, which
            // the check in initCustom reads.
            ReadGoodsPrefs.editor.putInt("is_show_read_goods_float", 6)
            ReadGoodsPrefs.readGoodsFloatState = 6
            errorView?.root?.visibility = View.GONE
            result.data?.run {
                // Null lists leave the matching grid unchanged.
                rewardList?.let {
                    rewardAdapter.setData(it, week, true)
                }
                awardList?.let {
                    dailyRewardAdapter.setData(it, this.week, this.isDailyCheckIn)
                }
                binding.tvReadGoodsCount.text = goodsCount.toString()
                // Both panel cases read this.day. A continuous streak below 7 shows the gem title;
                // day 7 shows the full title whatever the streak flag. For example, continuous
                // with day 7 fails the first test and takes the day == 7 branch. Any other case
                // hides the panel.
                val showDailyCheckIn = this.isContinuous && day < 7
                val day = this.day
                val continuousGoods = this.continuousGoods
                if (showDailyCheckIn) {
                    binding.clContinuous.visibility = View.VISIBLE
                    binding.tvContinuousTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_read_goods_gems_12, 0, 0, 0)
                    val titleText = getString(R.string.read_goods_check_in_title_check_in, continuousGoods)
                    val titleSpan = SpannableStringBuilder(titleText)
                    // Colours the first (digit count + 1) characters of the title. For example,
                    // continuousGoods 50 gives the span [0, 3).
                    titleSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@ReadGoodsCheckInActivity, R.color.orange_FF8A11)), 0, continuousGoods.toString().length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.tvContinuousTitle.text = titleSpan
                    val descText = getString(R.string.read_goods_check_in_desc, day)
                    val descSpan = SpannableStringBuilder(descText)
                    // Only the first character of the description is coloured.
                    descSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@ReadGoodsCheckInActivity, R.color.orange_FF8A11)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.tvContinuousDesc.text = descSpan
                } else if (day == 7) {
                    binding.clContinuous.visibility = View.VISIBLE
                    binding.tvContinuousTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    binding.tvContinuousTitle.text = getString(R.string.read_goods_check_in_title_check_in_full)
                    val descText = getString(R.string.read_goods_check_in_desc, day)
                    val descSpan = SpannableStringBuilder(descText)
                    descSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@ReadGoodsCheckInActivity, R.color.orange_FF8A11)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.tvContinuousDesc.text = descSpan
                } else {
                    binding.clContinuous.visibility = View.GONE
                }
                // Exactly one of the two panels is visible, chosen by whether today's check-in is
                // done.
                if (this.isDailyCheckIn) {
                    binding.clNotCheckIn.visibility = View.GONE
                    binding.clCheckedIn.visibility = View.VISIBLE
                } else {
                    binding.clNotCheckIn.visibility = View.VISIBLE
                    binding.clCheckedIn.visibility = View.GONE
                }
                // A rewardSum of 0 or less passes an empty string into the format instead of a
                // formatted count.
                val s = binding.tvExchangeGems.context.getString(R.string.read_goods_check_in_convert, if (rewardSum > 0) CountFormatter.format(rewardSum) else "")
                val ssb = SpannableStringBuilder(s)
                // When the "@gems" placeholder is present, its 5 characters are replaced by an
                // image span. Without it, the text is left as is.
                val index = ssb.indexOf("@gems")
                if (index >= 0) {
                    ssb.setSpan(GemImageSpan(binding.root.context, R.drawable.ic_read_goods_gems_text), index, index + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                binding.tvExchangeGems.text = ssb
                // The popup sequence below runs only when the server sets alertPop.
                if (alertPop) {
                    var delayTime = 0L
                    // The toast shows once: only while the shown flag is false, after today's
                    // check-in, and when more than one receiveThreePlusGems item exists. It then
                    // sets the flag and pushes the dialogs back by 2000 ms.
                    if (!ReadGoodsPrefs.isShowReadGoodsCheckIn && this.isDailyCheckIn && (receiveThreePlusGems?.size ?: 0) > 1) {
                        // The toast is built on the application context rather than on this
                        // activity.
                        val inflate = View.inflate(AppContext.getApplication(), R.layout.toast_read_goods_claim_gems, null)
                        toast?.cancel()
                        toast = Toast(AppContext.getApplication()).apply {
                            duration = Toast.LENGTH_SHORT
                        }
                        toast?.view = inflate
                        val toastView = toast?.view
                        val wrapper = ToastContextWrapper(AppContext.getApplication())
                        // On API 25 the toast view gets the wrapping context through reflection
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && toastView != null) {
                            // If reflection fails, the stack trace is printed and the toast is
                            // still shown.
                            try {
                                val field = View::class.java.getDeclaredField("mContext")
                                field.isAccessible = true
                                field.set(toastView, wrapper)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                        toast?.setGravity(Gravity.CENTER, 0, 0)
                        try {
                            toast?.show()
                        } catch (e: Exception) {
                        }
                        delayTime = 2000L
                        ReadGoodsPrefs.editor.putBoolean("is_show_read_goods_check_in", true)
                        ReadGoodsPrefs.isShowReadGoodsCheckIn = true
                    }
                    // Runs on the main dispatcher after delayTime, which is 0 ms, or 2000 ms when
                    // the toast was shown. All fields are read again from the same data object.
                    this@ReadGoodsCheckInActivity.launch(Dispatchers.Main) {
                        delay(delayTime)
                        // A continuous streak on day 2 to 6 adds the "check in more days" prompt.
                        val isNeedShowMoreRewardPop = this@run.isContinuous && this@run.day in 2..6
                        val day = this@run.day
                        val continuousGoods = this@run.continuousGoods
                        // Null lists become empty lists, so the dialogs and loops below never see
                        // null.
                        val rewardList = this@run.rewardList ?: arrayListOf()
                        val awardList = this@run.awardList ?: arrayListOf()
                        val receiveThreePlusGems = this@run.receiveThreePlusGems ?: arrayListOf()
                        val isSecondPop = this@run.isSecondPop
                        val showSecondReward = this@run.rewardThreePlusGems ?: arrayListOf()
                        val isDailyCheckIn = this@run.isDailyCheckIn
                        val week = this@run.week
                        // A boosted reward takes this branch: today's check-in is done and
                        // receiveThreePlusGems holds exactly one item of type 1. Any other case,
                        // such as two items or type 0, opens the receive dialog.
                        if (isDailyCheckIn && receiveThreePlusGems.size == 1 && receiveThreePlusGems[0].type == 1) {
                            val text = getString(R.string.boosted)
                            // Result code 7 is used here and in the other branch when week is 7;
                            // otherwise the other branch returns RESULT_OK.
                            setResult(7)
                            val rewardItem = receiveThreePlusGems[0]
                            val et = "p92=Check-in_boosted|||p431=${rewardItem.name}|||p437=${NumberFormatter.formatGoods(rewardItem.count, true)}"
                            SideWalkLog.logEvent(EventLog(4, "2.80.5", preMdl, preMdlID, et = et))
                            // Marks the shown flag, so the toast condition above is false on later
                            // results.
                            ReadGoodsPrefs.editor.putBoolean("is_show_read_goods_check_in", true)
                            ReadGoodsPrefs.isShowReadGoodsCheckIn = true

                            // The reward dialog's views are looked up by hand, with the same
                            // missing-view check as the guide dialog.
                            val contentView = View.inflate(this@ReadGoodsCheckInActivity, R.layout.dialog_read_goods_checkin_reward, null)
                            fun missing(id: Int): Nothing =
                                throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(id))
                            val ivClose = ViewBindings.findChildViewById<ImageView>(contentView, R.id.iv_close) ?: missing(R.id.iv_close)
                            val rvReward = ViewBindings.findChildViewById<RecyclerView>(contentView, R.id.rv_reward) ?: missing(R.id.rv_reward)
                            val rvRewardMore = ViewBindings.findChildViewById<RecyclerView>(contentView, R.id.rv_reward_more) ?: missing(R.id.rv_reward_more)
                            ViewBindings.findChildViewById<Space>(contentView, R.id.space) ?: missing(R.id.space)
                            val tvGoCheckin = ViewBindings.findChildViewById<CustomTextView>(contentView, R.id.tv_go_checkin) ?: missing(R.id.tv_go_checkin)
                            ViewBindings.findChildViewById<CustomTextView>(contentView, R.id.tv_go_checkin_more) ?: missing(R.id.tv_go_checkin_more)
                            val tvTitle = ViewBindings.findChildViewById<CustomTextView>(contentView, R.id.tv_title) ?: missing(R.id.tv_title)
                            val tvGoTitleMore = ViewBindings.findChildViewById<CustomTextView>(contentView, R.id.tv_go_title_more) ?: missing(R.id.tv_go_title_more)
                            ViewBindings.findChildViewById<View>(contentView, R.id.view_reward_desc) ?: missing(R.id.view_reward_desc)
                            val llUnclaimed = ViewBindings.findChildViewById<View>(contentView, R.id.ll_unclaimed) ?: missing(R.id.ll_unclaimed)
                            val root = contentView as ConstraintLayout
                            tvTitle.text = text
                            rvReward.layoutManager = LinearLayoutManager(this@ReadGoodsCheckInActivity)
                            rvReward.adapter = ReadGoodsCheckInRewardAdapter(receiveThreePlusGems, preMdl = preMdl, preMdlID = preMdlID)
                            // The unclaimed block shows when either the more-days prompt or the
                            // second pop applies.
                            llUnclaimed.visibility = if (isNeedShowMoreRewardPop || isSecondPop) View.VISIBLE else View.GONE
                            if (isNeedShowMoreRewardPop) {
                                tvGoCheckin.visibility = View.VISIBLE
                                // Day 6 uses its own string. Days 2 to 5 share one. continuousDays
                                // = 7 - day, so day 4 gives 3.
                                val resId = if (day == 6) R.string.read_goods_check_in_title_more_gems_6 else R.string.read_goods_check_in_title_more_gems_2_5
                                val continuousDays = 7 - day
                                val promptText = getString(resId, continuousDays, continuousGoods)
                                // Each span starts at the first occurrence of its number in the
                                // prompt. continuousDays is 1 to 5 here, a single digit, so its
                                // span is one character wide.
                                val indexDay = promptText.indexOf(continuousDays.toString())
                                val indexGoods = promptText.indexOf(continuousGoods.toString())
                                val ssb = SpannableStringBuilder(promptText)
                                ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@ReadGoodsCheckInActivity, R.color.read_goods_main_orange)), indexDay, indexDay + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@ReadGoodsCheckInActivity, R.color.read_goods_main_orange)), indexGoods, continuousGoods.toString().length + indexGoods, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                tvGoCheckin.text = ssb
                            } else {
                                tvGoCheckin.visibility = View.GONE
                            }
                            // The "more" title and list are always hidden in this dialog.
                            tvGoTitleMore.visibility = View.GONE
                            rvRewardMore.visibility = View.GONE

                            // Closing the dialog dismisses it, and the dismiss listener then opens
                            // the gift dialog.
                            ivClose.setOnClickListener {
                                try {
                                    rewardDialog?.takeIf { it.isShowing }?.dismiss()
                                } catch (e: Exception) {
                                }
                            }
                            rewardDialog = Dialog(this@ReadGoodsCheckInActivity, R.style.CustomTransparentSubDialog).apply {
                                setCancelable(false)
                            }
                            rewardDialog?.setCanceledOnTouchOutside(false)
                            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            val dm = DisplayMetrics()
                            wm.defaultDisplay.getMetrics(dm)
                            // Screen width minus 32dp on each side. For example, 1080px at density
                            // 3 gives 1080 - 192 = 888.
                            val width = dm.widthPixels - (resources.displayMetrics.density * 32.0f + 0.5f).toInt() * 2

                            rewardDialog?.setContentView(root, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
                            // Dismissal always opens the gift dialog, even when
                            // rewardThreePlusGems was null and became empty.
                            rewardDialog?.setOnDismissListener {
                                showGiftDialog(showSecondReward)
                            }
                            try {
                                // Shows the dialog only if it is not already showing; any
                                // exception from show is ignored.
                                rewardDialog?.takeIf { it.isShowing != true }?.show()
                            } catch (e: Exception) {
                            }
                        } else {
                            val unClaimed = getString(R.string.read_goods_check_in_successfully)

                            SideWalkLog.logEvent(EventLog(4, "2.80.1", preMdl, preMdlID))

                            // Week 7 returns code 7 to the caller; any other week returns
                            // RESULT_OK.
                            if (week == 7) {
                                setResult(7)
                            } else {
                                setResult(Activity.RESULT_OK)
                            }
                            showSecondReward.forEachIndexed { index, item ->
                                val et = "p92=Check-in_daily|||p431=${item.name}|||p437=${NumberFormatter.formatGoods(item.count, true)}"
                                SideWalkLog.logEvent(EventLog(3, "2.80.2.${index + 1}", preMdl, preMdlID, et = et))
                            }
                            // The dialog gets whether any second rewards exist, not the list
                            // itself. The list goes to the gift dialog on dismiss.
                            receiveDialog = ReadGoodsCheckInReceiveDialog(this@ReadGoodsCheckInActivity, rewardList, awardList, week, showSecondReward.isNotEmpty(), isNeedShowMoreRewardPop, day, continuousGoods)
                            try {
                                receiveDialog?.takeIf { it.isShowing != true }?.show()
                            } catch (e: Exception) {
                            }
                            // The listener is attached after show(), and it still fires when the
                            // dialog is later dismissed.
                            receiveDialog?.setOnDismissListener {
                                showGiftDialog(showSecondReward)
                            }
                        }
                    }
                }
            }
        } else {
            // For result codes 1116 and 1103, the screen shows the server message and closes
            // without any error view.
            if (result.code == 1116 || result.code == 1103) {
                ToastUtils.show(result.errorMsg)
                finish()
                return
            }
            val errMsg = result.errorMsg
            // fromCache is passed as the needLogin argument of ErrorViewHelper.
            val needLogin = result.fromCache
            // INVISIBLE keeps the data area's layout space, while the banner is removed entirely.
            binding.clData.visibility = View.INVISIBLE
            binding.ivBanner.visibility = View.GONE
            // A reused error view is shown with a last argument of true. The first failure instead
            // inflates the stub, sets the error background and passes false.
            errorView?.run {
                ErrorViewHelper.showError(
                    this@ReadGoodsCheckInActivity, this,
                    result.code,
                    errMsg, needLogin, true)
            } ?: binding.vsError.let {
                errorView = LayoutDataEmptyBinding.bind(it.inflate())
                binding.scrollView.setBackgroundResource(R.color.read_goods_error_page_bg)
                ErrorViewHelper.showError(this@ReadGoodsCheckInActivity, errorView,
                    result.code,
                    errMsg, needLogin, false)
            }
        }
    }

    /**
     * No toolbar, which is why initCustom sets the status-bar margin itself.
     */
    override fun supportToolBar(): Boolean {
        return false
    }

    /**
     * Each call builds and shows a new gift dialog, even for an empty list, and giftDialog keeps
     * only the latest one.
     */
    fun showGiftDialog(second: List<ReadGoodsRewardItem>) {
        val dialog = ReadGoodsGiftDialog(this, second, preMdl, preMdlID)
        giftDialog = dialog
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Handles each PayEvent delivered to this subscriber, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gpPay(pay: PayEvent) {
        // Reads the last emitted result without starting a load.
        val result = checkInViewModel?.data?.value
        // Reloads only when a loaded result says daily check-in is not done and the user's group
        // (the Libra variation) % 10 is above 2. A null value or null data never reloads.
        if (result?.run {
                val data = this.data
                data?.isDailyCheckIn == false
            } == true && (BaseApp.get().variation % 10) > 2) {
            checkInViewModel?.loadData()
        }
    }

    /**
     * When the screen came from the float, back shows the guide dialog instead of leaving; only
     * its keep button finishes the activity.
     */
    override fun onBackPressed() {
        if (isFromFloat) {
            val dialog = createReadGoodsBackGuideDialog(this)
            try {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (e: Exception) {
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Shares the float rule with onBackPressed, but finishes directly instead of calling super.
     */
    override fun back() {
        if (isFromFloat) {
            val dialog = createReadGoodsBackGuideDialog(this)
            try {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (e: Exception) {
            }
        } else {
            finish()
        }
    }
}
