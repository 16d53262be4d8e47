/*
 * Gives Gson the generic list-result type of novel categories that loadNovelCategory parses.
 */
package com.elnonix.manga.category;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import com.google.gson.reflect.TypeToken;

public final class NovelCategoryFilterTypeToken extends TypeToken<BaseListViewModel.ListResult<CategoryViewModelB.NovelCategoryModel>> {
}
