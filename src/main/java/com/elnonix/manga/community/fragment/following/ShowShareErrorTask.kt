/*
 * Passes the exception's toString text to the view's onShareFailed, if a view exists.
 */
package com.elnonix.manga.community.fragment.following

class ShowShareErrorTask(
    private val presenter: FollowingPresenter,
    private val error: Exception,
) {
    suspend operator fun invoke() {
        presenter.getView()?.onShareFailed(error.toString())
    }
}
