package com.elnonix.manga.profile.inbox

import android.view.View
import androidx.activity.viewModels
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityMyCommentsBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.profile.setting.NotificationViewModel
import com.elnonix.manga.util.NotificationHelper
import unnamed.AndroidViewUtils
import unnamed.AppSettings
import unnamed.MyCommentsActivityClick
import unnamed.NotificationStatus
import unnamed.UiUtils

class MyCommentsActivity : BaseActivity<ActivityMyCommentsBinding>(
    MyCommentsActivityInflater::inflate
) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel by viewModels<NotificationViewModel>()

    override fun back() {
        finish()
    }

    override fun destroy() {}

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(R.string.comments)

        // The result is discarded; the read is kept only for any initialization it triggers.
        NotificationHelper.lazyInstance
        // The banner is hidden only when notifications are enabled and the comment notification
        // mode is 1. In every other case it stays visible so the user can turn notifications on.
        binding.clNotification.visibility =
            if (NotificationStatus.isEnabled() && AppSettings.commentNotificationMode() == 1) View.GONE else View.VISIBLE
    }

    override fun initData() {

    }

    override fun setListener() {
        super.setListener()
        // The shared click class tells the actions apart by index: 0 for turn-on, 1 for close.
        UiUtils.setClickCallback(
            binding.tvTurnOn,
            MyCommentsActivityClick(this, 0)
        )
        UiUtils.setClickCallback(
            binding.ivClose,
            MyCommentsActivityClick(this, 1)
        )
    }
}
