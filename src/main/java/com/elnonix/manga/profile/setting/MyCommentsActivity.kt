package com.elnonix.manga.profile.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ViewClickUtil
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.constant.AppConstant
import com.elnonix.manga.libbase.constant.MsgConstant
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.profile.interaction.MyCommentsFragment
import com.elnonix.manga.profile.interaction.MyLikeFragment
import com.elnonix.manga.util.NotificationHelper
import com.elnonix.manga.databinding.ActivityMyCommentsBinding

class MyCommentsActivity : BaseActivity<ActivityMyCommentsBinding>(ActivityMyCommentsBinding::inflate) {

    companion object {
        private val tabTitles = intArrayOf(R.string.my_like, R.string.my_comments)

        private fun setTabDotVisible(activity: MyCommentsActivity, visible: Boolean) {
            val tabView = activity.binding.tabLayout.getTabAt(1)?.customView?.findViewById<View>(R.id.new_tips)
            tabView?.setVisibility(if (visible) View.VISIBLE else View.GONE)
        }

        fun start(
                context: Context, mdl: String, mdlID: String) {
            ViewClickUtil.startActivity(context, Intent(context, MyCommentsActivity::class.java), mdl, mdlID)
        }
    }

    private val viewModel by viewModels<NotificationSettingViewModel>()

    private var likeFragment: MyLikeFragment? = null
    private var commentsFragment: MyCommentsFragment? = null

    override fun handleBack() {
        finish()
    }

    override fun clearPageListeners() {
        binding.viewPager.clearOnPageChangeListeners()
    }

    override fun initViews() {
        DensityUtil.setStatusBar(this)
        binding.viewPager.offscreenPageLimit = 2
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // reuse the fragments the pager adapter already restored under its own tags
        likeFragment = (supportFragmentManager.findFragmentByTag("android:switcher:" + binding.viewPager.id + ":0") as? MyLikeFragment)
                ?: MyLikeFragment()
        commentsFragment = (supportFragmentManager.findFragmentByTag("android:switcher:" + binding.viewPager.id + ":1") as? MyCommentsFragment)
                ?: MyCommentsFragment()
        binding.viewPager.adapter = TabsAdapter(supportFragmentManager, likeFragment, commentsFragment)
        for (i in 0..<binding.tabLayout.tabCount) {
            val tabView = View.inflate(this, R.layout.item_interaction_tab, null)
            tabView.findViewById<TextView>(R.id.tv_title).setText(tabTitles[i])
            binding.tabLayout.getTabAt(i)?.setCustomView(tabView)
            binding.tabLayout.getTabAt(i)?.view?.isLongClickable = false
            binding.tabLayout.getTabAt(i)?.view?.setOnLongClickListener {
                true
            }
        }
        binding.tabLayout.setUnboundedRipple(true)
        if (MsgConstant.unreadCommentCount > 0) {
            binding.viewPager.currentItem = 1
        }
        binding.layoutNotificationTip.visibility =
            if (NotificationHelper.isNotificationEnabled() && AppConstant.notificationTipState == 1) View.GONE else View.VISIBLE
    }

    override fun initData() {
        // the message counts live in the app-wide view model store
        val msgViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[MsgViewModel::class.java]
        msgViewModel.commentCount.observe(this) {
            setTabDotVisible(this, it > 0 || (msgViewModel.replyCount.value ?: 0) > 0)
        }
        msgViewModel.replyCount.observe(this) {
            setTabDotVisible(this, it > 0 || (msgViewModel.commentCount.value ?: 0) > 0)
        }
    }

    override fun setListeners() {
        ViewClickUtil.click(binding.tvOpenNotification) {
            if (!NotificationHelper.isNotificationEnabled()) {
                NotificationHelper.openNotificationSetting()
            }

            viewModel.fcmType.value?.run {
                if (getState() == 0) {
                    turnOn()
                    viewModel.updateFcmType(this)
                }
            }
            binding.layoutNotificationTip.visibility = View.GONE
        }

        ViewClickUtil.click(binding.ivCloseTip) {
            binding.layoutNotificationTip.visibility = View.GONE
        }
    }

    override fun isPageInteractive(): Boolean {
        return true
    }

    class TabsAdapter(
            manager: FragmentManager,
            likeFragment: MyLikeFragment?,
            commentsFragment: MyCommentsFragment?
    ) : FragmentPagerAdapter(manager) {

        private val likeFragment: Fragment? = likeFragment
        private val commentsFragment: Fragment? = commentsFragment

        override fun getItem(position: Int): Fragment {
            return (if (position == 0) likeFragment else commentsFragment) ?: Fragment()
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
        }

        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return BaseApp.getInstance().getString(tabTitles[position])
        }
    }

}
