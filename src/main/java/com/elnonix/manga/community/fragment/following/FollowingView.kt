package com.elnonix.manga.community.fragment.following

import androidx.lifecycle.LifecycleCoroutineScope
import com.elnonix.manga.community.model.ModelFollowing
import com.elnonix.manga.community.model.ModelFollowingDetail

/** What [FollowingPresenter] shows the following feed through (the Following tab's fragment). */
interface FollowingView {
    val lifecycleScope: LifecycleCoroutineScope
    fun hideProgress()
    fun removeItem(item: ModelFollowingDetail, position: Int)
    /** The first page failed or came back empty with nothing blocked: the error state. */
    fun loadError()
    fun setFooterViewBg()
    /** No further page: the list stops asking for more. */
    fun isEnd()
    fun showFooterView()
    /** The refresh has ended. */
    fun setLoadFinish()
    fun loadSuccess(following: ModelFollowing)
    fun addData(list: List<ModelFollowingDetail>?, more: Boolean)
    fun readMoreFailed(msg: String)
}
