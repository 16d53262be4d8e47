/*
 * Shows a bottom-sheet dialog for sending reward gifts to one manga. show() packs the manga id,
 * the source type and the mdl/mdlID pair into arguments. init reads them, binds the gift pager to
 * RewardGiftPageAdapter and fills it from the local gift cache. afterInit subscribes
 * RewardGiftCallback instances, each with its own integer code, to the user and
 * RewardGiftViewModel LiveData, then requests the reward list for mangaId. The chosen count lives
 * in giftNum, which updateGiftNum keeps at 1 or more and appendDigit limits to 1000 for typed
 * input.
 */
package com.elnonix.manga.reward_gift

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentManager
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.RewardGift
import com.elnonix.manga.databinding.FragmentRewardGiftBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseDialogFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.ObserverWrapper
import unnamed.PremiumStringRes
import unnamed.RewardGiftCallback
import com.elnonix.manga.reward_gift.RewardGiftViewModel
import unnamed.StringUtil
import unnamed.ToastUtils
import unnamed.UiUtils

class RewardGiftFragment : BaseDialogFragment<FragmentRewardGiftBinding>(FragmentRewardGiftBinding::inflate) {

    companion object {
        /** Opens the sheet for [mangaId]; [sourceType] 2 is the fans ranking (no link back to it). */
        @JvmStatic
        fun show(manager: FragmentManager, mangaId: String, sourceType: Int, mdl: String = "", mdlID: String = "") {
            val fragment = RewardGiftFragment()
            fragment.arguments = Bundle().apply {
                putString("mangaId", mangaId)
                putInt("sourceType", sourceType)
                putString("mdl", mdl)
                putString("mdlID", mdlID)
            }
            fragment.show(manager, "reward_gift")
        }
    }
    /**
     * Clicks on the send button go to RewardGiftPayClick; the count label, info icon and arrow
     * each share RewardGiftCallback with a distinct code (10, 11, 12).
     */
    override fun setListener() {
        getBinding()?.let { UiUtils.setClickCallback(it.tvSend, RewardGiftPayClick(this)) }
        getBinding()?.let { UiUtils.setClickCallback(it.tvGiftNum, RewardGiftCallback(this, 10)) }
        getBinding()?.let { UiUtils.setClickCallback(it.ivInfo, RewardGiftCallback(this, 11)) }
        getBinding()?.let { UiUtils.setClickCallback(it.ivArrow, RewardGiftCallback(this, 12)) }
    }

    val giftAdapter = RewardGiftPageAdapter()

    var selectedPosition = 0
    /**
     * Popup for choosing a count; updateGiftNum dismisses it once a count is set.
     */
    var giftPopup: PopupWindow? = null

    val rewardViewModel: RewardGiftViewModel by viewModels()
    var sendPopup: PopupWindow? = null

    var modelName = ""
    var modelId = ""

    /**
     * Gift count to send; updateGiftNum never lets it fall below 1.
     */
    var giftNum = 1

    var maxGiftCount = 0

    override fun init() {
        modelName = arguments?.getString("mdl") ?: ""
        modelId = arguments?.getString("mdlID") ?: ""

        context?.let { c ->
            getBinding()?.vpGift?.adapter = giftAdapter
            // Cached gifts are shown first with nothing selected, before the network list arrives.
            launch(Dispatchers.Main) {
                val cache = cacheGift()
                giftAdapter.setData(cache)
                showIndicator()

                // Shows the starting count of 1 on the count label.
                updateGiftNum(giftNum)
            }
        }

        mangaId = arguments?.getString("mangaId") ?: ""
        // getInt yields 0 when arguments exist without this key; the fallback 2 applies only when
        // there are no arguments at all.
        sourceType = arguments?.getInt("sourceType") ?: 2
    }

    override fun destroy() {
    }

    override fun afterInit() {
        super.afterInit()

        // Without a manga id the dialog closes before any observer is attached or the list is
        // requested.
        if (StringUtil.isBlank(mangaId)) {
            dismissAllowingStateLoss()
            return
        }

        // The UserViewModel comes from the app-wide AppContext store, so its offset is not scoped
        // to this dialog.
        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance()))
            .get(UserViewModel::class.java).offset
            .observe(this, ObserverWrapper(RewardGiftCallback(this, 0), 12))

        // All observers are bound to this fragment's lifecycle and route to RewardGiftCallback,
        // told apart by their code.
        rewardViewModel.rewardList
            .observe(this, ObserverWrapper(RewardGiftCallback(this, 6), 12))
        rewardViewModel.toast
            .observe(this, ObserverWrapper(RewardGiftCallback(this, 13), 12))
        rewardViewModel.coinsNotEnough
            .observe(this, ObserverWrapper(RewardGiftCallback(this, 7), 12))
        rewardViewModel.loading
            .observe(this, ObserverWrapper(RewardGiftCallback(this, 8), 12))
        rewardViewModel.rewardGiftSend
            .observe(this, ObserverWrapper(RewardGiftCallback(this, 9), 12))
        rewardViewModel.getRewardList(mangaId)
    }

    // Loads the locally cached gifts for the current language on the IO dispatcher
    private suspend fun cacheGift(): List<RewardGift> {
        return withContext(Dispatchers.IO) {
            val dao = AppDatabase.INSTANCE.rewardGiftDao()
            // A negative language setting is clamped to 0 before the query.
            dao.getGifts(AppSettings.getLanguage2().coerceAtLeast(0))
        }
    }

    var mangaId = ""
    var sourceType = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dlg_bottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Anchors the window to the bottom at full width, sized to its content.
        dialog?.window?.let { win ->
            win.attributes?.let { params ->
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.BOTTOM
                dialog?.window?.attributes = params
            }
        }
        dialog?.setCancelable(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Sets the window size again once the dialog is started and its window is showing.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Adds one typed digit to numberText unless the new value would pass 1000; for example, text
     * 100 and digit 1 give 1001, which only shows a toast.
     */
    fun appendDigit(digit: Int) {
        val current = numberText?.text ?: ""
        var count = 0
        if (current.length > 1) {
            count = current.toString().toInt()
        }
        count = count * 10 + digit
        if (count > 1000) {
            ToastUtils.showToast(PremiumStringRes.toast_most_num_of_reward_gift)
            return
        }

        numberText?.append(digit.toString())
    }

    var numberText: TextView? = null

    fun updateGiftNum(num: Int) {
        var number = num
        // Zero or negative counts become 1, so updateGiftNum(0) shows 1.
        if (number < 1) {
            number = 1
        }
        giftNum = number
        getBinding()?.tvGiftNum?.text = giftNum.toString()
        giftPopup?.let {
            UiUtils.dismissPopup(it)
        }
    }

    /** One dot a page of gifts under the pager, the current page's dot marked; none for one page. */
    fun showIndicator() {
        val indicator = getBinding()?.llIndicator ?: return
        indicator.removeAllViews()
        val total = giftAdapter.count
        if (total <= 1) return
        val current = getBinding()?.vpGift?.currentItem ?: 0
        // Six density-independent pixels, rounded; at density 2.75 this is 6*2.75+0.5 = 17 px,
        // used for both the dot size and the gap between dots.
        val px = (indicator.resources.displayMetrics.density * 6f + 0.5f).toInt()
        for (index in 0 until total) {
            val point = View(indicator.context)
            point.setBackgroundResource(if (index == current) R.drawable.ic_bullet_selected else R.drawable.ic_bullet_normal)
            val params = android.widget.LinearLayout.LayoutParams(px, px)
            if (index != 0) params.leftMargin = px
            indicator.addView(point, params)
        }
    }
}
