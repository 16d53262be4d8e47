/*
 * Shows five push-notification category switches and keeps them in step with the system
 * notification permission and stored settings. Each time the screen resumes, the switches are
 * filled in from the stored settings, all turned on after the permission dialog, or all turned off
 * when notifications are blocked. The `loading` flag keeps these programmatic changes from
 * reaching `onSwitchChanged`. On leaving, `back` compares the switches with
 * `viewModel.fcmTypeLiveData` and saves a new `ModelFcmType` only when at least one differs.
 */
package com.elnonix.manga.profile.setting

import android.widget.CompoundButton

import androidx.activity.viewModels
import androidx.core.view.isVisible

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityNotificationBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.model.init.ModelFcmType
import androidx.core.app.NotificationManagerCompat

import kotlinx.coroutines.Dispatchers

import unnamed.AndroidViewUtils
import unnamed.AppSettings
import unnamed.FabAnimationBehavior
import unnamed.NotificationSettings
import unnamed.NotificationSwitchListener
import unnamed.SubscribedNotificationDialog
import unnamed.UiUtils
import unnamed.ViewUtils

class NotificationActivity : BaseActivity<ActivityNotificationBinding>(ActivityNotificationBinding::inflate) {

    companion object {
        const val DEFAULT_FLAG = 0
        const val stable = 0
    }

    // Set when the dialog was shown; all switches get turned on once the check passes on return
    var pendingReset = false
    // Suppresses switch callbacks while the switches are filled in programmatically
    var loading = false
    /**
     * Created on the first toggle made while notifications are blocked and reused after that;
     * `onResume` dismisses it once `pendingReset` is set and notifications are enabled.
     */
    var loginDialog: SubscribedNotificationDialog? = null
    /**
     * Its `fcmTypeLiveData` value is the baseline that `back` compares against; if that value is
     * null, each `== 1` test is false, so any checked switch counts as a change.
     */
    val viewModel by viewModels<NotificationViewModel>()

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {

    }

    override fun initCustom() {
        SideWalkLog.logEvent(EventLog(2, "2.85", preMdl, preMdlID))
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(R.string.notifications)
    }

    override fun initData() {

    }

    // Saves the switch states if they differ from the stored push settings, then closes
    override fun back() {
        // While notifications are blocked, `onResume` has forced every switch off, so nothing is
        // compared or saved and the screen just closes.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // Stored flags use 1 for on; for example, `isUpPush` 1 with `swbUpdate` unchecked
            // counts as a difference and triggers a save.
            if (binding.swbUpdate.isChecked != (viewModel.fcmTypeLiveData.value?.isUpPush == 1)
                || binding.swbWait.isChecked != (viewModel.fcmTypeLiveData.value?.isWaitFreePush == 1)
                || binding.swbComment.isChecked != (viewModel.fcmTypeLiveData.value?.isCommentPush == 1)
                || binding.swbEvent.isChecked != (viewModel.fcmTypeLiveData.value?.isActivityPush == 1)
                || binding.swbSystem.isChecked != (viewModel.fcmTypeLiveData.value?.isSysPush == 1)
            ) {
                // Each switch becomes 1 or 0; these positional arguments put `swbEvent` before
                // `swbComment`, which is the reverse of the comparison order above.
                val fcmType = ModelFcmType(
                    if (binding.swbUpdate.isChecked) 1 else 0,
                    if (binding.swbWait.isChecked) 1 else 0,
                    if (binding.swbEvent.isChecked) 1 else 0,
                    if (binding.swbComment.isChecked) 1 else 0,
                    if (binding.swbSystem.isChecked) 1 else 0
                )
                // The view model is updated before persisting, so it holds the same values that
                // `saveFcmType` receives.
                viewModel.fcmTypeLiveData.value = fcmType
                FabAnimationBehavior.saveFcmType(fcmType)
                finish()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // `loading` stays true for the whole block, so each `isChecked` assignment below returns
        // early in `onSwitchChanged` instead of logging or prompting.
        launch(Dispatchers.Main) {
            loading = true
            if (NotificationManagerCompat.from(this@NotificationActivity).areNotificationsEnabled()) {
                binding.clReceivePush.isVisible = false
                // True only when the dialog was shown while notifications were blocked; reaching
                // this branch means the permission has since been granted, so every category is
                // turned on.
                if (pendingReset) {
                    pendingReset = false
                    SideWalkLog.logEvent(EventLog(2, "2.85.9"))
                    loginDialog?.let { ViewUtils.dismissSafely(it) }
                    binding.swbUpdate.isChecked = true
                    binding.swbWait.isChecked = true
                    binding.swbComment.isChecked = true
                    binding.swbEvent.isChecked = true
                    binding.swbSystem.isChecked = true
                } else {
                    // Without a pending reset, each switch mirrors its stored setting, where 1
                    // means on.
                    binding.swbUpdate.isChecked = AppSettings.isUpPush2() == 1
                    binding.swbWait.isChecked = AppSettings.isWaitFreePush2() == 1
                    binding.swbComment.isChecked = AppSettings.getCommentPush() == 1
                    binding.swbEvent.isChecked = AppSettings.getActivityPush() == 1
                    binding.swbSystem.isChecked = AppSettings.isSysPush2() == 1
                }
            } else {
                // Shows the row that opens the system settings, and shows every category as off
                // while the permission is missing.
                binding.clReceivePush.isVisible = true
                SideWalkLog.logEvent(EventLog(2, "2.85.1", preMdl, preMdlID))
                binding.swbUpdate.isChecked = false
                binding.swbWait.isChecked = false
                binding.swbComment.isChecked = false
                binding.swbEvent.isChecked = false
                binding.swbSystem.isChecked = false
            }
            loading = false
        }
    }

    override fun setListener() {
        super.setListener()
        UiUtils.setClickCallback(binding.clReceivePush) { NotificationSettings.open() }
        // Each switch gets its own listener, with indexes 0 to 4 in the order update, wait,
        // comment, event, system.
        binding.swbUpdate.setOnCheckedChangeListener(NotificationSwitchListener(this, 0))
        binding.swbWait.setOnCheckedChangeListener(NotificationSwitchListener(this, 1))
        binding.swbComment.setOnCheckedChangeListener(NotificationSwitchListener(this, 2))
        binding.swbEvent.setOnCheckedChangeListener(NotificationSwitchListener(this, 3))
        binding.swbSystem.setOnCheckedChangeListener(NotificationSwitchListener(this, 4))
    }

    fun onSwitchChanged(button: CompoundButton, isChecked: Boolean, eventId: String) {
        // Skips changes made by `onResume` and the revert below.
        if (loading) {
            return
        }
        SideWalkLog.logEvent(
            EventLog(
                1,
                eventId,
                preMdl,
                preMdlID,
                p = "p579=" + (if (isChecked) "muted" else "turned on")
            )
        )
        // A toggle made while notifications are blocked is undone: the switch is set back off
        // under `loading` so the revert does not re-enter this method, and then the dialog is
        // shown.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            loading = true
            button.isChecked = false
            loading = false
            if (null == loginDialog) {
                loginDialog = SubscribedNotificationDialog(
                    this,
                    preMdl,
                    preMdlID,
                    0
                )
            }
            // The permission is read again here; while it is still blocked this sets true, so the
            // next resume with notifications enabled turns every switch on.
            pendingReset = !NotificationManagerCompat.from(this).areNotificationsEnabled()
            loginDialog?.let { ViewUtils.showSafely(it) }
        }
    }
}
