package com.elnonix.manga.main

import android.widget.FrameLayout
import android.widget.TextView
import unnamed.AppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The splash age list: the built splash names no host for it (the picker pieces call
 * splash members that exist nowhere), so the adapter is tested directly.
 */
@RunWith(RobolectricTestRunner::class)
class SplashBirthAdapterTest {

    @Test
    fun aTapTellsTheRowAndTheRowGivesTheAge() {
        val adapter = SplashBirthAdapter()
        var tapped = -1
        adapter.onItemClickListener = listener.ItemClickListener { tapped = it }
        val holder = adapter.onCreateViewHolder(FrameLayout(AppContext.getContext()), 0)
        adapter.onBindViewHolder(holder, 2)
        assertEquals("18 to 24", (holder.itemView as TextView).text.toString())
        holder.itemView.performClick()
        assertEquals(2, tapped)
        // Rows 1..4 are the ages 13, 18, 25 and 35; row 0 (the prompt) and others give 0.
        assertEquals(listOf(0, 13, 18, 25, 35, 0), listOf(0, 1, 2, 3, 4, 5).map { adapter.selectPos(it) })
    }
}
