package com.elnonix.manga.payment.premium

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.databinding.DialogPremiumSuccessBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.withContext
import unnamed.AnimRes
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.ComicUtils
import unnamed.PremiumGiftAdapter
import unnamed.StringResourceIds
import unnamed.applyActivityTransition
import com.elnonix.manga.libbase.click
import unnamed.dpToPx
import unnamed.getScreenWidth
import unnamed.load

/**
 * premium开通成功
 */
class PremiumSuccessActivity : BaseActivity<DialogPremiumSuccessBinding>(DialogPremiumSuccessBinding::inflate) {
    private var resultType = 0
    private var timeGoods = 0L

    private var premiumNum = 0

    private var plusIdentity = 0

    private val gifts = arrayListOf<ModelPremiumGift>()

    companion object

    private val userViewModel by lazy {
        ViewModelProvider(
            AppContext.viewModelStore,
            ComicUtils.getInstance(BaseAppCompanion.getInstance()),
        )[UserViewModel::class.java]
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
        // The user model is updated only when the intent carried a positive result_type. Otherwise
        // the extras were never read.
        if (resultType > 0){
            ViewModelProvider(
                AppContext.viewModelStore,
                ComicUtils.getInstance(BaseAppCompanion.getInstance()),
            )[UserViewModel::class.java].let {
                it.updateCoinInfo(
                    resultType,
                    premiumNum,
                    timeGoods
                )
                it.level = plusIdentity
            }
        }
    }

    override fun finish() {
        super.finish()
        applyActivityTransition(AnimRes.anim_null, AnimRes.anim_bottom_out,true)
    }

    override fun initCustom() {
        window.attributes.apply {
            // A 1080px-wide screen at density 3 gives 1080 - 240 = 840px.
            width = getScreenWidth(this@PremiumSuccessActivity) - dpToPx(this@PremiumSuccessActivity, 80F)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }.let { window.attributes = it }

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
            // A missing or blank extra skips parsing and leaves gifts empty, which leads to the
            // plain "subscribed" layout below.
            if (!rawGifts.isNullOrBlank()) {
                withContext(AppDispatchers.io) {
                    val giftsList = fromJson<List<ModelPremiumGift>>(rawGifts)
                    // Clearing first keeps a repeated initData from listing the same gifts twice.
                    gifts.clear()
                    if (giftsList.isNotEmpty()) {
                        // Insertion order here is the display order in the grid. Each find keeps
                        // only the first match, so a duplicate gift in the JSON shows once.
                        giftsList.find { it.giftType == 2 && it.type == 6 }?.let { gifts.add(it) }
                        giftsList.find { it.giftType == 1 && it.type == 3 }?.let { gifts += it }
                        giftsList.find { it.giftType == 2 && it.type == 3 }?.let { gifts += it }
                        // Type 906 and 907 entries exist only for display. The confirm handler
                        // keeps types up to 6, so these never produce a claim request.
                        gifts += ModelPremiumGift(type = 906)
                        // The 907 entry is added only when the stored recharge count is zero or
                        // negative.
                        if (AppSettings.getRechargeCount() <= 0){
                            gifts += ModelPremiumGift(type = 907)
                        }
                        giftsList.find { it.type == 4 }?.let { gifts += it }
                    }
                }
            }
            binding.ivAvatar.load(
                userViewModel.userInfo.value?.avatar,
                dpToPx(AppContext.context(), 72F),
                1.0F,
                false
            )
            // An empty parsed array also lands here, because the adds above run only for a
            // non-empty list.
            if (gifts.isEmpty()) {
                binding.rvGift.visibility = View.GONE
                binding.tvTitle.setText(StringResourceIds.subscribed)
                binding.tvContent.setText(StringResourceIds.premium_auth_success)
                binding.tvConfirm.setText(StringResourceIds.ok)
            } else {
                binding.tvTitle.setText(StringResourceIds.premium_subscribe_success_title)
                binding.tvContent.setText(StringResourceIds.premium_subscribe_success_content)
                binding.tvConfirm.setText(StringResourceIds.btn_get)
                val adapter = PremiumGiftAdapter(gifts)
                // The span count equals the gift count, so all gifts sit in one row. For example,
                // four gifts give four columns.
                binding.rvGift.layoutManager = GridLayoutManager(
                    this@PremiumSuccessActivity,
                    adapter.dataList.size
                )
                binding.rvGift.adapter = adapter
                binding.rvGift.visibility = View.VISIBLE
            }
        }
    }

    override fun setListener() {
        super.setListener()
        binding.tvConfirm.click {
            launch {
                val validGifts = arrayListOf<ModelPremiumGift>()
                gifts.forEach {
                    if (it.type <= 6) {
                        validGifts += it
                    }
                }
                // This is set before any request is posted and equals the number of requests about
                // to be sent.
                giftCount = validGifts.size
                validGifts.forEach {
                    // giftType 2 claims go to the premium-gift endpoint. All other gifts are
                    // claimed as tasks.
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
                            // A null id sends the request without taskId.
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

    override fun supportToolBar(): Boolean {
        return false
    }
}
