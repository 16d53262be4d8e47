package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalvano.api.mall.order.OrderActivity
import com.dalvano.api.mall.order.OrderFragment
import com.elnonix.manga.explore.original.CategoryFragment
import com.elnonix.manga.explore.original.CreatorsFragment
import com.elnonix.manga.explore.original.OriginalAct
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteFragment
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteListFragment

/**
 * The pages of a tabbed screen, chosen by the screen that hosts them: the short-drama favourites
 * page holds two lists, favourites (position 0) and history (position 1), each a
 * ShortDramaFavoriteListFragment told its position; the mall's orders (an activity) hold four
 * OrderFragments (all, coins, top-up, points), each told its pager position; the originals page
 * (an activity) holds the original works (CreatorsFragment) and their categories (CategoryFragment).
 */
class TabPagerAdapter2 private constructor(
    private val host: Any,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    constructor(host: Fragment) : this(host, host.childFragmentManager, host.lifecycle)

    constructor(host: FragmentActivity) : this(host, host.supportFragmentManager, host.lifecycle)

    override fun getItemCount(): Int = when (host) {
        is ShortDramaFavoriteFragment -> 2
        is OrderActivity -> 4
        is OriginalAct -> 2
        else -> 0
    }

    override fun createFragment(position: Int): Fragment = when (host) {
        is ShortDramaFavoriteFragment -> ShortDramaFavoriteListFragment().apply {
            arguments = Bundle().apply { putInt("position", position) }
        }
        is OrderActivity -> OrderFragment().apply {
            arguments = Bundle().apply { putInt("channel_position", position) }
        }
        is OriginalAct -> if (position == 0) CreatorsFragment() else CategoryFragment()
        else -> throw IllegalStateException("No pages for ${host.javaClass.name}")
    }
}
