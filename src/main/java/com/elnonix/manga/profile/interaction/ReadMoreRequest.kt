/*
 * Requests more of the user's comment list, using the same endpoint choice and the same
 * isHotOnly-to-type mapping as MyCommentsViewModel.loadData.
 */
package com.elnonix.manga.profile.interaction

import com.elnonix.manga.libbase.http.APIBuilder
import community.CommunityApiBuilder

class ReadMoreRequest(
    private val model: MyCommentsViewModel
) {
    suspend fun request() {
        if (model.useCommunityApi) {
            CommunityApiBuilder("api/community/user/comment", 0).apply {
                params["type"] = if (!model.isHotOnly) 1 else 2
                // Unlike loadData, this does not reset the timestamp, so the call continues from
                // the value the model currently holds.
                params["timestamp"] = model.timestamp
                callback = ReadMoreCommunityCallback(model)
            }.execute()
        } else {
            APIBuilder("api/v3/user/comment/list").apply {
                params["type"] = if (!model.isHotOnly) 1 else 2
                params["timestamp"] = model.timestamp
                callback = ReadMoreListCallback(model)
            }.execute()
        }
    }
}
