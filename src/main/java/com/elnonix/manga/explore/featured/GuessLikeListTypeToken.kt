/*
 * Subclassing with a concrete argument keeps ModelBaseList<ModelTemplateDetail> readable at
 * runtime through the generic superclass.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

class GuessLikeListTypeToken : MoshiTypeReference<
    BaseListViewModel.ModelBaseList<ModelTemplateDetail>>()
