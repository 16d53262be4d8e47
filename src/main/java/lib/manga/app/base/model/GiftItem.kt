package lib.manga.app.base.model

/**
 * A gift as the older screens read it from the server's JSON (Gson; the field names are the JSON
 * keys): a Premium gift (type 1 coins, 3 gems, 4 tickets, 5 ticket fragments; giftType 1 regular,
 * above 1 extra; amount, label or taskName, taskId, and the received state that a claim sets), an
 * author-reward gift (cover, price) and a ticket gift of the ticket list (itemId, name, subtitle,
 * sourceName, cover, quantity, isRead, newTime).
 */
data class GiftItem(
    val type: Int = 0,
    val giftType: Int = 0,
    val amount: Float = 0f,
    val label: String? = null,
    val taskId: String? = null,
    val taskName: String? = null,
    var isReceived: Boolean = false,
    var receiveTime: Long = 0L,
    val cover: String? = null,
    val price: Float = 0f,
    val itemId: String? = null,
    val name: String? = null,
    val subtitle: String? = null,
    val sourceName: String = "",
    val quantity: Int = 0,
    val isRead: Boolean = false,
    val newTime: Long = 0L
) {
    /** The gift's amount under the name the main screen's claim reads. */
    val count: Float get() = amount
}
