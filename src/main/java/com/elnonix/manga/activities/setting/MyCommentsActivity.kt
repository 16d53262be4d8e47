package com.elnonix.manga.activities.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider

import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityMyCommentsBinding
import com.elnonix.manga.fragments.interaction.MyCommentsFragment
import com.elnonix.manga.fragments.interaction.MyLikeFragment
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.util.NotificationHelper

import unnamed.ActivityNavigator
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.constant.AppConfig
import app.common.base.utils.config.PathConfigMode1
import app.common.base.utils.config.PathConfigMode2
import app.common.base.utils.config.PathConfigMode3
import ab.DisplayUtils
import app.common.base.utils.helper.FragmentTagHelper
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.libbase.http.ApiClient

/**
 * 消息列表Activity-->社区未开放，跳转到不带社区activity
 */
class MyCommentsActivity : BaseActivity<ActivityMyCommentsBinding>() {

    private lateinit var fmLike: MyLikeFragment
    private lateinit var fmComments: MyCommentsFragment

    private fun changeTab(tab: Int) {
        binding.vpContainer.currentItem = tab
    }

    /**
     * FragmentPagerAdapter tags each page it adds with makeFragmentName(viewId, itemId). Reusing
     * the instances it already restored keeps these fields pointing at the fragments actually on
     * screen, instead of at new copies. Item ids 0 and 1 are the page positions.
     */
    private fun restoreFragment() {
        fmLike = supportFragmentManager.findFragmentByTag(
            FragmentTagHelper.makeFragmentName(binding.vpContainer.id, 0L)
        )  as? MyLikeFragment ?: MyLikeFragment()

        fmComments = supportFragmentManager.findFragmentByTag(
            FragmentTagHelper.makeFragmentName(binding.vpContainer.id, 1L)
        ) as? MyCommentsFragment ?: MyCommentsFragment()
    }

    private fun updateTabUnRead(index: Int, hasUnread: Boolean) {
        binding.tlTab.getTabAt(index)?.customView?.apply {
            findViewById<View>(R.id.ic_tab_unread)?.visibility = if (hasUnread) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {
        binding.vpContainer.clearOnPageChangeListeners()
    }

    override fun initCustom() {
        DisplayUtils.setup(this)

        // The activity finishes and returns right after the redirect, so no pager, tabs or
        // observers are set up for a closed community.
        if (RegionHelper.isCommunityClosed()) {
            ActivityNavigator.startActivity(
                this,
                Intent(this, MyCommentsWithoutCommunityActivity::class.java),
                false
            )
            finish()
            return
        }

        // There are only two pages, so a limit of 2 keeps both alive while switching tabs.
        binding.vpContainer.offscreenPageLimit = 2
        binding.tlTab.setupWithViewPager(binding.vpContainer)
        restoreFragment()
        // TabLayout builds its tabs from the adapter once the adapter is set. The custom-view loop
        // must come after this line, or tabCount is still 0.
        binding.vpContainer.adapter =
            CommentsPagerAdapter(supportFragmentManager, fmLike, fmComments)
        for (i in 0 until binding.tlTab.tabCount) {
            val tabView = View.inflate(this, R.layout.layout_comments_tab, null)
            tabView.findViewById<TextView>(R.id.tv_tab_title).setText(TITLES[i])
            binding.tlTab.getTabAt(i)?.setCustomView(tabView)
            // The listener returns true to consume the long press, so nothing else reacts to it.
            binding.tlTab.getTabAt(i)?.view?.isLongClickable = false
            binding.tlTab.getTabAt(i)?.view?.setOnLongClickListener { true }
        }

        binding.tlTab.setUnboundedRipple(true)

        // The unread count comes from a different store for each region. Regions 1–3 have their
        // own config, and any other value falls back to AccountSettings.
        val tab = when (RegionHelper.getRegion()) {
            1 -> {
                PathConfigMode1.unreadComments
            }
            2 -> {
                PathConfigMode2.unreadComments
            }
            3 -> {
                PathConfigMode3.unreadComments
            }
            else -> {
                AccountSettings.unreadComments
            }
        }
        // Any positive unread count opens tab index 1 (comments) instead of the default tab 0.
        if (tab > 0) {
            changeTab(1)
        }

        // The banner is hidden only when both system notifications are on and the comments setting
        // is above 0.
        binding.clNotification.visibility = if (NotificationHelper.isNotificationEnabled() && AppConfig.commentsNotification > 0) View.GONE else View.VISIBLE
    }

    override fun initData() {
        ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[MsgViewModel::class.java].apply {
            // Each observer also reads the other LiveData's current value, with null counted as 0.
            // The dot shows if either count is positive, e.g. reply 0 and bbsComment 2 shows it.
            reply.observe(this@MyCommentsActivity) {
                val hasAction = (bbsComment.value ?: 0) > 0 || it > 0
                updateTabUnRead(TAB_MY_COMMENTS, hasAction)
            }
            bbsComment.observe(this@MyCommentsActivity) {
                val hasAction = (reply.value ?: 0) > 0 || it > 0
                updateTabUnRead(TAB_MY_COMMENTS, hasAction)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        binding.tvTurnOn.setOnClickListener(ClickListenerWrapper {
            if (!NotificationHelper.isNotificationEnabled()) {
                NotificationHelper.openNotificationSettings()
            }
            // The request is sent only when the setting is 0. The region is offset by 2, so region
            // 1 is sent as 3.
            if (AppConfig.commentsNotification == 0) {
                ApiClient.updateNotificationSettings(
                    ApiClient.getInstance(),
                    0,
                    RegionHelper.getRegion() + 2,
                    0,
                    5
                )
            }
            // The banner hides after a tap whether or not the request was sent.
            hideNotification()
        })
        binding.ivClose.setOnClickListener(ClickListenerWrapper {
            hideNotification()
        })
    }

    fun hideNotification() {
        binding.clNotification.visibility = View.GONE
    }

    fun refreshMyComments() {
        changeTab(1)
    }

    companion object {
        private const val TAB_MY_LIKE = 0
        private const val TAB_MY_COMMENTS = 1
        /**
         * Its size sets the page count, and each index picks a tab's title.
         */
        private val TITLES = intArrayOf(
            R.string.my_comments_title,
            R.string.like
        )

        fun launch(context: Context, mdl: String, mdlID: String) {
            ActivityNavigator.startActivityWithSource(
                context,
                Intent(context, MyCommentsActivity::class.java), false, mdl, mdlID
            )
        }
    }

    /**
     * Only the current page is resumed. A null fragment is replaced by an empty Fragment, and any
     * position other than 0 maps to the comments page.
     */
    class CommentsPagerAdapter(
        fm: FragmentManager,
        private val likeFragment: Fragment?,
        private val commentsFragment: Fragment?
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getPageTitle(position: Int): CharSequence {
            return AppContext.getAppContext().getString(TITLES[position])
        }

        override fun getCount(): Int {
            return TITLES.size
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    likeFragment ?: Fragment()
                }
                else -> {
                    commentsFragment ?: Fragment()
                }
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
        }
    }

}
