/*
 * When invoked on a load-more failure, it tells the presenter's view, if one is attached, and then
 * shows the message as a toast.
 */
package com.elnonix.manga.community.fragment.following

import unnamed.ToastUtil

class ReadMoreFailureTask(
    private val presenter: FollowingPresenter,
    private val msg: String
) {

    operator fun invoke() {
        presenter.getView()?.readMoreFailed()
        ToastUtil.show(msg)
    }
}
