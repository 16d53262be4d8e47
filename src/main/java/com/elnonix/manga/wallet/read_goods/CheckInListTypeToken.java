package com.elnonix.manga.wallet.read_goods;

import readgoods.ReadGoodsCheckIn;

import t6.a_2;

/**
 * Type token Gson uses to parse the check-in list response.
 */
public final class CheckInListTypeToken extends a_2<ReadGoodsCheckIn> {
}
