/*
 * Carries the ModelList<ReadGoods> generic type to Gson when readMore parses a further page.
 */
package com.elnonix.manga.wallet.read_goods;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import kd.ReadGoods;

import com.google.gson.reflect.TypeToken;

public final class ReadGoodsMoreTypeToken extends TypeToken<BaseListViewModel.ModelList<ReadGoods>> {
}
