/*
 * Tests push handling in two ways. The first test builds a PushService, feeds it a RemoteMessage
 * shaped like one FCM delivers, and reads what landed in the NotificationManager. The second test
 * calls NotificationHelper directly, bypassing the service, to show that the settings switch alone
 * blocks posting. The notification's id, channel and the extras on its tap intent are all derived
 * from the JSON "action" string.
 */
package com.elnonix.manga.libbase.service

import android.app.NotificationManager
import android.os.Bundle
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.util.NotificationHelper
import com.elnonix.manga.waitUntil
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences

/**
 * Push messages: FCM hands a message to the manifest's PushService; its action names
 * the content, its type the channel and notification id, and tapping it opens the tab host's
 * push route (skip_type 16).
 */
@RunWith(RobolectricTestRunner::class)
class PushServiceTest {

    /**
     * A getter, so every read fetches the manager from the current application; the !! fails the
     * test if the service is missing.
     */
    private val manager get() =
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!

    /** A notification message as FCM delivers it: title, body and the app's "action" data. */
    private fun message(action: String) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        // The "gcm.notification." keys are where RemoteMessage reads the notification's title and
        // body from.
        putString("gcm.notification.title", "New chapter")
        putString("gcm.notification.body", "Iron Rose 12 is out")
        putString("action", action)
    })

    private fun receive(action: String) {
        // Only create() is run: the test calls onMessageReceived directly instead of going through
        // a live FCM connection.
        val service = Robolectric.buildService(PushService::class.java).create().get()
        service.onMessageReceived(message(action))
    }

    @Test
    fun anUpdatePushIsPostedOnTheUpdateChannelAndOpensThePushRoute() {
        // A switch value of 1 lets the update channel post; the second test sets it to 0.
        AppPreferences.updateNotifySwitch = 1
        receive("""{"type":1,"val":"m-rose","appType":0,"analyticsLabel":"spring"}""")

        // Polls because the service may post the notification after onMessageReceived returns.
        assertTrue(waitUntil { manager.activeNotifications.isNotEmpty() })
        val posted = manager.activeNotifications.single()
        // The id is the hash of the JSON "val" string, so a second push about "m-rose" replaces
        // this notification instead of adding another.
        assertEquals("m-rose".hashCode(), posted.id)
        assertEquals("com.elnonix.manga.update", posted.notification.channelId)
        assertEquals("New chapter", posted.notification.extras.getCharSequence("android.title").toString())
        assertEquals("Iron Rose 12 is out", posted.notification.extras.getCharSequence("android.text").toString())
        // savedIntent reads the intent wrapped by the PendingIntent without firing it.
        val open = shadowOf(posted.notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component?.className)
        assertEquals(16, open.getIntExtra("skip_type", 0))
        // The tap intent's "type", "values" and "from" extras come from the JSON fields "type",
        // "val" and "analyticsLabel".
        assertEquals(1, open.getIntExtra("type", 0))
        assertEquals("m-rose", open.getStringExtra("values"))
        assertEquals("spring", open.getStringExtra("from"))
    }

    @Test
    fun aChannelSwitchedOffInTheSettingsPostsNothing() {
        AppPreferences.updateNotifySwitch = 0
        // Calling the helper directly, instead of going through PushService, leaves the switch as
        // the only thing that can stop the post.
        NotificationHelper.getInstance().showNotification(
            "com.elnonix.manga.update", "New chapter", "Iron Rose 12 is out", 1, "m-off", null, 1, 0, ""
        )
        assertTrue(manager.activeNotifications.isEmpty())
    }
}
