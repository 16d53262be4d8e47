/*
 * Parses recent-comics JSON with Moshi into a ModelBaseList of ModelRecentComicsInfo. It takes the
 * element type from RecentComicsListTypeToken's generic superclass.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import java.lang.reflect.ParameterizedType

internal fun parseRecentComicsList(json: String): BaseListViewModel.ModelBaseList<ModelRecentComicsInfo> {
    // If no type argument can be read, it uses the raw ModelBaseList class.
    val type = (RecentComicsListTypeToken().javaClass.genericSuperclass as ParameterizedType?)
        ?.actualTypeArguments
        ?.firstOrNull()
        ?: BaseListViewModel.ModelBaseList::class.java
    @Suppress("UNCHECKED_CAST")
    return GsonUtil.getMoshi().adapter<Any>(type)
        .fromJson(json) as BaseListViewModel.ModelBaseList<ModelRecentComicsInfo>
}
