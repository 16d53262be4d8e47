/*
 * Shows a paged list of the users someone follows, or of that user's followers, chosen by the
 * "follow" extra for the user id passed in the intent. initCustom reads the extras and builds the
 * adapter, title, empty text and skeleton. initData ties the view model's LiveData to the list and
 * starts the first load. setListener sends refresh, load-more, row and follow clicks back into the
 * view model. Login or pending changes in the shared UserViewModel only set needRefresh, and
 * onResume acts on that flag, so the list is reloaded or re-checked once when the screen shows
 * again.
 */
package com.elnonix.manga.profile.personal

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.databinding.ActivityPersonalFollowDetailBinding
import com.elnonix.manga.model.personal.ModelFollower
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen

/**
 * 我关注的/我的粉丝
 */
class PersonalFollowDetailActivity : BaseActivity<ActivityPersonalFollowDetailBinding>(
    ActivityPersonalFollowDetailBinding::inflate
) {

    val viewModel: PersonalFollowDetailViewModel by viewModels()
    var userId: String? = null
    private var userName: String? = null
    /**
     * Picks the title, the empty text and the type passed to loadData and loadMore: 1 when true, 2
     * when false.
     */
    var follow: Boolean = true
    private var adapter: PersonalFollowDetailAdapter? = null
    private var skeleton: SkeletonScreen? = null
    /**
     * Set by the UserViewModel observers in initData and cleared in onResume.
     */
    private var needRefresh: Boolean = false

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        userId = intent.getStringExtra("user_id")
        userName = intent.getStringExtra("user_name")
        follow = intent.getBooleanExtra("follow", true)

        val manager = LinearLayoutManager(this)
        binding.rvPersonal.layoutManager = manager
        // The list belongs to the logged-in user when the ids match
        val isMe = userId == userViewModel().getUserIdIfLoggedIn()
        adapter = PersonalFollowDetailAdapter(follow, isMe)
        binding.rvPersonal.adapter = adapter

        if (follow) {
            toolbar?.title = getString(R.string.personal_following_name, userName ?: "")
            binding.includeFollowEmpty.tvTips.setText(R.string.personal_following_empty)
        } else {
            toolbar?.title = getString(R.string.personal_follower_name, userName ?: "")
            binding.includeFollowEmpty.tvTips.setText(R.string.personal_followers_empty)
        }
        // Six placeholder rows cover the list until the first followers or loadComplete value
        // hides them.
        val skeletonConfig = SkeletonConfig(binding.rvPersonal)
        skeletonConfig.skeletonLayout = R.layout.item_personal_follow_detail_skeleton
        skeletonConfig.itemCount = 6
        skeletonConfig.adapter = adapter
        skeleton = SkeletonScreen(skeletonConfig)
    }

    override fun initData() {
        // The adapter's data and count are replaced as a whole each time followers emits, and the
        // empty view follows the new list's size.
        viewModel.followers.observe(this) { data ->
            skeleton?.hide()
            binding.srlPersonal.finishRefresh()
            adapter?.setDatas(data.list)
            adapter?.setCount(data.count)
            binding.vEmpty.visibility = if (data.list.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.loadComplete.observe(this) { nextPage ->
            skeleton?.hide()
            binding.srlPersonal.finishRefresh()
            // Another page: the list's end loads more; none: the end row shows.
            adapter?.setLoadMode(if (nextPage == true) 1 else 0)
        }
        // Ends the progress shown in onFollowClick and updates the matching row.
        viewModel.followState.observe(this) { follower ->
            hideProgress()
            adapter?.changeFollowStatus(follower)
        }
        skeleton?.show()
        viewModel.loadData(if (follow) 1 else 2, userId ?: "")

        // A login or a follow change elsewhere refreshes this list when it shows again.
        val userViewModel = userViewModel()
        // Observing replays the value held now, which is no change.
        val loggedInNow = userViewModel.loggedIn.value
        val pendingNow = userViewModel.pending.value
        userViewModel.loggedIn.observe(this) { if (it != loggedInNow) needRefresh = true }
        userViewModel.pending.observe(this) { if (it != pendingNow) needRefresh = true }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared first, so later resumes with no new change do not reload again.
        if (needRefresh) {
            needRefresh = false
            // On your own list a follow change can add or remove rows, so it is fully reloaded; on
            // someone else's list only the follow buttons are re-checked.
            if (userId == userViewModel().getUserIdIfLoggedIn()) {
                binding.srlPersonal.autoRefresh()
                viewModel.loadData(if (follow) 1 else 2, userId ?: "")
            } else {
                adapter?.refreshFollowStatus()
            }
        }
    }

    override fun setListener() {
        super.setListener()
        binding.srlPersonal.setOnRefreshListener {
            // Refresh calls loadData instead of loadMore, which onLoadMore uses.
            viewModel.loadData(if (follow) 1 else 2, userId ?: "")
        }
        adapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                viewModel.loadMore(if (follow) 1 else 2, userId ?: "")
            }
        })
        adapter?.setOnItemClickListener(object : PersonalFollowDetailAdapter.Listener {
            override fun onItemClick(userId: String, userType: Int) {
                startActivity(
                    Intent(this@PersonalFollowDetailActivity, PersonalDetailActivity::class.java)
                        .putExtra("user_id", userId)
                        .putExtra("user_type", userType)
                )
            }

            override fun onFollowClick(follower: ModelFollower) {
                showProgress()
                viewModel.follow(follower)
            }

            // Lets the adapter show the empty view by itself, with no new load.
            override fun onDataEmpty() {
                binding.vEmpty.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Gets the UserViewModel from the app-wide store, so the same instance other screens get from
     * that store is used here, under a lock on the store.
     */
    private fun userViewModel(): UserViewModel = synchronized(AppContext.viewModelStore) {
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        ).get(UserViewModel::class.java)
    }

    override fun supportToolBar(): Boolean {
        return true
    }
}
