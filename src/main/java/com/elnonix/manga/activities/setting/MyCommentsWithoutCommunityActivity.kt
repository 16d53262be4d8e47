/*
 * Shows the likes screen with a banner that prompts the user to turn on comment notifications.
 * initCustom decides from the system notification state and AppConfig.commentsNotification whether
 * the banner starts visible. Tapping turn-on opens system settings and may send a server update;
 * both turn-on and close only hide the banner on screen and store nothing locally.
 */
package com.elnonix.manga.activities.setting

import android.view.View

import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityMyCommentsWithoutCommuityBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.util.NotificationHelper

import ja.ClickListenerWrapper
import ab.DisplayUtils
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.http.ApiClient

/**
 * 无社区我的消息activity
 */
class MyCommentsWithoutCommunityActivity : BaseActivity<ActivityMyCommentsWithoutCommuityBinding>() {

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {

    }

    override fun initCustom() {
        DisplayUtils.setup(this)

        toolbar?.setTitle(R.string.like)
        // The banner is hidden only when both conditions hold; for example, notifications enabled
        // with commentsNotification 0 still shows it, because 0 is not greater than 0.
        binding.clNotification.visibility = if (NotificationHelper.isNotificationEnabled() && AppConfig.commentsNotification > 0) View.GONE else View.VISIBLE
    }

    override fun initData() {
    }

    override fun setListener() {
        super.setListener()
        binding.tvTurnOn.setOnClickListener(ClickListenerWrapper {
            if (!NotificationHelper.isNotificationEnabled()) {
                NotificationHelper.openNotificationSettings()
            }
            // Only a value of exactly 0 sends the update, passing the region value plus 2 with a
            // final argument of 5.
            if (AppConfig.commentsNotification == 0) {
                ApiClient.updateNotificationSettings(
                    ApiClient.getInstance(),
                    0, RegionHelper.getRegion() + 2, 0, 5
                )
            }
            // The banner is hidden even if the user leaves system notifications off, so it shows
            // again the next time initCustom checks the condition.
            hideNotification()
        })
        binding.ivClose.setOnClickListener(ClickListenerWrapper {
            hideNotification()
        })
    }

    fun hideNotification() {
        binding.clNotification.visibility = View.GONE
    }
}
