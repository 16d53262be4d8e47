/*
 * Loads the next page of the following feed with a GET request, sending the last stored timestamp
 * as a cursor. The listener removes entries matched by the presenter's posts and followers
 * collections, then passes the page, the re-follower users or an error message to the view on the
 * main dispatcher.
 */
package com.elnonix.manga.community.fragment.following

import androidx.datastore.preferences.protobuf.f0_2
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.community.R
import com.elnonix.manga.community.model.ModelFollowing
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FollowingPresenter.readMore() {
    val builder = APIBuilder("api/community/home/following")
    builder.reTry = 1
    // Left out while timestamp is null, so the first request carries no cursor.
    timestamp?.let {
        builder.params["timestamp"] = it
    }
    builder.listener = object : HttpRequest.ResponseListener() {
        override suspend fun success(response: String) {
            // Resolve the generic type argument, falling back to the raw model class
            val typeReference = object : TypeToken<ModelFollowing>() {}
            // The anonymous subclass's generic superclass is TypeToken<ModelFollowing>, so its
            // first type argument is ModelFollowing; the raw class is the fallback.
            val genericSuperclass = typeReference.javaClass.genericSuperclass
            val type: Type = genericSuperclass?.let {
                (it as ParameterizedType).actualTypeArguments?.firstOrNull()
            } ?: ModelFollowing::class.java
            val model: ModelFollowing = f0_2.l(response, type)
            // Saved on the presenter so the next readMore call sends it; a missing value becomes
            // "0".
            timestamp = model.timestamp ?: "0"
            // Drop entries from blocked users or blocked posts
            model.list = (model.list?.toMutableList() ?: ArrayList()).apply {
                removeAll { detail ->
                    detail.userId in posts || detail.id in followers
                }
            }

            if (model.list.isNullOrEmpty() && !model.reFollowerUsers.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    showReFollowers(model)
                }
            } else {
                if (!model.list.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        mView?.showList(model.list, model.nextPage)
                    }
                } else {
                    // With no entries and no re-follower users left, the same error path as a
                    // network failure is taken.
                    failure(
                        -1000,
                        BaseApp.inst().getString(R.string.error_load_data_network),
                        false
                    )
                }
            }
        }

        // Only msg reaches the view; code and disableToast are unused here.
        override suspend fun failure(code: Int, msg: String, disableToast: Boolean) {
            withContext(Dispatchers.Main) {
                showFailure(msg)
            }
        }
    }
    builder.requestGet()
}
