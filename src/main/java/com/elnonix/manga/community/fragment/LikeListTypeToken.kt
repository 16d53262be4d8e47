package com.elnonix.manga.community.fragment

import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import le.e_2

/**
 * Subclassing keeps the generic type, which LikeRequestListener reads back by reflection.
 */
class LikeListTypeToken:
    e_2<BaseListViewModel.ModelBaseList<ModelTopicDetailList>>()
