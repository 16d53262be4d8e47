/*
 * Loads a paged follower or following list and sends follow toggles, and every result reaches the
 * UI through LiveData posted from request callbacks. Paging uses a timestamp cursor: loadData
 * resets it to 0, and each successful response stores the server's timestamp, which the next
 * loadMore then sends. A loadMore before any successful load therefore sends 0 again. Follow
 * results go through FollowRequestCallback into followResult, and list results and errors go into
 * the inherited data LiveData as UiState.
 */
package com.elnonix.manga.activities.personal

import androidx.lifecycle.MutableLiveData
import com.elnonix.manga.activities.personal.PersonalDetailViewModel.FollowResult
import ma.ApiRequest
import ma.ApiCallback
import unnamed.ApiResponse
import ua.GsonHolder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.UiState

/**
 * PersonalFollowDetailViewModel - 个人关注/粉丝详情页 ViewModel
 * * 核心功能：
 * 1. 管理关注/取关核心逻辑。
 * 2. 处理列表加载及分页加载。
 * 3. 维护粉丝/关注总数变更。
 */
class PersonalFollowDetailViewModel : BaseListViewModel<FollowResult>() {

    // --- 数据存储 ---

    // 粉丝/关注总数
    val count = MutableLiveData<Int>()

    // 关注操作的结果
    val followResult = MutableLiveData<FollowResult>()

    /**
     * 执行关注或取关逻辑
     * @param httpTag 请求标识
     * @param follow 目标用户对象
     */
    fun follow(httpTag: String, follow: FollowResult) {
        // The item itself is not changed here; only FollowRequestCallback updates isFollow, and
        // only after a successful reply.
        ApiRequest("api/new/user/follower").run {
            tag = httpTag
            // 1:关注, 0:取消关注
            params("userId", follow.userId)
            // Example: an item with isFollow true sends type 0, which unfollows that user.
            params("type", if (!follow.isFollow) 1 else 0)
            // 使用 FollowRequestCallback 处理请求结果
            callback = FollowRequestCallback(follow, this@PersonalFollowDetailViewModel)
            get()
        }
    }

    /**
     * 加载初始数据
     * @param httpTag 请求标识
     * @param userId 待查看对象的 ID
     * @param type 列表类型
     */
    fun loadData(httpTag: String, userId: String, type: Int) {
        // 初始加载重置 timestamp 为 0
        setTimestamp(0)
        ApiRequest("api/new/user/follower/list").run {
            tag = httpTag
            params("userId", userId)
            params("type", type)
            // Because the cursor was just reset, the first page always asks for timestamp 0.
            params("timestamp", getTimestamp())
            callback = object : ApiCallback() {
                override fun onError(code: Int, msg: String, showMsg: Boolean) {
                    data.postValue(UiState(code = code, message = msg, show = showMsg))
                }

                // This override posts code 1101 with no message, and loadMore defines no such
                // override.
                override fun onNetworkError() {
                    data.postValue(UiState(code = 1101))
                }

                override fun onSuccess(response: String) {
                    val result: FollowerListResult = GsonHolder.gson.fromJson(response,
                        object : j.e.d.w.a<FollowerListResult>() {}.type)
                    // The server's cursor replaces the local one, and loadMore sends it next.
                    setTimestamp(result.timestamp)
                    // 同时更新顶部总数（粉丝数或关注数）
                    count.postValue(result.count)
                    // nextPage true is posted as 1 and false as 0.
                    data.postValue(
                        UiState(
                            data = result.list, nextPage = if (result.nextPage) 1 else 0
                        )
                    )
                }
            }
            get()
        }
    }

    /**
     * 滑动加载更多
     */
    fun loadMore(httpTag: String, userId: String, type: Int) {
        ApiRequest("api/new/user/follower/list").run {
            tag = httpTag
            params("userId", userId)
            params("type", type)
            params("timestamp", getTimestamp())
            callback = object : ApiCallback() {
                override fun onError(code: Int, msg: String, showMsg: Boolean) {
                    // These UiState values are built with a leading false that loadData's calls
                    // leave out, and loadMore never updates count.
                    data.postValue(UiState(false, code = code, message = msg, show = showMsg))
                }

                override fun onSuccess(response: String) {
                    val result: FollowerListResult = GsonHolder.gson.fromJson(response,
                        object : j.e.d.w.a<FollowerListResult>() {}.type)
                    setTimestamp(result.timestamp)
                    data.postValue(
                        UiState(
                            false, data = result.list, nextPage = if (result.nextPage) 1 else 0))
                }
            }
            get()
        }
    }

    /**
     * 列表数据封装类：包含下次请求使用的时间戳和统计总数
     */
    data class FollowerListResult(
        // 数据主体
        val list: List<FollowResult> = ArrayList(),
        // 是否有下一页
        val nextPage: Boolean = false,
        // 分页游标
        val timestamp: Long = 0,
        // 接口返回的数量统计
        val count: Int = 0
    ) : ApiResponse() {
        /**
         * Only the four declared fields are printed; nothing inherited from ApiResponse is
         * included.
         */
        override fun toString(): String {
            return "Follower(list=$list, nextPage=$nextPage, timestamp=$timestamp, count=$count)"
        }
    }
}
