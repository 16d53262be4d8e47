package shared.manga.core.base.event

/**
 * What the rewarded-video host (RewardAdTempActivity) reports to the screen named fromClass:
 * status 0 back, 2 ready without playing, 3 cancelled, 4 watched (reward), 5 not ready or ads off.
 */
class RewardStatusEvent(val status: Int, val fromClass: String)
