/*
 * Applies fetched link info. On success, a non-empty deep-link value is parsed as push content and
 * passed to parsePushContent, and a pull is recorded with type 1 on first launch or 2 otherwise.
 * The splash continues only when the link code is not valid.
 */
package com.elnonix.manga.main

import com.elnonix.manga.libbase.model.ModelPushContent
import com.elnonix.manga.libbase.model.fromJson
import java.util.concurrent.CancellationException
import unnamed.AppSettings
import unnamed.IapStoreCache
import unnamed.StringUtil

internal suspend fun SplashActivity.handleLinkInfo(info: SplashViewModel.ModelLinkInfo) {
    if (info.isSuccess()) {
        val deepLinkVal = info.getDeepLinkVal()
        if (!deepLinkVal.isNullOrEmpty()) {
            try {
                val push = fromJson<ModelPushContent>(deepLinkVal)
                parsePushContent(push, true, true)
            } catch (ex: Throwable) {
                // The catch takes every Throwable, so cancellation is rethrown to keep coroutine
                // cancellation working.
                if (ex is CancellationException) throw ex
                ex.printStackTrace()
            }
        }
        val pullType = if (AppSettings.isFirst2()) 1 else 2
        // A missing media source is recorded as an empty string.
        val mediaSource = info.getMediaSource() ?: ""
        IapStoreCache.recordPull(pullType, info.getLinkId(), 8, mediaSource)
    }

    if (!StringUtil.isValidLinkCode(info.getLinkCode())) {
        runSplash()
    }
}
