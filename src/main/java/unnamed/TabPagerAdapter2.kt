package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteFragment
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteListFragment

/**
 * The pages of a tabbed screen, chosen by the screen that hosts them: the short-drama favourites
 * page holds two lists, favourites (position 0) and history (position 1), each a
 * ShortDramaFavoriteListFragment told its position.
 */
class TabPagerAdapter2(private val host: Fragment) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int = when (host) {
        is ShortDramaFavoriteFragment -> 2
        else -> 0
    }

    override fun createFragment(position: Int): Fragment = when (host) {
        is ShortDramaFavoriteFragment -> ShortDramaFavoriteListFragment().apply {
            arguments = Bundle().apply { putInt("position", position) }
        }
        else -> throw IllegalStateException("No pages for ${host.javaClass.name}")
    }
}
