/*
 * A concrete subclass keeps the full type ModelBaseList<ModelRecentComicsInfo> available at
 * runtime for Moshi adapter lookup.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

class RecentComicsListTypeToken : MoshiTypeReference<
    BaseListViewModel.ModelBaseList<ModelRecentComicsInfo>>()
