/*
 * Handles Firebase messages whose data map carries a non-blank "action" entry holding PushMessage
 * JSON. handlePush updates the counters in AppConfig according to the message type. Every type
 * except 7 then loads the cover image through DisplayUtil. Both image callbacks post a
 * NotificationTask to the main-thread handler, with a bitmap or without one. NotificationTask
 * picks a NotificationHelper method by type and shows nothing for unlisted types.
 */
package com.elnonix.manga.service

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.model.push.PushMessage
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.util.EventTracker
import com.elnonix.manga.util.LogUtils
import com.elnonix.manga.util.NotificationHelper
import com.elnonix.manga.util.PushTokenManager
import com.elnonix.manga.util.json.JsonParser

class PushService : FirebaseMessagingService() {

    private val tag = "PushService"
    /**
     * Created at construction on the service's main thread, so posted tasks run there; onDestroy
     * drops any tasks still pending.
     */
    private val handler = Handler()

    override fun b(s: String) {
        super.b(s)
        LogUtils.d(tag, "onNewToken===>$s")
        PushTokenManager.saveToken("")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        // The message is ignored unless both a() and b() return non-null.
        if (remoteMessage?.a() == null || remoteMessage.b() == null) return

        val data = remoteMessage.a()
        if (!data.isNullOrEmpty() && data.containsKey("action")) {
            val message = data["action"]
            if (!message.isNullOrBlank()) {
                LogUtils.d(tag, "onMessageReceived===>$message")
                val notify = remoteMessage.b()
                // Missing notification fields become empty strings, so the later steps never
                // receive null.
                val cover = notify?.c() ?: ""
                val title = notify?.a() ?: ""
                val body = notify?.b() ?: ""
                try {
                    val pushMessage: PushMessage =
                        JsonParser.gson.fromJson(message, PushMessageToken().b())
                    handlePush(pushMessage, cover, title, body)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun handlePush(msg: PushMessage, cover: String, title: String, body: String) {
        LogUtils.d(tag, "controllerPush===>$msg, $cover, $title, $body")
        val type = msg.type
        val content = msg.content
        // Type 10 increments noticeCount, 6 clears it, 18 sets hasNewMessage and 8 clears the
        // unread count; other types change nothing and go straight to the notification.
        when (type) {
            10 -> AppConfig.noticeCount = AppConfig.noticeCount + 1
            6 -> AppConfig.clearNoticeCount()
            18 -> AppConfig.hasNewMessage = true
            7 -> {
                AppConfig.clearUnreadCount()
                // Type 7 returns after clearing the count, so it shows no notification.
                return
            }
            8 -> AppConfig.clearUnreadCount()
        }
        // Both the success and the failure callback post a notification, so an image that fails to
        // load only removes the picture.
        DisplayUtil.loadBitmap(Uri.parse(cover), object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                postNotification(title, body, type, content, bitmap)
                LogUtils.d(tag, "loadImg onNewResultImpl")
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                postNotification(title, body, type, content)
                LogUtils.d(tag, "loadImg onFailureImpl")
            }
        })
    }

    private fun postNotification(
        title: String,
        body: String,
        type: Int,
        content: String?,
        bitmap: Bitmap? = null
    ) {
        try {
            // Fresco's subscriber bitmap is valid only during the callback, so a copy is handed to
            // the later task; any error while copying or posting is caught and the notification is
            // dropped.
            val dupBitmap = bitmap?.copy(bitmap.config, false)
            // Posting moves the display onto the main thread, whichever thread delivered the image
            // callback.
            handler.post(
                NotificationTask(
                    type, content, title, body, dupBitmap
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class PushMessageToken : TypeToken<PushMessage>()

    private class NotificationTask(
        private val type: Int,
        private val content: String?,
        private val title: String,
        private val body: String,
        private val bitmap: Bitmap?
    ) : Runnable {

        override fun run() {
            // Types 1, 2, 3 and 21 need content and show nothing when it is null.
            when (type) {
                1 -> {
                    content?.let {
                        try {
                            // Content is "<text>,<number>"
                            val array = it.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                            val number = array[1].toInt()
                            NotificationHelper.get().showNumbered(title, body, array[0], number, bitmap)
                        } catch (e: Exception) {
                        }
                    }
                }
                2 -> {
                    content?.let {
                        NotificationHelper.get().showText(title, body, it, bitmap)
                    }
                }
                3 -> {
                    content?.let {
                        NotificationHelper.get().showUpdate(title, body, it, bitmap)
                    }
                }
                4 -> {
                    // Type 4 also records a tracking event before showing its notification.
                    EventTracker.logEvent("interim_notification", "update")
                    NotificationHelper.get().showInterim(title, body, bitmap)
                }
                5 -> NotificationHelper.get().showBasic(title, body, bitmap)
                6 -> NotificationHelper.get().showRich(title, body, bitmap)
                8 -> NotificationHelper.get().showBanner(title, body, bitmap)
                10 -> NotificationHelper.get().showAlert(title, body, bitmap)
                11 -> NotificationHelper.get().showSound(title, body, bitmap)
                12 -> NotificationHelper.get().showVibrate(title, body, bitmap)
                21 -> {
                    content?.let {
                        NotificationHelper.get().showLink(title, body, it, bitmap)
                    }
                }
                23 -> NotificationHelper.get().showSilent(title, body, bitmap)
            }
        }
    }
}
