/*
 * Passes the content and share URL held in Ref.ObjectRef holders to the view's share action,
 * returning null and sharing nothing when the view is gone.
 */
package com.elnonix.manga.community.fragment

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class TopicDetailPresenterGetShortUrl(
    private val presenter: TopicDetailPresenter,
    private val content: Ref.ObjectRef<String>,
    private val shareUrl: Ref.ObjectRef<String>
) {
    suspend fun CoroutineScope.execute(): Unit? {
        return presenter.view?.shareContent(content.element, shareUrl.element)
    }
}
