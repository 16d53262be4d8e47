package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalvano.api.mall.home.MallItemFragment
import com.dalvano.api.mall.home.ModelPlate

/**
 * The plates of one mall tab ([mallType] 1 home, 2 gems, 3 coins), one goods list
 * ([MallItemFragment]) a plate. A plate's id is its page id, so a reload with the same plates
 * keeps the pages.
 */
open class MallPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val mallType: Int = 2
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    val plates = mutableListOf<ModelPlate>()

    fun update(list: List<ModelPlate>) {
        plates.clear()
        plates.addAll(list)
        notifyDataSetChanged()
    }

    /** The tab title: the plate's name, null past the end. */
    fun getTitle(position: Int): String? = plates.getOrNull(position)?.plateName

    fun getPageTitle(position: Int): String? = getTitle(position)

    override fun getItemCount(): Int = plates.size

    override fun getItemId(position: Int): Long = plates[position].plateId.toLong()

    override fun containsItem(itemId: Long): Boolean = plates.any { it.plateId.toLong() == itemId }

    override fun createFragment(position: Int): Fragment {
        val plate = plates[position]
        return MallItemFragment().apply {
            arguments = Bundle().apply {
                putInt("mall_type", this@MallPagerAdapter.mallType)
                putInt("plate_id", plate.plateId)
                putString("plate_name", plate.plateName)
            }
        }
    }
}
