/*
 * Subclassing captures List<ModelComment> in the generic superclass, so the type survives erasure.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.comment.ModelComment

class CommentListTypeReference :
    MoshiTypeReference<List<ModelComment>>()
