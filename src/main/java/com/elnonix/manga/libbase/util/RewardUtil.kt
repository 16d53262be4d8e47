package com.elnonix.manga.libbase.util

/** Names of reward types as the event logs write them. */
object RewardUtil {
    fun getRewardTypeName(rewardType: Int): String = when (rewardType) {
        1 -> "coins"
        3 -> "gems"
        4 -> "Red-tickets"
        5 -> "Fragments"
        else -> "0"
    }
}
