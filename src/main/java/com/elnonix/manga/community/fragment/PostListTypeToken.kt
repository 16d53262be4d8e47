package com.elnonix.manga.community.fragment

import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import le.e_2

/**
 * Subclassing keeps the generic type, which PostRequestListener reads back by reflection.
 */
class PostListTypeToken:
    e_2<BaseListViewModel.ModelBaseList<ModelTopicDetailList>>()
