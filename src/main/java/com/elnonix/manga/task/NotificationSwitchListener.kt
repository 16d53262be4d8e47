package com.elnonix.manga.task

import android.widget.CompoundButton
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import unnamed.CacheManager
import unnamed.SubscribedNotificationDialog

/**
 * The check-in reminder switch of the 30-day popup (the task center's is
 * [CheckInPushSwitchListener]): turning it on while the system blocks the app's notifications puts
 * the switch back and shows the subscribe dialog (the popup turns the switch on once the user comes
 * back with notifications allowed); otherwise a state that differs from the loaded one is sent
 * (TaskVM.checkInPush, api/task/sign/enable).
 */
class NotificationSwitchListener(private val act: CheckIn7DialogAct) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        SideWalkLog.logEvent(EventLog(1, "2.68.44", act.preMdl, act.preMdlID, p = "p352=${BaseApp.inst().variation}"))
        if (isChecked && !CacheManager.isNotificationEnabled()) {
            button.isChecked = false
            val dialog = act.notificationDialog
                ?: SubscribedNotificationDialog(act, act.preMdl, act.preMdlID, 4).also { act.notificationDialog = it }
            dialog.setOnDismissListener { act.pendingNotificationCheck = false }
            act.pendingNotificationCheck = true
            DialogUtils.showSafely(dialog)
        } else if (act.checkVM.checkInList.value?.enable != isChecked) {
            act.taskVM.checkInPush(isChecked)
        }
    }
}
