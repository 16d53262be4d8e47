/*
 * Runs a prize wheel for one task. It loads the wheel from api/wheel/prizes, then spends a spin
 * through api/wheel/turn and turns the wheel to the prize index that the previous server response
 * announced. After the spin it shows a prize dialog whose claim calls api/wheel/prize. The spin
 * counters, version, udidTimestamp and next gift index are shared by all three requests, and each
 * response overwrites them, so the order of calls matters. The first spin is free, and later spins
 * are started by a rewarded ad. A Handler loop flips the wheel background every mTime ms, and
 * back() returns the spin totals to the caller.
 */
package com.elnonix.manga.activities.task

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxAdView
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.core.ad.AdHelper
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import ma.ApiCallback
import ua.GsonHolder
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import com.elnonix.manga.core.util.Logger
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.data.lottery.LotteryData
import com.elnonix.manga.data.lottery.LotteryItem
import com.elnonix.manga.databinding.ActivityLotteryBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.viewmodel.ConfigViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.presenter.task.BannerAdListener
import com.elnonix.manga.presenter.task.LotteryAnimTarget
import com.elnonix.manga.view.LotteryView
import com.elnonix.manga.widget.ConfirmDialog
import com.elnonix.manga.widget.LotteryAnimEnd
import com.elnonix.manga.widget.PrizeClaimClick
import com.elnonix.manga.widget.PrizeDialogClick

import java.lang.ref.WeakReference

import org.json.JSONArray
import com.beldelio.eventlog.SideWalkLog

class LotteryActivity : BaseRewardAdActivity<ActivityLotteryBinding>(), LotteryAnimTarget {

    /**
     * Read from the "taskId" intent extra, or from saved state; when it is empty,
     * restoreInstanceSate closes the activity before anything loads.
     */
    private var mTaskId = ""
    /**
     * Wheel index of the prize that the next spin will land on, as sent by the server; it is -1
     * until the first load succeeds.
     */
    private var mNextGiftId = -1
    /**
     * Remaining spins; when it equals mTotalCount the next spin needs no ad, otherwise a rewarded
     * ad must be watched first.
     */
    private var mCount = 0
    private var mTotalCount = 0
    /**
     * Echoed back to api/wheel/turn and api/wheel/prize; if the server omits it, it becomes "" and
     * consumeLottery then silently does nothing.
     */
    private var mVersion = ""
    private var mUdidTimestamp = ""
    /**
     * Interval in ms between background flips: 800 while idle and 200 while a turn request is
     * pending.
     */
    private var mTime = 800L
    private var bannerAd: MaxAdView? = null
    private var lotteryDialog: Dialog? = null

    private var lastLotteryData: LotteryData? = null // 最近一次的转盘数据
    private var needRefresh: Boolean = false // 最近一次请求的结果是否需要更新
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * True from the start of a turn request until the spin ends or fails; while it is set, taps on
     * the start button are ignored.
     */
    private var isLoading: Boolean = false //是否Loading

    /**
     * Running total of red tickets (prize type 3) claimed on this screen, returned in back() as
     * "ticket_count".
     */
    private var ticketCount = 0

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * Runs once the ad SDK reports that it is initialised and posts the banner work to the UI
     * thread. The MaxAdView is created only once, at 50dp tall rounded to pixels (density 2.75
     * gives 50*2.75+0.5=138 px), and is then re-added and set to auto-refresh.
     */
    private var bannerAdInitListener: AdHelper.InitListener = object : AdHelper.InitListener {
        override fun onInitialized() {
            postOnUiThread({
                // Clearing the container first detaches the reused banner, since a view that
                // already has a parent cannot be added again.
                binding.flBanner.removeAllViews()
                if (bannerAd == null) {
                    val adLocationId = getString(R.string.max_banner_id)
                    bannerAd = MaxAdView(adLocationId, MaxAdFormat.BANNER, this@LotteryActivity).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (50 * resources.displayMetrics.density + 0.5f).toInt())
                    }
                    bannerAd?.setListener(BannerAdListener(this@LotteryActivity))
                    bannerAd?.loadAd()
                    Logger.d("AdConstant", "start load banner")
                }
                bannerAd?.let {
                    binding.flBanner.addView(it)
                }
                bannerAd?.startAutoRefresh()
                Logger.d("AdConstant", "startAutoRefresh")
                SideWalkLog.logEvent(EventLog(2, "2.68.5"))
            })
        }
    }

    /**
     * A single handler drives the background flip loop; it is started in restoreInstanceSate and
     * cleared in destroy().
     */
    private var mHandler = LotteryHandler(this)

    /**
     * Holds its target through a WeakReference, so queued messages do not keep the activity
     * reachable. Message 1 flips the background and then re-posts itself after lotteryTime.
     * Removing pending 1s first keeps exactly one chain alive, even when callers also post a 1.
     */
    class LotteryHandler(view: LotteryAnimTarget) : Handler() {
        val viewRef = WeakReference(view) as WeakReference<LotteryAnimTarget>

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (viewRef.get() == null) return
            if (msg.what == 1) {
                viewRef.get()?.startLotteryAnim()
                removeMessages(1)
                sendEmptyMessageDelayed(1, viewRef.get()?.lotteryTime ?: 800L)
            }
        }
    }

    /**
     * Each handler tick toggles the wheel background's flipped flag and redraws it, which makes
     * the background blink at the mTime rate.
     */
    override fun startLotteryAnim() {
        binding.bgLottery.flipped = !binding.bgLottery.flipped
        binding.bgLottery.invalidate()
    }

    override val lotteryTime: Long
        get() = mTime

    /**
     * The intent extra gives taskId, and saved state may override it; version and udidTimestamp
     * come only from saved state. The wheel data is then loaded and the idle flip loop started at
     * 800 ms.
     */
    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        mTaskId = intent.getStringExtra("taskId") ?: ""
        mTaskId = savedInstanceState?.getString("taskId", mTaskId) ?: mTaskId
        mVersion = savedInstanceState?.getString("version", mVersion) ?: mVersion
        mUdidTimestamp = savedInstanceState?.getString("udidTimestamp", mUdidTimestamp) ?: mUdidTimestamp
        if (mTaskId.isEmpty()) {
            back()
            return
        }
        loadLotteryData()
        mTime = 800L
        mHandler.removeMessages(1)
        mHandler.sendEmptyMessageDelayed(1, mTime)
    }

    /**
     * Skipped entirely when the region is ad-free. When adRewards is true, the banner is stopped
     * and the SDK is (re)initialised, which leads to bannerAdInitListener; when it is false, the
     * banner is removed, hidden and destroyed.
     */
    override fun initCustom() {
        if (!RegionHelper.isAdFree()) {
            ViewModelProvider(AppContext.appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst)).let {
                it[ConfigViewModel::class.java]
            }.adRewards.observe(this) { mustSee ->
                if (mustSee) {
                    bannerAd?.stopAutoRefresh()
                    AdHelper.initSdk(this, bannerAdInitListener)
                } else {
                    bannerAd?.stopAutoRefresh()
                    binding.flBanner.removeAllViews()
                    binding.flBanner.visibility = View.GONE
                    bannerAd?.destroy()
                    bannerAd = null
                }
            }
        }
    }

    /**
     * Hides the error view and repeats the initial wheel load after connectivity returns.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        loadLotteryData()
    }

    override fun setListener() {
        super.setListener()
        binding.ivClose.setOnClickListener(ClickListenerWrapper { _: ImageView ->
            back()
        })
        // Called when the wheel animation stops on a prize. The flip loop goes back to idle speed,
        // the start button is unlocked through isLoading, and a prize dialog is built and shown.
        binding.vLottery.setListener(object : LotteryView.OnLotteryEndListener {
            override fun onLotteryEnd(index: Int, prize: LotteryItem) {
                mTime = 800L
                mHandler.removeMessages(1)
                mHandler.sendEmptyMessageDelayed(1, mTime)
                isLoading = false
                val listener = object : ConfirmDialog.ConfirmListener {
                    // A type 2 prize can only be claimed while logged in; otherwise the login
                    // screen opens and the prize dialog stays up, so the claim can be retried.
                    override fun onClaim() {
                        val isLogin = ViewModelProvider(AppContext.appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst)).get(UserViewModel::class.java).isLogin()
                        if (!isLogin && prize.type == 2) {
                            LoginActivity.start(this@LotteryActivity)
                        } else {
                            getLottery(index, prize)
                        }
                    }

                    // Asks the user to confirm giving the prize up. Its onConfirm does nothing,
                    // leaving the prize dialog open. Its cancel callback applies any pending wheel
                    // refresh from the cached data and dismisses the prize dialog without
                    // claiming.
                    override fun cancel() {
                        DialogHelper.createDialog(this@LotteryActivity, -1, "", getString(R.string.lottery_give), getString(R.string.lottery_consume), getString(com.tapjoy.sdk.R.string.yes), object : DialogHelper.DialogCallback {
                            override fun onConfirm() {
                            }

                            override fun cancel() {
                                if (needRefresh) {
                                    binding.vLottery.setItems(lastLotteryData)
                                }
                                try {
                                    if (lotteryDialog?.isShowing == true) {
                                        lotteryDialog?.dismiss()
                                    }
                                } catch (e: java.lang.Exception) {
                                }
                            }
                        }, false).apply {
                            try {
                                if (!isShowing) {
                                    show()
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                // Fills the prize layout by type: 1, 3 and 4 show an amount line with a
                // type-specific icon and background, and any other type shows the free block.
                View.inflate(this@LotteryActivity, R.layout.dialog_lottery_prize, null).apply prizeView@{
                    val claim = findViewById<TextView>(R.id.tv_claim)
                    val free = findViewById<View>(R.id.ll_free)
                    val gift = findViewById<TextView>(R.id.tv_free)
                    val item = findViewById<TextView>(R.id.tv_coins)
                    val imgBg = findViewById<ImageView>(R.id.iv_coin_bg)
                    val icon = findViewById<ImageView>(R.id.iv_coins)
                    when (prize.type) {
                        1 -> {
                            free.visibility = View.GONE
                            item.visibility = View.VISIBLE
                            imgBg.setImageResource(R.drawable.ic_dialog_coins_bg)
                            // The plural string supplies the quantity phrase for prize.num. The
                            // 30dp span covers the first N characters, where N is the length of
                            // the same template filled with the bare number, while the displayed
                            // text is filled with the plural phrase.
                            val ticket = AppContext.getAppContext().resources.getQuantityString(R.plurals.lottery_coins, prize.num, prize.num)
                            val prizes = getString(R.string.get_recharge_super_ticket, prize.num.toString()).length
                            val spannableString = SpannableString(getString(R.string.get_recharge_super_ticket, ticket))
                            spannableString.setSpan(AbsoluteSizeSpan(30, true), 0, prizes, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            item.text = spannableString
                            icon.setImageResource(R.drawable.ic_lottery_prize_coins)
                        }
                        3 -> {
                            free.visibility = View.GONE
                            item.visibility = View.VISIBLE
                            imgBg.setImageResource(R.drawable.ic_dialog_ticket_bg)
                            val ticket = AppContext.getAppContext().resources.getQuantityString(R.plurals.red_tickets, prize.num, prize.num)
                            val prizes = getString(R.string.get_recharge_super_ticket, prize.num.toString()).length
                            val spannableString = SpannableString(getString(R.string.get_recharge_super_ticket, ticket))
                            spannableString.setSpan(AbsoluteSizeSpan(30, true), 0, prizes, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            item.text = spannableString
                            icon.setImageResource(R.drawable.ic_lottery_prize_red_ticket)
                        }
                        4 -> {
                            free.visibility = View.GONE
                            item.visibility = View.VISIBLE
                            imgBg.setImageResource(R.drawable.ic_dialog_ticket_bg)
                            val ticket = AppContext.getAppContext().resources.getQuantityString(R.plurals.coupon_fragment, prize.num, prize.num)
                            val prizes = getString(R.string.get_recharge_super_ticket, prize.num.toString()).length
                            val spannableString = SpannableString(getString(R.string.get_recharge_super_ticket, ticket))
                            spannableString.setSpan(AbsoluteSizeSpan(30, true), 0, prizes, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            item.text = spannableString
                            icon.setImageResource(R.drawable.ic_lottery_prize_chapter)
                        }
                        else -> {
                            free.visibility = View.VISIBLE
                            item.visibility = View.GONE
                            gift.text = this@LotteryActivity.resources.getQuantityString(R.plurals.get_coins, prize.num, prize.num)
                            icon.setImageResource(R.drawable.ic_lottery_prize_free)
                        }
                    }
                    // The background rotates about its centre, one full turn every 5000 ms,
                    // repeating until the view goes away.
                    val anim = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    anim.duration = 5000
                    anim.repeatCount = Animation.INFINITE
                    anim.repeatMode = Animation.RESTART
                    anim.interpolator = LinearInterpolator()
                    imgBg.clearAnimation()
                    imgBg.startAnimation(anim)

                    // For type 2 the button label tells a logged-out user that an account is
                    // needed, which matches the login check in onClaim.
                    if (prize.type == 2) {
                        val isLogin = ViewModelProvider(AppContext.appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst)).get(UserViewModel::class.java).isLogin()
                        if (!isLogin) {
                            claim.text = getString(R.string.get_coins_for_account)
                        } else {
                            claim.text = getText(R.string.claim)
                        }
                    } else {
                        claim.text = getText(R.string.claim)
                    }

                    // The dialog cannot be cancelled by the back key or an outside touch, so it
                    // closes only through the close icon or the claim button. Its width is 240dp
                    // in pixels, for example 720 px at density 3.
                    lotteryDialog = Dialog(this@LotteryActivity, R.style.img_dialog).apply {
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                        setContentView(this@prizeView, LinearLayout.LayoutParams((240 * this@LotteryActivity.resources.displayMetrics.density + 0.5f).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT))
                        this@prizeView.findViewById<View>(R.id.iv_close).setOnClickListener(ClickListenerWrapper(PrizeClaimClick(listener)))
                        claim.setOnClickListener(ClickListenerWrapper(PrizeDialogClick(listener)))
                    }
                    // Failures while showing the dialog are swallowed, for example when the window
                    // is no longer valid.
                    try {
                        if (lotteryDialog?.isShowing != true) {
                            lotteryDialog?.show()
                        }
                    } catch (e: Exception) {
                    }
                }
                // Refreshes the start button and the spin counter using mCount as already updated
                // by the turn response.
                changeBtn()
                binding.tvCount.text = getString(R.string.lottery_times, mCount)
            }
        })
        // Ignored while a spin is in progress. When mCount equals mTotalCount the first spin is
        // spent directly, including the 0 == 0 case. When some spins have been used but more
        // remain, a rewarded ad is shown and onUserRewarded spends the spin. When mCount is 0 and
        // mTotalCount is above 0, only the event is logged.
        binding.rlStart.setOnClickListener(ClickListenerWrapper { _: RelativeLayout ->
            if (!isLoading) {
                if (mCount == mTotalCount) {
                    consumeLottery()
                } else if (mCount > 0) {
                    showAd()
                }
                SideWalkLog.logEvent(EventLog(1, "2.17.2", preMdl, preMdlID, param = "p352=${BaseApp.inst.getUdid()}"))
            }
        })
    }

    /*
    更换点击按钮的UI
     */
    private fun changeBtn() {
        // Shows the start label on red when spins remain, with the small play icon only when an ad
        // must be watched (mCount below mTotalCount). With no spins left it shows the watch-video
        // label on the base background.
        if (mCount > 0) {
            binding.tvStart.text = getString(R.string.lottery_start)
            binding.tvStart.setTextColor(ContextCompat.getColor(this, R.color.lottery_start_text))
            binding.rlStart.setBackgroundResource(R.drawable.bg_btn_red_8dp)
            if (mCount == mTotalCount) {
                binding.tvStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                binding.tvStart.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lottery_btn_play_small, 0, 0, 0)
            }
        } else {
            binding.tvStart.text = getString(R.string.lottery_watch_video)
            binding.tvStart.setTextColor(ContextCompat.getColor(this, com.mbridge.msdk.R.color.white))
            binding.rlStart.setBackgroundResource(R.drawable.bg_base_btn_8dp)
            binding.tvStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /*
    错误UI
     */
    private fun changeUIDefault() {
        // Hides any error view and shows the main wheel content.
        errorBinding?.root?.visibility = View.GONE
        binding.vMain.visibility = View.VISIBLE
    }

    /**
     * The ViewStub can be inflated only once, so the first call binds the inflated layout, gives
     * it a white background and shows the error. Later calls reuse that binding and pass true
     * instead of false as the last argument.
     */
    private fun changeUIEmpty(code: Int, msg: String, isNetworkError: Boolean) {
        binding.vMain.visibility = View.GONE
        errorBinding?.let {
            ErrorViewHelper.showError(this, it, code, msg, isNetworkError, true)
        } ?: run {
            errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            errorBinding?.root?.setBackgroundResource(com.mbridge.msdk.R.color.white)
            ErrorViewHelper.showError(this@LotteryActivity, errorBinding, code, msg, isNetworkError, false)
        }
    }


    /*
    请求服务器，消耗转动次数
     */
    private fun consumeLottery() {
        // All three values are required; if any is empty the tap has no effect and no message is
        // shown. While waiting, the wheel turns one full revolution per second from its current
        // rotation, and listeners are detached from the previous spin animator.
        if (mTaskId.isNotEmpty() && mVersion.isNotEmpty() && mUdidTimestamp.isNotEmpty()) {
            binding.vLottery.let {
                it.spinAnimator?.removeAllListeners()
                val beginDeg = it.rotation
                it.idleAnimator = ObjectAnimator.ofFloat(it, "rotation", beginDeg, beginDeg + 360).apply {
                    interpolator = LinearInterpolator()
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    duration = 1000
                }
                it.idleAnimator?.start()
            }
            binding.rlStart.isEnabled = false
            isLoading = true
            // Speeds the background flipping to 200 ms until the response arrives.
            mTime = 200L
            mHandler.removeMessages(1)
            mHandler.sendEmptyMessageDelayed(1, mTime)
            // The request carries a JSON array holding only this device's udid string.
            val groupIds = JSONArray().apply {
                put(BaseApp.inst.getUdid().toString())
            }
            ApiRequest("api/wheel/turn").apply {
                addParam("taskId", mTaskId)
                addParam("version", mVersion)
                addParam("udidTimestamp", mUdidTimestamp)
                callback = object : ApiCallback() {
                    // Stops the idle spin, restores the 800 ms flip and offers a retry dialog;
                    // showConsumeFailDialog also clears isLoading.
                    override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                        postOnUiThread({
                            binding.vLottery.idleAnimator?.cancel()
                            mTime = 800L
                            mHandler.removeMessages(1)
                            mHandler.sendEmptyMessageDelayed(1, mTime)
                            showConsumeFailDialog()
                            binding.rlStart.isEnabled = true
                        })
                    }

                    override fun onSuccess(json: String) {
                        val lottery = GsonHolder.gson.fromJson<LotteryData>(json, object : TypeToken<LotteryData>() {}.type)
                        // Codes above 1000 are handled as failures and routed to onFailure, so a
                        // server-side rejection recovers the same way as a network error.
                        if (lottery.code > 1000) {
                            onFailure(lottery.code, lottery.msg ?: "", false)
                        } else {
                            // The wheel stops at the index announced by the previous response, and
                            // the new nextGiftId is kept for the following spin. For example, a
                            // load that returned giftId 2 makes this spin land on item 2.
                            val lastNextGiftId = mNextGiftId
                            mNextGiftId = lottery.nextGiftId
                            mCount = lottery.count
                            mTotalCount = lottery.totalCount
                            mVersion = lottery.version ?: ""
                            mUdidTimestamp = lottery.udidTimestamp ?: ""
                            // Runs only when cached data exists. A different version replaces the
                            // cache and marks needRefresh, so the wheel is redrawn when the prize
                            // is claimed or given up.
                            lastLotteryData?.apply {
                                if (version != lottery.version) {
                                    // 请求到的数据与缓存不一致，需要刷新，缓存数据更新为请求到的数据
                                    lastLotteryData = lottery
                                    needRefresh = true
                                } else {
                                    // 请求到的数据与缓存一致，无需要刷新
                                    // 缓存不更新，判定需要刷新时更新
                                    needRefresh = false
                                }
                            }
                            postOnUiThread({
                                binding.tvCount.text = getString(R.string.lottery_times, mCount)
                                binding.vLottery.let {
                                    // The idle spin is stopped and the final spin started only for
                                    // an index within the wheel's items, and only when no spin is
                                    // already running.
                                    if (lastNextGiftId in 0 until it.items.size) {
                                        it.idleAnimator?.cancel()
                                        if (it.spinAnimator?.isRunning != true) {
                                            // Worked example with itemAngle 45: delta is a random
                                            // Int in 2-22..22-2, which is -20..20. With 4 turns,
                                            // index 3 and delta 10, the target is 1440-135+10=1315
                                            // degrees. The target is measured from 0, while the
                                            // start is the current rotation reduced by %360, and
                                            // the 3000 ms animation ends through LotteryAnimEnd
                                            // with the index.
                                            val currentStartAngle = it.rotation % 360
                                            val delta = (2 - it.itemAngle / 2..it.itemAngle / 2 - 2).random()
                                            val targetDegree: Float = (4..5).random() * 360f - it.itemAngle * lastNextGiftId + delta
                                            Logger.d("lottery", "currentStartAngle:$currentStartAngle, targetDegree:$targetDegree, delta:$delta, index:$lastNextGiftId")
                                            it.spinAnimator = ObjectAnimator.ofFloat(it, "rotation", currentStartAngle, targetDegree)
                                            it.spinAnimator?.duration = 3000
                                            it.spinAnimator?.interpolator = LinearInterpolator()
                                            it.spinAnimator?.addListener(LotteryAnimEnd(lastNextGiftId, it))
                                            it.spinAnimator?.start()
                                        }
                                    }
                                }
                                // Re-enabled whether or not a spin was started.
                                binding.rlStart.isEnabled = true
                            })
                        }
                    }
                }
                addArrayParam("groupIds", groupIds)
            }
        }
    }

    /*
    根据类型，领取奖励，请求服务器
     */
    fun getLottery(giftId: Int, prize: LotteryItem) {
        showProgress()
        val groupIds = JSONArray().apply {
            put(BaseApp.inst.getUdid().toString())
        }
        ApiRequest("api/wheel/prize").apply {
            addParam("taskId", mTaskId)
            addParam("giftId", giftId)
            addParam("version", mVersion)
            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                    postOnUiThread({
                        hideProgress()
                        ToastUtils.show(msg)
                    })
                }

                override fun onSuccess(json: String) {
                    val lottery = GsonHolder.gson.fromJson<LotteryData>(json, object : TypeToken<LotteryData>() {}.type)
                    if (lottery.code > 1000) {
                        onFailure(lottery.code, lottery.msg ?: "", false)
                    } else {
                        // Local crediting in setCoins and the version check run only when cached
                        // wheel data exists.
                        lastLotteryData?.apply {
                            setCoins(prize)
                            if (version != lottery.version) {
                                // 请求到的数据与缓存不一致，需要刷新，缓存数据更新为请求到的数据
                                lastLotteryData = lottery
                                needRefresh = true
                            } else {
                                // 请求到的数据与缓存一致，无需要刷新
                                // 缓存不更新，判定需要刷新时更新
                                needRefresh = false
                            }
                        }
                        postOnUiThread({
                            hideProgress()
                            if (needRefresh) {
                                binding.vLottery.setItems(lottery)
                            }
                            ToastUtils.show(R.string.lottery_get_gift_success)
                            lotteryDialog?.apply {
                                try {
                                    if (isShowing) {
                                        dismiss()
                                    }
                                } catch (e: java.lang.Exception) {
                                }
                            }
                        })
                    }
                }
            }
            addArrayParam("groupIds", groupIds)
        }
    }

    /*
    获取转盘数据
     */
    private fun loadLotteryData() {
        binding.rlStart.isEnabled = false
        showProgress()
        val groupIds = JSONArray().apply {
            put(BaseApp.inst.getUdid().toString())
        }
        ApiRequest("api/wheel/prizes").apply {
            // Tagged with httpTag.
            tag = httpTag
            addParam("taskId", mTaskId)
            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                    postOnUiThread({
                        ToastUtils.show(msg)
                        hideProgress()
                        changeUIEmpty(code, msg, isNetworkError)
                    })
                }

                override fun onSuccess(json: String) {
                    val lottery = GsonHolder.gson.fromJson<LotteryData>(json, object : TypeToken<LotteryData>() {}.type)
                    mNextGiftId = lottery.giftId
                    mCount = lottery.count
                    mTotalCount = lottery.totalCount
                    mVersion = lottery.version ?: ""
                    mUdidTimestamp = lottery.timestamp ?: ""
                    lastLotteryData = lottery
                    postOnUiThread({
                        SideWalkLog.logEvent(EventLog(2, "2.17", preMdl, preMdlID, param = "p352=${BaseApp.inst.getUdid()}"))
                        // Preloads a rewarded ad only when spins remain.
                        if (mCount > 0) {
                            loadAd("大转盘")
                        }
                        changeUIDefault()
                        changeBtn()
                        binding.tvCount.text = getString(R.string.lottery_times, mCount)
                        binding.vLottery.setItems(lottery)
                        hideProgress()
                        binding.rlStart.isEnabled = true
                    })
                }

            }
            addArrayParam("groupIds", groupIds)
        }
    }

    /**
     * Credits the prize to shared app view models by type: 1 adds coins, 3 adds red tickets and
     * also counts them in ticketCount, 4 adds fragments, and any other type posts a new user
     * status. The type label is then logged with the amount.
     */
    private fun setCoins(prize: LotteryItem) {
        val type = when (prize.type) {
            1 -> {
                ViewModelProvider(AppContext.appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst)).get(UserViewModel::class.java).addCoins(prize.num)
                "coins"
            }
            3 -> {
                ViewModelProvider(AppContext.appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst)).get(WalletViewModel::class.java).plusTotalTicket(prize.num)
                ticketCount += prize.num
                "Red-tickets"
            }
            4 -> {
                ViewModelProvider(AppContext.appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst)).get(WalletViewModel::class.java).plusTicketFragmentCount(prize.num)
                "Fragments"
            }
            else -> {
                ViewModelProvider(AppContext.appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst)).get(NewDeviceViewModel::class.java).userStatusTrigger.postValue(NewDeviceViewModel.UserStatus())
                ""
            }
        }
        SideWalkLog.logEvent(EventLog(2, "2.68.22", param = "p431=${prize.num}|||p437=$type|||p352=${BaseApp.inst.getUdid()}"))
    }

    /**
     * The four ad callbacks below update the button only when showAd left it in its loading state.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        super.onAdLoadFailed(adUnitId, error)
        updateAdState(false)
    }

    /**
     * A display failure still calls updateAdState(true), which restores the start label and hides
     * the spinner without a toast.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        super.onAdDisplayFailed(ad, error)
        updateAdState(true)
    }

    override fun onAdLoaded(ad: MaxAd) {
        super.onAdLoaded(ad)
        updateAdState(true)
    }

    /**
     * Preloads the next ad when mCount is above 1; for example, with mCount 1 no ad is requested.
     */
    override fun onAdHidden(ad: MaxAd) {
        super.onAdHidden(ad)
        if (mCount > 1) {
            loadAd("大转盘")
        }
    }

    /**
     * Watching the ad to the end is what spends a paid spin.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        super.onUserRewarded(ad, reward)
        consumeLottery()
    }

    /**
     * Shows a loaded ad right away. Otherwise it starts loading and puts the button into a loading
     * state, which updateAdState later clears; the user must then tap again.
     */
    private fun showAd() {
        if (hasLoadedAd()) {
            showAd("大转盘")
        } else {
            loadAd("大转盘")
            binding.tvStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.pgLoading.visibility = View.VISIBLE
            binding.tvStart.text = getString(com.tapjoy.sdk.R.string.loading)
        }
    }

    /**
     * Clears isLoading so the button works again. No dialog appears while a prize dialog is
     * showing. Retry calls consumeLottery with the current shared values.
     */
    private fun showConsumeFailDialog() {
        isLoading = false
        if (lotteryDialog?.isShowing == true) {
            return
        }
        DialogHelper.createDialog(this, R.drawable.ic_lottery_network_error, "", getString(R.string.lottery_network_error), getString(R.string.btn_retry), "", object : DialogHelper.DialogCallback {
            override fun onConfirm() {
                consumeLottery()
            }

            override fun cancel() {
            }
        }, false, true).apply {
            try {
                if (!isShowing) {
                    show()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Acts only while the loading spinner is visible, which is set only in showAd. A failed load
     * shows the unavailable label and a toast; a success shows the start label.
     */
    private fun updateAdState(adLoaded: Boolean) {
        if (binding.pgLoading.visibility != View.VISIBLE) return
        binding.tvStart.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lottery_btn_play_small, 0, 0, 0)
        if (adLoaded) {
            binding.tvStart.text = getString(R.string.lottery_start)
            binding.pgLoading.visibility = View.GONE
        } else {
            binding.pgLoading.visibility = View.GONE
            binding.tvStart.text = getString(R.string.lottery_unavailable_ad)
            ToastUtils.show(R.string.lottery_ad_later)
        }
    }

    /**
     * A result is set only once the wheel has loaded with spins. "current" is the number of spins
     * used, for example total 3 with 1 left gives 2. Otherwise the activity finishes without
     * setting a result.
     */
    override fun back() {
        if (mTotalCount > 0) {
            val result = Intent()
            result.putExtra("current", mTotalCount - mCount)
            result.putExtra("target", mTotalCount)
            result.putExtra("ticket_count", ticketCount)
            setResult(Activity.RESULT_OK, result)
        }
        finish()
    }

    /**
     * Releases the banner, cancels both wheel animators, drains the handler and clears its weak
     * reference, so no flip or spin callback runs after teardown. It also unregisters the SDK init
     * listener.
     */
    override fun destroy() {
        bannerAd?.destroy()
        bannerAd = null
        binding.vLottery.let {
            if (it.spinAnimator?.isRunning == true) {
                it.spinAnimator?.cancel()
            }
            it.idleAnimator?.cancel()
        }
        mHandler.removeCallbacksAndMessages(null)
        mHandler.viewRef.clear()
        AdHelper.removeInitListener(bannerAdInitListener)
    }

    /**
     * Routes the back key (on key down) through back(), so the result intent is set before
     * finishing; returning true consumes the event.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if ((event?.action == KeyEvent.ACTION_DOWN) && (event.keyCode == KeyEvent.KEYCODE_BACK)) {
            back()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
    }

    /**
     * Banner auto-refresh runs only while the activity is in the foreground.
     */
    override fun onPause() {
        bannerAd?.stopAutoRefresh()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        bannerAd?.startAutoRefresh()
    }

    /**
     * These three values are the ones restoreInstanceSate reads back; the counts are not saved and
     * come again from the reload.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("taskId", mTaskId)
        outState.putString("version", mVersion)
        outState.putString("udidTimestamp", mUdidTimestamp)
    }

}
