package com.elnonix.manga.libbase.http

import com.elnonix.manga.libbase.BaseApp
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import unnamed.AppPrefs

/**
 * Posts log batches with apiType 1, so ResponseCallback never sets tokenDisabled from these calls.
 */
object LogApiHelper {
    /**
     * UserViewModel.hasValidUser over the stored account (UserViewModel reads the same values):
     * valid only when both the user id and the name are neither blank nor "0".
     */
    private fun hasValidUser(): Boolean = AppPrefs.userId.isNotBlank() && AppPrefs.userId != "0" &&
        AppPrefs.userName.isNotBlank() && AppPrefs.userName != "0"

    /**
     * An empty array returns without a request. Users with a valid session post to the v1 path,
     * and others post to the unversioned one.
     */
    suspend fun reportErrContent(contents: JSONArray) {
        if (contents.length() == 0) {
            return
        }
        val url =
            if (hasValidUser()) {
                "api/log/v1/errContent"
            } else {
                "api/log/errContent"
            }
        val builder = HttpApiBuilder(url)
        builder.apiType = 1
        builder.listener = null
        builder.tag = "errContent"
        builder.postJsonArray("contents", contents)
    }

    suspend fun reportClicks(clicks: JSONArray) {
        if (clicks.length() == 0) {
            return
        }
        val url =
            if (hasValidUser()) {
                "api/log/v1/event/click"
            } else {
                "api/log/event/click"
            }
        val builder = HttpApiBuilder(url)
        builder.apiType = 1
        builder.tag = "logClick"
        builder.listener = null
        builder.postJsonArray("actions", clicks)
    }

    /**
     * Callers need not be in a coroutine because the upload is launched on the io dispatcher. An
     * empty array skips even the launch.
     */
    fun uploadLogContent(logs: JSONArray) {
        if (logs.length() == 0) {
            return
        }

        BaseApp.inst().launch(Dispatchers.IO) {
            reportErrContent(logs)
        }
    }

    /** Sends click actions (reportClicks) on the io dispatcher, so callers need no coroutine. */
    fun uploadActions(actions: JSONArray) {
        if (actions.length() == 0) {
            return
        }
        BaseApp.inst().launch(Dispatchers.IO) {
            reportClicks(actions)
        }
    }
}
