/*
 * Handles the server's answer to a premium-center load. It parses the JSON on the IO dispatcher,
 * labels each gift by its promotion type and the user's first-subscription and premium state, and
 * then puts type-4 gifts ahead of the rest. Gifts, coins and products are then handed to the
 * PremiumPresenter. Coin data updates the UserViewModel before the presenter shows it, and product
 * details are queried before the product list is shown. Each presenter view call runs on the main
 * dispatcher.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.model.ModelPremium
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppPrefs
import unnamed.PremiumPreferences
import unnamed.ViewModelFactoryHelper

internal class LoadDataResponseCallback(private val presenter: PremiumPresenter) :
    HttpRequest.ResponseCallback() {

    override suspend fun onSuccess(data: String) {
        val premium = withContext(Dispatchers.IO) {
            data.premiumFromJson()
        }
        val gifts = premium.gifts
        if (gifts != null) {
            for (gift in gifts) {
                when (gift.promotionType) {
                    // Promotion type 2 shows the limited-time and first-subscription labels only
                    // on a first subscription by a non-premium user; otherwise its desc is
                    // blanked.
                    2 -> {
                        if (!AppPrefs.isFirstSubscription() || PremiumPreferences.isPremium()) {
                            gift.desc = ""
                        } else {
                            gift.desc = AppContext.a().getString(R.string.premium_limited_time)
                            gift.subDesc =
                                AppContext.a().getString(R.string.premium_first_subscription)
                        }
                    }
                    // Type 3 is the opposite case: it is labelled only when this is not a first
                    // subscription and the user is not premium, and its subDesc is left as parsed.
                    3 -> {
                        if (AppPrefs.isFirstSubscription() || PremiumPreferences.isPremium()) {
                            gift.desc = ""
                        } else {
                            gift.desc = AppContext.a().getString(R.string.premium_limited_time)
                        }
                    }
                    else -> {
                        gift.desc = ""
                    }
                }
            }
        }
        val allGifts = premium.gifts ?: mutableListOf()
        val monthlyGifts = mutableListOf<ModelPremiumGift>()
        val yearlyGifts = mutableListOf<ModelPremiumGift>()
        // The split keeps each group's order, so gift types [1, 4, 2, 4] become [4, 4, 1, 2].
        allGifts.forEach {
            if (it.type == 4) {
                yearlyGifts.add(it)
            } else {
                monthlyGifts.add(it)
            }
        }
        // Type 4 gifts are listed first
        premium.gifts = ArrayList(yearlyGifts + monthlyGifts)
        presenter.gifts = premium.gifts
        val coin = premium.userCoin
        if (coin != null) {
            // The UserViewModel comes from AppContext's view-model store and is updated before
            // showCoinUpdate runs on the main thread.
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelFactoryHelper.getFactory(
                    BaseApp.instance,
                    ViewModelProvider.AndroidViewModelFactory.Companion
                )
            ).get(UserViewModel::class.java).apply {
                setCoin(coin.type, coin.coins, coin.giftCoins)
                setCoinAds(coin.coinAds)
            }
            withContext(Dispatchers.Main) {
                presenter.showCoinUpdate(coin, premium)
            }
        }
        if (premium.products.isEmpty()) {
            withContext(Dispatchers.Main) {
                presenter.showEmptyProducts()
            }
        } else {
            // Products are assigned before showProducts runs, because that view call reads
            // presenter.products.
            presenter.products = presenter.querySkuDetails(premium.products)

            withContext(Dispatchers.Main) {
                presenter.showProducts()
            }
        }
    }

    override suspend fun onError(code: Int, msg: String, status: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.showLoadDataFailure(code, msg, status)
        }
    }

    override suspend fun onRelogin() {
        // The base relogin handling runs first, and only then is the view told that the login is
        // invalid.
        super.onRelogin()
        withContext(Dispatchers.Main) {
            presenter.showLoginInvalidOnLoad()
        }
    }
}
