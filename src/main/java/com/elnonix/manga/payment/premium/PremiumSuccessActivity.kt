/*
 * Shows the outcome of a premium purchase in a dialog-sized activity. showSuccess packs the
 * server's verdict into intent extras; initCustom reads the membership values back, and initData
 * parses and orders the gift list off the main thread before choosing the plain or the gift
 * layout. The confirm button either closes the screen or posts one claim request per claimable
 * gift, whose callbacks end the screen through showReceiveGiftDone or showReceiveGiftError. On
 * destroy, when a membership type was given, the stored values are written into the shared
 * UserViewModel.
 */
package com.elnonix.manga.payment.premium

import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.DialogPremiumSuccessBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.withContext
import unnamed.AnimRes
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.ToastUtils
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.click

/**
 * premium开通成功
 */
class PremiumSuccessActivity : BaseActivity<DialogPremiumSuccessBinding>(DialogPremiumSuccessBinding::inflate) {
    /**
     * Zero means no membership change; only a value above zero makes initCustom read the other
     * three extras and makes destroy update the user.
     */
    private var resultType = 0
    private var timeGoods = 0L

    private var premiumNum = 0

    private var plusIdentity = 0

    /**
     * Filled by initData in display order; the confirm handler claims from this same list.
     */
    private val gifts = arrayListOf<ModelPremiumGift>()

    companion object {
        /**
         * Opens the success screen for the server's verdict [sync]: the membership it gave (applied
         * to the user when the screen closes) and the gifts to claim.
         */
        fun showSuccess(context: android.content.Context, sync: com.elnonix.manga.model.pay.ModelPremiumSync, mdl: String, mdlID: String) {
            // The gift bag travels as a JSON string; a null bag becomes an empty list, which
            // initData turns into the plain layout.
            val intent = android.content.Intent(context, PremiumSuccessActivity::class.java)
                .putExtra("result_type", sync.type)
                .putExtra("result_timeGoods", sync.timeGoods)
                .putExtra("result_premiumNum", sync.premiumNum)
                .putExtra("result_plusIdentity", sync.plusIdentity)
                .putExtra("gift_bag", com.elnonix.manga.libbase.model.GsonUtil.toJson(sync.giftBag ?: emptyList<ModelPremiumGift>()))
            // mdl and mdlID are passed to DialogUtils unchanged.
            com.elnonix.manga.libbase.DialogUtils.startActivity(context, intent, mdl, mdlID)
        }
    }

    internal val userViewModel by lazy {
        AppContext.viewModel(UserViewModel::class.java)
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
        // Runs when the screen is destroyed, however it closed; the lastReaderEndTime the coin
        // info already held is kept, or 0 when there is none.
        if (resultType > 0){
            userViewModel.let {
                it.setCoinState(resultType, timeGoods, it.coinInfo.value?.lastReaderEndTime ?: 0L)
                it.setLevelCount(premiumNum.toLong())
                it.setLevel(plusIdentity)
            }
        }
    }

    override fun finish() {
        super.finish()
        // The entering screen uses anim_null and this one leaves with anim_bottom_out.
        overridePendingTransition(AnimRes.anim_null, AnimRes.anim_bottom_out)
    }

    override fun initCustom() {
        window.attributes.apply {
            // Screen width minus 80dp, rounded: at 1080px wide and density 3 this gives 1080 - 240
            // = 840px.
            width = resources.displayMetrics.widthPixels - (resources.displayMetrics.density * 80F + 0.5F).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }.let { window.attributes = it }

        // A missing extra reads as 0, so no membership is applied.
        resultType = intent.getIntExtra("result_type", 0)
        if (resultType > 0) {
            timeGoods = intent.getLongExtra("result_timeGoods", 0)
            premiumNum = intent.getIntExtra("result_premiumNum", 0)
            plusIdentity = intent.getIntExtra("result_plusIdentity", 0)
        }
    }

    override fun initData() {
        launch {
            val rawGifts = intent.getStringExtra("gift_bag")
            if (!rawGifts.isNullOrBlank()) {
                // Parsing and reordering run on the IO dispatcher; the views are touched only
                // after this block returns.
                withContext(Dispatchers.IO) {
                    val giftsList = fromJson<List<ModelPremiumGift>>(rawGifts)
                    gifts.clear()
                    if (giftsList.isNotEmpty()) {
                        // Each find keeps only the first match, in this order: giftType 2 type 6,
                        // giftType 1 type 3, giftType 2 type 3, the added 906, the added 907, then
                        // the first type 4. Any other entry from the server is not shown.
                        giftsList.find { it.giftType == 2 && it.type == 6 }?.let { gifts.add(it) }
                        giftsList.find { it.giftType == 1 && it.type == 3 }?.let { gifts += it }
                        giftsList.find { it.giftType == 2 && it.type == 3 }?.let { gifts += it }
                        // 906 and 907 are local entries added only when the server sent at least
                        // one gift; their types are above 6, so they draw the premium icon and are
                        // never claimed.
                        gifts += ModelPremiumGift(type = 906)
                        if (AppSettings.rechargeCount <= 0){
                            // 907 is listed only while rechargeCount is zero or below.
                            gifts += ModelPremiumGift(type = 907)
                        }
                        giftsList.find { it.type == 4 }?.let { gifts += it }
                    }
                }
            }
            // The avatar is loaded at 72dp in pixels, e.g. 216px at density 3.
            ImageLoader.loadImage(
                binding.ivAvatar,
                userViewModel.userInfo.value?.avatar,
                (resources.displayMetrics.density * 72F + 0.5F).toInt(),
                1.0F,
                false
            )
            // GONE here is also the flag the confirm handler checks to decide whether to just
            // close.
            if (gifts.isEmpty()) {
                binding.rvGift.visibility = View.GONE
                binding.tvTitle.setText(StringResourceIds.subscribed)
                binding.tvContent.setText(StringResourceIds.premium_auth_success)
                binding.tvConfirm.setText(StringResourceIds.ok)
            } else {
                binding.tvTitle.setText(StringResourceIds.premium_subscribe_success_title)
                binding.tvContent.setText(StringResourceIds.premium_subscribe_success_content)
                binding.tvConfirm.setText(StringResourceIds.btn_get)
                val adapter = GiftAdapter(gifts)
                // One column per gift puts every gift in a single row, e.g. four gifts give four
                // columns.
                binding.rvGift.layoutManager = GridLayoutManager(
                    this@PremiumSuccessActivity,
                    adapter.gifts.size
                )
                binding.rvGift.adapter = adapter
                binding.rvGift.visibility = View.VISIBLE
            }
        }
    }

    override fun setListener() {
        super.setListener()
        binding.tvConfirm.click {
            // With no gifts listed the button just closes the screen; otherwise the claims run
            // under the progress dialog until the last one answers.
            if (binding.rvGift.visibility == View.GONE) {
                finish()
                return@click
            }
            showProgress()
            launch {
                val validGifts = arrayListOf<ModelPremiumGift>()
                gifts.forEach {
                    // Only server gift types up to 6 are claimed, which drops the local 906 and
                    // 907 entries.
                    if (it.type <= 6) {
                        validGifts += it
                    }
                }
                // giftCount is set to the number of requests before any of them is posted.
                giftCount = validGifts.size
                // When every listed gift was a local entry, the screen closes without a request.
                if (validGifts.isEmpty()) {
                    showReceiveGiftDone()
                    return@launch
                }
                validGifts.forEach {
                    // giftType 2 goes to the premium gift endpoint with giftType, type and an
                    // empty groupIds; any other goes to the task endpoint with taskId when the
                    // gift has an id and isDouble false.
                    if (it.giftType == 2) {
                        HttpApiBuilder("api/excitationsys/premium/gift/receive").apply {
                            params["giftType"] = it.giftType
                            params["type"] = it.type
                            params["groupIds"] = arrayListOf<String>()
                            callback = ReceiveGiftCallback2(it, this@PremiumSuccessActivity)
                            post()
                        }
                    } else {
                        HttpApiBuilder("api/excitationsys/task/receive").apply {
                            it.id?.let { id ->
                                params["taskId"] = id
                            }
                            params["isDouble"] = false
                            callback = ReceiveTaskCallback(it, this@PremiumSuccessActivity)
                            post()
                        }
                    }
                }
            }
        }
    }

    internal var giftCount = 0

    /** All premium gifts were claimed: the dialog closes. */
    fun showReceiveGiftDone() {
        hideProgress()
        finish()
    }

    /** The last claim failed: its message is shown and the dialog closes. */
    fun showReceiveGiftError(msg: String) {
        hideProgress()
        ToastUtils.show(msg)
        finish()
    }

    /**
     * Task claims end the screen the same way as gift claims.
     */
    fun showReceiveTaskDone() = showReceiveGiftDone()

    fun showReceiveTaskError(msg: String) = showReceiveGiftError(msg)

    /**
     * The gifts in one row: each cell shows the gift's icon by type and, for counted gifts, the
     * count.
     */
    class GiftAdapter(val gifts: List<ModelPremiumGift>) : RecyclerView.Adapter<GiftAdapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val ivIcon: ImageView = view.findViewById<ImageView>(R.id.iv_icon)!!
            val tvGift: TextView = view.findViewById<TextView>(R.id.tv_gift)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_success_gift, parent, false))

        override fun getItemCount() = gifts.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val gift = gifts[position]
            // Type 3 picks between two gem icons by giftType; unknown types, including 906 and
            // 907, fall back to the premium icon.
            holder.ivIcon.setImageResource(
                when (gift.type) {
                    1 -> R.drawable.ic_gift_coins
                    3 -> if (gift.giftType == 1) R.drawable.ic_gems_gift_premium else R.drawable.ic_moregems_gift_premium
                    4 -> R.drawable.ic_redticket_gift_premium
                    5 -> R.drawable.ic_gift_fragments
                    else -> R.drawable.ic_ch_premium
                }
            )
            // A count appears only when goods is above zero, prefixed with ×; otherwise the label
            // is cleared so a reused cell shows no stale count.
            holder.tvGift.text = if (gift.goods > 0f) "×${ab.NumberFormatter.formatCount(gift.goods, false)}" else ""
        }
    }

    override fun supportToolBar(): Boolean {
        // The dialog layout has no toolbar.
        return false
    }
}
