/*
 * Checks, without a visible screen, the rules the Discover feed applies.
 * FeaturedTemplateMapper.processTemplates turns plates into rows, and FeaturedTemplate5ItemAdapter
 * binds the page of one ranking. FeaturedTextBinder fills and hides a card's lines, and
 * updateSpecialTags limits which tags show. Each test builds its models directly and reads back
 * the result. Only the first test parses the shared sample JSON.
 */
package com.elnonix.manga.explore

import android.view.View
import org.robolectric.RuntimeEnvironment
import binder.FeaturedTextBinder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.explore.featured.FeaturedAdapter
import com.elnonix.manga.explore.featured.FeaturedTemplate5ItemAdapter
import com.elnonix.manga.explore.featured.FeaturedTemplateMapper
import com.elnonix.manga.explore.featured.ModelDisplayElements
import com.elnonix.manga.explore.featured.ModelRanksNumber
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.explore.featured.ModelTemplateDetail
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.model.featured.ModelSpecialTag
import model.FeaturedBannerItem
import model.FeaturedData
import com.jalralin.libstyle.CustomTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.updateSpecialTags

/**
 * The rules the Discover feed rests on: how the server's plates become rows, which lines a card
 * shows, and which special tags show.
 */
@RunWith(RobolectricTestRunner::class)
class FeaturedRulesTest {

    /**
     * Robolectric's application, fetched on each access.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * n books of type 1 with links "m1".."mn" and titles "Book 1".."Book n".
     */
    private fun books(n: Int) = (1..n).map { ModelTemplateDetail(type = 1, linkVal = "m$it", mainTitle = "Book $it") }

    /**
     * Passes the plates in order, plus the guess title and the recent reads; every test here uses
     * the same last two arguments, true and 0L.
     */
    private fun map(vararg plates: ModelTemplate, recent: MutableList<ModelTemplateDetail>? = null, guess: String? = null) =
        FeaturedTemplateMapper.processTemplates(plates.toList(), guess, context, recent, true, 0L)

    @Test
    fun plateJsonReadsItsListAsTheDetails() {
        // substringAfter leaves the plate array followed by the outer object's closing brace;
        // dropLast(1) removes that brace, so only the array is parsed.
        val plates = fromJson<List<ModelTemplate>>(DiscoverSamples.PLATES.substringAfter("\"data\":").dropLast(1))
        // PLATES holds six plates, although INIT's plate order lists eight ids.
        assertEquals(6, plates.size)
        // The JSON key "list" is read into detailList.
        assertEquals(listOf("Moon Blade", "Star Road", "River Song"), plates[1].detailList!!.map { it.mainTitle })
        assertEquals(3, plates[1].ranksNumber!!.cols)
        // plates[5] is plate 12, the only sample plate with a serverDataType.
        assertEquals(3, plates[5].serverDataType)
    }

    @Test
    fun aGridPlateIsSplitIntoRowsOfItsColumnsNumberedAcrossRows() {
        // Seven books at three columns: 7 = 3 + 3 + 1, so three rows.
        val rows = map(ModelTemplate(plateId = 300, discoveryPageTemplate = 4, ranksNumber = ModelRanksNumber(cols = 3),
            detailList = books(7).toMutableList()))

        // The first row keeps template 4; the rows after it become 10004.
        assertEquals(listOf(4, 10004, 10004), rows.map { it.discoveryPageTemplate })
        assertEquals(listOf(3, 3, 1), rows.map { it.detailList!!.size })
        // The later rows know where their first book stands, and only the last row ends the plate.
        assertEquals(listOf(0, 3, 6), rows.map { it.type4ItemStartPos })
        assertEquals(listOf(false, false, true), rows.map { it.isLastLine })
        // Ranks run on across the rows.
        assertEquals((0..6).toList(), rows.flatMap { it.detailList!! }.map { it.topNum })
    }

    @Test
    fun emptyPlatesAreDroppedExceptThoseTheAppFills() {
        // Plate 300 has no books and no special role, so it should vanish. Plates 10, 13 and 16
        // are kept although their lists are empty, and so is the serverDataType 3 plate.
        val rows = map(
            ModelTemplate(plateId = 300, discoveryPageTemplate = 4),
            ModelTemplate(plateId = 10, discoveryPageTemplate = 4),
            ModelTemplate(plateId = 13, discoveryPageTemplate = 5),
            ModelTemplate(plateId = 16, discoveryPageTemplate = 2),
            ModelTemplate(plateId = 301, discoveryPageTemplate = 4, serverDataType = 3, plateTitle = mutableListOf("Because you read")),
            recent = books(2).toMutableList(),
            guess = "Moon Blade"
        )

        // Rows keep the order of the plates passed in, with plate 300 removed.
        assertEquals(listOf(10, 13, 16, 301), rows.map { it.plateId })
        // Recent reads get their own row with the history books; rankings and tags their own rows.
        assertEquals(10003, rows[0].discoveryPageTemplate)
        // The two books passed as recent reads.
        assertEquals(2, rows[0].detailList!!.size)
        // Plate 13 becomes 10006 and plate 16 becomes 10008.
        assertEquals(10006, rows[1].discoveryPageTemplate)
        assertEquals(10008, rows[2].discoveryPageTemplate)
        // The guess plate's title names the book read last.
        assertEquals(listOf("Because you read", "Moon Blade"), rows[3].plateTitle)
    }

    @Test
    fun aTwelveBookPlateOfTemplateTenStaysAndOthersAreDropped() {
        // Template 10 is kept only with exactly twelve books: 400 has twelve, 401 has eleven, and
        // 402 is template 11 with three.
        val rows = map(
            ModelTemplate(plateId = 400, discoveryPageTemplate = 10, detailList = books(12).toMutableList()),
            ModelTemplate(plateId = 401, discoveryPageTemplate = 10, detailList = books(11).toMutableList()),
            ModelTemplate(plateId = 402, discoveryPageTemplate = 11, detailList = books(3).toMutableList())
        )
        assertEquals(listOf(400), rows.map { it.plateId })
    }

    // Fault: a ranking slot past its page's books kept the tap of the book it showed before, so a
    // tap on the blank slot opened that book.
    @Test
    fun aBlankRankingSlotOpensNothing() {
        // Records the link of every banner click; any entry means the blank slot opened something.
        val opened = ArrayList<String?>()
        // Only onBannerClick records anything; every other callback is left empty.
        val listener = object : FeaturedAdapter.Listener {
            override fun onItemClick(item: FeaturedData, mdl: String, position: Int) {}
            override fun onBannerClick(item: FeaturedBannerItem, position: Int, mdl: String, p: String) { opened += item.linkVal }
            override fun onTopicClick(topic: String) {}
            override fun onTabClick(position: Int) {}
            override fun onLinkClick(link: String) {}
            override fun onWebClick(link: String) {}
            override fun onAdStateChange(loaded: Boolean) {}
            override fun onRefresh() {}
            override fun onLoadMore() {}
            override fun onSearchClick(searchWord: String) {}
            override fun onCategoryClick(category: String) {}
            override fun onRankClick(rank: String) {}
            override fun onRecentClick(recent: String) {}
        }
        // The first ranking holds three books and the second holds one. Position 2 therefore has a
        // book on page 0 but lies past the end on page 1.
        val plate = ModelTemplate(plateId = 13, ranksNumber = ModelRanksNumber(rows = 3), detailList = mutableListOf(
            ModelTemplateDetail(name = "Popular", detailList = books(3).toMutableList()),
            ModelTemplateDetail(name = "New", detailList = books(1).toMutableList())))
        val adapter = FeaturedTemplate5ItemAdapter(listener, 1, mutableListOf(), "")
        // A single holder is created and bound twice, so the second bind must undo what the first
        // one set; that is what this test checks.
        val holder = adapter.onCreateViewHolder(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }, 0)
        // The second argument of setData picks which ranking's books the slots show.
        adapter.setData(plate, 0)
        adapter.onBindViewHolder(holder, 2)

        // The same slot on the second ranking's page, which holds one book.
        adapter.setData(plate, 1)
        adapter.onBindViewHolder(holder, 2)
        // Clicking the item view is the tap on the now-blank slot.
        holder.itemView.performClick()

        assertEquals(emptyList<String?>(), opened)
    }

    @Test
    fun aCardShowsTheLinesItsPlateNamesAndHidesTheOthers() {
        // Bare views stand for the main, sub and description lines of a card.
        val main = CustomTextView(context)
        val sub = CustomTextView(context)
        val description = CustomTextView(context)
        val detail = ModelTemplateDetail(mainTitle = "Moon Blade", category = mutableListOf("Action", "Drama", "Isekai"),
            hotCount = 12500, description = "A blade.")

        // Keys 1 and 2 give the main and sub lines a field each. The description has no entry, so
        // it is hidden even though the detail has a description.
        FeaturedTextBinder.bindItemText(context, main, sub, description, detail, mapOf(
            1 to ModelDisplayElements("mainTitle", 2, 1),
            2 to ModelDisplayElements("category", 2, 2)
        ))

        assertEquals("Moon Blade", main.text.toString())
        assertEquals(2, main.maxLines)
        // Two names are joined with " / ".
        assertEquals("Action / Drama", sub.text.toString())
        assertEquals(View.GONE, description.visibility)

        // A named field without a value hides its line.
        FeaturedTextBinder.bindItemText(context, main, sub, null, ModelTemplateDetail(), mapOf(1 to ModelDisplayElements("subTitle", 1, 1)))
        // Entry 1 names subTitle, which the empty detail lacks, so the main line hides. The map
        // has no entry 2, so the sub line hides too.
        assertEquals(View.GONE, main.visibility)
        assertEquals(View.GONE, sub.visibility)
    }

    @Test
    fun countsAreShortenedOnTheirLine() {
        val line = CustomTextView(context)
        // Only a main line is given; the sub and description slots are null.
        FeaturedTextBinder.bindItemText(context, line, null, null, ModelTemplateDetail(hotCount = 12500),
            mapOf(1 to ModelDisplayElements("hotCount", 1, 1)))
        assertEquals(View.VISIBLE, line.visibility)
        // This only checks that the raw number is not shown as is; the exact short form is left to
        // the binder.
        assertFalse(line.text.toString() == "12500")
    }

    /**
     * n books with one tag each ("Hot 1".."Hot n"), then one book without a tag, so n + 1 entries.
     */
    private fun tagged(n: Int) = (1..n).map {
        ModelTemplateDetail(specialTag = mutableListOf(ModelSpecialTag("Hot $it", 0)))
    } + ModelTemplateDetail(mainTitle = "no tag")

    @Test
    fun aZeroTagCountShowsEveryTagAndOtherwiseAtMostThatMany() {
        val all = tagged(5)
        // A limit of 0 shows all five tags. The untagged book has a null specialTag and is never
        // counted.
        updateSpecialTags(0, all)
        assertEquals(5, all.count { it.specialTag?.firstOrNull()?.getShow() == true })

        val some = tagged(5)
        updateSpecialTags(2, some)
        // A limit of 2 shows two of the five tags.
        assertEquals(2, some.count { it.specialTag?.firstOrNull()?.getShow() == true })

        val few = tagged(1)
        updateSpecialTags(3, few)
        // A limit larger than the number of tagged books still shows the one tag there is.
        assertTrue(few[0].specialTag!![0].getShow())
    }
}
