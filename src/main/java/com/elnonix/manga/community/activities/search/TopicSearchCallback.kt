/*
 * Handles the HTTP response of a topic search for one keyword and hands the outcome to the
 * presenter's view through a coroutine launched on the main dispatcher from the activity. On
 * failure the progress indicator is hidden and the message is toasted. On success the JSON "list"
 * field is parsed into topics and shown with the keyword. Both paths stop without effect when the
 * presenter has no view or the view has no activity.
 */
package com.elnonix.manga.community.activities.search

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.Topic
import org.json.JSONObject
import unnamed.ToastUtil
import topicsearch.TopicSearchPresenter

class TopicSearchCallback(
    private val presenter: TopicSearchPresenter,
    private val keyword: String
) : HttpRequest.ResponseCallback() {
    override fun failure(code: Int, msg: String, isCache: Boolean) {
        val fragment = presenter.getView() ?: return
        val activity = fragment.activity ?: return
        activity.launch(Dispatchers.Main) {
            // The view is looked up again inside the coroutine, so a view dropped before the block
            // runs is skipped.
            presenter.getView()?.hideProgress()
            ToastUtil.show(msg)
        }
    }

    @Throws(Exception::class)
    override fun success(result: String) {
        val jsonObject = JSONObject(result)
        // A missing or null "list" parses as null, which is taken as no topics.
        val data: List<Topic> = GsonUtil.gson.fromJson(
            jsonObject.optString("list", ""),
            object : TypeToken<List<Topic>>() {}.type
        ) ?: emptyList()
        val fragment = presenter.getView() ?: return
        val activity = fragment.activity ?: return
        activity.launch(Dispatchers.Main) {
            presenter.getView()?.showSearchResult(keyword, data)
        }
    }
}
