/*
 * Turns a deferred app link's query parameters into a push-content model and hands it to the
 * splash activity, or resumes the normal launch when that fails. The link is read first, a
 * campaign source is recorded when media_source is present, and a model is then chosen by the
 * action parameter. A model leads to parsePushContent followed by runSplash; no model leads to
 * resolveLaunchIntent. Every catch rethrows CancellationException so coroutine cancellation still
 * propagates, while other failures only yield no model.
 */
package com.elnonix.manga.main

import android.net.Uri
import com.facebook.applinks.AppLinkData
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelPushContent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Reads the Facebook deferred app link and opens the target it describes;
 * falls back to the normal launch flow when there is no link or no usable target.
 */
suspend fun SplashActivity.requestDeepLink() {
    // With no link, the launch flow is resolved and the function returns before any campaign is
    // recorded.
    val appLinkData = AppLinkData.createFromActivity(this) ?: run {
        SplashActivity.resolveLaunchIntent(this@requestDeepLink)
        return
    }

    appLinkData.let { deferredAppLinkData ->
        val targetUri: Uri? = deferredAppLinkData.targetUri
        val action: String = targetUri?.getQueryParameter("action") ?: ""
        val mangaId: String? = targetUri?.getQueryParameter("mangaId")
        // A missing chapterIndex defaults to "1", so a reader link with mangaId=42 and no chapter
        // gives the id "42,1".
        val chapter: String = targetUri?.getQueryParameter("chapterIndex") ?: "1"
        val appType: String = targetUri?.getQueryParameter("appType") ?: "0"
        val from: String = targetUri?.getQueryParameter("media_source") ?: ""
        // A non-numeric campaign_id such as "abc" throws a NumberFormatException, which the catch
        // turns into 0.
        val campaignId: Long = try {
            targetUri?.getQueryParameter("campaign_id")?.toLong() ?: 0L
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            0L
        }
        // The source is recorded whenever media_source is non-blank, even when campaign_id fell
        // back to 0.
        if (from.isNotBlank()) {
            IapStoreCache.recordCampaignSource(2, campaignId, 8, from)
        }
        val parsedModel: ModelPushContent? = when {
            (action == "reader" && !mangaId.isNullOrBlank()) -> {
                try {
                    // A non-numeric appType makes toInt throw, so the catch yields null and the
                    // normal launch flow follows.
                    ModelPushContent(
                        type = 1,
                        id = "$mangaId,$chapter",
                        subId = appType.toInt(),
                        9
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }

            (action == "detail" && !mangaId.isNullOrBlank()) -> {
                try {
                    ModelPushContent(
                        type = 3,
                        id = mangaId,
                        subId = appType.toInt(),
                        9
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }

            // "reader" or "detail" with a blank mangaId also lands here, is parsed as JSON, fails,
            // and yields null.
            action.isNotBlank() -> {
                // Any other action is treated as a JSON-encoded push payload
                try {
                    withContext(AppDispatchers.IO) {
                        // The !! turns a null parse result into an exception, which the catch
                        // below turns into null.
                        GsonUtil.getMoshi().adapter(ModelPushContent::class.java).fromJson(action)!!
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }

            else -> {
                null
            }
        }
        parsedModel?.let {
            this@requestDeepLink.parsePushContent(it, isFromDeeplink = true, false)
            this@requestDeepLink.runSplash()
        } ?: run {
            SplashActivity.resolveLaunchIntent(this@requestDeepLink)
        }
    }
}
