/*
 * Runs the confirmed action of a popup dialog shown on the multi-detail screen, choosing what to
 * open from the popup's type. The dialog helper calls onAction when the user accepts. The text
 * argument is ignored, cancel does nothing, and any type other than 3 or 4 has no effect.
 */
package com.elnonix.manga.activities.detail

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.pay.DiscountGiftActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import app.manga.core.base.AppBuildConfig
import unnamed.AppContext
import app.manga.core.base.popup.PopupInfo
import com.elnonix.manga.view.DialogHelper
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.util.RegionHelper

class BottomActionCallback constructor(
    private val popupInfo: PopupInfo,
    private val activity: ComicsMultiDetailActivity
) : DialogHelper.ActionListener {

    override fun onAction(text: String) {
        // 3 opens the discount gift page (login required), 4 opens the growth web page
        when (popupInfo.type) {
            3 -> {
                // The user view model comes from the application-wide store, so this reads the
                // same login state other screens share.
                val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                val model = ViewModelProvider(AppContext.appViewModelStore, factory)
                    .get(UserViewModel::class.java)
                if (!model.isLogin()) {
                    // A user who is not logged in is sent to login in a new task, with the detail
                    // page's class name as the page to return to. The gift page is not opened.
                    LoginActivity.start(
                        activity,
                        toNewTask = true,
                        jumpPage = DetailActivity::class.java.name
                    )
                } else {
                    DiscountGiftActivity.start(activity)
                }
            }
            4 -> {
                // The build config string is parsed as an integer. A positive value picks the
                // first host prefix; zero or negative picks the second; a non-numeric value throws
                // NumberFormatException.
                val urlPrefix = if (AppBuildConfig.BUILD_CONFIG.toInt() > 0) {
                    "https://service.reader.example/"
                } else {
                    "https://web.reader.example/"
                }
                WebViewActivity.start(
                    activity,
                    urlPrefix + when (RegionHelper.code()) {
                        1 -> "growth/index_in.html?hide_nav=1"
                        2 -> "growth/index_cn.html?hide_nav=1"
                        3 -> "growth/index_tl.html?hide_nav=1"
                        else -> "growth/index.html?hide_nav=1"
                    }
                )
            }
        }
    }

    override fun cancel() {}
}
