/*
 * Hosts a two-page community screen whose tabs, "recommend" and "latest", are bound to a ViewPager
 * and show CommunityFragment instances. Publishing and opening interactions both need a login
 * token; without one, a login screen is started for a result, and onActivityResult repeats the
 * same action on success. A reply badge in the options menu is toggled from a stored preference, a
 * ReplyEvent, and a new-message count fetched on each resume while logged in. onOffsetChanged
 * shows or hides the publish button with an alpha and scale animation, keeping at most one such
 * animation running through publishAnimator.
 */
package com.elnonix.manga.activities.community

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.elnonix.manga.Navigator.ClickUtils
import com.elnonix.manga.R
import com.elnonix.manga.activities.BaseActivity
import com.elnonix.manga.activities.setting.LoginActivity
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.account.UserSession
import com.elnonix.manga.fragments.community.CommunityFragment
import com.elnonix.manga.model.event.ReplyEvent
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.util.EventBusHelper.LoginHelper
import ma.ApiRequest
import ma.ApiCallback
import com.elnonix.manga.view.SliderLayout
import kotlinx.android.synthetic.main.activity_community.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class CommunityActivity : BaseActivity() {

    companion object

    private lateinit var fmRecommend: CommunityFragment
    private lateinit var fmLatest: CommunityFragment
    /**
     * Set only once the options menu is created; until then, every badge update is dropped by the
     * safe calls.
     */
    private var interactRemindView: ImageView? = null
    /**
     * Tracks the button's target state so repeated scroll offsets in the same direction do not
     * restart the animation.
     */
    private var publishVisible: Boolean = true
    /**
     * The show or hide animation started last, cancelled before a new one begins so the two never
     * animate the same properties at once.
     */
    private var publishAnimator: AnimatorSet? = null
    /**
     * Request code 2 must match the branch in onActivityResult that retries publishing after a
     * successful login.
     */
    private fun openPublish() {
        if (UserSession.token.isBlank()) {
            val intent = Intent(this, LoginActivity::class.java).apply {
                putExtra("source_type", 6)
            }
            ClickUtils.startActivityForResult(this, intent, 2)
        } else {
            val intent = Intent(this, TopicDetailPublishActivity::class.java)
            ClickUtils.startActivity(this, intent)
        }
    }

    /**
     * Uses request code 1 for the login retry; when a remind flag is stored, the interact screen
     * is opened with item position 2.
     */
    private fun openInteract() {
        if (UserSession.token.isBlank()) {
            val intent = Intent(this, LoginActivity::class.java).apply {
                putExtra("source_type", 6)
            }
            ClickUtils.startActivityForResult(this, intent, 1)
        } else {
            val intent = Intent(this, CommunityInteractActivity::class.java)
            if (AppConfig.PreferenceHelper.hasInteractRemind()) {
                intent.putExtra("extras_item_position", 2)
            }
            ClickUtils.startActivity(this, intent)
        }
    }

    override fun onHomeClicked() {
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_community_news, menu)
            val menuNews = menu.findItem(R.id.menu_news)
            val actionView = menuNews?.actionView
            actionView?.let {
                ClickUtils.setOnClickListener(actionView) {
                    openInteract()
                }
            }

            // Kept as a field so eventReplyChanged and fetchNewMessageCount can update the badge
            // later.
            interactRemindView = menuNews?.actionView?.findViewById(R.id.iv_interact_remind)
            interactRemindView?.let {
                if (AppConfig.PreferenceHelper.hasInteractRemind()) {
                    interactRemindView?.visibility = View.VISIBLE
                } else {
                    interactRemindView?.visibility = View.GONE
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun initViews() {
        // Must run before the adapter is set, because getItem returns the lateinit fragment fields
        // and would throw if they were unassigned.
        initFragments()
        tl_community_tab.setupWithViewPager(vp_community)
        vp_community.adapter = CommunityPagerAdapter(supportFragmentManager)
        // Index 0 gets the recommend label and any other index gets the latest label, matching the
        // adapter's page order.
        for (i in 0 until tl_community_tab.tabCount) {
            val view = View.inflate(this, R.layout.community_tab, null)
            val textView = view.findViewById<TextView>(R.id.tv_tab)
            if (i == 0) {
                textView.setText(R.string.tab_recommend)
            } else {
                textView.setText(R.string.tab_latest)
            }
            val tab = tl_community_tab.getTabAt(i)
            tab?.setCustomView(view)
        }
        tl_community_tab.setUnboundedRipple(true)
        // Keeps both pages alive, so switching tabs does not recreate either fragment.
        vp_community.offscreenPageLimit = 2
        vp_community.addOnPageChangeListener(
                object : SliderLayout.TabSyncListener(
                        tl_community_tab, sl_tab_bg) {})
    }

    override fun initData() {
        if (!LoginHelper.isRegistered(this)) {
            LoginHelper.register(this)
        }
    }

    override fun useToolbar(): Boolean {
        return true
    }

    /**
     * Ignores the event when vertical movement outweighs horizontal or both are under 8. For
     * example, vOffset 3 and offset -12 passes and shows the button; vOffset 20 and offset 10
     * returns early; offset 5 and vOffset 2 also returns.
     */
    fun onOffsetChanged(vOffset: Float, offset: Float) {
        val avOffset = Math.abs(vOffset)
        val aOffset = Math.abs(offset)
        if (avOffset > aOffset || (aOffset < 8 && avOffset < 8)) {
            return
        }
        // A negative offset shows the button and a positive one hides it; an offset of exactly 0
        // changes nothing.
        if (offset < 0) {
            if (!publishVisible) {
                publishVisible = true
                showPublishButton()
            }
        } else if (offset > 0) {
            if (publishVisible) {
                publishVisible = false
                hidePublishButton()
            }
        }
    }

    override fun onViewsReady() {
        super.onViewsReady()
        ClickUtils.setOnClickListener(iv_publish) {
            openPublish()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_community
    }

    /**
     * Clears the tabs and page listeners set in initViews, and undoes the registration from
     * initData only if it is still in place.
     */
    override fun releaseResources() {
        tl_community_tab.removeAllTabs()
        vp_community.clearOnPageChangeListeners()
        if (LoginHelper.isRegistered(this)) {
            LoginHelper.unregister(this)
        }
    }

    private fun initFragments() {
        // Reuses a fragment the FragmentManager already holds under the tag built from the pager
        // id and position, so a recreated activity does not add a second copy; otherwise a new one
        // is made, with true for the recommend page.
        fmRecommend = supportFragmentManager.findFragmentByTag(
                DisplayUtil.makeFragmentTag(vp_community.id, 0)) as? CommunityFragment
                ?: CommunityFragment.newInstance(true)
        fmLatest = supportFragmentManager.findFragmentByTag(
                DisplayUtil.makeFragmentTag(vp_community.id, 1)) as? CommunityFragment
                ?: CommunityFragment.newInstance(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful login retries the action; the request code decides whether it was the
        // interact or the publish request.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    openInteract()
                }
                2 -> {
                    openPublish()
                }
            }
        }
    }

    /**
     * Receives ReplyEvent on the main thread, so the badge view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventReplyChanged(event: ReplyEvent) {
        if (event.isRemind()) {
            interactRemindView?.visibility = View.VISIBLE
        } else {
            interactRemindView?.visibility = View.GONE
        }
    }

    /**
     * Grows the button from 0.2 scale and zero alpha to full over 500 ms, which is slower than the
     * 300 ms hide.
     */
    private fun showPublishButton() {
        val viewAlpha = ObjectAnimator.ofFloat(iv_publish, "alpha", 0f, 1f)
        val viewScaleX = ObjectAnimator.ofFloat(iv_publish, "scaleX", 0.2f, 1f)
        val viewScaleY = ObjectAnimator.ofFloat(iv_publish, "scaleY", 0.2f, 1f)

        val animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                iv_publish.clearAnimation()
                animatorSet.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
                animatorSet.removeAllListeners()
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animatorSet.play(viewAlpha).with(viewScaleX).with(viewScaleY)
        // Cancelling the previous set fires its cancel callback, which strips that set's listeners
        // before the new set takes over.
        publishAnimator?.cancel()
        publishAnimator = animatorSet
        animatorSet.start()
    }

    private fun hidePublishButton() {
        val viewAlpha = ObjectAnimator.ofFloat(iv_publish, "alpha", 1f, 0f)
        val viewScaleX = ObjectAnimator.ofFloat(iv_publish, "scaleX", 1f, 0.2f)
        val viewScaleY = ObjectAnimator.ofFloat(iv_publish, "scaleY", 1f, 0.2f)

        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.addListener(AnimatorCleanupListener(animatorSet))
        animatorSet.play(viewAlpha).with(viewScaleX).with(viewScaleY)
        publishAnimator?.cancel()
        publishAnimator = animatorSet
        animatorSet.start()
    }

    override fun onResume() {
        super.onResume()
        // Skips the request when no token is stored, so the badge keeps its preference-based
        // state.
        if (UserSession.token.isNotBlank()) {
            fetchNewMessageCount()
        }
    }

    /**
     * Sends the last stored timestamp; the response's timestamp replaces it, so the next request
     * counts only replies newer than this one.
     */
    private fun fetchNewMessageCount() {
        ApiRequest("api/subject/newMessage/count")
                .tag(instanceKey)
                .addParam("timestamp", AppConfig.PreferenceHelper.getInteractTimestamp())
                .callback(object : ApiCallback() {
                    override fun onSuccess(response: String) {
                        val obj = JSONObject(response)
                        val replyCount = obj.getInt("replyCount")
                        val timestamp = obj.getLong("timestamp")
                        AppConfig.PreferenceHelper.setInteractTimestamp(timestamp)
                        // The stored remind flag is only ever set here, never cleared, so a zero
                        // count hides the badge for now but leaves the flag from an earlier fetch.
                        if (replyCount > 0) {
                            AppConfig.PreferenceHelper.setInteractRemind(true)
                        }
                        // Posted to the UI thread because the badge is a view and this callback is
                        // not assumed to run on the main thread.
                        postOnUiThread {
                            if (replyCount > 0) {
                                interactRemindView?.visibility = View.VISIBLE
                            } else {
                                interactRemindView?.visibility = View.GONE
                            }
                        }
                    }

                    override fun onError(code: Int, msg: String) {
                    }

                    // A network failure leaves the badge as it is; the screen stays open.
                    override fun onFailure() {
                        super.onFailure()
                    }

                    override fun onFinish() {
                    }
                })
                .execute()
    }

    private inner class CommunityPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Position 0 returns the recommend fragment and any other position returns the latest one;
         * together with getCount, the pager has exactly these two pages.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> {
                    return fmRecommend
                }
                else -> {
                    return fmLatest
                }
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }
}
