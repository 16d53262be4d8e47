/*
 * Turns clicks and results from a mall item detail screen into UI updates through one callback
 * type, whose integer actionType picks the branch. Action 0 checks the SKU selection and login
 * before calling exchange. Action 1 dismisses the activity's dialog. Action 2 renders a fetched
 * detail result or an error view. Action 3 reacts to an exchange result with a success dialog, two
 * log events and a user or wallet update, and any other action reloads data. All branches read and
 * write state held on the MallDetailActivity, such as its dialog, webView, emptyView and adapter,
 * so several callbacks built on one activity share that state. Each branch casts the incoming
 * value to the type it expects, so each actionType must be paired with a matching value type.
 */
package unnamed

import com.elnonix.manga.libbase.util.ScreenUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.dalvano.api.mall.detail.FreeCardUseTask
import com.dalvano.api.mall.detail.MallDetailActivity
import kotlin.jvm.internal.Ref
import com.elnonix.manga.libbase.util.ImageLoader

/**
 * Implements Function1, so an instance can be passed wherever an (Any?) -> Unit function is
 * expected. The action is fixed at construction, so each action needs its own instance.
 */
class MallDetailCallback(
    val mallActivity: MallDetailActivity,
    val actionType: Int
) : Function1<Any?, Unit> {

    /**
     * Dispatches on actionType. Every branch ends in a return, so exactly one branch runs per
     * call. If the value has the wrong type for the chosen branch, the cast at the start of that
     * branch throws ClassCastException before any UI work.
     */
    override fun invoke(value: Any?) {
        // mallActivity is a val, so this local always refers to the same activity for the whole
        // call.
        val activity = mallActivity
        when (actionType) {

            // Action 0: a purchase tap is only passed on to exchange once a SKU is selected and
            // the login check below lets it through.
            0 -> {
                // Precondition: the value must be a CustomTextView, or the cast throws before the
                // selection check runs.
                value as CustomTextView
                // A null adapter also takes this path, because the safe call yields null. The user
                // sees the tip and nothing else happens.
                if (activity.adapter?.getSelected() == null) {
                    ToastUtils.showTips(R.string.un_select_sku_tips)
                    return
                }
                // Gets the UserViewModel from AppViewModels.store with the factory from
                // ComicUtils.getInstance. Action 3 uses the same store and factory, so both
                // branches read one shared instance for that class.
                val userViewModel = ViewModelProvider(
                    AppViewModels.store,
                    ComicUtils.getInstance(BaseApp.getInstance())
                ).get(UserViewModel::class.java)
                // Logged-in users go straight to exchange. A logged-out user who has already seen
                // the guide today also reaches exchange, because the inner check is skipped and
                // control falls through.
                if (!userViewModel.isLoggedIn()) {
                    // the login guide dialog is shown at most once a day
                    if (!DateUtils.isToday(AppSettings.loginGuideShowTime)) {
                        // The time is stored before the dialog is shown. A second tap on the same
                        // day therefore skips the dialog and calls exchange, even if this dialog
                        // was dismissed without logging in.
                        AppSettings.loginGuideShowTime = System.currentTimeMillis()
                        // The dialog is built once and kept on the activity. Later days reuse it,
                        // so the dismiss listener is attached only once.
                        if (activity.dialog == null) {
                            // Both text arguments are empty strings and the third argument is
                            // null. The dismiss listener gets the activity and the number 8.
                            activity.dialog = PopupDialog(activity, "", "", null).also {
                                it.setOnDismissListener(ActivityDismissListener(activity, 8))
                            }
                        }
                        // Returns without calling exchange; the purchase can only start on a later
                        // tap.
                        activity.dialog?.let { UiUtils.showDialog(it) }
                        return
                    }
                }
                // Reached with a selected SKU when the user is logged in or has already seen the
                // guide today.
                activity.exchange()
                return
            }

            // Action 1: closes the activity's dialog if it is on screen.
            1 -> {
                // Precondition: the value must be a Boolean. Its content is not read; only the
                // dialog's showing state decides what happens.
                value as Boolean
                // Dismissing only a showing dialog makes this branch do nothing when no dialog was
                // created or it is already closed.
                if (activity.dialog?.isShowing == true) {
                    activity.dialog?.let { UiUtils.dismissDialog(it) }
                }
                return
            }

            // Action 2: a detail response either fills the header, the info rows and the
            // description page, or shows the error view.
            2 -> {
                val result = value as ResultInfo
                // Hidden before the branch on the result, so this runs on both the success and the
                // failure path.
                activity.viewModelLazy?.hide()
                // isDefaultCode separates the rendering path from the error path below.
                if (result.isDefaultCode()) {
                    // The event is logged before the payload is checked, so it is recorded even
                    // when a null payload ends the call on the next lines.
                    SideWalkLog.logEvent(EventLog(2, "2.28", activity.getPreMdl(), activity.getPreMdlID()))
                    val binding = activity.getBinding() as ActivityMallDetailBinding
                    // A null payload ends the call here, leaving the cover, title, detail rows and
                    // description untouched.
                    val mallDetailData = (result.payload as MallDetailData?) ?: return
                    val mallDetail = mallDetailData.detail
                    val imgCover = binding.imgCover
                    val frameComic = binding.frameComic
                    // The requested width is the screen width minus 80 dp in pixels. On a 1080 px
                    // wide screen where dp2px returns 240, the cover is loaded at 840 px. A null
                    // cover is passed as an empty string.
                    ImageLoader.loadImage(
                        imgCover,
                        mallDetail.cover ?: "",
                        ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 80f),
                        1.33f,
                        true
                    )
                    binding.tvTitle.text = mallDetail.goodsTitle
                    // Here bindDetail gets the detail's own skuList, whereas action 3 re-binds
                    // with the adapter's current items.
                    activity.bindDetail(
                        mallDetail,
                        mallDetailData.offsetX,
                        mallDetailData.offsetY,
                        mallDetail.skuList
                    )
                    // A null effectiveTime counts as 0. The unit picks the plural family: 1 is
                    // day, 2 hour and 3 minute, and any other unit gives an empty string, which
                    // later hides the validity row. For example, amount 7 with unit 1 formats the
                    // day plural with 7 as both the quantity and the argument.
                    val hT = FormatUtil.splitDuration(mallDetail.effectiveTime ?: 0L)
                    // Scope text. It stays empty for categories that don't set it, and an empty
                    // value hides the scope row below.
                    var lineNum = ""
                    val lineRunTime = hT.unit
                    val lineRunTimed = hT.amount
                    // Default validity text. Categories 3, 4, 5, 6, 10 and 11 overwrite it; every
                    // other category keeps it.
                    var runTime = when (lineRunTime) {
                        1 -> activity.resources.getQuantityString(R.plurals.valid_for_use_day, lineRunTimed, lineRunTimed)
                        2 -> activity.resources.getQuantityString(R.plurals.valid_for_use_hour, lineRunTimed, lineRunTimed)
                        3 -> activity.resources.getQuantityString(R.plurals.valid_for_use_min, lineRunTimed, lineRunTimed)
                        else -> ""
                    }
                    // Declared without a value, so the compiler requires every branch of the when
                    // below, including else, to assign it exactly once.
                    val userCond: String
                    // Category table: 2 hides the use-info group; 3 and 4 get fixed ticket scope
                    // strings; 5 and 6 use mangaName as the scope; 9 and 12 have their own scope
                    // text; 7, 8, 10 and 11 set only direction and validity. Any other category,
                    // such as 1, leaves scope and direction empty and keeps the default validity.
                    when (mallDetail.goodsCategory) {
                        2 -> {
                            // Only the use-info group is hidden here. The three rows below are
                            // still updated, and for this category scope and direction are empty.
                            binding.useInfoGroup.visibility = View.GONE
                            userCond = ""
                        }
                        3 -> {
                            // Category 3 uses fixed scope and direction strings.
                            lineNum = activity.getString(R.string.scope_green_ticket)
                            userCond = activity.getString(R.string.dirction_green)
                            val runTime2 = when (lineRunTime) {
                                1 -> activity.resources.getQuantityString(R.plurals.within_use_day, lineRunTimed, lineRunTimed)
                                2 -> activity.resources.getQuantityString(R.plurals.within_use_hour, lineRunTimed, lineRunTimed)
                                3 -> activity.resources.getQuantityString(R.plurals.within_use_min, lineRunTimed, lineRunTimed)
                                else -> ""
                            }
                            // The unit-specific within phrase is put into the redeem_within
                            // template, replacing the default validity text built above.
                            runTime = activity.getString(R.string.redeem_within, runTime2)
                        }
                        4 -> {
                            lineNum = activity.getString(R.string.scope_red_ticket)
                            // Category 4 builds its direction text from a second duration,
                            // mallDetail.timestamp, split the same way. The direction and validity
                            // rows can therefore show different units.
                            val ht = FormatUtil.splitDuration(mallDetail.timestamp)
                            val runTime2D = ht.amount
                            val runTime2T = ht.unit
                            userCond = when (runTime2T) {
                                1 -> activity.resources.getQuantityString(R.plurals.dirction_red_day, runTime2D, runTime2D)
                                2 -> activity.resources.getQuantityString(R.plurals.dirction_red_hour, runTime2D, runTime2D)
                                3 -> activity.resources.getQuantityString(R.plurals.dirction_red_min, runTime2D, runTime2D)
                                else -> ""
                            }
                            // The same within phrase as in category 3, built from effectiveTime
                            // rather than timestamp.
                            val runTime2 = when (lineRunTime) {
                                1 -> activity.resources.getQuantityString(R.plurals.within_use_day, lineRunTimed, lineRunTimed)
                                2 -> activity.resources.getQuantityString(R.plurals.within_use_hour, lineRunTimed, lineRunTimed)
                                3 -> activity.resources.getQuantityString(R.plurals.within_use_min, lineRunTimed, lineRunTimed)
                                else -> ""
                            }
                            runTime = activity.getString(R.string.redeem_within, runTime2)
                        }
                        5 -> {
                            // A null mangaName gives an empty scope, which hides the scope row.
                            lineNum = mallDetail.mangaName ?: ""
                            // Category 5 reuses category 3's direction string and validity
                            // template.
                            userCond = activity.getString(R.string.dirction_green)
                            val runTime2 = when (lineRunTime) {
                                1 -> activity.resources.getQuantityString(R.plurals.within_use_day, lineRunTimed, lineRunTimed)
                                2 -> activity.resources.getQuantityString(R.plurals.within_use_hour, lineRunTimed, lineRunTimed)
                                3 -> activity.resources.getQuantityString(R.plurals.within_use_min, lineRunTimed, lineRunTimed)
                                else -> ""
                            }
                            runTime = activity.getString(R.string.redeem_within, runTime2)
                        }
                        6 -> {
                            // Category 6 combines category 5's mangaName scope with category 4's
                            // timestamp-based direction text.
                            lineNum = mallDetail.mangaName ?: ""
                            val ht = FormatUtil.splitDuration(mallDetail.timestamp)
                            val runTime2D = ht.amount
                            val runTime2T = ht.unit
                            userCond = when (runTime2T) {
                                1 -> activity.resources.getQuantityString(R.plurals.dirction_red_day, runTime2D, runTime2D)
                                2 -> activity.resources.getQuantityString(R.plurals.dirction_red_hour, runTime2D, runTime2D)
                                3 -> activity.resources.getQuantityString(R.plurals.dirction_red_min, runTime2D, runTime2D)
                                else -> ""
                            }
                            val runTime2 = when (lineRunTime) {
                                1 -> activity.resources.getQuantityString(R.plurals.within_use_day, lineRunTimed, lineRunTimed)
                                2 -> activity.resources.getQuantityString(R.plurals.within_use_hour, lineRunTimed, lineRunTimed)
                                3 -> activity.resources.getQuantityString(R.plurals.within_use_min, lineRunTimed, lineRunTimed)
                                else -> ""
                            }
                            runTime = activity.getString(R.string.redeem_within, runTime2)
                        }
                        // Categories 7 and 8 set only a direction and keep the default validity;
                        // their scope stays empty and hidden.
                        7 -> userCond = activity.getString(R.string.dirction_fragement)
                        8 -> userCond = activity.getString(R.string.dirction_free)
                        9 -> {
                            // mangaName is formatted into the scope_free_card template, with null
                            // passed as an empty string.
                            lineNum = activity.getString(R.string.scope_free_card, mallDetail.mangaName ?: "")
                            userCond = activity.getString(R.string.dirction_free)
                        }
                        10 -> {
                            userCond = activity.getString(R.string.dirction_resupply)
                            // Category 10 replaces validity with a bare count plural and no
                            // surrounding template. An unknown unit empties it and hides the row.
                            runTime = when (lineRunTime) {
                                1 -> activity.resources.getQuantityString(R.plurals.num_day, lineRunTimed, lineRunTimed)
                                2 -> activity.resources.getQuantityString(R.plurals.num_hour, lineRunTimed, lineRunTimed)
                                3 -> activity.resources.getQuantityString(R.plurals.num_min, lineRunTimed, lineRunTimed)
                                else -> ""
                            }
                        }
                        11 -> {
                            userCond = activity.getString(R.string.dirction_premium)
                            // Category 11 puts the within phrase into use_within instead of
                            // redeem_within.
                            runTime = activity.getString(
                                R.string.use_within,
                                when (lineRunTime) {
                                    1 -> activity.resources.getQuantityString(R.plurals.within_use_day, lineRunTimed, lineRunTimed)
                                    2 -> activity.resources.getQuantityString(R.plurals.within_use_hour, lineRunTimed, lineRunTimed)
                                    3 -> activity.resources.getQuantityString(R.plurals.within_use_min, lineRunTimed, lineRunTimed)
                                    else -> ""
                                }
                            )
                        }
                        12 -> {
                            // Category 12 has fixed scope and direction strings and keeps the
                            // default validity.
                            lineNum = activity.getString(R.string.scope_save)
                            userCond = activity.getString(R.string.dirction_save)
                        }
                        else -> userCond = ""
                    }
                    val frame = binding.scopeGroup
                    // All three rows follow the same rule: an empty string hides both the text
                    // view and its group, while a non-empty one sets the text and makes the group
                    // visible.
                    if (lineNum.isEmpty()) {
                        binding.tvScope.visibility = View.GONE
                        frame.visibility = View.GONE
                    } else {
                        binding.tvScope.text = lineNum
                        frame.visibility = View.VISIBLE
                    }
                    val frameRunTime = binding.validityGroup
                    if (runTime.isEmpty()) {
                        binding.tvValidity.visibility = View.GONE
                        frameRunTime.visibility = View.GONE
                    } else {
                        binding.tvValidity.text = runTime
                        frameRunTime.visibility = View.VISIBLE
                    }
                    val frameUserCond = binding.directionGroup
                    if (userCond.isEmpty()) {
                        binding.tvDirection.visibility = View.GONE
                        frameUserCond.visibility = View.GONE
                    } else {
                        binding.tvDirection.text = userCond
                        frameUserCond.visibility = View.VISIBLE
                    }
                    // The description is rendered only while frameComic has no children. A later
                    // successful result adds no second web view and loads nothing new into the one
                    // already there.
                    var description = mallDetail.description
                    if (description != null && frameComic.childCount == 0) {
                        // The new view is stored on the activity, replacing any earlier reference
                        // held there.
                        activity.webView = MallWebView(activity, 0)
                        // Overscroll effects and both scrollbars are turned off, and a hardware
                        // layer is requested, before the view is attached.
                        activity.webView?.overScrollMode = View.OVER_SCROLL_NEVER
                        activity.webView?.isHorizontalScrollBarEnabled = false
                        activity.webView?.isVerticalScrollBarEnabled = false
                        activity.webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        // Full width, with the height following the rendered content.
                        val webParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                        val settings = activity.webView?.settings
                        if (settings != null) {
                            // JavaScript stays off, so the description HTML renders as static
                            // markup.
                            settings.javaScriptEnabled = false
                        }
                        // WebViewClientImpl handles the page's navigation callbacks for this view.
                        activity.webView?.webViewClient = WebViewClientImpl()
                        // Index 0 makes the web view the first child of frameComic, and a
                        // FrameLayout draws its first child beneath later ones.
                        frameComic.addView(activity.webView, 0, webParams)
                        // The fragment is wrapped in a full document whose style forces every img
                        // to 100% width and removes the body's margin and padding, so images scale
                        // to the view's width.
                        description = "<html><head><style>img{width:100% !important;}</style></head><body style='margin:0;padding:0'>" + description + "</body></html>"
                        // With a null base URL, WebView loads the data as about:blank, so relative
                        // URLs in the markup have no server to resolve against.
                        activity.webView?.loadDataWithBaseURL(null, description, "text/html", "utf-8", null)
                    }
                } else {
                    // Failure path: code, message and retryable go to ErrorViewUtils whether or
                    // not the error view already exists.
                    val code = result.code
                    val message = result.message
                    val retryable = result.retryable
                    val emptyView = activity.emptyView
                    // The error view is inflated from errorStub only on the first failure; later
                    // failures reuse the stored binding. The last argument is true on reuse and
                    // false on first inflation.
                    if (emptyView != null) {
                        ErrorViewUtils.showErrorView(activity, emptyView, code, message, retryable, true)
                    } else {
                        activity.emptyView = ItemErrorBinding.bind(
                            (activity.getBinding() as ActivityMallDetailBinding).errorStub.inflate()
                        )
                        // The background is set only at first inflation; a reused view keeps it.
                        activity.emptyView?.rootView?.setBackgroundResource(R.color.white_dark_1212)
                        ErrorViewUtils.showErrorView(activity, activity.emptyView, code, message, retryable, false)
                    }
                    // The message is also shown as a toast on every failure, next to the error
                    // view.
                    ToastUtils.showMessage(result.message)
                }
                return
            }

            // Action 3: handles an exchange response. Code 1000 takes the success path and every
            // other code goes to onPayResult.
            3 -> {
                val result = value as ResultInfo
                when (result.code) {
                    1000 -> {
                        // If the payload or its result is null, no dialog, log event or balance
                        // update happens, but hideProgress below still runs.
                        val info = result.payload as ExchangeData?
                        val infoResult = info?.result
                        if (infoResult != null) {
                            val goodsCategory = infoResult.goodsCategory
                            val goodsNum = infoResult.goodsNum
                            // goodsId, goodsTitle and analyticsName are mutable holders passed by
                            // reference to the dialog listeners, so each listener and the two log
                            // events read the same element values. Each holder starts as "0", and
                            // that is what gets logged when the detail result is missing or the
                            // category is outside 1 to 12.
                            val goodsId = Ref.ObjectRef<String>()
                            goodsId.element = "0"
                            val goodsTitle = Ref.ObjectRef<String>()
                            goodsTitle.element = "0"
                            val analyticsName = Ref.ObjectRef<String>()
                            analyticsName.element = "0"
                            // Empty by default. Only categories 5, 6 and 9 use it in their
                            // dialogs.
                            var tiltle = ""
                            // Ids and titles for the dialog and the logs come from the detail
                            // result the view model already holds, not from the exchange payload.
                            val detailResult = activity.viewModel.detailResult.value as ResultInfo?
                            val data = detailResult?.payload as MallDetailData?
                            if (data != null) {
                                val detail = data.detail
                                // Uses the first SKU's goodsId when skuList is non-null and
                                // non-empty and that id is non-null; otherwise the activity's
                                // goodsId. An empty list reaches the fallback through takeIf.
                                goodsId.element =
                                    detail.skuList?.takeIf { it.isNotEmpty() }?.get(0)?.goodsId
                                        ?: activity.goodsId
                                goodsTitle.element = detail.goodsTitle ?: "0"
                                tiltle = detail.mangaName ?: ""
                                // Re-binds the detail with a copy of the adapter's current items
                                // made by toList, or with null when the adapter is null.
                                activity.bindDetail(detail, data.offsetX, data.offsetY, activity.adapter?.items?.toList())
                            }
                            val dayTime = infoResult.effectiveTime
                            val resultInfo = infoResult.info
                            val cover = infoResult.cover
                            // Validity text for the dialog, mapped as in action 2: a null
                            // effectiveTime counts as 0, and units other than 1, 2 and 3 give an
                            // empty string.
                            val dayTimeBean = FormatUtil.splitDuration(dayTime ?: 0L)
                            val dayTimeD = dayTimeBean.amount
                            val dayTimeT = dayTimeBean.unit
                            val scope = when (dayTimeT) {
                                1 -> activity.resources.getQuantityString(R.plurals.valid_for_use_day, dayTimeD, dayTimeD)
                                2 -> activity.resources.getQuantityString(R.plurals.valid_for_use_hour, dayTimeD, dayTimeD)
                                3 -> activity.resources.getQuantityString(R.plurals.valid_for_use_min, dayTimeD, dayTimeD)
                                else -> ""
                            }
                            // goodsNum 3 gives "*3", appended to each dialog title below. A null,
                            // zero or negative count gives no suffix.
                            val countSuffix = if ((goodsNum ?: 0) > 0) "*$goodsNum" else ""
                            // Each category sets analyticsName, builds a MallSuccessDialog with
                            // closeable false and autoDismiss true, and shows it. Categories
                            // outside 1 to 12 show no dialog but still reach the log events.
                            when (goodsCategory) {
                                1 -> {
                                    // Coins use a fixed icon and leave cover, scope and direction
                                    // empty; only the validity and router lines carry text.
                                    analyticsName.element = activity.getString(R.string.event_coin)
                                    val validScope = activity.getString(R.string.coins) + countSuffix
                                    val directionText = activity.getString(R.string.coins_router)
                                    val buttonText = activity.getString(R.string.ok)
                                    // ExchangeDialogListener gets a number per category: 3, 4, 5,
                                    // 6, 7, 0, 1 and 2 for categories 1, 2, 3, 4, 7, 10, 11 and
                                    // 12.
                                    val listener = ExchangeDialogListener(activity, goodsId, goodsTitle, analyticsName, 3)
                                    val dialog = MallSuccessDialog(activity, R.style.dlg_transparent).apply {
                                        closeable = false
                                        title = validScope
                                        iconRes = R.drawable.ic_coin_big
                                        coverUrl = ""
                                        this.scope = ""
                                        validity = scope
                                        direction = ""
                                        router = directionText
                                        this.buttonText = buttonText
                                        this.listener = listener
                                        autoDismiss = true
                                    }
                                    UiUtils.showDialog(dialog)
                                }
                                2 -> {
                                    // Gems differ from coins in their strings, their icon and
                                    // listener number, and in showing the exchange cover.
                                    analyticsName.element = activity.getString(R.string.event_gem)
                                    val validScope = activity.getString(R.string.gems) + countSuffix
                                    val directionText = activity.getString(R.string.gems_router)
                                    val buttonText = activity.getString(R.string.ok)
                                    val listener = ExchangeDialogListener(activity, goodsId, goodsTitle, analyticsName, 4)
                                    val dialog = MallSuccessDialog(activity, R.style.dlg_transparent).apply {
                                        closeable = false
                                        title = validScope
                                        iconRes = R.drawable.ic_gems_big
                                        coverUrl = cover ?: ""
                                        this.scope = ""
                                        validity = scope
                                        direction = ""
                                        router = directionText
                                        this.buttonText = buttonText
                                        this.listener = listener
                                        autoDismiss = true
                                    }
                                    UiUtils.showDialog(dialog)
                                }
                                3 -> {
                                    analyticsName.element = activity.getString(R.string.event_general_green_ticket)
                                    val validScope = activity.getString(R.string.general_green_ticket) + countSuffix
                                    // Unlike coins and gems, ticket categories fill both scope and
                                    // direction and use the read_it_now button.
                                    val scopeText = activity.getString(R.string.scope_green_ticket)
                                    val directionText = activity.getString(R.string.dirction_green)
                                    val routerText = activity.getString(R.string.ticket_router)
                                    val buttonText = activity.getString(R.string.read_it_now)
                                    val listener = ExchangeDialogListener(activity, goodsId, goodsTitle, analyticsName, 5)
                                    val dialog = MallSuccessDialog(activity, R.style.dlg_transparent).apply {
                                        closeable = false
                                        title = validScope
                                        iconRes = R.drawable.ic_greencoupon_purchased
                                        coverUrl = cover ?: ""
                                        this.scope = scopeText
                                        validity = scope
                                        direction = directionText
                                        router = routerText
                                        this.buttonText = buttonText
                                        this.listener = listener
                                        autoDismiss = true
                                    }
                                    UiUtils.showDialog(dialog)
                                }
                                4 -> {
                                    analyticsName.element = activity.getString(R.string.event_general_red_ticket)
                                    // Red ticket direction text comes from info.effectiveTime, a
                                    // duration separate from the effectiveTime used for validity
                                    // above. A null info or time counts as 0.
                                    val redTime = FormatUtil.splitDuration(resultInfo?.effectiveTime ?: 0L)
                                    val redTimeD = redTime.amount
                                    val directionText = when (redTime.unit) {
                                        1 -> activity.resources.getQuantityString(R.plurals.dirction_red_day, redTimeD, redTimeD)
                                        2 -> activity.resources.getQuantityString(R.plurals.dirction_red_hour, redTimeD, redTimeD)
                                        3 -> activity.resources.getQuantityString(R.plurals.dirction_red_min, redTimeD, redTimeD)
                                        else -> ""
                                    }
                                    val validScope = activity.getString(R.string.general_red_ticket) + countSuffix
                                    val scopeText = activity.getString(R.string.scope_red_ticket)
                                    val routerText = activity.getString(R.string.ticket_router)
                                    val buttonText = activity.getString(R.string.read_it_now)
                                    val listener = ExchangeDialogListener(activity, goodsId, goodsTitle, analyticsName, 6)
                                    val dialog = MallSuccessDialog(activity, R.style.dlg_transparent).apply {
                                        closeable = false
                                        title = validScope
                                        iconRes = R.drawable.ic_redcoupon_purchase
                                        coverUrl = cover ?: ""
                                        this.scope = scopeText
                                        validity = scope
                                        direction = directionText
                                        router = routerText
                                        this.buttonText = buttonText
                                        this.listener = listener
                                        autoDismiss = true
                                    }
                                    UiUtils.showDialog(dialog)
                                }
                                5 -> {
                                    analyticsName.element = activity.getString(R.string.event_designated_green_ticket)
                                    val validScope = activity.getString(R.string.designated_green_ticket) + countSuffix
                                    val directionText = activity.getString(R.string.dirction_green)
                                    val routerText = activity.getString(R.string.ticket_router)
                                    val buttonText = activity.getString(R.string.read_it_now)
                                    // Categories 5 and 6 use GreenTicketDialogListener and
                                    // RedTicketDialogListener with 10, so their listeners do not
                                    // receive the goodsId, goodsTitle and analyticsName holders.
                                    val listener = GreenTicketDialogListener(10)
                                    val dialog = MallSuccessDialog(activity, R.style.dlg_transparent).apply {
                                        closeable = false
                                        title = validScope
                                        // No icon resource. These dialogs show the cover and use
                                        // tiltle as their scope line.
                                        iconRes = 0
                                        coverUrl = cover ?: ""
                                        this.scope = tiltle
                                        validity = scope
                                        direction = directionText
                                        router = routerText
                                        this.buttonText = buttonText
                                        this.listener = listener
                                        autoDismiss = true
                                    }
                                    UiUtils.showDialog(dialog)
                                }
                                6 -> {
                                    analyticsName.element = activity.getString(R.string.event_designated_red_ticket)
                                    val redTime = FormatUtil.splitDuration(resultInfo?.effectiveTime ?: 0L)
                                    val redTimeD = redTime.amount
                                    val directionText = when (redTime.unit) {
                                        1 -> activity.resources.getQuantityString(R.plurals.dirction_red_day, redTimeD, redTimeD)
                                        2 -> activity.resources.getQuantityString(R.plurals.dirction_red_hour, redTimeD, redTimeD)
                                        3 -> activity.resources.getQuantityString(R.plurals.dirction_red_min, redTimeD, redTimeD)
                                        else -> ""
                                    }
                                    val validScope = activity.getString(R.string.designated_red_ticket) + countSuffix
                                    val routerText = activity.getString(R.string.ticket_router)
                                    val buttonText = activity.getString(R.string.read_it_now)
                                    // The red ticket listener also gets 10, matching the green one
                                    // in category 5.
                                    val listener = RedTicketDialogListener(10)
                                    val dialog = MallSuccessDialog(activity, R.style.dlg_transparent).apply {
                                        closeable = false
                                        title = validScope
                                        iconRes = 0
                                        coverUrl = cover ?: ""
                                        this.scope = tiltle
                                        validity = scope
                                        direction = directionText
                                        router = routerText
                                        this.buttonText = buttonText
                                        this.listener = listener
                                        autoDismiss = true
                                    }
                                    UiUtils.showDialog(dialog)
                                }
                                7 -> {
                                    analyticsName.element = activity.getString(R.string.event_fragment_of_red_ticket)
                                    // Fragments show no scope and use the ok button, but keep the
                                    // ticket router line.
                                    val validScope = activity.getString(R.string.fragment_of_red_ticket) + countSuffix
                                    val directionText = activity.getString(R.string.dirction_fragement)
                                    val routerText = activity.getString(R.string.ticket_router)
                                    val buttonText = activity.getString(R.string.ok)
                                    val listener = ExchangeDialogListener(activity, goodsId, goodsTitle, analyticsName, 7)
                                    val dialog = MallSuccessDialog(activity, R.style.dlg_transparent).apply {
                                        closeable = false
                                        title = validScope
                                        iconRes = R.drawable.ic_fragments_success
                                        coverUrl = cover ?: ""
                                        this.scope = ""
                                        validity = scope
                                        direction = directionText
                                        router = routerText
                                        this.buttonText = buttonText
                                        this.listener = listener
                                        autoDismiss = true
                                    }
                                    UiUtils.showDialog(dialog)
                                }
                                8 -> {
                                    analyticsName.element = activity.getString(R.string.event_general_free_to_read_card)
                                    val validScope = activity.getString(R.string.general_free_to_read_card) + countSuffix
                                    val directionText = activity.getString(R.string.dirction_free)
                                    val routerText = activity.getString(R.string.free_card_router)
                                    val buttonText = activity.getString(R.string.use_and_read)
                                    // Free cards get FreeCardUseTask with the full exchange
                                    // result. The last argument is 1 for category 8 and 0 for
                                    // category 9.
                                    val listener = FreeCardUseTask(activity, infoResult, goodsId, goodsTitle, analyticsName, 1)
                                    val dialog = MallSuccessDialog(activity, R.style.dlg_transparent).apply {
                                        closeable = false
                                        title = validScope
                                        iconRes = R.drawable.ic_freecard_purchase
                                        coverUrl = cover ?: ""
                                        this.scope = ""
                                        validity = scope
                                        direction = directionText
                                        router = routerText
                                        this.buttonText = buttonText
                                        this.listener = listener
                                        autoDismiss = true
                                    }
                                    UiUtils.showDialog(dialog)
                                }
                                9 -> {
                                    analyticsName.element = activity.getString(R.string.event_designated_free_to_read_card)
                                    val validScope = activity.getString(R.string.designated_free_to_read_card) + countSuffix
                                    // tiltle is formatted into the scope text; it is empty when no
                                    // detail result was available.
                                    val scopeText = activity.getString(R.string.scope_free_card, tiltle)
                                    val directionText = activity.getString(R.string.dirction_free)
                                    val routerText = activity.getString(R.string.free_card_router)
                                    val buttonText = activity.getString(R.string.use_and_read)
                                    val listener = FreeCardUseTask(activity, infoResult, goodsId, goodsTitle, analyticsName, 0)
                                    val dialog = MallSuccessDialog(activity, R.style.dlg_transparent).apply {
                                        closeable = false
                                        title = validScope
                                        iconRes = R.drawable.ic_freecard_purchase
                                        coverUrl = cover ?: ""
                                        this.scope = scopeText
                                        validity = scope
                                        direction = directionText
                                        router = routerText
                                        this.buttonText = buttonText
                                        this.listener = listener
                                        autoDismiss = true
                                    }
                                    UiUtils.showDialog(dialog)
                                }
                                10 -> {
                                    analyticsName.element = activity.getString(R.string.event_gem_resupply_card)
                                    val validScope = activity.getString(R.string.gem_resupply_card) + countSuffix
                                    val directionText = activity.getString(R.string.dirction_resupply)
                                    val routerText = activity.getString(R.string.resupply_card_router)
                                    val buttonText = activity.getString(R.string.use_it_now)
                                    // Categories 10, 11 and 12 use the use_it_now button and each
                                    // has its own icon and router text.
                                    val listener = ExchangeDialogListener(activity, goodsId, goodsTitle, analyticsName, 0)
                                    val dialog = MallSuccessDialog(activity, R.style.dlg_transparent).apply {
                                        closeable = false
                                        title = validScope
                                        iconRes = R.drawable.ic_resupply_purchase
                                        coverUrl = cover ?: ""
                                        this.scope = ""
                                        validity = scope
                                        direction = directionText
                                        router = routerText
                                        this.buttonText = buttonText
                                        this.listener = listener
                                        autoDismiss = true
                                    }
                                    UiUtils.showDialog(dialog)
                                }
                                11 -> {
                                    analyticsName.element = activity.getString(R.string.event_premium_trial_card)
                                    val validScope = activity.getString(R.string.premium_trial_card) + countSuffix
                                    val directionText = activity.getString(R.string.dirction_premium)
                                    val routerText = activity.getString(R.string.premium_trail_card_router)
                                    val buttonText = activity.getString(R.string.use_it_now)
                                    val listener = ExchangeDialogListener(activity, goodsId, goodsTitle, analyticsName, 1)
                                    val dialog = MallSuccessDialog(activity, R.style.dlg_transparent).apply {
                                        closeable = false
                                        title = validScope
                                        iconRes = R.drawable.ic_premium_trial_purchase
                                        coverUrl = cover ?: ""
                                        this.scope = ""
                                        validity = scope
                                        direction = directionText
                                        router = routerText
                                        this.buttonText = buttonText
                                        this.listener = listener
                                        autoDismiss = true
                                    }
                                    UiUtils.showDialog(dialog)
                                }
                                12 -> {
                                    analyticsName.element = activity.getString(R.string.event_savings_card)
                                    val validScope = activity.getString(R.string.pass_card) + countSuffix
                                    val directionText = activity.getString(R.string.dirction_save)
                                    val routerText = activity.getString(R.string.save_router)
                                    val buttonText = activity.getString(R.string.use_it_now)
                                    val listener = ExchangeDialogListener(activity, goodsId, goodsTitle, analyticsName, 2)
                                    val dialog = MallSuccessDialog(activity, R.style.dlg_transparent).apply {
                                        closeable = false
                                        title = validScope
                                        iconRes = R.drawable.ic_savings_card_purchase
                                        coverUrl = cover ?: ""
                                        this.scope = ""
                                        validity = scope
                                        direction = directionText
                                        router = routerText
                                        this.buttonText = buttonText
                                        this.listener = listener
                                        autoDismiss = true
                                    }
                                    UiUtils.showDialog(dialog)
                                }
                            }
                            // Both events are logged after the dialog for every non-null result,
                            // including categories outside 1 to 12. The extra field joins the
                            // three holder values with ||| separators, and the second event puts
                            // p108=true in front of them.
                            SideWalkLog.logEvent(
                                EventLog(
                                    4, "2.28.3", activity.getPreMdl(), activity.getPreMdlID(),
                                    et = "p116=${goodsId.element}|||p118=${goodsTitle.element}|||p120=${analyticsName.element}"
                                )
                            )
                            SideWalkLog.logEvent(
                                EventLog(
                                    1, "2.28.1", activity.getPreMdl(), activity.getPreMdlID(),
                                    et = "p108=true|||p116=${goodsId.element}|||p118=${goodsTitle.element}|||p120=${analyticsName.element}"
                                )
                            )
                            // refresh the user's balances with the exchanged goods
                            when (goodsCategory) {
                                // Category 1 passes giftGoods to setOffsetY and category 2 passes
                                // goods to setOffsetX, with null amounts becoming 0f. Both use the
                                // same store and factory as action 0, so they change that same
                                // UserViewModel instance.
                                1 -> {
                                    val user = ViewModelProvider(
                                        AppViewModels.store,
                                        ComicUtils.getInstance(BaseApp.getInstance())
                                    ).get(UserViewModel::class.java)
                                    user.setOffsetY(infoResult.giftGoods ?: 0f)
                                }
                                2 -> {
                                    val user = ViewModelProvider(
                                        AppViewModels.store,
                                        ComicUtils.getInstance(BaseApp.getInstance())
                                    ).get(UserViewModel::class.java)
                                    user.setOffsetX(infoResult.goods ?: 0f)
                                }
                                // All four ticket categories add goodsNum tickets, and the flag is
                                // true only for 4 and 6. Category 6 with goodsNum 2 calls
                                // addTicket(2, true); category 3 with 2 calls addTicket(2, false).
                                3, 4, 5, 6 -> {
                                    ViewModelProvider(
                                        AppViewModels.store,
                                        ComicUtils.getInstance(BaseApp.getInstance())
                                    ).get(WalletViewModel::class.java)
                                        .addTicket(goodsNum ?: 0, goodsCategory == 4 || goodsCategory == 6)
                                }
                                // A null count becomes 0 here and in the card updates that follow.
                                7 -> {
                                    ViewModelProvider(
                                        AppViewModels.store,
                                        ComicUtils.getInstance(BaseApp.getInstance())
                                    ).get(WalletViewModel::class.java).addTicketFragment(goodsNum ?: 0)
                                }
                                // Both free card categories add to the same count through
                                // addFreeCard.
                                8, 9 -> {
                                    ViewModelProvider(
                                        AppViewModels.store,
                                        ComicUtils.getInstance(BaseApp.getInstance())
                                    ).get(WalletViewModel::class.java).addFreeCard(goodsNum ?: 0)
                                }
                                10 -> {
                                    ViewModelProvider(
                                        AppViewModels.store,
                                        ComicUtils.getInstance(BaseApp.getInstance())
                                    ).get(WalletViewModel::class.java).addResupplyCard(goodsNum ?: 0)
                                }
                                11 -> {
                                    ViewModelProvider(
                                        AppViewModels.store,
                                        ComicUtils.getInstance(BaseApp.getInstance())
                                    ).get(WalletViewModel::class.java).addPremiumTrialCard(goodsNum ?: 0)
                                }
                                // Category 12 calls i(true) on savingCardUpdate; goodsNum is not
                                // passed.
                                12 -> {
                                    ViewModelProvider(
                                        AppViewModels.store,
                                        ComicUtils.getInstance(BaseApp.getInstance())
                                    ).get(WalletViewModel::class.java).savingCardUpdate.i(true)
                                }
                            }
                        }
                    }

                    else -> {
                        // Any code other than 1000 passes the payload's sku, or null when the
                        // payload is null, to onPayResult together with the code and message.
                        activity.onPayResult(
                            (result.payload as ExchangeData?)?.sku,
                            result.code,
                            result.message
                        )
                    }
                }
                // Runs after both paths, including a 1000 result with no payload.
                activity.hideProgress()
                return
            }
            else -> {
                // Any actionType other than 0 to 3 expects a Boolean and calls loadData whatever
                // its value.
                value as Boolean
                activity.loadData()
                return
            }
        }
    }
}
