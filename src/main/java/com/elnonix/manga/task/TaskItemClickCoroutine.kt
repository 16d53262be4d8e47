/*
 * Handles a task item click: it counts recent reading history off the main thread, picks a jump
 * target from that count, then shows a coin toast. The database query runs on Dispatchers.IO,
 * while the jump and the toast run in the caller's context after withContext returns. The event's
 * mdl and et are passed along with the jump, and the new toast replaces whatever toast ToastUtils
 * currently holds.
 */
package com.elnonix.manga.task

import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.util.JumpHelper as TaskJumpTool
import com.elnonix.manga.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.DrawableResourceIds as ImageResources
import unnamed.StringResourceIds
import kotlin.text.isEmpty
import unnamed.ToastTouchListener
import unnamed.ToastUtils

internal class TaskItemClickCoroutine(
    private val taskAct: TaskAct,
    private val event: EventLog
) {

    suspend fun run() {
        val totalHistory = withContext(Dispatchers.IO) {
            // The reading history (comics_history) is kept per device, not per user.
            val dao = AppDatabase.historyDao()
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java].userId
            // Negative language values are clamped to 0, so -1 queries language 0.
            val language = if (AppSettings.language < 0) 0 else AppSettings.language
            dao.getRecentHistory(language).size
        }
        val act = taskAct
        // One or more history rows chooses jump target 24; no rows chooses 5.
        if (totalHistory >= 1) {
            TaskJumpTool.jump(act, 24, "", mdl = event.mdl, et = event.et)
        } else {
            TaskJumpTool.jump(act, 5, "", mdl = event.mdl, et = event.et)
        }
        // The amount is three times the configured coin value: coin 10 gives 30, and a missing
        // config gives 0.
        val message = act.getString(
            StringResourceIds.read_any_comic,
            (act.onlineTimeViewModel.configLiveData.value?.coin ?: 0) * 3
        )
        if (!message.isEmpty()) {
            val toastView = View.inflate(AppContext.getContext(), R.layout.layout_toast, null) as TextView
            toastView.text = message
            toastView.setCompoundDrawablesRelativeWithIntrinsicBounds(ImageResources.ic_catcoin_24, 0, 0, 0)
            // The previous toast is cancelled before the new one is stored, so it does not linger.
            ToastUtils.toast?.cancel()
            ToastUtils.toast = Toast(AppContext.getContext()).apply { duration = Toast.LENGTH_SHORT }
            ToastUtils.toast?.view = toastView
            ToastUtils.attachTouchListener(ToastUtils.toast?.view, ToastTouchListener(AppContext.getContext()))
            ToastUtils.toast?.setGravity(Gravity.BOTTOM, 0, AndroidViewUtils.dpToPx(AppContext.getContext(), 96f))
            ToastUtils.toast?.let {
                // Errors from show() are printed and dropped, except CancellationException, which
                // is rethrown so that cancellation still propagates.
                try {
                    it.show()
                } catch (e: Throwable) {
                    if (e is CancellationException) {
                        throw e
                    }
                    e.printStackTrace()
                }
            }
        }
    }
}
