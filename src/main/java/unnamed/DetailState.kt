package unnamed

import com.elnonix.manga.model.detail.ModelBorrowTicketInfo
import com.elnonix.manga.model.detail.ModelExchangeCode
import com.elnonix.manga.model.detail.ModelWaitFree

/**
 * What the detail screen shows about free reading of a book: its wait-for-free state, the
 * reading-ticket bar and the free-read exchange code, each null when the answer has none.
 */
class DetailState(
    @JvmField val waitFree: ModelWaitFree?,
    @JvmField val borrowTicket: ModelBorrowTicketInfo?,
    @JvmField val exchangeCode: ModelExchangeCode?
)
