/*
 * Shows community topics, comments and replies as three tabs in a pager, opening on the tab index
 * passed in the launching intent. initViews builds or recovers the three fragments before
 * attaching the adapter, because getItem returns those fields instead of creating fragments.
 * Selecting a page asks that tab's fragment to refresh, and a CommentSuccessEvent delivered on the
 * main thread switches to the comment tab. initData and releaseResources register and unregister
 * the event bus subscription, each checking first so it is never done twice.
 */
package com.elnonix.manga.activities.community

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elnonix.manga.R
import com.elnonix.manga.activities.BaseActivity
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.fragments.community.interact.CommunityCommentFragment
import com.elnonix.manga.fragments.community.interact.CommunityTopicFragment
import com.elnonix.manga.model.event.CommentSuccessEvent
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.util.EventBusHelper
import kotlinx.android.synthetic.main.activity_community_interact.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommunityInteractActivity : BaseActivity() {

    companion object {
        /**
         * Title string ids indexed by page position; getPageTitle needs as many entries as
         * getCount returns.
         */
        private val tabTitles = intArrayOf(R.string.tab_topic, R.string.tab_comment, R.string.tab_reply)
    }

    /**
     * Defaults to 0, the topic tab, when the intent has no "extras_item_position" extra.
     */
    private var initialPosition = 0

    private lateinit var fmTopic: CommunityTopicFragment
    private lateinit var fmComment: CommunityCommentFragment
    private lateinit var fmReply: CommunityCommentFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_community_interact
    }

    override fun onHomeClicked() {
        finish()
    }

    override fun initViews() {
        toolbar?.setTitle(R.string.community_interact_title)
        initialPosition = intent.getIntExtra("extras_item_position", 0)
        // Must come before the adapter is set, since getItem reads these lateinit fields.
        initFragments()
        tl_community_tab.setupWithViewPager(vp_community)
        vp_community.adapter = CommunityPagerAdapter(supportFragmentManager)
        tl_community_tab.isUnboundedRipple = true
        // With three pages, a limit of 3 keeps every page's fragment alive while switching tabs.
        vp_community.offscreenPageLimit = 3
        vp_community.currentItem = initialPosition
    }

    override fun useToolbar(): Boolean {
        return true
    }

    override fun initData() {
        AppConfig.setNeedRefresh(false)
        if (!EventBusHelper.isRegistered(this)) {
            EventBusHelper.register(this)
        }
    }

    override fun onViewsReady() {
        super.onViewsReady()
        vp_community.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Any position other than 0 or 1 (only 2 with three pages) refreshes the reply
                // fragment.
                when(position) {
                    0 -> fmTopic.refresh()
                    1 -> fmComment.refresh()
                    else -> fmReply.refresh()
                }
            }

        })
    }

    override fun releaseResources() {
        if (EventBusHelper.isRegistered(this)) {
            EventBusHelper.unregister(this)
        }
    }

    // Reuse fragments the pager adapter already restored, otherwise create new ones
    private fun initFragments() {
        // Tags combine the pager's view id with the page index as item id; the as? cast falls back
        // to a new fragment when the tag is absent or holds another type.
        fmTopic = supportFragmentManager.findFragmentByTag(DisplayUtil.fragmentTag(vp_community.id, 0L))
                as? CommunityTopicFragment ?: CommunityTopicFragment()
        fmComment = supportFragmentManager.findFragmentByTag(DisplayUtil.fragmentTag(vp_community.id, 1L))
                as? CommunityCommentFragment ?: CommunityCommentFragment.newInstance(true)
        fmReply = supportFragmentManager.findFragmentByTag(DisplayUtil.fragmentTag(vp_community.id, 2L))
                as? CommunityCommentFragment ?: CommunityCommentFragment.newInstance(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commentSuccess(event: CommentSuccessEvent) {
        // Index 1 is the comment tab, matching tabTitles and getItem.
        vp_community.currentItem = 1
    }

    private inner class CommunityPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence {
            return getString(tabTitles[position])
        }

        /**
         * FragmentPagerAdapter calls this only when its tag for that page is not already in the
         * FragmentManager.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> fmTopic
                1 -> fmComment
                else -> fmReply
            }
        }

        override fun getCount(): Int {
            // Fixed at three, matching tabTitles and the three fragment fields.
            return 3
        }

    }

}
