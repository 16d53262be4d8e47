/*
 * Turns Firebase push messages into local notifications. onMessageReceived reads the title, body
 * and icon from the notification payload, then parses the JSON in the "action" data entry into a
 * ModelPushContent on a background coroutine. Without an icon it calls showNotification directly.
 * With one it loads the image through the Fresco pipeline and hands the result to
 * PushImageSubscriber. showNotification maps the push type to a channel and notification id before
 * delegating to NotificationHelper, and onNewToken keeps the latest FCM token.
 */
package com.elnonix.manga.libbase.service

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelPushContent
import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.util.FcmUtilsKt
import com.facebook.common.executors.CallerThreadExecutor
import com.elnonix.manga.util.NotificationHelper
import kotlinx.coroutines.withContext
import unnamed.AndroidViewUtils
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ComicUtils
import unnamed.CrashReporter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.CancellationException

class PushService : FirebaseMessagingService() {

    private val TAG = "PushService"

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * A Resources.NotFoundException thrown while the base class handles the intent is reported and
     * swallowed, so the message is dropped. If reporting fails too, only cancellation is rethrown.
     */
    override fun handleIntent(intent: Intent) {
        try {
            super.handleIntent(intent)
        } catch (e: Resources.NotFoundException) {
            try {
                CrashReporter.getInstance().recordException(e)
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages have no notification payload and are ignored here entirely.
        val notification = remoteMessage.notification ?: return
        // imageUrl is preferred, then the icon field, then an empty string. An empty string
        // selects the no-image branch below.
        var iconRear = notification.imageUrl?.toString()
        if (iconRear.isNullOrBlank()) iconRear = notification.icon ?: ""
        val title = notification.title ?: ""
        val body = notification.body ?: ""
        BaseApp.getInstance().launch(Dispatchers.IO) {
            var pushContent = ModelPushContent()
            val data = remoteMessage.data
            // A present but blank "action" abandons the message, so no notification is shown. A
            // missing key keeps the default ModelPushContent.
            if (data.isNotEmpty() && data.containsKey("action")) {
                val action = data["action"]
                if (action.isNullOrBlank()) {
                    return@launch
                }
                try {
                    // The element type is taken from the anonymous MoshiTypeReference subclass's
                    // generic superclass, falling back to the raw class. If parsing fails or
                    // yields null, the error is printed and the default content is still used.
                    pushContent = withContext(Dispatchers.Main) {
                        val genericSuperclass =
                            object : MoshiTypeReference<ModelPushContent>() {}.javaClass.genericSuperclass
                        val type: Type = (genericSuperclass as ParameterizedType?)
                            ?.actualTypeArguments?.firstOrNull() ?: ModelPushContent::class.java
                        GsonUtil.getMoshi().adapter<ModelPushContent>(type).fromJson(action)!!
                    }
                } catch (t: Throwable) {
                    if (t is CancellationException) {
                        throw t
                    }
                    t.printStackTrace()
                }
            }
            val icon = iconRear
            // A missing appType becomes -1, which is passed to showNotification as pushLanguage.
            val appType = pushContent.appType ?: -1
            val type = pushContent.type
            val value = pushContent.`val`
            val analyticsLabel = pushContent.analyticsLabel
            if (icon.isBlank()) {
                // A second coroutine does the display, so the outer one finishes without waiting
                // for it.
                BaseApp.getInstance().launch(Dispatchers.IO) {
                    val bitmap: Bitmap? = null
                    var iconBm: Bitmap? = null
                    try {
                        withContext(Dispatchers.Main) {
                            // 复制一份图标后回收原图
                            val config = bitmap?.config
                            if (bitmap != null && config != null) {
                                iconBm = bitmap.copy(config, false)
                            }
                            try {
                                bitmap?.recycle()
                            } catch (e: Throwable) {
                                if (e is CancellationException) {
                                    throw e
                                }
                                e.printStackTrace()
                            }
                        }
                        // With no app instance the notification is silently skipped.
                        if (runCatching { BaseApp.getInstance() }.isSuccess) {
                            showNotification(
                                type, title, body, appType,
                                value ?: "", iconBm, analyticsLabel
                            )
                        }
                    } catch (t: Throwable) {
                        if (t is CancellationException) {
                            throw t
                        }
                        t.printStackTrace()
                    } finally {
                        // The finally block recycles the copied bitmap whether or not showing
                        // succeeded, so it cannot be reused after this point.
                        try {
                            iconBm?.recycle()
                            iconBm = null
                        } catch (t: Throwable) {
                            if (t is CancellationException) {
                                throw t
                            }
                            t.printStackTrace()
                        }
                    }
                }
            } else {
                val uri = Uri.parse(icon)
                // In this branch the subscriber gets the whole pushContent rather than the derived
                // appType.
                val subscriber =
                    PushImageSubscriber(
                        this@PushService, title, body,
                        type, value, pushContent, analyticsLabel
                    )
                // The icon is requested as a square 50 dp on each side. The resize is skipped if
                // the conversion yields zero or less.
                val iconSize = AndroidViewUtils.dpToPx(this@PushService, 50f)
                val imagePipeline = ImagePipelineFactory.getInstance().imagePipeline
                val builder = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                if (iconSize > 0) {
                    builder.setResizeOptions(ResizeOptions(iconSize, iconSize))
                }
                val options = ImageDecodeOptions.newBuilder()
                    .setDecodePreviewFrame(true)
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .build()
                builder.setImageDecodeOptions(options)
                // 优先显示图片预览图
                builder.setLocalThumbnailPreviewsEnabled(true)
                val request = builder.build()
                val dataSource =
                    imagePipeline.fetchDecodedImage(request, null)
                // With CallerThreadExecutor, subscriber callbacks run on whichever thread delivers
                // the result, not on the main thread.
                dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance())
                // A separate prefetch puts the decoded bitmap into the bitmap cache for the same
                // request.
                imagePipeline.prefetchToBitmapCache(request, null)
            }
        }
    }

    fun showNotification(
        type: Int,
        title: String,
        content: String,
        pushLanguage: Int,
        value: String,
        bitmap: Bitmap?,
        analyticsLabel: String?
    ) {
        // Types that don't set a channel below keep this default channel. These are 17, 31, 10 and
        // 12.
        var channelId = "com.elnonix.manga.message"
        try {
            // 根据推送类型选择通知渠道和通知 id
            val notifyId = when (type) {
                1 -> {
                    channelId = "com.elnonix.manga.update"
                    1
                }
                2 -> {
                    channelId = "com.elnonix.manga.activity"
                    2
                }
                3 -> {
                    channelId = "com.elnonix.manga.activity"
                    3
                }
                5 -> {
                    channelId = "com.elnonix.manga.activity"
                    5
                }
                6 -> {
                    channelId = "com.elnonix.manga.reply"
                    6
                }
                17 -> 23
                23 -> {
                    channelId = "com.elnonix.manga.activity"
                    22
                }
                31 -> 24
                10 -> 8
                11 -> {
                    channelId = "com.elnonix.manga.activity"
                    9
                }
                12 -> 16
                else -> {
                    channelId = "com.elnonix.manga.activity"
                    4
                }
            }
            // The raw type is passed as well as the derived id, and a null analyticsLabel becomes
            // an empty string. Any failure is printed and swallowed, except cancellation.
            NotificationHelper.getInstance().showNotification(
                channelId, title, content, type, value,
                bitmap, notifyId, pushLanguage, analyticsLabel ?: ""
            )
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        // Each new token overwrites the previously stored one.
        FcmUtilsKt.fcmToken = token
    }

}
