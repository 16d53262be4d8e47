/*
 * Captures the full generic type of a ModelSimpleBookDetail list page for Moshi parsing.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

class RecentRecommendBookListTypeReference : MoshiTypeReference<BaseListViewModel.ModelBaseList<ModelSimpleBookDetail>>()
