package com.elnonix.manga.mine

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.beldelio.libra.net.ExperimentRepository
import com.beldelio.libra.net.LibraGlobals
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import stubs.ApiServer
import unnamed.AppSettings
import unnamed.MainView
import unnamed.ServerPrefs

/**
 * The shelf's host in tests, as MainActivity hosts it: a screen with one container that records
 * what the shelf asks of the main screen's edit bar and tab bar.
 */
class ShelfHost : AppCompatActivity(), MainView {

    val calls = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
    }

    override fun updateSelectMode(selectMode: Int, show: Boolean) {
        calls += "selectMode $selectMode $show"
    }

    override fun setConfirmEnabled(isEnabled: Boolean) {
        calls += "confirm $isEnabled"
    }

    override fun updateDeleteState(selectedCount: Int, totalCount: Int, hidEdit: Boolean) {
        calls += "delete $selectedCount/$totalCount $hidEdit"
    }

    override fun selectTab(tab: Int, childTab: Int) {
        calls += "tab $tab $childTab"
    }

    // The rest of the main screen, as its presenter drives it; the shelf asks none of it.
    override val isDestroy: Boolean
        get() = isDestroyed

    override fun getActivity(): BaseActivity<*>? = null

    override fun changeTab(tab: Int) {}

    override fun onTabChanged(currentTab: Int, tab: Int, childTab: Int, extra: String) {}

    override fun isDialogShowing(): Boolean = false

    override fun isServiceBound(): Boolean = false

    override fun bindDownloadService(bind: Boolean) {}

    companion object {
        const val CONTAINER = 0x7f0a0fff

        /** A host on screen with [fragment] added the way MainActivity adds its tabs. */
        fun <F : Fragment> launch(fragment: F, tag: String = fragment.javaClass.name): Pair<ShelfHost, F> {
            val host = Robolectric.buildActivity(ShelfHost::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(CONTAINER, fragment, tag).commitNow()
            return host to fragment
        }
    }
}

/** Every text shown under [view] (visible views only). */
fun visibleTexts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    val texts = ArrayList<String>()
    if (view is TextView && view.text.isNotEmpty()) texts += view.text.toString()
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) texts += visibleTexts(view.getChildAt(i))
    }
    return texts
}

/**
 * A content language no other test uses, so the shelf and the history show only what the test
 * puts there (the app's one database is shared by the tests).
 */
fun ownLanguage(): Int {
    val language = 100 + (System.nanoTime() % 100_000).toInt().let { if (it < 0) -it else it }
    AppSettings.language = language
    return language
}

/** A comic on the shelf of the signed-out user ("0") in [language]. */
fun favorite(mangaId: String, name: String, language: Int, readTime: Long = 0L, top: Boolean = false) =
    FavoriteComics(
        mangaId = mangaId, name = name, userId = "0", language = language,
        readChapterTime = readTime, isTop = top, lastCpNameInfo = "Chapter 9", stateType = 1,
    )

fun putOnShelf(vararg comics: FavoriteComics) = runBlocking {
    AppDatabase.favoriteComicsDao().insertAll(comics.toList())
}

/**
 * A stand-in server of the test's own, set as the app's base URL: its answers (which queue per
 * path) do not reach other tests. [closeOwnServer] goes back to the shared one.
 */
fun ownServer(): ApiServer = ApiServer().also { ServerPrefs.serverIp = it.baseUrl }

fun closeOwnServer(server: ApiServer) {
    ServerPrefs.serverIp = com.elnonix.manga.StandInServer.server.baseUrl
    server.close()
}

private val experiments: ExperimentRepository
    get() = ViewModelProvider(
        LibraGlobals.lock,
        ViewModelProvider.AndroidViewModelFactory.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
    )[ExperimentRepository::class.java]

/** Pins the shelf's A/B group (experiment 100123) for one test: variations ending in 3 or more get the wait-free shelf. */
fun pinShelfGroup(variation: Int) {
    val pinned = object : MutableLiveData<Int>(variation) {
        override fun postValue(value: Int?) {}
    }
    experiments.experimentValues.let { synchronized(it) { it.put(100123, pinned) } }
}

fun unpinShelfGroup() {
    experiments.experimentValues.let { synchronized(it) { it.remove(100123) } }
}
