/*
 * Handles a deferred deep link response by parsing the result off the calling dispatcher, then
 * stopping silently unless the parsed model reports success, has a non-blank deep link, and that
 * link has a non-blank action query parameter. It then parses the action, logs an event and posts
 * a push deep link event, and it ignores failures.
 */
package com.elnonix.manga

import android.net.Uri
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DownloadEventBus
import unnamed.PushDeepLinkEvent
import unnamed.StringUtil
import kotlin.jvm.internal.Ref

class AppsFlyerDdlCallback(private val pushAction: Ref.ObjectRef<String>) : ApiResultCode() {
    override suspend fun success(result: String) {
        BaseApp.isMainProcess = false
        val model = CoroutineScopes.withContext(AppDispatchers.background) { result.parseGoogleDdl() }
        if (!model.isSuccess()) return
        val deepLink = model.deepLink
        if (StringUtil.isBlankString(deepLink)) return
        val action = Uri.parse(deepLink)?.getQueryParameter("action")
        if (action == null || StringUtil.isBlankString(action)) return
        val push = CoroutineScopes.withContext(AppDispatchers.background) { action.parsePushContent() }
        SideWalkLog.logEvent(EventLog(2, "2.68.47"))
        // Reads pushAction.element at post time, so the event carries whatever value the shared
        // reference holds now.
        DownloadEventBus.post(PushDeepLinkEvent(pushAction.element, push))
    }

    override suspend fun failure(errorCode: Int, message: String, isEvaluation: Boolean) {

    }
}
