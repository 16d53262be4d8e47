/*
 * Gson type token that keeps the full ModelBaseList<ModelTopicDetailList> type available at
 * runtime despite erasure.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.google.gson.reflect.TypeToken

class ModelBaseListTypeToken :
    TypeToken<BaseListViewModel.ModelBaseList<ModelTopicDetailList>>()
