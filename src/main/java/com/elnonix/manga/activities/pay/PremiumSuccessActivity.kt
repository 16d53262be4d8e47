/*
 * Shows a dialog-styled screen after a premium purchase: either a plain confirmation, or a row of
 * unclaimed gifts that the user can claim. start drops gifts that are already received and passes
 * the rest as a JSON extra. initCustom parses that extra back into receiveGift and lays the gift
 * icons out in a ConstraintSet chain. Tapping the claim button sends one request per gift, and
 * each request gets a callback that holds the gift and this activity. The callbacks share the
 * activity's count field, and the one that brings it to zero posts ReceiveCompleteEvent, hides the
 * progress indicator, shows a toast and closes the screen.
 */
package com.elnonix.manga.activities.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.common.event.ReceiveCompleteEvent
import lib.manga.app.data.reward.DataResult
import com.elnonix.manga.databinding.DialogPremiumSuccessBinding
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.util.EventBusHelper as EventBus
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import unnamed.ApiResponse
import ua.GsonHolder
import lib.manga.app.base.model.GiftItem
import unnamed.ToastUtils
import ab.NumberFormatter
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import org.json.JSONArray
import com.beldelio.eventlog.SideWalkLog

class PremiumSuccessActivity : BaseActivity<DialogPremiumSuccessBinding>() {

    /**
     * Number of claim requests still waiting for a callback. It is reset to 0 on each tap,
     * incremented once per request, and decremented exactly once per request on every callback
     * path.
     */
    private var count = 0
    /**
     * Gifts parsed from the "gift_bag" extra. It stays empty when the extra is absent or blank,
     * which selects the plain confirmation layout.
     */
    private var receiveGift: List<GiftItem> = ArrayList()

    /**
     * Returning false keeps the base class from setting up a toolbar for this dialog-styled
     * screen.
     */
    override fun supportToolBar(): Boolean {
        return false
    }

    override fun initCustom() {
        // A missing or blank extra leaves receiveGift as the initial empty list instead of handing
        // Gson an empty string.
        intent.getStringExtra("gift_bag")?.let {
            if (it.isNotBlank()) {
                receiveGift = GsonHolder.gson.fromJson(it, object : TypeToken<List<GiftItem>>() {}.type)
            }
        }
        // With no gifts, only the llNormal block is shown. Otherwise llTask is shown and the gift
        // row is built into llGift.
        if (receiveGift.isNullOrEmpty()) {
            binding.llNormal.visibility = View.VISIBLE
            binding.llTask.visibility = View.GONE
        } else {
            binding.llNormal.visibility = View.GONE
            binding.llTask.visibility = View.VISIBLE
            // 4dp converted to pixels and rounded to nearest. For example, at density 2.75 this is
            // 4 * 2.75 + 0.5 = 11.5, truncated to 11px.
            val margin =
                (4 * resources.displayMetrics.density + 0.5f).toInt()
            // The set is cloned from llGift so the constraints already declared in the layout are
            // kept. Constraints for each added view are collected here and applied once after the
            // loop.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.llGift)
            // first suppresses the plus separator before the first gift.
            var first = true
            // lastIcon holds the id of the first gift icon, and every later view aligns its top
            // and bottom to it. -1 means not yet set, and generated view ids are positive, so the
            // > 0 test tells the two cases apart.
            var lastIcon = -1
            // Most recently added chain member, either a gift icon or a plus separator. Each new
            // view is linked after it.
            var lastView: View? = null
            receiveGift.forEach {
                // From the second gift on, a plus separator is inserted between the previous gift
                // icon and this one, with horizontal padding of one margin.
                if (!first) {
                    ImageView(this@PremiumSuccessActivity).apply {
                        id = View.generateViewId()
                        setPadding(margin, 0, margin, 0)
                        setImageResource(R.drawable.ic_gift_plus)
                        binding.llGift.addView(this)
                        constraintSet.constrainWidth(id, ConstraintSet.WRAP_CONTENT)
                        constraintSet.constrainHeight(id, ConstraintSet.WRAP_CONTENT)
                        // Vertically centres the separator on the first gift icon by tying its top
                        // and bottom to that icon's top and bottom.
                        if (lastIcon > 0) {
                            constraintSet.connect(
                                id,
                                ConstraintSet.TOP,
                                lastIcon,
                                ConstraintSet.TOP
                            )
                            constraintSet.connect(
                                id,
                                ConstraintSet.BOTTOM,
                                lastIcon,
                                ConstraintSet.BOTTOM
                            )
                        } else {
                            constraintSet.connect(
                                id,
                                ConstraintSet.TOP,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.TOP
                            )
                        }
                        // Linking both ways, this view's left to the previous view's right and the
                        // previous view's right to this view's left, is what makes ConstraintSet
                        // treat the views as one horizontal chain.
                        lastView?.let { last ->
                            constraintSet.connect(
                                id,
                                ConstraintSet.LEFT,
                                last.id,
                                ConstraintSet.RIGHT
                            )
                            constraintSet.connect(
                                last.id,
                                ConstraintSet.RIGHT,
                                id,
                                ConstraintSet.LEFT
                            )
                        }
                        // Only the very first chain member is anchored to the parent's left edge,
                        // which makes it the chain head.
                        lastView ?: constraintSet.connect(
                            id,
                            ConstraintSet.LEFT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.LEFT
                        )
                        // Packed style keeps the chain members side by side and centres the group
                        // as a whole. The style set on the chain head is the one that takes
                        // effect.
                        constraintSet.setHorizontalChainStyle(
                            id,
                            ConstraintSet.CHAIN_PACKED
                        )
                        lastView = this
                    }
                }
                // The icon is picked by reward type. For types 3 and 1, a giftType of 1 selects
                // the plain icon and any other giftType selects the "_count" variant. Types 4 and
                // 5 have fixed icons, and unknown types fall back to the diamond icon.
                first = false
                val resId = when (it.type) {
                    3 -> {
                        if (it.giftType == 1) {
                            R.drawable.ic_gift_diamond
                        } else {
                            R.drawable.ic_gift_diamond_count
                        }
                    }
                    1 -> {
                        if (it.giftType == 1) {
                            R.drawable.ic_gift_coins
                        } else {
                            R.drawable.ic_gift_coins_count
                        }
                    }
                    5 -> {
                        R.drawable.ic_gift_fragments
                    }
                    4 -> {
                        R.drawable.ic_gift_ticket_icon
                    }
                    else -> {
                        R.drawable.ic_gift_diamond
                    }
                }
                // The gift icon is wired into the chain the same way as the separator. For the
                // first gift, lastIcon is still -1, so the icon is pinned to the parent's top and
                // becomes the vertical reference for the rest of the row.
                val icon = ImageView(this@PremiumSuccessActivity).apply {
                    id = View.generateViewId()
                    setImageResource(resId)
                    binding.llGift.addView(this)
                    constraintSet.constrainWidth(id, ConstraintSet.WRAP_CONTENT)
                    constraintSet.constrainHeight(id, ConstraintSet.WRAP_CONTENT)
                    if (lastIcon > 0) {
                        constraintSet.connect(id, ConstraintSet.TOP, lastIcon, ConstraintSet.TOP)
                        constraintSet.connect(
                            id,
                            ConstraintSet.BOTTOM,
                            lastIcon,
                            ConstraintSet.BOTTOM
                        )
                    } else {
                        lastIcon = id
                        constraintSet.connect(
                            id,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                    }
                    lastView?.let { last ->
                        constraintSet.connect(
                            id,
                            ConstraintSet.LEFT,
                            last.id,
                            ConstraintSet.RIGHT
                        )
                        constraintSet.connect(
                            last.id,
                            ConstraintSet.RIGHT,
                            id,
                            ConstraintSet.LEFT
                        )
                    }
                    lastView ?: constraintSet.connect(
                        id,
                        ConstraintSet.LEFT,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT
                    )
                    constraintSet.setHorizontalChainStyle(
                        id,
                        ConstraintSet.CHAIN_PACKED
                    )
                    lastView = this
                }

                // Each amount label sits below its icon and is centred on it by tying its left and
                // right edges to the icon's edges. The labels are not chain members, so they do
                // not affect the horizontal spacing.
                createGiftText().apply {
                    id = View.generateViewId()
                    val t = StringBuilder().apply {
                        // Type 3 amounts are formatted with the flag false and all other types
                        // with true.
                        if (it.type == 3) {
                            append(NumberFormatter.formatNumber(it.amount, false))
                        } else {
                            append(NumberFormatter.formatNumber(it.amount, true))
                        }
                        // A second line with the "extra" string is added only for gifts whose
                        // giftType is above 1 and that carry a non-blank label.
                        if (it.giftType > 1 && it.label?.isNotBlank() == true) {
                            append("\n")
                            append(getString(R.string.extra))
                        }
                    }
                    text = t

                    binding.llGift.addView(this)
                    constraintSet.constrainWidth(id, ConstraintSet.WRAP_CONTENT)
                    constraintSet.constrainHeight(id, ConstraintSet.WRAP_CONTENT)

                    // The label's top margin is half the icon margin. For example, an 11px margin
                    // gives 5px.
                    constraintSet.connect(
                        id,
                        ConstraintSet.TOP,
                        icon.id,
                        ConstraintSet.BOTTOM,
                        margin / 2
                    )
                    constraintSet.connect(id, ConstraintSet.LEFT, icon.id, ConstraintSet.LEFT)
                    constraintSet.connect(id, ConstraintSet.RIGHT, icon.id, ConstraintSet.RIGHT)
                }
            }
            // Closes the chain by tying the last member's right edge to the parent. For two gifts
            // the chain is parent-left, icon 1, plus, icon 2, parent-right.
            lastView?.apply {
                constraintSet.connect(
                    id,
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT
                )
            }
            // Applies every constraint collected in the loop to llGift in a single step.
            constraintSet.applyTo(binding.llGift)
        }

        // Sizes the window to the screen width minus 32dp, with height wrapping its content. For
        // example, a 1080px screen at density 3 gives 1080 - 96 = 984px.
        window.attributes = window.attributes.apply {
            val metrics = DisplayMetrics()
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            display.getMetrics(metrics)
            val screenW = metrics.widthPixels
            width = screenW - (32 * resources.displayMetrics.density + 0.5f).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Builds the bold, centred, 12sp black label that is used for each gift amount.
     */
    private fun createGiftText(): TextView {
        return CustomTextView(this).apply {
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(this@PremiumSuccessActivity, R.color.black_de))
            textSize = 12f
            setTextStyle(Typeface.BOLD)
        }
    }

    override fun initData() {
    }

    override fun setListener() {
        super.setListener()
        // The OK button only closes the screen.
        binding.tvOk.setOnClickListener(ClickListenerWrapper { _: CustomTextView -> finish() })
        // Claiming starts every request in one pass. Completion is detected in the callbacks once
        // count returns to zero, not here.
        binding.tvGet.setOnClickListener(ClickListenerWrapper { _: CustomTextView ->
            count = 0
            showProgress()
            // Gifts with a gift type above 1 are claimed as premium gifts, the rest as tasks
            receiveGift.forEach {
                if (it.giftType > 1) {
                    receiveGift(it)
                } else {
                    receiveTask(it)
                }
            }
        })
    }

    private fun receiveGift(gift: GiftItem) {
        // count is incremented before the request is built, so the callback's decrement balances
        // it.
        count++
        val groupIds = JSONArray()
        // The current groupId is sent as a one-element JSON array of strings under "groupIds".
        groupIds.put(BaseApp.instance.groupId.toString())
        // The request carries the gift's giftType and type, and is tagged with httpTag.
        ApiRequest("api/excitationsys/premium/gift/receive").apply {
            setTag(httpTag)
            addParam("giftType", gift.giftType)
            addParam("type", gift.type)
            callback = GiftReceiveCallback(gift, this@PremiumSuccessActivity)
            addJsonArray("groupIds", groupIds)
        }
    }

    /**
     * Claims a gift whose giftType is 1 or lower as a task, identified by taskId, with isDouble
     * always sent as false.
     */
    private fun receiveTask(gift: GiftItem) {
        count++
        ApiRequest("api/excitationsys/task/receive").apply {
            setTag(httpTag)
            addParam("taskId", gift.taskId)
            addParam("isDouble", false)
            callback = TaskReceiveCallback(gift, this@PremiumSuccessActivity)
            // The result arrives in TaskReceiveCallback, which reads the credited type and amount
            // from the response rather than from the gift.
            execute()
        }
    }

    override fun destroy() {
    }

    /**
     * The back action goes through finish so the exit animation is applied.
     */
    override fun back() {
        finish()
    }

    override fun finish() {
        super.finish()
        // Slides the screen out toward the bottom, matching the bottom_in entry used in start.
        overridePendingTransition(R.anim.no_change, R.anim.bottom_out)
    }

    /**
     * Handles the premium gift claim response for a single gift. Code 1102, or any code of 1000 or
     * below, credits the gift locally, while any other code above 1000 is routed to onFailed.
     */
    class GiftReceiveCallback(
        private val gift: GiftItem,
        private val activity: PremiumSuccessActivity,
    ) : ApiClient.ApiCallback() {
        /**
         * The raw JSON body is parsed into ApiResponse, and its code and msg decide the outcome.
         */
        override fun onSuccess(result: String) {
            val data: ApiResponse = GsonHolder.gson.fromJson(
                result,
                object : TypeToken<ApiResponse>() {}.type
            )
            if (data.code == 1102) {
                val userViewModel: UserViewModel =
                    ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get(UserViewModel::class.java)
                // Credits the amount locally by the gift's own type: type 1 adds coins and type 3
                // adds gems on UserViewModel, while types 4 and 5 add tickets and ticket fragments
                // on WalletViewModel. Other types credit nothing. The view models come from the
                // app-wide store, so other screens see the change.
                when (gift.type) {
                    1 -> {
                        userViewModel.addCoins(gift.amount)
                    }
                    3 -> {
                        userViewModel.addGems(gift.amount)
                    }
                    4 -> {
                        ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(WalletViewModel::class.java).plusTotalTicket(gift.amount.toInt())
                    }
                    5 -> {
                        ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(WalletViewModel::class.java).plusTicketFragmentCount(gift.amount.toInt())
                    }
                }
                // Marking the gift received and posting it on the event bus lets any subscriber
                // update its own copy of the gift.
                gift.isReceived = true
                gift.receiveTime = System.currentTimeMillis()
                EventBus.post(gift)
                // Whichever callback brings count to zero does the shared wrap-up. The UI part is
                // posted to the main thread through postOnUiThread.
                activity.count--
                if (activity.count == 0) {
                    EventBus.post(ReceiveCompleteEvent())
                    activity.postOnUiThread {
                        activity.hideProgress()
                        ToastUtils.show(R.string.uw_receive_succeed)
                        activity.finish()
                    }
                }
                // Maps the gift type to the analytics name of the reward. Unknown types log an
                // empty name.
                val coin = if (gift.type == 1) {
                    "coins"
                } else if (gift.type == 3) {
                    "gems"
                } else if (gift.type == 4) {
                    "Red-tickets"
                } else if (gift.type == 5) {
                    "Fragments"
                } else ""
                val num = gift.amount.toInt()
                // The two labels distinguish gifts whose giftType is above 1 from the rest.
                val type = if (gift.giftType > 1) "额外" else "常规"
                val cid = BaseApp.instance.groupId

                // The analytics event packs the reward name, amount, kind and groupId into ext2 as
                // key=value pairs joined with "|||", and also carries the previous module and its
                // id from the activity.
                SideWalkLog.logEvent(
                    EventLog(
                        eventType = 2,
                        currentPage = "2.68.21",
                        source = activity.preMdl,
                        ext1 = activity.preMdlID,
                        ext2 = "p82=$coin|||p433=$num|||p435=$type|||p352=$cid"
                    )
                )
            } else if (data.code > 1000) {
                // onFailed is called directly here, so this path also decrements count exactly
                // once. A null msg falls back to the generic loading error string.
                onFailed(
                    data.code,
                    data.msg ?: BaseApp.instance.getString(R.string.loading_data_error),
                    false
                )
            } else {
                val userViewModel: UserViewModel =
                    ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get(UserViewModel::class.java)
                // The same local crediting as the 1102 branch. The difference is the final toast,
                // which shows the server's msg, or the generic success string when msg is null.
                when (gift.type) {
                    1 -> {
                        userViewModel.addCoins(gift.amount)
                    }
                    3 -> {
                        userViewModel.addGems(gift.amount)
                    }
                    4 -> {
                        ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(WalletViewModel::class.java).plusTotalTicket(gift.amount.toInt())
                    }
                    5 -> {
                        ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(WalletViewModel::class.java).plusTicketFragmentCount(gift.amount.toInt())
                    }
                }
                gift.isReceived = true
                gift.receiveTime = System.currentTimeMillis()
                EventBus.post(gift)
                activity.count--
                if (activity.count == 0) {
                    EventBus.post(ReceiveCompleteEvent())
                    activity.postOnUiThread {
                        activity.hideProgress()
                        ToastUtils.show(data.msg ?: BaseApp.instance.getString(R.string.succeeded))
                        activity.finish()
                    }
                }

                val coin = if (gift.type == 1) {
                    "coins"
                } else if (gift.type == 3) {
                    "gems"
                } else if (gift.type == 4) {
                    "Red-tickets"
                } else if (gift.type == 5) {
                    "Fragments"
                } else ""
                val num = gift.amount.toInt()
                val type = if (gift.giftType > 1) "额外" else "常规"
                val cid = BaseApp.instance.groupId

                SideWalkLog.logEvent(
                    EventLog(
                        eventType = 2,
                        currentPage = "2.68.21",
                        source = activity.preMdl,
                        ext1 = activity.preMdlID,
                        ext2 = "p82=$coin|||p433=$num|||p435=$type|||p352=$cid"
                    )
                )
            }
        }

        /**
         * A failure still counts toward completion. For example, with count 3, callbacks take it
         * to 2, 1 and 0, and only the third shows its message, whether it succeeded or failed.
         */
        override fun onFailed(code: Int, msg: String, isNetError: Boolean) {
            activity.count--
            if (activity.count == 0) {
                EventBus.post(ReceiveCompleteEvent())
                activity.postOnUiThread {
                    activity.hideProgress()
                    ToastUtils.show(msg)
                    activity.finish()
                }
            }
        }
    }

    /**
     * Handles the task claim response. Unlike GiftReceiveCallback, it credits using the type and
     * amount returned in DataResult, and only reward types 1 and 3 are credited.
     */
    class TaskReceiveCallback(
        private val gift: GiftItem,
        private val activity: PremiumSuccessActivity,
    ) : ApiClient.ApiCallback() {
        override fun onSuccess(result: String) {
            val data: DataResult = GsonHolder.gson.fromJson(
                result,
                object : TypeToken<DataResult>() {}.type
            )
            if (data.code == 1102) {
                val userViewModel: UserViewModel =
                    ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get(UserViewModel::class.java)
                // On code 1102, coins and gems are set through updateCoins and updateGems. In the
                // fallback branch they are added through addCoins and addGems.
                when (data.type) {
                    1 -> {
                        userViewModel.updateCoins(data.amount)
                    }
                    3 -> {
                        userViewModel.updateGems(data.amount)
                    }
                }
                gift.isReceived = true
                gift.receiveTime = System.currentTimeMillis()
                EventBus.post(gift)
                activity.count--
                if (activity.count == 0) {
                    EventBus.post(ReceiveCompleteEvent())
                    activity.postOnUiThread {
                        activity.hideProgress()
                        ToastUtils.show(R.string.uw_receive_succeed)
                        activity.finish()
                    }
                }

                // Analytics here still uses the gift's own type and amount, not the values
                // returned in the response.
                val coin = if (gift.type == 1) {
                    "coins"
                } else if (gift.type == 3) {
                    "gems"
                } else if (gift.type == 4) {
                    "Red-tickets"
                } else if (gift.type == 5) {
                    "Fragments"
                } else ""
                val num = gift.amount.toInt()
                val type = if (gift.giftType > 1) "额外" else "常规"
                val cid = BaseApp.instance.groupId

                SideWalkLog.logEvent(
                    EventLog(
                        eventType = 2,
                        currentPage = "2.68.21",
                        source = activity.preMdl,
                        ext1 = activity.preMdlID,
                        ext2 = "p82=$coin|||p433=$num|||p435=$type|||p352=$cid"
                    )
                )
            } else if (data.code > 1000) {
                // Codes above 1000 other than 1102 go to onFailed, which does the single decrement
                // and, if this is the last pending request, the wrap-up.
                onFailed(
                    data.code,
                    data.msg ?: BaseApp.instance.getString(R.string.loading_data_error),
                    false
                )
            } else {
                val userViewModel: UserViewModel =
                    ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get(UserViewModel::class.java)
                when (data.type) {
                    1 -> {
                        userViewModel.addCoins(data.amount)
                    }
                    3 -> {
                        userViewModel.addGems(data.amount)
                    }
                }
                gift.isReceived = true
                gift.receiveTime = System.currentTimeMillis()
                EventBus.post(gift)
                activity.count--
                if (activity.count == 0) {
                    EventBus.post(ReceiveCompleteEvent())
                    activity.postOnUiThread {
                        activity.hideProgress()
                        ToastUtils.show(data.msg ?: BaseApp.instance.getString(R.string.succeeded))
                        activity.finish()
                    }
                }

                val coin = if (gift.type == 1) {
                    "coins"
                } else if (gift.type == 3) {
                    "gems"
                } else if (gift.type == 4) {
                    "Red-tickets"
                } else if (gift.type == 5) {
                    "Fragments"
                } else ""
                val num = gift.amount.toInt()
                val type = if (gift.giftType > 1) "额外" else "常规"
                val cid = BaseApp.instance.groupId

                SideWalkLog.logEvent(
                    EventLog(
                        eventType = 2,
                        currentPage = "2.68.21",
                        source = activity.preMdl,
                        ext1 = activity.preMdlID,
                        ext2 = "p82=$coin|||p433=$num|||p435=$type|||p352=$cid"
                    )
                )
            }
        }

        /**
         * Same completion rule as the gift callback: decrement once, and finish with this message
         * only if this is the last pending request.
         */
        override fun onFailed(code: Int, msg: String, isNetError: Boolean) {
            activity.count--
            if (activity.count == 0) {
                EventBus.post(ReceiveCompleteEvent())
                activity.postOnUiThread {
                    activity.hideProgress()
                    ToastUtils.show(msg)
                    activity.finish()
                }
            }
        }
    }

    companion object {
        /**
         * Opens the screen with the not-yet-received gifts from list. A null list or one where
         * every gift is already received sends no extra, so the plain confirmation layout is
         * shown.
         */
        fun start(context: Context, list: List<GiftItem>?) {
            val receiveGift = ArrayList<GiftItem>()
            list?.forEach {
                // Filtering here keeps already-claimed gifts out of both the icon row and the
                // claim requests.
                if (!it.isReceived) {
                    receiveGift.add(it)
                }
            }
            // context is cast to Activity to set the bottom_in enter animation, so callers must
            // pass an Activity; any other Context throws a ClassCastException.
            with(ActivityNavigator) {
                context.launchActivity(Intent(context, PremiumSuccessActivity::class.java).apply {
                    if (receiveGift.isNotEmpty()) {
                        putExtra("gift_bag", GsonHolder.toJson(receiveGift))
                    }
                })
            }
            (context as Activity).overridePendingTransition(
                R.anim.bottom_in,
                R.anim.no_change
            )
        }
    }
}
