/*
 * Drives three components the way the system would reach them: it binds a service and makes one
 * binder call, resolves a cached file through a FileProvider authority, and sends install-referrer
 * broadcasts. Each check then reads what came back: the reply parcel, the bytes behind the content
 * URI, or the referrer each receiver stored.
 */
package com.elnonix.manga.service

import android.content.Intent
import android.os.Parcel
import androidx.core.content.FileProvider
import com.elnonix.manga.account.UserSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Components the manifest declares for other apps and the system. */
@RunWith(RobolectricTestRunner::class)
class GrowthComponentsTest {

    @Test
    fun theOpenUdidBinderEchoesTheCallersNumberAndAnswersTheDeviceId() {
        val binder = Robolectric.setupService(OpenUDIDService::class.java).onBind(Intent("org.OpenUDID.GETUDID"))
        // The parcel is rewound after writing so the binder reads the 42 from its start.
        val data = Parcel.obtain().apply { writeInt(42); setDataPosition(0) }
        val reply = Parcel.obtain()
        binder.transact(1, data, reply, 0)
        // The reply holds the echoed int first, then the id string, and must be read in that
        // order.
        reply.setDataPosition(0)
        assertEquals(42, reply.readInt())
        assertEquals(UserSession.getUdid(), reply.readString())
    }

    @Test
    fun theCropFileProviderSharesACachedImageAsContent() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "crop/avatar.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg") }
        // getUriForFile throws IllegalArgumentException unless the authority maps a path that
        // holds cacheDir/crop.
        val uri = FileProvider.getUriForFile(app, "com.elnonix.manga.fileprovider", file)
        assertEquals("content", uri.scheme)
        assertEquals("jpeg", app.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
    }

    @Test
    fun theInstallReferrerBroadcastIsKeptAndPassedOnToBothTrackers() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
            .putExtra("referrer", "utm_source=spring7")
        app.sendBroadcast(intent)
        // Broadcasts are delivered on the main looper; idling it runs the receivers before the
        // checks.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("utm_source=spring7", unnamed.AppSettings.refer)
        assertEquals("utm_source=spring7", com.google.android.gms.analytics.CampaignTrackingReceiver.lastReferrer)
        assertEquals("utm_source=spring7", com.tapjoy.InstallReferrerReceiver.lastReferrer)

        // A broadcast without a referrer keeps the stored one.
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName))
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // The second broadcast carried no "referrer" extra, so the value from the first is still
        // stored.
        assertEquals("utm_source=spring7", unnamed.AppSettings.refer)
    }
}
