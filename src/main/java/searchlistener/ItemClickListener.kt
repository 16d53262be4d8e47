package searchlistener

import com.elnonix.manga.search.SearchViewModel

/**
 * Taps on the rows of the search home (and of the ranking strip in the results): [mdl] is the
 * tap's event code and [p] the event's parameters, which the screen logs and passes on to the
 * screen it opens.
 */
interface ItemClickListener {
    /** A "you may like" card. */
    fun onMaybeItemClick(item: SearchViewModel.ModelSearchHomeBookItem, mdl: String, p: String) {}

    /** A hot search: a tag (type 1) or a book. */
    fun onHotItemClick(item: SearchViewModel.ModelSearchHomeHot, mdl: String, p: String) {}

    /** A book of a ranking list. */
    fun onRankItemClick(item: SearchViewModel.ModelSearchHomeBookItem, mdl: String, p: String) {}

    /** A hot category. */
    fun onCategoryItemClick(item: SearchViewModel.ModelSearchHomeCategory, mdl: String, p: String) {}

    /** A book of a special list. */
    fun onSpecialItemClick(item: SearchViewModel.ModelSearchHomeBookItem, mdl: String, p: String) {}
}
