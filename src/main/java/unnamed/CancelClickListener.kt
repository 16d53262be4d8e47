package unnamed

import android.app.Dialog
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.payment.recharge.RechargeDiscountPremiumActivity
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.databinding.ItemSubscribeSortBinding
import com.elnonix.manga.mine.subscribe.SubscribeFragment
import com.elnonix.manga.mine.subscribe.SubscribePageState

/**
 * A click on a small control of a list row. Built (comic, adapter, position): the bell of a comic
 * of the subscription list, which turns its update notices on or off. Built (16, sort bar,
 * adapter): the sort switch of the subscription list, recent reading against latest update. Built
 * (0, RechargeDiscountPremiumActivity, dialog): "stay" in the discount Premium page's leave dialog.
 */
class CancelClickListener private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val position: Int
) : (Any?) -> Any? {

    constructor(comics: FavoriteComics, adapter: SubscribePageState, position: Int) :
        this(BELL, comics, adapter, position)

    constructor(kind: Int, binding: Any?, adapter: Any?) : this(kind, binding, adapter, -1)

    override fun invoke(view: Any?): Any? {
        when (kind) {
            0 -> {
                // The discount's Premium page asked whether to leave: the user stays.
                val activity = first as RechargeDiscountPremiumActivity
                SideWalkLog.logEvent(EventLog(1, "2.15.40", activity.preMdl, activity.preMdlID, p = "p469=${activity.num}"))
                ViewClickHelper.dismissDialog(second as Dialog)
            }
            BELL -> {
                val comics = first as FavoriteComics
                val adapter = second as SubscribePageState
                (adapter.fragmentHolder?.fragment as? SubscribeFragment)?.onRemindClick(comics)
            }
            16 -> {
                val binding = first as ItemSubscribeSortBinding
                val adapter = second as SubscribePageState
                // 0 is recent reading, 1 latest update; the choice is kept for the next visit.
                adapter.sortOrder = (adapter.sortOrder + 1) % 2
                binding.tvSort.setText(
                    if (adapter.sortOrder == 0) StringResourceIds.favorite_sort_recent
                    else StringResourceIds.favorite_sort_update
                )
                SideWalkLog.logEvent(
                    EventLog(1, "2.3.24", p = "p425=${if (adapter.sortOrder == 0) "Recent" else "Updates"}")
                )
                AppSettings.favoriteSortType = adapter.sortOrder
                // The label changes at once and the list re-sorts a moment later.
                binding.tvSort.postDelayed({ adapter.resortList() }, 300)
            }
        }
        return Unit
    }

    private companion object {
        const val BELL = -1
    }
}
