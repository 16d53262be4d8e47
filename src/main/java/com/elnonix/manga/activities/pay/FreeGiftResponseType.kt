/*
 * Gives Gson the DataResult type that FreeClaimCallback parses replies into.
 */
package com.elnonix.manga.activities.pay

import com.google.gson.reflect.TypeToken
import lib.manga.app.data.reward.DataResult

class FreeGiftResponseType : TypeToken<DataResult>() {}
