/*
 * Handles the result of the logout request sent from SettingActivity's confirm dialog. On an error
 * it hides the progress and shows the server message. On success it clears messages, parses the
 * ids in the response and resets the shared user state. It then records the logout event and, on
 * the UI thread, signs out of the social providers, hides the logout row and leaves the screen
 * through back(). onLogout runs the same UI steps without parsing anything.
 */
package com.elnonix.manga.activities.setting

import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import unnamed.AppContext
import com.elnonix.manga.libbase.constant.AppConfig
import app.shared.base.util.http.HttpClient
import ua.GsonHolder
import unnamed.ToastUtils

class LogoutCallback(val activity: SettingActivity) : HttpClient.ApiCallback() {

    override fun onError(code: Int, msg: String, request: Boolean) {
        // A destroyed activity can no longer host the toast or the progress, so the error is
        // dropped.
        if (activity.isDestroy) return
        activity.runOnUiThread {
            activity.hideProgress()
            ToastUtils.showText(msg)
        }
    }

    override fun onLogout() {
        activity.runOnUiThread {
            activity.firebaseLogout()
            activity.hideProgress()
            activity.binding.tvLogout.visibility = View.GONE
            ToastUtils.show(R.string.logout_success)
            activity.back()
        }
    }

    override fun onResponse(response: String) {
        val msgViewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(MsgViewModel::class.java)
        // Pending messages are cleared before parsing, so they are gone even when parsing then
        // throws.
        msgViewModel.clearMsg()
        val model: SettingActivity.LogoutModel =
            GsonHolder.gson.fromJson(response, LogoutModelType().getType())
        val userViewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        userViewModel.logout()
        // A missing id falls back to "0". For example, a response without userId sets
        // AppConfig.userId to "0".
        AppConfig.userId = model.getUserId() ?: "0"
        userViewModel.userId.postValue(model.getUserId() ?: "0")
        AppConfig.accountId = model.getAcId() ?: "0"
        userViewModel.nickname.postValue(model.getAcId() ?: "0")
        // Runs before the UI block. It catches its own exceptions, so a failed event cannot stop
        // the sign-out.
        activity.uploadLogoutEvent()
        activity.runOnUiThread {
            activity.firebaseLogout()
            activity.hideProgress()
            activity.binding.tvLogout.visibility = View.GONE
            ToastUtils.show(R.string.logout_success)
            activity.back()
        }
    }
}
