/*
 * Builds and drives the account and settings tab. `init` sets the top padding, shows or hides the
 * mall entry by region and attaches a `SettingAdapter` list. `afterInit` observes view models from
 * the app-wide store to fill the header, badges and an optional login frame. `setListener` wires
 * every click so that it builds an `EventLog`, starts the target screen and logs the event. List
 * item 5 opens an invite-code dialog whose confirm path runs through `receiveInvite`, then
 * `dismissInviteCode` and `resultInviteCode`. A mall guide popup can be requested before the view
 * exists and is shown later from `afterInit`.
 */
package com.elnonix.manga.fragments.setting

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.constant.AppConfig
import app.client.core.base.frame.FloatFrameData
import ua.GsonHolder
import ma.ApiCallback
import ma.ApiRequest
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.RegionHelper
import unnamed.FontHelper
import app.client.core.base.widget.MallGuidePopup
import unnamed.ToastUtils
import com.elnonix.manga.view.DialogHelper
import com.elnonix.manga.activities.pay.DismissDialogAction
import app.client.core.dialog.HintTextWatcher
import app.client.core.dialog.InviteSubmitAction
import app.client.core.model.InviteCodeResponse
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.activities.InvitationActivity
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.pay.PremiumActivity
import com.elnonix.manga.activities.pay.RechargeActivity
import com.elnonix.manga.activities.pay.RechargeHelperActivity
import com.elnonix.manga.profile.personal.PersonalDetailActivity
import com.elnonix.manga.activities.setting.AccountEditActivity
import com.elnonix.manga.activities.setting.MyCommentsActivity
import com.elnonix.manga.activities.setting.SettingActivity
import com.elnonix.manga.activities.setting.SystemMessageActivity
import com.elnonix.manga.activities.task.DailyTaskActivity
import com.elnonix.manga.databinding.FragmentSettingBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.view.ReceiveCoinsDialog
import com.elnonix.manga.wallet.WalletActivity
import com.dalvano.api.mall.home.MallHomeActivity
import j.e.c.c0.m_2
import com.beldelio.eventlog.SideWalkLog

/**
 * The fragment keeps three pieces of state: the list adapter, the last invite dialog and a pending
 * mall-guide flag. Each of them is read by more than one lifecycle or callback method.
 */
class SettingFragment : BaseFragment<FragmentSettingBinding>() {

    /**
     * Created only in `init` when a context exists. Every later use goes through `?.`, so
     * counters, premium state and the item click listener are skipped while it is still null.
     */
    private var adapter: SettingAdapter? = null
    /**
     * Holds the invite dialog built by the most recent item-5 click, and each click replaces it.
     * `dismissInviteCode` only ever closes the dialog stored here.
     */
    private var inviteDialog: Dialog? = null
    /**
     * Set when `setShowMallGuide` runs before the view is created. `afterInit` reads it, and
     * `showMallGuide` resets it to false as its first step.
     */
    private var isNeedShowMallGuide = false

    /**
     * Does nothing at all when the fragment has no context. In that case padding and region
     * visibility are not applied and `adapter` stays null.
     */
    override fun init() {
        context?.let { context ->
            // top padding is the status bar height, or 24dp when it cannot be resolved
            binding?.vRoot?.apply {
                // The fallback is 24dp rounded to whole pixels. For example, at density 2.75 it is
                // 24 × 2.75 + 0.5 = 66.5, which truncates to 66px.
                val topMargin =
                    (24 * context.resources.displayMetrics.density + 0.5f).toInt()
                val resourceId =
                    context.resources.getIdentifier("status_bar_height", "dimen", "android")
                val statusHeight = if (resourceId > 0) {
                    context.resources.getDimensionPixelSize(resourceId)
                } else {
                    topMargin
                }
                setPadding(0, statusHeight, 0, 0)
            }

            // Both branches set visibility for the mall entry and its divider `vLine2`. As a
            // result, the outcome does not depend on the layout's initial values.
            if (RegionHelper.isLimitedRegion()) {
                binding?.llMall?.visibility = View.GONE
                binding?.vLine2?.visibility = View.GONE
            } else {
                binding?.llMall?.visibility = View.VISIBLE
                binding?.vLine2?.visibility = View.VISIBLE
            }
            // A vertical `LinearLayoutManager` makes the settings rows a single scrolling column.
            val manager = LinearLayoutManager(context)
            manager.orientation = LinearLayoutManager.VERTICAL
            binding?.rvSetting?.layoutManager = manager
            // The adapter is built from the same non-null context used above. `setListener` can
            // attach its item listener only after this has run.
            adapter = SettingAdapter(context)
            binding?.rvSetting?.adapter = adapter
        }
    }

    /**
     * All observers use this fragment as lifecycle owner. Updates therefore arrive only while it
     * is active, and each subscription ends with the fragment's lifecycle.
     */
    override fun afterInit() {
        super.afterInit()

        // The store is `AppContext.appViewModelStore` with an `AndroidViewModelFactory` for
        // `BaseApp.instance`. Every `get` on it returns the instance held in that app-level store
        // rather than one owned by this fragment.
        val appProvider = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )
        val userViewModel =
            appProvider.get(UserViewModel::class.java).apply {
                // Login state decides whether the login button or the edit arrow is shown, through
                // `updateLoginStatus`.
                this.loginStatus.observe(this@SettingFragment) {
                    updateLoginStatus(it)
                }
                this.userInfo.observe(this@SettingFragment) { user ->
                    val size =
                        (BaseApp.instance.resources.displayMetrics.density * 60 + 0.5f).toInt()
                    m_2.G1(
                        binding?.ivAvatar,
                        user.avatar,
                        size,
                        size,
                        true
                    )
                    binding?.apply {
                        tvSettingAccountName.text = user.nickName
                        // The value returned by `VipFrameAdapter.VipHeadFrame` for the user's
                        // `vipFrame` is used as a drawable resource id for the frame image.
                        ivVipFrame.setImageResource(
                            VipFrameAdapter.VipHeadFrame(user.vipFrame)
                        )
                    }
                }
                this.userSubInfo.observe(this@SettingFragment) {
                    // In limited regions the plus badge is hidden. Elsewhere it is shown and
                    // selected exactly when `premiumLevel` is above 0.
                    if (RegionHelper.isLimitedRegion()) {
                        binding?.ivPlus?.visibility = View.GONE
                    } else {
                        binding?.ivPlus?.visibility = View.VISIBLE
                        binding?.ivPlus?.isSelected = it.premiumLevel > 0
                    }
                    // The adapter receives the same premium flag (`premiumLevel > 0`) in every
                    // region, even where the badge itself is hidden.
                    adapter?.updateVipJoin(it.premiumLevel > 0)
                }
            }
        val msgViewModel =
            appProvider.get(MsgViewModel::class.java).apply {
                // Each message stream feeds one counter or hint in the adapter. A value that
                // arrives while `adapter` is null is dropped.
                this.msg.observe(this@SettingFragment) {
                    adapter?.updateNewMsgCount(it)
                }
                this.feedback.observe(this@SettingFragment) {
                    adapter?.updateNewFeedbackCount(it)
                }
                this.reply.observe(this@SettingFragment) {
                    adapter?.updateNewCommentsReplyCount(it)
                }
                this.bbsComment.observe(this@SettingFragment) {
                    adapter?.updateCommunityCount(it)
                }
                this.task.observe(this@SettingFragment) {
                    adapter?.updateTaskCount(it)
                }
                this.invite.observe(this@SettingFragment) {
                    // The invite stream updates the adapter's invite entry hint.
                    // `resultInviteCode` writes an empty code back into this same view model after
                    // each handled response.
                    adapter?.updateInviteEnterHint(it)
                }
                this.settingPremiumTip.observe(this@SettingFragment) {
                    adapter?.updatePremiumTips(it)
                }
                // The "new" label is visible when `isMallGuideNew` is false and hidden when it is
                // true. In limited regions the label is not touched at all.
                this.isMallGuideNew.observe(this@SettingFragment) {
                    if (!RegionHelper.isLimitedRegion()) {
                        binding?.tvMallNew?.visibility = if (it) View.GONE else View.VISIBLE
                    }
                }
            }
        appProvider.get(WalletViewModel::class.java).apply {
            // The wallet "new" label follows `needShowResupplyTip` directly: true shows it and
            // false hides it.
            this.needShowResupplyTip.observe(this@SettingFragment) {
                binding?.tvWalletNew?.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        appProvider.get(NewDeviceViewModel::class.java).apply {
            // Each float frame value goes to `showFrame`. That method decides whether the header
            // shows user info or the frame panel.
            this.floatFrame.observe(this@SettingFragment) {
                showFrame(it)
            }
        }

        // A page event is logged every time `afterInit` runs.
        EventLog(2, "2.4").apply {
            SideWalkLog.logEvent(this)
        }

        // This completes a guide request that `setShowMallGuide` deferred because the view did not
        // exist yet. The popup is anchored below `vLine`.
        if (isNeedShowMallGuide) {
            showMallGuide(binding?.vLine)
        }
    }

    /**
     * Runs the base scroll first, then jumps the list to position 0. `scrollToPosition` moves
     * there without animating.
     */
    override fun scrollToTopReal() {
        super.scrollToTopReal()
        binding?.rvSetting?.scrollToPosition(0)
    }

    /**
     * Each handler creates an `EventLog`, starts a screen passing `mdl` and `et`, and then logs
     * the event. All handlers are wrapped in `ClickListenerWrapper`.
     */
    override fun setListener() {
        binding?.apply {
            // The account name, edit icon and VIP frame all open the account editor with the same
            // event id. Changing one of them without the others makes the three entry points
            // diverge.
            tvSettingAccountName.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                context?.let { context ->
                    EventLog(1, "2.4.2").apply {
                        // The `context?.let` guard means a click after the fragment has lost its
                        // context starts nothing and logs nothing.
                        AccountEditActivity.start(context, mdl, et)
                        SideWalkLog.logEvent(this)
                    }
                }
            })
            ivEdit.setOnClickListener(ClickListenerWrapper<ImageView> {
                context?.let { context ->
                    EventLog(1, "2.4.2").apply {
                        AccountEditActivity.start(context, mdl, et)
                        SideWalkLog.logEvent(this)
                    }
                }
            })
            ivVipFrame.setOnClickListener(ClickListenerWrapper<ImageView> {
                context?.let { context ->
                    EventLog(1, "2.4.2").apply {
                        AccountEditActivity.start(context, mdl, et)
                        SideWalkLog.logEvent(this)
                    }
                }
            })
            // The login button takes its context from the clicked view instead of the fragment, so
            // it needs no null check.
            tvSettingLogin.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                EventLog(1, "2.4.1").apply {
                    LoginActivity.start(
                        it.context,
                        mdl = mdl,
                        et = et
                    )
                    SideWalkLog.logEvent(this)
                }
            })
            clUserInfo.setOnClickListener(ClickListenerWrapper<ConstraintLayout> {
                context?.let { context ->
                    EventLog(1, "2.4.1").apply {
                        val userViewModel =
                            ViewModelProvider(
                                AppContext.appViewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            ).get(UserViewModel::class.java)
                        // The view model is fetched again at click time, so the current login
                        // state decides the target. Logged-in users get their own detail page,
                        // everyone else the login screen.
                        if (userViewModel.isLogin()) {
                            PersonalDetailActivity.launch(
                                context,
                                userViewModel.getLocalUid(),
                                AppConfig.userType, mdl, et
                            )
                        } else {
                            LoginActivity.start(
                                context,
                                mdl = mdl,
                                et = et
                            )
                        }
                        SideWalkLog.logEvent(this)
                    }
                }
            })
        }
        // The `when` below maps the index from `SettingAdapter`'s callback to a screen. Any index
        // outside 0 to 8 does nothing, so reordering adapter rows needs a matching change here.
        adapter?.setOnItemClickListener(object : SettingAdapter.OnSettingClickListener {
            override fun onItemClick(index: Int) {
                context?.let { context ->
                    when (index) {
                        0 -> {
                            EventLog(1, "2.4.5").apply {
                                PremiumActivity.start(
                                    context,
                                    1,
                                    mdl,
                                    et
                                )
                                SideWalkLog.logEvent(this)
                            }
                        }
                        1 -> {
                            // This event's extra carries the current task status read from
                            // `BaseApp` at click time.
                            EventLog(
                                1,
                                "2.4.6",
                                extra = "p352=${BaseApp.instance.getTaskStatus()}"
                            ).apply {
                                DailyTaskActivity.start(
                                    context,
                                    1,
                                    mdl,
                                    et
                                )
                                SideWalkLog.logEvent(this)
                            }
                        }
                        2 -> {
                            EventLog(1, "2.4.7").apply {
                                SystemMessageActivity.start(
                                    context,
                                    mdl,
                                    et
                                )
                                SideWalkLog.logEvent(this)
                            }
                        }
                        3 -> {
                            EventLog(1, "2.4.8").apply {
                                MyCommentsActivity.start(
                                    context,
                                    mdl,
                                    et
                                )
                                SideWalkLog.logEvent(this)
                            }
                        }
                        4 -> {
                            EventLog(1, "2.4.9").apply {
                                InvitationActivity.start(
                                    context,
                                    3,
                                    mdl,
                                    et
                                )
                                SideWalkLog.logEvent(this)
                            }
                        }
                        5 -> {
                            // The stored invite code pre-fills the input, and the stored recharge
                            // balance decides the max-coins line. Both are read fresh on every
                            // click.
                            val inviteCode = AppConfig.inviteCode
                            val rechargeBalance = AccountSettings.rechargeBalance
                            // Confirming shows progress and sends the code. The progress is hidden
                            // when receiveInvite's request succeeds or fails.
                            val inviteListener = object : DialogHelper.OnInviteCodeListener {
                                override fun onConfirm(code: String) {
                                    showProgress()
                                    receiveInvite(code)
                                }
                            }
                            // A new view and dialog are inflated on every click. Only the newest
                            // one is kept in `inviteDialog`.
                            val normalView =
                                View.inflate(context, R.layout.dialog_invite_code, null)
                            val tvMaxCoins: TextView =
                                normalView.findViewById(R.id.tv_max_coins)
                            val tvOk: TextView =
                                normalView.findViewById(R.id.tv_ok)
                            val etInviteCode: EditText =
                                normalView.findViewById(R.id.et_code)
                            val ivClose: ImageView =
                                normalView.findViewById(R.id.iv_close)
                            val tvHint =
                                normalView.findViewById<TextView>(R.id.tv_hint)
                            // The hint watcher is attached before the code is inserted, so it also
                            // sees the pre-filled text.
                            etInviteCode.addTextChangedListener(HintTextWatcher(tvHint))
                            etInviteCode.typeface =
                                FontHelper.fontRegular(5)
                            // Clearing before `append` leaves the field holding exactly the stored
                            // code, even when the view is reused.
                            etInviteCode.text.clear()
                            etInviteCode.append(inviteCode)
                            tvMaxCoins.text = context.getString(
                                R.string.invite_dialog_max,
                                if (rechargeBalance == 0f) {
                                    context.getString(R.string.invite_dialog_max_not_set)
                                } else {
                                    NumberFormatter.formatGoods(
                                        rechargeBalance,
                                        true
                                    )
                                }
                            )

                            // create dialog
                            val dialog = Dialog(context, R.style.ConfirmDialog)
                            // The dialog can be closed by back or by touching outside, as well as
                            // by the close icon.
                            dialog.setCancelable(true)
                            dialog.setCanceledOnTouchOutside(true)

                            // set dialog width
                            val width = (context.getSystemService(
                                Context.WINDOW_SERVICE
                            ) as WindowManager).run {
                                val dm = DisplayMetrics()
                                defaultDisplay.getMetrics(dm)
                                dm.widthPixels -
                                        (32 * context.resources.displayMetrics.density + 0.5f).toInt() * 2
                            }

                            // set dialog content
                            dialog.setContentView(
                                normalView, LinearLayout.LayoutParams(
                                    width,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                            )

                            // set dialog event
                            tvOk.setOnClickListener(
                                ClickListenerWrapper(InviteSubmitAction(etInviteCode, inviteListener))
                            )
                            // The close icon dismisses this particular dialog directly, not
                            // through `inviteDialog`.
                            ivClose.setOnClickListener(
                                ClickListenerWrapper(DismissDialogAction(dialog))
                            )
                            // Storing the dialog lets `receiveInvite`'s callback close it later.
                            // Errors from `show` are swallowed, and the event below is logged
                            // either way.
                            inviteDialog = dialog
                            try {
                                if (inviteDialog?.isShowing == false) {
                                    inviteDialog?.show()
                                }
                            } catch (e: Exception) {
                            }
                            // `p68` is "0" when no invite code is stored and the code itself
                            // otherwise. `p66` is always 0.
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    "2.4.10",
                                    extra = "p66=0|||p68=${if (AppConfig.inviteCode.isEmpty()) "0" else AppConfig.inviteCode}"
                                )
                            )
                        }
                        6 -> {
                            EventLog(1, "2.4.11").apply {
                                RechargeHelperActivity.start(context, mdl = mdl, et = et)
                                SideWalkLog.logEvent(this)
                            }
                        }
                        // Opens a fixed web page in `WebViewActivity` with the same `mdl` and `et`
                        // passing as the other items.
                        7 -> {
                            EventLog(1, "2.4.12").apply {
                                WebViewActivity.start(
                                    context,
                                    "https://h5.reader-site.example/public/app/helper/comic_editor.html",
                                    mdl = mdl,
                                    et = et
                                )
                                SideWalkLog.logEvent(this)
                            }
                        }
                        8 -> {
                            EventLog(1, "2.4.13").apply {
                                SettingActivity.start(
                                    context,
                                    true,
                                    mdl,
                                    et
                                )
                                SideWalkLog.logEvent(this)
                            }
                        }
                    }
                }
            }
        })
        // The store entry needs a logged-in user. Without one, the tap opens login instead of
        // recharge, while the event is still logged.
        binding?.llStore?.setOnClickListener(ClickListenerWrapper<LinearLayout> {
            context?.let { context ->
                EventLog(1, "2.4.3").apply {
                    val userViewModel =
                        ViewModelProvider(
                            AppContext.appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java)
                    if (userViewModel.isLogin()) {
                        RechargeActivity.start(context, 3, mdl = mdl, et = et)
                    } else {
                        LoginActivity.start(context, mdl = mdl, et = et)
                    }
                    SideWalkLog.logEvent(this)
                }
            }
        })
        // The wallet entry opens without any login check.
        binding?.llWallet?.setOnClickListener(ClickListenerWrapper<LinearLayout> {
            context?.let { context ->
                EventLog(1, "2.4.4").apply {
                    WalletActivity.start(context, mdl, et)
                    SideWalkLog.logEvent(this)
                }
            }
        })
        // This is the same mall screen and event id as the guide popup's item, but without the
        // guide flag.
        binding?.llMall?.setOnClickListener(ClickListenerWrapper<LinearLayout> {
            EventLog(1, "2.4.14").apply {
                MallHomeActivity.start(it.context, mdl = mdl, et = et, isFromSetting = true)
                SideWalkLog.logEvent(this)
            }
        })
    }

    /**
     * Safe to call before the view exists, in which case it only sets the flag for `afterInit`.
     * Several calls before then still show one guide.
     */
    fun setShowMallGuide() {
        if (!isViewCreated()) {
            isNeedShowMallGuide = true
            return
        }
        showMallGuide(binding?.vLine)
    }

    /**
     * Sends the code, a language value and a tag to the invite endpoint. Both callbacks switch to
     * the UI thread and hide the progress that `onConfirm` showed.
     */
    private fun receiveInvite(code: String) {
        ApiRequest("api/excitationsys/invitecode/receive").apply {
            listener = object : ApiCallback.Listener() {
                override fun onSuccess(response: String) {
                    // The `TypeToken` gives Gson the concrete target type when parsing the whole
                    // body into `InviteCodeResponse`.
                    val type = object : TypeToken<InviteCodeResponse>() {}.type
                    val value: InviteCodeResponse =
                        GsonHolder.gson.fromJson(response, type)
                    // UI work happens inside `postOnUiThread` because the listener's callbacks are
                    // not assumed to run on the main thread.
                    postOnUiThread({
                        hideProgress()
                        dismissInviteCode()
                        // Only code 1000 credits coins locally, by adding `value.coins` to the
                        // shared `UserViewModel` before any dialog is shown.
                        if (value.code == 1000) {
                            ViewModelProvider(
                                AppContext.appViewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            )[UserViewModel::class.java].addCoins(
                                value.coins
                            )
                        }
                        // These five codes get a result dialog from `resultInviteCode`; every
                        // other code shows the server message, or an empty string when `msg` is
                        // null. The repeated `dismissInviteCode` changes nothing once the dialog
                        // is closed, because it checks `isShowing`.
                        when (value.code) {
                            1000,
                            1102,
                            1116,
                            1119,
                            1120,
                            -> {
                                dismissInviteCode()
                                resultInviteCode(value.code, value.coins)
                            }
                            else -> ToastUtils.show(value.msg ?: "")
                        }
                    })
                }

                // On failure the invite dialog is not dismissed. Only the progress is hidden and
                // `msg` is shown.
                override fun onFailure(
                    errorCode: Int,
                    msg: String,
                    isCodeError: Boolean
                ) {
                    postOnUiThread({
                        hideProgress()
                        ToastUtils.show(msg)
                    })
                }
            }
            param("inviteCode", code)
            param("lang", RegionHelper.getLanguage() + 1)
            tag(this@SettingFragment.toString())
            post()
        }
    }

    /**
     * Shows a dialog for each handled code and then clears the stored invite code in
     * `MsgViewModel`. The clearing runs for every code, even when there is no context and no
     * dialog is shown.
     */
    private fun resultInviteCode(code: Int, coins: Float) {
        context?.let {
            when (code) {
                1000 -> {
                    val title =
                        it.getString(R.string.claimed)
                    ReceiveCoinsDialog(it).let { dialog ->
                        dialog.title = title
                        dialog.showTip = false
                        dialog.coins = coins
                        dialog.tip = ""
                        dialog.cancelable = true
                        dialog.type = 1
                        // Errors from `show` are swallowed, so a failed show still lets the invite
                        // code reset below run.
                        try {
                            if (!dialog.isShowing) {
                                dialog.show()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                // Among the failure codes, only 1102 uses the success icon. Codes 1116 and 1119
                // differ only in their text, and 1120 alone uses an OK button instead of the
                // invite-friends label.
                1102 -> {
                    DialogHelper.showResultDialog(
                        it.getString(R.string.invite_failed_already_title),
                        0f,
                        it.getString(R.string.invite_failed_already_received),
                        "",
                        it.getString(R.string.invite_new_friends),
                        R.drawable.vector_invite_success,
                        false,
                        it
                    )
                }
                1116 -> {
                    DialogHelper.showResultDialog(
                        it.getString(R.string.sorry),
                        0f,
                        it.getString(R.string.invite_failed_old_friends),
                        "",
                        it.getString(R.string.invite_new_friends),
                        R.drawable.vector_invite_failed,
                        false,
                        it
                    )
                }
                1119 -> {
                    DialogHelper.showResultDialog(
                        it.getString(R.string.sorry),
                        0f,
                        it.getString(R.string.invite_failed_yourself),
                        "",
                        it.getString(R.string.invite_new_friends),
                        R.drawable.vector_invite_failed,
                        false,
                        it
                    )
                }
                1120 -> {
                    DialogHelper.showResultDialog(
                        it.getString(R.string.sorry),
                        0f,
                        it.getString(R.string.invite_failed_error_dialog),
                        "",
                        it.getString(R.string.ok),
                        R.drawable.vector_invite_failed,
                        false,
                        it
                    )
                }
            }
        }
        (ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[MsgViewModel::class.java]).setInviteCode(
            ""
        )
    }

    /**
     * The login button and the edit arrow are mutually exclusive: exactly one of them is visible
     * for either state.
     */
    private fun updateLoginStatus(isLogin: Boolean) {
        binding?.apply {
            if (isLogin) {
                tvSettingLogin.visibility = View.GONE
                ivSettingAccountEditArrow.visibility = View.VISIBLE
            } else {
                tvSettingLogin.visibility = View.VISIBLE
                ivSettingAccountEditArrow.visibility = View.GONE
            }
        }
    }

    override fun destroy() {
    }

    /**
     * The pending flag is cleared first, so a deferred request is used up even when `view` is
     * null. The method builds a full-width popup, starts the shake and hand animations, and makes
     * the item open the mall and close the popup.
     */
    private fun showMallGuide(view: View?) {
        isNeedShowMallGuide = false
        view?.let { anchor ->
            anchor.context?.let {
                val layoutMallGuide = View.inflate(it, R.layout.dialog_mall_guide, null)
                val pop = MallGuidePopup(
                    layoutMallGuide,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val ivBg = layoutMallGuide.findViewById<View>(R.id.iv_bg)
                val flHand = layoutMallGuide.findViewById<View>(R.id.fl_hand)
                ivBg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
                flHand.startAnimation(AnimationUtils.loadAnimation(context, R.anim.home_guide_hand))
                val itemContainer = layoutMallGuide.findViewById<View>(R.id.item_container)
                // The item click marks the mall launch as coming from both the guide and settings.
                // It then dismisses the popup, which triggers the alpha restore below.
                itemContainer.setOnClickListener(ClickListenerWrapper<View> { v ->
                    EventLog(1, "2.4.14").apply {
                        MallHomeActivity.start(
                            v.context,
                            mdl = mdl,
                            et = et,
                            isFromGuide = true,
                            isFromSetting = true
                        )
                        try {
                            if (pop.isShowing) {
                                pop.dismiss()
                            }
                        } catch (e: Exception) {
                        }
                        SideWalkLog.logEvent(this)
                    }
                })
                // Restoring alpha to 1.0 here covers dismissal from the item click and from any
                // other path that dismisses `pop`.
                pop.setOnDismissListener {
                    // The attributes object is assigned back through the setter because changing
                    // the returned `LayoutParams` alone does not update the window.
                    lifecycleActivity?.window?.attributes?.apply {
                        alpha = 1.0f
                    }?.apply {
                        lifecycleActivity?.window?.attributes = this
                    }
                }
                try {
                    // The window is dimmed to 0.6 before the popup is shown. The dismiss listener
                    // above restores it to 1.0, as does a failure to show the popup.
                    lifecycleActivity?.window?.attributes?.apply {
                        alpha = 0.6f
                    }?.run {
                        lifecycleActivity?.window?.attributes = this
                    }
                    pop.showAsDropDown(anchor, 0, 0)
                } catch (e: Exception) {
                    lifecycleActivity?.window?.attributes?.apply {
                        alpha = 1.0f
                    }?.apply {
                        lifecycleActivity?.window?.attributes = this
                    }
                }
            }
        }
    }

    /**
     * Does nothing before the view exists. The frame panel replaces the header only when
     * `data.isShow` is true and no user is logged in; every other case falls through to
     * `hideFrame`.
     */
    private fun showFrame(data: FloatFrameData) {
        if (!isViewCreated()) return
        if (data.isShow) {
            if (!ViewModelProvider(
                    AppContext.appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java].isLogin()
            ) {
                binding?.clUserInfo?.visibility = View.GONE
                binding?.vFrame?.visibility = View.VISIBLE
                binding?.tvFrameTitle?.text = data.title
                // A null or blank label hides the label view instead of showing empty text.
                if (data.label.isNullOrBlank()) {
                    binding?.tvFrameLabel?.visibility = View.GONE
                } else {
                    binding?.tvFrameLabel?.visibility = View.VISIBLE
                    binding?.tvFrameLabel?.text = data.label
                }
                // Type 1 uses the login icon and starts login with `isNovelSource`. Every other
                // type uses the female icon and `isGirlsSource`.
                if (data.type == 1) {
                    binding?.ivFrameIcon?.setImageResource(R.drawable.vector_frame_login)
                    binding?.tvLoginGet?.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                        it.context?.let { context ->
                            LoginActivity.start(
                                context,
                                isNovelSource = true,
                                fromPage = javaClass.name
                            )
                        }
                    })
                } else {
                    binding?.ivFrameIcon?.setImageResource(R.drawable.vector_frame_female)
                    // The login action is rebound on each `showFrame` call, so the latest frame
                    // type decides which flag is sent.
                    binding?.tvLoginGet?.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                        it.context?.let { context ->
                            LoginActivity.start(
                                context,
                                isGirlsSource = true,
                                fromPage = javaClass.name
                            )
                        }
                    })
                }
                // The early return keeps `hideFrame` from undoing the panel that was just shown.
                return
            }
        }
        hideFrame()
    }

    /**
     * Restores the normal header by showing user info and hiding the frame panel. This is the
     * counterpart of the panel branch in `showFrame`.
     */
    private fun hideFrame() {
        binding?.clUserInfo?.visibility = View.VISIBLE
        binding?.vFrame?.visibility = View.GONE
    }

    /**
     * Visible within the module. It does nothing when no dialog was built or it is already closed,
     * and errors from `dismiss` are swallowed.
     */
    internal fun dismissInviteCode() {
        inviteDialog?.let {
            try {
                if (it.isShowing) {
                    it.dismiss()
                }
            } catch (e: Exception) {
            }
        }
    }
}
