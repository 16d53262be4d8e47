/*
 * Tests the over-scroll listener of the fast reader's sheet. The test inflates the layout without
 * a window, fills its RecyclerView with two short rows, and measures and lays everything out by
 * hand at 400 by 1000 px. Because the rows fill only part of the list, the list is already at its
 * end, so an upward drag counts as over-scroll. The same drag is sent with isEnablePullTorefresh
 * off and then on, and the test counts listener calls.
 */
package com.elnonix.manga.libbase.view

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.elnonix.manga.databinding.FragmentFastReaderBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OverScrollLayoutTest {

    private fun dragUp(layout: View) {
        // obtain(downTime, eventTime, action, x, y, metaState): x stays at 10, so only the
        // vertical position changes.
        fun ev(action: Int, y: Float) = MotionEvent.obtain(0, 0, action, 10f, y, 0)
        // The pointer goes down at y 500, moves to 300 and is released there, which is a 200 px
        // upward drag.
        layout.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 500f))
        layout.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 300f))
        layout.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 300f))
    }

    /** The fast reader's sheet: a list dragged up past its end tells the listener, only while enabled. */
    @Test
    fun releasedOverScrollAtListEndTellsListenerOnlyWhenEnabled() {
        val ctx = RuntimeEnvironment.getApplication()
        val binding = FragmentFastReaderBinding.inflate(LayoutInflater.from(ctx))
        binding.rvContent.layoutManager = LinearLayoutManager(ctx)
        binding.rvContent.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Two rows of 50 px each make 100 px of content, far less than the 1000 px given to
            // the root.
            override fun getItemCount() = 2
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { height = 50 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        var told = 0
        binding.overScrollLayout.setScrollListener { told++ }
        val root = binding.root
        // Measuring and laying out by hand is needed because the binding is never attached to a
        // window, so no layout pass would run on its own.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 400, 1000)

        // With the flag off, the same drag must not reach the listener.
        binding.overScrollLayout.isEnablePullTorefresh = false
        dragUp(binding.overScrollLayout)
        assertEquals(0, told)

        binding.overScrollLayout.isEnablePullTorefresh = true
        dragUp(binding.overScrollLayout)
        // The listener is called once for the drag's release, not once per move event.
        assertEquals(1, told)
    }
}
