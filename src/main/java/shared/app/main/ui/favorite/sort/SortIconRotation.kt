package shared.app.main.ui.favorite.sort

import com.elnonix.manga.databinding.ItemSubscribeWaitFreeSortBinding

/** Turns the sort header's menu icon half a turn each time the sort changes. */
class SortIconRotation(private val binding: ItemSubscribeWaitFreeSortBinding) : Runnable {
    override fun run() {
        binding.ivMenuSort.animate().rotationBy(180f).setDuration(300L).start()
    }
}
