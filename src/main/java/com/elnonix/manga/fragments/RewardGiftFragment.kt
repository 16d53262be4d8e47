/*
 * Shows a dialog where a reader picks a gift and a quantity and sends it to the manga identified
 * by mangaId, paying in coins or gems. init first fills the pager from a per-language database
 * cache. afterInit then fetches the gift list, wallet, author and recent records from the server,
 * rewrites the cache, and fills the pager only if the cache left it empty. Sending goes through
 * RewardGiftViewModel, whose LiveData drives the progress view, toasts, the not-enough-funds
 * dialogs and the success dialog. The quantity lives in giftNum and is changed only through
 * updateGiftNum, fed by a preset popup or a numeric keypad popup.
 */
package com.elnonix.manga.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.pay.RechargeActivity
import com.elnonix.manga.activities.ranking.FansRankingActivity
import com.elnonix.manga.activities.task.DailyTaskActivity
import com.elnonix.manga.databinding.FragmentRewardGiftBinding
import com.elnonix.manga.fragments.task.RewardGiftPageAdapter
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseDialogFragment
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.manga.app.base.model.GiftItem
import unnamed.AppContext
import ja.ClickListenerWrapper
import lib.app.core.base.config.CoinConfig
import ma.ApiCallback
import ma.ApiRequest
import ua.GsonHolder
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.RegionHelper
import lib.app.core.model.reward.RewardGiftResponse
import media.image.fresco.drawee.view.ext.loadImage
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt
import com.beldelio.eventlog.SideWalkLog

class RewardGiftFragment: BaseDialogFragment<FragmentRewardGiftBinding>() {

    companion object {
        /**
         * Passes mangaId and sourceType through the arguments bundle; init reads them back,
         * falling back to an empty id and type 2.
         */
        fun show(manager: FragmentManager, mangaId: String, sourceType: Int) {
            val bundle = Bundle().apply {
                putString("mangaId", mangaId)
                putInt("sourceType", sourceType)
            }
            val fragment = RewardGiftFragment().apply {
                arguments = bundle
            }
            if (!fragment.isAdded) {
                fragment.show(manager, "reward_gift")
            }
        }
    }

    private var mangaId = ""
    /**
     * Selects the success dialog variant: 2, also the default, hides the ranking action, and any
     * other value offers it.
     */
    private var sourceType = 2
    private var adapter = RewardGiftPageAdapter()
    /**
     * Obtained in afterInit from the host activity's ViewModelProvider, so it stays null until
     * then and is always accessed with ?.
     */
    private var vm: RewardGiftViewModel? = null
    /**
     * Display of the keypad popup; bound when that popup is first built and read by enterNum and
     * by the delete and confirm keys.
     */
    private var tvEditResult: TextView? = null
    private var numPopup: PopupWindow? = null
    /**
     * Screen position of the preset popup, computed from the anchor only when that popup is first
     * created and reused for every later showing.
     */
    private var numPopupX = 0
    private var numPopupY = 0
    private var editPopup: PopupWindow? = null
    /**
     * Quantity of the selected gift to send; starts at 1 and is written only by updateGiftNum,
     * which also refreshes the label.
     */
    private var giftNum = 1

    /**
     * Rebuilds one dot per pager page with the current page highlighted; with zero or one page the
     * container is left empty. Dots are 6dp squares spaced by 6dp: at density 3 the size is (3 * 6
     * + 0.5).toInt() = 18 px, and every dot after the first gets an 18 px left margin.
     */
    private fun initGiftIndicator() {
        binding?.run {
            llIndicator.removeAllViews()
            val total = adapter.count
            if (total <= 1) return
            val current = vpGift.currentItem
            val px =
                (llIndicator.context.resources.displayMetrics.density * 6f + 0.5f).toInt()
            for (index in 0 until total) {
                val point = View(llIndicator.context)
                if (index == current) {
                    point.setBackgroundResource(R.drawable.ic_bullet_selected)
                } else {
                    point.setBackgroundResource(R.drawable.ic_bullet_normal)
                }
                val params = LinearLayout.LayoutParams(px, px)
                if (index != 0) {
                    params.leftMargin = px
                }
                llIndicator.addView(point, params)
            }
        }
    }

    /**
     * Builds a confirmation dialog showing the sent gift's cover. With sourceType 2 the ranking
     * link is hidden and the main button only closes. Otherwise the main button first opens the
     * fans ranking for mangaId. Every button closes both this dialog and the gift fragment.
     */
    private fun showSendSuccessDialog(gift: GiftItem) {
        context?.run {
            val view = View.inflate(this, R.layout.dlg_reward_send_success, null)
            val dialog = Dialog(this, R.style.CustomEventTimeDialog)
            val tvSeeRank = view.findViewById<TextView>(R.id.tv_see_rank)
            val tvView = view.findViewById<TextView>(R.id.tv_view)

            if (sourceType == 2) {
                tvSeeRank.visibility = View.GONE
                tvView.setText(R.string.ok)
                tvView.setOnClickListener(ClickListenerWrapper<TextView> {
                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    } catch (e: Exception) {
                    }
                    dismissAllowingStateLoss()
                })
            } else {
                tvSeeRank.visibility = View.VISIBLE
                tvView.setText(R.string.see_my_rank)
                tvView.setOnClickListener(ClickListenerWrapper<TextView> {
                    FansRankingActivity.start(this, mangaId, 1, "2.11.1")
                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    } catch (e: Exception) {
                    }
                    dismissAllowingStateLoss()
                })
            }

            view.findViewById<SimpleDraweeView>(R.id.ivCover).loadImage(
                gift.cover,
                (88f * resources.displayMetrics.density + 0.5f).toInt(),
                1f,
                false
            )
            // Back presses and outside taps are ignored, so the dialog is left only through its
            // buttons.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val windowService: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            windowService.defaultDisplay.getMetrics(outMetrics)
            // Dialog width is the screen width minus 32dp; for example, 1080 px at density 3 gives
            // 1080 - 96 = 984 px.
            val width =
                outMetrics.widthPixels - (32 * resources.displayMetrics.density + 0.5f).toInt()
            dialog.setContentView(
                view,
                LinearLayout.LayoutParams(
                    width,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )

            tvSeeRank.setOnClickListener(ClickListenerWrapper<TextView> {
                try {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                } catch (e: Exception) {
                }
                dismissAllowingStateLoss()
            })

            // Any exception from show is swallowed, so a failed show leaves the fragment open
            // instead of crashing.
            try {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A load failure closes the sheet and shows the message only when the pager holds no gifts,
     * cached or fetched; if the cache filled it, the failure passes silently.
     */
    private fun loadGiftError(error: String) {
        if (adapter.count <= 0) {
            dismissAllowingStateLoss()
            ToastUtils.show(error)
        }
    }

    /**
     * Wires the wallet and view-model observers, then requests the gift list for mangaId, which
     * init must already have copied from the arguments.
     */
    override fun afterInit() {
        super.afterInit()
        // The user model comes from AppContext.viewModelStoreOwner rather than the activity, so it
        // is the same instance that reloadUserWallet updates below and that
        // showNoEnoughCoinsDialog consults.
        val userViewModel = ViewModelProvider(
            AppContext.viewModelStoreOwner, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        userViewModel.userWallet.observe(this) {
            binding?.tvGems?.text =
                NumberFormatter.format(it.gems, false)
            binding?.tvCoins?.text =
                NumberFormatter.format(it.coins, true)
        }
        // The gift model is scoped to the activity and outlives each showing of this dialog, so
        // reset is called before the observers attach.
        lifecycleActivity?.let { ac ->
            vm = ViewModelProvider(ac, ViewModelProvider.NewInstanceFactory())
                .get(RewardGiftViewModel::class.java)
            vm?.reset()
            // Loading toggles the progress view, coinsNotEnough carries the currency type for
            // showNoEnoughCoinsDialog, and rewardGiftSend carries the sent gift for the success
            // dialog.
            vm?.loading?.observe(this) {
                if (it) {
                    showProgress()
                } else {
                    hideProgress()
                }
            }
            vm?.toast?.observe(this) {
                ToastUtils.show(it)
            }
            vm?.coinsNotEnough?.observe(this) {
                showNoEnoughCoinsDialog(it)
            }
            vm?.rewardGiftSend?.observe(this) { gift ->
                showSendSuccessDialog(gift)
            }
        }
        ApiRequest("api/new/rewards/goods/list").run {
            setTag(getHttpTag())
            addParam("mangaId", mangaId)
            callback = object : ApiCallback.Listener() {
                override fun onSuccess(response: String) {
                    val listType = object : TypeToken<RewardGiftResponse>() {}.type
                    val bean = GsonHolder.gson.fromJson<RewardGiftResponse>(response, listType)
                    // The wallet in the response updates the shared user model, which refreshes
                    // the gem and coin labels through the observer above.
                    userViewModel.reloadUserWallet(bean.wallet)
                    // Replace the cached gifts of the current language with the fresh list
                    this@RewardGiftFragment.launch(Dispatchers.IO) {
                        // Deleting before inserting leaves one copy per language, and each gift is
                        // stamped with the current language so that init's getGifts query finds it
                        // on the next opening.
                        AppDatabase.db.rewardGiftDao().deleteByLanguage(RegionHelper.getLanguage())
                        bean.gifts?.onEach { it.language = RegionHelper.getLanguage() }
                        bean.gifts?.let {
                            AppDatabase.db.rewardGiftDao().insert(it)
                        }
                    }
                    postOnUiThread({
                        (lifecycleActivity as? BaseActivity)?.apply {
                            EventLog(2, "2.11", preMdl, preMdlID).apply {
                                SideWalkLog.logEvent(this)
                            }
                        }
                        binding?.apply {
                            // The author avatar is loaded at 44dp converted to pixels, with the
                            // same rounding as the other sizes here.
                            ivAuthorAvatar?.loadImage(bean.author?.avatar,
                                (44f * ivAuthorAvatar.context.resources.displayMetrics.density + 0.5f).toInt(), 1f, true)
                            tvAuthorDesc?.text = bean.author?.desc
                        }
                        // The pager is filled from the response only when the cache gave nothing;
                        // otherwise the cached pages stay, and the fresh list reaches the screen
                        // on a later opening through the cache.
                        if (adapter.count <= 0) {
                            adapter.setData(bean.gifts ?: arrayListOf())
                            initGiftIndicator()
                        }
                        // Recent records replace the animation view's queue, and the animation is
                        // restarted.
                        bean.records?.let {
                            binding?.vGiftAnim?.run {
                                animItems.clear()
                                animItems.addAll(it)
                                start()
                            }

                        }
                    })
                }

                override fun onFailure(code: Int, msg: String, disconnected: Boolean) {
                    postOnUiThread({
                        loadGiftError(msg)
                    })
                }

            }
            execute()
        }
    }

    /**
     * Removes the page listener added in setListener.
     */
    override fun destroy() {
        binding?.vpGift?.clearOnPageChangeListeners()
    }

    /**
     * Attaches the adapter and loads this language's cached gifts on the IO dispatcher. It then
     * fills the pager, builds the indicator and writes giftNum into the quantity label on the UI
     * thread.
     */
    override fun init() {
        context?.let {
            binding?.vpGift?.adapter = adapter
            launch(Dispatchers.IO) {
                val gifts = AppDatabase.db.rewardGiftDao().getGifts(RegionHelper.getLanguage())
                postOnUiThread({
                    adapter.setData(gifts)
                    initGiftIndicator()
                    updateGiftNum(giftNum)
                })
            }
        }
        // The arguments are read after the cache load is launched; the cache query needs only the
        // language, not mangaId.
        mangaId = arguments?.getString("mangaId") ?: ""
        sourceType = arguments?.getInt("sourceType") ?: 2
    }

    override fun setListener() {
        super.setListener()
        binding?.apply {
            // Sending needs a selected gift. pay receives the gift, the quantity and sourceType,
            // and the click is logged with the total p90 = giftNum * price; for example, 10 gifts
            // at 5 give 50.
            tvSend.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                val gift = adapter.selectItem
                // logEvent takes the value of the if expression; when no gift is selected it is
                // null, and the error toast below is shown.
                val logEvent = let {
                    if (gift != null) {
                        vm?.pay(mangaId, gift, giftNum, sourceType)
                        (lifecycleActivity as? BaseActivity)?.apply {
                            EventLog(1, "2.11.1.${adapter.logPos + 1}", preMdl, preMdlID,
                                ps = "p84=${gift.id}|||p86=0|||p88=${if (gift.currencyType == 1) "coin" else "gem"}|||p90=${giftNum * gift.price}").apply {
                                SideWalkLog.logEvent(this)
                            }
                        }
                    } else {
                        null
                    }
                }
                if (logEvent == null) {
                    ToastUtils.showRes(R.string.reward_error2)
                }
            })
            // The quantity picker opens only after a gift is selected, since its minimum option
            // depends on the selected gift's price.
            tvGiftNum.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                if (adapter.selectItem == null) {
                    ToastUtils.showRes(R.string.reward_error2)
                } else {
                    showNumPopup(it)
                }
            })
            ivInfo.setOnClickListener(ClickListenerWrapper<ImageView> {
                // Picks the help page by the numeric language code from RegionHelper; codes other
                // than 1, 2 and 3 get the general page.
                val host = when (RegionHelper.getLanguage()) {
                    2 -> {
                        "https://h5.reader.example/public/app/helper/contributing_cnHelp.html"
                    }
                    1 -> {
                        "https://h5.reader.example/public/app/helper/contributing_inHelp.html"
                    }
                    3 -> {
                        "https://h5.reader.example/public/app/helper/contributing_tlHelp.html"
                    }
                    else -> {
                        "https://h5.reader.example/public/app/helper/contributing_help.html"
                    }
                }
                WebViewActivity.start(it.context, host, getString(R.string.description))
            })
            ivArrow.setOnClickListener(ClickListenerWrapper<ImageView> {
                dismissAllowingStateLoss()
            })
            vRoot.setOnClickListener(ClickListenerWrapper<LinearLayout> {
                dismissAllowingStateLoss()
            })
            // Only page selection is handled: it moves the highlight to the dot whose index equals
            // the page. With one page or none there are no dots, so the loop does nothing.
            vpGift.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(page: Int) {
                    binding?.apply {
                        llIndicator?.let {
                            for (index in 0 until it.childCount) {
                                if (index == page) {
                                    it.getChildAt(index)
                                        .setBackgroundResource(R.drawable.ic_bullet_selected)
                                } else {
                                    it.getChildAt(index)
                                        .setBackgroundResource(R.drawable.ic_bullet_normal)
                                }
                            }
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    /**
     * Builds the preset-quantity popup once and reshows it afterwards. Each preset goes through
     * updateGiftNum, which also closes this popup.
     */
    private fun showNumPopup(anchor: View) {
        context?.let { ctx ->
            if (numPopup == null) {
                val view = View.inflate(ctx, R.layout.pop_reward_num, null)

                view.findViewById<View>(R.id.tvMin).setOnClickListener(ClickListenerWrapper<View> {
                    adapter.selectItem?.run {
                        // Lowest amount allowed for the gift's currency
                        val alleast = if (currencyType == 1) {
                            CoinConfig.coinMinPrice
                        } else {
                            CoinConfig.gemMinPrice
                        }
                        // If one gift already costs at least the minimum, the quantity is 1.
                        // Otherwise it is the smallest count whose total reaches the minimum; for
                        // example, a minimum of 100 and a price of 30 give ceil(3.33) = 4,
                        // totalling 120.
                        if (alleast <= price) {
                            updateGiftNum(1)
                        } else {
                            updateGiftNum(ceil(alleast / price).roundToInt())
                        }
                    }
                })
                view.findViewById<View>(R.id.tv100).setOnClickListener(ClickListenerWrapper<View> {
                    updateGiftNum(100)
                })
                view.findViewById<View>(R.id.tv10).setOnClickListener(ClickListenerWrapper<View> {
                    updateGiftNum(10)
                })
                view.findViewById<View>(R.id.tv1).setOnClickListener(ClickListenerWrapper<View> {
                    updateGiftNum(1)
                })
                // The keypad popup is opened before this popup is closed.
                view.findViewById<View>(R.id.tvEdit).setOnClickListener(ClickListenerWrapper<View> {
                    showEditPopup()
                    try {
                        numPopup?.apply {
                            if (isShowing) {
                                dismiss()
                            }
                        }
                    } catch (e: Exception) {
                    }
                })

                // The last argument makes the popup focusable, so it takes input focus while
                // shown.
                numPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                // Measuring the unattached content gives its size, so the popup can be centred
                // above the anchor. An anchor at x 500 and 200 wide with content 300 wide gives
                // 500 + 100 - 150 = 450, and y is the anchor's top minus the content height.
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                val fitLocation = IntArray(2)
                anchor.getLocationOnScreen(fitLocation)
                numPopupX = fitLocation[0] + anchor.width / 2 - view.measuredWidth / 2
                numPopupY = fitLocation[1] - view.measuredHeight

                numPopup?.isTouchable = true
                numPopup?.isOutsideTouchable = true
                // A background drawable with no bitmap is set alongside the outside-touch flag, so
                // taps outside can close the popup.
                numPopup?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
            }
            // Gravity 0 makes the offsets absolute screen coordinates.
            numPopup?.showAtLocation(anchor, 0, numPopupX, numPopupY)
        }
    }

    /**
     * Builds the numeric keypad popup once, clears its display on every showing and anchors it to
     * the bottom of the root view. Digits go through enterNum, and the delete key drops the last
     * character. The confirm key applies a non-empty entry as the quantity and closes the keypad.
     */
    private fun showEditPopup() {
        context?.let { ctx ->
            if (editPopup == null) {
                val view = View.inflate(ctx, R.layout.pop_reward_num_edit, null)


                tvEditResult = view.findViewById(R.id.tvResult)

                // A leading zero is not accepted
                view.findViewById<View>(R.id.tv0).setOnClickListener {
                    if (tvEditResult?.text?.isBlank() == false) {
                        enterNum(0)
                    }
                }
                view.findViewById<View>(R.id.tvNum1).setOnClickListener {
                    enterNum(1)
                }
                view.findViewById<View>(R.id.tv2).setOnClickListener {
                    enterNum(2)
                }
                view.findViewById<View>(R.id.tv3).setOnClickListener {
                    enterNum(3)
                }
                view.findViewById<View>(R.id.tv4).setOnClickListener {
                    enterNum(4)
                }
                view.findViewById<View>(R.id.tv5).setOnClickListener {
                    enterNum(5)
                }
                view.findViewById<View>(R.id.tv6).setOnClickListener {
                    enterNum(6)
                }
                view.findViewById<View>(R.id.tv7).setOnClickListener {
                    enterNum(7)
                }
                view.findViewById<View>(R.id.tv8).setOnClickListener {
                    enterNum(8)
                }
                view.findViewById<View>(R.id.tv9).setOnClickListener {
                    enterNum(9)
                }
                view.findViewById<View>(R.id.tvRemove).setOnClickListener {
                    (tvEditResult?.text ?: "").let {
                        if (it.isNotEmpty()) {
                            tvEditResult?.editableText?.delete(it.length - 1, it.length)
                        }
                    }
                }

                view.findViewById<View>(R.id.tvUpdate).setOnClickListener {
                    (tvEditResult?.text ?: "").let {
                        if (it.isNotEmpty()) {
                            // The display holds only digits entered through the keypad, so the
                            // text parses as a number.
                            updateGiftNum(it.toString().toInt())
                            try {
                                editPopup?.apply {
                                    if (isShowing) {
                                        dismiss()
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }

                editPopup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                editPopup?.isTouchable = true
                editPopup?.isOutsideTouchable = true
                editPopup?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
            }

            tvEditResult?.text = ""
            binding?.vRoot?.let {
                editPopup?.showAtLocation(it, Gravity.BOTTOM, 0, 0)
            }
        }
    }

    /**
     * Type 1 means coins are short, and confirming opens daily tasks. Any other type is treated as
     * short gems: confirming sends a logged-out user to login and a logged-in one to recharge.
     * Each branch logs its own event id, and cancel does nothing.
     */
    private fun showNoEnoughCoinsDialog(type: Int) {
        context?.let { ctx ->
            if (type == 1) {
                DialogHelper.createDialog(
                    ctx,
                    getString(R.string.not_enough),
                    getString(R.string.not_enough_coins_to_reward),
                    getString(R.string.daily_task),
                    getString(R.string.cancel),
                    object : DialogHelper.DialogCallback {
                        override fun onConfirm() {
                            (lifecycleActivity as? BaseActivity)?.apply {
                                EventLog(1, "2.11.3", preMdl, preMdlID).apply {
                                    DailyTaskActivity.start(ctx, mdl = mdl, et = et)
                                    SideWalkLog.logEvent(this)
                                }
                            }
                        }

                        override fun cancel() {
                        }

                    }, false).run {
                    try {
                        if (!isShowing) {
                            show()
                        }
                    } catch (e: Exception) {
                    }
                }
            } else {
                DialogHelper.createDialog(
                    ctx,
                    getString(R.string.not_enough),
                    getString(R.string.not_enough_gems_to_reward),
                    getString(R.string.get_gems),
                    getString(R.string.cancel),
                    object : DialogHelper.DialogCallback {
                        override fun onConfirm() {
                            (lifecycleActivity as? BaseActivity)?.apply {
                                EventLog(1, "2.11.2", preMdl, preMdlID).apply {
                                    // Login state is read from the same app-wide user model used
                                    // in afterInit.
                                    val userViewModel = ViewModelProvider(
                                        AppContext.viewModelStoreOwner,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                    ).get(UserViewModel::class.java)
                                    if (!userViewModel.isLogin()) {
                                        LoginActivity.start(ctx, mdl = mdl, et = et)
                                    } else {
                                        RechargeActivity.start(ctx, et = et, mdl = mdl)
                                    }
                                    SideWalkLog.logEvent(this)
                                }
                            }
                        }

                        override fun cancel() {
                        }

                    }, false).run {
                    try {
                        if (!isShowing) {
                            show()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Appends one digit to the keypad display unless the check rejects it with a toast. The
     * current value is parsed only when the text has more than one character; otherwise it counts
     * as 0. The digit is rejected when present * 10 + num exceeds 1000, so "100" followed by 0
     * gives 1000 and is accepted, while "100" followed by 1 gives 1001 and is refused.
     */
    private fun enterNum(num: Int) {
        (tvEditResult?.text ?: "").let {
            val present = if (it.length > 1) {
                it.toString().toInt()
            } else {
                0
            }
            if (present * 10 + num > 1000) {
                ToastUtils.showRes(R.string.reward_error1)
                return
            }
        }
        tvEditResult?.append("$num")
    }

    /**
     * Stores the quantity, shows it in the label and closes the preset popup if it is open, so
     * picking a preset both applies it and dismisses the popup.
     */
    private fun updateGiftNum(num: Int) {
        giftNum = num
        binding?.tvGiftNum?.text = "$giftNum"
        try {
            numPopup?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
        } catch (e: Exception) {
        }
    }
}
