/*
 * Keeps the full generic list type so that Gson can build ModelTopicDetailList elements at
 * runtime.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.google.gson.reflect.TypeToken

class MyPostListTypeToken :
    TypeToken<BaseListViewModel.ModelBaseList<ModelTopicDetailList>>()
