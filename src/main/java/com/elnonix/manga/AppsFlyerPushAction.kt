package com.elnonix.manga

import android.net.Uri
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.model.ModelPushContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DownloadEventBus
import unnamed.DeepLinkEvent
import java.util.concurrent.CancellationException

internal class AppsFlyerPushAction(
    private val uri: Uri,
    private val mediaSource: String
) {
    /** Parses the push content from the link's "action" parameter, logs an event and posts the content. */
    suspend operator fun invoke() {
        // Parse the action payload before emitting any analytics.
        val pushText = uri.getQueryParameter("action").orEmpty()
        // A blank or missing "action" ends here, so no event is logged and nothing is posted.
        if (pushText.isBlank()) {
            return
        }

        val content: ModelPushContent? = try {
            // Only text starting with "{" is parsed as JSON. Other text still logs the event but
            // posts nothing.
            if (pushText.startsWith("{")) {
                withContext(Dispatchers.IO) {
                    parsePushContent(pushText)
                }
            } else {
                null
            }
        } catch (t: Throwable) {
            // Cancellation is rethrown so the coroutine still stops. Other parse errors just drop
            // the content.
            if (t is CancellationException) throw t
            t.printStackTrace()
            null
        }

        SideWalkLog.logEvent(
            EventLog(2, "2.68.47")
        )

        // The splash opens the content (afDeepLink), also when it subscribes after this.
        content?.let {
            DownloadEventBus.instance.postSticky(DeepLinkEvent(pushText))
        }
    }

}
