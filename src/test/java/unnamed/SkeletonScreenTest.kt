/*
 * Drives SkeletonScreen in two forms under Robolectric. Over a RecyclerView, show swaps in a
 * placeholder adapter with repeatNumber rows, and hide puts the caller's adapter back. Over a
 * plain view, show puts the inflated skeleton layout in the view's place inside its parent, and
 * hide restores the view.
 */
package unnamed

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.skeleton.SkeletonAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The placeholder the list and page screens show until their first load. */
@RunWith(RobolectricTestRunner::class)
class SkeletonScreenTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aListShowsPlaceholderRowsAndGetsItsAdapterBack() {
        val list = RecyclerView(context)
        val real = SkeletonAdapter(0, R.layout.item_list)
        val config = SkeletonConfig(list).apply {
            setAdapter(real)
            itemLayout = R.layout.item_list
            repeatNumber = 6
        }
        val skeleton = SkeletonScreen(config)
        skeleton.show()
        assertTrue(skeleton.isLoading())
        // repeatNumber sets the placeholder adapter's row count: 6 here.
        assertEquals(6, list.adapter!!.itemCount)
        skeleton.hide()
        // assertSame shows that hide puts back the very adapter instance set in the config, not a
        // copy.
        assertSame(real, list.adapter)
    }

    @Test
    fun aPageIsReplacedByTheLayoutAndPutBack() {
        val parent = FrameLayout(context)
        val page = TextView(context)
        parent.addView(page)
        // SkeletonScreen(page) is used as a builder here, and passing it to
        // SkeletonScreen(builder) gives the screen; page sits at index 0 of parent.
        val builder = SkeletonScreen(page).apply { layoutId = R.layout.item_list }
        val skeleton = SkeletonScreen(builder)
        skeleton.show()
        // At index 0 now sits the inflated item_list layout, recognised by its R.id.icon child.
        assertTrue(parent.getChildAt(0).findViewById<android.view.View>(R.id.icon) != null)
        skeleton.hide()
        assertSame(page, parent.getChildAt(0))
        // There is one child after hide, so the placeholder was removed rather than left beside
        // the page.
        assertEquals(1, parent.childCount)
    }
}
