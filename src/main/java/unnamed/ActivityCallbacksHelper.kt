package unnamed

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.wallet.WalletRoutes

/**
 * A dialog's answers on [activity]; [kind] picks the job. 20: the mall's "Not enough gems",
 * whose Purchase opens the top-up store (a guest logs in first, as buying gems needs a signed-in
 * user), and cancel only closes the dialog.
 */
class ActivityCallbacksHelper(private val activity: BaseActivity<*>, private val kind: Int) :
    CustomDialog.DialogListener {

    override fun onConfirm() {
        when (kind) {
            20 -> {
                val user = ViewModelProvider(
                    AppContext.viewModelStoreOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java]
                val target = if (user.isLogin()) WalletRoutes.RECHARGE else PaymentRoutes.LOGIN
                ActivityNavigator.startActivity(activity, Intent().setClassName(activity, target))
            }
        }
    }

    override fun cancel() {}
}
