package unnamed

import android.view.View
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.mine.subscribe.SubscribeFragment
import com.elnonix.manga.mine.subscribe.SubscribePageState

/**
 * A row's click; [kind] picks the list and fixes the types of [adapter], [holder] and [item].
 * 6: a comic of the subscription list ([SubscribePageState], [ContentHolder], [FavoriteComics]):
 * in edit mode the tap toggles the row's check box; otherwise the comic is marked read (its name
 * greys) and opens in the reader with the row's event [code] and [params].
 * 4: a comic of the reading history ([HistoryAdapter], [HistoryViewHolder], [ComicHistory]): in
 * edit mode the tap toggles the row's check box; otherwise the comic opens where it was left.
 */
class FeaturedCpmClickListener(
    private val adapter: Any,
    private val holder: Any,
    private val item: Any,
    private val code: String,
    private val params: String,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(view: Any?): Any? {
        when (kind) {
            4 -> {
                val list = adapter as HistoryAdapter
                val row = holder as HistoryViewHolder
                if (list.selectable) {
                    row.binding.cbHistory.toggle()
                } else {
                    list.actionListener?.onItemClick(item as ComicHistory, code, params)
                }
            }
            6 -> {
                val list = adapter as SubscribePageState
                val row = holder as ContentHolder
                val comics = item as FavoriteComics
                if (list.editMode) {
                    // The check box's listener does the selecting.
                    row.binding.cbSelect.toggle()
                } else {
                    list.readMap[comics.mangaId] = true
                    row.binding.tvName.setTextColor(
                        row.itemView.context.getColor(ColorIds.text_color_aeae)
                    )
                    (list.fragmentHolder?.fragment as? SubscribeFragment)?.onItemClick(comics, code, params)
                }
            }
        }
        return Unit
    }
}
