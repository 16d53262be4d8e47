package unnamed

import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.mine.subscribe.SubscribeFragment
import com.elnonix.manga.mine.subscribe.SubscribeViewModel
import com.elnonix.manga.libbase.view.ToastHelper

/**
 * One callback of a screen (a click or an observed value); [kind] picks the job and fixes the
 * type of [target]. Kinds 0 to 7 belong to the subscription list ([SubscribeFragment]):
 * 0 closes the notification bar, 1 turns notices on, 2 a recommended book was liked, 3 the
 * recommendations came, 4 comics were taken off the shelf, 5 the login changed, 6 the user's
 * coins changed, 7 the pins were saved.
 */
class FragmentCallback(private val target: Any, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val fragment = target as SubscribeFragment
        when (kind) {
            0 -> {
                // The bar stays away for a week (see updateData).
                fragment.binding?.clNotification?.visibility = View.GONE
                AppSettings.showSubBottomTime = System.currentTimeMillis()
                SideWalkLog.logEvent(EventLog(1, "2.3.32"))
            }
            1 -> {
                SideWalkLog.logEvent(EventLog(1, "2.3.31"))
                fragment.showEnableToast = true
                // Notices need the system's permission first; with it, the push switches go on.
                if (androidx.core.app.NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled()) {
                    fragment.onNotificationEnabled()
                } else {
                    fragment.openNotificationSettings()
                }
            }
            2 -> {
                val result = value as? ResultInfo ?: return Unit
                fragment.hideProgress()
                if (result.isDefaultCode) {
                    // The heart of the liked row turns on, then the shelf reloads with the book.
                    (result.payload as? Int)?.let { position ->
                        fragment.adapter.notifyItemChanged(position, "subscribeResult")
                    }
                    ToastHelper.showTextRes(StringResourceIds.subscribe_success)
                    fragment.updateData()
                } else {
                    ToastHelper.showText(result.message)
                }
            }
            3 -> {
                val result = value as? ResultInfo ?: return Unit
                val data = result.payload as? SubscribeViewModel.ModelSubRecommend ?: return Unit
                val adapter = fragment.adapter
                adapter.recommendList.clear()
                adapter.recommendList.addAll(data.list.orEmpty())
                adapter.recTitle = data.title
                adapter.notifyDataSetChanged()
            }
            4 -> {
                val result = value as? ResultInfo ?: return Unit
                fragment.hideProgress()
                if (result.isDefaultCode) {
                    ToastHelper.showTextRes(StringResourceIds.cancel_subscribe_success)
                    // The comics already left the shown list; edit mode ends and the shelf
                    // reloads without them.
                    fragment.adapter.notifyDataSetChanged()
                    fragment.refreshParentTab()
                    fragment.updateData()
                } else {
                    ToastHelper.showText(result.message)
                }
            }
            5 -> {
                // Another user's shelf: the recommendations are fetched again for it.
                fragment.subscribeViewModel.recommendList.clear()
                fragment.requestRefresh()
            }
            6 -> {
                // Coins and premium change what the rows offer (free and early chapters).
                fragment.adapter.notifyDataSetChanged()
            }
            7 -> {
                val result = value as? ResultInfo ?: return Unit
                fragment.hideProgress()
                if (result.isDefaultCode) {
                    // The pins are saved: pin mode ends and the shelf reloads in the new order.
                    (fragment.parentFragment as? MyFragment)?.let {
                        it.isEditMode = false
                        it.isAllChecked = false
                        it.updateEditState()
                    }
                    fragment.updateData()
                } else {
                    ToastHelper.showText(result.message)
                }
            }
        }
        return Unit
    }
}
