/*
 * Applies a ReceiveResult for a free comic. It hides progress, stores the reply's premiumNum on
 * the app-wide UserViewModel, marks the comic received, refreshes its row in the adapter, and
 * opens the unlock success dialog with a FreeComicUnlockCallback for that comic.
 */
package com.elnonix.manga.activities.pay

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import lib.manga.app.base.AppViewModelStoreHolder
import lib.manga.app.data.free.FreeComicItem
import lib.manga.app.data.free.ReceiveResult
import com.elnonix.manga.view.DialogHelper
import lib.manga.app.ui.premium.FreeComicUnlockCallback

class FreeComicUnlockAction(
    val activity: PremiumActivity,
    val receiveResult: ReceiveResult,
    val freeComicItem: FreeComicItem,
    val adapter: PremiumFreeComicsAdapter,
) : () -> Unit {
    override fun invoke() {
        activity.hideProgress()

        ViewModelProvider(
            AppViewModelStoreHolder.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )
            .get(UserViewModel::class.java).apply {
                updatePremiumNum(receiveResult.premiumNum)
            }

        freeComicItem.received = true
        // The flag is true once remainingCount is zero or below; for example, 0 gives true and 3
        // gives false.
        adapter.updateItemState(freeComicItem, receiveResult.remainingCount <= 0)

        DialogHelper.unlockSuccessDialog(
            activity,
            receiveResult,
            FreeComicUnlockCallback(activity, freeComicItem)
        )
    }
}
