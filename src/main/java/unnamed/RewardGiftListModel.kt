package unnamed

import com.elnonix.manga.model.rewardgift.ModelRewardGiftList

/**
 * One answer to the gift-list request as the gift sheet gets it: the list model on success, or
 * the failure's code, message and whether the network should be checked.
 */
data class RewardGiftListModel(
    val isSuccess: Boolean = true,
    val code: Int = 1000,
    val list: ModelRewardGiftList? = null,
    val errorMsg: String? = null,
    val shouldCheckNetWork: Boolean = false
)
