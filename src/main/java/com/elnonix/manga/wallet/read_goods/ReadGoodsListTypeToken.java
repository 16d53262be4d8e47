package com.elnonix.manga.wallet.read_goods;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import kd.ReadGoods;

import com.google.gson.reflect.TypeToken;

/**
 * Keeps the ModelList<ReadGoods> generic type at runtime for loadData's Gson parse.
 */
public final class ReadGoodsListTypeToken extends TypeToken<BaseListViewModel.ModelList<ReadGoods>> {
}
