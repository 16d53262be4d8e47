/*
 * Parses the wallet response into WalletInfo and stores its goods, giftGoods and ticketGoods as
 * the user's balance through AppSettings.
 */
package com.elnonix.manga.activities.pay

import common.app.core.base.http.HttpCallbacks
import unnamed.AppSettings
import ua.GsonHolder
import app.shared.core.lib.data.WalletInfo

class WalletInfoCallback : HttpCallbacks.Callback() {

    override fun onResponse(response: String) {
        // The type token gives Gson the WalletInfo type to parse into.
        val info = GsonHolder.gson.fromJson<WalletInfo>(
            response, WalletInfoTypeToken().type
        )
        AppSettings.updateBalance(info.goods, info.giftGoods, info.ticketGoods)
    }

    override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // failures leave the shown balance unchanged
    }

}
