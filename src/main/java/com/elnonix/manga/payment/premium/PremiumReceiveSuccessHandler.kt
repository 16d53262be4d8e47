/*
 * Handles a successful free premium comic claim by updating the shared user score state with the
 * returned premium count and opening the loss-subscription screen. It then empties the fragment's
 * adapter and reloads the list behind a loading state. If the host is a BaseActivity, it logs an
 * event and returns that activity; otherwise it returns null.
 */
package com.elnonix.manga.payment.premium

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.LossSubscriptionActivity
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive
import unnamed.AppContext
import unnamed.ComicUtils

class PremiumReceiveSuccessHandler(
    private val fragment: PremiumFreeComicsMoreFragment, 
    private val result: ModelPremiumFreeComicsReceive
) {
    suspend operator fun invoke(): BaseActivity? {
        fragment.hideProgress()
        // The UserViewModel comes from AppContext.viewModelStore, not the fragment's store, so the
        // score update goes to the instance kept there.
        ViewModelProvider(
            AppContext.viewModelStore, 
            ComicUtils.getInstance(BaseApp.companion.getInstance())
        ).get(UserViewModel::class.java).updateScoreState(result.premiumNum)
        
        // Skipped when the fragment has no context, such as after it is detached.
        fragment.context?.let { 
            LossSubscriptionActivity.start(it) 
        }
        
        // Clear the list before reloading it
        fragment.adapter.apply {
            title = ""
            subTitle = ""
            dataList.clear()
            extraList.clear()
            // A full refresh is needed because every item was removed at once.
            notifyDataSetChanged()
        }
        
        // The header is hidden and loading is shown so the emptied list does not appear bare while
        // reload runs.
        fragment.binding?.headerView?.visibility = View.GONE
        fragment.binding?.refreshLayout?.showLoading()
        fragment.reload()
        
        // Returns null and logs nothing when the activity is null or is not a BaseActivity.
        return (fragment.activity as? BaseActivity)?.also { activity ->
            SideWalkLog.logEvent(
                EventLog(
                    eventType = 1, 
                    eventCode = "2.21.2", 
                    mdl = activity.preMdl, 
                    mdlID = activity.preMdlID, 
                    act = "p108=false|||p110=false"
                )
            )
        }
    }
}
