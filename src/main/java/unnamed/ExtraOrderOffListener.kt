package unnamed

import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.payment.ExtraOrderOffDialog
import com.elnonix.manga.payment.recharge.recharge2.RechargeActivity2

/**
 * The A/B store's answer to the extra-order offer (RechargeActivity2ClickRecharge): continue buys
 * the pack with the Premium offer after it (source 1), the rules link buys it plainly.
 */
class ExtraOrderOffListener(private val activity: RechargeActivity2, private val item: ModelProduct) :
    ExtraOrderOffDialog.ExtraOrderOffCallback {
    override fun onContinue() = activity.recharge(item, 1)

    override fun onClose() = activity.recharge(item, 0)
}
