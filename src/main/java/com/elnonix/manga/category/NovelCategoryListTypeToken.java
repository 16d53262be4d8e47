/*
 * Gives Gson the same novel item list-result type, used by loadMoreNovelData to parse pages.
 */
package com.elnonix.manga.category;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import i9.NovelCategoryItem;

import com.google.gson.reflect.TypeToken;

public final class NovelCategoryListTypeToken extends TypeToken<BaseListViewModel.ListResult<NovelCategoryItem>> {
}
