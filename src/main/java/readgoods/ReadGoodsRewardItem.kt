package readgoods

/**
 * One item a check-in grants: its [type] (1 boosted, 2 gems, 3 fee waiver, 4 success, 6 recharge
 * coupon, else coins), [kind] (14 a resource gift), [name], [count] or [amount] and [cover].
 */
class ReadGoodsRewardItem {
    var type = 0
    var kind = 0
    var name: String? = ""
    var count = 0
    var amount = 0
    var cover: String? = ""
}
