package com.elnonix.manga.payment.recharge

import android.view.View
import android.view.animation.AnimationUtils
import com.elnonix.manga.R

internal suspend fun RechargeDiscountActivity.initData() {
    // Created before branching because both branches read it.
    presenter = InAppPurchasePresenter(this, noGoods)
    if (!noGoods) {
        binding.vGet.startAnimation(
            AnimationUtils.loadAnimation(
                this@initData,
                R.anim.breath_without_alpha_5
            )
        )
    } else {
        option = presenter?.getAwardProduct()
        // The level is num minus one; a missing option or num gives -1.
        updateAwardsByLevel((option?.num ?: 0) - 1)
        binding.layoutPremium.groupPremium.visibility = View.VISIBLE
        binding.groupAward.visibility = View.VISIBLE
        // false selects the notice2 text, whose awards come only from indices 1..3.
        generateNotice(binding.layoutPremium.vfNotice, false)
        binding.layoutPremium.clPremiumGet.startAnimation(
            AnimationUtils.loadAnimation(
                this@initData,
                R.anim.breath_without_alpha_5
            )
        )
    }
}
