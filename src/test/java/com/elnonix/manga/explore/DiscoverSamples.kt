package com.elnonix.manga.explore

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer

/**
 * The Discover feed as the tests' stand-in server answers it: a plate order of eight plates
 * (two pages), a banner, a "Hot picks" grid, the rankings, the new-user tag books, the recent
 * reads and a guess-you-like plate, with the rankings, tag books and guess-you-like lists.
 */
object DiscoverSamples {

    const val INIT = """{"code":1000,"msg":"ok","data":{"plateSortList":[101,102,13,16,10,12,103,201],""" +
        """"pageTabs":[{"pageId":7,"tabName":"Romance"}],"premiumPage":{"isShow":false,"id":0},""" +
        """"enableSwitchGender":true,"original":{"originalPageId":77}}}"""

    private const val TITLE_ELEMENT = """"displayElements":[{"field":"mainTitle","number":1,"dataType":1}]"""

    const val PLATES = """{"code":1000,"msg":"ok","data":[""" +
        """{"plateId":101,"discoveryPageTemplate":1,"sourceType":3,"spacing":36,""" +
        """"pictureSize":{"length":375,"width":750},$TITLE_ELEMENT,"list":[""" +
        """{"picture":"","type":1,"linkVal":"b101","mainTitle":"Spring Banner"},""" +
        """{"picture":"","type":1,"linkVal":"b102","mainTitle":"Summer Banner"}]},""" +
        """{"plateId":102,"discoveryPageTemplate":4,"sourceType":4,"plateTitle":["Hot picks"],"plateTitleEnable":true,""" +
        """"ranksNumber":{"rows":1,"cols":3},"pictureSize":{"length":400,"width":300},$TITLE_ELEMENT,"list":[""" +
        """{"picture":"","type":1,"linkVal":"m1","mainTitle":"Moon Blade"},""" +
        """{"picture":"","type":1,"linkVal":"m2","mainTitle":"Star Road"},""" +
        """{"picture":"","type":1,"linkVal":"m3","mainTitle":"River Song"}]},""" +
        """{"plateId":13,"discoveryPageTemplate":5,"sourceType":13,"plateTitle":["Rankings"],"plateTitleEnable":true,"list":[]},""" +
        """{"plateId":16,"discoveryPageTemplate":2,"sourceType":16,"plateTitle":["Picked for you"],"plateTitleEnable":true,"list":[]},""" +
        """{"plateId":10,"discoveryPageTemplate":4,"sourceType":10,"plateTitle":["Continue reading"],"plateTitleEnable":true,"list":[]},""" +
        """{"plateId":12,"discoveryPageTemplate":4,"serverDataType":3,"sourceType":12,"plateTitle":["Because you read"],""" +
        """"plateTitleEnable":true,"ranksNumber":{"rows":1,"cols":3},$TITLE_ELEMENT,"list":[]}""" +
        """]}"""

    const val RANKINGS = """{"code":1000,"msg":"ok","data":{"list":[""" +
        """{"name":"Popular","type":1,"list":[{"bookId":"r1","cover":"","name":"Rank One"},{"bookId":"r2","cover":"","name":"Rank Two"}]}]}}"""

    const val TAG_BOOKS = """{"code":1000,"msg":"ok","data":{"tags":[3],"list":[{"cover":"","name":"Tag Book","mangaId":"t1"}]}}"""

    const val GUESS_LIKE = """{"code":1000,"msg":"ok","data":{"list":[""" +
        """{"picture":"","type":1,"linkVal":"g1","mainTitle":"Guess Book"}],"nextPage":false,"timestamp":0}}"""

    private var installed = false

    /** Answers the feed's endpoints once per test process (the stand-in server is shared). */
    @Synchronized
    fun install() {
        if (installed) return
        installed = true
        StandInServer.server
            .answer("api/new/find/discover/init", INIT)
            .answer("api/new/find/discover/plate", PLATES)
            .answer("api/new/find/discover/ranking/list", RANKINGS)
            .answer("api/new/newuser/tags/booklist", TAG_BOOKS)
            .answer("api/new/find/discover/more", GUESS_LIKE)
    }

    /** Every text shown in the view tree, rows of nested lists included. */
    fun texts(view: View?): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        view?.let { walk(it) }
        return out
    }

    /** Lays the tree out again at phone size, so lists bind the rows they now hold. */
    fun layout(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 6000)
    }
}

/**
 * Hosts the Discover tab the way the tab host adds it: into the main container, tagged with its
 * class name.
 */
class DiscoverHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(CONTAINER, DiscoverFragment(), DiscoverFragment::class.java.name)
                .commitNow()
        }
    }

    val discover: DiscoverFragment
        get() = supportFragmentManager.findFragmentByTag(DiscoverFragment::class.java.name) as DiscoverFragment

    companion object {
        val CONTAINER = View.generateViewId()
    }
}

/** The rows a list holds, for tests that look at the adapter rather than the screen. */
fun RecyclerView.rowCount(): Int = adapter?.itemCount ?: 0
