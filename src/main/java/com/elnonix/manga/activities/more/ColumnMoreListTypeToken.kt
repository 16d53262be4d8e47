/*
 * Gives Gson the full generic type, paged response of MoreItem, so loadData() parses its items
 * correctly.
 */
package com.elnonix.manga.activities.more

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList as PagedResponse
import com.elnonix.manga.model.featured.ModelFeaturedMore as MoreItem

internal class ColumnMoreListTypeToken :
    TypeToken<PagedResponse<MoreItem>>()
