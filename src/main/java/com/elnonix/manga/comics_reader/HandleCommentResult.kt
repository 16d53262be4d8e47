/*
 * Merges a comment list returned through an Intent into the reader's chapter adapter state. The
 * JSON in the "comment" extra is parsed off the main thread with Moshi. The type comes from
 * CommentListTypeReference's generic superclass. The adapter's chapterDetails counts grow by the
 * number of parsed comments. Its commentLists previews are filled up to two entries per chapter.
 * Neighbouring items are then refreshed, and the countdown is updated only when the chapter is the
 * one currently open.
 */
package com.elnonix.manga.comics_reader

import android.content.Intent
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.model.comment.ModelComment
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ComicsReaderActivity.handleCommentResult(data: Intent?) {
    if (isDestroy) {
        return
    }
    val comment = data?.getStringExtra("comment")
    // A missing chapter id falls back to the key "0", and every map lookup below uses that key.
    val chapterId = data?.getStringExtra("chapter_id") ?: "0"
    val list = withContext(Dispatchers.Default) {
        // The list element type is read from the type reference's generic superclass
        val genericSuperclass = CommentListTypeReference().javaClass.genericSuperclass
        // If the superclass is not parameterized, the raw List class is used as the adapter type.
        val type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: List::class.java
        GsonUtil.getMoshi()
            .adapter<List<ModelComment>>(type)
            .fromJson(comment ?: "")!!
    }
    presenter?.chapterAdapter?.apply {
        val map = commentLists
        val details = chapterDetails
        if (details[chapterId] != null) {
            details[chapterId]?.apply {
                // A chapter with no detail entry gets no count update, e.g. a count of 5 plus 3
                // parsed comments becomes 8.
                commentCount = (commentCount ?: 0L) + list.size
            }
        }
        // A first preview keeps at most two comments, so 5 parsed comments store only the first 2.
        if (map[chapterId] == null) {
            if (list.size > 2) {
                map[chapterId] = list.subList(0, 2)
            } else {
                map[chapterId] = list
            }
        } else {
            ((map[chapterId] as MutableList<ModelComment>?) ?: mutableListOf())
                .apply {
                    // The result is the number of free preview slots: a one-item list takes one
                    // comment and an empty list takes two. A full list hits the else branch and
                    // stays unchanged.
                    when (2 - size) {
                        1 -> {
                            if (list.size > 1) {
                                addAll(list.subList(0, 1))
                            } else {
                                addAll(list)
                            }
                            map[chapterId] = this
                        }

                        2 -> {
                            if (list.size > 2) {
                                addAll(list.subList(0, 2))
                            } else {
                                addAll(list)
                            }
                            map[chapterId] = this
                        }

                        else -> {}
                    }
                }
        }
    }

    refreshAdjacentItems(chapterId)

    // The countdown is reset only when the returned chapter is the one currently shown.
    getCurrentChapter()?.let {
        if (it.chapterId == chapterId) {
            updateCountdown(getCurrentChapter()?.commentCount ?: 0)
        }
    }
}
