package com.elnonix.manga.model.good

/**
 * One exchange of the user's record: the prize (its id, name, cover, points), when it was made
 * ([createTime], ms) and whether it was sent by parcel ([ems] 1), whose tracking the row opens.
 */
class TransactionRecord(
    val id: String? = null,
    val productId: String? = null,
    val name: String? = null,
    val cover: String? = null,
    val points: Float = 0f,
    val createTime: Long = 0L,
    var ems: Int = 0
) {
    fun isEms() = ems == 1

    fun getTime() = createTime
}
