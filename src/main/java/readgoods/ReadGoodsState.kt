package readgoods

/** The check-in state (api/new/dailysign/state): the current day, the streak, the next day and the balance. */
class ReadGoodsState {
    var current = 0
    var isContinuous = false
    var nextCurrent = 0
    var readGoods = 0
}
