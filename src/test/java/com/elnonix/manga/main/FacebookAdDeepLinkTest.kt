package com.elnonix.manga.main

import android.content.Intent
import android.os.Bundle
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import java.util.Collections
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * On the first launch SplashActivity asks Facebook for the install's deferred app link
 * and waits for the answer (DeepLinkHandler) before it resolves its launch; a Facebook ad's
 * target then opens and its campaign is reported. Facebook's own lookup never runs here: its
 * executor keeps the task, and the test gives the answer Facebook would.
 */
@RunWith(RobolectricTestRunner::class)
class FacebookAdDeepLinkTest {

    private val previousExecutor = FacebookSdk.getExecutor()

    @After
    fun stopFacebook() {
        FacebookSdk.setExecutor(previousExecutor)
    }

    @Test
    fun firstLaunchOpensTheFacebookAdTargetAndReportsItsCampaign() {
        val app = RuntimeEnvironment.getApplication()
        try {
            WorkManagerImpl.getInstance(app)
        } catch (e: IllegalStateException) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.elnonix.manga.androidx-startup")
        }
        val facebookTasks = Collections.synchronizedList(ArrayList<Runnable>())
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        FacebookSdk.setExecutor(Executor { facebookTasks.add(it) })
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(app)
        facebookTasks.clear()

        val controller = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).setClassName(app, SplashActivity::class.java.name)).setup()
        val splash = controller.get()
        assertTrue("no deferred link asked for", waitUntil { facebookTasks.isNotEmpty() })
        // Still waiting for Facebook's answer.
        assertEquals(null, shadowOf(splash).nextStartedActivity)

        val target = "https://ad.example/open?action=detail&mangaId=${StandInServer.SAMPLE_COMIC_ID}" +
            "&appType=0&media_source=facebookads&campaign_id=77"
        val link = AppLinkData.createFromAlApplinkData(Intent()
            .putExtra("al_applink_data", Bundle().apply { putString("target_url", target) }))
        DeepLinkHandler(splash).onDeferredAppLinkDataFetched(link)

        var started: Intent? = null
        assertTrue("SplashActivity handed over to nothing", waitUntil {
            started = started ?: shadowOf(splash).nextStartedActivity
            started != null
        })
        assertEquals(16, started!!.getIntExtra("skip_type", -1))
        assertEquals(3, started.getIntExtra("type", -1))
        assertEquals(StandInServer.SAMPLE_COMIC_ID, started.getStringExtra("values"))
        assertTrue(started.getBooleanExtra("is_from_deep_link", false))
        assertTrue(splash.viewModel.fromAdSource)
        // The campaign goes to the channel referral (kind 1: an install).
        val queued = WorkManagerImpl.getInstance(app).getWorkInfosForUniqueWork("channelReferred1").get()
        assertEquals(1, queued.size)
    }
}
