package unnamed

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.RewardGift
import com.elnonix.manga.databinding.DialogRewardGiftSuccessBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.reward_gift.RewardGiftFragment
import com.elnonix.manga.reward_gift.RewardGiftViewModel
import com.elnonix.manga.view.DialogHelper
import com.elnonix.manga.wallet.WalletRoutes
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.RegionHelper

/**
 * The gift sheet's observers and clicks; [kind] picks which: 0 the balances, 6 the gift list, 7 a
 * balance too low (the gift type), 8 loading, 9 a sent gift, 10 the count button, 11 the help
 * button, 12 the close arrow, 13 a message.
 */
class RewardGiftCallback(private val fragment: RewardGiftFragment, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> showBalances(value as? UserViewModel.Offset)
            6 -> showGifts(value as RewardGiftListModel)
            7 -> showNotEnough(value as Int)
            8 -> if (value == true) fragment.showProgress() else fragment.hideProgress()
            9 -> showSent(value as RewardGift)
            10 -> showCountPopup(value as View)
            11 -> openHelp()
            12 -> fragment.dismissAllowingStateLoss()
            13 -> ToastUtils.show(value as? String)
        }
        return Unit
    }

    /** Gems (goods) and gift coins (giftGoods) as the sheet's footer shows them. */
    private fun showBalances(offset: UserViewModel.Offset?) {
        offset ?: return
        fragment.getBinding()?.tvGems?.text = NumberFormatter.format(offset.offsetY, false)
        fragment.getBinding()?.tvCoins?.text = NumberFormatter.format(offset.offsetX, true)
    }

    /**
     * The fresh list replaces the cached gifts, the author is shown, and the latest senders run
     * through the animation. A failure closes the sheet with the message only when no cached gift
     * is shown.
     */
    private fun showGifts(model: RewardGiftListModel) {
        val binding = fragment.getBinding() ?: return
        val data = model.list
        if (!model.isSuccess || data == null) {
            if (fragment.giftAdapter.count <= 0) {
                fragment.dismissAllowingStateLoss()
                ToastUtils.show(model.errorMsg)
            }
            return
        }
        (fragment.activity as? BaseActivity<*>)?.let {
            SideWalkLog.logEvent(EventLog(2, "2.11", it.preMdl, it.preMdlID))
        }
        val density = binding.root.resources.displayMetrics.density
        ImageLoader.loadImage(binding.ivAuthorAvatar, data.author?.cover, (44f * density + 0.5f).toInt(), 1f, false)
        binding.tvAuthorDesc.text = data.author?.describetion
        fragment.giftAdapter.setData(data.list ?: emptyList())
        fragment.showIndicator()
        data.activeList?.let { binding.vGiftAnim.setGifts(it) }
    }

    /** Type 1 (gift coins) leads to the tasks, other types (gems) to log-in or the top-up store. */
    private fun showNotEnough(type: Int) {
        val context = fragment.context ?: return
        val coins = type == 1
        DialogHelper.createDialog(
            context,
            context.getString(if (coins) PremiumStringRes.coins_not_enough else PremiumStringRes.gems_not_enough),
            context.getString(if (coins) PremiumStringRes.insufficient_coins_for_gift else PremiumStringRes.insufficient_gems_for_gift),
            context.getString(if (coins) R.string.reward_get_coins else R.string.reward_get_gems),
            context.getString(R.string.cancel),
            object : DialogHelper.DialogCallback {
                override fun confirm() {
                    val activity = fragment.activity as? BaseActivity<*> ?: return
                    val log = EventLog(1, if (coins) "2.11.3" else "2.11.2", activity.preMdl, activity.preMdlID)
                    val user = ViewModelProvider(
                        AppContext.viewModelStoreOwner,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    )[UserViewModel::class.java]
                    // Buying gems needs a signed-in user, so a guest is sent to log in first.
                    val target = when {
                        coins -> com.elnonix.manga.profile.ProfileRoutes.TASK
                        !user.isLogin() -> com.elnonix.manga.payment.PaymentRoutes.LOGIN
                        else -> WalletRoutes.RECHARGE
                    }
                    ActivityNavigator.startActivity(activity, Intent().setClassName(activity, target))
                    SideWalkLog.logEvent(log)
                }
            }, false
        ).showSafely()
    }

    /**
     * The sent gift with a button to the fans ranking; opened from the ranking itself (source 2)
     * the sheet just closes.
     */
    private fun showSent(gift: RewardGift) {
        val context = fragment.context ?: return
        // The screen under the sheet hears of the sent gift through its own view model (the fans
        // ranking reloads).
        fragment.activity?.let { ViewModelProvider(it)[RewardGiftViewModel::class.java].rewardGiftSend.value = gift }
        val view = DialogRewardGiftSuccessBinding.inflate(fragment.layoutInflater)
        val dialog = android.app.Dialog(context, R.style.dlg_bottom)
        dialog.setContentView(view.root)
        ImageLoader.loadImage(view.ivCover, gift.cover, (88f * context.resources.displayMetrics.density + 0.5f).toInt(), 1f, false)
        view.tvRanking.visibility = if (fragment.sourceType == 2) View.GONE else View.VISIBLE
        // Either key closes the sheet too, unless the reader has removed it meanwhile (a balance
        // change reloads its chapter).
        view.tvRanking.setOnClickListener {
            com.elnonix.manga.reward_gift.FansRankingActivity.start(context, fragment.mangaId, 1, "2.11.1", "")
            UiUtils.dismissDialog(dialog)
            if (fragment.isAdded) fragment.dismissAllowingStateLoss()
        }
        view.tvClose.setOnClickListener {
            UiUtils.dismissDialog(dialog)
            if (fragment.isAdded) fragment.dismissAllowingStateLoss()
        }
        UiUtils.showDialog(dialog)
    }

    /** Counts 1, 10, 100, all the balance allows, or one typed on the keypad. */
    private fun showCountPopup(anchor: View) {
        val gift = fragment.giftAdapter.selectItem
        if (gift == null) {
            ToastUtils.show(PremiumStringRes.toast_select_gift)
            return
        }
        val view = View.inflate(anchor.context, R.layout.popup_reward_gift, null)
        view.findViewById<View>(R.id.tv_1)!!.setOnClickListener { fragment.updateGiftNum(1) }
        view.findViewById<View>(R.id.tv_10)!!.setOnClickListener { fragment.updateGiftNum(10) }
        view.findViewById<View>(R.id.tv_100)!!.setOnClickListener { fragment.updateGiftNum(100) }
        view.findViewById<View>(R.id.tv_all_in)!!.setOnClickListener {
            val balance = if (gift.type == 1) AppSettings.coinGiftGoods else AppSettings.coinGoods
            fragment.updateGiftNum(if (gift.score > 0f) minOf((balance / gift.score).toInt(), 1000) else 1)
        }
        view.findViewById<View>(R.id.tv_other)!!.setOnClickListener {
            fragment.giftPopup?.let { UiUtils.dismissPopup(it) }
            showKeypad(anchor)
        }
        val popup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        popup.setBackgroundDrawable(ColorDrawable())
        fragment.giftPopup = popup
        popup.showAsDropDown(anchor)
    }

    /** The number keypad; its keys go through [RewardGiftKeyListener]. */
    private fun showKeypad(anchor: View) {
        val view = View.inflate(anchor.context, R.layout.popup_number_edit, null)
        fragment.numberText = view.findViewById<TextView>(R.id.tv_num)!!.also { it.setText("", TextView.BufferType.EDITABLE) }
        val keys = intArrayOf(R.id.btn0, R.id.btn_del, R.id.btn_ok, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
            R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9)
        keys.forEachIndexed { action, id -> view.findViewById<View>(id)!!.setOnClickListener(RewardGiftKeyListener(fragment, action)) }
        val popup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        popup.setBackgroundDrawable(ColorDrawable())
        fragment.sendPopup = popup
        popup.showAtLocation(anchor.rootView, Gravity.BOTTOM, 0, 0)
    }

    /** The help page on gifts, in the app's web screen; the page depends on the region's language. */
    private fun openHelp() {
        val context = fragment.context ?: return
        val url = when (RegionHelper.getLanguage()) {
            2 -> "https://h5.reader.example/public/app/helper/contributing_cnHelp.html"
            1 -> "https://h5.reader.example/public/app/helper/contributing_inHelp.html"
            3 -> "https://h5.reader.example/public/app/helper/contributing_tlHelp.html"
            else -> "https://h5.reader.example/public/app/helper/contributing_help.html"
        }
        val intent = Intent().setClassName(context, "com.elnonix.manga.main.WebViewActivity")
            .putExtra("url", url).putExtra("title", context.getString(R.string.reward_description))
        ActivityNavigator.startActivity(context, intent)
    }
}
