/*
 * Handles the result of a logout request for SettingActivity. A failure shows its message on the
 * main thread, unless the activity is destroyed. An invalid login runs the base handling first and
 * then updates the page. On success the JSON is parsed on the default dispatcher and the user view
 * model is logged out. The returned ids are stored, the logout event and Firebase logout run, and
 * the page is updated on the main thread.
 */
package com.elnonix.manga.profile.setting

import com.google.gson.Gson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.AppSettings

class LogoutCallback(private val activity: SettingActivity) : ApiResultCode() {
    override suspend fun failure(code: Int, message: String, retry: Boolean) {
        if (!activity.isDestroy) {
            withContext(Dispatchers.Main) {
                // 数据请求失败
                activity.showFailure(message)
            }
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            // 登录失效
            activity.showLoginInvalid()
        }
    }

    override suspend fun success(result: String) {
        val model = withContext(Dispatchers.Default) {
            Gson().fromJson(result, SettingActivity.ModelLogOUt::class.java)
        }
        val viewModel = AppContext.viewModel(UserViewModel::class.java)

        viewModel.logout()
        // 更新用户信息
        val userId = model.userId
        val acId = model.acId
        // A null id in the response becomes "0" in both the settings and the view model; postValue
        // lets this run off the main thread.
        AppSettings.userId = userId ?: "0"
        viewModel.userId.postValue(userId ?: "0")
        AppSettings.accountId = acId ?: "0"
        viewModel.acId.postValue(acId ?: "0")

        activity.uploadLogoutEvent()
        activity.firebaseLogout()
        withContext(Dispatchers.Main) {
            // 更新页面
            activity.showLogoutDone()
        }
    }
}
