/*
 * Shows one user's profile page: a header with name, description, avatar and follow counts, an
 * optional row of authored works, and a one-tab pager holding the favourites fragment.
 * restoreInstanceSate picks the user id and type from the extras, then from saved state, and
 * closes the page when there is no usable id. initData then observes PersonalDetailViewModel and a
 * shared UserViewModel, and each UserViewModel change calls loadData. Load results come back
 * through result, which either fills the header through showPersonal or shows an error view.
 * Follow toggles go out through changeFollower and return through followResult, which updates the
 * local follower count and the state kept in isFollowing.
 */
package com.elnonix.manga.profile.personal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import com.elnonix.manga.profile.ProfileRoutes
import com.elnonix.manga.detail.DetailActivity
import com.google.android.material.appbar.AppBarLayout
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPersonalDetailBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import org.greenrobot.eventbus.ThreadMode
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.model.personal.ModelPersonal
import ab.NumberFormatter
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.DownloadEventBus
import unnamed.MenuIds
import unnamed.StringResourceIds
import org.greenrobot.eventbus.Subscribe
import unnamed.SubscribeEvent
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.ViewIds2

/**
 * binding comes from ActivityPersonalDetailBinding::inflate, which is handed to BaseActivity.
 */
class PersonalDetailActivity :
    BaseActivity<ActivityPersonalDetailBinding>(ActivityPersonalDetailBinding::inflate) {

    companion object {
        const val INITIAL_STATE = 0

        /** Opens the home page of user [id] ([type] its user type) from a link or push. */
        fun openPersonalDetail(context: Context, id: String, type: Int, preMdl: String = "", preMdlId: String = "") {
            // The extras use the "user_id" and "user_type" keys that restoreInstanceSate reads
            // back.
            context.startActivity(
                Intent(context, PersonalDetailActivity::class.java)
                    .putExtra("user_id", id)
                    .putExtra("user_type", type)
                    .putExtra("extras_mdl", preMdl)
                    .putExtra("extras_mdl_id", preMdlId)
            )
        }
    }

    /**
     * Blank until restoreInstanceSate fills it. A blank id or "0" closes the page before anything
     * loads.
     */
    internal var userId = ""
    /**
     * Falls back to 1 when the extra is missing. It is passed to every loadData call, and 2
     * selects the author toast when there is no id.
     */
    private var userType = 0
    private var title = ""
    private var errorLayout: LayoutDataEmptyBinding? = null
    /**
     * Passed to ErrorViewHelper.showError and then set, so every error after the first is shown
     * with true.
     */
    private var failedBefore = false
    /**
     * Last known follow state. It is set from the loaded profile and from each successful
     * followResult, and read when the follow button is drawn or tapped.
     */
    private var isFollowing = false
    private var isCurrentUser = false
    /**
     * Kept locally so that a follow or unfollow can adjust the shown count without reloading the
     * profile.
     */
    private var followerCount = 0L
    /**
     * Created on the first non-empty works list and reused on later loads.
     */
    private var workAdapter: PersonalWorkAdapter? = null

    private val viewModel: PersonalDetailViewModel by viewModels()

    override fun supportToolBar() = true

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, false)
    }

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)

        intent.getStringExtra("user_id")?.let {
            userId = it
        }
        userType = intent.getIntExtra("user_type", 1)
        // Saved state, when present, overrides the extras. A key missing from the bundle keeps the
        // value taken from the intent.
        savedInstanceState?.let {
            userId = it.getString("user_id", userId) ?: userId
            userType = it.getInt("user_type", userType)
        }

        // Example: an id of "0" with type 2 shows the author toast and finishes; the same id with
        // type 1 shows the anonymous tip.
        if (userId.isBlank() || userId == "0") {
            if (userType == 2) {
                ToastUtils.show(StringResourceIds.personal_author_construction)
            } else {
                ToastUtils.show(StringResourceIds.personal_anonymous_tips)
            }
            finish()
            return
        }

        // Hides the follow menu item on the user's own page and lets description and VIP frame
        // taps open account editing.
        isCurrentUser = userId == userViewModel().getUserIdIfLoggedIn()

        // The favourites page is the one tab of the pager; it reads the user from its "userId"
        // argument, not the "user_id" key used for extras and saved state.
        binding.vpPersonal.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 1
            override fun createFragment(position: Int): Fragment = PersonalFavoriteFragment().apply {
                arguments = Bundle().apply { putString("userId", userId) }
            }
        }
        TabLayoutMediator(binding.tlPersonalTab, binding.vpPersonal) { tab, _ ->
            tab.setText(R.string.personal_favorite)
        }.attach()
    }

    /**
     * Stores the keys restoreInstanceSate reads back, so a recreated page shows the same user.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("user_id", userId)
        outState.putInt("user_type", userType)
        super.onSaveInstanceState(outState)
    }

    override fun setListener() {
        super.setListener()
        // verticalOffset turns negative as the header collapses. With a totalScrollRange of 300,
        // an offset of -300 shows the title and -299 clears it.
        binding.appbar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                // Show the title in the toolbar only once the header has collapsed
                toolbar?.title = if (-verticalOffset >= appBarLayout.totalScrollRange) title else ""
            }
        )
        // Returns false so menu taps are not consumed here; the follow item handles taps through
        // its action view.
        toolbar?.setOnMenuItemClickListener { false }
        UiUtils.setClickCallback(binding.llFollowing) {
            startActivity(
                Intent(this, PersonalFollowDetailActivity::class.java).apply {
                    putExtra("user_id", userId)
                    putExtra("user_name", title)
                    // true opens the following list; llFollower opens the same screen with false.
                    putExtra("follow", true)
                }
            )
        }
        UiUtils.setClickCallback(binding.llFollower) {
            startActivity(
                Intent(this, PersonalFollowDetailActivity::class.java).apply {
                    putExtra("user_id", userId)
                    putExtra("user_name", title)
                    putExtra("follow", false)
                }
            )
        }
        // On other users' pages these taps do nothing.
        UiUtils.setClickCallback(binding.tvDescription) {
            if (isCurrentUser) {
                startActivity(ProfileRoutes.intent(this, ProfileRoutes.ACCOUNT_EDIT))
            }
        }
        UiUtils.setClickCallback(binding.ivVipFrame) {
            if (isCurrentUser) {
                startActivity(ProfileRoutes.intent(this, ProfileRoutes.ACCOUNT_EDIT))
            }
        }
        // The publish button leads into the community, whose home holds the publish entry.
        UiUtils.setClickCallback(binding.fabPublish) {
            com.elnonix.manga.community.activities.CommunityActivity.start(this, preMdl, preMdlID)
        }
    }

    override fun initData() {
        // A page without a user closed in restoreInstanceSate: it loads nothing.
        if (isFinishing) return
        // Example: code 1000 with a ModelPersonal payload hides any shown error view and fills the
        // header. A 1000 without that payload, or any code other than 1101, shows the error view.
        // A 1101 changes nothing.
        viewModel.result.observe(this@PersonalDetailActivity) { result ->
            val personal = result.payload as? ModelPersonal
            if (result.code == 1000 && personal != null) {
                errorLayout?.root?.visibility = View.GONE
                showPersonal(personal)
            } else if (result.code != 1101) {
                if (errorLayout == null) {
                    // The ViewStub is inflated only once; later errors reuse the stored binding,
                    // since a stub cannot be inflated twice.
                    errorLayout = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                }
                ErrorViewHelper.showError(this, errorLayout, result.code, result.message, result.retryable, failedBefore)
                failedBefore = true
            }
        }
        viewModel.followResult.observe(this@PersonalDetailActivity) {
            if (it.code == 1000) {
                // Type 1 was a follow, any other an unfollow.
                isFollowing = it.type == 1
                // Clamped at zero, so an unfollow while the count shows 0 leaves it at 0.
                followerCount = (followerCount + if (isFollowing) 1 else -1).coerceAtLeast(0)
                binding.tvFollowers.text = NumberFormatter.formatCount(followerCount)
                updateFollowButton()
            } else if (it.code != 1101 && it.msg.isNotBlank()) {
                ToastUtils.show(it.msg)
            }
        }
        val userViewModel = userViewModel()
        // Observing delivers the current value when one is set, so these three observers make the
        // first load. Up to three loads may start together, and any later login, user info or
        // pending change reloads the page.
        userViewModel.loggedIn.observe(this@PersonalDetailActivity) {
            viewModel.loadData(userType, userId)
        }
        userViewModel.userInfo.observe(this@PersonalDetailActivity) {
            viewModel.loadData(userType, userId)
        }
        userViewModel.pending.observe(this@PersonalDetailActivity) {
            viewModel.loadData(userType, userId)
        }
        // Registers for SubscribeEvent; destroy unregisters.
        DownloadEventBus.register(this)
    }

    /** Fills the header with the loaded profile. */
    private fun showPersonal(personal: ModelPersonal) {
        // A result without a user leaves the header as it was.
        val user = personal.user ?: return
        title = user.nickName ?: ""
        binding.tvName.text = title
        binding.tvDescription.text = if (user.describe.isNullOrBlank()) "" else user.describe
        ImageLoader.loadImage(binding.ivAvatar, user.cover)
        binding.tvFollowing.text = NumberFormatter.formatCount(user.following)
        followerCount = user.followers
        binding.tvFollowers.text = NumberFormatter.formatCount(user.followers)
        // The plus badge shows for any positive plusIdentity.
        binding.ivPlus.visibility = if (user.plusIdentity > 0) View.VISIBLE else View.GONE
        // The works of an author, in a row: a tap opens the book's detail page.
        if (personal.works.isEmpty()) {
            binding.clWorks.visibility = View.GONE
        } else {
            binding.clWorks.visibility = View.VISIBLE
            // The first non-empty list sets up the adapter, the horizontal layout manager and the
            // tap listener. Later loads only replace the list.
            val adapter = workAdapter ?: PersonalWorkAdapter(this).also {
                it.listener = PersonalWorkAdapter.Callback { work ->
                    work.mangaId?.let { id -> DetailActivity.start(this, id, "", "") }
                }
                binding.rvWorks.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                binding.rvWorks.adapter = it
                workAdapter = it
            }
            // Replaces the list in place, and notifyDataSetChanged redraws every row.
            adapter.works.clear()
            adapter.works.addAll(personal.works)
            adapter.notifyDataSetChanged()
            binding.tvWorks.text = getString(R.string.personal_works, personal.works.size)
        }
        // The follow state from the server replaces any state set earlier by followResult.
        isFollowing = user.isLike
        updateFollowButton()
    }

    override fun back() {
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(MenuIds.menu_personal, it)
            // Nobody follows themself: the item shows on other users' pages only.
            it.findItem(ViewIds2.menu_follow)?.isVisible = !isCurrentUser
            // The tap goes to the action view, not to the menu item click listener, which returns
            // false.
            it.findItem(ViewIds2.menu_follow)?.actionView?.let { actionView ->
                UiUtils.setClickCallback(actionView) {
                    // Following needs a login.
                    if (!userViewModel().isLoggedIn()) {
                        LoginActivity.start(this)
                        return@setClickCallback Unit
                    }
                    // Requests the opposite of the last known follow state (1 follow, 0
                    // unfollow). The button text updates when followResult reports back.
                    viewModel.changeFollower(userId, if (isFollowing) 0 else 1)
                }
            }
            // The menu may be created after the first result has arrived, so the saved follow
            // state is applied here as well.
            updateFollowButton()
        }
        return super.onCreateOptionsMenu(menu)
    }

    // Reloads the page when the subscription change concerns the signed-in user's own profile
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(e: SubscribeEvent) {
        // isDestroy drops events that arrive after the page is gone.
        if (!isDestroy) {
            if (userId == userViewModel().getUserIdIfLoggedIn()) {
                viewModel.loadData(userType, userId)
            }
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The error view is hidden before retrying. A new failure shows it again through
        // result.
        errorLayout?.root?.visibility = View.GONE
        viewModel.loadData(userType, userId)
    }

    override fun destroy() {
        DownloadEventBus.unregister(this)
    }

    /**
     * UserViewModel comes from the app-wide AppContext.viewModelStore, so every caller gets the
     * same instance and its LiveData. The lock serializes lookups in that shared store.
     */
    private fun userViewModel(): UserViewModel = synchronized(AppContext.viewModelStore) {
        ViewModelProvider(
            AppContext.viewModelStore,
            AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java]
    }

    private fun updateFollowButton() {
        // Finds nothing, and so does nothing, until the menu and its action view exist.
        toolbar?.menu?.findItem(ViewIds2.menu_follow)?.actionView?.findViewById<TextView>(
            ViewIds2.tv_follow
        )?.apply {
            // isSelected lets the text's selected styling reflect the follow state.
            isSelected = isFollowing
            this.setText(
                if (isFollowing) {
                    StringResourceIds.personal_bt_following
                } else {
                    StringResourceIds.personal_bt_follow
                }
            )
        }
    }
}
