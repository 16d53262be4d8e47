/*
 * Shows a daily check-in dialog whose grid, buttons and notification switch are all rebuilt from
 * the shared CheckInConfigVM config each time it emits. The flow has two steps. Tapping tvCheckIn
 * calls CheckInVM.checkIn, and the checkInResult observer swaps in the tvClaim button. Tapping
 * tvClaim shows a rewarded ad, onUserRewarded calls checkInWithAd, and the checkInState observer
 * closes the dialog. TaskVM supplies the balance (only when sourceType is 1) and the result of
 * toggling check-in notifications. Every exit path goes through finishWithResult, so the caller
 * always gets RESULT_OK.
 */
package com.elnonix.manga.task

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.util.EventBusHelper as EventBusUtil
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActCheckIn7DialogBinding
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.click as singleClick
import unnamed.UiUtils
import app.shared.core.base.util.CountFormatter as CommonUtil
import com.elnonix.manga.libbase.view.CustomDialog
import unnamed.ToastUtil
import com.elnonix.manga.task.checkin.CheckInConfigVM
import com.elnonix.manga.task.checkin.CheckInVM
import unnamed.ResultInfo
import unnamed.SubscribedNotificationDialog as NotificationDialog
import unnamed.CacheManager as NotificationHelper
import org.greenrobot.eventbus.Subscribe
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import unnamed.BalanceChangeEvent as BalanceChangedEvent
import com.elnonix.manga.util.http.openTaskTask

class CheckIn7DialogAct :
    BaseRewardAdActivity<ActCheckIn7DialogBinding>(ActCheckIn7DialogBinding::inflate) {

    /**
     * Scoped to this activity, so check-in results do not outlive the dialog.
     */
    private val checkInVM by viewModels<CheckInVM>()
    val taskVM by viewModels<TaskVM>()
    /**
     * Built from AppViewModelStore with the application factory, so the check-in config is shared
     * app-wide and survives this activity; its checkInList drives almost everything here.
     */
    val checkVM by lazy {
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        )[CheckInConfigVM::class.java]
    }
    private val adapter by lazy {
        CheckInAdapter()
    }
    /**
     * Overwritten in initCustom from the intent (default 2), so balance display and the
     * play-then-light sequence only happen when a caller explicitly passes 1.
     */
    private var sourceType = 1
    /**
     * This class only reads and clears these in onResume.
     */
    var notificationDialog: NotificationDialog? = null
    var pendingNotificationCheck = false

    override fun initCustom() {
        // When checkInForAd is true with a positive extraReward, the dialog opens directly in the
        // claim step instead of the tap-to-check-in step.
        val isCheckIn = intent.getBooleanExtra("checkInForAd", false)
        val gold = intent.getIntExtra("extraReward", 0)
        val productId = intent.getLongExtra("extraRewardId", 0L)
        // Posted so it runs after the view is attached; the balance only reappears when
        // balanceData succeeds with sourceType 1.
        binding.tvBalance.post(Runnable { binding.tvBalance.visibility = View.GONE })
        sourceType = intent.getIntExtra("sourceType", 2)
        if (isCheckIn) {
            if (gold > 0) {
                // Because LiveData keeps its latest value, the checkInResult observer receives
                // this injected result whenever it attaches.
                checkInVM.checkInResult.value =
                    ResultInfo(0, CheckInVM.ModelCheckInResult(productId, gold), "", false, 13)

                val totalBonus = checkVM.checkInList.value?.restartBonus ?: 0

                binding.apply {
                    tvCheckIn.visibility = View.INVISIBLE
                    tvClaim.visibility = View.VISIBLE
                    tvOpenNotification.visibility =
                        if (checkVM.checkInList.value?.enable == true && NotificationHelper.isNotificationEnabled()) {
                            View.GONE
                        } else {
                            EventLogHelper.logEvent(
                                EventLog(2, "2.68.43", preMdl, preMdlID, et = "p352=${BaseApp.inst().variation}")
                            )
                            View.VISIBLE
                        }
                    if (totalBonus > 0) {
                        tvRestartBonus.setTextColor(
                            ContextCompat.getColor(
                                this@CheckIn7DialogAct,
                                R.color.black_797979
                            )
                        )
                        val bonus = CommonUtil.formatCount(totalBonus)
                        val text = getString(R.string.check_in_restart_bonus, bonus)
                        val spannableTitle = SpannableString(text)
                        val bonusColor =
                            ContextCompat.getColor(this@CheckIn7DialogAct, R.color.yellow_FFD345)
                        // Colours the characters from index 4 up to 4 + bonus.length; for a
                        // formatted bonus "1,200" that is indices 4 to 8, with the end index 9
                        // being exclusive.
                        spannableTitle.setSpan(
                            ForegroundColorSpan(bonusColor),
                            4,
                            bonus.length + 4,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        tvRestartBonus.text = spannableTitle
                    }
                    tvClaim.text = getString(R.string.check_in_7_add_gold, CommonUtil.formatCount(gold))
                }
            } else {
                // With no extra gold there is nothing to claim, so it closes at once; the return
                // also skips the EventBus registration below.
                finishWithResult()
                return
            }
        } else {
            // Falls back to 0 when the config has not loaded or has no current day.
            val price = checkVM.checkInList.value?.currentCheckIn?.reward ?: 0
            binding.tvCheckIn.text = getString(R.string.check_in_7_tap_to_claim, CommonUtil.formatCount(price))
        }
        // Needed for balanceChanged to receive BalanceChangedEvent; destroy unregisters.
        EventBusUtil.register(this)
    }

    override fun setListener() {
        binding.tvCheckIn.singleClick {
            val checkInData = checkVM.checkInList.value
            val currentCheckInInfo = checkInData?.currentCheckIn
            if (currentCheckInInfo == null) {
                finishWithResult()
                return@singleClick
            }
            // Only state 1 starts a network check-in; any other state just closes. The result
            // comes back through the checkInResult observer, which hides the progress.
            if (currentCheckInInfo.state == 1) {
                EventLogHelper.logEvent(
                    EventLog(1, "2.68.41", preMdl, preMdlID, et = "p352=${BaseApp.inst().variation}")
                )
                showProgress()
                checkInVM.checkIn(currentCheckInInfo.n)
            } else {
                finishWithResult()
            }
        }
        binding.tvClaim.singleClick {
            val configData = checkVM.checkInList.value
            val checkInInfo = configData?.currentCheckIn
            if (checkInInfo == null) {
                finishWithResult()
                return@singleClick
            }
            // Taps in any state other than 2 are ignored; the ad reward continues in
            // onUserRewarded.
            if (checkInInfo.state == 2) {
                EventLogHelper.logEvent(
                    EventLog(1, "2.68.42", preMdl, preMdlID, et = "p352=${BaseApp.inst().variation}")
                )
                showProgress()
                showRewardAd("每日签到领阅读金", true)
            }
        }
        binding.tvOpenNotification.singleClick {
            EventLogHelper.logEvent(
                EventLog(1, "2.68.43", preMdl, preMdlID, et = "p352=${BaseApp.inst().variation}")
            )
            // This changes the switch only if it was unchecked, and the change fires
            // NotificationSwitchListener, which was installed by the config observer; if the
            // switch is already on, nothing happens.
            binding.swNotification.isChecked = true
        }
        binding.ivClose.singleClick {
            finishWithResult()
        }
        binding.tvBalance.singleClick {
            // Opens the task screen, then closes the dialog with RESULT_OK.
            openTaskTask(this@CheckIn7DialogAct)
            finishWithResult()
        }
        // Ending or cancelling the check-in animation both start the light sweep, so for
        // sourceType 1 the sweep follows the animation, while other sources sweep immediately.
        binding.lavCheckIn.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                animateLight()
            }

            override fun onAnimationCancel(animation: Animator) {
                animateLight()
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        taskVM.balanceData.observe(this) {
            // A failed balance load leaves tvBalance hidden.
            if (it.isSuccess && sourceType == 1) {
                binding.tvBalance.visibility = View.VISIBLE
                binding.tvBalance.text =
                    getString(R.string.task_15_gems_selection, CommonUtil.formatCount(it.coin))
            }
        }
        checkVM.checkInList.observe(this) {
            // A null or failed config closes the dialog, so nothing below runs on missing data.
            if (it == null || !it.isSuccess) {
                finishWithResult()
                return@observe
            }
            EventLogHelper.logEvent(
                EventLog(
                    4,
                    "2.68.40",
                    preMdl,
                    preMdlID,
                    et = "p657=${it.currentCheckIn?.state == 2}|||p659=${it.checkInType}|||p352=${
                        BaseApp.inst().variation
                    }"
                )
            )
            // The pulsing scale invites a tap while check-in is available (state 1); in any other
            // state it is cleared, because the observer can fire again after a state change.
            if (it.currentCheckIn?.state == 1) {
                binding.tvCheckIn.startAnimation(
                    AnimationUtils.loadAnimation(
                        this@CheckIn7DialogAct,
                        R.anim.check_in_7_btn_scale
                    )
                )
                EventLogHelper.logEvent(
                    EventLog(3, "2.68.41", preMdl, preMdlID, et = "p352=${BaseApp.inst().variation}")
                )
            } else {
                binding.tvCheckIn.clearAnimation()
                EventLogHelper.logEvent(
                    EventLog(3, "2.68.42", preMdl, preMdlID, et = "p352=${BaseApp.inst().variation}")
                )
            }
            EventLogHelper.logEvent(
                EventLog(2, "2.68.44", preMdl, preMdlID, et = "p352=${BaseApp.inst().variation}")
            )
            // The listener is detached while the server value is applied, so restoring the state
            // does not send a toggle request, and is reattached afterwards.
            binding.swNotification.setOnCheckedChangeListener(null)
            binding.swNotification.isChecked = it.enable ?: false
            binding.swNotification.setOnCheckedChangeListener(NotificationSwitchListener(this))
            // A null userDays counts as 8, which hides the group.
            binding.group.visibility = if ((it.userDays ?: 8) <= 7) View.VISIBLE else View.GONE
            val info = it.currentCheckIn
            val currentDay = info?.n ?: 0
            // Days where currentDay % 7 == 3 (3, 10, 17, 24) show the week-bonus panel and use 3
            // columns; all others use 4. For example, day 10 gives 10 % 7 = 3, so 3 columns, and a
            // missing day gives 0, so 4 columns.
            var spanCount =
                if (currentDay % 7 == 3) {
                    it.weekBonus?.let { weekBonus ->
                        binding.clWeekBonus.visibility = View.VISIBLE
                        binding.tvBonusDay.text = getString(R.string.check_in_all_bonus, weekBonus.n)
                        binding.tvBonusReward.text = CommonUtil.formatCount(weekBonus.reward)
                        binding.tvBonusTip.visibility = View.VISIBLE
                        if (info?.state == 2) {
                            binding.clWeekBonus.setBackgroundResource(R.drawable.bg_check_in_7_9)
                            binding.tvBonusDay.setBackgroundResource(R.drawable.bg_check_in_7_6)
                            binding.tvBonusDay.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.white
                                )
                            )
                        } else {
                            binding.clWeekBonus.setBackgroundResource(R.drawable.bg_check_in_7_4)
                            binding.tvBonusDay.setBackgroundResource(R.drawable.bg_check_in_7_8)
                            binding.tvBonusDay.setTextColor(ContextCompat.getColor(this, R.color.grey_404040))
                        }
                    }
                    3
                } else {
                    binding.clWeekBonus.visibility = View.GONE
                    binding.tvBonusTip.visibility = View.GONE
                    4
                }
            // A new manager is created on each emission so that a change in spanCount takes
            // effect.
            val manager = GridLayoutManager(this, spanCount)
            binding.rvCheckIn.layoutManager = manager
            // The count check adds the decoration once; otherwise every config emission would
            // stack another offset.
            if (binding.rvCheckIn.itemDecorationCount == 0) binding.rvCheckIn.addItemDecoration(
                SpacingItemDecoration(
                    spacing = (resources.displayMetrics.density * 4.0f + 0.5f).toInt()
                )
            )
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The lookup reads adapter.data by position, so it depends on the adapter list
                    // matching the rows. For currentDay 14, days 14 and 15 each take two columns;
                    // for currentDay 28, day 28 takes one and day 29 takes two.
                    val day = adapter.data[position].n
                    // the final day, a finished week (except day 28) and tomorrow take two columns
                    return if ((day == 30 && currentDay == 30) ||
                        (day == currentDay && day % 7 == 0 && currentDay != 28) ||
                        day == currentDay + 1
                    ) {
                        2
                    } else {
                        1
                    }
                }
            }
            // The same adapter instance is reused; update gives it the current day and state (0
            // when missing) plus the day list.
            binding.rvCheckIn.adapter = adapter.apply {
                update(
                    it.currentCheckIn?.n ?: 0,
                    it.currentCheckIn?.state ?: 0,
                    it.list
                )
            }
        }
        checkInVM.checkInResult.observe(this) {
            hideProgress()
            // On success, the buttons switch to the claim step. A ModelCheckInResult payload then
            // sets the claim amount from its extra value, and any other payload closes the dialog.
            if (it.isDefaultCode) {
                if (sourceType == 1) {
                    binding.lavCheckIn.visibility = View.VISIBLE
                    binding.lavCheckIn.playAnimation()
                } else {
                    animateLight()
                }
                // The layout is read from the current config again, so the restart bonus and the
                // day-30 view reflect its latest value.
                checkVM.checkInList.value?.let { checkInData ->
                    val totalBonus = checkVM.checkInList.value?.restartBonus ?: 0
                    binding.apply {
                        tvCheckIn.visibility = View.INVISIBLE
                        group.visibility = View.GONE
                        tvClaim.visibility = View.VISIBLE
                        tvOpenNotification.visibility =
                            if (checkVM.checkInList.value?.enable == true && NotificationHelper.isNotificationEnabled()) {
                                View.GONE
                            } else {
                                EventLogHelper.logEvent(
                                    EventLog(2, "2.68.43", preMdl, preMdlID, et = "p352=${BaseApp.inst().variation}")
                                )
                                View.VISIBLE
                            }
                        if (totalBonus > 0) {
                            tvRestartBonus.setTextColor(
                                ContextCompat.getColor(
                                    this@CheckIn7DialogAct,
                                    R.color.black_797979
                                )
                            )
                            val bonus = CommonUtil.formatCount(totalBonus)
                            val text = getString(R.string.check_in_restart_bonus, bonus)
                            val spannableTitle = SpannableString(text)
                            val bonusColor = ContextCompat.getColor(
                                this@CheckIn7DialogAct,
                                R.color.yellow_FFD345
                            )
                            spannableTitle.setSpan(
                                ForegroundColorSpan(bonusColor),
                                4,
                                bonus.length + 4,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            tvRestartBonus.text = spannableTitle
                        }
                        // On day 30 the grid and the notification switch give way to a single
                        // final reward text.
                        if (checkInData.currentCheckIn?.n == 30) {
                            rvCheckIn.visibility = View.INVISIBLE
                            tvNotification.visibility = View.INVISIBLE
                            swNotification.visibility = View.INVISIBLE
                            tvFinalReward.visibility = View.VISIBLE
                            tvFinalReward.text =
                                "+${CommonUtil.formatCount(checkInData.currentCheckIn?.reward ?: 0)}"
                        }
                    }
                }
                (it.payload as? CheckInVM.ModelCheckInResult)?.let { productInfo ->
                    binding.tvClaim.text =
                        getString(R.string.check_in_7_add_gold, CommonUtil.formatCount(productInfo.extra))
                } ?: finishWithResult()
            } else {
                // These codes close the dialog silently; any other failure shows the server
                // message and keeps the dialog open.
                when (it.code) {
                    2001,
                    2002,
                    2003,
                    2004,
                    2029 -> {
                        finishWithResult()
                    }

                    else -> ToastUtil.show(it.message)
                }
            }
        }
        checkInVM.checkInState.observe(this) {
            hideProgress()
            // 1000 shows the reward (0 when none is given) and closes; the listed codes close
            // silently; anything else offers a retry that calls checkInWithAd again.
            when (it.code) {
                1000 -> {
                    ToastUtil.showTaskReward(it.payload as? Int ?: 0)
                    finishWithResult()
                }

                1003,
                2001,
                2002,
                2003,
                2004,
                2029 -> finishWithResult()

                else -> {
                    val dialog = CustomDialog.create(
                        this@CheckIn7DialogAct,
                        "",
                        this@CheckIn7DialogAct.getString(R.string.failed_to_claim_try_again),
                        this@CheckIn7DialogAct.getString(R.string.retry),
                        null,
                        object : CustomDialog.DialogListener {
                            override fun onConfirm() {
                                showProgress()
                                checkInVM.checkInWithAd()
                            }

                            override fun cancel() {}
                        },
                        false
                    )
                    // A failure to show the retry dialog is swallowed, so the dialog simply stays
                    // as it is.
                    try {
                        if (!dialog.isShowing)
                            dialog.show()
                    } catch (e: Exception) {
                    }
                }
            }
        }
        taskVM.checkInPushResult.observe(this) {
            // On failure the switch is set back to the payload value (false when absent) and the
            // message is shown; the listener stays attached, so this can fire it again.
            if (!it.isDefaultCode) {
                binding.swNotification.isChecked = it.payload as? Boolean ?: false
                ToastUtil.show(it.message)
            } else {
                // On success a checked switch hides the prompt, while an unchecked one re-shows it
                // only during the claim step.
                if (binding.swNotification.isChecked) {
                    if (binding.tvOpenNotification.visibility == View.VISIBLE) binding.tvOpenNotification.visibility = View.GONE
                } else {
                    if (binding.tvClaim.visibility == View.VISIBLE) {
                        if (binding.tvOpenNotification.visibility == View.GONE) {
                            EventLogHelper.logEvent(
                                EventLog(2, "2.68.43", preMdl, preMdlID, et = "p352=${BaseApp.inst().variation}")
                            )
                            binding.tvOpenNotification.visibility = View.VISIBLE
                        }
                    }
                }
                ToastUtil.show(if (it.payload == true) R.string.check_in_notify_enable else R.string.check_in_notify_disable)
            }
        }
        // Loads the balance only for sourceType 1; balanceChanged refreshes it later on the same
        // condition.
        if (sourceType == 1)
            taskVM.loadBalance()
        // Posted so the grid has laid out. If the adapter has no item for the current day,
        // including before the config arrives, indexOfFirst returns -1 and nothing scrolls.
        binding.rvCheckIn.post(Runnable {
            val day = checkVM.checkInList.value?.currentCheckIn?.n ?: 0
            val position = adapter.data.indexOfFirst { item -> item.n == day }
            if (position >= 0) binding.rvCheckIn.smoothScrollToPosition(position)
        })
    }

    override fun finish() {
        super.finish()
        // Uses the same pop-in transition that start applies on entry.
        overridePendingTransition(R.anim.af_pop_in, R.anim.af_pop_in)
    }

    /**
     * Every close path comes here, so callers cannot tell from the result code whether a reward
     * was claimed.
     */
    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun supportsRewardAd(): Boolean = false

    override fun supportToolBar(): Boolean = false

    /**
     * Toolbar back and the back key both route here.
     */
    override fun back() = finishWithResult()

    override fun showProgress() {
        super.showProgress()
        // Drops the reference when the user cancels the progress dialog.
        progressDialog?.setOnCancelListener {
            progressDialog = null
        }
    }

    /**
     * Second step of the claim: after the reward, checkInWithAd runs and its outcome arrives
     * through the checkInState observer.
     */
    override fun onUserRewarded() {
        super.onUserRewarded()
        showProgress()
        checkInVM.checkInWithAd()
    }

    /**
     * Does nothing unless the current day is in state 2. On day 3 it sweeps ivLight across the
     * week-bonus tag; on other days it delegates to the adapter.
     */
    private fun animateLight() {
        checkVM.checkInList.value?.let {
            it.currentCheckIn?.let {
                if (it.state == 2) {
                    if (it.n == 3) {
                        binding.ivLight.visibility = View.VISIBLE
                        // The sweep runs from one light-width off the left edge to one light-width
                        // past the tag. For example, a 40px light over a 120px tag moves from -40
                        // to 160 in 800 ms; both widths are 0 if the views have not been measured
                        // yet.
                        val startX = -binding.ivLight.measuredWidth.toFloat()
                        val endX =
                            binding.tvBonusDay.measuredWidth.toFloat() + binding.ivLight.measuredWidth.toFloat()
                        ObjectAnimator.ofFloat(
                            binding.ivLight,
                            View.TRANSLATION_X,
                            startX,
                            endX
                        )?.apply {
                            duration = 800L
                            interpolator = LinearInterpolator()
                        }?.start()
                    } else {
                        adapter.startLight()
                    }
                }
            }
        }
    }

    /**
     * Handles back on key down and consumes it, so the default back handling never runs and the
     * result is always RESULT_OK.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    finishWithResult()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * EventBus delivers this after initCustom registers; the balance reloads only for sourceType
     * 1.
     */
    @Subscribe
    fun balanceChanged(event: BalanceChangedEvent) {
        if (sourceType == 1) {
            taskVM.loadBalance()
        }
    }

    /**
     * The no-ad toast appears only when playAfterLoading is set; the base handling runs either
     * way.
     */
    override fun onAdLoadFailed(code: Int, message: String) {
        if (playAfterLoading) {
            ToastUtil.show(R.string.no_ad)
        }
        super.onAdLoadFailed(code, message)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared first so this runs once. Checking the switch fires its listener only
        // if it was off, and an open notificationDialog is dismissed, with any failure ignored.
        if (pendingNotificationCheck && NotificationHelper.isNotificationEnabled()) {
            pendingNotificationCheck = false
            binding.swNotification.isChecked = true
            notificationDialog?.let {
                try {
                    if (it.isShowing)
                        it.dismiss()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Stops the running view animations and releases the adapter when the activity is torn down.
     */
    override fun destroy() {
        EventBusUtil.unregister(this)
        binding.tvCheckIn.clearAnimation()
        binding.ivAnim.clearAnimation()
        binding.ivLight.clearAnimation()
        adapter.release()
    }

    /**
     * Applies a negative top offset that pulls each item up by spacing, overlapping the rows. The
     * value comes from initData as 4 dp rounded, so a density of 2.75 gives (11.0 + 0.5).toInt() =
     * 11 px.
     */
    class SpacingItemDecoration(
        private val spacing: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.top = -spacing
        }
    }

    companion object {
        /**
         * Passes only sourceType, so dialogs opened this way always take the tap-to-check-in path
         * in initCustom rather than the checkInForAd path.
         */
        fun start(activity: FragmentActivity, sourceType: Int, mdl: String, mdlID: String) {
            val intent = Intent(activity, CheckIn7DialogAct::class.java)
            intent.putExtra("sourceType", sourceType)
            UiUtils.startActivityWithDefaults(activity, intent, mdl, mdlID, 2)
            activity.overridePendingTransition(R.anim.af_pop_in, R.anim.af_pop_in)
        }
    }
}
