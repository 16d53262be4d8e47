/*
 * Tests TaskVM.firstEnterGift together with the AppSettings.isFirstEnterTask flag it reads and
 * clears. Each test sets the flag and takes a TaskVM from a new store, then calls the method and
 * waits on firstGiftData. A reward clears the flag, and a later call posts 0 without a request.
 * Refusal code 2003 also clears the flag, while 1500 posts 0 and leaves the flag set for another
 * try.
 */
package com.elnonix.manga.task

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppSettings

/**
 * The task center's first-visit gift (TaskVM.firstEnterGift, api/task/first): asked for once, then
 * never again; a refusal that says the gift is gone (2002-2004) also stops asking, others retry.
 */
@RunWith(RobolectricTestRunner::class)
class FirstEnterGiftTest {

    private val server = StandInServer.server
    private lateinit var vm: TaskVM

    @Before
    fun fresh() {
        server.forget(FIRST)
        // Each test starts as a first visit.
        AppSettings.isFirstEnterTask = true
        // A new ViewModelStore gives each test its own TaskVM.
        vm = ViewModelProvider(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[TaskVM::class.java]
    }

    @Test
    fun theFirstVisitGetsTheGiftAndLaterVisitsDoNotAsk() {
        server.answer(FIRST, """{"code":1000,"msg":"ok","data":{"reward":120}}""")
        vm.firstEnterGift()
        assertTrue(waitUntil { vm.firstGiftData.value != null })
        // The reward from the answer's data (120) is what firstGiftData holds.
        assertEquals(120, vm.firstGiftData.value)
        assertFalse(AppSettings.isFirstEnterTask)

        val asked = server.receivedAt(FIRST).size
        // With the flag cleared the call posts 0 straight away; the unchanged request count shows
        // nothing was sent.
        vm.firstEnterGift()
        assertEquals(0, vm.firstGiftData.value)
        assertEquals(asked, server.receivedAt(FIRST).size)
    }

    @Test
    fun aGoneGiftStopsAskingWhileOtherRefusalsKeepTheFlag() {
        server.answer(FIRST, """{"code":1500,"msg":"busy","data":null}""")
        vm.firstEnterGift()
        assertTrue(waitUntil { vm.firstGiftData.value != null })
        // A failed request posts 0, so observers still get an answer.
        assertEquals(0, vm.firstGiftData.value)
        assertTrue(AppSettings.isFirstEnterTask)

        server.forget(FIRST).answer(FIRST, """{"code":2003,"msg":"claimed","data":null}""")
        // Resets the value so the next wait only passes on a new post.
        vm.firstGiftData.value = null
        vm.firstEnterGift()
        assertTrue(waitUntil { vm.firstGiftData.value != null })
        assertFalse(AppSettings.isFirstEnterTask)
    }

    private companion object {
        const val FIRST = "api/task/first"
    }
}
