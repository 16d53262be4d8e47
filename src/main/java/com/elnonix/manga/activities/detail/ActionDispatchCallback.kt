/*
 * Responds to the confirm button of a popup shown on the detail screen by branching on the popup's
 * numeric type. Type 3 sends a logged-in user to the discount gift screen and anyone else to
 * login. Type 4 opens a web page whose URL is a build-config-dependent host plus a region-specific
 * path. Any other type, and every cancel, does nothing.
 */
package com.elnonix.manga.activities.detail

import androidx.lifecycle.ViewModelProvider
import app.manga.common.base.AppBuildConfig
import com.elnonix.manga.libbase.appViewModelStore
import app.manga.common.base.popup.PopupInfo
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.view.DialogHelper
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.pay.DiscountGiftActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.detail.DetailActivity

class ActionDispatchCallback(
    private val popupInfo: PopupInfo,
    private val activity: DetailActivity
) : DialogHelper.Callback {

    override fun confirm(string: String) {
        when (popupInfo.type) {
            // UserViewModel is fetched from appViewModelStore rather than the activity's own
            // store, so every caller that uses that store gets the same instance and login state.
            3 -> {
                // gift
                val viewModel = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java]
                if (viewModel.isLogin()) {
                    DiscountGiftActivity.start(activity)
                } else {
                    // Login is requested for a result and tagged with DetailActivity's class name
                    // as its source; nothing here opens the gift screen after login succeeds.
                    LoginActivity.start(
                        activity,
                        isForResult = true,
                        sourceName = DetailActivity::class.java.name
                    )
                }
            }
            4 -> {
                // growth page
                val builder = StringBuilder()
                // A BUILD_CONFIG whose integer value is positive selects the first host, and zero
                // or a negative value selects the second.
                val baseUrl = AppBuildConfig.BUILD_CONFIG.let {
                    if (it.toInt() > 0) "https://api.reader-service.example/" else "https://h5.reader-service.example/"
                }
                builder.append(baseUrl)
                // Regions 1, 2 and 3 each get their own page, and all keep the same hide_nav=1
                // query; for example, a positive BUILD_CONFIG with region 2 yields the first host
                // followed by growth/index_cn.html?hide_nav=1.
                val url = when (RegionHelper.getRegion()) {
                    1 -> "growth/index_in.html?hide_nav=1"
                    2 -> "growth/index_cn.html?hide_nav=1"
                    3 -> "growth/index_tl.html?hide_nav=1"
                    else -> "growth/index.html?hide_nav=1"
                }
                builder.append(url)
                WebViewActivity.start(activity, builder.toString())
            }
            else -> {}
        }
    }

    override fun cancel() {}
}
