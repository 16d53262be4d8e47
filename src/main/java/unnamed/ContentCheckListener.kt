package unnamed

import android.widget.CompoundButton
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.mine.subscribe.SubscribeFragment
import com.elnonix.manga.mine.subscribe.SubscribePageState

/**
 * The check box of a comic row in edit mode. Built (row, comic, adapter) it belongs to pin mode:
 * the check pins or unpins the comic (a change kept in selectedMap until saved) and the pin sign
 * follows it. Built (adapter, comic, row) it selects the comic for removal (selectedList). Either
 * way the row's background shows the check and the main screen's edit bar gets the new state.
 */
class ContentCheckListener private constructor(
    private val adapter: SubscribePageState,
    private val comics: FavoriteComics,
    private val holder: ContentHolder,
    private val pinMode: Boolean
) : CompoundButton.OnCheckedChangeListener {

    constructor(holder: ContentHolder, comics: FavoriteComics, adapter: SubscribePageState) :
        this(adapter, comics, holder, true)

    constructor(adapter: SubscribePageState, comics: FavoriteComics, holder: ContentHolder) :
        this(adapter, comics, holder, false)

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        val binding = holder.binding
        binding.root.setBackgroundResource(
            if (checked) ColorIds.gray_f6f6 else DrawableResourceIds.item_click_common
        )
        val host = (adapter.fragmentHolder?.fragment as? SubscribeFragment)?.activity as? MainView
        if (pinMode) {
            binding.ivTop.visibility = if (checked) android.view.View.VISIBLE else android.view.View.GONE
            // Only a change from the stored pin is kept; undoing it leaves nothing to save.
            if (checked == comics.isTop) {
                adapter.selectedMap.remove(comics.mangaId)
            } else {
                adapter.selectedMap[comics.mangaId] = checked
            }
            host?.setConfirmEnabled(adapter.selectedMap.isNotEmpty())
        } else {
            if (checked) {
                if (!adapter.selectedList.contains(comics)) adapter.selectedList.add(comics)
            } else {
                adapter.selectedList.remove(comics)
            }
            host?.updateDeleteState(adapter.selectedList.size, adapter.comicsList.size, false)
        }
    }
}
