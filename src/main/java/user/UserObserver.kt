package user

import androidx.lifecycle.Observer
import com.elnonix.manga.wallet.read_goods.ReadGoodsExchangeGemDialog

/**
 * The exchange dialog's observer of the account's reading goods (kind 21): the balance shows and
 * every row's button is measured against it.
 */
class UserObserver(private val dialog: ReadGoodsExchangeGemDialog, private val kind: Int) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        if (kind != 21) return
        val balance = value ?: 0
        dialog.getBinding()?.tvCount?.text = balance.toString()
        dialog.adapter.updateReadGoods(balance, dialog.mdl, dialog.mdlId)
    }
}
