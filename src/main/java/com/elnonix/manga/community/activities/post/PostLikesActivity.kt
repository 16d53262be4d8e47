/*
 * Shows the users who liked a post as a paged list, loaded from the likelist endpoint with a
 * timestamp cursor. initCustom reads the post id and wires the list and skeleton, and initData
 * starts observing shared follow events before loading the first page. Each successful response
 * appends users to the adapter and stores the next cursor in timestamp, which the adapter's
 * load-more callback reads. Follow taps go to the follower endpoint, and the result is posted
 * through the app-wide UserViewModel, whose observer here records it in the adapter's
 * followStates. A failed first page shows an error view whose retry reloads from cursor 0.
 */
package com.elnonix.manga.community.activities.post

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.community.databinding.ActivityRecyclerviewCommunityBinding
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper as NetErrorHelper
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelUser
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.profile.ProfileRoutes
import com.elnonix.manga.libbase.model.fromJson
import unnamed.ToastUtil
import databinding.EmptyStateBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.SkeletonScreen
import skeleton.Skeleton

class PostLikesActivity :
    BaseActivity<ActivityRecyclerviewCommunityBinding>(ActivityRecyclerviewCommunityBinding::inflate) {
    /**
     * Wraps the skeleton placeholder rows shown over the list while the first page loads; it stays
     * null if initCustom returns early, so the later calls on it do nothing.
     */
    private var skeletonLoader: SkeletonScreen? = null
    /**
     * Read from the "post_id" extra; a missing extra gives -1, and the screen then finishes.
     */
    private var postId: Long = 0
    private val likesAdapter = PostLikeAdapter()
    /**
     * Inflated from the view stub on the first failed first-page load, then reused by later
     * failures.
     */
    private var errorViewBinding: EmptyStateBinding? = null
    /**
     * Cursor for the next page, overwritten by each successful response and reset to 0 before a
     * fresh load.
     */
    private var timestamp: Long = 0
    /**
     * Set by the follow observer so that onResume rebinds the rows once.
     */
    private var needsRefresh = false

    override fun back() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Follow changes made on other screens are kept in followStates and set a flag. The rows
        // are refreshed once on return, with the "follow_change" payload so they rebind partially.
        if (needsRefresh) {
            needsRefresh = false
            likesAdapter.notifyItemRangeChanged(0, likesAdapter.itemCount, "follow_change")
        }
    }

    override fun initCustom() {
        toolbar?.setTitle(R.string.likes)
        postId = intent.getLongExtra("post_id", -1)
        if (postId < 0) {
            finish()
            return
        }
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = likesAdapter
        val builder = Skeleton.bind(binding.rvContainer)
        builder.adapter = likesAdapter
        builder.layoutRes = R.layout.item_post_detail_like_skeleton
        // Ten placeholder rows using the skeleton layout stand in until a response or a failure
        // hides them.
        builder.count = 10
        skeletonLoader = SkeletonScreen(builder)
    }

    fun observeFollowLiveData() {
        val followUpdateListener: (UserViewModel.FollowEvent?) -> Unit = { event ->
            event?.let {
                // A null user id skips the map update but still raises the refresh flag.
                it.userId?.let { id -> likesAdapter.followStates[id] = it.follow }
                needsRefresh = true
            }
        }
        // The ViewModel comes from AppViewModelStore.store, not from this activity, so its
        // userFollow LiveData is the same instance that the follow handler below posts to.
        ViewModelProvider(AppViewModelStore.store, AndroidViewModelFactory.getInstance(BaseApp.getInstance()))
            .get(UserViewModel::class.java).userFollow.observe(this, followUpdateListener)

    }

    override fun initData() {
        observeFollowLiveData()
        skeletonLoader?.show()
        timestamp = 0
        // The request runs on the IO dispatcher, and the listener switches back to Main for all
        // view work.
        launch(Dispatchers.IO) {
            loadPage(0L)
        }
    }

    /**
     * A cursor of 0 requests the first page, and any other value continues from a previous
     * response's timestamp.
     */
    private suspend fun loadPage(cursor: Long) {
        val listener = object : HttpRequest.ResponseListener() {
            override suspend fun failure(
                statusCode: Int,
                msg: String,
                shouldCheckNetwork: Boolean
            ) {
                withContext(Dispatchers.Main) {
                    failLoad(cursor, statusCode, msg, shouldCheckNetwork)
                }
            }

            override suspend fun success(json: String) {
                // A missing "list", "nextPage" or "timestamp" key makes these getters throw
                // JSONException.
                val resp = JSONObject(json)
                val list = fromJson<List<ModelUser>>(resp.getString("list"))
                val hasNext = resp.getBoolean("nextPage")
                timestamp = resp.getLong("timestamp")
                withContext(Dispatchers.Main) {
                    skeletonLoader?.hide()
                    // itemCount includes one extra row beyond the users, so with 20 users loaded
                    // itemCount is 21 and the next page is inserted from position 20.
                    val startPosition = likesAdapter.itemCount - 1
                    likesAdapter.users.addAll(list)
                    // The first page replaces the empty row, which an insert would leave in place.
                    if (startPosition == 0) likesAdapter.notifyDataSetChanged()
                    else likesAdapter.notifyItemRangeInserted(startPosition, list.size)
                    // Mode 1 when the server reports another page and 0 otherwise; failLoad sets
                    // 3.
                    likesAdapter.setLoadMode(if (hasNext) 1 else 0)
                }
            }
        }
        val builder = APIBuilder("api/community/post/likelist")
        builder.method = 1
        builder.params["id"] = postId
        builder.params["timestamp"] = cursor
        builder.listener = listener
        builder.post()
    }

    /**
     * Only a failure on the first page (cursor 0) hides the skeleton and shows the toast and error
     * view. Later pages only switch the adapter to mode 3, and timestamp stays at the last
     * successful cursor, so a retry asks for the same page again.
     */
    private fun failLoad(cursor: Long, statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
        if (cursor == 0L) {
            skeletonLoader?.hide()
            ToastUtil.show(msg)
            // The first failure inflates the stub and passes false as the last argument, and later
            // failures reuse the binding with true.
            errorViewBinding?.let {
                NetErrorHelper.showErrorView(this, it, statusCode, msg, shouldCheckNetwork, true)
            } ?: run {
                errorViewBinding = EmptyStateBinding.bind(binding.vsError.inflate())
                errorViewBinding?.root?.setBackgroundResource(R.color.white)
                NetErrorHelper.showErrorView(this, errorViewBinding, statusCode, msg, shouldCheckNetwork, false)
            }

        }
        likesAdapter.setLoadMode(3)
    }

    override fun setListener() {
        likesAdapter.retryListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                timestamp = timestamp
                // Copied into a local before launching, so the request uses the cursor as it was
                // at the time of the call.
                val from = timestamp
                launch(Dispatchers.IO) { loadPage(from) }
            }
        }
        likesAdapter.listener = object : PostLikeAdapter.UserActionListener {
            override fun onUserClick(type: Int, uuid: String) {
                startActivity(
                    ProfileRoutes.intent(this@PostLikesActivity, ProfileRoutes.PERSONAL_DETAIL)
                        .putExtra("user_id", uuid)
                        .putExtra("user_type", type)
                )
            }

            override fun onFollowClick(user: ModelUser) {
                // Balanced by hideProgress in both the failure and the success path.
                showProgress()
                launch(Dispatchers.IO) {

                    val listener = object : HttpRequest.ResponseListener() {
                        override suspend fun failure(
                            statusCode: Int,
                            msg: String,
                            shouldCheckNetwork: Boolean
                        ) {
                            withContext(Dispatchers.Main) {
                                hideProgress()
                                ToastUtil.show(msg)
                            }
                        }

                        override suspend fun success(json: String) {
                            val apiModel = fromJson<APIModel>(json)
                            // A body code above 1000 counts as an error even when the call
                            // succeeds, and goes through the same failure handler with the server
                            // message or a default string.
                            if (apiModel.code > 1000) {
                                val code = apiModel.code
                                val message = apiModel.msg
                                    ?: BaseApp.getInstance().getString(R.string.error_load_data_network)
                                failure(code, message, false)
                                return
                            }

                            // The new follow state is true only when "follower" is greater than 1;
                            // a missing key reads as 0 and gives false.
                            val followers = JSONObject(json).optInt("follower") > 1
                            // postValue is used because this runs on the IO dispatcher, and the
                            // observer from observeFollowLiveData also sets needsRefresh.
                            ViewModelProvider(
                                AppViewModelStore.store,
                                AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                            ).get(UserViewModel::class.java).userFollow
                                .postValue(UserViewModel.FollowEvent(user.userId, followers))
                            withContext(Dispatchers.Main) {
                                hideProgress()
                                user.isLike = followers
                                if (followers) {
                                    ToastUtil.show(R.string.personal_follow_success)
                                }
                                // If the user is no longer in the list, indexOf returns -1 and no
                                // row is rebound.
                                val index = likesAdapter.users.indexOf(user)
                                if (index >= 0) {
                                    likesAdapter.notifyItemChanged(index, "follow_change")
                                }
                            }
                        }
                    }
                    val builder = APIBuilder("api/new/user/follower")
                    builder.params["userId"] = user.userId
                    // Type 0 when the user is already followed and 1 otherwise, so the request
                    // toggles the current state.
                    builder.params["type"] = if (user.isLike) 0 else 1
                    builder.listener = listener
                    builder.post()
                }
            }
        }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {
    }

    /** The error view's Retry (and a passed network check) reloads the first page. */
    override fun refreshAfterNetworkRestore() = reloadData()

    /**
     * Called by refreshAfterNetworkRestore; it hides the error view, shows the skeleton again and
     * requests page 0.
     */
    fun reloadData() {
        errorViewBinding?.root?.visibility = View.GONE
        skeletonLoader?.show()
        timestamp = 0
        launch(Dispatchers.IO) {
            loadPage(0L)
        }
    }

    companion object
}
