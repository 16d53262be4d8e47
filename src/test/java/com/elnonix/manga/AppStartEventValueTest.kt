package com.elnonix.manga

import android.app.Activity
import android.content.ComponentName
import com.beldelio.eventlog.EventConsumer
import com.beldelio.eventlog.NetworkMonitor
import com.beldelio.eventlog.SideWalkLog
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContext
import unnamed.AppPrefs

/**
 * The program's start reads the experiment of its start event's module ("2.68.12") from the app
 * database and sends it with the start event (p352).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartEventValueTest.InstalledApp::class)
class AppStartEventValueTest {

    /**
     * The app started on a device where an earlier run stored the experiment of the start event's
     * module (as the featured page does when the server names one), in a fresh process.
     */
    class InstalledApp : StandInApp() {
        override fun onCreate() {
            AppContext.init(this)
            // A fresh process: the event log holds nothing from an earlier test's start.
            SideWalkLog.eventConfig = null
            SideWalkLog.lastSyncTime = 0
            EventConsumer.eventQueue.clear()
            EventConsumer.pendingCount.set(0)
            EventConsumer.backoffLevel = 1
            EventConsumer.lastUploadTime = System.currentTimeMillis()
            NetworkMonitor.NetWorkType = 1
            val language = if (AppPrefs.language >= 0) AppPrefs.language else 0
            // The database opens here, before StandInApp's start: Room's invalidation service is
            // declared unbindable first, as StandInApp does (a class run alone opens it here first).
            shadowOf(this).declareComponentUnbindable(ComponentName(this, "androidx.room.MultiInstanceInvalidationService"))
            runBlocking {
                AppDatabase.eventDao().insert(
                    listOf(OperateLibra(mdl = "2.68.12", libraId = LIBRA_ID, clickTimestamp = System.currentTimeMillis(), language = language))
                )
            }
            super.onCreate()
        }
    }

    @Test
    fun startEventCarriesTheStoredExperiment() {
        assertTrue("the event log was not started", waitUntil { SideWalkLog.eventConfig != null })
        // The first screen sends the start event.
        Robolectric.buildActivity(Activity::class.java).setup()

        assertTrue("no start event carried the stored experiment", waitUntil(20_000) {
            StandInServer.server.receivedAt("api/log/event/eventtrack").any { sent ->
                val detail = JSONObject(sent.body).getJSONArray("detail")
                (0 until detail.length()).map { detail.getJSONObject(it) }
                    .any { it.getString("mdl") == "2.68.12" && it.getString("p").startsWith("p352=$LIBRA_ID|||") }
            }
        })
    }

    companion object {
        const val LIBRA_ID = 4242
    }
}
