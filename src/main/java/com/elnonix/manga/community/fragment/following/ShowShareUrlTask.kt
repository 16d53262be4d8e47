/*
 * Reads both refs only when invoked, not when built, and passes content and shareUrl to the view's
 * onShareReady.
 */
package com.elnonix.manga.community.fragment.following

import kotlin.jvm.internal.Ref

class ShowShareUrlTask(private val presenter: FollowingPresenter, private val content: Ref.ObjectRef<String>, private val shareUrl: Ref.ObjectRef<String>) {

    suspend operator fun invoke() {
        presenter.getView()?.onShareReady(content.element, shareUrl.element)
    }
}
