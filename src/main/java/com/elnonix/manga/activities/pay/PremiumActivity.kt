/*
 * Drives the premium subscription screen. The user's login state drives loading: when it changes,
 * the screen creates or reloads a PremiumPresenter. The presenter reports back through the
 * PremiumView callbacks with products, page content, subscription state or a failure.
 * updatePremiumState and showSubItem switch the page between a free-user layout, with a subscribe
 * button and a floating subscribe bar, and a subscriber layout, with a manage button and premium
 * benefits. Every subscribe entry point goes through clickSub, which checks login, the stored
 * subscription state and any current Play purchase before it opens the pay screen. Gift and
 * free-comic claims are posted as HTTP requests tagged with the activity's httpTag, and each has a
 * callback that updates its adapter.
 */
package com.elnonix.manga.activities.pay

import android.app.AlarmManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.activities.setting.AccountEditActivity
import com.elnonix.manga.databinding.ActivityPremiumBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.UiHelper
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.billing.PremiumGift
import j.n.a.f1.c0.ProductInfo
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import app.shared.base.util.http.HttpClient
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.log.Logger
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.model.AvatarFrame
import com.elnonix.manga.libbase.model.CoinsInfo
import com.elnonix.manga.libbase.constant.Prefs
import com.elnonix.manga.libbase.ui.CustomDialog
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.view.CustomWaitDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.BookItem
import com.elnonix.manga.model.premium.FreeComicsReceive
import com.elnonix.manga.model.premium.PremiumBenefit
import com.elnonix.manga.model.premium.PremiumBook
import com.elnonix.manga.util.AlertDialogHelper
import org.json.JSONArray
import kotlin.math.abs
import com.beldelio.eventlog.SideWalkLog

/**
 * Implements PremiumView so that PremiumPresenter can push data and state changes back into this
 * screen. The presenter does not exist until loadData first runs, so every presenter access uses a
 * safe call and treats a missing presenter like having no current purchase.
 */
class PremiumActivity : BaseActivity<ActivityPremiumBinding>(), PremiumView {
    /**
     * Null until the first login-status emission calls loadData. After that, the same instance is
     * reused and reloaded instead of being recreated.
     */
    private var presenter: PremiumPresenter? = null
    /**
     * Read from the "source_type" extra, which defaults to 0 (TYPE_OTHER). It is forwarded to
     * PremiumPayActivity and SubscriptionActivity. A value of 3 (TYPE_USER_EDIT) makes the avatar
     * buttons simply close this screen instead of opening account edit.
     */
    private var sourceType = 0
    /**
     * Filled only by updateProduct and handed to PremiumChangeAdapter by showChangeSubDialog. The
     * change-plan dialog therefore lists nothing until the presenter has delivered products.
     */
    private val productList = mutableListOf<ProductInfo>()
    /**
     * Replaced as a whole in updatePremiumData, and a null server list leaves it empty.
     * showBenefitsDialog returns early while it is empty, so taps on benefit labels do nothing
     * before the first successful load.
     */
    private val benefits = mutableListOf<PremiumBenefit>()
    /**
     * Set just before the Play Store subscription page opens in turnToRenew. onResume uses it to
     * force exactly one refresh when the user comes back.
     */
    private var isTurnToRenew = false
    /**
     * Created lazily on the first showPurchaseProgress and reused for every later purchase, so
     * only one wait dialog exists per activity.
     */
    private var purchaseDialog: Dialog? = null
    /**
     * Bound the first time loadFailed inflates vsError. A ViewStub can be inflated only once, so
     * later failures must reuse this binding.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null

    /**
     * Values for the "source_type" extra, telling the screen where the user came from. Only 3 is
     * compared directly in this class; the rest are passed through as sourceType.
     */
    companion object {
        const val TYPE_OTHER = 0
        const val TYPE_PERSONAL = 1
        const val TYPE_READER = 2
        const val TYPE_USER_EDIT = 3
        const val TYPE_TASK = 4
        const val TYPE_MY = 5
        const val TYPE_REMOVE_AD = 6
        const val TYPE_GEMS = 7
        const val TYPE_READER_BEFOREHAND = 8
        const val TYPE_DETAIL = 9
        const val TYPE_FREE_COMICS = 10
        const val TYPE_REMOVE_AD_FEATURED = 11
        const val TYPE_REMOVE_AD_CATEGORY = 12
        const val TYPE_CATEGORY_FLOAT = 13

        /**
         * Puts the source under "source_type" and the two log fields under "extras_mdl" and
         * "extras_mdl_id", then starts the screen.
         */
        fun start(
            context: Context,
            sourceType: Int,
            preMdl: String = "",
            preMdlID: String = ""
        ) {
            val intent = Intent(context, PremiumActivity::class.java)
            intent.putExtra("source_type", sourceType)
            // Any exception while adding extras or starting the activity is swallowed, so the
            // caller gets no signal that the screen did not open.
            try {
                intent.putExtra("extras_mdl", preMdl)
                intent.putExtra("extras_mdl_id", preMdlID)
                context.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    override fun initCustom() {
        // initData reads the same extra again, so both lifecycle hooks leave sourceType with the
        // same value.
        sourceType = intent.getIntExtra("source_type", 0)
    }

    override fun setListener() {
        super.setListener()
        // with(UiHelper) brings the setOnSingleClickListener and startActivitySafely extensions
        // into scope for every handler below.
        with(UiHelper) {
            // Main subscribe button. It builds a click event "2.10.5" carrying the group id as
            // p352 and passes the event's mdl and et to clickSub as the pay screen's source, then
            // sends the event.
            binding.tvSub.setOnSingleClickListener {
                val log = EventLog(
                    1,
                    "2.10.5",
                    preMdl,
                    preMdlID,
                    p = "p352=${BaseApp.instance.getGroupId()}"
                )
                clickSub(log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }

            // clFrame is the floating subscribe bar that the scroll listener below reveals. It
            // takes the same route as tvSub but is logged as "2.10.6".
            binding.clFrame.setOnSingleClickListener {
                val log = EventLog(1, "2.10.6", preMdl, preMdlID)
                clickSub(log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }

            // A visitor is sent to login with event "2.10.4". A logged-in user who is not premium
            // goes through clickSub without log fields. A premium user's tap has no effect.
            binding.clUserInfo.setOnSingleClickListener {
                val userVm = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java)
                if (!userVm.isLogin()) {
                    val log = EventLog(1, "2.10.4", preMdl, preMdlID)
                    LoginActivity.start(
                        this@PremiumActivity,
                        logPreMdl = log.mdl,
                        logPreMdlId = log.et
                    )
                    SideWalkLog.logEvent(log)
                } else if (!Prefs.isPremium()) {
                    clickSub()
                }
            }

            // Explicit login link. It is visible only for visitors (see the loginStatus observer)
            // and uses the same event and login start as the header tap.
            binding.tvLogin.setOnSingleClickListener {
                val log = EventLog(1, "2.10.4", preMdl, preMdlID)
                LoginActivity.start(
                    this@PremiumActivity,
                    logPreMdl = log.mdl,
                    logPreMdlId = log.et
                )
                SideWalkLog.logEvent(log)
            }

            // isManager is true only when a current purchase exists and its auto-renew is off;
            // that case opens the Play Store page for that sku. With no purchase, null == false
            // gives false, so the change-plan dialog opens instead.
            binding.tvSubManager.setOnSingleClickListener {
                val isManager = presenter?.currentPurchase?.isAutoRenewing == false
                if (isManager) {
                    turnToRenew(presenter?.currentPurchase?.sku)
                } else {
                    showChangeSubDialog()
                }
            }

            // Subscribed users either go back (source 3) or open AccountEditActivity flagged with
            // is_from_subscription. Everyone else goes to clickSub. The avatar frame list in
            // updatePremiumData repeats this routing.
            binding.tvAvatarSetting.setOnSingleClickListener {
                val userVm = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java)
                val subInfo = userVm.userSubInfo.value
                val isSubUser = subInfo != null && subInfo.isSubscribed()
                if (isSubUser) {
                    val activity = this@PremiumActivity
                    if (activity.sourceType == 3) {
                        back()
                    } else {
                        val intent = Intent(activity, AccountEditActivity::class.java)
                        intent.putExtra("is_from_subscription", true)
                        activity.startActivitySafely(intent)
                    }
                } else {
                    clickSub()
                }
            }

            binding.tvFreeComicsMore.setOnSingleClickListener {
                PremiumFreeComicsMoreActivity.start(this@PremiumActivity, "", "")
            }

            binding.tvAdvanceMore.setOnSingleClickListener {
                this@PremiumActivity.startActivityFromContext(
                    Intent(this@PremiumActivity, PremiumAdvanceMoreActivity::class.java)
                )
            }

            // The seven benefit labels, in both the free section and the premium section, open the
            // benefits pager at the matching zero-based page. An index past the adapter's item
            // count leaves the pager on its first page.
            binding.tvBenifits1.setOnSingleClickListener {
                showBenefitsDialog(0)
            }

            binding.tvBenifits2.setOnSingleClickListener {
                showBenefitsDialog(1)
            }

            binding.tvBenifits3.setOnSingleClickListener {
                showBenefitsDialog(2)
            }

            binding.tvBenifits4.setOnSingleClickListener {
                showBenefitsDialog(3)
            }

            binding.tvBenifits5.setOnSingleClickListener {
                showBenefitsDialog(4)
            }

            binding.tvBenifits6.setOnSingleClickListener {
                showBenefitsDialog(5)
            }

            binding.tvBenifits7.setOnSingleClickListener {
                showBenefitsDialog(6)
            }

            binding.tvPremiumBenifits1.setOnSingleClickListener {
                showBenefitsDialog(0)
            }

            binding.tvPremiumBenifits2.setOnSingleClickListener {
                showBenefitsDialog(1)
            }

            binding.tvPremiumBenifits3.setOnSingleClickListener {
                showBenefitsDialog(2)
            }

            binding.tvPremiumBenifits4.setOnSingleClickListener {
                showBenefitsDialog(3)
            }

            binding.tvPremiumBenifits5.setOnSingleClickListener {
                showBenefitsDialog(4)
            }

            binding.tvPremiumBenifits6.setOnSingleClickListener {
                showBenefitsDialog(5)
            }

            binding.tvPremiumBenifits7.setOnSingleClickListener {
                showBenefitsDialog(6)
            }
        }

        // Premium users never get the floating bar. For others, clFrame becomes visible once the
        // scroll offset reaches the top of clContent and invisible above it. Only INVISIBLE and
        // VISIBLE are swapped, so a bar that showSubItem(false) set to GONE stays hidden.
        binding.llData.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (Prefs.isPremium()) {
                return@setOnScrollChangeListener
            }
            if (scrollY >= binding.clContent.top) {
                if (binding.clFrame.visibility == View.INVISIBLE) {
                    binding.clFrame.visibility = View.VISIBLE
                }
            } else {
                if (binding.clFrame.visibility == View.VISIBLE) {
                    binding.clFrame.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * All three observers use the shared UserViewModel from the app-wide store. The login observer
     * is the one that calls loadData, so its first emission creates the presenter and every later
     * login change reloads it.
     */
    override fun initData() {
        sourceType = intent.getIntExtra("source_type", 0)
        val userVm = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        userVm.loginStatus.observe(this) { login ->
            if (login) {
                // When logged in, the name comes from the current userInfo value. userInfo's own
                // observer also sets the name when it changes later.
                binding.tvName.text = userVm.userInfo.value?.nickName
                binding.tvLogin.visibility = View.GONE
            } else {
                // Visitor header: generic name, free-for-a-week label, login link shown and the
                // arrow hidden.
                binding.tvName.setText(R.string.visitor)
                binding.tvLabel.setText(R.string.free_for_week)
                binding.tvLogin.visibility = View.VISIBLE
                binding.ivLoginArrow.visibility = View.GONE
            }
            loadData()
        }
        userVm.userInfo.observe(this) { data ->
            if (userVm.loginStatus.value == true) {
                binding.tvName.text = data.nickName
            }
            // Converts the 52dp avatar size to pixels, rounded. At density 3.0: 52 × 3 + 0.5 =
            // 156.5, which becomes 156 px.
            val width = (resources.displayMetrics.density * 52.0f + 0.5f).toInt()
            ImageLoader.loadImage(binding.ivAvatar, data.avatar.orEmpty(), width, 1.0f, true)
            // The VIP frame overlay is chosen from the user's frameType through VipFrameAdapter.
            binding.ivVipFrame.setImageResource(VipFrameAdapter.getFrameId(data.frameType))
        }
        userVm.userSubInfo.observe(this) { data ->
            if (userVm.loginStatus.value == true) {
                // For logged-in users, any subType above 0 shows the expired-subscription string
                // and 0 shows the free-week member text. updatePremiumState may then overwrite
                // this label.
                binding.tvLabel.setText(
                    if (data.subType > 0) R.string.your_subscription_has_expired
                    else R.string.free_for_week_member
                )
            }
            // Subscription info from the view model goes through the same updatePremiumState as
            // the server data in updatePremiumData, with isAllPlus true, so either source can
            // switch the layout.
            val isSub = data.subType
            val expiredTime = data.expireTime
            // This is true when there is no current purchase or when it auto-renews; only a known
            // purchase with auto-renew off gives false. Example: no presenter yet gives null !=
            // false, which is true.
            val isAutoSub = presenter?.currentPurchase?.isAutoRenewing != false
            updatePremiumState(isSub, expiredTime, isAutoSub, true)
        }
    }

    /**
     * Chooses a product button label from login and the stored subscription state. State 1 always
     * gives "subscribed". For a state above 1, with no current purchase the label is "subscribed".
     * If the current purchase's sku matches this product, the label is "renew" when the purchase
     * is cancelled and "manage" when it is not. A different product shows its own label. State 0,
     * or a logged-out user, gets the product label or the default "subscribe".
     */
    private fun getButtonText(productInfo: ProductInfo): String {
        val userVm = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        return if (userVm.isLogin()) {
            if (Prefs.getSubscriptionState() == 1) {
                getString(R.string.subscribed)
            } else if (Prefs.getSubscriptionState() > 1) {
                return if (presenter?.currentPurchase == null) {
                    getString(R.string.subscribed)
                } else {
                    // getLabel may return null, so the "subscribe" string is the fallback in every
                    // branch that shows the product's own label.
                    val text = productInfo.getLabel() ?: getString(R.string.subscribe)
                    val isSameSub = presenter?.currentPurchase?.sku == productInfo.getSku()
                    val isCancelled = presenter?.currentPurchase?.isAutoRenewing == false
                    if (isSameSub) {
                        if (isCancelled) {
                            getString(R.string.renew_subscription)
                        } else {
                            getString(R.string.manage)
                        }
                    } else {
                        text
                    }
                }
            } else {
                productInfo.getLabel() ?: getString(R.string.subscribe)
            }
        } else {
            productInfo.getLabel() ?: getString(R.string.subscribe)
        }
    }

    /**
     * Full-screen plan switcher that cannot be cancelled by back or outside taps. It lists
     * productList, and the adapter receives the current sku.
     */
    private fun showChangeSubDialog() {
        val dialogView = View.inflate(this, R.layout.dialog_premium_change, null)
        // The top spacer is padded by the system status bar height, looked up through its
        // framework dimen name. If the identifier is not found (id 0), a 24dp fallback is used.
        dialogView.findViewById<View>(R.id.space)?.run {
            val padding = (24.0f * resources.displayMetrics.density + 0.5f).toInt()
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight =
                if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else padding
            setPadding(0, statusBarHeight, 0, 0)
        }
        val rvPremium = dialogView.findViewById<RecyclerView>(R.id.rv_premium)
        val mDialog = Dialog(this, R.style.dialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        rvPremium.layoutManager = LinearLayoutManager(this)
        val adapter = PremiumChangeAdapter(
            this, productList, presenter?.currentPurchase?.sku
        )
        rvPremium.adapter = adapter
        // Item tap. With no current purchase, the user gets the different-account prompt. A tap on
        // the current sku only closes the dialog. Any other sku shows progress and starts a Play
        // billing flow that passes the old sku and purchase token, so the new plan replaces the
        // current one.
        adapter.setOnClickListener(object : OnItemClickListener<ProductInfo> {
            override fun onItemClick(item: ProductInfo, mdl: String, p: String) {
                if (presenter?.currentPurchase == null) {
                    val dialog = AlertDialogHelper.createDialog(
                        this@PremiumActivity,
                        -1,
                        getString(R.string.prompt),
                        getString(R.string.subscription_different_account),
                        getString(R.string.ok),
                        getString(R.string.cancel),
                        PremiumDialogListener(this@PremiumActivity),
                        true
                    )
                    try {
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } catch (ignored: Exception) {
                    }
                } else {
                    val currentId = presenter?.currentPurchase?.sku
                    if (currentId != item.getSku()) {
                        showProgress()
                        val subPresenter = presenter
                        if (subPresenter != null) {
                            if (subPresenter.currentPurchase != null) {
                                // The order id is reset to empty and that empty value is passed to
                                // launchBillingFlow along with the local uid.
                                subPresenter.orderId = ""
                                val details = item.getSkuDetails()
                                // A product without SkuDetails launches nothing, because the
                                // billing flow needs those details.
                                if (details != null) {
                                    val userVm = ViewModelProvider(
                                        appViewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                    ).get(UserViewModel::class.java)
                                    subPresenter.launchBillingFlow(
                                        userVm.localUid,
                                        subPresenter.orderId,
                                        details,
                                        subPresenter.currentPurchase?.sku,
                                        subPresenter.currentPurchase?.purchaseToken
                                    )
                                }
                            } else {
                                // Cancel the view's pending requests before asking for a new id
                                val viewTag = subPresenter.getView()?.getHttpTag()
                                if (viewTag != null) {
                                    HttpClient.getInstance().cancel(viewTag)
                                }
                                // Requests an id for the chosen sku, tagged with the view's
                                // httpTag so later cancel calls can stop it. PremiumGetIdCallback
                                // receives the presenter and the item to continue.
                                val request = HttpRequest("api/new/plus/getId")
                                request.setTag(subPresenter.getView()?.getHttpTag())
                                request.addParam("id", item.getSku())
                                request.addParam("isSub", subPresenter.currentPurchase?.sku == item.getSku())
                                request.listener = PremiumGetIdCallback(subPresenter, item)
                                request.post()
                            }
                        }
                    }
                }
                // Runs after every branch, so the switcher always closes once an item has been
                // tapped.
                try {
                    if (mDialog.isShowing) {
                        mDialog.dismiss()
                    }
                } catch (ignored: Exception) {
                }
            }
        })
        with(UiHelper) {
            dialogView.findViewById<View>(R.id.iv_close).setOnSingleClickListener {
                try {
                    if (mDialog.isShowing) {
                        mDialog.dismiss()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        // -1 is MATCH_PARENT for both dimensions. A BitmapDrawable with a null bitmap draws
        // nothing, so the dialog window has no default background frame.
        mDialog.setContentView(dialogView, ViewGroup.LayoutParams(-1, -1))
        mDialog.window?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        mDialog.window?.setLayout(-1, -1)
        // Any exception from show() is ignored, so a failed show leaves no dialog and no error.
        try {
            if (!mDialog.isShowing) {
                mDialog.show()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Shows a dialog with a ViewPager2 of benefit cards and one indicator dot per card, then jumps
     * to the requested page once it is shown.
     */
    private fun showBenefitsDialog(index: Int) {
        if (benefits.isEmpty()) return
        val dialogView = View.inflate(this, R.layout.dialog_premium_benefits, null)
        val rvPremium = dialogView.findViewById<ViewPager2>(R.id.vp_container)
        // The pager's inner RecyclerView gets (24dp + 8dp) horizontal padding with clipToPadding
        // off, so neighbouring cards peek in at the sides, and MarginPageTransformer adds an 8dp
        // gap. At density 2.0: 48 + 16 = 64 px on each side.
        val padding = (24.0f * resources.displayMetrics.density + 0.5f).toInt()
        val margin = (8.0f * resources.displayMetrics.density + 0.5f).toInt()
        try {
            // Assumes ViewPager2's first child is its RecyclerView. If the cast fails, the stack
            // trace is printed and the pager keeps its default full-width pages.
            val recyclerView = (rvPremium.getChildAt(0)) as RecyclerView
            recyclerView.setPadding(
                abs(margin) + padding,
                rvPremium.paddingTop,
                padding + abs(margin),
                rvPremium.paddingBottom
            )
            recyclerView.clipToPadding = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        rvPremium.setPageTransformer(MarginPageTransformer(margin))
        rvPremium.adapter = PremiumBenefitsAdapter(this, benefits)
        val cursors = dialogView.findViewById<LinearLayout>(R.id.cursors)
        // On each page change, every dot is dimmed to 0.3 alpha except the one at the selected
        // position.
        rvPremium.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                for (i in 0 until cursors.childCount) {
                    cursors.getChildAt(i).alpha = if (i == position) 1f else 0.3f
                }
            }
        })
        // Builds one 6dp dot per benefit. The first dot starts fully opaque to match page 0, and
        // each later dot is offset by one dot width on its left.
        cursors.removeAllViews()
        val indicatorSize = (6.0f * resources.displayMetrics.density + 0.5f).toInt()
        val size = benefits.size
        if (size > 0) {
            var i = 0
            while (i < size) {
                val cursor = View(this)
                cursor.setBackgroundResource(R.drawable.shape_indicator_selected)
                if (i == 0) {
                    cursor.alpha = 1f
                } else {
                    cursor.alpha = 0.3f
                }
                val params = LinearLayout.LayoutParams(indicatorSize, indicatorSize)
                if (i != 0) {
                    params.leftMargin = indicatorSize
                }
                cursors.addView(cursor, params)
                i++
            }
        }
        val mDialog = Dialog(this, R.style.dialog)
        with(UiHelper) {
            dialogView.findViewById<View>(R.id.iv_close).setOnSingleClickListener {
                try {
                    if (mDialog.isShowing) {
                        mDialog.dismiss()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        // Dialog width is the screen width minus 80dp. Example: 1080 px at density 3.0 gives 1080
        // − 240 = 840 px, since 80 × 3 + 0.5 = 240.5 becomes 240.
        val m = metrics.widthPixels - (80.0f * resources.displayMetrics.density + 0.5f).toInt()
        mDialog.setContentView(
            dialogView,
            LinearLayout.LayoutParams(
                m,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        mDialog.window?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        try {
            if (!mDialog.isShowing) {
                mDialog.show()
            }
        } catch (ignored: Exception) {
        }

        // The jump happens after show() and without animation. An index outside 0 until itemCount
        // leaves the pager on page 0.
        if (index >= 0 && index < rvPremium.adapter.let { it?.itemCount ?: 0 }) {
            rvPremium.setCurrentItem(index, false)
        }
    }

    /**
     * The first call only constructs PremiumPresenter with this view, and later calls ask the
     * existing presenter to reload. Progress is shown in both cases; updateProduct,
     * subscriptionSuccess, notSupportBilling or loadFailed hides it.
     */
    fun loadData() {
        showProgress()
        val p = presenter
        if (p == null) {
            presenter = PremiumPresenter(this)
        } else {
            p.reload()
        }
    }

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    /**
     * Presenter callback with the page content. It logs exposure event "2.10" with the group id,
     * rebuilds each section and hides the empty ones, applies the server's premium state, and may
     * ask the user to authorize an existing purchase.
     */
    override fun updatePremiumData(
        coins: CoinsInfo,
        gifts: List<PremiumGift>?,
        freeComics: List<PremiumBook>?,
        freeComicsTotal: Int,
        freeComicsTips: String?,
        freeComicsNextTime: String,
        advance: List<BookItem>?,
        exit: Boolean,
        benefits: List<PremiumBenefit>?,
        isNewPlus: Boolean
    ) {
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.10",
                preMdl,
                preMdlID,
                p = "p352=${BaseApp.instance.getGroupId()}"
            )
        )
        // Cleared so that showSubItem, which checks for blank text, hides the label unless
        // something sets new text.
        binding.tvSubLabel.text = ""
        this.benefits.clear()
        if (benefits != null) {
            this.benefits.addAll(benefits)
        }
        // Gifts go through the same updatePremiumGift that the presenter can also call on its own.
        updatePremiumGift(gifts)
        if (freeComics.isNullOrEmpty()) {
            binding.clFreeComics.visibility = View.GONE
        } else {
            binding.clFreeComics.visibility = View.VISIBLE
            if (freeComicsTips.isNullOrBlank()) {
                binding.tvFreeComicsLabel.visibility = View.GONE
            } else {
                binding.tvFreeComicsLabel.text = freeComicsTips
                binding.tvFreeComicsLabel.visibility = View.VISIBLE
            }
            binding.rvFreeComics.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // A new adapter is created on every load, with a listener that captures it. Claim
            // results therefore update the adapter that is currently attached.
            val freeComicsAdapter = PremiumFreeComicsAdapter(this)
            freeComicsAdapter.setData(
                freeComics,
                freeComicsTotal <= 0,
                freeComicsNextTime, preMdl, preMdlID
            )
            binding.rvFreeComics.adapter = freeComicsAdapter
            freeComicsAdapter.setOnItemClickListener(object : PremiumFreeComicsAdapter.OnItemActionListener {
                // Action button on a free comic. Non-premium users are logged and sent to
                // clickSub. Premium users whose stored state is neither 1 nor 2 post a claim that
                // PremiumBookReceiveCallback applies to the adapter. States 1 and 2 only log the
                // event and show the read_offline toast.
                override fun onItemAction(book: PremiumBook, mdl: String) {
                    val userVm = ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get(UserViewModel::class.java)
                    val subInfo = userVm.userSubInfo.value
                    val isSubed = subInfo != null && subInfo.isPremium()
                    if (!isSubed) {
                        EventLog(
                            1,
                            mdl,
                            preMdl,
                            preMdlID,
                            p = "p14=${book.getBookId()}|||p16=${book.getName()}" +
                                    "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p108=false"
                        ).run {
                            clickSub(this.mdl, this.et)
                            SideWalkLog.logEvent(this)
                        }
                        // Stops here so that a non-premium user neither claims the book nor gets
                        // the toast.
                        return
                    }
                    if (Prefs.getSubscriptionState() != 1 && Prefs.getSubscriptionState() != 2) {
                        showProgress()
                        val r = HttpRequest("api/new/premiumBook/receive")
                        r.setTag(httpTag)
                        r.addParam("id", book.getBookId())
                        r.listener = PremiumBookReceiveCallback(this@PremiumActivity, mdl, book, freeComicsAdapter)
                        r.post()
                        return
                    }
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            mdl,
                            preMdl,
                            preMdlID,
                            p = "p14=${book.getBookId()}|||p16=${book.getName()}" +
                                    "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p108=false"
                        )
                    )
                    ToastHelper.show(R.string.read_offline)
                }

                // Tapping a comic logs the event and opens DetailActivity with sourcePage 9,
                // passing the event's mdl and et as the previous page.
                override fun onItemClick(item: PremiumBook, mdl: String, p: String) {
                    val log = EventLog(
                        1,
                        mdl,
                        preMdl,
                        preMdlID,
                        p = "p14=${item.getBookId()}|||p16=${item.getName()}" +
                                "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
                    )
                    DetailActivity.start(
                        this@PremiumActivity,
                        item.getBookId(),
                        logPreMdl = log.mdl,
                        logPreMdlId = log.et,
                        sourcePage = 9
                    )
                    SideWalkLog.logEvent(log)
                }
            })
        }
        // The advance section is hidden for a null or empty list. Taps open the detail screen
        // without any log fields.
        if (advance.isNullOrEmpty()) {
            binding.clAdvance.visibility = View.GONE
        } else {
            binding.clAdvance.visibility = View.VISIBLE
            binding.rvAdvance.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            val adapter = PremiumAdvanceAdapter(this)
            adapter.setData(advance)
            binding.rvAdvance.adapter = adapter
            adapter.setOnItemClickListener(object : OnItemClickListener<BookItem> {
                override fun onItemClick(item: BookItem, mdl: String, p: String) {
                    DetailActivity.start(
                        this@PremiumActivity,
                        item.getBookId()
                    )
                }
            })
        }
        // Avatar frame strip. Its tap routing repeats tvAvatarSetting: subscribed users go back or
        // to account edit, and others go to clickSub.
        binding.rvAvatar.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val frameAdapter = PremiumFrameAdapter(this)
        binding.rvAvatar.adapter = frameAdapter
        frameAdapter.setOnItemClickListener(object : OnItemClickListener<AvatarFrame> {
            override fun onItemClick(item: AvatarFrame, mdl: String, p: String) {
                val userVm = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java)
                val subInfo = userVm.userSubInfo.value
                val isSubUser = subInfo != null && subInfo.isSubscribed()
                if (isSubUser) {
                    val activity = this@PremiumActivity
                    if (activity.sourceType == 3) {
                        back()
                    } else {
                        val intent = Intent(activity, AccountEditActivity::class.java)
                        intent.putExtra("is_from_subscription", true)
                        with(UiHelper) {
                            activity.startActivitySafely(intent)
                        }
                    }
                } else {
                    clickSub()
                }
            }
        })
        // Applies the server's premium state with the same auto-renew rule as the userSubInfo
        // observer.
        val isSub = coins.getPremiumState()
        val expiredTime = coins.getExpireTime()
        val isAutoSub = presenter?.currentPurchase?.isAutoRenewing != false
        updatePremiumState(isSub, expiredTime, isAutoSub, true)
        val purchase = presenter?.currentPurchase
        // When a Play purchase exists, exit is false and the server reports no premium state, a
        // logged-in user is asked to authorize that purchase for this account.
        if (purchase != null && !exit && coins.getPremiumState() <= 0) {
            val userVm = ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java)
            if (userVm.isLogin()) {
                showAccountAuthorizeDialog(purchase)
            }
        }
    }

    /**
     * isSub 2 hands over to SubscriptionActivity and closes this screen. A value above 0 shows the
     * subscriber layout with a manage-button variant. A value of 0 or below shows the free layout.
     */
    override fun updatePremiumState(
        isSub: Int,
        expiredTime: Long,
        isAutoSub: Boolean,
        isAllPlus: Boolean
    ) {
        if (isSub == 2) {
            turnToOldPlus()
            return
        }
        if (isSub > 0) {
            binding.tvLabel.setText(R.string.your_subscription_has_expired)
            showSubItem(false)
            // Auto-renewing shows "manage". Otherwise a state above 1 shows "resubscribe", and
            // state 1 hides the button.
            if (isAutoSub) {
                binding.tvSubManager.setText(R.string.btn_manage)
            } else {
                if (isSub > 1) {
                    binding.tvSubManager.setText(R.string.resubscribe)
                } else {
                    binding.tvSubManager.visibility = View.GONE
                }

                if (isAllPlus) {
                    // 5 × INTERVAL_DAY is 432,000,000 ms. A non-renewing subscription with isSub
                    // above 1 (3 or more here, since 2 returned earlier) that expires within five
                    // days, or has already expired (negative difference), shows the cancellation
                    // dialog.
                    if (isSub > 1 && expiredTime - System.currentTimeMillis() < 5 * AlarmManager.INTERVAL_DAY) {
                        // The stored tip time limits the warning to once per calendar day; it is
                        // saved right after the dialog is shown.
                        if (!DateUtils.isToday(Prefs.getExpireTipTime())) {
                            val dialog = CustomDialog.create(
                                this,
                                getString(R.string.cancel_subscription),
                                getString(R.string.cancel_subscription_desc),
                                getString(R.string.ok),
                                "",
                                null,
                                true
                            )
                            try {
                                if (!dialog.isShowing) {
                                    dialog.show()
                                }
                            } catch (ignored: Exception) {
                            }
                            Prefs.setExpireTipTime(System.currentTimeMillis())
                        }
                    }
                }
            }
        } else {
            showSubItem(true)
        }
    }

    /**
     * Swaps the two layouts. The free layout reserves 88dp of bottom padding, presumably so the
     * floating bar does not cover content (264 px at density 3.0), and the subscriber layout uses
     * 16dp.
     */
    private fun showSubItem(isShow: Boolean) {
        if (isShow) {
            binding.tvSubManager.visibility = View.GONE
            binding.clBenifits.visibility = View.VISIBLE
            binding.tvSub.visibility = View.VISIBLE
            // The label under the subscribe button appears only when it has text;
            // updatePremiumData clears it on every load.
            if (binding.tvSubLabel.text.isNullOrBlank()) {
                binding.tvSubLabel.visibility = View.GONE
            } else {
                binding.tvSubLabel.visibility = View.VISIBLE
            }
            binding.clPremiumBenefits.visibility = View.GONE
            binding.tvAttentions.visibility = View.GONE
            // INVISIBLE rather than GONE, so the scroll listener can still reveal the bar. The
            // subscriber branch uses GONE, which that listener never changes.
            binding.clFrame.visibility = View.INVISIBLE
            binding.clContent.setPadding(
                binding.clContent.paddingLeft,
                binding.clContent.paddingTop,
                binding.clContent.paddingRight,
                (88.0f * resources.displayMetrics.density + 0.5f).toInt()
            )
        } else {
            binding.tvSubManager.visibility = View.VISIBLE
            binding.clBenifits.visibility = View.GONE
            binding.tvSub.visibility = View.GONE
            binding.tvSubLabel.visibility = View.GONE
            binding.clPremiumBenefits.visibility = View.VISIBLE
            binding.tvAttentions.visibility = View.VISIBLE
            binding.clFrame.visibility = View.GONE
            binding.clContent.setPadding(
                binding.clContent.paddingLeft,
                binding.clContent.paddingTop,
                binding.clContent.paddingRight,
                (16.0f * resources.displayMetrics.density + 0.5f).toInt()
            )
        }
    }

    /**
     * Gatekeeper in front of the pay screen. Logged-out users go straight to PremiumPayActivity.
     * Logged-in users with state 1 get an informational dialog. Any other non-zero state with no
     * Play purchase gets the different-account prompt. A non-zero state with a purchase proceeds.
     * State 0 with a purchase gets the authorize dialog, and state 0 without one proceeds. source
     * and sourceId are forwarded as the log's previous module.
     */
    private fun clickSub(
        source: String = "",
        sourceId: String = ""
    ) {
        val userVm = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        val isLogin = userVm.isLogin()
        if (isLogin) {
            val state = Prefs.getSubscriptionState()
            if (state != 0) {
                if (state == 1) {
                    val dialog = CustomDialog.create(
                        this,
                        getString(R.string.sub_state_title),
                        getString(R.string.sub_state_content),
                        getString(R.string.ok),
                        "",
                        null,
                        true
                    )
                    try {
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } catch (ignored: Exception) {
                    }
                    return
                }
                if (presenter?.currentPurchase == null) {
                    val dialog = AlertDialogHelper.createDialog(
                        this,
                        -1,
                        getString(R.string.prompt),
                        getString(R.string.subscription_different_account),
                        getString(R.string.ok),
                        getString(R.string.cancel),
                        object : AlertDialogHelper.OnDialogClickListener {
                            // The cancel button opens RechargeHelperActivity, and confirm only
                            // dismisses. The change-plan dialog uses PremiumDialogListener for the
                            // same prompt instead.
                            override fun cancel() {
                                RechargeHelperActivity.start(this@PremiumActivity)
                            }

                            override fun confirm() {
                            }
                        },
                        true
                    )
                    try {
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } catch (ignored: Exception) {
                    }
                    return
                }
            } else {
                val purchase = presenter?.currentPurchase
                if (purchase != null) {
                    showAccountAuthorizeDialog(purchase)
                    return
                }
            }
        }
        PremiumPayActivity.start(
            this,
            sourceType,
            source,
            sourceId
        )
    }

    /**
     * The only place products arrive. It also reveals the content and hides any error view left by
     * an earlier loadFailed.
     */
    override fun updateProduct(productList: List<ProductInfo>) {
        this.productList.clear()
        this.productList.addAll(productList)
        hideProgress()
        binding.llData.visibility = View.VISIBLE
        errorBinding?.run {
            root.visibility = View.GONE
        }
    }

    /**
     * Shows the shared wait dialog, creating it on first use. A dialog that is already showing is
     * not shown twice.
     */
    override fun showPurchaseProgress() {
        if (purchaseDialog == null) {
            purchaseDialog = CustomWaitDialog(this)
        }
        purchaseDialog?.run {
            try {
                if (!isShowing) {
                    show()
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Dismisses the wait dialog only if it exists and is showing. Exceptions from dismiss are
     * ignored.
     */
    override fun hidePurchaseProgress() {
        purchaseDialog?.run {
            if (isShowing) {
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Hides both progress indicators, opens the success screen with the rewards, then reloads so
     * the layout reflects the new subscription.
     */
    override fun subscriptionSuccess(rewards: List<PremiumGift>?) {
        hideProgress()
        hidePurchaseProgress()
        PremiumSuccessActivity.start(this, rewards)
        loadData()
    }

    /**
     * Offers a button that opens the Play Store payment-methods page in the Play Store app. Cancel
     * only closes the dialog.
     */
    override fun showUpdatePaymentCardDialog() {
        val dialog = CustomDialog.create(
            this,
            getString(R.string.payment_method_verification_failed),
            getString(R.string.payment_method_verification_failed_desc),
            getString(R.string.go_and_update),
            null,
            object : CustomDialog.OnDialogListener {
                override fun confirm() {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                    with(UiHelper) {
                        try {
                            intent.setPackage("com.android.vending")
                            this@PremiumActivity.startActivitySafely(intent)
                        } catch (e: Exception) {
                            this@PremiumActivity.startActivitySafely(intent)
                        }
                    }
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
        } catch (ignored: Exception) {
        }
    }

    /**
     * Only stops both progress indicators; the page is left as it was.
     */
    override fun notSupportBilling() {
        hideProgress()
        hidePurchaseProgress()
    }

    override fun updateCurrentPurchase(purchase: Purchase) {
    }

    /**
     * Used for state 2. finish() removes this screen so that back does not return to it.
     */
    override fun turnToOldPlus() {
        SubscriptionActivity.start(this, sourceType)
        finish()
    }

    /**
     * Gift strip. A tap builds a click event with the gift kind (type 1 coins, 3 gems, 4 red
     * tickets, 5 fragments, anything else empty), the premium flag, the count and the group id.
     * Non-premium users are sent to clickSub. Premium users claim through receiveGift when
     * getGiftType is above 1 and through receiveTask otherwise.
     */
    override fun updatePremiumGift(gifts: List<PremiumGift>?) {
        Logger.d("PremiumActivity", "updatePremiumGift: $gifts")
        if (gifts.isNullOrEmpty()) {
            binding.clGift.visibility = View.GONE
        } else {
            binding.clGift.visibility = View.VISIBLE
            binding.rvGift.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            val giftAdapter = PremiumGiftAdapter(this)
            giftAdapter.setData(gifts)
            giftAdapter.setOnItemClickListener(object : OnItemClickListener<PremiumGift> {
                override fun onItemClick(item: PremiumGift, mdl: String, p: String) {
                    val gift = item
                    val giftType = when (gift.getType()) {
                        1 -> {
                            "coins"
                        }
                        3 -> {
                            "gems"
                        }
                        4 -> {
                            "Red-tickets"
                        }
                        5 -> {
                            "Fragments"
                        }
                        else -> {
                            ""
                        }
                    }
                    val subType = Prefs.isPremium().toString()
                    // The count is converted with toInt, so any fractional part is truncated.
                    val receiveCount = gift.getCount().toInt()
                    // The log field takes one of two fixed labels depending on whether getGiftType
                    // is above 1, the same test that later picks receiveGift.
                    val giftSource = if (gift.getGiftType() > 1) "\u989d\u5916" else "\u5e38\u89c4"
                    val log = EventLog(
                        1,
                        mdl,
                        preMdl,
                        preMdlID,
                        p = "p82=${giftType}" +
                                "|||p110=${subType}" +
                                "|||p433=${receiveCount}" +
                                "|||p435=${giftSource}" +
                                "|||p352=${BaseApp.instance.getGroupId()}"
                    )
                    if (!Prefs.isPremium()) {
                        // Appended only on the non-premium path, before the event is sent.
                        log.p = log.p + "|||p108=false"
                        clickSub(log.mdl, log.et)
                        SideWalkLog.logEvent(log)
                        return
                    }
                    if (gift.getGiftType() > 1) {
                        receiveGift(gift, giftAdapter, log)
                    } else {
                        receiveTask(gift, giftAdapter, log)
                    }
                }
            })
            binding.rvGift.adapter = giftAdapter
        }
    }

    /**
     * After connectivity returns, hides the error view, shows progress and asks the presenter to
     * refresh with true. Nothing happens beyond that if no presenter exists yet.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.run {
            root.visibility = View.GONE
        }
        showProgress()
        presenter?.refresh(true)
    }

    /**
     * Hides the content and the floating bar. On the first failure the stub is inflated and bound,
     * with a white background, and showError gets false. Later failures reuse the binding and pass
     * true.
     */
    override fun loadFailed(code: Int, msg: String, hasOffline: Boolean) {
        hideProgress()
        binding.llData.visibility = View.GONE
        binding.clFrame.visibility = View.GONE
        (errorBinding?.run {
            ErrorViewHelper.showError(this@PremiumActivity, this, code, msg, hasOffline, true)
            this
        }) ?: binding.vsError.inflate()?.run {
            errorBinding = LayoutDataEmptyBinding.bind(this).apply {
                root.setBackgroundResource(R.color.white)
            }
            ErrorViewHelper.showError(this@PremiumActivity, errorBinding, code, msg, hasOffline, false)
        }
    }

    /**
     * An empty result is shown as a failure with code -1000 and the content_empty message, without
     * offline content.
     */
    override fun loadEmpty() {
        val msg = getString(R.string.content_empty)
        loadFailed(-1000, msg, false)
    }

    /**
     * The presenter's active flag follows visibility: on from onStart, and off in onStop before
     * super.
     */
    override fun onStart() {
        super.onStart()
        presenter?.isActive = true
    }

    override fun onStop() {
        presenter?.isActive = false
        super.onStop()
    }

    fun logPremiumSuccess() {}

    /**
     * Opens the Play Store subscription page for the sku and this package name, preferring the
     * Play Store app. The flag makes onResume refresh once after the user returns.
     */
    private fun turnToRenew(sku: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(
            "https://play.google.com/store/account/subscriptions?sku=" + sku +
                    "&package=" + packageName
        )
        isTurnToRenew = true
        with(UiHelper) {
            try {
                intent.setPackage("com.android.vending")
                this@PremiumActivity.startActivitySafely(intent)
            } catch (e: Exception) {
                this@PremiumActivity.startActivitySafely(intent)
            }
        }
    }

    /**
     * Refreshes only on the first resume after turnToRenew and clears the flag, so ordinary
     * resumes do not reload.
     */
    override fun onResume() {
        super.onResume()
        if (isTurnToRenew) {
            showProgress()
            presenter?.refresh(true)
            isTurnToRenew = false
        }
    }

    /**
     * Reloads the page only for request code 1 with RESULT_OK; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1) {
            loadData()
        }
    }

    /**
     * Confirm asks the presenter to authorize this purchase with a null second argument, and
     * cancel does nothing.
     */
    private fun showAccountAuthorizeDialog(purchase: Purchase) {
        val dialog = CustomDialog.create(
            this,
            "",
            getString(R.string.authorize_desc1),
            getString(R.string.authorize),
            getString(R.string.authorize_cancel),
            object : CustomDialog.OnDialogListener {
                override fun confirm() {
                    presenter?.authorizePurchase(purchase, null)
                }

                override fun cancel() {
                }
            },
            false
        )
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Claims an extra gift by posting giftType, type and a JSON array that holds the group id as a
     * string. The request is tagged with httpTag, and PremiumGiftReceiveCallback gets the gift,
     * the activity, the event and the adapter.
     */
    private fun receiveGift(book: PremiumGift, giftAdapter: PremiumGiftAdapter, log: EventLog) {
        showProgress()
        val array = JSONArray()
        array.put(BaseApp.instance.getGroupId().toString())
        val r = HttpRequest("api/excitationsys/premium/gift/receive")
        r.setTag(httpTag)
        r.addParam("giftType", book.getGiftType())
        r.addParam("type", book.getType())
        r.listener = PremiumGiftReceiveCallback(book, this, log, giftAdapter)
        r.addJsonArray("groupIds", array)
        r.post()
    }

    /**
     * Claims a regular gift as a task reward by taskId with isDouble false, handled by
     * PremiumTaskReceiveCallback.
     */
    private fun receiveTask(book: PremiumGift, giftAdapter: PremiumGiftAdapter, log: EventLog) {
        showProgress()
        val r = HttpRequest("api/excitationsys/task/receive")
        r.setTag(httpTag)
        r.addParam("taskId", book.getTaskId())
        r.addParam("isDouble", false)
        r.listener = PremiumTaskReceiveCallback(book, this, log, giftAdapter)
        r.post()
    }

    /**
     * The safe cast makes this a no-op when the free comics section was never built, or when
     * another adapter is attached.
     */
    override fun freeComicsReceive(item: FreeComicsReceive) {
        val adapter = binding.rvFreeComics.adapter as? PremiumFreeComicsAdapter
        adapter?.receive(item)
    }

    /**
     * Detaches the presenter so that its callbacks stop reaching this view.
     */
    override fun destroy() {
        presenter?.detach()
    }

    override fun back() {
        finish()
    }

    /**
     * doFinish and back both end in finish().
     */
    override fun doFinish() {
        back()
    }

    /**
     * Asks the base activity to show its toolbar on this screen.
     */
    override fun supportToolBar(): Boolean {
        return true
    }
}
