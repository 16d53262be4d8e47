/*
 * Runs a prize-wheel screen for one task. It loads prizes and spin counts from "api/wheel/prizes",
 * spins through "api/wheel/turn" and claims a won prize through "api/wheel/prize". The version and
 * udidTimestamp values from each response are sent back on the next request, so calls must go in
 * order: load first, then each turn uses the values the previous response left. A spin is free
 * while no spin has been used; after that each spin needs a watched reward ad, and onUserRewarded
 * starts it. A weakly held handler blinks a background light, faster while spinning, and on exit
 * the spins used and tickets won go back to the caller as the activity result.
 */
package com.elnonix.manga.profile.task

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider

import unnamed.AppContext
import be.ViewClickAdapter

import ce.AdSdkManager
import com.elnonix.manga.libbase.constant.AppConfig

import cf.DataViewModel

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxAdView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.view.CustomProgressDialog
import com.elnonix.manga.view.LotteryView

import de.CheckInGuideBinding

import df.BalanceViewModel

import gg.ViewModelObserver

import ig.NetworkErrorDialogListener

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers

import com.elnonix.manga.databinding.ActivityLotteryBinding

import se.GiftViewModel

import com.elnonix.manga.libbase.util.LogUtil

import unnamed.ToastUtils

import wf.LotteryPrize
import wf.LotteryResponse

import com.applovin.exoplayer2.h.i0_2

class LotteryActivity :
    BaseRewardAdActivity<ActivityLotteryBinding>(ActivityLotteryBinding::inflate) {

    /**
     * Counts from the server. remainingChances equal to totalChances means no spin has been used
     * yet, and the spin button then spins without an ad.
     */
    private var remainingChances = 0
    private var totalChances = 0
    /**
     * True from spinWheel until the wheel reports a prize, a turn request fails or the server asks
     * for a reload; taps on the spin button are ignored meanwhile.
     */
    private var spinning = false
    /**
     * Set when a response carries a different version than the cached lotteryData, so the wheel
     * items are redrawn once the prize dialog closes.
     */
    private var dataChanged = false
    /**
     * Comes from the intent or saved state; if it stays empty, restoreState finishes the screen.
     */
    private var taskId: String = ""
    /**
     * Gift index from the server. A turn response gives the next index, while the wheel stops at
     * the index held before that response arrived.
     */
    private var lotteryId: Int = -1
    /**
     * version and udidTimestamp are echoed back to the server on the next request; spinWheel does
     * nothing while either is empty.
     */
    private var version = ""
    private var udidTimestamp = ""
    /**
     * Interval between blink ticks: 800 ms when idle and 200 ms while spinning. The handler reads
     * it again on every tick, so a change takes effect on the next reschedule.
     */
    private var tickDelay = 800L
    /**
     * Holds the prize dialog. While it is showing, a failed turn does not open the network error
     * dialog.
     */
    private var progressDialog: Dialog? = null
    private var lotteryData: LotteryResponse? = null
    /**
     * Sum of the counts of type 3 prizes claimed on this screen, returned as "ticket_count".
     */
    private var ticketCount = 0
    /**
     * Inflated from the view stub on the first load failure and reused on later failures.
     */
    private var networkErrorBinding: CheckInGuideBinding? = null

    private val handler = BgBlinkHandler(this)

    /**
     * Saved state wins over the intent extra for taskId. version and udidTimestamp come only from
     * saved state, so on a fresh launch they stay empty until loadLotteryData fills them. Example:
     * launched with extra "t1" gives taskId "t1"; after recreation, the bundled value is used.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)

        taskId = intent.getStringExtra("taskId") ?: ""
        taskId = savedInstanceState?.getString("taskId", taskId) ?: taskId

        version = savedInstanceState?.getString("version", version) ?: version
        udidTimestamp = savedInstanceState?.getString("udidTimestamp", udidTimestamp)
            ?: udidTimestamp

        if (taskId.isEmpty()) {
            finishWithResult()
            return
        }

        // Spin counts and tokens come only from this request, so the button stays disabled until
        // it succeeds.
        loadLotteryData()

        tickDelay = 800L
        // Clearing pending ticks first keeps a single blink loop running at the idle rate.
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, tickDelay)
    }


    override fun initListeners() {
        // Routed through finishWithResult so the caller still receives progress when the screen is
        // closed this way.
        binding.ivBack.setOnClickListener(ViewClickAdapter({ _: ImageView ->
            finishWithResult()
        }, binding.ivBack))
        // Fires when the wheel animation stops on a prize. It drops the blink back to idle, clears
        // spinning and opens the prize dialog.
        binding.viewLottery.setListener(object : LotteryView.OnPrizeWonListener {
            override fun onPrizeWon(wheelId: Int, prizeItem: LotteryPrize) {
                tickDelay = 800L
                handler.removeMessages(1)
                handler.sendEmptyMessageDelayed(1, tickDelay)

                spinning = false
                progressDialog = CustomProgressDialog.createPrizeDialog(
                    prizeItem,
                    this@LotteryActivity,
                    object : CustomProgressDialog.LotteryDialogListener {
                        override fun onPrizeConfirmed() {
                            // A not-logged-in user is sent to login only for type 2 prizes; every
                            // other case goes on to claim the prize.
                            if (!ViewModelProvider(
                                    AppContext.viewModelStore,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                                ).get(UserViewModel::class.java)
                                    .isLoggedIn() && prizeItem.type == 2
                            ) {
                                LoginActivity.start(this@LotteryActivity)
                            } else {
                                showProgress()
                                // The claim sends the wheel id reported by the listener together
                                // with taskId and the current version token.
                                val builder = APIBuilder("api/wheel/prize")
                                builder.addParam("taskId", taskId)
                                builder.addParam("giftId", wheelId)
                                builder.addParam("version", version)
                                builder.listener = object : HttpRequest.ResponseListener() {
                                    override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                                        launch(Dispatchers.Main) {
                                            hideProgress()
                                            ToastUtils.showToast(msg)
                                        }
                                    }

                                    override fun onSuccess(response: String) {
                                        val model = pe.GsonUtil.gson.fromJson<LotteryResponse>(
                                            response,
                                            object : ba.GenericType<LotteryResponse>() {}.type
                                        )
                                        // Codes above 1000 are routed to onFailure, which hides
                                        // progress and toasts the message on the main thread.
                                        if (model.code > 1000) {
                                            onFailure(model.code, model.msg ?: "", false)
                                            return
                                        }
                                        // The reward is applied locally only once lotteryData is
                                        // loaded. Type 1 adds coins, 3 adds tickets, 4 adds
                                        // fragments, and any other type only posts a gift refresh
                                        // with an empty label.
                                        lotteryData?.also { localModel ->
                                            val type = when(prizeItem.type) {
                                                1 -> {
                                                    ViewModelProvider(
                                                        AppContext.viewModelStore,
                                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                                                    ).get(UserViewModel::class.java).addCoins(prizeItem.count)
                                                    "coins"
                                                }
                                                3 -> {
                                                    ViewModelProvider(
                                                        AppContext.viewModelStore,
                                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                                                    ).get(BalanceViewModel::class.java).addTickets(prizeItem.count)
                                                    // Example: claiming type 3 prizes of 5 and 3 leaves
                                                    // ticketCount at 8 for the result intent.
                                                    ticketCount += prizeItem.count
                                                    "Red-tickets"
                                                }
                                                4 -> {
                                                    ViewModelProvider(
                                                        AppContext.viewModelStore,
                                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                                                    ).get(BalanceViewModel::class.java).addFragments(prizeItem.count)
                                                    "Fragments"
                                                }
                                                else -> {
                                                    ViewModelProvider(
                                                        AppContext.viewModelStore,
                                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                                                    ).get(GiftViewModel::class.java)
                                                        .refreshEvent.j(GiftViewModel.RefreshEvent())
                                                    ""
                                                }
                                            }
                                            // The award event is logged only for labelled types
                                            // with a positive count, so the refresh-only branch is
                                            // never logged.
                                            if (type.isNotBlank() && prizeItem.count > 0) {
                                                SideWalkLog.log(
                                                    EventLog(
                                                        2,
                                                        "2.68.22",
                                                        extraData = "p92=Spin Lucky Wheel To Win Awards|||p431=${prizeItem.count}|||p437=${type}"
                                                    )
                                                )
                                            }
                                            // Cached data is replaced only when the version
                                            // differs, and dataChanged records that for the redraw
                                            // below.
                                            if (localModel.version != model.version) {
                                                lotteryData = model
                                                dataChanged = true
                                            } else
                                                dataChanged = false
                                        }
                                        // UI work runs on the main thread: redraw the wheel only
                                        // if the data changed, toast, then close the prize dialog.
                                        // Dismissal is wrapped because the window may already be
                                        // gone.
                                        launch(Dispatchers.Main) {
                                            hideProgress()
                                            if (dataChanged)
                                                binding.viewLottery.setItems(model)
                                            ToastUtils.showToast(R.string.congratulation)
                                            progressDialog?.also {
                                                try {
                                                    if (it.isShowing)
                                                        it.dismiss()
                                                } catch (e: Exception) {
                                                }
                                            }
                                        }
                                    }
                                }
                                builder.enqueue()
                            }
                        }

                        // Declining a prize asks for confirmation first. The dialog's cancel
                        // callback redraws changed items and closes the prize dialog, while
                        // onConfirm leaves the prize dialog open.
                        override fun cancel() {
                            val dialog = CustomDialog.create(
                                this@LotteryActivity,
                                -1,
                                "",
                                getString(R.string.lottery_give),
                                getString(R.string.no),
                                getString(com.tapjoy.sdk.R.string.yes),
                                object : CustomDialog.DialogListener {
                                    override fun cancel() {
                                        if (dataChanged)
                                            binding.viewLottery.setItems(lotteryData)
                                        progressDialog?.also {
                                            try {
                                                if (it.isShowing)
                                                    it.dismiss()
                                            } catch (e: Exception) {
                                            }
                                        }
                                    }

                                    override fun onConfirm() {
                                    }
                                },
                                false
                            )
                            // Showing is guarded and exceptions are swallowed, so a finishing
                            // activity does not crash here.
                            try {
                                if (!dialog.isShowing) dialog.show()
                            } catch (e: Exception) {
                            }
                        }
                    })

                // The prize dialog is shown whether or not the claim succeeds later.
                progressDialog?.also {
                    try {
                        if (!it.isShowing) it.show()
                    } catch (e: Exception) {
                    }
                }
                // remainingChances was already updated by the turn response, so the button and
                // counter show the chances left after this spin.
                updateLotteryButton()
                binding.tvTicket.text = getString(R.string.lottery_ticket, remainingChances)
            }
        })
        // The click is handled only when no spin is in progress.
        binding.btnSpin.setOnClickListener(ViewClickAdapter(spinClick@{ _: RelativeLayout ->
            if (spinning)
                return@spinClick
            when {
                // Example: 3 of 3 remaining spins straight away; 2 of 3 requires a reward ad; 0
                // matches no branch, so only the click is logged.
                remainingChances == totalChances -> {
                    spinWheel()
                }
                remainingChances > 0 -> {
                    // With an ad ready, the spin starts later from onUserRewarded. Otherwise an ad
                    // load starts and the button shows a loading state, which setAdLoadState
                    // clears when the load resolves.
                    if (isRewardAdReady()) {
                        showRewardAd("大转盘")
                    } else {
                        loadRewardAd("大转盘")
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            binding.tvSpinNow,
                            0,
                            0,
                            0,
                            0
                        )
                        binding.viewAdLoading.visibility = View.VISIBLE
                        binding.tvSpinNow.text = getString(com.tapjoy.sdk.R.string.loading)
                    }
                }
            }
            // Logged for every accepted tap, including taps with no chances left.
            SideWalkLog.log(EventLog(1, "2.17.2", pageName, pageSource))
        }, binding.btnSpin))
    }

    /**
     * Styles the spin button from the counts. The spin icon appears only on ad-gated spins, and a
     * separate style is used once no chances remain.
     */
    private fun updateLotteryButton() {
        if (remainingChances > 0) {
            binding.tvSpinNow.text = getString(R.string.spin_now)
            binding.tvSpinNow.setTextColor(ContextCompat.getColor(this, 2131100491))
            binding.btnSpin.setBackgroundResource(2131231410)
            if (remainingChances == totalChances) {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(binding.tvSpinNow, 0, 0, 0, 0)
            } else {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    binding.tvSpinNow,
                    R.drawable.ic_spin,
                    0,
                    0,
                    0
                )
            }
        } else {
            binding.tvSpinNow.text = getString(2131952531)
            binding.tvSpinNow.setTextColor(ContextCompat.getColor(this, R.color.color_FFF4F5F9))
            binding.btnSpin.setBackgroundResource(2131231411)
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(binding.tvSpinNow, 0, 0, 0, 0)
        }
    }

    private fun spinWheel() {
        // All three tokens must be present; otherwise the tap does nothing visible and spinning
        // stays false.
        if (taskId.isNotEmpty() && version.isNotEmpty() && udidTimestamp.isNotEmpty()) {
            // The animation starts before the request and keeps turning until spinEnd or stop is
            // called.
            binding.viewLottery.spin()
            binding.btnSpin.isEnabled = false
            spinning = true

            // Faster blinking while the wheel turns; onPrizeWon restores 800 ms.
            tickDelay = 200L
            handler.removeMessages(1)
            handler.sendEmptyMessageDelayed(1, tickDelay)
            val builder = APIBuilder("api/wheel/turn")
            builder.addParam("taskId", taskId)
            builder.addParam("version", version)
            builder.addParam("udidTimestamp", udidTimestamp)
            builder.listener = object : HttpRequest.ResponseListener() {
                // On failure the wheel stops and spinning is cleared. The error dialog is skipped
                // while a prize dialog is showing, and the button is re-enabled.
                override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                    launch(Dispatchers.Main) {
                        binding.viewLottery.stop()
                        spinning = false
                        if (progressDialog?.isShowing != true) {
                            CustomDialog.create(
                                this@LotteryActivity,
                                R.drawable.bg_corner_16dp,
                                "",
                                getString(R.string.lottery_network_error),
                                getString(R.string.okay),
                                "",
                                NetworkErrorDialogListener(this@LotteryActivity),
                                false,
                                true
                            ).also {
                                try {
                                    if (!it.isShowing) it.show()
                                } catch (e: Exception) {
                                }
                            }
                        }
                        binding.btnSpin.isEnabled = true
                    }
                }

                override fun onSuccess(response: String) {
                    val model = pe.GsonUtil.gson.fromJson<LotteryResponse>(
                        response,
                        object : ba.GenericType<LotteryResponse>() {}.type
                    )
                    // Code 1003 stops the wheel and reloads everything. The button stays disabled
                    // until loadLotteryData succeeds and enables it.
                    if (model.code == 1003) {
                        launch(Dispatchers.Main) {
                            binding.viewLottery.stop()
                            spinning = false
                            loadLotteryData()
                        }
                        return
                    }
                    // Any other unsuccessful response goes through onFailure above.
                    if (!model.isSuccess) {
                        onFailure(model.code, model.msg ?: "", false)
                        return
                    }
                    // the index chosen by the previous request is where this spin stops
                    val oldChoice = lotteryId
                    // Example: the load gave index 4 and this turn returns 7, so the wheel stops
                    // at 4 and the next spin will stop at 7.
                    lotteryId = model.nextGiftIndex
                    remainingChances = model.remainTimes
                    totalChances = model.totalTimes
                    // Turn responses carry latestUdidTimestamp, while the load response uses
                    // udidTimestamp; both end up in the same field for the next request.
                    version = model.version ?: ""
                    udidTimestamp = model.latestUdidTimestamp ?: ""
                    lotteryData?.also { localModel ->
                        if (localModel.version != model.version) {
                            lotteryData = model
                            dataChanged = true
                        } else
                            dataChanged = false
                    }
                    // spinEnd lets the wheel settle on the stored index. spinning is cleared only
                    // later, in onPrizeWon.
                    launch(Dispatchers.Main) {
                        binding.tvTicket.text = getString(R.string.lottery_ticket, remainingChances)
                        binding.viewLottery.spinEnd(oldChoice)
                        binding.btnSpin.isEnabled = true
                    }
                }
            }
            builder.enqueue()
        }
    }

    /**
     * Disables the button and shows progress until a response arrives. The request is tagged with
     * the activity's string form.
     */
    private fun loadLotteryData() {
        binding.btnSpin.isEnabled = false
        showProgress()
        val builder = APIBuilder("api/wheel/prizes")
        builder.setTag(this.toString())
        builder.addParam("taskId", taskId)
        builder.listener = object : HttpRequest.ResponseListener() {
            // On failure the content is hidden and the network error view is shown. The first
            // failure inflates the stub and passes false as the last argument; later failures
            // reuse the binding and pass true.
            override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                launch(Dispatchers.Main) {
                    ToastUtils.showToast(msg)
                    hideProgress()
                    binding.viewContent.visibility = View.GONE
                    networkErrorBinding?.also {
                        NetworkErrorUtil.handle(
                            this@LotteryActivity,
                            it,
                            code,
                            msg,
                            isNetworkError,
                            true
                        )
                    } ?: run {
                        networkErrorBinding = i0_2.a(
                            binding.viewStubNetwork,
                            "null cannot be cast to non-null type android.view.ViewStub"
                        )
                        networkErrorBinding?.root?.setBackgroundResource(R.color.color_FFF4F5F9)
                        NetworkErrorUtil.handle(
                            this@LotteryActivity,
                            networkErrorBinding,
                            code,
                            msg,
                            isNetworkError,
                            false
                        )
                    }
                }
            }

            // Success replaces every count, token and the cached data without comparing versions,
            // and the wheel is redrawn.
            override fun onSuccess(response: String) {
                val model = pe.GsonUtil.gson.fromJson<LotteryResponse>(
                    response,
                    object : ba.GenericType<LotteryResponse>() {}.type
                )
                lotteryId = model.giftIndex
                remainingChances = model.remainTimes
                totalChances = model.totalTimes
                version = model.version ?: ""
                udidTimestamp = model.udidTimestamp ?: ""
                lotteryData = model
                launch(Dispatchers.Main) {
                    SideWalkLog.log(EventLog(2, "2.17", pageName, pageSource))
                    // A reward ad is preloaded whenever any chance remains, so an ad is likely
                    // ready by the second spin.
                    if (remainingChances > 0) {
                        loadRewardAd("大转盘")
                    }
                    networkErrorBinding?.root?.visibility = View.GONE
                    binding.viewContent.visibility = View.VISIBLE
                    updateLotteryButton()
                    binding.tvTicket.text = getString(R.string.lottery_ticket, remainingChances)
                    binding.viewLottery.setItems(model)
                    hideProgress()
                    binding.btnSpin.isEnabled = true
                }
            }
        }
        builder.enqueue()
    }

    /**
     * Banner view, created once by the init listener and destroyed in releaseResources.
     */
    private var adView: MaxAdView? = null

    /**
     * Acts only while the loading indicator is visible, which happens only after a spin tap found
     * no ready ad. Passing true restores "spin now"; passing false reports that no ad is
     * available. The spin icon is restored in both cases.
     */
    private fun setAdLoadState(stop: Boolean) {
        if (binding.viewAdLoading.visibility != View.VISIBLE) return
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            binding.tvSpinNow,
            R.drawable.ic_spin,
            0,
            0,
            0
        )
        if (stop) {
            binding.tvSpinNow.text = getString(R.string.spin_now)
            binding.viewAdLoading.visibility = View.GONE
        } else {
            binding.viewAdLoading.visibility = View.GONE
            binding.tvSpinNow.text = getString(R.string.no_ad_to_play)
            ToastUtils.showToast(R.string.video_has_not_ready)
        }
    }

    /**
     * A display failure restores the button as if loading had finished.
     */
    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        super.onAdDisplayFailed(ad, error)
        setAdLoadState(true)
    }

    /**
     * Preloads the next ad only if another ad-gated spin will follow. Example: remaining 2 here
     * loads one; remaining 1 does not, because this spin uses the last chance.
     */
    override fun onAdHidden(ad: MaxAd?) {
        super.onAdHidden(ad)
        if (remainingChances > 1) {
            loadRewardAd("大转盘")
        }
    }

    /**
     * A failed load switches the button to its no-ad state and shows a toast.
     */
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        super.onAdLoadFailed(adUnitId, error)
        setAdLoadState(false)
    }

    /**
     * A loaded ad only restores the button; the user must tap again to show it.
     */
    override fun onAdLoaded(ad: MaxAd?) {
        super.onAdLoaded(ad)
        setAdLoadState(true)
    }

    override fun supportsRewardAd(): Boolean {
        return true
    }

    /**
     * The reward is what grants an ad-gated spin.
     */
    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        super.onUserRewarded(ad, reward)
        spinWheel()
    }

    /**
     * Runs on the main thread. It clears the container, builds the banner only once using a unit
     * id chosen by the production flag, then re-adds that same view and restarts auto refresh each
     * time it fires.
     */
    private var bannerAdInitListener = object : AdSdkManager.InitListener {
        override fun onInited() {
            launch(Dispatchers.Main) {
                binding.viewAd.removeAllViews()
                if (adView == null) {
                    adView = MaxAdView(
                        getString(if (AppConfig.isProduction()) 2131952583 else 2131952584),
                        MaxAdFormat.BANNER,
                        this@LotteryActivity
                    )
                    // Height is 50 dp converted to pixels and rounded: density 2.75 gives 137.5 +
                    // 0.5, or 138 px.
                    adView?.apply {
                        // 50dp high banner
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (this@LotteryActivity.resources.displayMetrics.density * 50.0f + 0.5f).toInt()
                        )
                        // The container is shown when the banner loads and hidden on display
                        // failure, hide or load failure; clicks and displays are logged.
                        setListener(object : MaxAdViewAdListener {
                            override fun onAdLoaded(p0: MaxAd?) {
                                LogUtil.d("AdConstant", "onBannerAdLoaded $p0")
                                binding.viewAd.visibility = View.VISIBLE
                            }

                            override fun onAdDisplayFailed(p0: MaxAd?, p1: MaxError?) {
                                LogUtil.d(
                                    "AdConstant",
                                    "onBannerAdDisplayFailed $p0: ${p1?.code}, ${p1?.message}"
                                )
                                binding.viewAd.visibility = View.GONE
                            }

                            override fun onAdClicked(p0: MaxAd?) {
                                LogUtil.d("AdConstant", "onBannerAdClicked $p0")
                                SideWalkLog.log(EventLog(1, "2.17.1", pageName, pageSource))
                            }

                            override fun onAdHidden(p0: MaxAd?) {
                                LogUtil.d("AdConstant", "onBannerAdHidden $p0")
                                binding.viewAd.visibility = View.GONE
                            }

                            override fun onAdLoadFailed(p0: String?, p1: MaxError?) {
                                LogUtil.d(
                                    "AdConstant",
                                    "onBannerAdLoadFailed ${p1?.code}: ${p1?.message}"
                                )
                                binding.viewAd.visibility = View.GONE
                            }

                            override fun onAdDisplayed(p0: MaxAd?) {
                                LogUtil.d("AdConstant", "onBannerAdDisplayed $p0")
                                SideWalkLog.log(EventLog(2, "2.17.1", pageName, pageSource))
                                SideWalkLog.log(
                                    EventLog(
                                        2,
                                        "2.68.6",
                                        pageName,
                                        pageSource,
                                        extraData = "p148=大转盘|||p174=${p0?.networkName ?: "0"}"
                                    )
                                )
                            }

                            override fun onAdExpanded(p0: MaxAd?) {
                                LogUtil.d("AdConstant", "onAdExpanded $p0")
                            }

                            override fun onAdCollapsed(p0: MaxAd?) {
                                LogUtil.d("AdConstant", "onAdCollapsed $p0")
                            }

                        })
                        loadAd()
                    }
                    LogUtil.d("AdConstant", "start load banner")
                }
                // removeAllViews above detaches the view first, so re-adding the same banner does
                // not fail because it already has a parent.
                adView?.also { binding.viewAd.addView(it) }
                adView?.startAutoRefresh()
                LogUtil.d("AdConstant", "startAutoRefresh")
                SideWalkLog.log(
                    EventLog(
                        2,
                        "2.68.5",
                        pageName,
                        pageSource,
                        extraData = "p148=大转盘"
                    )
                )
            }
        }
    }

    /**
     * Back key down goes through finishWithResult and is consumed, so the default back handling
     * never runs.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
                finishWithResult()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onPause() {
        // Banner refresh pauses and resumes with the activity.
        adView?.stopAutoRefresh()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.startAutoRefresh()
    }

    /**
     * These three values are what restoreState reads back after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("taskId", taskId)
        outState.putString("version", version)
        outState.putString("udidTimestamp", udidTimestamp)
    }


    override fun finishWithResult() {
        // A result is set only once counts have loaded. Example: total 5 and remaining 2 send
        // current 3 and target 5.
        if (totalChances > 0) {
            val data = Intent()
            data.putExtra("current", totalChances - remainingChances)
            data.putExtra("target", totalChances)
            data.putExtra("ticket_count", ticketCount)
            setResult(Activity.RESULT_OK, data)
        }
        finish()
    }

    /**
     * Holds the activity weakly. Message 1 toggles the light flag, redraws it and reschedules
     * itself with the current tickDelay, so a single loop runs until releaseResources clears
     * messages and the reference.
     */
    class BgBlinkHandler(activity: LotteryActivity) : Handler() {
        val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Once the activity is gone, the loop ends here without rescheduling.
            activityRef.get() ?: return
            when (msg.what) {
                1 -> {
                    activityRef.get()?.binding?.viewBgBlink?.also {
                        it.setCanDrawBgBlinkSurfaceFlowingLight =
                            !it.setCanDrawBgBlinkSurfaceFlowingLight
                        it.invalidate()
                    }
                    removeMessages(1)
                    // Falls back to 800 ms if the activity was collected between the checks.
                    sendEmptyMessageDelayed(1, activityRef.get()?.tickDelay ?: 800L)
                }
            }
        }
    }

    override fun onAdStatusChanged() {}

    /**
     * Stops the banner, wheel and blink loop. Clearing the reference makes any message already
     * being handled stop instead of rescheduling.
     */
    override fun releaseResources() {
        adView?.destroy()
        adView = null
        binding.viewLottery.release()
        handler.removeCallbacksAndMessages(null)
        handler.activityRef.clear()
        AdSdkManager.removeInitListener(bannerAdInitListener)
    }

    /**
     * Hides the error view and repeats the full load, which also re-enables the button on success.
     */
    override fun onRetry() {
        networkErrorBinding?.root?.visibility = View.GONE
        loadLotteryData()
    }

    override fun observeViewModel() {
        // The observer is tied to this activity's lifecycle, so it is removed when the screen is
        // destroyed.
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        ).get(DataViewModel::class.java).data.observe(this, ViewModelObserver(this, 3))
    }

    companion object {

    }
}
