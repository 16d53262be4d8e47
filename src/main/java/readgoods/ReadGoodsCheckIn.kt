package readgoods

import com.elnonix.manga.libbase.model.APIModel
import model.CheckInReward

/**
 * The reading-goods check-in page (api/new/dailysign/list): the seven days' rewards ([rewardList])
 * and daily awards ([awardList]) of [week]'s cycle, whether today is checked in, the streak ([day]
 * of seven, [isContinuous], [continuousGoods] for a full week), the balance ([goodsCount],
 * [readGoods]), gems granted with the check-in, the gems the balance converts to ([rewardSum]),
 * and the items just received ([receiveThreePlusGems]) or still to show ([rewardThreePlusGems])
 * when [alertPop] asks for the result dialogs.
 */
class ReadGoodsCheckIn : APIModel() {
    var current = 0
    var isContinuous = false
    var gems = 0f
    var readGoods = 0
    var goodsCount = 0
    var week = 0
    var day = 0
    var continuousGoods = 0
    var rewardSum = 0
    var isDailyCheckIn = false
    var alertPop = false
    var isSecondPop = false
    var rewardList: List<CheckInReward>? = null
    var awardList: List<CheckInReward>? = null
    var receiveThreePlusGems: List<ReadGoodsRewardItem>? = null
    var rewardThreePlusGems: List<ReadGoodsRewardItem>? = null

    fun hasGems(): Boolean = gems > 0f
}
