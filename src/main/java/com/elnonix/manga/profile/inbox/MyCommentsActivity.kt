package com.elnonix.manga.profile.inbox

import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityMyCommentsBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.model.init.ModelFcmType
import unnamed.AndroidViewUtils
import unnamed.AppSettings
import unnamed.FabAnimationBehavior
import unnamed.NotificationSettings

class MyCommentsActivity : BaseActivity<ActivityMyCommentsBinding>(
    ActivityMyCommentsBinding::inflate
) {

    companion object {
        const val DEFAULT_INDEX = 0
        /** The pages, likes first: each index picks a tab's title. */
        private val TITLES = intArrayOf(R.string.my_like, R.string.my_comment)
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
        binding.vpContainer.clearOnPageChangeListeners()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(R.string.comments)

        // Both pages stay alive while switching tabs. The pager adapter restores the pages it
        // already added under its own tags.
        binding.vpContainer.offscreenPageLimit = 2
        binding.vpContainer.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = TITLES.size
            override fun getItem(position: Int): Fragment = if (position == 0) MyLikeFragment() else MyCommentsFragment()
            override fun getPageTitle(position: Int): CharSequence = getString(TITLES[position])
        }
        binding.tlTab.setupWithViewPager(binding.vpContainer)
        // Unread replies open the comments page instead of the default likes page.
        binding.vpContainer.currentItem = if (AccountSettings.unreadReplyCount > 0) 1 else DEFAULT_INDEX

        // The banner is hidden only when notifications are enabled and the comment notification
        // switch is on. In every other case it stays visible so the user can turn notifications on.
        binding.clNotification.visibility =
            if (NotificationManagerCompat.from(this).areNotificationsEnabled() && AppSettings.commentPush == 1) View.GONE else View.VISIBLE
    }

    override fun initData() {

    }

    override fun setListener() {
        super.setListener()
        // Turn-on opens the system settings while notifications are off and switches the comment
        // notifications on; either way the banner closes, as the close icon closes it.
        ViewClickHelper.click(binding.tvTurnOn) {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                NotificationSettings.open()
            }
            if (AppSettings.commentPush == 0) {
                FabAnimationBehavior.saveFcmType(
                    ModelFcmType(AppSettings.isUpPush, AppSettings.isWaitFreePush, AppSettings.activityPush, 1, AppSettings.isSysPush)
                )
            }
            binding.clNotification.visibility = View.GONE
        }
        ViewClickHelper.click(binding.ivClose) {
            binding.clNotification.visibility = View.GONE
        }
    }
}
