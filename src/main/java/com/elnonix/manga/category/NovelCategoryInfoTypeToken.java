/*
 * Gives Gson the generic list-result type of novel items parsed by loadNovelData.
 */
package com.elnonix.manga.category;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import i9.NovelCategoryItem;

import com.google.gson.reflect.TypeToken;

public final class NovelCategoryInfoTypeToken extends TypeToken<BaseListViewModel.ListResult<NovelCategoryItem>> {
}
