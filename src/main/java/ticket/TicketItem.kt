package ticket

import unnamed.BaseModel

/** (Read with Gson.) One ticket of the ticket-giving strip: whether the user has received it already. */
data class TicketItem(
    val isReceived: Boolean = false
) : BaseModel()
