/*
 * Shows a my-comments screen with a banner asking the user to turn on comment notifications.
 * initView shows the banner unless system notifications are enabled and
 * AppConstants.commentPushState is 1. The open button sends the user to system settings when
 * notifications are off, then enables the value from fcmType if its status is 0 and passes it to
 * updateFcmType.
 */
package com.elnonix.manga.profile.setting

import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.ViewClickUtil
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.util.NotificationHelper
import com.elnonix.manga.databinding.ActivityMyCommentsWithoutCommuityBinding

class MyCommentsWithoutCommunityActivity :
    BaseActivity<ActivityMyCommentsWithoutCommuityBinding>(ActivityMyCommentsWithoutCommuityBinding::inflate) {

    private val viewModel by viewModels<FcmTypeViewModel>()

    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun initData() {

    }

    override fun initView() {
        DensityUtil.initStatusBar(this)
        toolbar?.setTitle(R.string.my_comment)
        // The banner shows if either check fails, for example when notifications are on but
        // commentPushState is 0.
        getBinding().clOpenNotification.isVisible =
            !(NotificationHelper.areNotificationsEnabled() && AppConstants.commentPushState == 1)
    }

    override fun afterInit() {

    }

    override fun setListener() {
        ViewClickUtil.setOnClick(getBinding().tvOpen) {
            if (!NotificationHelper.areNotificationsEnabled()) {
                NotificationHelper.openNotificationSettings()
            }
            // With a null result, run is skipped and no update is sent, but the banner is still
            // hidden below.
            viewModel.fcmType.d()?.run {
                if (getStatus() == 0) {
                    enable()
                    viewModel.updateFcmType(this)
                }
            }
            // The banner is hidden even if the user leaves settings without enabling
            // notifications.
            getBinding().clOpenNotification.isVisible = false
        }

        ViewClickUtil.setOnClick(getBinding().ivClose) {
            getBinding().clOpenNotification.isVisible = false
        }
    }
}
