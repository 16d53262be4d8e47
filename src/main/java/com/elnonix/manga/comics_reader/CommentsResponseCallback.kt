/*
 * Receives the comment-list response for one chapter and updates the reader adapter on the main
 * thread. On success, the list is parsed off the main thread, stored under the chapter id, and the
 * chapter index is marked expanded. On failure, the index is marked not expanded. Both paths then
 * call showComments and remove the chapter id from readingHistory.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.comment.ModelComment
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CommentsResponseCallback(
    private val presenter: ComicsReaderBasePresenter,
    private val chapter: ModelChapterDetail
) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        withContext(Dispatchers.Main) {
            // Expansion state is keyed by chapterIndex, while comments and history are keyed by
            // chapterId.
            presenter.adapter.commentExpanded.put(chapter.chapterIndex, false)
            presenter.adapter.showComments(chapter.chapterId)
            presenter.readingHistory.remove(chapter.chapterId)
        }
    }

    override suspend fun success(result: String) {
        // The "list" field is read as raw JSON text for Moshi, and getString throws JSONException
        // when the field is absent.
        val json = JSONObject(result).getString("list")
        val commentList = withContext(Dispatchers.Default) {
            // Element type comes from the anonymous subclass; a raw List is the fallback
            val genericSuperclass =
                object : MoshiTypeReference<List<ModelComment>>() {}.javaClass.genericSuperclass
            // The List<ModelComment> type argument is read from the anonymous subclass's generic
            // superclass, so Moshi gets the element type.
            val type: Type =
                genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments }?.firstOrNull()
                    ?: List::class.java
            // The !! throws if the list text is JSON null.
            MoshiProvider.getMoshi().adapter<List<ModelComment>>(type).fromJson(json)!!
        }
        withContext(Dispatchers.Main) {
            presenter.run {
                adapter.commentsMap[chapter.chapterId] = commentList
                adapter.commentExpanded.put(chapter.chapterIndex, true)
                adapter.showComments(chapter.chapterId)
                readingHistory.remove(chapter.chapterId)
            }
        }
    }
}
