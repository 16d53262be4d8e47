/*
 * Gives Gson the ReadGoodsState type for parsing daily sign state responses.
 */
package com.elnonix.manga.wallet.read_goods;

import readgoods.ReadGoodsState;

import com.google.gson.reflect.TypeToken;

public final class DailySignStateTypeToken extends TypeToken<ReadGoodsState> {
}
