/*
 * Shows the premium channel page as a two-column staggered RecyclerView driven by LiveData from
 * PremiumChannelVM and the app-wide user, wallet and new-device view models. afterInit wires the
 * observers. They merge login, profile, coin and purchase state into the adapter's row 0, replace
 * the whole page on a successful load, and patch single sections that they find by item type.
 * setListener routes adapter callbacks to view-model loads, claims and activity launches. A
 * refresh asked for while the fragment is hidden or paused is parked in pendingRefresh or
 * needsRefresh, and checkPendingPopups runs it when the fragment shows again or resumes. The
 * dialog field holds the fragment's current popup, so that loadData and checkPendingPopups can
 * dismiss it or wait for it.
 */
package com.elnonix.manga.explore.premium.test

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.explore.premium.InviteFriendSuccessDialog
import com.elnonix.manga.explore.premium.InviteFriendTipsDialog
import com.elnonix.manga.explore.premium.ModelPremiumChannelGift
import com.elnonix.manga.explore.premium.ModelPremiumPageInfo
import com.elnonix.manga.increase.invite_premium.InviteFriend2GetPremiumAct
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.AppDatabase
import unnamed.ReaderLauncher
import unnamed.ServerPrefs
import kotlinx.coroutines.withContext
import unnamed.AppPrefs
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.LogUtil
import unnamed.ToastUtils
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.model.pay.ModelPremiumRight
import com.elnonix.manga.payment.LossSubscriptionActivity
import com.elnonix.manga.activities.pay.PremiumFreeComicsRecordActivity
import com.elnonix.manga.payment.premium.PremiumRightAdapter
import com.elnonix.manga.profile.feedback.FeedbackImActivity
import com.elnonix.manga.profile.setting.AccountEditActivity
import com.elnonix.manga.wallet.cards.CardsPackageActivity
import databinding.FragmentPremiumChannelBinding
import com.elnonix.manga.util.EventBusHelper
import header.HeaderConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as LayoutNetworkErrorBinding
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.ceil
import kotlin.math.roundToInt
import com.beldelio.eventlog.SideWalkLog

/**
 * The lint suppression covers the notifyDataSetChanged calls made when the whole page or the
 * category list is replaced.
 */
@SuppressLint("NotifyDataSetChanged")
class PremiumChannelFragment :
    BaseFragment<FragmentPremiumChannelBinding>(FragmentPremiumChannelBinding::inflate) {

    /**
     * Stays null until the first failed page load inflates the ViewStub, and that one binding is
     * reused for every later error.
     */
    private var errorBinding: LayoutNetworkErrorBinding? = null
    /**
     * Hides the error view if it was inflated, then reloads. loadData calls showProgress again and
     * also dismisses any open popup.
     */
    override fun onActivityResultOk() {
        errorBinding?.root?.visibility = View.GONE
        showProgress()
        loadData()
    }

    /**
     * Taken from AppViewModelStore.store instead of the fragment, so it is the same UserViewModel
     * instance that the claim observers below fetch again from that store.
     */
    private val userVm by lazy {
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class]
    }
    /**
     * Row 0 of this adapter shows the login, profile and premium state, so the user observers
     * notify only that position.
     */
    private val adapter = PremiumChannelAdapter()
    /**
     * Scoped to this fragment, unlike the user, wallet and new-device view models, which come from
     * the shared store.
     */
    private val premiumVm by viewModels<PremiumChannelVM>()
    /**
     * Registers on the event bus for giftReceived, and destroy unregisters it. Every observer uses
     * the fragment as its lifecycle owner.
     */
    override fun afterInit() {
        EventBusHelper.register(this)
        // Row 0 is rebound only when the login flag really changes, so repeated emissions of the
        // same value cost nothing.
        userVm.loggedIn.observe(this) {
            if (adapter.isLogin != it) {
                adapter.isLogin = it
                adapter.notifyItemChanged(0)
            }
        }
        // The nickname is read from userInfo.value and the avatar from the emitted value. If the
        // page is still null, the comparison is false, the safe-call writes are skipped, and row 0
        // is still notified.
        userVm.userInfo.observe(this) {
            val nickName = userVm.userInfo.value?.nickName ?: ""
            val avatar = it.avatar ?: ""
            if (adapter.page?.user?.nickName == nickName && adapter.page?.user?.avatar == avatar) {
                return@observe
            }
            adapter.page?.user?.nickName = nickName
            adapter.page?.user?.avatar = avatar
            adapter.notifyItemChanged(0)
        }
        // Each coin emission does three things in order: it syncs the header state, sets the
        // invite tips bar, and then reloads the page or defers the reload.
        userVm.coinInfo.observe(this) {
            val isLogin = userVm.isLogin()
            // For example, if coinType goes from 0 to 2 while the page says premiumType 0, the
            // mismatch copies the new type and expiry into the page user and rebinds row 0.
            if (adapter.isLogin != isLogin || adapter.page?.user?.premiumType != it.coinType ||
                adapter.page?.user?.expireTime != it.coinTimeGoods
            ) {
                adapter.isLogin = isLogin
                adapter.page?.user?.premiumType = it.coinType
                adapter.page?.user?.expireTime = it.coinTimeGoods
                adapter.notifyItemChanged(0)
            }
            // Any positive coinType hides the tips bar, whatever the prefs say.
            if (it.coinType > 0) {
                binding?.clInviteTips?.visibility = View.GONE
            } else {
                binding?.clInviteTips?.let { tips ->
                    var visibility = View.VISIBLE
                    // The tips bar is visible only while both AppPrefs.showPremiumPageBottomTips
                    // and ServerPrefs.userIsNewDevice are true. The close button clears the first
                    // of these.
                    if (AppPrefs.showPremiumPageBottomTips &&
                        ServerPrefs.userIsNewDevice
                    ) {
                        // exposure is logged only when the tips turn visible
                        val current = binding?.clInviteTips
                        if (current != null && current.visibility != View.VISIBLE) {
                            SideWalkLog.logEvent(EventLog(3, "2.99.10"))
                        }
                    } else {
                        visibility = View.GONE
                    }
                    tips.visibility = visibility
                }
            }
            // Every coin emission reloads the whole page while the fragment is visible. While it
            // is hidden, only pendingRefresh is set, and checkPendingPopups consumes it when the
            // fragment is shown again.
            if (!isHidden) {
                loadData()
            } else {
                pendingRefresh = true
            }
        }

        // Only premium users copy isAutoRenewing into isCountHidden. For others, a purchase
        // emission leaves the header untouched.
        premiumVm.purchase.observe(this) {
            if (userVm.isPremium()) {
                val isAutoRenewing = it.isAutoRenewing
                if (adapter.isCountHidden != isAutoRenewing) {
                    adapter.isCountHidden = isAutoRenewing
                    adapter.notifyItemChanged(0)
                }
            }
        }
        // A successful page replaces all adapter state and starts one follow-up load. A failure
        // shows the error view and a toast.
        premiumVm.pageData.observe(this) {
            if (it.isSuccess()) {
                // The coin type is attached as page parameter p352 and falls back to 0 when coin
                // info has not arrived yet.
                SideWalkLog.addPageUniversalParams(99, "p352" to (userVm.coinInfo.value?.coinType ?: 0).toString())
                SideWalkLog.logEvent(EventLog(2, "2.99"))
                // When a successful result carries no data, nothing below runs.
                it.data?.let { data ->
                    hideProgress()
                    val isSub = premiumVm.purchase.value?.isAutoRenewing ?: false
                    // The page is swapped in and categories and freeList are emptied, because
                    // those lists are filled later by their own observers. The logged and
                    // loggedCategories sets are cleared with them.
                    adapter.run {
                        logged.clear()
                        loggedCategories.clear()
                        isCountHidden = isSub
                        this.page = data
                        categories.clear()
                        freeList.clear()
                        notifyDataSetChanged()
                        setLoadMode(1)
                    }
                    // The follow-up load depends on the page's premium type: a positive type calls
                    // loadActOrRec(1), and a type of 0 or null calls loadFreeComics.
                    if ((data.user?.premiumType ?: 0) > 0) {
                        premiumVm.loadActOrRec(1)
                    } else {
                        premiumVm.loadFreeComics()
                    }
                    // Popups are offered only to non-paying users. The guide dialog comes first,
                    // once. After that comes either the invitation success dialog or the invite
                    // tips chain.
                    if (!ServerPrefs.userIsPay) {
                        if (!AppPrefs.isPremiumChannelGuideShow) {
                            activity?.let { act ->
                                DialogUtils.showDialog(PremiumChannelGuideDialog(PayDialogCallback(act), act))
                                // The key is written through the editor and the in-memory flag is
                                // set too, so the check above fails on later loads.
                                AppPrefs.editor.putBoolean("isPremiumChannelGuideShow", true)
                                AppPrefs.isPremiumChannelGuideShow = true
                            }
                        } else {
                            val invitation = data.experienceCard
                            // If any new invited users exist, the show count is raised to 3. Then
                            // showInviteTips, whose dialog fires only at exactly 2, will not stack
                            // the tips dialog on top of the success dialog.
                            if (invitation != null && invitation.newInviteUsers > 0) {
                                AppPrefs.setInviteTipsShowCount(3)
                                activity?.let { act ->
                                    SideWalkLog.logEvent(EventLog(4, "2.99.12"))
                                    // Stored in dialog so that loadData can dismiss it and
                                    // checkPendingPopups can wait while it is showing.
                                    dialog = InviteFriendSuccessDialog(act, data.experienceCard)
                                    dialog?.let { successDialog -> DialogUtils.showDialog(successDialog) }
                                }
                            } else {
                                // Passing 0 means showPayGuide's enable check fails, so only the
                                // tips dialog can appear here.
                                showInviteTips(0)
                            }
                        }
                    }
                }
            } else {
                hideProgress()
                val currentError = errorBinding
                // Once inflated, the error view is reused. The first inflation passes false as the
                // last argument to showError, and reuse passes true.
                if (currentError != null) {
                    ErrorViewHelper.showError(this, currentError, it.code, it.msg, it.isNetError, true)
                } else {
                    // A ViewStub can be inflated only once, which is why the resulting binding is
                    // cached in errorBinding. Its background is set to white.
                    val newError = LayoutNetworkErrorBinding.bind((binding?.vsError as ViewStub).inflate())
                    errorBinding = newError
                    newError.root.setBackgroundResource(R.color.white)
                    ErrorViewHelper.showError(this, newError, it.code, it.msg, it.isNetError, false)
                }
                ToastUtils.show(it.msg)
            }
        }
        // The list is copied into freeList only if the page has a type-3 row, and only that row is
        // rebound. Without such a row the list is dropped.
        premiumVm.freeComics.observe(this) { list ->
            hideProgress()
            adapter.run {
                val loc = page?.items?.indexOfFirst { item -> item.type == 3 } ?: -1
                if (loc >= 0) {
                    freeList.clear()
                    freeList.addAll(list)
                    notifyItemChanged(loc)
                }
            }
        }
        // The type-6 row is patched in place, taking the new list and title from the emitted item.
        // If no such row exists, the emission is ignored.
        premiumVm.actItem.observe(this) { item ->
            val loc = adapter.page?.items?.indexOfFirst { it.type == 6 } ?: -1
            if (loc >= 0) {
                adapter.page?.items?.get(loc)?.let { target ->
                    target.list = item.list
                    target.title = item.title
                }
                adapter.notifyItemChanged(loc)
            }
        }

        // Same in-place patch as above, for the first row of type 7.
        premiumVm.recItem.observe(this) { item ->
            val loc = adapter.page?.items?.indexOfFirst { it.type == 7 } ?: -1
            if (loc >= 0) {
                adapter.page?.items?.get(loc)?.let { target ->
                    target.list = item.list
                    target.title = item.title
                }
                adapter.notifyItemChanged(loc)
            }
        }

        // On success, the new items are appended to page.items. The load mode is updated either
        // way, so a failed page still sets the footer's state.
        premiumVm.categoryMore.observe(this) {
            if (it.isSuccess()) {
                // The start position is taken before appending, so the notified range covers
                // exactly the new items: they follow the page's items, ahead of the footer.
                val start = adapter.page?.items?.size ?: 0
                val add = it.list
                adapter.page?.items?.run {
                    addAll(add)
                }
                adapter.notifyItemRangeInserted(start, add.size)
            }
            adapter.setLoadMode(it.loadState)
        }

        // The category list is replaced as a whole and the full adapter is rebound, inside a
        // coroutine on Dispatchers.Main.
        premiumVm.categoryResult.observe(this) {
            hideProgress()
            launch(Dispatchers.Main) {
                if (it.isSuccess()) {
                    adapter.categories.clear()
                    adapter.categories.addAll(it.list)
                    adapter.notifyDataSetChanged()
                }
                adapter.setLoadMode(it.loadState)
            }
        }

        // Any current popup is dismissed first. A success is logged with the claimed item, and
        // then the result code chooses the toast, the reload and the p108 flag.
        premiumVm.freeComicsReceive.observe(this) { receive ->
            hideProgress()
            dialog?.let { DialogUtils.dismissDialog(it) }
            if (receive.isSuccess) {
                // The event parameters are key=value pairs joined with "|||". p14 and p16 carry
                // the item's id and name, and p352 carries the coin type.
                val paramsBuilder = StringBuilder()
                paramsBuilder.append("p14=${receive.id}")
                paramsBuilder.append("|||p16=${receive.name}")
                paramsBuilder.append("|||p82=book")
                paramsBuilder.append("|||p433=1")
                paramsBuilder.append("|||p435=\u5e38\u89c4")
                paramsBuilder.append("|||p352=${(userVm.coinInfo.value?.coinType ?: 0)}")
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        "2.68.21",
                        p = paramsBuilder.toString()
                    )
                )
            }
            // Codes 1000 and 1102 are logged with p108=true and show the claimed toast. Every
            // other code is logged with p108=false. 1105 and 1210 also reload the page, 1210 first
            // opens LossSubscriptionActivity, and 1117 shows its message only to non-premium
            // users.
            when (receive.code) {
                1000, 1102 -> {
                    val log = EventLog(
                        1,
                        "2.99.24",
                        p = "${LogUtil.buildEventParams(receive.id, receive.name)}|||p108=true"
                    )
                    ToastUtils.showRes(R.string.cards_claimed)
                    SideWalkLog.logEvent(log)
                }
                1105 -> {
                    loadData()
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.99.24",
                            p = "${LogUtil.buildEventParams(receive.id, receive.name)}|||p108=false"
                        )
                    )
                }
                1117 -> {
                    // This is the same shared-store UserViewModel as userVm, fetched again through
                    // a new provider.
                    if (!ViewModelProvider(
                            AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        )[UserViewModel::class].isPremium()
                    ) {
                        ToastUtils.show(receive.msg ?: getString(R.string.server_error))
                    }
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.99.24",
                            p = "${LogUtil.buildEventParams(receive.id, receive.name)}|||p108=false"
                        )
                    )
                }
                1210 -> {
                    activity?.let { act ->
                        LossSubscriptionActivity.start(act)
                    }
                    loadData()
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.99.24",
                            p = "${LogUtil.buildEventParams(receive.id, receive.name)}|||p108=false"
                        )
                    )
                }
                else -> {
                    ToastUtils.show(receive.msg ?: BaseApp.instance.getString(R.string.server_error))
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.99.24",
                            p = "${LogUtil.buildEventParams(receive.id, receive.name)}|||p108=false"
                        )
                    )
                }
            }
        }

        // There are three paths. Code 1102 credits the gift and shows a toast. Any other code
        // above 1000 is a failure. Everything else, including 1000, credits the gift and shows the
        // success dialog.
        premiumVm.giftReceive.observe(this) {
            hideProgress()
            val event = it.data?.log
            val code = it.code
            if (code == 1102) {
                val userModel = ViewModelProvider(
                    AppViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class]
                val gift = it.data?.gift
                if (gift != null) {
                    when (gift.type) {
                        // Types 1, 3, 4 and 5 credit UserViewModel or WalletViewModel. Any other
                        // type credits nothing but is still marked received below.
                        1 -> userModel.addOffsetX(gift.count)
                        3 -> userModel.addGems(gift.count)
                        4 -> ViewModelProvider(
                            AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        )[WalletViewModel::class].addTickets(gift.count.toInt())
                        5 -> ViewModelProvider(
                            AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        )[WalletViewModel::class].addTicketFragments(gift.count.toInt())
                    }
                    // The gift object is flagged as received and passed to adapter.updateGiftBag,
                    // so the gift bag row reflects the claim without a page reload.
                    gift.isReceived = true
                    adapter.updateGiftBag(gift)
                    ToastUtils.showRes(R.string.claimed)
                    // The response's own log gets p108=true appended. This changes the event
                    // object in place before it is sent.
                    event?.let { ev ->
                        ev.p = ev.p + "|||p108=true"
                        SideWalkLog.logEvent(ev)
                    }
                    // Maps the gift type to the p82 resource label. An unknown type is logged as
                    // "0".
                    val resType = when (gift.type) {
                        1 -> "coins"
                        3 -> "gems"
                        4 -> "Red-tickets"
                        5 -> "Fragments"
                        else -> "0"
                    }
                    val resId = gift.count.toInt()
                    // Any kind above 1 selects the first of the two labels and kind 1 or below
                    // selects the second. This is the same kind test that onGiftBagClaim uses to
                    // choose receiveGift.
                    val isExtra = if (gift.kind > 1) "\u989d\u5916" else "\u5e38\u89c4"
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            "2.68.21",
                            p = "p14=0|||p16=0|||p82=$resType|||p433=$resId|||p435=$isExtra|||p352=${(userVm.coinInfo.value?.coinType ?: 0)}"
                        )
                    )
                }
                return@observe
            }
            // On failure the server message is shown and, when a log came with the response, it is
            // sent with p108=false. Nothing is credited.
            if (code > 1000) {
                hideProgress()
                ToastUtils.show(it.msg)
                event?.let { ev ->
                    ev.p = ev.p + "|||p108=false"
                    SideWalkLog.logEvent(ev)
                }
                return@observe
            }
            // This is the success path for codes up to 1000. It credits the gift the same way as
            // the 1102 branch, but shows PremiumChannelSuccessDialog instead of a toast.
            val userModel = ViewModelProvider(
                AppViewModelStore.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class]
            val gift = it.data?.gift
            if (gift != null) {
                when (gift.type) {
                    1 -> userModel.addOffsetX(gift.count)
                    3 -> userModel.addGems(gift.count)
                    4 -> ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    )[WalletViewModel::class].addTickets(gift.count.toInt())
                    5 -> ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    )[WalletViewModel::class].addTicketFragments(gift.count.toInt())
                }
                gift.isReceived = true
                adapter.updateGiftBag(gift)
                activity?.let { act ->
                    val remain = gift.expireTime - System.currentTimeMillis()
                    // remaining time rounded up to whole days
                    val days = if (remain > 0L) ceil(remain * 1.0f / 86400000L).roundToInt() else 0
                    // days is the remaining validity rounded up. For example, an expiry
                    // 129,600,000 ms ahead is 1.5 days and becomes 2. An expiry already past gives
                    // 0.
                    DialogUtils.showDialog(
                        PremiumChannelSuccessDialog(
                            gift.type,
                            gift.count.toInt(),
                            days,
                            "",
                            null,
                            act,
                            true
                        )
                    )
                }
                // Both events are sent only when the response carried a log. Without one, the
                // claim is credited silently.
                event?.let { ev ->
                    ev.p = ev.p + "|||p108=true"
                    SideWalkLog.logEvent(ev)
                    val resType = when (gift.type) {
                        1 -> "coins"
                        3 -> "gems"
                        4 -> "Red-tickets"
                        5 -> "Fragments"
                        else -> "0"
                    }
                    val resId = gift.count.toInt()
                    val isExtra = if (gift.kind > 1) "\u989d\u5916" else "\u5e38\u89c4"
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            "2.68.21",
                            p = "p14=0|||p16=0|||p82=$resType|||p433=$resId|||p435=$isExtra|||p352=${(userVm.coinInfo.value?.coinType ?: 0)}"
                        )
                    )
                }
            }
        }

        // Same three-way shape as giftReceive, but only types 1 and 3 change balances. In the 1102
        // branch the counts go to setOffsetX and setOffsetY, and in the success branch to
        // addOffsetX and addGems.
        premiumVm.taskReceive.observe(this) {
            hideProgress()
            val event = it.data?.log
            val code = it.code
            if (code == 1102) {
                val userModel = ViewModelProvider(
                    AppViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class]
                val gift = it.data?.gift
                if (gift != null) {
                    when (gift.type) {
                        1 -> userModel.setOffsetX(gift.count)
                        3 -> userModel.setOffsetY(gift.count)
                    }
                    gift.isReceived = true
                    adapter.updateGiftBag(gift)
                    ToastUtils.showRes(R.string.claimed)
                    event?.let { ev ->
                        ev.p = ev.p + "|||p108=true"
                        SideWalkLog.logEvent(ev)
                        val resType = when (gift.type) {
                            1 -> "coins"
                            3 -> "gems"
                            4 -> "Red-tickets"
                            5 -> "Fragments"
                            else -> "0"
                        }
                        val resId = gift.count.toInt()
                        val isExtra = if (gift.kind > 1) "\u989d\u5916" else "\u5e38\u89c4"
                        SideWalkLog.logEvent(
                            EventLog(
                                2,
                                "2.68.21",
                                p = "p14=0|||p16=0|||p82=$resType|||p433=$resId|||p435=$isExtra|||p352=${(userVm.coinInfo.value?.coinType ?: 0)}"
                            )
                        )
                    }
                }
                return@observe
            }
            // Failures show the server message and, if there is a log, send it with p108=false
            // before returning.
            if (code > 1000) {
                ToastUtils.show(it.msg)
                event?.let { ev ->
                    ev.p = ev.p + "|||p108=false"
                    SideWalkLog.logEvent(ev)
                }
                return@observe
            }
            val userModel = ViewModelProvider(
                AppViewModelStore.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class]
            val gift = it.data?.gift
            if (gift != null) {
                when (gift.type) {
                    1 -> userModel.addOffsetX(gift.count)
                    3 -> userModel.addGems(gift.count)
                }
                gift.isReceived = true
                adapter.updateGiftBag(gift)
                // The success dialog gets 0 for days here, because a task reward has no expiry
                // computation.
                activity?.let { act ->
                    DialogUtils.showDialog(
                        PremiumChannelSuccessDialog(
                            gift.type,
                            gift.count.toInt(),
                            0,
                            "",
                            null,
                            act,
                            true
                        )
                    )
                }
                event?.let { ev ->
                    ev.p = ev.p + "|||p108=true"
                    SideWalkLog.logEvent(ev)
                    val resType = when (gift.type) {
                        1 -> "coins"
                        3 -> "gems"
                        4 -> "Red-tickets"
                        5 -> "Fragments"
                        else -> "0"
                    }
                    val resId = gift.count.toInt()
                    val isExtra = if (gift.kind > 1) "\u989d\u5916" else "\u5e38\u89c4"
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            "2.68.21",
                            p = "p14=0|||p16=0|||p82=$resType|||p433=$resId|||p435=$isExtra|||p352=${(userVm.coinInfo.value?.coinType ?: 0)}"
                        )
                    )
                }
            }
        }
        // Reacts to each new-device state emission by reading the flag again, toggling the
        // adapter's entry and rebinding the type-4 row.
        val store = AppViewModelStore.store
        ViewModelProvider(
            store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[NewDeviceViewModel::class].stateLiveData.observe(this) {
            // The new-device flag is the base config's (ServerPrefs.userIsNewDevice), read each
            // time the app comes to the foreground.
            val isNewDevice = ServerPrefs.userIsNewDevice
            adapter.apply {
                showEntry = isNewDevice
                // loc > 0 skips both -1 (no such row) and row 0, which is the header.
                page?.items?.indexOfFirst { item -> item.type == 4 }?.let { loc ->
                    if (loc > 0) {
                        notifyItemChanged(loc)
                    }
                }
            }
            // NewDeviceTipsTask is posted to the tips view, so it runs on the UI thread after the
            // work already queued there.
            binding?.clInviteTips?.post(NewDeviceTipsTask(this, isNewDevice))
        }

        // Only a true emission triggers a reload. While the fragment is hidden, the reload is
        // deferred through pendingRefresh.
        ViewModelProvider(
            store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[WalletViewModel::class].experienceCardChanged.observe(this) {
            if (it) {
                if (!isHidden) {
                    loadData()
                } else {
                    pendingRefresh = true
                }
            }
        }
    }

    /**
     * Supplies dp sizes and a header view for HeaderConfig. The view is inflated with a null
     * parent.
     */
    inner class PremiumHeaderStyle : HeaderConfig {
        override fun paddingDp() = 16
        override fun sizeDp() = 30
        override fun marginDp() = 4
        override fun offsetDp() = -8
        override fun createView(inflater: LayoutInflater): View =
            inflater.inflate(R.layout.layout_premium_header, null)
    }

    /**
     * Set when the user is sent to the store's subscription page. checkPendingPopups checks it
     * first, reloads, and queries the purchase again.
     */
    private var needsRefresh = false
    /**
     * The popup most recently shown by this fragment. loadData dismisses it, and
     * checkPendingPopups shows no new tips while it is showing.
     */
    private var dialog: Dialog? = null
    /**
     * Cancelled on each resume, so only one delayed popup check is pending at a time.
     */
    private var resumeJob: Job? = null
    /**
     * Set when a refresh is asked for while the fragment is hidden or paused. It is cleared by
     * checkPendingPopups, which reloads once however many requests arrived.
     */
    private var pendingRefresh = false
    override fun setListener() {
        binding?.clInviteTips?.let { tips ->
            DialogUtils.singleClick(tips) {
                activity?.let { act ->
                    val log = EventLog(1, "2.99.10")
                    SideWalkLog.logEvent(log)
                    InviteFriend2GetPremiumAct.launch(act, log.mdl, log.et)
                }
            }
        }
        binding?.ivCloseTips?.let { close ->
            DialogUtils.singleClick(close) {
                binding?.clInviteTips?.visibility = View.GONE
                AppPrefs.editor.putBoolean("show_premium_page_bottom_tips", false)
                AppPrefs.showPremiumPageBottomTips = false
            }
        }
        // Premium users page through categories with loadCategories until categoryIndex reaches
        // the number of categories. Other users page through selectedCategory.
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                premiumVm.run {
                    val user = pageData.value?.data?.user
                    if (user != null && user.premiumType > 0) {
                        // For example, with 3 categories and categoryIndex 3, nothing is
                        // requested. A PagedData(false, 0) is posted instead, and the categoryMore
                        // observer passes its loadState to setLoadMode.
                        if (categoryIndex >= categories.size) {
                            categoryMore.postValue(BaseListViewModel.PagedData(false, 0))
                            return
                        }
                        loadCategories()
                        return
                    }
                    // The false argument here contrasts with onExploreClick, which passes true
                    // when a category is chosen.
                    loadCategory(selectedCategory, false)
                }
            }
        }
        adapter.listener = object : PremiumChannelAdapter.PremiumChannelItemListener {
            override fun onLoginClick() {
                activity?.apply {
                    LoginActivity.start(this)
                }
            }

            override fun onEntryClick() {
                activity?.let {
                    val log = EventLog(1, "2.99.9")
                    SideWalkLog.logEvent(log)
                    InviteFriend2GetPremiumAct.launch(it, log.mdl, log.et)
                }
            }

            override fun onExperienceCardClick() {
                activity?.let {
                    val log = EventLog(1, "2.99.13")
                    SideWalkLog.logEvent(log)
                    DialogUtils.startActivity(
                        it,
                        Intent(it, CardsPackageActivity::class.java).putExtra("tab", 1).putExtra("sourceType", 1),
                        log.mdl,
                        log.et
                    )
                }
            }

            // Logged-out users are sent to login with the event's source instead of the pay
            // dialog.
            override fun onSubscribeClick() {
                activity?.let { act ->
                    val log = EventLog(1, "2.99.1")
                    SideWalkLog.logEvent(log)
                    if (!userVm.isLogin()) {
                        LoginActivity.start(act, mdl = log.mdl, et = log.et)
                        return
                    }
                    PremiumChannelPayDialogAct.start(act, log.mdl, log.et)
                }
            }

            // Opens the store's subscription management page for this package. When the user is
            // logged out, login is started and the page is opened anyway.
            override fun onContinueClick() {
                activity?.let {
                    if (!userVm.isLogin()) {
                        LoginActivity.start(it)
                    }
                    Intent(Intent.ACTION_VIEW).apply {
                        data =
                            Uri.parse("https://play.google.com/store/account/subscriptions?package=${activity?.packageName}")
                        // The flag is set before launching, so returning to the fragment reloads
                        // the page and queries the purchase again in checkPendingPopups.
                        needsRefresh = true
                        // The Play Store package is tried first. If that start throws, the package
                        // is cleared and the same intent goes to any app that can handle it.
                        try {
                            setPackage("com.android.vending")
                            DialogUtils.startActivity(it, this)
                        } catch (e: Exception) {
                            setPackage(null)
                            DialogUtils.startActivity(it, this)
                        }
                    }
                }
            }

            // The progress is shown here and hidden by the freeComics observer.
            override fun onFreeMoreClick() {
                SideWalkLog.logEvent(EventLog(1, "2.99.19"))
                showProgress()
                premiumVm.loadFreeComics()
            }

            // Card count, remaining count and the ids of the user's list are read from the current
            // page. Without page data they are 0, 0 and an empty list.
            override fun onExplainClick(mdl: String) {
                activity?.let { act ->
                    val log = EventLog(1, mdl)
                    SideWalkLog.logEvent(log)
                    var bookIds: MutableList<String> = ArrayList()
                    var cardCount = 0
                    var remainCount = 0
                    premiumVm.pageData.value?.data?.let { page ->
                        cardCount = page.experienceCard?.accountGoods ?: 0
                        remainCount = page.cfg?.remainCount ?: 0
                        bookIds = page.myList?.map { book -> book.id }?.toMutableList() ?: ArrayList()
                    }
                    PremiumFreeBookAct.start(act, "", cardCount, remainCount, bookIds, log.mdl, log.et)
                }
            }

            override fun onAvatarLayoutClick() {
                activity?.let {
                    val log = EventLog(1, "2.99.8")
                    SideWalkLog.logEvent(log)
                    DialogUtils.startActivity(it, Intent(it, FeedbackImActivity::class.java), log.mdl, log.et)
                }
            }

            // Already received items only show a toast. Otherwise a success dialog opens with the
            // page's freeCount, or 0 when it is missing, and its callback reloads the page.
            override fun onPremiumInfoClick(item: ModelPremiumPageInfo, mdl: String, p: String) {
                SideWalkLog.logEvent(EventLog(1, mdl, p = p))
                if (item.received) {
                    ToastUtils.showRes(R.string.already_claimed)
                } else {
                    val isUnlimitedGP = premiumVm.pageData.value?.data?.cfg?.freeCount
                    activity?.let { act ->
                        val successDialog = PremiumChannelSuccessDialog(
                            901,
                            isUnlimitedGP ?: 0,
                            8,
                            LogUtil.buildEventParams(item.bookId, item.name),
                            {
                                loadData()
                            },
                            act,
                            true
                        )
                        // The dialog is kept in the field, so the reload started by its callback,
                        // or by any other path, dismisses it.
                        dialog = successDialog
                        DialogUtils.showDialog(successDialog)
                    }
                }
            }

            // Logs the tap, then opens the same login or pay-dialog flow as onSubscribeClick.
            override fun onFilterClick() {
                activity?.let { act ->
                    val log = EventLog(1, "2.99.20")
                    SideWalkLog.logEvent(log)
                    if (!userVm.isLogin()) {
                        LoginActivity.start(act, mdl = log.mdl, et = log.et)
                        return
                    }
                    PremiumChannelPayDialogAct.start(act, log.mdl, log.et)
                }
            }

            // Returns silently without an activity or page data. An item already received shows
            // cannot_receive, and nothing is logged.
            override fun onGiftBagClaim(item: ModelPremiumChannelGift, mdl: String) {
                val act = activity ?: return
                val pageCfg = premiumVm.pageData.value?.data ?: return
                if (item.isReceived) {
                    ToastUtils.showRes(R.string.cannot_receive)
                    return
                }
                // The log parameters carry the item's resource label from the same mapping as the
                // claim observers, with 901 logged as "book", plus its receivable state.
                val unLimited =
                    "p82=${
                        when (item.type) {
                            901 -> "book"
                            3 -> "gems"
                            4 -> "Red-tickets"
                            5 -> "Fragments"
                            else -> "0"
                        }
                    }|||p773=${if (item.isReceived) "\u4e0d\u53ef\u9886\u53d6" else "\u53ef\u9886\u53d6"}"
                val log = EventLog(1, mdl, p = unLimited)
                // Only premiumType 3 claims directly. Type 901 opens the free-book page, and other
                // types go to receiveGift when kind is above 1, otherwise to receiveTask.
                if (pageCfg.user?.premiumType == 3) {
                    if (item.type == 901) {
                        val cardCount = pageCfg.experienceCard?.accountGoods ?: 0
                        val remainCount = pageCfg.cfg?.remainCount ?: 0
                        val bookIds =
                            pageCfg.myList?.map { book -> book.id }?.toMutableList() ?: ArrayList()
                        log.p = log.p + "|||p108=0"
                        SideWalkLog.logEvent(log)
                        PremiumFreeBookAct.start(act, "", cardCount, remainCount, bookIds, log.mdl, log.et)
                    } else {
                        showProgress()
                        if (item.kind > 1) {
                            premiumVm.receiveGift(item, log)
                        } else {
                            premiumVm.receiveTask(item, log)
                        }
                    }
                } else {
                    // Other premium types log p108=0 and are routed to the pay dialog. Logged-out
                    // users get the login screen started first as well.
                    log.p = log.p + "|||p108=0"
                    SideWalkLog.logEvent(log)
                    if (!userVm.isLogin()) {
                        LoginActivity.start(act, mdl = log.mdl, et = log.et)
                    }
                    PremiumChannelPayDialogAct.start(act, log.mdl, log.et)
                }
            }

            // Reloads with the tapped category. The true flag is the opposite of the false used
            // when paging in loadMore.
            override fun onExploreClick(category: String, mdl: String, p: String) {
                SideWalkLog.logEvent(EventLog(1, mdl, p = p))
                showProgress()
                premiumVm.loadCategory(category, true)
            }

            // Same data gathering as onExplainClick, but the tapped category is passed on, so the
            // free-book page opens on it.
            override fun onCategoryMoreClick(category: String, mdl: String, p: String) {
                activity?.let { act ->
                    val log = EventLog(1, mdl, p = p)
                    SideWalkLog.logEvent(log)
                    var bookIds: MutableList<String> = ArrayList()
                    var cardCount = 0
                    var remainCount = 0
                    premiumVm.pageData.value?.data?.let { page ->
                        cardCount = page.experienceCard?.accountGoods ?: 0
                        remainCount = page.cfg?.remainCount ?: 0
                        bookIds = page.myList?.map { book -> book.id }?.toMutableList() ?: ArrayList()
                    }
                    PremiumFreeBookAct.start(
                        act,
                        category,
                        cardCount,
                        remainCount,
                        bookIds,
                        log.mdl,
                        log.et
                    )
                }
            }

            override fun onMyListMoreClick() {
                val log = EventLog(1, "2.99.30")
                SideWalkLog.logEvent(log)
                activity?.let { act ->
                    DialogUtils.startActivity(act, Intent(act, PremiumFreeComicsRecordActivity::class.java), log.mdl, log.et)
                }
            }

            // Logs the tap with the given mdl and opens AccountEditActivity with that event's
            // source.
            override fun onActivateClick(mdl: String) {
                activity?.let { act ->
                    val log = EventLog(1, mdl)
                    SideWalkLog.logEvent(log)
                    DialogUtils.startActivity(act, Intent(act, AccountEditActivity::class.java), log.mdl, log.et)
                }
            }

            // The click is logged before the history lookup, so it is recorded even if the reader
            // never opens.
            override fun onCategoryClick(bookId: String, mdl: String, p: String) {
                val log = EventLog(1, mdl, p = p)
                SideWalkLog.logEvent(log)
                activity?.let { act ->
                    launch(Dispatchers.Main) {
                        // The saved reading position is looked up off the main thread; with none
                        // the reader opens at index 1, chapter "0" (as the free-book page does).
                        var currentIndex = 1
                        // The history query runs on Dispatchers.IO, and the reader is started back
                        // on Main once the chapter is known.
                        val currentChapter = withContext(Dispatchers.IO) {
                            AppDatabase.historyDao().findByMangaId(bookId)?.let { chapter ->
                                currentIndex = chapter.chapterIndex
                                chapter.chapterId
                            } ?: "0"
                        }
                        ReaderLauncher.start(act, bookId, currentIndex, currentChapter, mdl = log.mdl, dataType = log.et)
                    }
                }
            }

            // Builds the five perk pages locally and shows them in a non-cancelable pager dialog
            // opened at index.
            override fun onPerkClick(index: Int, mdl: String) {
                SideWalkLog.logEvent(EventLog(1, mdl))
                val exclusiveRight = arrayListOf(
                    ModelPremiumRight(
                        coverId = R.mipmap.ic_premium_right_1,
                        title = "Gems Pack",
                        contents = "🔸Monthly subscribers get up to 72 Gems (60 Gems in one claim, plus 3 Gems weekly). \n" +
                                "🔸Quarterly subscribers get up to 240 Gems (180 Gems in one claim, plus 5 Gems weekly). \n" +
                                "🔸Yearly subscribers get up to 1,036 Gems (700 Gems in one claim, plus 7 Gems weekly).",
                        cover = ""
                    ),
                    ModelPremiumRight(
                        coverId = R.mipmap.ic_premium_right_3,
                        title = "Premium Free Access",
                        contents = "Get access to free comics based on your subscription period.\n" +
                                "Monthly Premium: 2 comics a week\n" +
                                "Quarterly Premium: 3 comics a week\n" +
                                "Yearly Premium: 4 comics a week",
                        cover = ""
                    ),
                    ModelPremiumRight(
                        coverId = R.mipmap.ic_premium_right_2,
                        title = "Ads-free",
                        contents = "Read comics without ads.",
                        cover = ""
                    ),
                    ModelPremiumRight(
                        coverId = R.mipmap.ic_premium_right_4,
                        title = "Early Access",
                        contents = "Premium is privileged to read popular comics in advance.",
                        cover = ""
                    ),
                    ModelPremiumRight(
                        coverId = R.mipmap.ic_premium_right_5,
                        title = "Avatar frame",
                        contents = "Premium has exclusive avatar frames.",
                        cover = ""
                    )
                )
                context?.let { context ->
                    val view = View.inflate(context, R.layout.layout_premium_right_list, null)

                    // The pager is padded 24 dp on each side with an 8 dp margin transformer, so
                    // the neighbouring pages show at the edges.
                    val viewPager =
                        view.requireViewById<ViewPager2>(R.id.rights_vp)
                    val width = DensityUtil.dp2px(context, 24f)
                    val pageMargin = DensityUtil.dp2px(context, 8f)
                    DialogUtils.setPagerPadding(viewPager, width, width, pageMargin)
                    viewPager.setPageTransformer(MarginPageTransformer(pageMargin))
                    viewPager.adapter = PremiumRightAdapter(context, exclusiveRight)
                    val indicator =
                        view.requireViewById<LinearLayout>(R.id.ll_indicator)
                    // The callback is registered before the dots are added, and the dots are added
                    // only after the views are cleared, so the indicator holds exactly one dot per
                    // perk.
                    viewPager.registerOnPageChangeCallback(IndicatorPageChangeCallback(indicator))
                    indicator.removeAllViews()
                    val margin = DensityUtil.dp2px(context, 6f)

                    // Each dot is 6 dp square with a 6 dp left gap, except the first. The first
                    // dot starts at alpha 1 and the other four at 0.3.
                    exclusiveRight.indices.forEach { position ->
                        val indicatorView = View(context)
                        indicatorView.setBackgroundResource(R.drawable.shape_tag_indicator)
                        indicatorView.alpha = if (position == 0) 1f else 0.3f
                        val layoutParam = LinearLayout.LayoutParams(margin, margin)
                        if (position != 0) {
                            layoutParam.leftMargin = margin
                        }
                        indicator.addView(indicatorView, layoutParam)
                    }
                    val dialog = Dialog(context, R.style.baseDialog)
                    val close = view.requireViewById<View>(R.id.close)

                    // Back and outside touches are disabled, so this close button is the only way
                    // to dismiss the dialog.
                    DialogUtils.singleClick(close) { dialog.dismiss() }
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    // The dialog is the screen width minus 80 dp. For example, a 1080 px screen at
                    // density 3 gives 1080 - 240 = 840 px.
                    val dialogWidth = DensityUtil.screenWidth(context) - DensityUtil.dp2px(context, 80f)
                    dialog.setContentView(
                        view,
                        LinearLayout.LayoutParams(
                            dialogWidth,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                    // A BitmapDrawable without a bitmap draws nothing, so only the content view's
                    // own background shows.
                    dialog.window?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
                    DialogUtils.showDialog(dialog)
                    // An out-of-range index, such as 5 with five perks, is ignored and the pager
                    // stays on page 0.
                    if (index >= 0 && index < (viewPager.adapter?.itemCount ?: 0)) {
                        viewPager.setCurrentItem(index, false)
                    }
                }
            }
        }
    }

    /**
     * reload the premium page data
     */
    fun loadData() {
        // The progress shown here is hidden by the pageData observer.
        showProgress()
        premiumVm.loadData()
        // The listener is cleared before dismissing, so a dismissed invite tips dialog does not go
        // on to call showPayGuide.
        dialog?.setOnDismissListener(null)
        dialog?.let { DialogUtils.dismissDialog(it) }
    }

    /**
     * init recyclerview
     */
    override fun init() {
        // Returns without setting anything up when the context or binding is missing.
        val context = context ?: return
        val rootBinding = binding ?: return
        // Two vertical spans. The decoration receives 16 dp padding, a 12 dp offset and 4 dp
        // spacing.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rootBinding.rvContainer.layoutManager = layoutManager
        rootBinding.rvContainer.adapter = adapter
        val padding16 = DensityUtil.dp2px(context, 16f)
        val itemSpace = DensityUtil.dp2px(context, 4f)
        val itemOffset = DensityUtil.dp2px(context, 12f)
        rootBinding.rvContainer.addItemDecoration(
            PremiumItemDecoration(
                padding16,
                itemOffset,
                itemSpace
            )
        )
    }

    override fun onVisibleLoad() {
        // Does nothing until the base fragment reports that init is done.
        if (!isInitDone) return
        try {
            // scroll the list back to its first item
            (binding?.rvContainer?.layoutManager as? StaggeredGridLayoutManager)?.scrollToPositionWithOffset(0, 0)
        } catch (e: NullPointerException) {
            // A NullPointerException from the scroll is printed and swallowed, so the visible
            // callback never throws.
            e.printStackTrace()
        }
    }

    /**
     * gift received success event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun giftReceived(gift: ModelPremiumGift) {
        // Subscribed on the main thread. While the fragment is paused or hidden, it only marks
        // pendingRefresh, so the reload waits until the fragment resumes or is shown.
        if (isPaused || isHidden) {
            pendingRefresh = true
        } else {
            loadData()
        }
    }

    override fun destroy() {
        // Pairs with the register call in afterInit.
        EventBusHelper.unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Showing the fragment checks at once, whereas onResume waits 500 ms first.
            checkPendingPopups()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a visible fragment schedules the check. A second resume within 500 ms cancels the
        // first job.
        if (!isHidden && !isPaused) {
            resumeJob?.cancel()
            resumeJob = launch(EmptyCoroutineContext) {
                delay(500L)
                checkPendingPopups()
            }
        }
    }

    /**
     * Does at most one thing per call, in priority order. needsRefresh also queries the purchase
     * and leaves pendingRefresh for a later call. Otherwise popups are considered only while not
     * paused.
     */
    fun checkPendingPopups() {
        if (needsRefresh) {
            loadData()
            premiumVm.queryPurchase()
            needsRefresh = false
        } else if (pendingRefresh) {
            pendingRefresh = false
            loadData()
        } else if (!isPaused) {
            // popups
            if (dialog == null || dialog?.isShowing != true) {
                // The counter counts popup checks up to 2. On the first check 0 becomes 1 and no
                // dialog appears. On the second, 1 becomes 2 and showInviteTips shows its dialog
                // and sets 3.
                val times = AppPrefs.inviteTipsShowCount
                if (times < 2) {
                    AppPrefs.setInviteTipsShowCount(times + 1)
                }
                showInviteTips(0)
            }
        }
    }

    /**
     * show invite tips
     */
    fun showInviteTips(enable: Int) {
        // Only non-paying users on a new device can get the tips dialog. Everyone else goes
        // straight to showPayGuide.
        if (!ServerPrefs.userIsPay &&
            ServerPrefs.userIsNewDevice
        ) {
            // Fires only at exactly 2. Setting 3 first means it shows once, and the early return
            // happens even when no activity is attached.
            if (AppPrefs.inviteTipsShowCount == 2) {
                AppPrefs.setInviteTipsShowCount(3)
                activity?.let {
                    SideWalkLog.logEvent(EventLog(4, "2.99.11"))
                    dialog = InviteFriendTipsDialog(it).apply {
                        // Closing the tips dialog continues the chain into showPayGuide with the
                        // same enable value, unless loadData cleared this listener first.
                        setOnDismissListener {
                            showPayGuide(enable)
                        }
                    }
                    dialog?.let { tipsDialog -> DialogUtils.showDialog(tipsDialog) }
                }
                return
            }
        }
        showPayGuide(enable)
    }

    /**
     * show pay tips
     */
    fun showPayGuide(enable: Int) {
        if (enable > 0) {
            if (!AppPrefs.premiumPayGuideShown && !ServerPrefs.userIsPay) {
                // The pay guide (PremiumPayGuideTask) exists nowhere in the tree: not shown.
            }
        }
    }
}
