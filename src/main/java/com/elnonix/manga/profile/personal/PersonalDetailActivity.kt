package com.elnonix.manga.profile.personal

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.elnonix.manga.databinding.ActivityPersonalDetailBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import org.greenrobot.eventbus.ThreadMode
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.DownloadEventBus
import unnamed.ErrorViewBinding
import unnamed.MenuIds
import unnamed.PersonalDetailAdapter
import unnamed.StringResourceIds
import org.greenrobot.eventbus.Subscribe
import unnamed.SubscribeEvent
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.ViewIds2

class PersonalDetailActivity :
    BaseActivity<ActivityPersonalDetailBinding>(ActivityPersonalDetailBinding::inflate) {

    companion object {
        const val INITIAL_STATE = 0
    }

    internal var userId = ""
    private var userType = 0
    private var title = ""
    private var adapter: PersonalDetailAdapter? = null
    private var errorLayout: ErrorViewBinding? = null
    private var lastRefreshTime: Long = 0
    private var lastUpdateTime: Long = 0
    private var isFollowing = false
    private var isCurrentUser = false

    private val viewModel: PersonalDetailViewModel by viewModels()

    override fun supportToolBar() = true

    override fun initCustom() {
        UiUtils.setStatusBarStyle(this, false)
    }

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)

        // Saved state is read after the intent, so a restored id and type override the extras. A
        // missing "user_type" extra defaults to 1.
        intent.getStringExtra("user_id")?.let {
            userId = it
        }
        userType = intent.getIntExtra("user_type", 1)
        savedInstanceState?.let {
            userId = it.getString("user_id", userId) ?: userId
            userType = it.getInt("user_type", userType)
        }

        // A blank id or "0" has no profile to show. Type 2 gets the author message and every other
        // type gets the anonymous one, then the screen closes before any fragment or data load.
        if (userId.isBlank() || userId == "0") {
            if (userType == 2) {
                ToastUtils.show(StringResourceIds.personal_author_construction)
            } else {
                ToastUtils.show(StringResourceIds.personal_anonymous_tips)
            }
            finish()
            return
        }

        isCurrentUser = userId == ViewModelProvider(
            AppContext.viewModelStore,
            ComicUtils.getInstance(BaseApp.getApplication())
        )[UserViewModel::class.java].getUserIdIfLoggedIn()

        val bundle = Bundle()
        // The fragment argument key is "userId", not the "user_id" key used for extras and saved
        // state.
        bundle.putString("userId", userId)
        val favoriteFragment = PersonalFavoriteFragment()
        favoriteFragment.arguments = bundle
        supportFragmentManager
            .beginTransaction()
            .replace(
                ViewIds2.fm_comments,
                favoriteFragment,
                PersonalFavoriteFragment::class.java.name
            )
            .commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so that restoreInstanceSate can read these keys back after
        // recreation.
        outState.putString("user_id", userId)
        outState.putInt("user_type", userType)
        super.onSaveInstanceState(outState)
    }

    override fun setListener() {
        super.setListener()
        binding.appbar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                // Show the title in the toolbar only once the header has collapsed
                toolbar?.title = if (-verticalOffset >= appBarLayout.totalScrollRange) title else ""
            }
        )
        // Returning false leaves menu item clicks unhandled here. The follow item is handled
        // through its action view's own click listener.
        toolbar?.setOnMenuItemClickListener { false }
        AndroidViewUtils.setClick(binding.llFollowing) {
            startActivity(
                Intent(this, PersonalFollowActivity::class.java).apply {
                    putExtra("user_id", userId)
                    // 0 opens the following list; llFollower opens the same screen with 1.
                    putExtra("follow_type", 0)
                }
            )
        }
        AndroidViewUtils.setClick(binding.llFollower) {
            startActivity(
                Intent(this, PersonalFollowActivity::class.java).apply {
                    putExtra("user_id", userId)
                    putExtra("follow_type", 1)
                }
            )
        }
        AndroidViewUtils.setClick(binding.tvDescription) {
            if (isCurrentUser) {
                startActivity(Intent(this, PersonalInfoActivity::class.java))
            }
        }
        AndroidViewUtils.setClick(binding.ivVipFrame) {
            if (isCurrentUser) {
                startActivity(Intent(this, PersonalInfoActivity::class.java))
            }
        }
    }

    override fun initData() {
        viewModel.loadState.observe(this@PersonalDetailActivity) { success ->
            if (success == true) {
                errorLayout?.root?.visibility = View.GONE
            } else if (errorLayout == null) {
                errorLayout = ErrorViewBinding.bind(binding.vsError.inflate())
            } else {
                errorLayout?.root?.visibility = View.VISIBLE
            }
        }
        viewModel.followState.observe(this@PersonalDetailActivity) {
            // A null follow state counts as not following.
            isFollowing = it == true
            updateFollowButton()
        }
        val userViewModel = ViewModelProvider(
            AppContext.viewModelStore,
            ComicUtils.getInstance(BaseApp.getApplication())
        )[UserViewModel::class.java]
        // Any change to login, user info or pending state reloads the profile. Observing also
        // replays a value these already hold, which starts the first load.
        userViewModel.loggedIn.observe(this@PersonalDetailActivity) {
            viewModel.loadPersonalInfo(userType, userId)
        }
        userViewModel.userInfo.observe(this@PersonalDetailActivity) {
            viewModel.loadPersonalInfo(userType, userId)
        }
        userViewModel.pending.observe(this@PersonalDetailActivity) {
            viewModel.loadPersonalInfo(userType, userId)
        }
        // Paired with the unregister in destroy.
        DownloadEventBus.register(this)
    }

    override fun back() {
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(MenuIds.menu_personal, it)
            it.findItem(ViewIds2.menu_follow)?.actionView?.let { actionView ->
                AndroidViewUtils.setClick(actionView) {
                    // Requests the opposite of the last known follow state. The button text
                    // updates when followState reports back.
                    viewModel.changeFollow(userId, !isFollowing)
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    // Reloads the page when the subscription change concerns the signed-in user's own profile
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(e: SubscribeEvent) {
        // Events can arrive after teardown, so nothing is reloaded once the activity is destroyed.
        if (!isDestroy) {
            if (userId == ViewModelProvider(
                    AppContext.viewModelStore,
                    ComicUtils.getInstance(BaseApp.getApplication())
                )[UserViewModel::class.java].getUserIdIfLoggedIn()
            ) {
                viewModel.loadPersonalInfo(userType, userId)
            }
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The error view is hidden before retrying. A new failure shows it again through
        // loadState.
        errorLayout?.root?.visibility = View.GONE
        viewModel.loadPersonalInfo(userType, userId)
    }

    override fun destroy() {
        DownloadEventBus.unregister(this)
    }

    private fun updateFollowButton() {
        // Every step is null-safe, so before the menu is inflated this does nothing.
        toolbar?.menu?.findItem(ViewIds2.menu_follow)?.actionView?.findViewById<TextView>(
            ViewIds2.tv_follow
        )?.apply {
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
