package com.elnonix.manga.payment.recharge

import android.view.View
import android.view.animation.AnimationUtils
import com.elnonix.manga.R
import com.elnonix.manga.payment.RechargeDiscountPresenterA

internal suspend fun RechargeDiscountActivity.initOffer() {
    // Created before branching because both branches read it.
    presenter = RechargeDiscountPresenterA(this, noGoods)
    if (!noGoods) {
        binding.tvGet.startAnimation(
            AnimationUtils.loadAnimation(
                this@initOffer,
                R.anim.breath_without_alpha_5
            )
        )
    } else {
        option = RechargeDiscountPresenterA.getCachedOptionFirst()
        // The level is num minus one; a missing option or num gives -1.
        showDrawAward((option?.num ?: 0) - 1)
        binding.clAwardUp.root.visibility = View.VISIBLE
        binding.bgActivity.visibility = View.VISIBLE
        binding.clAwardUp.btnAwardUp.startAnimation(
            AnimationUtils.loadAnimation(
                this@initOffer,
                R.anim.breath_without_alpha_5
            )
        )
        // false selects the notice2 text, whose awards come only from indices 1..3. The notices go
        // on until the page closes, so this comes last.
        generateNotice(binding.clAwardUp.vFlipperUp, false)
    }
}
