/*
 * A Robolectric test that asserts instance identity: a repeated fetch returns the same object, and
 * a fetched object is the one ServiceLocator returns for its class.
 */
package com.vungle.ads.internal

import com.vungle.ads.internal.task.k
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SuppliersTest {
    // Lazy suppliers that fetch platform and task objects from ServiceLocator.
    @Test
    fun suppliersHandOutTheLocatorsServices() {
        val context = RuntimeEnvironment.getApplication()
        val platform = l1(context)()
        val network = k(context)()

        // invoke() is the explicit form of the call operator used above, so both lines reach the
        // same operator.
        assertSame(platform, l1(context).invoke())
        // The lookup is keyed by the object's runtime class.
        assertSame(network, ServiceLocator.getInstance(context).getService(network.javaClass))
    }
}
