/*
 * Shows a paged list of users linked to one profile, and the boolean "follow" extra picks list
 * type 1 or 2 for every load call. Results from PersonalFollowDetailViewModel's LiveData reach the
 * adapter: a refresh replaces the rows and switches between the list and the empty view, load-more
 * appends rows, and code 1101 closes the screen. Follow taps go from the adapter's listener to
 * vm.follow, and the reply updates the adapter and shows a toast. Follow changes from the app-wide
 * UserViewModel that arrive while this screen is paused are flagged and applied in onResume.
 */
package com.elnonix.manga.activities.personal

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.appViewModelStore
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import ab.DisplayUtils
import com.elnonix.manga.activities.personal.PersonalDetailViewModel.FollowResult
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPersonalFollowDetailBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.SkeletonConfig

class PersonalFollowDetailActivity :
    BaseActivity<ActivityPersonalFollowDetailBinding>() {

    private var vm: PersonalFollowDetailViewModel? = null

    private var skeletonScreen: SkeletonScreen? = null
    private var userId: String? = null
    private var userName: String? = null
    /**
     * Defaults to true when the extra is absent, and it picks the title, the empty-state tip and
     * list type 1 (true) or 2 (false).
     */
    private var isFollowing = false
    private var mAdapter: PersonalFollowDetailAdapter? = null

    override fun supportToolBar(): Boolean = true

    override fun initCustom() {
        DisplayUtils.setupActivity(this)
        binding.srlPersonal.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.black_111111)
        )

        userId = intent.getStringExtra("user_id")
        userName = intent.getStringExtra("user_name")
        isFollowing = intent.getBooleanExtra("follow", true)

        initAdapter()

        if (isFollowing) {
            toolbar?.title = getString(R.string.personal_follower,userName)
            binding.includeFollowEmpty.tvTips.setText(R.string.empty_follower_tips)
        } else {
            toolbar?.title = getString(R.string.created_works,userName)
            binding.includeFollowEmpty.tvTips.setText(R.string.empty_follow_tips)
        }
        // Runs after initAdapter so that the skeleton wraps a non-null mAdapter, and it shows six
        // placeholder rows over rvPersonal until the first refresh result hides it.
        val builder = SkeletonConfig(binding.rvPersonal)
        builder.layoutId = R.layout.item_follow_skeleton_layout
        builder.count = 6
        builder.adapter = mAdapter
        skeletonScreen = SkeletonScreen(builder)
    }

    private fun initAdapter() {
        val layoutManager = LinearLayoutManager(this)
        binding.rvPersonal.layoutManager = layoutManager
        val userViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        // The second argument is true only when the viewed profile is the logged-in user's,
        // meaning userId equals localUid.
        mAdapter = PersonalFollowDetailAdapter(isFollowing,userId == userViewModel.localUid)
        binding.rvPersonal.adapter = mAdapter
    }

    private fun changeFollow(result: FollowResult) {
        mAdapter?.changeFollowStatus(result)
    }

    override fun initData() {
        vm = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(PersonalFollowDetailViewModel::class.java)
        vm?.count?.observe(this) {
            mAdapter?.setCount(it)
        }

        vm?.data?.observe(this) {
            // The skeleton is hidden before the code is checked, so success, 1101 and errors all
            // remove the placeholder.
            if (it.isRefresh) {
                skeletonScreen?.hide()
                when (it.code) {
                    1000 ->
                        refreshComplete(it.data)
                    1101 ->
                        doFinish()
                    else -> {
                        changeUIDefault()
                        ToastUtils.showText(it.msg)
                    }
                }
            } else {
                // Load-more failures other than 1101 raise no toast, and only the load mode below
                // changes.
                when (it.code) {
                    1000 ->
                        mAdapter?.addDatas(it.data)
                    1101 ->
                        doFinish()
                }
            }
            // Runs for refresh and load-more results alike, so the footer state always follows the
            // latest reply.
            mAdapter?.setLoadMode(it.loadMode)
        }

        vm?.followResult?.observe(this) {
            hideProgress()
            // An empty tips() counts as failure: the toast uses errorMessage() or the generic
            // loading error, and the adapter is left unchanged.
            if (it.tips().isNullOrEmpty()) {
                ToastUtils.showText(it.errorMessage() ?: getString(R.string.loading_data_error))
            } else {
                changeFollow(it)
                // The success toast names the new state: followed or unfollowed.
                if (it.isSuccess()) {
                    ToastUtils.showRes(if (it.isFollow) R.string.personal_follow_success else R.string.unfollowed_success)
                }
            }
        }

        skeletonScreen?.show()
        // A null userId is sent as an empty string, and the same id and type arguments are used
        // for the swipe refresh and load-more calls.
        vm?.loadData(httpTag, userId?:"", if (isFollowing) 1 else 2)

        val userViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        // Logging out closes this screen.
        userViewModel.loginStatus.observe(this) {
            if (!it) {
                doFinish()
            }
        }
        userViewModel.userFollow.observe(this) {
            followChanged(it)
        }
    }

    private fun doFinish() {
        back()
    }

    /**
     * Set by followChanged while the screen is paused and used up once in onResume.
     */
    private var needUpdateFollow = false
    private fun followChanged(model: UserViewModel.UserFollow) {
        // Changes that arrive while this screen is in front are ignored here, and the screen's own
        // follow requests reach the adapter through followResult instead.
        if (!isOnPause) return
        val userViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        // For another user's list, the new status for that uid is stored in the adapter now. For
        // the user's own list, the whole list is reloaded on resume.
        if (userId != userViewModel.localUid) {
            // changed others
            mAdapter?.addFollowStatus(model.uid, model.followStatus)
        }
        needUpdateFollow = true
    }

    override fun onResume() {
        super.onResume()
        if (needUpdateFollow) {
            // The flag is cleared before acting, so the pending update is handled on only one
            // resume.
            needUpdateFollow = false
            val userViewModel = ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java)
            if (userId == userViewModel.localUid) {
                // The spinner is turned on by hand because this reload does not come from a swipe,
                // and refreshComplete or changeUIDefault turns it off.
                binding.srlPersonal.isRefreshing = true
                vm?.loadData(httpTag, userId?:"", if (isFollowing) 1 else 2)
            } else {
                mAdapter?.refreshFollowStatus()
            }
        }
    }

    override fun setListener() {
        super.setListener()
        binding.srlPersonal.setOnRefreshListener {
            vm?.loadData(httpTag, userId?:"", if (isFollowing) 1 else 2)
        }
        // Uses ?. so that no listener is registered if mAdapter has not been created yet.
        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                vm?.loadMore(httpTag, userId?:"", if (isFollowing) 1 else 2)
            }
        })
        mAdapter?.setOnItemClickListener(object : PersonalFollowDetailAdapter.FollowerActionListener {
            override fun onItemClick(uid: String, type: Int) {
                PersonalDetailActivity.launch(this@PersonalFollowDetailActivity, uid, type)
            }

            override fun onFollowersEmpty() {
                // Switches to the same empty state that refreshComplete uses for an empty list.
                binding.vEmpty.visibility = View.VISIBLE
                binding.srlPersonal.visibility = View.GONE
            }

            override fun onFollowRequested(follow: FollowResult) {
                // The progress shown here is hidden by the followResult observer when the reply
                // arrives.
                showProgress()
                vm?.follow(httpTag, follow)
            }
        })
    }

    private fun refreshComplete(list: MutableList<FollowResult?>) {
        binding.srlPersonal.isRefreshing = false
        mAdapter?.setDatas(list)
        // For example, an empty reply shows vEmpty and hides the list, while three rows do the
        // opposite.
        if (list.isNotEmpty()) {
            binding.vEmpty.visibility = View.GONE
            binding.srlPersonal.visibility = View.VISIBLE
        } else {
            binding.vEmpty.visibility = View.VISIBLE
            binding.srlPersonal.visibility = View.GONE
        }
    }

    private fun changeUIDefault() {
        binding.srlPersonal.isRefreshing = false
        // Shows the empty view only for an existing adapter with zero rows, and a null adapter
        // falls through to showing the list.
        if (mAdapter != null && mAdapter?.dataSize == 0) {
            binding.vEmpty.visibility = View.VISIBLE
            binding.srlPersonal.visibility = View.GONE
        } else {
            binding.vEmpty.visibility = View.GONE
            binding.srlPersonal.visibility = View.VISIBLE
        }
    }

    override fun back() {
        finish()
    }

    /**
     * Nothing is released on destroy.
     */
    override fun destroy() {
    }
}
