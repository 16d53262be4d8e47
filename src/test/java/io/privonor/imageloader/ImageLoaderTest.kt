/*
 * Checks that the image loader answers from its memory cache when the key for a URL and size is
 * already present, and goes to the server otherwise, where a failed download arrives as an
 * IOException. The cache is reached through the class rather than an instance, so tearDown clears
 * it along with the scope and server.
 */
package io.privonor.imageloader

import android.graphics.Bitmap
import io.privonor.TestScope
import io.privonor.internal.imageloader.DefaultImageLoader
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ApiServer

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    private val test = TestScope("img")
    private val server = ApiServer()

    @After
    fun tearDown() {
        // The cache belongs to the class, not to this loader, so an entry left here would still be
        // present in the next test.
        DefaultImageLoader.memoryCache.clear()
        test.scope.shutdown()
        server.close()
    }

    // Image loader (memory cache by URL and size; download errors).
    @Test
    fun cachedImagesComeFromMemoryAndBadAnswersFail() {
        val loader = DefaultImageLoader(test.scope)
        val url = server.baseUrl + "img/a.png"
        val cached = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // The key from getCacheKey(url, 40, 20) follows the "url-40-20" format checked below, so
        // the first load is a hit that never reaches the server.
        DefaultImageLoader.memoryCache[loader.getCacheKey(url, 40, 20)] = cached

        val got = arrayOfNulls<Any>(2)
        // Both the success and error callbacks write the same slot and count down the same latch,
        // so the wait covers both loads whatever their outcome.
        val done = CountDownLatch(2)
        loader.loadImage(url, 40, 20, { got[0] = it; done.countDown() }, { got[0] = it; done.countDown() })
        // Another size is another entry: the server answers 404 for it.
        loader.loadImage(url, 80, 40, { got[1] = it; done.countDown() }, { got[1] = it; done.countDown() })

        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertSame(cached, got[0])
        assertTrue(got[1] is IOException)
        // Only the 80x40 load reached the server, which shows the 40x20 load was served from
        // memory.
        assertEquals(listOf("img/a.png"), server.received.map { it.path })
        assertEquals("u-100-50", loader.getCacheKey("u", 100, 50))
        // A null height leaves the size out of the key, so the key is just the URL.
        assertEquals("u", loader.getCacheKey("u", 100, null))
    }
}
