/*
 * Shows one user's profile page: a header with name, avatar, VIP frame, role badges, description
 * and follow counts, a horizontal list of works, and a one-tab pager with the user's favorites.
 * restoreInstanceSate picks the user id and type from saved state or the intent, finishes on a
 * blank id, and builds the pager. initData wires the page's own PersonalDetailViewModel and the
 * app-wide UserViewModel, whose login change triggers loading. A successful load goes to
 * updateData and a failure goes to showErrorView. Follow counts and the follow state are kept
 * locally and adjusted by follow events, not refetched. The EventBus registration made in initData
 * is released in destroy.
 */
package com.elnonix.manga.activities.personal

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.util.ImageLoader
import unnamed.ActivityNavigator
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.profile.personal.PersonalDetailViewModel
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.libbase.model.ModelPersonalUser
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import ab.NumberFormatter
import abtest.AbTestGroup
import com.elnonix.manga.R
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.SubscribeEvent
import com.elnonix.manga.model.personal.ModelPersonal
import com.elnonix.manga.profile.personal.PersonalWorkAdapter
import report.ReportHelper
import dialog.ReportChoiceListener
import com.google.android.material.appbar.AppBarLayout
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.profile.setting.AccountEditActivity
import com.elnonix.manga.databinding.ActivityPersonalDetailWithoutCommunityBinding
import com.elnonix.manga.profile.personal.PersonalFavoriteFragment
import com.elnonix.manga.profile.personal.PersonalFollowDetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.beldelio.eventlog.SideWalkLog

class PersonalDetailWithoutCommunityActivity : BaseActivity<ActivityPersonalDetailWithoutCommunityBinding>(ActivityPersonalDetailWithoutCommunityBinding::inflate) {

    companion object

    /**
     * Id of the profile owner. A blank value makes the page finish before any setup, and it is
     * compared with the logged-in id to decide isUserSelf and how events apply.
     */
    private var userId = ""
    private var userName = ""
    /**
     * Comes from profile.isLike on each load and from follow events. It decides the follow
     * button's text and whether a tap follows directly or asks before unfollowing.
     */
    private var isFollowing = false
    /**
     * These counts are copied from the last load and then moved by one per follow event, clamped
     * so they never go below zero.
     */
    private var followerCount = 0L
    private var followingCount = 0L
    /**
     * Set from the loaded profile, or from AppConfig when the user info of the logged-in user
     * arrives.
     */
    private var isPrivacy = false
    private var isPrivacyLike = false
    private var isUserSelf = false
    /**
     * Defaults to 1 when the intent has no extra. It is passed to every loadData call; type 2
     * changes the blank-id toast and enables the follow log event.
     */
    private var userType = 0

    /**
     * Created in initData. Null-safe calls made before that point do nothing.
     */
    private var vm: PersonalDetailViewModel? = null
    private var ivEditRemind: View? = null
    private var mWorks: PersonalWorkAdapter? = null
    /**
     * Inflated from the ViewStub on the first error only, because a ViewStub inflates once. It is
     * hidden again after a successful load or a network restore.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    private var adapter: PersonalPagerAdapter? = null

    override fun initCustom() {}

    override fun supportToolBar() = true

    /**
     * Hides any error view and reloads the same user and type.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        vm?.loadData(userType, userId)
    }

    /**
     * Saves the id and type so a recreated activity prefers them over the intent extras.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("user_id", userId)
        outState.putInt("user_type", userType)
        super.onSaveInstanceState(outState)
    }

    /**
     * Intent values are read first and bundle values override them. For example, intent "a" with a
     * saved "b" gives "b". A null bundle keeps the intent values.
     */
    override fun restoreInstanceSate(bundle: Bundle?) {
        super.restoreInstanceSate(bundle)
        userId = intent.getStringExtra("user_id") ?: ""
        userType = intent.getIntExtra("user_type", 1)
        userId = bundle?.getString("user_id", userId) ?: userId
        userType = bundle?.getInt("user_type", userType) ?: userType
        // A blank id shows a type-specific toast and finishes. The early return skips pager setup.
        if (userId.isBlank() || userId == "") {
            if (userType == 2) {
                ToastUtils.showToast(R.string.personal_author_construction)
            } else {
                ToastUtils.showToast(R.string.personal_anonymous_tips)
            }
            finish()
            return
        }
        // Computed once here, by comparing with the logged-in id from the app-scoped
        // UserViewModel.
        isUserSelf = userId == ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].getUserIdIfLoggedIn()

        // setupWithViewPager builds tabs from the adapter, so tab 0 exists only after the adapter
        // is assigned below. That is why the custom tab view is set afterwards.
        binding.tlPersonalTab.setupWithViewPager(binding.vpPersonal)
        binding.tlPersonalTab.setUnboundedRipple(true)
        adapter = PersonalPagerAdapter(supportFragmentManager, userId)
        binding.vpPersonal.offscreenPageLimit = 1
        binding.vpPersonal.adapter = adapter

        val layout = View.inflate(this, R.layout.tab_personal, null)
        layout.findViewById<TextView>(R.id.tv_tab)?.setText(R.string.personal_favorite)
        binding.tlPersonalTab.getTabAt(0)?.customView = layout
        // The flag and the consuming listener together stop long presses on the single tab.
        binding.tlPersonalTab.getTabAt(0)?.view?.isLongClickable = false
        binding.tlPersonalTab.getTabAt(0)?.view?.setOnLongClickListener {
            true
        }
    }

    override fun initData() {
        vm = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[PersonalDetailViewModel::class.java]

        // Code 1000 with a ModelPersonal payload fills the page and logs a view event; any other
        // payload type is ignored. 1101 closes the page, 1302 closes and toasts, and any other
        // code shows the error view with a toast.
        vm?.result?.observe(this) {
            if (it.code == 1000) {
                val data = it.payload as? ModelPersonal
                if (data != null) {
                    updateData(data)
                    EventLog(
                        2,
                        "2.6",
                        preMdl,
                        preMdlID
                    ).apply {
                        SideWalkLog.logEvent(this)
                    }
                }
            } else {
                when (it.code) {
                    1101 -> closeActivity()
                    1302 -> {
                        closeActivity()
                        ToastUtils.showMessage(it.message)
                    }
                    else -> {
                        showErrorView(it.code, it.message, it.retryable)
                        ToastUtils.showMessage(it.message)
                    }
                }
            }
        }
        // Hides the progress started by follow(). A success toast appears only for type 1;
        // follow() sends 1 when following and the dialog sends 0 when unfollowing. 1101 closes the
        // page and other codes toast the message.
        vm?.followResult?.observe(this) {
            hideProgress()
            when (it.code) {
                1000 -> {
                    if (it.type == 1) {
                        ToastUtils.showToast(R.string.personal_follow_success)
                    }
                }
                1101 -> closeActivity()
                else -> {
                    ToastUtils.showMessage(it.msg)
                }
            }
        }

        // This UserViewModel is scoped to the app's store, so login and user state are shared with
        // other screens.
        ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].run {
            // Any login change reloads the profile. If loggedIn already holds a value, LiveData
            // delivers it once the activity starts, so this also acts as the first load.
            loggedIn.observe(this@PersonalDetailWithoutCommunityActivity) {
                if (this@PersonalDetailWithoutCommunityActivity.userId.isNotBlank()) {
                    vm?.loadData(userType, this@PersonalDetailWithoutCommunityActivity.userId)
                }
            }
            // Applies only when the page shows the logged-in user. The header is then filled from
            // the local user info and AppConfig instead of the server profile.
            userInfo.observe(this@PersonalDetailWithoutCommunityActivity) {
                if (!this@PersonalDetailWithoutCommunityActivity.userId.isBlank() && this@PersonalDetailWithoutCommunityActivity.userId == getUserIdIfLoggedIn()) {
                    binding.ivVipFrame.setImageResource(VipFrameAdapter.getFrameDrawable(it.level))
                    binding.tvDescription.text = AppConfig.description
                    isPrivacy = AppConfig.privacy
                    isPrivacyLike = AppConfig.privacy_like

                    userName = it.nickName ?: ""
                    toolbar?.title = userName
                    binding.tvName.text = userName
                    // avatar size is 72dp in pixels
                    ImageLoader.loadImage(
                        binding.ivAvatar,
                        it.avatar,
                        (resources.displayMetrics.density * 72.0f + 0.5f).toInt(),
                        1f,
                        true
                    )
                    initFollowUI()

                    // Roles 1 and 2 add an end drawable and role 3 clears it. Any other role
                    // leaves the previous drawable in place.
                    when (it.role) {
                        1 -> {
                            binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_personal_role1, 0)
                        }
                        2 -> {
                            binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_personal_role2, 0)
                        }
                        3 -> {
                            binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    }
                }
            }
            // Null follow events are ignored.
            userFollow.observe(this@PersonalDetailWithoutCommunityActivity) {
                it?.let { followChanged(it) }
            }
        }

        // Needed for subscribeChanged, and unregistered in destroy.
        EventBusHelper.register(this)
    }

    /**
     * On your own page, a follow made anywhere changes the following count, where follow adds one
     * and unfollow subtracts one. On another user's page, only events targeting that user change
     * isFollowing and the follower count: 0 followers plus an unfollow gives -1, which is clamped
     * to 0. All other events are ignored.
     */
    private fun followChanged(t: UserViewModel.FollowEvent) {
        if (isDestroy) return
        if (userId == ViewModelProvider(
                AppContext.appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java].getUserIdIfLoggedIn()
        ) {
            if (t.follow) {
                followingCount++
            } else {
                followingCount--
            }
            if (followingCount < 0) {
                followingCount = 0
            }
            binding.tvFollowing.text = NumberFormatter.formatCount(followingCount)
        } else if (userId == t.userId) {
            isFollowing = t.follow
            if (isFollowing) {
                followerCount++
            } else {
                followerCount--
            }
            if (followerCount < 0) {
                followerCount = 0
            }
            binding.tvFollowers.text = NumberFormatter.formatCount(followerCount)
            initFollowUI()
        }
    }

    /**
     * Anonymous users are sent to login. Otherwise the current state is toggled. The log check
     * reads isFollowing after follow(), which does not change it synchronously, so it logs a
     * follow attempt on an author-type page.
     */
    private fun turn2Follow() {
        val vm = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        if (!vm.isLogin()) {
            LoginActivity.start(this)
            return
        }
        follow(userId, userName, !isFollowing)
        if (userType == 2 && !isFollowing) {
            EventLog(
                1,
                "2.6.1",
                preMdl,
                preMdlID
            ).apply {
                SideWalkLog.logEvent(this)
            }
        }
    }

    /**
     * Updates the follow button's selected state and text. It does nothing while the toolbar menu
     * is not yet inflated.
     */
    private fun initFollowUI() {
        toolbar?.menu?.findItem(R.id.menu_follow)?.actionView
            ?.findViewById<TextView?>(R.id.tv_follow)?.isSelected = isFollowing
        if (isFollowing) {
            toolbar?.menu?.findItem(R.id.menu_follow)?.actionView
                ?.findViewById<TextView?>(R.id.tv_follow)?.setText(R.string.personal_bt_following)
        } else {
            toolbar?.menu?.findItem(R.id.menu_follow)?.actionView
                ?.findViewById<TextView?>(R.id.tv_follow)?.setText(R.string.personal_bt_follow)
        }
    }

    /**
     * Following sends the request at once with a progress indicator. Unfollowing first asks in a
     * dialog, and sends only on confirm.
     */
    private fun follow(userId: String, userName: String, follow: Boolean) {
        if (follow) {
            showProgress()
            vm?.changeFollower(userId, 1)
        } else {
            showFollowDialog(userName)
        }
    }


    private fun closeActivity() {
        back()
    }

    /**
     * The follow item uses an action view, so its clicks come from this listener and not from the
     * toolbar's menu item listener.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            menuInflater.inflate(R.menu.menu_personal_without_community, menu)
            val follow = menu.findItem(R.id.menu_follow)
            follow?.actionView?.setOnClickListener(ClickListenerWrapper<View> {
                turn2Follow()
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun setListener() {
        super.setListener()
        // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed. The title
        // fades in over the second half and the header fades out over the first two thirds. With
        // range 300: at -225 the title alpha is (225-150)/150=0.5, giving 127; at -100 the header
        // is (200-100)/200=0.5; beyond -200 the header is 0.
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            val alpha = (abs(verticalOffset) - layout.totalScrollRange / 2) * 1.0f / (layout.totalScrollRange / 2)
            val alphaHeader = (layout.totalScrollRange * 2 / 3 - abs(verticalOffset)) * 1.0f / (layout.totalScrollRange * 2 / 3)
            if (abs(verticalOffset) > layout.totalScrollRange / 2) {
                val color = Color.argb((alpha * 255).toInt().coerceIn(0, 255), Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE))
                toolbar?.setTitleTextColor(color)
            } else {
                toolbar?.setTitleTextColor(Color.TRANSPARENT)
            }
            if (abs(verticalOffset) <= layout.totalScrollRange * 2 / 3) {
                binding.rlHeader.alpha = alphaHeader
            } else {
                binding.rlHeader.alpha = 0f
            }
        })

        // Edit opens the account editor and report goes through report(). Returning false leaves
        // the click unconsumed.
        toolbar?.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_edit -> {
                    ActivityNavigator.startActivity(this@PersonalDetailWithoutCommunityActivity, Intent(this@PersonalDetailWithoutCommunityActivity, AccountEditActivity::class.java))
                }
                R.id.menu_report -> {
                    report()
                }
            }
            false
        }
        binding.llFollowing.setOnClickListener(ClickListenerWrapper<LinearLayout> {
            clickFollowing()
        })
        binding.llFollower.setOnClickListener(ClickListenerWrapper<LinearLayout> {
            clickFollowers()
        })
        // The description and the VIP frame open the editor only on your own page.
        binding.tvDescription.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            if (isUserSelf) {
                ActivityNavigator.startActivity(this@PersonalDetailWithoutCommunityActivity, Intent(this@PersonalDetailWithoutCommunityActivity, AccountEditActivity::class.java))
            }
        })
        binding.ivVipFrame.setOnClickListener(ClickListenerWrapper<ImageView> {
            if (isUserSelf) {
                ActivityNavigator.startActivity(this@PersonalDetailWithoutCommunityActivity, Intent(this@PersonalDetailWithoutCommunityActivity, AccountEditActivity::class.java))
            }
        })
    }

    /**
     * Requires login. The "follow" extra is true here to open the following list, and
     * clickFollowers passes false for the followers list.
     */
    private fun clickFollowing() {
        val vm = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        if (!vm.isLogin()) {
            LoginActivity.start(this)
            return
        }

        ActivityNavigator.startActivity(
            this, Intent(this, PersonalFollowDetailActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("user_name", userName)
                .putExtra("follow", true)
        )
    }

    private fun clickFollowers() {
        val vm = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        if (!vm.isLogin()) {
            LoginActivity.start(this)
            return
        }

        ActivityNavigator.startActivity(
            this, Intent(this, PersonalFollowDetailActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("user_name", userName)
                .putExtra("follow", false)
        )
    }

    /**
     * Just finishes; closeActivity routes here for the 1101 and 1302 results.
     */
    override fun back() {
        finish()
    }

    override fun destroy() {
        EventBusHelper.unregister(this)
    }

    /**
     * Hides the progress and error views and shows the content first. If data.user is null it
     * returns right away, so the content stays visible with its previous values.
     */
    private fun updateData(data: ModelPersonal) {
        hideProgress()
        errorBinding?.root?.visibility = View.GONE
        binding.clPersonal.visibility = View.VISIBLE
        binding.ivBg.visibility = View.VISIBLE

        val profile = data.user ?: return

        userName = profile.nickName ?: ""
        binding.ivVipFrame.setImageResource(VipFrameAdapter.getFrameDrawable(profile.vipLevel))
        toolbar?.title = userName
        binding.tvName.text = userName
        // An empty description shows a different placeholder on your own page than on others.
        if (profile.describe.isNullOrEmpty()) {
            binding.tvDescription.text = getString(if (isUserSelf) R.string.personal_describe_empty_self else R.string.personal_describe_empty)
        } else {
            binding.tvDescription.text = profile.describe
        }

        setUserType(profile)

        val ivAvatar = binding.ivAvatar
        // avatar size is 72dp in pixels
        ImageLoader.loadImage(
            ivAvatar,
            profile.cover,
            (resources.displayMetrics.density * 72.0f + 0.5f).toInt(),
            1f,
            true
        )

        binding.tvFollowing.text = NumberFormatter.formatCount(profile.following)
        binding.tvFollowers.text = NumberFormatter.formatCount(profile.followers)

        // These values become the base for later follow-event adjustments in followChanged.
        followerCount = profile.followers
        followingCount = profile.following
        isPrivacy = profile.privacy
        isPrivacyLike = profile.privacyLike

        when (profile.role) {
            1 -> {
                binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_personal_role1, 0)
            }
            2 -> {
                binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_personal_role2, 0)
            }
            3 -> {
                binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        // The toolbar's follow button picks up this value only through initFollowUI in the
        // non-self branch below.
        isFollowing = profile.isLike

        // The adapter and horizontal layout manager are created once and reused. On each load the
        // click listener is reassigned and the list is replaced as a whole.
        if (!data.works.isNullOrEmpty()) {
            binding.clWorks.visibility = View.VISIBLE
            if (mWorks == null) {
                mWorks = PersonalWorkAdapter(this)
                val layoutManager = LinearLayoutManager(this)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                binding.rvWorks.layoutManager = layoutManager
                binding.rvWorks.adapter = mWorks
            }
            mWorks?.apply {
                listener = (object : PersonalWorkAdapter.Callback {
                    override fun onItemClick(item: com.elnonix.manga.model.personal.ModelWorks) {
                        val aid = item.mangaId
                        // A null mangaId is passed as an empty string.
                        DetailActivity.start(this@PersonalDetailWithoutCommunityActivity, aid ?: "")
                    }
                })
            }
            mWorks?.works?.apply { clear(); addAll(data.works) }; mWorks?.notifyDataSetChanged()
            binding.tvWorks.text = getString(R.string.personal_works, data.works.size)
        } else {
            binding.clWorks.visibility = View.GONE
        }

        if (!isUserSelf) {
            // Finds the favorites fragment by the tag built from the pager id and item id 0. If
            // that fragment does not exist yet, the privacy flag is not passed to it.
            val fragment0 = supportFragmentManager.findFragmentByTag(NumberFormatter.makeFragmentName(binding.vpPersonal.id, 0L)) as? PersonalFavoriteFragment
            fragment0?.setPrivacy(profile.privacy)
        }

        // Your own page shows edit only. Other pages show follow and report; follow is refreshed
        // only when the menu is already inflated.
        if (isUserSelf) {
            toolbar?.menu?.findItem(R.id.menu_edit)?.isVisible = true
            toolbar?.menu?.findItem(R.id.menu_follow)?.isVisible = false
            toolbar?.menu?.findItem(R.id.menu_report)?.isVisible = false
        } else {
            toolbar?.menu?.findItem(R.id.menu_edit)?.isVisible = false
            if (toolbar?.menu?.findItem(R.id.menu_follow) != null) {
                toolbar?.menu?.findItem(R.id.menu_follow)?.isVisible = true
                initFollowUI()
            }
            toolbar?.menu?.findItem(R.id.menu_report)?.isVisible = true
        }
    }


    /**
     * Types 2 and 3 show their badge and any other type hides it. The plus badge shows when
     * plusIdentity is above zero.
     */
    private fun setUserType(profile: ModelPersonalUser) {
        when (profile.type) {
            2 -> {
                binding.ivRole.visibility = View.VISIBLE
                binding.ivRole.setImageResource(R.drawable.ic_personal_type2)
            }
            3 -> {
                binding.ivRole.visibility = View.VISIBLE
                binding.ivRole.setImageResource(R.drawable.ic_personal_type3)
            }
            else -> binding.ivRole.visibility = View.GONE
        }
        binding.ivPlus.visibility = if (profile.plusIdentity > 0) View.VISIBLE else View.GONE
    }

    /**
     * Runs on the main thread. It is ignored after destroy, and reloads only when the page shows
     * the logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: SubscribeEvent) {
        if (isDestroy) {
            return
        }
        if (userId == ViewModelProvider(
                AppContext.appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java].getUserIdIfLoggedIn()
        ) {
            vm?.loadData(userType, userId)
        }
    }

    /**
     * Because && binds tighter than ||, the reminder hides when edit_nickname is set, or when the
     * first-show flag is non-zero and the birthday is above the constant. Otherwise it shows, and
     * a null ivEditRemind has no effect.
     */
    private fun showEditRemind() {
        if (!isUserSelf) {
            return
        }
        if (AppConfig.isFirstShowEditRemind != 0 && AppConfig.birthday > -2209104343000L || AppConfig.edit_nickname) {
            ivEditRemind?.visibility = View.GONE
        } else {
            ivEditRemind?.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the content and background. The first call inflates the stub and passes false as the
     * last argument to showError; later calls reuse the binding and pass true.
     */
    private fun showErrorView(code: Int, msg: String?, avoid: Boolean) {
        hideProgress()
        binding.clPersonal.visibility = View.GONE
        binding.ivBg.visibility = View.GONE
        if (errorBinding == null) {
            errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            errorBinding?.root?.setBackgroundResource(android.R.color.white)
            ErrorViewHelper.showError(this, errorBinding, code, msg, avoid, false)
        } else {
            ErrorViewHelper.showError(this, errorBinding, code, msg, avoid, true)
        }
    }

    /**
     * A single-page adapter. getItem builds the favorites fragment with a "userId" argument, and
     * it runs only when no fragment with the position's tag exists. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
     */
    class PersonalPagerAdapter(fragmentManager: FragmentManager, val userId: String) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return 1
        }

        override fun destroyItem(container: ViewGroup, i: Int, `object`: Any) {
            super.destroyItem(container, i, `object`)
        }

        override fun getItem(i: Int): Fragment {
            val args = Bundle()
            args.putString("userId", userId)
            return PersonalFavoriteFragment().apply {
                arguments = args
            }
        }

        /**
         * POSITION_NONE marks every page as changed whenever notifyDataSetChanged runs.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    /**
     * Requires login. When the AB test group is enabled, reporting shows an unavailable toast;
     * otherwise the chosen reason is sent with the user's id and name.
     */
    private fun report() {
        val userViewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        if (userViewModel.isLogin()) {
            if (AbTestGroup.isEnabled()) {
                ToastUtils.showToast(R.string.personal_report_unavailable)
            } else {
                ReportHelper.showReportDialog(this, object : ReportChoiceListener {
                    override fun onChoice(content: String) {
                        vm?.reportUser(userId, userName, content)
                    }
                })
            }
        } else {
            LoginActivity.start(this)
        }
    }

    /**
     * Shows an untitled confirmation. Confirm sends changeFollower with 0 and cancel does nothing.
     * The isShowing check avoids a second show, and any exception thrown by show is swallowed.
     */
    private fun showFollowDialog(userName: String){
        val dialog = DialogHelper.createDialog(
            this,
            "",
            getString(R.string.personal_follow_tips, userName),
            getString(android.R.string.ok),
            getString(R.string.cancel),
            object : DialogHelper.DialogCallback {
                override fun confirm() {
                    vm?.changeFollower(userId, 0)
                }

                override fun cancel() {
                }
            },
            true
        )
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }
}
