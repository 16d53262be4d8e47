/*
 * Keeps ModelBaseList<ModelTopicDetailList> as its generic superclass, so the full post-list
 * response type can be read back at runtime.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.google.gson.reflect.TypeToken

class PostListTypeToken:
    TypeToken<BaseListViewModel.ModelBaseList<ModelTopicDetailList>>()
