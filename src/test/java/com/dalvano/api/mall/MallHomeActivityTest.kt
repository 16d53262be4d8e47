package com.dalvano.api.mall

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalvano.api.mall.benefits.BenefitsActivity
import com.dalvano.api.mall.detail.MallDetailActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.dalvano.api.mall.home.CoinsMallFragment
import com.dalvano.api.mall.home.HomeMallFragment
import com.dalvano.api.mall.home.MallHomeActivity
import com.dalvano.api.mall.order.OrderActivity
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.profile.ProfileFragment
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils
import java.time.Duration

/**
 * The mall home (MallHomeActivity) as the Profile tab's mall entry opens it, on the app's own start
 * (StandInApp): the plates of api/store/goods/recommend and each plate's goods
 * (api/store/goods/list), the coins tab and its orders link, and a refused recommend.
 */
@RunWith(RobolectricTestRunner::class)
class MallHomeActivityTest {

    /** A plain host with the app's theme, as the tab host holds the Profile tab. */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    private val server = StandInServer.server
    private var earlierLists = 0

    @Before
    fun freshUser() {
        // The click guards keep the time of their last accepted tap; each test starts later.
        ShadowSystemClock.advanceBy(Duration.ofHours((++testsStarted).toLong()))
        server.forget(RECOMMEND).forget(LIST)
        earlierLists = server.receivedAt(LIST).size
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
    }

    @After
    fun loggedOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    private fun idle(root: View) {
        shadowOf(Looper.getMainLooper()).idle()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    private fun shown(text: String, root: View): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shown(text, root.getChildAt(i))?.let { return it }
        return null
    }

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The intent of the Profile tab's "Mall" entry. */
    private fun mallEntry(): Intent {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val profile = ProfileFragment()
        host.supportFragmentManager.beginTransaction().replace(CONTAINER, profile).commitNow()
        idle(profile.requireView())
        var view: View = shown("Mall", profile.requireView()) ?: error("no Mall row")
        // The row's click area is the ll_setting beside or above its title.
        while (view.id != R.id.ll_setting) {
            view = (view.parent as ViewGroup).let { parent ->
                parent.findViewById<View>(R.id.ll_setting)?.takeIf { it.parent === parent } ?: parent
            }
        }
        tap(view)
        return shadowOf(host).nextStartedActivity ?: error("the mall entry opened nothing")
    }

    private fun answerMall() {
        server.answer(RECOMMEND, ok("""{"account":{"goods":12,"giftGoods":3},"carousel":[],""" +
            """"plateList":[{"plateId":7,"plateName":"Frames"}]}"""))
        server.answer(LIST, ok("""{"timestamp":5,"nextPage":false,"list":[""" +
            """{"goodsId":"g1","goodsTitle":"Gold frame","paymentMethod":2,"presentPrice":120,"spuId":"s1"}]}"""))
    }

    @Test
    fun profileEntryOpensTheMallWithItsGoods() {
        answerMall()
        val intent = mallEntry()
        assertEquals(MallHomeActivity::class.java.name, intent.component?.className)
        val mall = Robolectric.buildActivity(MallHomeActivity::class.java, intent).setup().get()
        val root = mall.window.decorView

        // Opened from the profile, the mall shows its way back home, and starts on the home tab.
        assertEquals(View.VISIBLE, mall.binding.cvHomeBtn.visibility)
        assertTrue(mall.binding.tvHomeMall.isSelected)
        assertTrue(waitUntil { idle(root); texts(root).contains("Gold frame") })
        // The plates are the answer's, after the "All" plate; the first plate's goods are asked
        // for mall type 1.
        assertTrue(texts(root).containsAll(listOf("All", "Frames")))
        val sent = server.receivedAt(LIST).drop(earlierLists).map { JSONObject(it.body) }
        assertTrue(sent.any { it.getInt("mallType") == 1 && it.getInt("plateId") == 0 })
        assertTrue(mall.supportFragmentManager.findFragmentByTag(HomeMallFragment::class.java.name) != null)

        // In the two-column grid a good takes one column, the list's footer both.
        var row = shown("Gold frame", root)!!
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        val grid = row.parent as ViewGroup
        assertEquals(listOf(1, 2), (0 until grid.childCount).map {
            (grid.getChildAt(it).layoutParams as androidx.recyclerview.widget.GridLayoutManager.LayoutParams).spanSize
        })
    }

    // The home tab's goods rows show on a phone's screen, and a touch on one opens its detail.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun theHomeTabShowsItsGoodsRowsAndATouchOpensOne() {
        answerMall()
        val mall = Robolectric.buildActivity(MallHomeActivity::class.java).setup().get()
        val root = mall.window.decorView
        // The plates' pager takes the height left below the home tab's header, so the first
        // plate's row shows there (the window laid out at its own size, no layout by hand).
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        var row: View? = null
        assertTrue(waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            row = shown("Gold frame", root)?.let { var v: View = it; while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View; v }
            row.let { it != null && it.height > 0 && top(it) >= top(mall.binding.toolbar) + mall.binding.toolbar.height && top(it) + it.height / 2 < top(mall.binding.tvHomeMall.parent as View) }
        })
        UiUtils.lastClickTime = 0
        DetailTestSupport.touch(row!!)
        val detail = shadowOf(mall).nextStartedActivity ?: error("the touch opened nothing")
        assertEquals(MallDetailActivity::class.java.name, detail.component?.className)
        assertEquals("g1", detail.getStringExtra("goodsId"))
        assertEquals("s1", detail.getStringExtra("spuId"))
    }

    @Test
    fun choosingAPlateTabLogsThePlate() {
        assertTrue("the event log was not started", com.elnonix.manga.eventLogStarted())
        answerMall()
        val mall = Robolectric.buildActivity(MallHomeActivity::class.java, Intent(AppContext.get(), MallHomeActivity::class.java)).setup().get()
        val root = mall.window.decorView
        val home = mall.supportFragmentManager.findFragmentByTag(HomeMallFragment::class.java.name) as HomeMallFragment
        assertTrue(waitUntil { idle(root); home.binding!!.tblHome.tabCount == 2 })
        // The plate tabs' listener logs a chosen plate's name and id (the pager's first selection is not logged).
        home.binding!!.tblHome.getTabAt(1)!!.select()
        assertTrue(waitUntil { com.elnonix.manga.eventLogged("2.24.5.1", "p122=Frames|||p124=7") })
    }

    @Test
    fun coinsTabOrdersLinkOpensTheCoinOrders() {
        answerMall()
        val intent = Intent(AppContext.get(), MallHomeActivity::class.java).putExtra("mall_type", 3)
        val mall = Robolectric.buildActivity(MallHomeActivity::class.java, intent).setup().get()
        val root = mall.window.decorView
        assertTrue(mall.binding.tvCoinsMall.isSelected)
        val coins = mall.supportFragmentManager.findFragmentByTag(CoinsMallFragment::class.java.name) as CoinsMallFragment
        assertTrue(waitUntil { idle(root); texts(root).contains("Gold frame") })
        assertTrue(server.receivedAt(RECOMMEND).any { JSONObject(it.body).getInt("mallType") == 3 })
        // The coins plate asks for its goods as a coins plate too.
        assertEquals(setOf(3), server.receivedAt(LIST).drop(earlierLists).map { JSONObject(it.body).getInt("mallType") }.toSet())

        tap(coins.binding!!.tvMyOrder)
        val opened = shadowOf(mall).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, opened.component?.className)
        assertEquals(1, opened.getIntExtra("tab", -1))
    }

    // The home tab's user strip and its recommend cover (HomeMallAction 3-5 and 0).
    @Test
    fun homeTabHidesTheLogInForTheUserAndItsRecommendCoverOpensItsLink() {
        server.answer(RECOMMEND, ok("""{"account":{"goods":12,"giftGoods":3},"carousel":[],""" +
            """"recommend":{"cover":"https://img.example/r.jpg","type":2,"linkContent":"https://example.org/fair"},""" +
            """"plateList":[{"plateId":7,"plateName":"Frames"}]}"""))
        server.answer(LIST, ok("""{"timestamp":5,"nextPage":false,"list":[]}"""))
        val mall = Robolectric.buildActivity(MallHomeActivity::class.java).setup().get()
        val root = mall.window.decorView
        val home = mall.supportFragmentManager.findFragmentByTag(HomeMallFragment::class.java.name) as HomeMallFragment
        assertTrue(waitUntil { idle(root); home.binding!!.tblHome.tabCount == 2 })
        // Logged in (the set-up's user): the log-in button does not show.
        assertEquals(View.GONE, home.binding!!.tvLogin.visibility)

        tap(home.binding!!.ivRecommend)
        assertTrue(waitUntil { shadowOf(mall).peekNextStartedActivity() != null })
        val opened = shadowOf(mall).nextStartedActivity
        assertEquals("com.elnonix.manga.main.WebViewActivity", opened.component?.className)
        assertEquals("https://example.org/fair", opened.getStringExtra("url"))
    }

    // With two banners the home tab opens (its banner pages fill their pager), and a touch on
    // the benefits cover, not covered by the goods, opens the benefits.
    @Test
    fun homeTabWithTwoBannersOpensAndATouchOnItsBenefitsCoverOpensTheBenefits() {
        server.answer(RECOMMEND, ok("""{"account":{"goods":12,"giftGoods":3},"carousel":[""" +
            """{"cover":"https://img.example/b1.jpg","type":2,"linkContent":"https://example.org/1"},""" +
            """{"cover":"https://img.example/b2.jpg","type":2,"linkContent":"https://example.org/2"}],""" +
            """"dailyWelfare":{"cover":"https://img.example/w.jpg"},"plateList":[{"plateId":7,"plateName":"Frames"}]}"""))
        server.answer(LIST, ok("""{"timestamp":5,"nextPage":false,"list":[]}"""))
        val mall = Robolectric.buildActivity(MallHomeActivity::class.java).setup().get()
        val root = mall.window.decorView
        val home = mall.supportFragmentManager.findFragmentByTag(HomeMallFragment::class.java.name) as HomeMallFragment
        assertTrue(waitUntil { idle(root); home.binding!!.llIndicator.childCount == 2 && home.binding!!.vpBanner.childCount > 0 })

        UiUtils.lastClickTime = 0
        DetailTestSupport.touch(home.binding!!.ivBenefits)
        assertEquals(BenefitsActivity::class.java.name, shadowOf(mall).nextStartedActivity?.component?.className)
    }

    @Test
    fun twoBannersStartOnTheFirstWithItsDotLit() {
        server.answer(RECOMMEND, ok("""{"account":{"goods":12,"giftGoods":3},"carousel":[""" +
            """{"cover":"https://img.example/b1.jpg","type":2,"linkContent":"https://example.org/1"},""" +
            """{"cover":"https://img.example/b2.jpg","type":2,"linkContent":"https://example.org/2"}],""" +
            """"plateList":[{"plateId":7,"plateName":"Frames"}]}"""))
        server.answer(LIST, ok("""{"timestamp":5,"nextPage":false,"list":[]}"""))
        val mall = Robolectric.buildActivity(MallHomeActivity::class.java).setup().get()
        val root = mall.window.decorView
        val home = mall.supportFragmentManager.findFragmentByTag(HomeMallFragment::class.java.name) as HomeMallFragment
        assertTrue(waitUntil { idle(root); home.binding!!.llIndicator.childCount == 2 })

        // The pager starts mid-range on the first banner, so it can also be swiped back.
        assertEquals(home.bannerAdapter!!.firstPos, home.binding!!.vpBanner.currentItem)
        assertTrue(home.binding!!.vpBanner.currentItem > 0)
        val dots = home.binding!!.llIndicator
        assertEquals(listOf(false, true), (0 until 2).map { dots.getChildAt(it).background is android.graphics.drawable.ColorDrawable })
    }

    @Test
    fun aRefusedRecommendShowsTheError() {
        server.answer(RECOMMEND, """{"code":1003,"msg":"Mall closed","data":null}""")
        val mall = Robolectric.buildActivity(MallHomeActivity::class.java).setup().get()
        val root = mall.window.decorView
        assertTrue(waitUntil { idle(root); texts(root).contains("Mall closed") })
    }

    companion object {
        const val CONTAINER = 0x5eed
        const val RECOMMEND = "api/store/goods/recommend"
        const val LIST = "api/store/goods/list"
        private var testsStarted = 0
    }
}
