package com.elnonix.manga.initializer

import android.content.ContentProvider
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.ironsource.lifecycle.IronsourceLifecycleProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Ad SDK start-up: the manifest's androidx.startup provider, as the system creates it
 * at process start, runs the ad initializer after the four ad networks' own start-up providers,
 * and Facebook's.
 */
@RunWith(RobolectricTestRunner::class)
class AdStartupTest {
    @Test
    fun theStartupProviderStartsTheAdNetworksAndFacebook() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager's initializer has run already (the test app's start), so only the rest run.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.elnonix.manga.androidx-startup")

        val startup = AppInitializer.getInstance(app)
        val started = AppInitializer::class.java.getDeclaredField("mInitialized")
            .apply { isAccessible = true }.get(startup) as Map<*, *>
        assertTrue(started.keys.toString(), started.keys.containsAll(listOf(
            AppLovinInitializer::class.java, AudienceNetworkInitializer::class.java, IronsourceInitializer::class.java,
            VungleInitializer::class.java, AdInitializer::class.java, FacebookInitializer::class.java,
        )))
        // Each network's provider is attached, as the system attaches a provider (to the app of
        // the process's first start: the initializers run once a process).
        val ironSource = started[IronsourceInitializer::class.java] as IronsourceLifecycleProvider
        assertNotNull((ironSource as ContentProvider).context)
    }
}
