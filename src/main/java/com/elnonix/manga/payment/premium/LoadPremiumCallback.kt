/*
 * Handles the response to loading the premium page. The JSON is parsed into a ModelPremium, and
 * its gift bag items get display labels from their giftType and from two flags in ServerPrefs and
 * AppSettings. Type 4 items are moved to the front, and the list is shared with the presenter.
 * When a user is present, its coin and level state is pushed into UserViewModel. Finally the
 * presenter is told on the Main dispatcher to show the products or an empty state. Failures and
 * invalid logins are also passed on to the presenter on Main.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.model.pay.ModelPremium
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.ServerPrefs

class LoadPremiumCallback(private val presenter: PremiumPresenter) : ApiResultCode() {
    override suspend fun success(data: String) {
        val premium = fromJson<ModelPremium>(data)

        // GiftType 2 gets both a marker and a note only on a first subscription with no login
        // setting value. GiftType 3 gets a marker only when it is not a first subscription. Every
        // other item has its marker cleared, and its notes stay as parsed.
        premium.giftBag?.forEach { item ->
            when {
                item.giftType == 2
                        && ServerPrefs.userIsFirstSubscription
                        && !AppSettings.hasLoginSettingValue() -> {
                    item.marker = AppContext.context().getString(R.string.premium_limited_time)
                    item.notes = AppContext.context().getString(R.string.premium_first_subscription)
                }
                item.giftType == 3
                        && !ServerPrefs.userIsFirstSubscription
                        && !AppSettings.hasLoginSettingValue() -> {
                    item.marker = AppContext.context().getString(R.string.premium_limited_time)
                }
                else -> {
                    item.marker = ""
                }
            }
        }

        // 类型为4的礼包排在最前面，其余保持原有顺序
        val typeSortedList = premium.giftBag ?: ArrayList()
        // For example, types [1,4,3,4] give tickets [4,4] and others [1,3].
        val (others, tickets) = typeSortedList.partition { it.type != 4 }

        // Premium and presenter get the same new list, so a change to an item shows through both.
        val gifts = ArrayList(tickets + others)
        premium.giftBag = gifts
        presenter.gifts = gifts

        val user = premium.user
        if (user != null) {
            // UserViewModel is taken from AppContext.storeOwner, so anything else using that owner
            // sees this state.
            ViewModelProvider(
                AppContext.storeOwner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java].apply {
                // The third argument is always passed as 0L here.
                setCoinState(user.type, user.timeGoods, 0L)
                setLevel(user.plusIdentity)
            }

            withContext(Dispatchers.Main) {
                presenter.showCoinUpdate(user, premium)
            }
        }

        // 会员商品
        if (premium.list.isEmpty()) {
            withContext(Dispatchers.Main) {
                presenter.showEmptyProducts()
            }
        } else {
            // PendingItems is filled before the switch to Main, so it is set by the time
            // showProducts runs.
            presenter.pendingItems = presenter.querySkuDetails(premium.list)
            withContext(Dispatchers.Main) {
                presenter.showProducts()
            }
        }
    }

    override suspend fun failure(code: Int, error: String, showError: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.showLoadDataFailure(code, error, showError)
        }
    }

    override suspend fun loginInvalid() {
        // The base class handling runs first, then the presenter is told.
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.showLoginInvalidOnLoad()
        }
    }

}
