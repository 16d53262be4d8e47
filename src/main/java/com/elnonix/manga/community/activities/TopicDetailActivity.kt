/*
 * Shows one community topic: a collapsing header with a join button, a reward strip and two tabbed
 * pages of posts (hottest, latest). initCustom reads the topic id from the intent and links the
 * pager to its tabs. setListener wires the header fade, the buttons and the toolbar menu, and
 * destroy undoes the tab link and the flipper. Join and share requests run on the IO dispatcher
 * and switch to the main thread before touching views. subscription holds the join state and count
 * that both the join request and the button read.
 */
package com.elnonix.manga.community.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import databinding.EmptyStateBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.community.activities.post.PostActivity
import com.elnonix.manga.community.fragment.TopicDetailFragment
import com.elnonix.manga.community.model.post.ModelPostTopic
import com.elnonix.manga.community.model.ModelSub
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelInviteInfo
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.reward_gift.FansRankingActivity
import com.elnonix.manga.util.EventBusHelper as EventBus
import unnamed.SubscribeEvent
import unnamed.AppContext
import unnamed.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.elnonix.manga.community.databinding.ActivityTopicDetailBinding
import kotlin.math.abs

class TopicDetailActivity :
    BaseActivity<ActivityTopicDetailBinding>(ActivityTopicDetailBinding::inflate) {
    var subjectId = 0L
    /**
     * Last link handed to the share sheet; sendShareEvent reads it for its log entry.
     */
    private var shareUrl: String? = null
    var hasLoaded = false
    private var tabMediator: TabLayoutMediator? = null
    var emptyStateBinding: EmptyStateBinding? = null
    /**
     * Join state and member count; joinTopic flips and adjusts these in place and updateJoinButton
     * renders them.
     */
    var subscription = ModelSub()
    /** The book whose fans ranking the reward bar opens (the topic answer's mangaId). */
    var mangaId = ""

    companion object {
        /**
         * This order sets both the tab labels and the pages: position 0 is the hottest list.
         */
        private val tabTitles = intArrayOf(R.string.hottest, R.string.latest)
        /**
         * Puts the topic id under subject_id, which initCustom reads back, and lets ViewClickUtils
         * start the page with the given source information.
         */
        fun start(
            context: Context,
            subjectId: Long,
            sourceType: String = "",
            sourceId: String = "",
        ) {
            Intent(
                context,
                TopicDetailActivity::class.java
            ).apply {
                putExtra("subject_id", subjectId)
                putExtra("source_type", 0)
                ViewClickUtils.startActivity(
                    context,
                    this,
                    sourceType,
                    sourceId
                )
            }
        }
    }

    override fun back() {
        finish()
    }

    /**
     * Stops the flipper if it is running and detaches the mediator so the tabs stop tracking the
     * pager; clearing tabMediator makes a repeat call skip the detach.
     */
    override fun destroy() {
        binding.vFlipper.apply {
            if (isFlipping) stopFlipping()
        }
        tabMediator?.detach()
        tabMediator = null
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) menuInflater.inflate(R.menu.menu_topic_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun initCustom() {
        subjectId = intent.getLongExtra("subject_id", 0)
        intent.getIntExtra("source_type", 0)
        binding.layoutCollapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD)
        binding.layoutCollapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD)
        // The adapter takes the id here, so subjectId must be read first; each page builds its
        // fragment from it.
        binding.vpDetailContainer.adapter =
            TopicPagerAdapter(supportFragmentManager, lifecycle, subjectId)
        // Tab labels come from tabTitles by position, matching the adapter's page order.
        tabMediator = TabLayoutMediator(binding.tlDetailTab, binding.vpDetailContainer) { tab, position ->
            tab.setText(tabTitles[position])
        }
        tabMediator?.attach()
    }

    override fun initData() {
    }

    override fun refreshAfterNetworkRestore() {
        emptyStateBinding?.root?.visibility = View.GONE
        // FragmentStateAdapter tags its fragments "f" plus the item id, which by default is the
        // position, so this finds the first (hottest) page; if that page has not been created, the
        // safe cast skips the reload.
        val item =
            supportFragmentManager.findFragmentByTag("f${binding.vpDetailContainer.adapter?.getItemId(0)}")
        (item as? TopicDetailFragment)?.loadPosts()
    }

    override fun setListener() {
        binding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val total = appBarLayout.totalScrollRange
            // Fraction collapsed, from 0 fully open to 1 fully collapsed; e.g. a range of 400 and
            // an offset of -300 give 0.75, so the collapsed title turns opaque and the expanded
            // one transparent.
            val toolbarAlpha = abs(verticalOffset) / total.toFloat()
            // The titles switch at the halfway point instead of fading: each alpha is either 0 or
            // 255.
            val collapsedTitleAlpha = if (toolbarAlpha < 0.5F) 0F else 1F
            val expandedTitleAlpha = if (toolbarAlpha < 0.5F) 1F else 0F
            binding.layoutCollapsingToolbar.setCollapsedTitleTextColor(
                ColorUtils.setAlphaComponent(Color.WHITE, (collapsedTitleAlpha * 255).toInt())
            )
            binding.layoutCollapsingToolbar.setExpandedTitleColor(
                ColorUtils.setAlphaComponent(Color.WHITE, (expandedTitleAlpha * 255).toInt())
            )
        }

        ViewClickUtils.click(binding.tvJoin) {
            // Guests go to login; members send a join or leave request off the main thread.
            if (userViewModel().isLoggedIn()) {
                if (!isDestroy)
                    launch(Dispatchers.IO) {
                        joinTopic()
                    }
            } else {
                LoginActivity.start(this)
            }
        }

        // Publishing from a topic page starts the composer with this topic chosen.
        ViewClickUtils.click(binding.fabPublish) {
            if (userViewModel().isLoggedIn()) {
                PostActivity.start(this, ModelPostTopic(subjectId, subscription.name), preMdl, preMdlID)
            } else {
                LoginActivity.start(this)
            }
        }

        ViewClickUtils.click(binding.rlRewards) {
            openRewardPage()
        }

        toolbar?.setOnMenuItemClickListener { item: MenuItem ->
            if (!isDestroy && !ViewClickUtils.isFastClick()) {
                when (item.itemId) {
                    R.id.action_share -> {
                        if (!userViewModel().isLoggedIn()) {
                            LoginActivity.start(this)
                        } else {
                            // The progress shown here is hidden in share or in the first request's
                            // failure.
                            showProgress()
                            launch(Dispatchers.IO) { getShortUrl() }
                        }
                    }
                    R.id.action_refresh -> {
                        emptyStateBinding?.root?.visibility = View.GONE
                        // Reloads whichever page is showing, found by the same "f" plus item id
                        // tag used in refreshAfterNetworkRestore.
                        val fragment =
                            supportFragmentManager.findFragmentByTag("f${binding.vpDetailContainer.adapter?.getItemId(binding.vpDetailContainer.currentItem)}")
                        (fragment as? TopicDetailFragment)?.loadPosts()
                    }
                }
            }
            // Every item is reported as handled, including ones not matched above.
            true
        }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * Fetches UserViewModel from the app-wide store, so every screen gets the same login state;
     * the lock lets only one caller use the store at a time.
     */
    private fun userViewModel(): UserViewModel = synchronized(AppContext.viewModelStore) {
        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp()))[UserViewModel::class.java]
    }

    /**
     * Picks the joined or join text, icon and background from isJoin and shows the count through
     * FormatUtils; it sets views, so it must run on the main thread.
     */
    fun updateJoinButton(subscription: ModelSub) {
        if (subscription.isJoin) {
            binding.tvJoin.text = getString(R.string.joined)
            binding.tvJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_following,
                0,
                0,
                0
            )
            binding.tvJoin.setBackgroundResource(R.drawable.bg_corners_aeae)
        } else {
            binding.tvJoin.text = getString(R.string.join)
            binding.tvJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_plus_join,
                0,
                0,
                0
            )
            binding.tvJoin.setBackgroundResource(R.drawable.bg_corners_gradient_ffa0_to_ffc1)
        }
        binding.tvJoinCount.text = FormatUtils.formatNumber(subscription.joinCount)
    }

    /** The reward strip's page: the fans ranking of the topic's book, or the login for a guest. */
    fun openRewardPage() {
        if (userViewModel().isLoggedIn()) {
            // Nothing opens while mangaId is still empty.
            if (!isDestroy && mangaId.isNotEmpty())
                FansRankingActivity.start(this, mangaId, 2, preMdl, preMdlID)
        } else {
            LoginActivity.start(this)
        }
    }

    private fun sendShareEvent() {
        // Logs only after a non-blank link was shared, sending the link and the topic name joined
        // by a comma.
        shareUrl?.let {
            if (it.isNotBlank()) {
                SideWalkLog.logEvent(EventLog(1, "2.7.3", preMdl, preMdlID, p = "$it,${binding.tvName.text}"))
            }
        }
    }

    /**
     * Asks for the share texts (api/new/find/share): the topic's link is subjectSharing's url with
     * the topic id in its "%@", shortened when the short-link service answers; "%@" in the text
     * marks where the link goes.
     */
    private suspend fun getShortUrl() {
        val builder = APIBuilder("api/new/find/share")
        builder.callback = object : HttpRequest.ResponseListener() {
            override suspend fun success(result: String) {
                val readInfoBean = fromJson<ModelInviteInfo>(result)
                val content = readInfoBean.subjectSharing?.content ?: ""
                // For example, a url ending in "%@" with subjectId 42 ends in "42"; a missing
                // subjectSharing gives an empty text and an empty link.
                val longUrl = readInfoBean.subjectSharing?.url?.replace("%@", "$subjectId") ?: ""
                val shorten = APIBuilder("https://h5.example/shorturl/get")
                shorten.params["content"] = longUrl
                shorten.callback = object : HttpRequest.ResponseListener() {
                    // A blank or missing url field in the reply falls back to the long link, and a
                    // failed shortening shares the long link too, so the share sheet still opens.
                    override suspend fun success(result: String) =
                        share(content, JSONObject(result).optString("url").ifBlank { longUrl })

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) =
                        share(content, longUrl)
                }
                // Sent as a GET, with the long link as a query parameter.
                shorten.getWithQuery()
            }

            // Only a failure of the first request ends here: the progress is hidden and the server
            // message is shown.
            override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                withContext(Dispatchers.Main) {
                    hideProgress()
                    ToastUtil.show(msg)
                }
            }
        }
        builder.post()
    }

    /**
     * Runs on the main thread because it hides the progress and starts the chooser.
     */
    private suspend fun share(template: String, link: String) = withContext(Dispatchers.Main) {
        hideProgress()
        shareUrl = link
        // For example, the template "Read this %@ now" gives "Read this <link> now"; a template
        // without "%@" gets the link appended directly, with no space.
        val text = if (template.contains("%@")) template.replace("%@", link) else "$template$link"
        // shareUrl must be set first because the log reads it.
        sendShareEvent()
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }

    private suspend fun joinTopic() {
        val builder = APIBuilder("api/community/user/concernsub")
        builder.method = 1
        builder.params.apply {
            put("subId", subjectId)
            // The type follows the current state, 2 while joined and 1 otherwise, and a success
            // flips isJoin.
            put("type", if (subscription.isJoin) 2 else 1)
        }
        builder.callback = object : HttpRequest.ResponseListener() {
            override suspend fun success(response: String) {
                val joinResp: APIModel = GsonUtil.gson.fromJson(response, APIModel::class.java)
                // Only code 1000 counts as success: a joined topic with a count of 10 becomes not
                // joined with 9. Other codes go to failure with the server message.
                if (joinResp.code == 1000) {
                    subscription.isJoin = !subscription.isJoin
                    if (subscription.isJoin) {
                        subscription.joinCount += 1
                    } else subscription.joinCount -= 1
                    // Posted from the IO thread before the button refresh, so subscribers hear of
                    // the change.
                    EventBus.post(SubscribeEvent())
                    withContext(Dispatchers.Main) {
                        updateJoinButton(subscription)
                    }
                } else {
                    failure(
                        joinResp.code,
                        joinResp.msg ?: "",
                        false
                    )
                }
            }

            override suspend fun failure(code: Int, msg: String, error: Boolean) {
                withContext(Dispatchers.Main) {
                    // Code 1504 also closes the page; the message is shown either way.
                    if (code == 1504) {
                        finish()
                    }
                    ToastUtil.show(msg)
                }
            }
        }
        builder.post()
    }

    private class TopicPagerAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle,
        private val subjectId: Long
    ) : FragmentStateAdapter(fm, lifecycle) {
        /**
         * The page count follows tabTitles, so the mediator's label lookup by position stays in
         * range.
         */
        override fun getItemCount() = tabTitles.size

        override fun createFragment(position: Int): Fragment {
            // The boolean flag is true only for position 0, the page under the hottest tab.
            return TopicDetailFragment.newInstance(
                "",
                position == 0,
                isPerson = false,
                subjectId = subjectId
            )
        }
    }
}
