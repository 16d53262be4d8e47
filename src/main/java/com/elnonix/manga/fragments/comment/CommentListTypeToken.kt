/*
 * Subclass whose `type` CommentsViewModel.loadData hands to Gson when parsing a first page of
 * comments.
 */
package com.elnonix.manga.fragments.comment

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import j.e.d.w.a
import com.elnonix.manga.model.comment.ModelComment as Comment

class CommentListTypeToken :
    a<BaseListViewModel.ListResult<Comment>>()
