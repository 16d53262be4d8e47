/*
 * Passes a share-info result's msg to the view's onShareFailed, or empty text when msg is null.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.libbase.model.APIModel

class ShowShareInfoTask(
    private val presenter: FollowingPresenter,
    private val shareInfoResult: APIModel,

    ) {
    suspend operator fun invoke() {
        presenter.getView()?.onShareFailed(shareInfoResult.msg ?: "")
    }
}
