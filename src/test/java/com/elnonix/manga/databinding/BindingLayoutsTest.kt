/*
 * Inflates three generated binding classes inside a plain AppCompatActivity and checks that each
 * named view lands inside the binding's root. isInside walks a view's parent chain up to the root,
 * which proves where a view sits without relying on ids alone. The cases are a layout inflated by
 * resource number, an included layout reached through its include id, and custom views whose ids
 * must equal both the PremiumIdRes and the R constants.
 */
package com.elnonix.manga.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.elnonix.manga.R
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.PremiumIdRes

/** The generated layouts inflate through their binding classes: bind() finds every view it names. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    /**
     * One activity per test instance serves as the inflater's context and for resource lookups.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val inflater = LayoutInflater.from(activity)

    /**
     * The walk starts at the view's parent and stops at root or null, so root does not count as
     * inside itself.
     */
    private fun isInside(view: View, root: ViewGroup): Boolean {
        var parent = view.parent
        while (parent != null) {
            if (parent === root) return true
            parent = parent.parent
        }
        return false
    }

    @Test
    fun layoutInflatedByItsNumberBindsItsViews() {
        // DialogHintBinding inflates layout 0x7f0c00af by number, not by name.
        val binding = DialogHintBinding.inflate(inflater)

        assertEquals("dialog_hint", activity.resources.getResourceEntryName(0x7f0c00af))
        assertTrue(isInside(binding.imgCancel, binding.root))
        assertTrue(isInside(binding.rcRate, binding.root))
    }

    @Test
    fun includedLayoutBindsUnderTheIncludeId() {
        // A null parent with attachToRoot false leaves the root detached, so isInside can only
        // reach it through the inflated tree.
        val binding = DialogReaderNewUserBorrowTicketGiftBinding.inflate(inflater, null, false)

        val ticket = binding.clTicket.root
        assertEquals(R.id.cl_ticket, ticket.id)
        assertTrue(isInside(ticket, binding.root))
        assertTrue(isInside(binding.clTicket.tvName, ticket))
        assertTrue(isInside(binding.tvTitle, binding.root))
    }

    @Test
    fun customViewsInflateWithTheTreesIdNumbers() {
        Fresco.initialize(activity)
        val parent = android.widget.FrameLayout(activity)

        // attachToRoot true adds the layout as the parent's first child, which assertSame checks.
        val binding = ItemFeaturedTemplateMoreBinding.inflate(inflater, parent, true)

        assertSame(binding.root, parent.getChildAt(0))
        // Both constants must equal the inflated id, so PremiumIdRes.iv_cover and R.id.iv_cover
        // hold the same number.
        assertEquals(PremiumIdRes.iv_cover, binding.ivCover.id)
        assertEquals(R.id.iv_cover, binding.ivCover.id)
        assertTrue(isInside(binding.tvMangaName, binding.root))
    }
}
