package com.elnonix.manga.model.good

/**
 * One prize as its detail page shows it: covers, name, price in points and in money, stock and the
 * number already exchanged, the time left (ms), the stock message, its traits and the delivery
 * address that the server keeps for the user.
 */
class GoodDetail(
    val name: String? = null,
    val points: Float = 0f,
    val price: Float = 0f,
    var stock: Int = 0,
    var exchanged: Int = 0,
    val timeLeft: Long = 0L,
    val tip: String? = null,
    val description: String? = null,
    val pictures: List<String>? = null,
    val traits: List<Trait>? = null,
    val exchangeAddress: Address? = null
) {
    /** One line of the prize's traits: a name and its value. */
    class Trait(val name: String? = null, val value: String? = null)

    class Address(
        val name: String? = null,
        val phone: String? = null,
        val address: String? = null,
        val city: String? = null,
        val district: String? = null,
        val zipCode: String? = null
    )
}
