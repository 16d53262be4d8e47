package model

/** One day of the reading-goods check-in week: its reward [type] (2 gems) and [count], whether it is received and carries a gift. */
class CheckInReward {
    var type = 0
    var count = 0
    var isReceived = false
    var hasGift = false
}
