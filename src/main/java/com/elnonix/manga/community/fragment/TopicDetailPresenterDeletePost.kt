/*
 * Deletes one community post by sending its id to the post-deletion endpoint, then updates the
 * presenter's view on the main thread. On success the view hides its loading indicator, removes
 * the item at the stored position and a success toast appears. On failure the view hides loading
 * and the server message is toasted.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.community.R
import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

class TopicDetailPresenterDeletePost(
    private val item: ModelTopicDetailList,
    private val presenter: TopicDetailPresenter,
    val position: Int
) {
    suspend fun CoroutineScope.execute() {
        val builder = APIBuilder("api/community/user/post/del")
        builder.method = 1
        builder.params["id"] = item.id
        //send request
        builder.listener = object : HttpRequest.ResponseListener() {
            override suspend fun onSuccess(data: String) {
                withContext(Dispatchers.Main) {
                    presenter.view?.hideLoading()
                    // If the view has been detached, the hide and remove calls are skipped, but
                    // the toast on the next line still shows.
                    presenter.view?.removeItem(item, position)
                    ToastUtil.showToast(R.string.delete_success)
                }
            }

            override suspend fun onFailure(code: Int, msg: String, isNetError: Boolean) {
                withContext(Dispatchers.Main) {
                    presenter.view?.hideLoading()
                    ToastUtil.showToast(msg)
                }
            }
        }
        builder.execute()
    }
}
