package ticket

import com.elnonix.manga.libbase.model.APIModel

/**
 * The answer of api/new/borrow/list: the tickets (the one at [unlockPosition] is the event
 * ticket, later ones are not yet open), the numbers of days that can be chosen and the books of
 * the chosen days.
 */
class ModelBorrowList(
    val list: List<TicketItem>? = null,
    val unlockPosition: Int = 2,
    val days: List<String>? = null,
    val books: List<BookItem>? = null
) : APIModel()
