package unnamed

import com.elnonix.manga.mine.history.HistoryFragment

/**
 * Observes a history list for its screen; [kind] tells the screens apart. 8: the shelf's reading
 * history ([HistoryFragment]) shows the list it gets, newest first as the database gives it.
 */
class HistoryObserverHandler(private val fragment: Any, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val historyFragment = fragment as HistoryFragment
        val list = (value as? List<*>)?.filterIsInstance<ComicHistory>() ?: emptyList()
        val adapter = historyFragment.adapter
        adapter.items.clear()
        adapter.items.addAll(list)
        // Entries that left the list leave the selection too.
        adapter.selectedItems.retainAll(list.map { it.comicId }.toSet())
        adapter.notifyDataSetChanged()
        return Unit
    }
}
