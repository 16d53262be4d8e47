/*
 * Invoking it passes the loaded page to the presenter's view, if one is attached, and then hides
 * its progress indicator.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.community.model.ModelFollowing

/**
 * 加载更多任务
 */
class ReadMoreSuccessTask(
    private val presenter: FollowingPresenter,
    private val following: ModelFollowing
) {

    operator fun invoke() {
        presenter.getView()?.onFollowingLoaded(following)
        presenter.getView()?.hideProgress()
    }
}
