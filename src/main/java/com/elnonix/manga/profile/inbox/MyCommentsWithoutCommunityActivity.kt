/*
 * Shows the "my comments" screen with a banner that prompts the user to turn on notifications. The
 * banner's visibility is set once in initViews from the system notification state and a stored tip
 * state. The open button passes the view model's content-setting flow and job to
 * NotificationHelper, while the close button and back both finish the activity. The click handlers
 * are registered in observeViewModel; initListeners and initData are empty.
 */
package com.elnonix.manga.profile.inbox

import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.elnonix.manga.databinding.ActivityMyCommentsWithoutCommuityBinding
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import unnamed.AppPreferences
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.viewClickWithDebounce
import com.elnonix.manga.profile.setting.NotificationViewModel
import com.elnonix.manga.util.NotificationHelper

class MyCommentsWithoutCommunityActivity :
    BaseActivity<ActivityMyCommentsWithoutCommuityBinding>(ActivityMyCommentsWithoutCommuityBinding::inflate) {

    private val viewModel: NotificationViewModel by viewModels()

    /**
     * Back skips the default handling and simply finishes, the same as the close button.
     */
    override fun onBackPressed() {
        finish()
    }
    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun initViews() {
        ScreenUtils.setupStatusBar(this)

        toolbar?.apply {
            setTitle(R.string.my_comments)
        }
        // Hidden only when notifications are enabled and the tip state is 1
        binding.clNotification.isVisible =
            !(NotificationHelper.isNotificationEnabled() && AppPreferences.getNotificationTipState() == 1)
    }


    override fun initListeners() {
     }

    override fun initData() {
    }

    override fun observeViewModel() {
        // Debounced so that repeated taps do not open the notification settings more than once.
        binding.tvOpen.viewClickWithDebounce ({
            NotificationHelper.openNotificationSetting(
                this,
                viewModel.contentSettingFlow,
                viewModel.settingsJob
            )
        })

        binding.ivClose.viewClickWithDebounce ({
            finish()
        })
    }

}
