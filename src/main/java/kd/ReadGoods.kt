package kd

/**
 * One row of the reading-goods records (api/new/wallet/myReadingGoods/details): the reading goods
 * received or spent ([readGoods]; 0 when the row is a gem reward, then [gems] holds the gems), when
 * ([time], ms), until when they last ([expireTime], ms; 0 for no expiry) and what for.
 */
class ReadGoods(
    var readGoods: Int = 0,
    var gems: Float = 0f,
    var time: Long = 0L,
    var expireTime: Long = 0L,
    var description: String? = "",
)
