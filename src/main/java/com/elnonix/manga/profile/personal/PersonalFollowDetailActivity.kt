package com.elnonix.manga.profile.personal

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.databinding.ActivityPersonalFollowDetailBinding
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.FollowDetailCallback
import unnamed.LayoutRes
import unnamed.ListenerDispatcher
import unnamed.LiveDataObserver
import com.elnonix.manga.profile.personal.PersonalFollowDetailAdapter
import unnamed.SkeletonConfig
import unnamed.StringResourceIds
import unnamed.SkeletonScreen

/**
 * 我关注的/我的粉丝
 */
class PersonalFollowDetailActivity : BaseActivity<ActivityPersonalFollowDetailBinding>(
    ActivityPersonalFollowDetailBinding::inflate
) {

    /**
     * Scoped to this activity, so the loaded list survives configuration changes.
     */
    private val viewModel: PersonalFollowDetailViewModel by viewModels()
    private var userId: String? = null
    private var userName: String? = null
    private var follow: Boolean = true
    private var adapter: PersonalFollowDetailAdapter? = null
    private var skeleton: SkeletonScreen? = null
    private var needRefresh: Boolean = false

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        userId = intent.getStringExtra("user_id")
        userName = intent.getStringExtra("user_name")
        // Defaults to true, so the "following" list is shown unless the caller asks for followers.
        follow = intent.getBooleanExtra("follow", true)

        val manager = LinearLayoutManager(this)
        binding.rvPersonal.layoutManager = manager
        // The list belongs to the logged-in user when the ids match
        val isMe = userId == ViewModelProvider(
            AppContext.appViewModelStore,
            ComicUtils.createViewModelFactory(BaseAppCompanion.getApplication())
        ).get(UserViewModel::class.java).userIdIfLoggedIn
        // The adapter is told whether the list belongs to the logged-in user, which fixes how its
        // rows are built.
        adapter = PersonalFollowDetailAdapter(follow, isMe)
        binding.rvPersonal.adapter = adapter

        if (follow) {
            toolbar?.title = getString(StringResourceIds.personal_following_name, userName)
            binding.includeFollowEmpty.tvTips.setText(StringResourceIds.personal_following_empty)
        } else {
            toolbar?.title = getString(StringResourceIds.personal_follower_name, userName)
            binding.includeFollowEmpty.tvTips.setText(StringResourceIds.personal_followers_empty)
        }
        val skeletonConfig = SkeletonConfig(binding.rvPersonal)
        skeletonConfig.skeletonLayout = LayoutRes.item_personal_follow_detail_skeleton
        // Six placeholder rows are shown until the first page arrives.
        skeletonConfig.itemCount = 6
        skeletonConfig.adapter = adapter
        skeleton = SkeletonScreen(skeletonConfig)
    }

    override fun initData() {
        viewModel.followers.observe(this, LiveDataObserver(FollowDetailCallback(this, 0), 27))
        viewModel.loadState.observe(this, LiveDataObserver(FollowDetailCallback(this, 1), 27))
        viewModel.moreState.observe(this, LiveDataObserver(FollowDetailCallback(this, 2), 27))
        skeleton?.show()
        // Type 1 loads the following list and 2 loads the followers. A missing user id is sent as
        // an empty string.
        viewModel.loadData(if (follow) 1 else 2, userId ?: "")

        val userViewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ComicUtils.createViewModelFactory(BaseAppCompanion.getApplication())
        ).get(UserViewModel::class.java)
        userViewModel.loggedIn.observe(this, LiveDataObserver(FollowDetailCallback(this, 3), 27))
        userViewModel.pending.observe(this, LiveDataObserver(FollowDetailCallback(this, 4), 27))
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before acting, so one resume uses up one pending refresh.
        if (needRefresh) {
            needRefresh = false
            // On the user's own list a follow change alters who belongs in it, so the list is
            // reloaded. On anyone else's list only the follow state of the rows changes.
            if (userId == ViewModelProvider(
                    AppContext.appViewModelStore,
                    ComicUtils.createViewModelFactory(BaseAppCompanion.getApplication())
                ).get(UserViewModel::class.java).userIdIfLoggedIn
            ) {
                binding.srlPersonal.o()
                viewModel.loadData(if (follow) 1 else 2, userId ?: "")
            } else {
                // The "follow_change" payload lets rows update their follow state without a full
                // rebind.
                adapter?.notifyItemRangeChanged(0, adapter!!.itemCount, "follow_change")
            }
        }
    }

    override fun setListener() {
        super.setListener()
        binding.srlPersonal.W = ListenerDispatcher(this, 29)
        adapter?.itemListener = PersonalFollowListener(this)
        adapter?.followListener = PersonalFollowListener(this)
    }

    override fun supportToolBar(): Boolean {
        return true
    }
}
