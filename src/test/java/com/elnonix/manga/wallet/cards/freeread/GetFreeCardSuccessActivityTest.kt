/*
 * Drives the free-read card success screen from start to finish under Robolectric. The test
 * serialises two books with Moshi and starts the screen with them and a two-day validity. It polls
 * until the list is filled and lays the list out so it can read the first row. It then taps that
 * row and checks the intent it starts and that the screen closes.
 */
package com.elnonix.manga.wallet.cards.freeread

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelMangaBase
import com.elnonix.manga.waitUntil
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The free-read card success screen, opened by name with the extras the mall detail puts (the
 * card's time left and its books as Moshi JSON): it shows the time and the books, and a tapped book
 * opens its detail page and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class GetFreeCardSuccessActivityTest {

    @Test
    fun showsTimeLeftAndBooks_tapOpensDetail() {
        val app = RuntimeEnvironment.getApplication()
        val books = listOf(
            ModelMangaBase(mangaId = "m-7", cover = "https://img/7.jpg", score = 8.5f, name = "Sky Garden",
                category = mutableListOf("Fantasy", "Romance", "Drama")),
            ModelMangaBase(mangaId = "m-9", cover = "https://img/9.jpg", name = "Iron Tide")
        )
        // Moshi needs the parameterized List<ModelMangaBase> type, because List::class alone loses
        // the element type to erasure; the JSON string is what the screen reads from the "list"
        // extra.
        val list = GsonUtil.getMoshi().adapter<List<ModelMangaBase>>(
            Types.newParameterizedType(List::class.java, ModelMangaBase::class.java)
        ).toJson(books)
        // The intent names its target by the route string, while buildActivity still creates
        // GetFreeCardSuccessActivity, so the extras are what the screen receives.
        val intent = Intent().setClassName(app, com.elnonix.manga.wallet.WalletRoutes.FREE_CARD_SUCCESS)
            .putExtra("validPeriod", 2 * 86_400_000L)
            .putExtra("list", list)
        val activity = Robolectric.buildActivity(GetFreeCardSuccessActivity::class.java, intent).setup().get()

        val rv = activity.findViewById<RecyclerView>(R.id.rvContainer)!!
        // Each poll idles the main looper first, so posted work that fills the adapter gets to run
        // before the item count is checked.
        assertTrue(waitUntil { shadowOf(Looper.getMainLooper()).idle(); rv.adapter?.itemCount == 2 })
        assertEquals(
            app.resources.getQuantityString(R.plurals.num_day, 2, 2),
            activity.findViewById<TextView>(R.id.tvFreeCardTime)!!.text.toString()
        )
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        val first = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Sky Garden", first.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        // The score 8.5f is expected to show as "8.5".
        assertEquals("8.5", first.findViewById<TextView>(R.id.tv_score)!!.text.toString())
        // The book has three categories, Fantasy, Romance and Drama, but the row shows only the
        // first two, joined by " / ".
        assertEquals("Fantasy / Romance", first.findViewById<TextView>(R.id.tv_tag)!!.text.toString())

        first.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, opened.component?.className)
        assertEquals("m-7", opened.getStringExtra(DetailActivity.EXTRA_MANGA_ID))
        // The source-type extra must carry the exact value 16; the default of 0 makes a missing
        // extra fail.
        assertEquals(16, opened.getIntExtra(DetailActivity.EXTRA_SOURCE_TYPE, 0))
        assertTrue(activity.isFinishing)
    }
}
