/*
 * Shows one community subject: a collapsing header with cover, title, member count and a join
 * button, above two tabs of topic lists. initData shows the loading dialog and calls
 * fetchSubjectTopics. On success that call stores subjectDetail, fills the header and hands the
 * returned list to the hot tab, or shows a blocking alert when viewing is not allowed. The join
 * button, the toolbar join item and the publish button all read the shared subjectDetail. Joining
 * and publishing need a signed-in user: otherwise LoginActivity opens for a result with request
 * code 2 or 1, and onActivityResult retries the action when the result is RESULT_OK.
 */
package com.elnonix.manga.activities.community

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.view.Menu
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import com.elnonix.manga.Navigator
import com.elnonix.manga.account.UserSession
import com.elnonix.manga.activities.BaseActivity
import com.elnonix.manga.activities.setting.LoginActivity
import com.elnonix.manga.fragments.community.topics.TopicListFragment
import com.elnonix.manga.model.community.SubjectDetail
import com.elnonix.manga.model.community.TopicTop
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.util.EventTracker
import com.elnonix.manga.libbase.util.ScreenUtils
import unnamed.ToastUtil
import com.elnonix.manga.libbase.util.ImageLoader
import ma.ApiRequest
import com.elnonix.manga.util.net.JsonParser
import ma.ApiCallback
import com.elnonix.manga.view.DialogHelper
import kotlinx.android.synthetic.main.activity_community_theme.*
import org.json.JSONObject
import kotlin.math.abs

/**
 * 社区主题帖子列表
 *
 */
class CommunityThemeActivity: BaseActivity() {

    /**
     * Read from the intent and may be null. It is sent to both requests as is, and passed to the
     * fragments as an empty string when null.
     */
    private var subjectId: String? = null
    /**
     * Defaults to 0 when the extra is missing and is forwarded unchanged to both tab fragments.
     */
    private var sourceType = 0
    /**
     * Both fragment fields are assigned in initFragments, which initViews calls before the adapter
     * exists, because getItem and the error retry read them directly.
     */
    private lateinit var hotFragment: TopicListFragment
    private lateinit var latestFragment: TopicListFragment
    /**
     * Stays null until the first successful fetch. Until then, toggleJoin treats the subject as
     * not joined, openPublish does nothing, and the collapsed toolbar never shows the join item.
     */
    private var subjectDetail: SubjectDetail? = null
    /**
     * Inflated from the stub on the first error and then only shown or hidden.
     */
    private var errorView: View? = null
    private var feedbackView: View? = null
    /**
     * Created on first use and reused, so repeated showLoading calls share one dialog.
     */
    private var loadingDialog: Dialog? = null

    override fun onHomeClicked() {
        finish()
    }

    override fun initViews() {
        subjectId = intent.getStringExtra("subject_id")
        sourceType = intent.getIntExtra("source_type", 0)

        layout_collapsing_toolbar.let {
            it.layoutParams = (it.layoutParams as AppBarLayout.LayoutParams).apply {
                // The header is half as tall as the screen is wide; for example, a 1080 px wide
                // screen gives a 540 px header.
                height = (ScreenUtils.getScreenWidth(this@CommunityThemeActivity) / 2f).toInt()
            }
        }
        layout_collapsing_toolbar.collapsedTitleTypeface = Typeface.DEFAULT_BOLD
        layout_collapsing_toolbar.expandedTitleTypeface = Typeface.DEFAULT_BOLD

        // the join bar sits below the status bar and the toolbar
        val statusHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ScreenUtils.getStatusBarHeight(this) else 0
        ll_join_content.let {
            // Posted so it runs after layout, when the toolbar has a measured height; before that
            // measuredHeight is 0. For example, a 168 px toolbar, a 72 px status bar and 66 dp at
            // density 3 (198 px) give a top margin of 438 px.
            it.post {
                it.layoutParams = (it.layoutParams as RelativeLayout.LayoutParams).apply {
                    topMargin = (toolbar?.measuredHeight ?: 0) + statusHeight + DisplayUtil.dp2px(this@CommunityThemeActivity, 66f)
                }
            }
        }

        // Must run before the adapter below is created, since getItem returns these fields.
        initFragments()

        tl_theme_tab.setupWithViewPager(vp_theme_container)
        tl_theme_tab.setUnboundedRipple(true)
        vp_theme_container.adapter = TabPagerAdapter(supportFragmentManager)
    }

    override fun initData() {
        // The dialog stays up until fetchSubjectTopics succeeds or fails.
        showLoading()
        fetchSubjectTopics()
    }

    override fun getLayoutId(): Int = R.layout.activity_community_theme

    override fun useToolbar(): Boolean = true

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let { menuInflater.inflate(R.menu.menu_community_theme, menu) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onViewsReady() {
        super.onViewsReady()

        // Shows the join item only when the bar is fully collapsed, the subject is loaded and the
        // user has not joined. Any partial expansion hides it. When the bar is collapsed but
        // subjectDetail is null, the item's visibility is left unchanged.
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            toolbar?.menu?.findItem(R.id.menu_join)?.let {
                if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    subjectDetail?.let { detail ->
                        if (!detail.joined)
                            toolbar?.menu?.findItem(R.id.menu_join)?.isVisible = true
                    }
                } else {
                    toolbar?.menu?.findItem(R.id.menu_join)?.isVisible = false
                }
            }
        })
        toolbar?.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_join)
                toggleJoin()
            // Returns false for every item, including the join item it has just handled.
            false
        }

        Navigator.setClickListener(iv_publish) {
            openPublish()
        }

        Navigator.setClickListener(tv_join) {
            toggleJoin()
        }
    }

    private fun openPublish() {
        // A blank user id counts as signed out. Request code 1 makes onActivityResult call this
        // method again after a successful login.
        if (UserSession.userId.isBlank()) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("source_type", 6)
            Navigator.startForResult(this, intent, 1)
            return
        }
        // Opens the publish screen only when a subject with a non-null id has been loaded; a
        // missing title or cover is passed as an empty string.
        subjectDetail?.let {
            it.id?.let { id ->
                val title = subjectDetail?.title ?: ""
                val cover = subjectDetail?.cover ?: ""
                Navigator.start(this, TopicDetailPublishActivity.Launcher.createIntent(this, id, title, cover))
            }
        }
    }

    override fun releaseResources() {

    }

    private fun toggleJoin() {
        // Passes the current state, so a loaded and joined subject sends a leave request, and an
        // unloaded one sends a join request.
        changeSubscription(subjectDetail?.joined ?: false)
    }

    private fun showErrorView() {
        EventTracker.logEvent("all_page_data_error")
        if (errorView == null) {
            // A ViewStub can be inflated only once, so inflation and listener setup happen only
            // while errorView is null.
            errorView = findViewById<ViewStub>(R.id.vs_error).inflate()
            errorView?.setBackgroundResource(R.color.white)
            errorView?.isClickable = true
            errorView?.findViewById<View>(R.id.tv_empty_refresh)?.let { refreshText ->
                Navigator.setClickListener(refreshText) {
                    // The retry reloads everything: the subject header and both tab lists.
                    showLoading()
                    errorView?.visibility = View.GONE
                    feedbackView?.visibility = View.VISIBLE
                    // reload data
                    fetchSubjectTopics()
                    latestFragment.reload()
                    hotFragment.reload()
                }
            }
            feedbackView = errorView?.findViewById(R.id.ll_feedback)
            feedbackView?.let {
                Navigator.setClickListener(it) {
                    DisplayUtil.openFeedback(this)
                }
            }
        }
        errorView?.visibility = View.VISIBLE
    }

    private fun initFragments() {
        // After the activity is recreated, FragmentPagerAdapter reuses fragments already held by
        // the FragmentManager under tags made from the pager id and item ids 0 and 1. Looking them
        // up here keeps these fields pointing at the attached instances; new ones are created only
        // when no fragment is found.
        hotFragment = (supportFragmentManager.findFragmentByTag(DisplayUtil.makeFragmentName(vp_theme_container.id, 0L)) as? TopicListFragment)
            ?: TopicListFragment.newInstance(true, subjectId ?: "", sourceType)
        latestFragment = (supportFragmentManager.findFragmentByTag(DisplayUtil.makeFragmentName(vp_theme_container.id, 1L)) as? TopicListFragment)
            ?: TopicListFragment.newInstance(false, subjectId ?: "", sourceType)
    }

    fun fetchSubjectTopics() {
        // The request carries the subject id and a timestamp of 0. The response's "subjectType"
        // field holds the subject detail and its "list" field holds the list that is given to the
        // hot tab.
        ApiRequest("api/subject/top/list")
            .setTag(instanceKey)
            .addParam("id", subjectId)
            .addParam("timestamp", 0)
            .setCallback(object : ApiCallback() {
                override fun onSuccess(response: String) {
                    val responseObject = JSONObject(response)
                    val detailJson = responseObject.getString("subjectType")
                    val detail: SubjectDetail = JsonParser.gson.fromJson(detailJson, object : TypeToken<SubjectDetail>(){}.type)
                    // Stored before posting to the UI thread, so the detail is already set when
                    // the posted block checks canView.
                    subjectDetail = detail
                    val listJson = responseObject.getString("list")
                    val list: List<TopicTop> = JsonParser.gson.fromJson(listJson, object : TypeToken<List<TopicTop>>(){}.type)
                    postOnUiThread {
                        hideLoading()
                        // Anything but an explicit true shows the alert. Confirming it closes the
                        // activity through onHomeClicked.
                        if (subjectDetail?.canView == true)
                            bindTopics(list)
                        else
                            DialogHelper.createAlertDialog(this@CommunityThemeActivity, "", getString(R.string.plate_not_be_viewed), getString(R.string.dlg_confirm), "", object : DialogHelper.DialogCallback2 {
                                override fun onConfirm() {
                                    // 退出
                                    onHomeClicked()
                                }
                                override fun onCancel() {
                                }
                            }, false).show()
                    }
                }

                override fun onError(code: Int, msg: String) {
                    postOnUiThread {
                        // Shows the retry view, hides the dialog, then toasts the server message.
                        showErrorState()
                        ToastUtil.show(msg)
                    }
                }

                override fun onNoNetwork() {
                    super.onNoNetwork()
                    postOnUiThread {
                        showErrorState()
                        ToastUtil.show(R.string.error_no_network)
                    }
                }
            })
            .execute()
    }

    private fun changeSubscription(joined: Boolean) {
        // Same login gate as openPublish, but request code 2 sends the result to the join branch
        // of onActivityResult.
        if (UserSession.userId.isBlank()) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("source_type", 6)
            Navigator.startForResult(this, intent, 2)
            return
        }
        showLoading()
        ApiRequest("api/subject/subscribe")
            .setTag(instanceKey)
            .addParam("id", subjectId)
            .addParam("type", if (joined) 0 else 1)
            .setCallback(object : ApiCallback() {
                override fun onSuccess(response: String) {
                    if (response.isNotBlank()) {
                        val responseObject = JSONObject(response)
                        // The member count changes only when the response is non-blank and holds a
                        // non-null "count"; otherwise the old count is kept.
                        if (!responseObject.isNull("count")) {
                            val count = responseObject.getInt("count")
                            subjectDetail?.memberCount = count
                        }
                    }
                    // The local state flips on any success, with or without a count.
                    subjectDetail?.joined = !joined
                    postOnUiThread {
                        // The toast reflects the new state: a false joined value means the user
                        // has just joined.
                        if (!joined) {
                            ToastUtil.show(getString(R.string.community_joined))
                        } else {
                            ToastUtil.show(getString(R.string.community_cancel_join))
                        }
                        updateJoinState()
                        hideLoading()
                    }
                }

                override fun onError(code: Int, msg: String) {
                    postOnUiThread {
                        hideLoading()
                        ToastUtil.show(msg)
                    }
                }

                override fun onNoNetwork() {
                    super.onNoNetwork()
                    postOnUiThread {
                        hideLoading()
                        ToastUtil.show(R.string.error_no_network)
                    }
                }
            })
            .execute()
    }

    private fun bindTopics(list: List<TopicTop>) {
        // Clears any earlier error view, which matters after a retry.
        errorView?.visibility = View.GONE
        toolbar?.title = subjectDetail?.title
        tv_count.text = getString(R.string.community_members, DisplayUtil.formatCount(subjectDetail?.memberCount ?: 0))
        ImageLoader.loadImage(iv_theme_cover, subjectDetail?.cover, ScreenUtils.getScreenWidth(this), 2f, true)
        if (subjectDetail?.joined == true) {
            tv_join.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_following), null, null, null)
            tv_join.setBackgroundResource(R.drawable.bg_corners_aeae)
        } else {
            tv_join.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_plus_join), null, null, null)
            tv_join.setBackgroundResource(R.drawable.bg_feature_tab)
        }
        // Only the hot tab gets these topics; the latest tab loads its own data.
        hotFragment.updateTopics(list)
    }

    /**
     * Repeats the button styling of bindTopics and also sets the toolbar join item. The item
     * becomes visible after leaving even while the header is expanded, until the next offset
     * change hides it.
     */
    private fun updateJoinState() {
        tv_count.text = getString(R.string.community_members, DisplayUtil.formatCount(subjectDetail?.memberCount ?: 0))
        if (subjectDetail?.joined == true) {
            tv_join.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_following), null, null, null)
            tv_join.setBackgroundResource(R.drawable.bg_corners_aeae)

            // toolbar
            toolbar?.menu?.findItem(R.id.menu_join)?.isVisible = false
        } else {
            tv_join.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_plus_join), null, null, null)
            tv_join.setBackgroundResource(R.drawable.bg_feature_tab)

            // toolbar
            toolbar?.menu?.findItem(R.id.menu_join)?.isVisible = true
        }
    }

    private fun showErrorState() {
        // Shows the error view before dismissing the loading dialog.
        showErrorView()
        hideLoading()
    }

    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(this)
        }
        loadingDialog?.show()
    }

    private fun hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        loadingDialog?.let {
            if (it.isShowing)
                it.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful login retries an action; a cancelled login leaves the screen as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                1 -> {
                    openPublish()
                }
                2 -> {
                    // Reads the joined state now, not at the time of the original tap.
                    changeSubscription(subjectDetail?.joined ?: false)
                }
            }
        }
    }

    private inner class TabPagerAdapter internal constructor(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            // Indexes TAB_TITLES directly, so it relies on getCount staying within that array's
            // two entries.
            return getString(TAB_TITLES[position])
        }

        override fun getItem(position: Int): Fragment {
            return when(position) {
                // Any position other than 0 or 1 also returns the latest fragment.
                0 -> hotFragment
                1 -> latestFragment
                else -> latestFragment
            }
        }

        override fun getCount(): Int = 2
    }

    companion object {
        /**
         * The order matches getItem: position 0 is the hot tab and position 1 is the latest tab.
         */
        private val TAB_TITLES = intArrayOf(
            R.string.tab_hot,
            R.string.tab_latest
        )
    }
}
