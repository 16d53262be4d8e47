/*
 * Exercises BaseMoreAdapter through a minimal subclass, calling its create, bind and view-type
 * methods directly rather than through a RecyclerView. The adapter adds one footer row after the
 * data rows, and the footer's type follows the load mode. Binding that footer, or a row near the
 * end, calls the registered listeners. The listeners record what they hear in local lists or
 * counters, so each assertion reads how many loads were started and in which mode.
 */
package com.elnonix.manga.libbase

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The load-more rules every list screen's adapter rests on. */
@RunWith(RobolectricTestRunner::class)
class BaseMoreAdapterTest {

    /**
     * Data rows are plain TextViews of view type 0 with nothing bound; only the row count matters
     * to the rules under test.
     */
    private class Rows(var count: Int) : BaseMoreAdapter() {
        override fun getDataCount() = count
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    /**
     * Parent for created holders; it is never attached or laid out.
     */
    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    /**
     * The footer is at position itemCount - 1; with 10 data rows that is position 10. Each call
     * creates a new holder, so a click lands on that fresh view.
     */
    private fun bindFooter(adapter: BaseMoreAdapter): RecyclerView.ViewHolder {
        val last = adapter.itemCount - 1
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(last))
        adapter.onBindViewHolder(holder, last)
        return holder
    }

    @Test
    fun theFooterLoadsTheNextPageOnceAndATapRetriesAFailedPage() {
        val adapter = Rows(10)
        val modesSeen = mutableListOf<Int>()
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Records loadMode at the moment of the call, which shows the mode the adapter
                // switched to before calling out.
                modesSeen += adapter.loadMode
            }
        }
        // With more pages to come, 10 rows plus the footer make 11 items, and the footer at
        // position 10 is the loading row.
        adapter.setLoadMode(BaseMoreAdapter.getLoadMode(true))
        assertEquals(11, adapter.itemCount)
        assertEquals(BaseMoreAdapter.TYPE_LOADING, adapter.getItemViewType(10))
        assertEquals(0, adapter.getItemViewType(3))

        // Binding the loading row starts one load, in mode 2; a second bind while loading does not.
        val footer = bindFooter(adapter)
        // A second bind while the mode is still 2 must not start another load.
        bindFooter(adapter)
        assertEquals(listOf(2), modesSeen)

        // The page failed: a tap on the footer loads it again.
        adapter.loadMode = 3
        bindFooter(adapter).itemView.performClick()
        assertEquals(listOf(2, 2), modesSeen)
        // The footer bound earlier in loading mode also carries a click listener.
        assertTrue(footer.itemView.hasOnClickListeners())

        // No more pages: the bottom row, and binding it loads nothing.
        adapter.setLoadMode(BaseMoreAdapter.getLoadMode(false))
        // With no more pages, the same position 10 becomes the bottom row.
        assertEquals(BaseMoreAdapter.TYPE_BOTTOM, adapter.getItemViewType(10))
        bindFooter(adapter)
        // Still two loads: binding the bottom row calls no listener.
        assertEquals(2, modesSeen.size)
    }

    @Test
    fun aLoadStartedUnderTheBottomRowSwapsItForTheLoadingRow() {
        val adapter = Rows(5)
        val changed = mutableListOf<String>()
        // Records both whole-list and ranged change notifications, so the assertion shows which
        // kind the adapter sent.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                changed += "all"
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                changed += "$positionStart+$itemCount"
            }
        })
        // In the starting mode, the footer at position 5 (after five data rows) is the bottom row.
        assertEquals(BaseMoreAdapter.TYPE_BOTTOM, adapter.getItemViewType(5))
        // Assigning loadMode alone, without setLoadMode, is enough to change the footer's type and
        // notify the list.
        adapter.loadMode = BaseMoreAdapter.LOAD_MODE_LOADING
        assertEquals(BaseMoreAdapter.TYPE_LOADING, adapter.getItemViewType(5))
        // The list is told, so it binds the loading row in place of the no-more-data row.
        assertEquals(listOf("5+1"), changed)
    }

    @Test
    fun rowsNearTheEndPreloadAndListenersOfEveryNameAreCalled() {
        val adapter = Rows(20)
        var loads = 0
        adapter.setActionListener(object : BaseMoreAdapter.ActionListener {
            override fun onAction() {
                loads++
            }
        })
        // Position 10 of 20 calls no listener while position 16 calls it once, so the preload
        // starts past position 10 and by position 16.
        adapter.setLoadMode(1)
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 10)
        assertEquals(0, loads)
        adapter.onBindViewHolder(holder, 16)
        assertEquals(1, loads)

        // triggerLoadMore reaches this listener, adding 10. The total of 11 (1 + 10) also shows
        // the action listener was not called again.
        adapter.refreshListener = object : BaseMoreAdapter.OnRefreshListener {
            override fun onRefresh() {
                loads += 10
            }
        }
        adapter.setLoadMode(1)
        adapter.triggerLoadMore()
        assertEquals(11, loads)
        assertEquals(View.VISIBLE, holder.itemView.visibility)
    }
}
