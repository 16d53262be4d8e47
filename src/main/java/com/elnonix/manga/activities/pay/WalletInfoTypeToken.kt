/*
 * Gives Gson the WalletInfo type when parsing the wallet response.
 */
package com.elnonix.manga.activities.pay

import app.shared.core.lib.data.WalletInfo
import com.google.gson.reflect.TypeToken

class WalletInfoTypeToken : TypeToken<WalletInfo>()
