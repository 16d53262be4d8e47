package com.elnonix.manga.wallet.read_goods;

import readgoods.ReadGoodsState;

import t6.a_2;

/**
 * Type token Gson uses to parse the sign state response.
 */
public final class DailySignStateTypeToken extends a_2<ReadGoodsState> {
}
