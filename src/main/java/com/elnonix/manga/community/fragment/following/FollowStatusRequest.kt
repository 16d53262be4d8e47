/*
 * Posts every user's id with type 1 to the followers endpoint; FollowsResponseListener then
 * reloads the presenter or toasts the error.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.ModelUser

class FollowStatusRequest(
    private val users: List<ModelUser>,
    private val presenter: FollowingPresenter
) {
    suspend operator fun invoke() {
        // Null ids are kept too, giving one entry per user in order.
        val userIds = ArrayList<String?>()
        users.forEach { userIds.add(it.userId) }
        APIBuilder("api/new/user/followers").apply {
            params["type"] = 1
            params["userIds"] = userIds
            listener = FollowsResponseListener(presenter)
        }.post()
    }
}
