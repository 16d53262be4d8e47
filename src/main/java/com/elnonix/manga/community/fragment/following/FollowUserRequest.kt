/*
 * Sends one follower request with the given type via execute; FollowUserCallback gets the reply
 * along with userId and isFollowing.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.libbase.http.APIBuilder

class FollowUserRequest(
    private val userId: String?,
    private val type: Int,
    private val isFollowing: Boolean,
    private val presenter: FollowingPresenter
) {

    suspend operator fun invoke() {
        APIBuilder("api/new/user/follower").run {
            // A null userId omits the param instead of sending null.
            userId?.let {
                params["userId"] = it
            }
            params["type"] = type
            listener = FollowUserCallback(userId, isFollowing, presenter)
            execute()
        }
    }
}
