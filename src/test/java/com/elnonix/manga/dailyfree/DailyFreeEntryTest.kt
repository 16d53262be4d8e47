package com.elnonix.manga.dailyfree

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.beldelio.libra.net.ExperimentRepository
import com.beldelio.libra.net.LibraGlobals
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The daily-free entry: a push of content type 71 opens the reader over the daily-free home when
 * the primary variation ends in 3, otherwise over the free page.
 */
@RunWith(RobolectricTestRunner::class)
class DailyFreeEntryTest {

    private var controller: ActivityController<MainActivity>? = null

    private val experiments: ExperimentRepository
        get() = ViewModelProvider(
            LibraGlobals.lock,
            ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication() as Application)
        )[ExperimentRepository::class.java]

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        controller = null
        // Libra's replies update the same holders on OkHttp threads, under this lock.
        experiments.experimentValues.let { synchronized(it) { it.remove(100119) } }
    }

    private fun pushed(variation: Int): List<Intent> {
        // The app's start loads its experiments (100119 among them) from the server at the same
        // time; its late reply would post the server's group into this holder. The holder keeps
        // the test's group, and is put under the lock that Libra's replies take.
        val pinned = object : MutableLiveData<Int>(variation) {
            override fun postValue(value: Int?) {}
        }
        experiments.experimentValues.let { synchronized(it) { it.put(100119, pinned) } }
        val intent = Intent().setClassName("com.elnonix.manga", MainActivity::class.java.name)
            .putExtra("skip_type", 16).putExtra("type", 71).putExtra("values", "m-free,c-9,4")
        val c = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controller = c
        shadowOf(Looper.getMainLooper()).idle()
        val started = ArrayList<Intent>()
        assertTrue(waitUntil {
            shadowOf(c.get()).nextStartedActivity?.let { started.add(it) }
            started.size >= 2
        })
        // The shadow hands back the last started first; the list goes below the reader.
        return started.reversed()
    }

    // Job: daily-free home, reached from a built route (content type 71).
    @Test
    fun typeSeventyOneOpensTheReaderOverTheDailyFreeHome() {
        val started = pushed(13)
        assertEquals(JumpHelper.DAILY_FREE, started[0].component?.className)
        assertEquals(JumpHelper.READER, started[1].component?.className)
        assertEquals("m-free", started[1].getStringExtra("manga_id"))
        assertEquals("c-9", started[1].getStringExtra("chapter_id"))
        assertEquals(4, started[1].getIntExtra("chapter_index", 0))
    }

    @Test
    fun otherVariationsPutTheFreePageUnderTheReader() {
        val started = pushed(12)
        assertEquals(JumpHelper.FREE, started[0].component?.className)
        assertEquals(JumpHelper.READER, started[1].component?.className)
    }
}
