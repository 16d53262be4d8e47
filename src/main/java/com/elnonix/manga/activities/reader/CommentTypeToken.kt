/*
 * Gson type token for the comment model, used to parse the posted comment response.
 */
package com.elnonix.manga.activities.reader

import com.elnonix.manga.model.comment.ModelComment as Comment
import com.google.gson.reflect.TypeToken

class CommentTypeToken : TypeToken<Comment>()
