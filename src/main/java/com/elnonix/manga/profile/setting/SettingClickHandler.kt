/*
 * Click listener for SettingActivity; the branch is fixed by the type given at construction. Type
 * 0 runs an update check, and any other value runs SettingActivity.setListener8. Both branches
 * show the activity's progress first and then start the work through activity.launch.
 */
package com.elnonix.manga.profile.setting

import android.view.View
import androidx.lifecycle.ViewModelProvider
import unnamed.AppContext
import unnamed.AppViewModel
import com.elnonix.manga.libbase.BaseApp
import unnamed.ComicUtils
import kotlinx.coroutines.Dispatchers
import unnamed.ToastUtils
import unnamed.PremiumStringRes

class SettingClickHandler(private val activity: SettingActivity, private val type: Int) : (View) -> Unit {
    override fun invoke(it: View) {
        when (type) {
            0 -> {
                // The state is read from the AppViewModel held in AppContext.viewModelStore, not
                // from a store owned by this screen.
                val state = ViewModelProvider(
                    AppContext.viewModelStore,
                    ComicUtils.getInstance(BaseApp.inst.getInstance())
                )
                    .get(AppViewModel::class.java).state
                // No update check while a download is still pending
                if (state == 2 || state == 11) {
                    ToastUtils.show(PremiumStringRes.download_waiting)
                } else {
                    activity.showProgress()
                    // Only this branch passes IoDispatcherHolder.dispatcher; the other branch uses
                    // launch's default context.
                    activity.launch(IoDispatcherHolder.dispatcher) {
                        SettingActivity.checkUpdate(activity)
                    }
                }
            }

            else -> {
                activity.showProgress()
                activity.launch {
                    SettingActivity.setListener8(activity)
                }
            }
        }
    }
}
