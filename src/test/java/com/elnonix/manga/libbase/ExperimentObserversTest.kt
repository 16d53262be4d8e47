package com.elnonix.manga.libbase

import androidx.lifecycle.LiveData
import com.beldelio.libra.Libra
import com.elnonix.manga.main.SplashActivity
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start observes each A/B experiment's variation with the app's lifecycle. Libra keeps the
 * variations for the process, so each start after the first (the second test here) observes the
 * same LiveData again, with its own app's lifecycle.
 */
@RunWith(RobolectricTestRunner::class)
class ExperimentObserversTest {

    private fun observedBy(live: LiveData<*>, owner: Any): Boolean {
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(live)
        return (observers as Iterable<*>).any { entry ->
            val wrapper = (entry as Map.Entry<*, *>).value!!
            wrapper.javaClass.getDeclaredField("mOwner").apply { isAccessible = true }.get(wrapper) === owner
        }
    }

    private fun startObservesEachExperiment() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val app = BaseApp.getInstance()
        assertTrue("an experiment is not observed", waitUntil {
            app.experimentIdsLibra.all { observedBy(Libra.getVariationLiveData(app, it), app.lifecycleOwner) }
        })
    }

    // Start the app process (its experiments).
    @Test
    fun theStartObservesEachExperiment() = startObservesEachExperiment()

    @Test
    fun aLaterStartObservesEachExperimentToo() = startObservesEachExperiment()
}
