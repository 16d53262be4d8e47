package com.elnonix.manga.model.good

/**
 * The answer to an exchange: its code (1000 done, 1201 not enough points, 1106 sold out), the
 * session it renews and the message the page shows.
 */
class GoodResult(
    var code: Int = 0,
    val token: String? = null,
    val userId: String? = null,
    val reward: Reward? = null
) {
    class Reward(val title: String? = null, val message: String? = null)
}
