/*
 * Reads the query parameters of a Facebook app-link target URI, reports the media source and
 * campaign id to InstallTracker, and turns the action parameter into a ModelPushContent. For
 * "reader" and "detail" with a non-blank mangaId the content is built directly; any other
 * non-blank action is parsed as JSON on the IO dispatcher by PushContentParserA. A result is
 * logged and passed to parsePushContent only while the activity's deepLinkHandled flag is false.
 * Afterwards, the view model receives checkAdSource and then onSplashFinished.
 */
package com.elnonix.manga.main

import com.facebook.applinks.AppLinkData
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.model.ModelPushContent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.InstallTracker

/**
 * FB 广告 deep link
 *
 * 处理逻辑
 *  1. action、mangaId、chapterIndex、appType、action、campaign_id、media_source
 *  2. 判断 action 是推送内容，还是 reader、detail
 *  3. 保存 media_source
 */
internal suspend fun SplashActivity.handleFacebookAdDeepLink(data: AppLinkData?) {
    // These flags decide the onSplashFinished argument, which is true only when a target URI
    // existed and the parsed content was not type 0 or 5.
    var isDeepLink = false
    var isDeferred = false
    // Keeps its initial value when data or its targetUri is null.
    var mediaSource = ""
    data?.targetUri?.run {
        // 统计
        SideWalkLog.logEvent(EventLog(2, "2.68.47"))
        val action = getQueryParameter("action") ?: ""
        val mangaId = getQueryParameter("mangaId")
        val chapterIndex = getQueryParameter("chapterIndex") ?: "1"
        val appType = getQueryParameter("appType") ?: "0"
        mediaSource = getQueryParameter("media_source") ?: "facebookads"
        // A non-numeric campaign_id, such as "abc", throws on toLong and falls back to 0L;
        // cancellation is rethrown so the coroutine still stops.
        val campaignId = try {
            getQueryParameter("campaign_id")?.toLong() ?: 0L
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        } ?: 0L
        isDeepLink = true
        InstallTracker.track(1, mediaSource, campaignId)
        val pushContent : ModelPushContent? = try {
        //处理推送跳转
            if (action == "reader" && !mangaId.isNullOrBlank() && !mangaId.isNullOrBlank()) {
                // appType.toInt() throws on a non-numeric appType, so the outer catch makes
                // pushContent null.
                ModelPushContent(
                    1,
                    "$mangaId,${chapterIndex}",
                    appType.toInt(),
                    46
                )
            } else if (action == "detail" && !mangaId.isNullOrBlank() && !mangaId.isNullOrBlank()) {
                ModelPushContent(
                    3,
                    mangaId,
                    appType.toInt(),
                    46
                )
            } else if (!action.isNullOrBlank()) {
                // A malformed action or a null parse result throws inside the parser, which also
                // yields null pushContent.
                withContext(Dispatchers.IO) {
                    val json = action
                    val realJson = json
                    PushContentParserA(realJson)()
                }

            } else {
                null
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
        pushContent?.let {
            if (!deepLinkHandled) {
                //统计
                SideWalkLog.logEvent(EventLog(2, "2.68.47"))
                val actionName = when (it.type) {
                    1 -> "阅读器"
                    2 -> "H5"
                    3 -> "书籍描述页"
                    else -> "other"
                }
                SideWalkLog.logEvent(EventLog(2, "2.68.14", p = "p288=facebook|||p290=${actionName}"))

                // Runs before deepLinkHandled is set, so a repeated call skips handling but still
                // updates isDeferred.
                parsePushContent(it, true, true)
                deepLinkHandled = true
            }
            //是否跳转安装
            isDeferred = it.type == 0 || it.type == 5
        }
    }
    //保存
    viewModel.checkAdSource(mediaSource, isDeferred)
    //是否已处理
    viewModel.onSplashFinished(isDeepLink && !isDeferred)
}
