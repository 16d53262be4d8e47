package model

/**
 * One task of the daily task list (read, share, watch, sign …), as the server sends it, plus the
 * state the list changes while the user claims rewards (claimed, available, pending, progress).
 * A task is claimable when it is completed and its reward not yet received.
 */
open class DailyTask(
    var id: Int? = null,
    var taskId: Int = 0,
    var type: Int = 0,
    var name: String? = null,
    var content: String? = null,
    var tips: String? = null,
    var level: Int = 0,
    var rewardType: Int = 0,
    var goodsType: Int = 0,
    var giftGoods: Float = 0f,
    var rate: Double = 0.0,
    var priority: Int = 0,
    var progress: Int = 0,
    var target: Int = 0,
    var cycleType: Int = 0,
    var cycleCount: Int = 0,
    var completeCount: Int = 0,
    var isCompleted: Boolean = false,
    var isReceived: Boolean = false,
    var claimed: Boolean = false,
    var available: Boolean = true,
    var pending: Boolean = false,
    var sortOrder: Int = 0,
    var sortTime: Long = 0L
) {
    val isClaimable: Boolean
        get() = isCompleted && !isReceived && !claimed
}
