package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.databinding.PopupSubscribeBinding
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.task.OnlineTimeVewModel

/**
 * One callback (a click or an observed value) whose [kind] picks the job and fixes the type of
 * [target]. Kinds 4 to 7 belong to the shelf ([MyFragment]): 4 shows the online-time progress,
 * 5 opens Premium, 6 opens or closes the manage menu, 7 opens the task centre.
 */
class ClickListener(private val target: Any, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            4 -> {
                val fragment = target as MyFragment
                val elapsed = (value as? Long) ?: 0L
                // The animation follows the elapsed share of the reading period (20 s unless the
                // config says otherwise).
                val config = ViewModelProvider(
                    AppViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[OnlineTimeVewModel::class.java].configLiveData.value
                val period = (config?.timeSeconds ?: 20) * 1000L
                if (period > 0) {
                    fragment.binding?.lavOnlineTime?.progress =
                        (elapsed.toFloat() / period).coerceIn(0f, 1f)
                }
            }
            5 -> {
                val fragment = target as MyFragment
                fragment.context?.let { context ->
                    val eventLog = EventLog(1, "2.3.1")
                    // The premium page opens from the shelf's plus button (source 5), with the
                    // event's module and id for the next screen.
                    UiUtils.startContextWithExtras(
                        context,
                        Intent().setClassName(context, PREMIUM_ACTIVITY).putExtra("source_type", 5),
                        false,
                        eventLog.mdl,
                        eventLog.et
                    )
                    SideWalkLog.logEvent(eventLog)
                }
            }
            6 -> {
                val fragment = target as MyFragment
                val anchor = value as View
                // While editing the button reads Cancel and leaves edit mode (asking first when
                // pins are being set); otherwise it opens the manage menu.
                if (fragment.isEditMode) {
                    fragment.confirmExitEdit(true)
                } else {
                    showManageMenu(fragment, anchor)
                    SideWalkLog.logEvent(EventLog(1, "2.3.2"))
                }
            }
            7 -> {
                val fragment = target as MyFragment
                fragment.context?.let { context ->
                    val eventLog = EventLog(1, "2.3.19")
                    SideWalkLog.logEvent(eventLog)
                    UiUtils.startContextWithExtras(
                        context, Intent().setClassName(context, TASK_ACTIVITY), false, eventLog.mdl, eventLog.et
                    )
                }
            }
        }
        return Unit
    }

    private fun showManageMenu(fragment: MyFragment, anchor: View) {
        // The menu is built once and reused.
        if (fragment.popupWindow == null) {
            val context = anchor.context
            val menu = PopupSubscribeBinding.inflate(LayoutInflater.from(context))
            ViewUtils.setOnClick(menu.tvSubscribe) {
                startEditing(fragment, sticky = false)
                SideWalkLog.logEvent(EventLog(1, "2.3.3.1", p = "p30=manage"))
            }
            ViewUtils.setOnClick(menu.tvTop) {
                startEditing(fragment, sticky = true)
                SideWalkLog.logEvent(EventLog(1, "2.3.3.2", p = "p30=sticky"))
            }
            fragment.overlayView = menu.llMore
            fragment.popupWindow = PopupWindow(
                menu.root,
                DensityUtil.dp2px(context, 224f),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            ).apply {
                isTouchable = true
                // A background lets a touch outside close the menu.
                isOutsideTouchable = true
                setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))
            }
        }
        // Pinning is offered only on the subscriptions page.
        fragment.overlayView?.visibility =
            if (fragment.binding?.vpContainer?.currentItem == 0) View.VISIBLE else View.GONE
        fragment.popupWindow?.showAsDropDown(anchor, 0, 0)
    }

    private fun startEditing(fragment: MyFragment, sticky: Boolean) {
        fragment.isEditMode = true
        // The sticky flag rides on isAllChecked: in that mode the checked comics are the pinned
        // ones.
        fragment.isAllChecked = sticky
        fragment.updateEditState()
        fragment.popupWindow?.let { UiUtils.dismissPopup(it) }
    }

    private companion object {
        @JvmField val PREMIUM_ACTIVITY: String = com.elnonix.manga.payment.premium.PremiumActivity::class.java.name
        const val TASK_ACTIVITY = "com.elnonix.manga.task.TaskAct"
    }
}
