/*
 * Hosts the short-drama tab, which switches between a list page and a favourites page kept as
 * child fragments in fl_container. init starts the player setup in a coroutine, pads the root for
 * the status bar, wires the two tab labels to selectTab and loads favourites through the
 * activity-scoped view model. It then either adopts child fragments restored by tag or shows the
 * list page. selectTab adds a page only under its class-name tag and otherwise hides and shows
 * pages, recording the visible one in currentFragment for onVisibleLoad and the edit bar.
 */
package com.elnonix.manga.short_drama

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentShortDramaBinding
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.short_drama.anime.ShortDramaListFragment
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteFragment
import com.elnonix.manga.short_drama.player.TuiShortVideoInstance
import kotlin.coroutines.EmptyCoroutineContext

class ShortDramaFragment : BaseFragment<FragmentShortDramaBinding>(FragmentShortDramaBinding::inflate) {

    /**
     * Scoped to the activity, so the same instance survives this fragment's recreation within that
     * activity.
     */
    val viewModel: ShortDramaViewModel by activityViewModels()

    private var selectedTab = 0
    // The tab host's edit bar reads the page shown here.
    @JvmField
    var currentFragment: Fragment? = null

    override fun destroy() {
    }

    override fun init() {
        launch(EmptyCoroutineContext) {
            TuiShortVideoInstance.initTUIShortVideo()
        }
        binding?.also { vb ->
            ViewCompat.setOnApplyWindowInsetsListener(vb.root) { v, insets ->
                val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                // Only the top status-bar inset is applied; the insets are returned unconsumed so
                // children still receive them.
                v.updatePadding(top = statusBarsInsets.top)
                insets
            }

            vb.tvAnime.setOnClickListener { selectTab(0) }

            vb.tvFavorite.setOnClickListener { selectTab(1) }
        }

        // Favourites are loaded here whichever tab ends up shown.
        viewModel.fetchFavorites()

        val fm = childFragmentManager
        val animeTag = ShortDramaListFragment::class.java.name
        val favTag = ShortDramaFavoriteFragment::class.java.name
        val existingAnime = fm.findFragmentByTag(animeTag)
        val existingFav = fm.findFragmentByTag(favTag)

        // After recreation the child fragments are restored by tag; reusing them avoids adding a
        // second copy. selectedTab is a plain field, so it is taken from the restored tab that is shown.
        if (existingAnime != null || existingFav != null) {
            selectedTab = if (existingFav != null && !existingFav.isHidden) 1 else 0
            currentFragment = if (selectedTab == 0) existingAnime else existingFav
            binding?.also { vb ->
                vb.tvAnime.isSelected = selectedTab == 0
                vb.tvFavorite.isSelected = selectedTab == 1
            }
        } else {
            selectTab(0)
        }
    }

    /**
     * Forwards the visibility event to the current page; a page that is not a BaseFragment is
     * skipped.
     */
    override fun onVisibleLoad() {
        (currentFragment as? BaseFragment<*>)?.safeAfterInit()
    }

    fun refreshAnimeList() {
        val fm = childFragmentManager
        val tag = ShortDramaListFragment::class.java.name
        val existing = fm.findFragmentByTag(tag)
        if (existing is ShortDramaListFragment) {
            // A page that is resumed, initialised and shown reloads at once; otherwise the reset
            // is left as a flag for the page to act on later, and nothing happens if the list page
            // was never added.
            if (existing.isResumed && existing.isInitDone && !existing.isHidden) {
                existing.onVisibleLoad()
                existing.viewModel.fetchHome()
            } else {
                existing.pendingScrollReset = true
            }
        }
    }

    fun selectTab(index: Int) {
        selectedTab = index
        binding?.also { vb ->
            vb.tvAnime.isSelected = index == 0
            vb.tvFavorite.isSelected = index == 1
        }

        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        val tag = when (index) {
            0 -> ShortDramaListFragment::class.java.name
            else -> ShortDramaFavoriteFragment::class.java.name
        }

        // Tags are the class names, the same keys init searches after recreation, so each page is
        // added to the container at most once and later switches reuse it.
        val newFragment = fm.findFragmentByTag(tag) ?: when (index) {
            0 -> ShortDramaListFragment()
            else -> ShortDramaFavoriteFragment()
        }.also { ft.add(R.id.fl_container, it, tag) }

        // Every other visible child is hidden in the same transaction, so only the chosen page
        // remains shown.
        fm.fragments.forEach { f ->
            if (f != newFragment && !f.isHidden) {
                ft.hide(f)
            }
        }

        ft.show(newFragment)
        currentFragment = newFragment
        // The commit is allowed even after state was saved, so a switch made then can be lost on
        // recreation.
        ft.commitAllowingStateLoss()
    }
}
