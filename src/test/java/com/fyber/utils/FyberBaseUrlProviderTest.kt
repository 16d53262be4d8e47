/*
 * Checks that FyberBaseUrlProvider hands out a mapped base URL only while the feature flag is on,
 * and returns null for keys it has no mapping for.
 */
package com.fyber.utils

import flags.FeatureFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FyberBaseUrlProviderTest {
    @After
    fun tearDown() {
        // The flag and the shared instance's map outlive a test, so both are reset here.
        FeatureFlags.enable(null, false)
        FyberBaseUrlProvider.instance.urls.clear()
    }

    // FyberBaseUrlProvider.getBaseUrl(key).
    @Test
    fun mappedUrlIsGivenOnlyWhileOverridesAreOn() {
        FyberBaseUrlProvider.instance.urls["ads"] = "http://127.0.0.1:9/"

        assertNull(FyberBaseUrlProvider.getBaseUrl("ads"))
        FeatureFlags.enable(null, true)
        assertEquals("http://127.0.0.1:9/", FyberBaseUrlProvider.getBaseUrl("ads"))
        assertNull(FyberBaseUrlProvider.getBaseUrl("video"))
    }
}
