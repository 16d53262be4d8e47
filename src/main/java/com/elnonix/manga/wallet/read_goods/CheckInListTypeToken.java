/*
 * Gives Gson the ReadGoodsCheckIn type for parsing daily sign list responses.
 */
package com.elnonix.manga.wallet.read_goods;

import readgoods.ReadGoodsCheckIn;

import com.google.gson.reflect.TypeToken;

public final class CheckInListTypeToken extends TypeToken<ReadGoodsCheckIn> {
}
