package com.unity3d.ads.core.domain.capability

import com.unity3d.ads.core.utils.getExternalStorageDir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability

@RunWith(RobolectricTestRunner::class)
class CapabilitiesTest {
    private val context get() = RuntimeEnvironment.getApplication()

    // invoke() returns the capabilities for the ad-init request.
    @Test
    fun gatherProbesTheClassPathOnceWithoutDuplicates() {
        var runs = 0
        val counting = CapabilitiesChecker { runs++; listOf(Capability.CAPABILITY_OKHTTP3, Capability.CAPABILITY_OMID) }
        val gather = AndroidGatherQuickCapabilities(
            listOf(ClassPresenceCapabilitiesChecker(), counting, WorkManagerCapabilitiesChecker(context))
        )

        val first = gather()
        val caps = first.capabilitiesList

        // OkHttp, billing and WorkManager are on this class path; IronSource's ad quality and OMID's Unity build are not.
        assertTrue(caps.containsAll(listOf(Capability.CAPABILITY_OKHTTP3, Capability.CAPABILITY_BILLING_CLIENT, Capability.CAPABILITY_WORK_MANAGER)))
        assertFalse(Capability.CAPABILITY_AD_QUALITY in caps)
        assertEquals(caps.distinct(), caps)
        // OMID comes from the counting checker only, after the class-presence ones.
        assertTrue(caps.indexOf(Capability.CAPABILITY_OMID) > caps.indexOf(Capability.CAPABILITY_BILLING_CLIENT))
        assertSame(first, gather())
        assertEquals(1, runs)
    }

    @Test
    fun checkersReportInTheirOwnFixedOrder() {
        val present = setOf("okhttp3.OkHttpClient", "org.chromium.net.CronetEngine", WorkManagerCapabilitiesChecker.WORK_DATABASE_IMPL)

        assertEquals(
            listOf(Capability.CAPABILITY_CRONET, Capability.CAPABILITY_OKHTTP3),
            ClassPresenceCapabilitiesChecker { it in present }()
        )
        // The library is absent here, its database class present; the manifest registers the startup provider.
        assertEquals(
            listOf(Capability.CAPABILITY_WORK_MANAGER_DATABASE_IMPL, Capability.CAPABILITY_ANDROIDX_STARTUP_PROVIDER),
            WorkManagerCapabilitiesChecker(context) { it in present }()
        )
    }

    // getExternalStorageDir(context).
    @Test
    fun externalStorageDirIsThePrimaryVolume() {
        // Robolectric's StorageManager starts with no volumes: give it the primary one.
        val root = File(context.filesDir, "sdcard").apply { mkdirs() }
        val storage = context.getSystemService(StorageManager::class.java)!!
        shadowOf(storage).addStorageVolume(
            StorageVolume("emulated", root, root, "Internal", true, false, true, false, false, 0L,
                Process.myUserHandle(), null, null, Environment.MEDIA_MOUNTED)
        )

        assertEquals(root, getExternalStorageDir(context))
    }
}
