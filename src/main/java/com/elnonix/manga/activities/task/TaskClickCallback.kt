/*
 * Handles a click on a daily task popup. The action depends only on popupInfo.type, and the
 * clicked url is ignored. Type 3 opens the discount gift screen for logged-in users and the login
 * screen otherwise. Type 4 opens a growth web page. Other types and cancel do nothing.
 */
package com.elnonix.manga.activities.task

import androidx.lifecycle.ViewModelProvider

import app.manga.core.base.AppBuildConfig
import com.elnonix.manga.libbase.appViewModelStore
import app.manga.core.base.model.PopupInfo
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.view.DialogHelper

import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.pay.DiscountGiftActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel

class TaskClickCallback(
    private val popupInfo: PopupInfo,
    private val activity: DailyTaskActivity
) : DialogHelper.PopupListener {
    override fun cancel() { }

    override fun onClick(url: String) {
        when (popupInfo.type) {
            3 -> {
                // Login state comes from the UserViewModel in appViewModelStore. ViewModelProvider
                // returns one shared instance per store, so the state is not scoped to this
                // activity.
                val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                if (ViewModelProvider(appViewModelStore, factory).get(UserViewModel::class.java)
                        .isLogin()
                ) {
                    DiscountGiftActivity.start(activity)
                } else {
                    // A user who is not logged in is sent to login, with this activity's class
                    // name passed as cName.
                    LoginActivity.start(
                        activity,
                        isClear = true,
                        cName = DailyTaskActivity::class.java.name
                    )
                }
            }
            4 -> {
                // BUILD_CONFIG is parsed with toInt, so it must be numeric. A positive value
                // selects the api host; zero or a negative value selects the h5 host.
                val host = if (AppBuildConfig.BUILD_CONFIG.toInt() > 0) {
                    "https://api.reader.example/"
                } else {
                    "https://h5.reader.example/"
                }
                // Language codes 1, 2 and 3 each pick their own page, and any other value picks
                // the default page. For example, language 2 appends
                // growth/index_cn.html?hide_nav=1 to the chosen host.
                val path = when (RegionHelper.getLanguage()) {
                    1 -> "growth/index_in.html?hide_nav=1"
                    2 -> "growth/index_cn.html?hide_nav=1"
                    3 -> "growth/index_tl.html?hide_nav=1"
                    else -> "growth/index.html?hide_nav=1"
                }
                WebViewActivity.start(
                    activity,
                    host + path
                )
            }
        }
    }

}
