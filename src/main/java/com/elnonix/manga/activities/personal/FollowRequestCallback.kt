/*
 * Handles the server's reply to one follow or unfollow request and reports the outcome through the
 * view model's followResult LiveData. On failure, or when the parsed code is above 1000, it posts
 * a new FollowResult carrying the message in nickName. On success it reads the follower field,
 * pushes the new state into the app-wide UserViewModel, sets it on the same FollowResult and posts
 * that instance back, so observers get the very object the adapter holds.
 */
package com.elnonix.manga.activities.personal

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.activities.personal.PersonalDetailViewModel.FollowResult
import ma.ApiCallback
import unnamed.ApiResponse
import ua.GsonHolder
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import org.json.JSONObject
import unnamed.AppContext

/**
 * 关注/取消关注 请求回调处理类
 * * @param follow 当前被操作的用户对象
 * @property viewModel 用于更新页面 LiveData 状态
 */
class FollowRequestCallback(
    val follow: FollowResult,
    val viewModel: PersonalFollowDetailViewModel
) : ApiCallback() {

    /**
     * 失败回调
     * 通过 LiveData 推送带有错误信息的结果
     */
    override fun onError(code: Int, msg: String, showMsg: Boolean) {
        // The original follow object is left untouched, so its isFollow still holds the state from
        // before the request.
        viewModel.followResult.postValue(FollowResult("", nickName = msg))
    }

    /**
     * 成功回调
     */
    override fun onSuccess(response: String) {
        // 解析服务器返回的基础响应结构
        val result: ApiResponse = GsonHolder.gson.fromJson(response,
            object : j.e.d.w.a<ApiResponse>() {}.type)
        // Example: code 1001 goes to onError with showMsg false, while code 1000 or below
        // continues as success.
        if (result.code > 1000) {
            // 如果接口返回业务错误代码，走失败流程
            onError(result.code, result.message ?: BaseApp.instance.getString(R.string.error_load_data_network), false)
            return
        }

        // 从 JSON 中取出业务特有的 follower 状态字段
        val json = JSONObject(response)
        // follower 大于 1 表示当前为已关注状态
        val isFollow = json.optInt("follower") > 1

        // 1. 全局同步：更新 UserViewModel 中维护的关注状态
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        // A null userId is sent as an empty string; the shared store lets every screen using
        // UserViewModel see the change.
        ViewModelProvider(AppContext.appViewModelStore, factory).get(UserViewModel::class.java).updateUserFollow(
            UserViewModel.UserFollow(follow.userId ?: "", isFollow)
        )

        // 2. 局部同步：更新内存中当前条目的数据对象
        follow.isFollow = isFollow

        // 3. UI 回传：将修改后的对象重新推送到 LiveData
        viewModel.followResult.postValue(follow)
    }
}
