/*
 * Shows one user's profile page, with a follow button in the toolbar, follower and following
 * links, and one pager tab of that user's favorites. initView takes the user id and type from the
 * saved state or the launching intent, closes the page if the id is unusable, and works out
 * whether the profile is the logged-in user's own. initObserver connects the page's
 * PersonalViewModel and the app-wide UserViewModel to observer classes and registers for bus
 * events. refreshData hides the header and asks the view model to load the profile. The
 * isFollowing flag drives both the follow or unfollow choice and the label that updateFollowState
 * shows.
 */
package com.elnonix.manga.profile.personal

import viewbinding.PersonalHeaderBinding
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.f0_2
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.profile.setting.AccountEditActivity
import personaldetail.AppBarOffsetListener
import personaldetail.PersonalViewModel
import personaldetail.UnfollowListener
import event.UserSubscribeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.elnonix.manga.databinding.ActivityPersonalDetailWithoutCommunityBinding
import unnamed.ToastUtil
import bus.EventBus
import unnamed.MenuItemClickListener
import tab.TabLongClickListener
import observers.UserDataObserver
import observers.FollowResultObserver
import observers.UserIdObserver
import observers.LogoutObserver
import callback.LoginStateObserver
import util.AppViewModelStoreOwner
import util.ClickHelper

class PersonalDetailWithoutCommunityActivity :
    BaseActivity<ActivityPersonalDetailWithoutCommunityBinding>(ActivityPersonalDetailWithoutCommunityBinding::inflate) {

    /**
     * Returning true gives this page a toolbar, which setListeners and updateFollowState reach
     * through the nullable toolbar property.
     */
    override fun hasToolbar(): Boolean {
        return true
    }

    /**
     * Scoped to this activity and created in initObserver, so it stays null until then, which is
     * why every use goes through a safe call.
     */
    var viewModel: PersonalViewModel? = null

    /**
     * Empty until initView fills it; a blank value or "0" makes initView close the page.
     */
    var userId = ""

    /**
     * Nothing in this class assigns it, so it stays empty unless set from elsewhere; it is passed
     * to the follow-list screens and into the unfollow confirmation text.
     */
    var userName = ""

    /**
     * Type 2 is handled as an author: it picks the author-not-found toast and allows the extra
     * follow event log; the intent default is 1.
     */
    var userType = 0

    /**
     * True when userId equals the logged-in user's id; the two edit controls do nothing otherwise.
     */
    var isSelf = false
    var isFollowing = false

    var followerCount = 0L
    var followingCount = 0L

    /**
     * refreshData hides this header's root before each reload.
     */
    var headerBinding: PersonalHeaderBinding? = null

    /**
     * Saves the id and type so initView can restore them when the activity is recreated, even if
     * the intent would give other values.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("user_id", userId)
        outState.putInt("user_type", userType)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            menuInflater.inflate(R.menu.menu_user_other, this)
            findItem(R.id.report)?.actionView?.let { actionView ->
                ClickHelper.bindClick(actionView) {
                    // Follow actions need a login; without one, the login screen opens and the
                    // click ends here.
                    if (!ViewModelProvider(
                            AppViewModelStoreOwner.owner,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                        ).get(UserViewModel::class.java).isLogin()
                    ) {
                        LoginActivity.start(this@PersonalDetailWithoutCommunityActivity)
                        return@bindClick
                    }
                    // Follow
                    val targetId = this@PersonalDetailWithoutCommunityActivity.userId
                    val targetName = this@PersonalDetailWithoutCommunityActivity.userName
                    // The flag is negated, so a user not yet followed is followed at once, and a
                    // user already followed gets a confirmation dialog first.
                    val newFollow = !this@PersonalDetailWithoutCommunityActivity.isFollowing
                    if (newFollow) {
                        this@PersonalDetailWithoutCommunityActivity.followUser()
                        viewModel?.follow(targetId, 1)
                    } else {
                        val dialog = CustomDialog.createDialog(
                            this@PersonalDetailWithoutCommunityActivity,
                            "",
                            getString(R.string.unsubscribe_tip, targetName),
                            getString(com.tapjoy.sdk.R.string.ok),
                            getString(R.string.cancel),
                            UnfollowListener(this@PersonalDetailWithoutCommunityActivity),
                            true
                        )
                        // The isShowing check stops the same dialog from opening twice, and any
                        // exception from show is caught and ignored.
                        try {
                            if (!dialog.isShowing) {
                                dialog.show()
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // isFollowing is read again after the branch above, so the event is logged
                    // only for authors whose flag is still false at this point.
                    if (this@PersonalDetailWithoutCommunityActivity.userType == 2 && !this@PersonalDetailWithoutCommunityActivity.isFollowing) {
                        SideWalkLog.onEvent(
                            EventLog(
                                1,
                                "2.6.1",
                                this@PersonalDetailWithoutCommunityActivity.pageName,
                                this@PersonalDetailWithoutCommunityActivity.pageSource
                            )
                        )
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun initObserver() {
        // NewInstanceFactory builds PersonalViewModel with no arguments, scoped to this activity,
        // while the UserViewModel below comes from AppViewModelStoreOwner.owner instead.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(PersonalViewModel::class.java)
        viewModel?.userLiveData?.observe(
            this@PersonalDetailWithoutCommunityActivity,
            UserDataObserver(this, 23)
        )
        this@PersonalDetailWithoutCommunityActivity.viewModel?.followLiveData?.observe(
            this@PersonalDetailWithoutCommunityActivity,
            FollowResultObserver(this, 26)
        )

        ViewModelProvider(
            AppViewModelStoreOwner.owner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )
            .get(UserViewModel::class.java)
            .let { userViewModel ->
                userViewModel.loginState.observe(
                    this@PersonalDetailWithoutCommunityActivity,
                    LoginStateObserver(this, 23)
                )
                userViewModel.userIdLiveData.observe(
                    this@PersonalDetailWithoutCommunityActivity,
                    UserIdObserver(
                        this@PersonalDetailWithoutCommunityActivity,
                        29
                    )
                )
                userViewModel.logoutLiveData.observe(
                    this@PersonalDetailWithoutCommunityActivity,
                    LogoutObserver(
                        this@PersonalDetailWithoutCommunityActivity,
                        29
                    )
                )
            }
        // Registration lets subscribeChanged receive UserSubscribeEvent; unregisterEvents undoes
        // it.
        EventBus.register(this)
    }

    override fun unregisterEvents() {
        EventBus.unregister(this@PersonalDetailWithoutCommunityActivity)
    }

    override fun initLog() {
    }

    /**
     * The header is hidden first and the reload then uses the current userId and userType.
     */
    override fun refreshData() {
        headerBinding?.root?.visibility = View.GONE
        viewModel?.loadData(userId, userType)
    }

    override fun initView(savedInstanceState: Bundle?) {
        userId = intent.getStringExtra("user_id") ?: ""
        userType = intent.getIntExtra("user_type", 1)

        // Saved state wins over the intent: with intent id "42" and saved id "7", userId ends as
        // "7"; with no saved bundle, the intent values stay.
        userId = savedInstanceState?.getString("user_id", userId) ?: userId
        userType = savedInstanceState?.getInt("user_type", userType) ?: userType

        // A blank id or the literal "0" counts as no user; the page shows a toast picked by type
        // and then finishes, and return skips the pager setup.
        if (userId.isBlank() || userId == "0") {
            if (userType == 2)
                ToastUtil.show(R.string.author_not_found_tip)
            else
                ToastUtil.show(R.string.user_not_found_tip)
            finish()
            return
        }
        isSelf =
            userId == ViewModelProvider(
                AppViewModelStoreOwner.owner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            ).get(
                UserViewModel::class.java
            ).userId

        // Linking the TabLayout before the adapter is set lets the tabs be built from the adapter
        // at the next step, so getTabAt(0) further down finds a tab.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.setUnboundedRipple(true)

        // The adapter has exactly one page, so offscreenPageLimit 1 keeps nothing extra.
        pagerAdapter = PersonalPagerAdapter(supportFragmentManager, userId)
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = pagerAdapter

        // Tab 0 gets an inflated custom view titled with the post string and its own long-click
        // listener.
        val custom = View.inflate(this, R.layout.item_view_personal_tab, null)
        custom.findViewById<TextView>(R.id.title).setText(R.string.post)
        binding.tabLayout.getTabAt(0)?.setCustomView(custom)
        binding.tabLayout.getTabAt(0)?.view?.isLongClickable = false
        binding.tabLayout.getTabAt(0)?.view?.setOnLongClickListener(TabLongClickListener.instance)
    }

    override fun setListeners() {
        binding.appBar.addOnOffsetChangedListener(
            AppBarOffsetListener(
                this@PersonalDetailWithoutCommunityActivity
            )
        )

        // Toolbar menu clicks go to MenuItemClickListener, built with this activity.
        toolbar?.setOnMenuItemClickListener(
            MenuItemClickListener(
                this@PersonalDetailWithoutCommunityActivity,
                13
            )
        )

        // Both count links need a login and open the same follow-list screen for this profile; the
        // follow extra is true here and false for llFollowing.
        ClickHelper.bindClick(binding.llFollowers) {
            if (!ViewModelProvider(
                    AppViewModelStoreOwner.owner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                ).get(UserViewModel::class.java).isLogin()
            ) {
                LoginActivity.start(this@PersonalDetailWithoutCommunityActivity)
                return@bindClick
            }
            ClickHelper.startActivity(
                this@PersonalDetailWithoutCommunityActivity,
                Intent(
                    this@PersonalDetailWithoutCommunityActivity,
                    PersonalFollowDetailActivity::class.java
                )
                    .putExtra("user_id", this@PersonalDetailWithoutCommunityActivity.userId)
                    .putExtra("user_name", this@PersonalDetailWithoutCommunityActivity.userName)
                    .putExtra("follow", true)
            )
        }
        ClickHelper.bindClick(binding.llFollowing) {
            if (!ViewModelProvider(
                    AppViewModelStoreOwner.owner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                ).get(UserViewModel::class.java).isLogin()
            ) {
                LoginActivity.start(this@PersonalDetailWithoutCommunityActivity)
                return@bindClick
            }
            ClickHelper.startActivity(
                this@PersonalDetailWithoutCommunityActivity,
                Intent(
                    this@PersonalDetailWithoutCommunityActivity,
                    PersonalFollowDetailActivity::class.java
                )
                    .putExtra("user_id", this@PersonalDetailWithoutCommunityActivity.userId)
                    .putExtra("user_name", this@PersonalDetailWithoutCommunityActivity.userName)
                    .putExtra("follow", false)
            )
        }
        // The text and icon edit controls both open account editing, and only on the user's own
        // profile.
        ClickHelper.bindClick(binding.tvEdit) {
            if (isSelf) {
                ClickHelper.startActivity(
                    this@PersonalDetailWithoutCommunityActivity,
                    Intent(
                        this@PersonalDetailWithoutCommunityActivity,
                        AccountEditActivity::class.java
                    )
                )
            }
        }
        ClickHelper.bindClick(binding.ivEdit) {
            if (isSelf) {
                ClickHelper.startActivity(
                    this@PersonalDetailWithoutCommunityActivity,
                    Intent(
                        this@PersonalDetailWithoutCommunityActivity,
                        AccountEditActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Finds the tv_report text inside the report item's action view; if the menu is not inflated
     * yet, each safe call stops and nothing changes.
     */
    fun updateFollowState() {
        val menu = toolbar?.menu?.findItem(R.id.report)?.actionView
            ?.findViewById<TextView>(R.id.tv_report)
        // The selected state and the text both follow isFollowing, so the two always change
        // together.
        menu?.isSelected = this@PersonalDetailWithoutCommunityActivity.isFollowing
        if (this@PersonalDetailWithoutCommunityActivity.isFollowing) {
            menu?.setText(R.string.following)
        } else {
            menu?.setText(R.string.follow)
        }
    }

    /**
     * Back just finishes the activity.
     */
    override fun onBack() {
        finish()
    }

    // Reloads the page when the shown user is the logged-in user
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: UserSubscribeEvent) {
        // Events can arrive after destruction, and the isDestroy check skips the reload then.
        if (isDestroy) return
        if (userId == ViewModelProvider(
                AppViewModelStoreOwner.owner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            ).get(UserViewModel::class.java).userId
        )
            viewModel?.loadData(userId, userType)
    }

    /**
     * Assigned in initView; stays null if initView finished early on a bad id.
     */
    var pagerAdapter: PersonalPagerAdapter? = null
    var workAdapter: PersonalWorkAdapter? = null

    /**
     * Has one page whatever the position: a PersonalFavoriteFragment built for the given userId.
     */
    class PersonalPagerAdapter(fm: FragmentManager, val userId: String) : f0_2(fm) {

        override fun a(position: Int): Fragment {
            return PersonalFavoriteFragment.newInstance(userId)
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }

        override fun getCount(): Int {
            return 1
        }

        // Always recreate pages when the data set changes
        override fun getItemPosition(`object`: Any): Int {
            return -2
        }
    }
}
