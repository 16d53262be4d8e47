/*
 * Same generic shape, used by CommentsViewModel.readMore when parsing each further page of
 * comments.
 */
package com.elnonix.manga.fragments.comment

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import j.e.d.w.a
import com.elnonix.manga.model.comment.ModelComment as Comment

class CommentReadMoreTypeToken :
    a<BaseListViewModel.ListResult<Comment>>()
