/*
 * Builds and posts this app's system notifications through one lazily created shared instance.
 * Creating that instance registers six notification channels on API 26 and above, and a receiver
 * for the connect broadcast action. The three download-result methods look up the book by content
 * id, build a notification on the download_result channel and post it. They key the notification
 * id and both pending-intent request codes on the content id's hash, so later calls for the same
 * book replace or cancel the same entry. showNotification checks a per-channel preference, then
 * keys everything on the hash of values. Every post goes through postNotification.
 */
package com.elnonix.manga.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import com.elnonix.manga.main.MainActivity
import java.util.concurrent.CancellationException
import kotlin.LazyThreadSafetyMode
import unnamed.AppPreferences
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnonix.manga.download.DownloadManager
import unnamed.AppSettings
import unnamed.SystemEventReceiver
import com.elnonix.manga.R
import unnamed.CrashReporter
import unnamed.AppContext

/**
 * Constructing this class has side effects (channel creation and receiver registration), so it is
 * meant to be reached only through instance or getInstance; each direct construction registers
 * another receiver.
 */
class NotificationHelper {
    /**
     * Declared above the init block, so it is already set when init creates channels, because
     * Kotlin runs property initializers and init blocks in declaration order.
     */
    private val notificationManager: NotificationManager =
        AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        @JvmField
        val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NotificationHelper()
        }

        /**
         * Renames the Java getter to instanceValue so it does not clash with the getInstance
         * method declared below.
         */
        @get:JvmName("instanceValue")
        val instance get() = lazyInstance.value

        @JvmStatic
        fun getInstance(): NotificationHelper = instance

        @JvmStatic
        fun createBuilder(channelId: String): NotificationCompat.Builder {
            val builder = NotificationCompat.Builder(AppContext.getContext(), channelId).apply {
                // high priority
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setSmallIcon(R.drawable.ic_notification)
                setOngoing(false)
                setAutoCancel(true)
            }
            return builder
        }
    }

    init {
        // Channels exist only from API 26. Older versions ignore the channel id passed to the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelActivity = NotificationChannel(
                "com.elnonix.manga.activity",
                "Activity",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val channelUpdate = NotificationChannel(
                "com.elnonix.manga.update",
                "Update",
                NotificationManager.IMPORTANCE_HIGH
            )
            val channelMessage = NotificationChannel(
                "com.elnonix.manga.message",
                "Message",
                NotificationManager.IMPORTANCE_HIGH
            )
            val channelReply = NotificationChannel(
                "com.elnonix.manga.reply",
                "Reply",
                NotificationManager.IMPORTANCE_HIGH
            )
            val channelDownloadResult = NotificationChannel(
                "com.elnonix.manga.download_result",
                "Download Result",
                NotificationManager.IMPORTANCE_HIGH
            )
            // Lights, vibration and sound (Uri.EMPTY) are all turned off so repeated progress
            // updates on this channel do not alert the user.
            val channelDownloading = NotificationChannel(
                "com.elnonix.manga.downloading",
                "Download Progress",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                enableLights(false)
                enableVibration(false)
                setSound(
                    Uri.EMPTY,
                    AudioAttributes.Builder().build()
                )
            }
            notificationManager.createNotificationChannels(
                listOf(
                    channelActivity,
                    channelUpdate,
                    channelMessage,
                    channelReply,
                    channelDownloadResult,
                    channelDownloading
                )
            )
        }

        // The receiver listens for the same action that every delete intent below broadcasts.
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to it.
        val firstFilter = IntentFilter()
        firstFilter.addAction("com.notifications.intent.action.connect")
        ContextCompat.registerReceiver(
            AppContext.getContext(),
            SystemEventReceiver(1),
            firstFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * cancel notification by notificationId
     */
    fun cancelNotification(notificationId: Int) {
        // Ids here are String hash codes, so callers must pass the same hash used when posting.
        notificationManager.cancel(notificationId)
    }

    /**
     * show download break notify
     */
    suspend fun showDownloadBreakNotify(contentId: String) {
        // A zero from isSysPush2 suppresses the notification entirely.
        if (AppSettings.isSysPush2() == 0) {
            return
        }
        // Nothing is posted when no book details exist for this content id.
        val book = DownloadManager.getInstance().getBookDetailInfo(contentId) ?: return
        val notificationBuilder =
            createBuilder("com.elnonix.manga.download_result")
        notificationBuilder.setContentTitle(book.name)
        notificationBuilder.setContentText(
            AppContext.getContext().getString(R.string.notify_downloading_break)
        )
        // Broadcast when the user dismisses the notification. clear_type is 20 here, 18 for
        // failure and 17 for success.
        val break_intent = Intent("com.notifications.intent.action.connect").apply {
            putExtra("ButtonId", 1)
            putExtra("clear_type", 20)
        }
        // PendingIntents match on action and component, not extras. So for one book, all three
        // download methods share this intent, and FLAG_UPDATE_CURRENT makes the latest clear_type
        // overwrite the earlier one. Different books get different request codes.
        notificationBuilder.setDeleteIntent(PendingIntent.getBroadcast(
            AppContext.getContext(),
            contentId.hashCode(),
            break_intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ))
        // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing MainActivity at the top of
        // the task instead of stacking a new one.
        val intent = Intent(AppContext.getContext(), MainActivity::class.java).addCategory(Intent.CATEGORY_LAUNCHER)
            .setAction(Intent.ACTION_MAIN)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP).apply {
                putExtra("skip_type", 17)
            }
        notificationBuilder.setContentIntent(PendingIntent.getActivity(
            AppContext.getContext(), contentId.hashCode(),
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ))
        // Reusing the content id hash replaces any earlier notification for this book. Two ids
        // with equal hashes collide: for example, "ab" hashes to 97*31+98 = 3105.
        postNotification(
            contentId.hashCode(),
            notificationBuilder
        )
    }

    /**
     * show download failed notify
     */
    suspend fun showDownloadFailedNotify(contentId: String) {
        // Cancels before the push-setting check, so an earlier notification for this book is
        // removed even when push is off.
        cancelNotification(contentId.hashCode())
        if (AppSettings.isSysPush2() == 0) {
            return
        }
        val book = DownloadManager.getInstance().getBookDetailInfo(contentId) ?: return
        val notificationBuilder =
            createBuilder("com.elnonix.manga.download_result")
        notificationBuilder.setContentTitle(book.name)
        notificationBuilder.setContentText(
            AppContext.getContext().getString(R.string.notify_downloading_error)
        )
        val break_intent = Intent("com.notifications.intent.action.connect").apply {
            putExtra("ButtonId", 1)
            putExtra("clear_type", 18)
        }
        notificationBuilder.setDeleteIntent(PendingIntent.getBroadcast(
            AppContext.getContext(),
            contentId.hashCode(),
            break_intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ))
        val intent = Intent(AppContext.getContext(), MainActivity::class.java).addCategory(Intent.CATEGORY_LAUNCHER)
            .setAction(Intent.ACTION_MAIN)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP).apply {
                putExtra("skip_type", 17)
            }
        notificationBuilder.setContentIntent(PendingIntent.getActivity(
            AppContext.getContext(), contentId.hashCode(),
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ))
        postNotification(
            contentId.hashCode(),
            notificationBuilder
        )
    }

    /**
     * show download successful notify
     */
    suspend fun showDownloadSuccessNotify(contentId: String) {
        // As with failure, the cancel happens even when push is disabled.
        cancelNotification(contentId.hashCode())
        if (AppSettings.isSysPush2() == 0) {
            return
        }
        val book = DownloadManager.getInstance().getBookDetailInfo(contentId) ?: return
        val notificationBuilder =
            createBuilder("com.elnonix.manga.download_result")
        val intent = Intent(AppContext.getContext(), MainActivity::class.java).addCategory(Intent.CATEGORY_LAUNCHER)
            .setAction(Intent.ACTION_MAIN)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP).apply {
                putExtra("skip_type", 17)
            }
        notificationBuilder.setContentTitle(book.name)
        notificationBuilder.setContentText(
            AppContext.getContext().getString(R.string.notify_downloading_completed)
        )
        val break_intent = Intent("com.notifications.intent.action.connect").apply {
            putExtra("ButtonId", 1)
            putExtra("clear_type", 17)
        }
        notificationBuilder.setDeleteIntent(PendingIntent.getBroadcast(
            AppContext.getContext(),
            contentId.hashCode(),
            break_intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ))
        notificationBuilder.setContentIntent(PendingIntent.getActivity(
            AppContext.getContext(), contentId.hashCode(),
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ))
        postNotification(
            contentId.hashCode(),
            notificationBuilder
        )
    }

    /**
     * post notification
     */
    fun postNotification(notificationId: Int, notification: NotificationCompat.Builder) {
        // Only Resources.NotFoundException is caught; any other exception from build or notify
        // reaches the caller.
        try {
            notificationManager.notify(notificationId, notification.build())
        } catch (e: Resources.NotFoundException) {
            try {
                CrashReporter.getInstance().recordException(e)
            } catch (reportError: Throwable) {
                // A failure while reporting is printed and swallowed, except coroutine
                // cancellation, which is rethrown so cancelling callers still stop.
                if (reportError is CancellationException) {
                    throw reportError
                }
                reportError.printStackTrace()
            }
            e.message
        }
    }

    fun showNotification(
        channelId: String,
        title: String,
        message: String,
        type: Int,
        values: String,
        bitmap: Bitmap?,
        clearType: Int,
        pushLanguage: Int,
        from: String
    ) {
        // skip channels whose push setting is turned off
        if (channelId == "com.elnonix.manga.update") {
            // Each channel is gated by its own preference. A zero value drops the notification,
            // and channels not listed here post without any check.
            if (AppPreferences.listen() == 0) {
                return
            }
        }
        if (channelId == "com.elnonix.manga.activity" || channelId == "com.elnonix.manga.message") {
            if (AppPreferences.getActivityPush() == 0) {
                return
            }
        }
        if (channelId == "com.elnonix.manga.reply") {
            if (AppPreferences.getCommentPush() == 0) {
                return
            }
        }
        val notificationBuilder =
            createBuilder(channelId)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(message)
        // bitmap may be null, which leaves the notification without a large icon.
        notificationBuilder.setLargeIcon(bitmap)
        // clear_type is passed in by the caller here, instead of being fixed as in the download
        // methods.
        val break_intent = Intent("com.notifications.intent.action.connect").apply {
            putExtra("ButtonId", 1)
            putExtra("clear_type", clearType)
        }
        // Keyed on the values hash, so a second push with identical values replaces the first one
        // and its intents.
        notificationBuilder.setDeleteIntent(PendingIntent.getBroadcast(
            AppContext.getContext(),
            values.hashCode(),
            break_intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ))
        val intent = Intent(AppContext.getContext(), MainActivity::class.java).addCategory(Intent.CATEGORY_LAUNCHER)
            .setAction(Intent.ACTION_MAIN)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP).apply {
                // skip_type 16 sets these pushes apart from download notifications, which use 17.
                // The title is also sent as id_string.
                putExtra("skip_type", 16)
                putExtra("push_language", pushLanguage)
                putExtra("type", type)
                putExtra("values", values)
                putExtra("source_type", 14)
                putExtra("id_string", title)
                putExtra("from", from)
            }
        // From API 31 a mutability flag is mandatory; this branch asks for FLAG_MUTABLE, while
        // older versions get no flag.
        notificationBuilder.setContentIntent(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                AppContext.getContext(), values.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                AppContext.getContext(), values.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        })
        // Uses the same values hash as both request codes, so
        // cancelNotification(values.hashCode()) removes it.
        postNotification(
            values.hashCode(),
            notificationBuilder
        )
    }
}
