/*
 * Dialog that lists reading-goods items in a three-column grid and lets the user exchange one.
 * show() puts the caller's module strings into arguments, and init reads them back, shows a
 * nine-cell skeleton, observes the shared user balance, the item list and the exchange result,
 * then starts the list load. A tap on an item shows progress, then either posts a local failure
 * result to exchangeResult or sends an exchange request whose callback holds the same view model,
 * so ExchangeObserver sees every outcome. onCreateView makes the window centered, dimmed,
 * non-cancelable and 80dp narrower than the screen.
 */
package com.elnonix.manga.wallet.read_goods

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import ma.ApiRequest
import com.elnonix.manga.libbase.BaseDialogFragment
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import ja.ClickListenerWrapper
import com.elnonix.manga.databinding.DialogReadGoodsExchangeGemsBinding
import exchange.ExchangeObserver
import goods.GoodsObserver
import com.elnonix.manga.wallet.read_goods.ReadGoodsExchangeGemsViewModel as ReadGemViewModel
import com.elnonix.manga.wallet.read_goods.ReadGoodsExchangeGemsViewModel.ExchangeGemsCallback as ExchangeRequestCallback
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen as ListLoader
import user.UserObserver
import unnamed.AppContext

class ReadGoodsExchangeGemDialog : BaseDialogFragment<DialogReadGoodsExchangeGemsBinding>(DialogReadGoodsExchangeGemsBinding::inflate) {

    /**
     * Caller's module strings, empty when the argument is missing; click events send them as the
     * previous module fields.
     */
    var mdl = ""
    var mdlId = ""

    val adapter = ReadGoodsExchangeGemAdapter()

    var placeholderManager: ListLoader? = null

    companion object Launcher {
        /**
         * The keys "mdl" and "mdlID" must match the ones init reads back.
         */
        fun show(manager: FragmentManager, mdl: String, mdlID: String) {
            val dialog = ReadGoodsExchangeGemDialog()
            dialog.arguments = Bundle().apply {
                putString("mdl", mdl)
                putString("mdlID", mdlID)
            }
            if (!dialog.isAdded) {
                dialog.show(manager, "read_goods_exchange_gems")
            }
        }
    }

    override fun init() {
        mdl = arguments?.getString("mdl") ?: ""
        mdlId = arguments?.getString("mdlID") ?: ""

        // No user is in an experiment group (the group config is not in the tree).
        SideWalkLog.addPageUniversalParams(81, "p352" to "0")

        getBinding()?.rvContainer?.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@ReadGoodsExchangeGemDialog.adapter
            placeholderManager = SkeletonConfig(this).apply {
                this.adapter = this@ReadGoodsExchangeGemDialog.adapter
                this.layoutRes = R.layout.item_read_goods_exchange_gems_skeleton
                // Three rows of the grid's three columns.
                this.count = 9
            }.let {
                ListLoader(it)
            }
        }
        placeholderManager?.show()

        // The UserViewModel comes from AppContext.store with the application factory, so this
        // balance LiveData is shared beyond this dialog, and it is observed only for the dialog's
        // lifecycle.
        ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java].balance.observe(this, UserObserver(this, 21))

        // The click handler asks ViewModelProvider for the same owner and class, so it gets this
        // same instance, and results it posts reach the observers registered here.
        val viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ReadGemViewModel::class.java]
        viewModel.data.observe(this, GoodsObserver(this, viewModel, 4))
        viewModel.exchangeResult.observe(this, ExchangeObserver(this, 29))
        // api/new/wallet/myReadingGoods/list, tagged with the view model.
        viewModel.loadData()
    }

    override fun setListener() {
        getBinding()?.ivClose?.let { ivClose ->
            ivClose.setOnClickListener(
                ClickListenerWrapper({
                    dismissAllowingStateLoss()
                }, ivClose)
            )
        }
        adapter.setOnItemClickListener(object : ItemClickListener<ReadGemViewModel.ReadGoodsItem> {
            override fun onItemClick(item: ReadGemViewModel.ReadGoodsItem, mdl: String, p: String) {
                this@ReadGoodsExchangeGemDialog.showProgress()
                val viewModel = ViewModelProvider(this@ReadGoodsExchangeGemDialog, ViewModelProvider.NewInstanceFactory())[ReadGemViewModel::class.java]
                // The checks run in order and the first match posts its result. postValue hands it
                // to the observer on the main thread later, not right away.
                if (item.isEmpty) {
                    viewModel.exchangeResult.postValue(BaseViewModel.Result(4000, null, "", false))
                } else {
                    val owner = ViewModelProvider(
                        AppContext.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                    )[UserViewModel::class.java]
                    // A null balance counts as 0. Example: balance 30 and myReadingGoods 50 gives
                    // 30 < 50, so 1201 is posted and no request is sent. Likewise exchangeCount 3
                    // with total 3 posts 1117.
                    if ((owner.balance.value ?: 0) < item.myReadingGoods) {
                        viewModel.exchangeResult.postValue(BaseViewModel.Result(1201, null, "", false))
                    } else if (item.exchangeCount >= item.total) {
                        viewModel.exchangeResult.postValue(BaseViewModel.Result(1117, null, "", false))
                    } else {
                        // The exchange request is sent only when all local checks pass, and the
                        // callback gets the item and view model to report the result.
                        ApiRequest("api/new/wallet/myReadingGoods/exchange/goods").apply {
                            addParam("id", item.id)
                            callback = ExchangeRequestCallback(false, item, viewModel)
                        }.execute()
                    }
                }
                // The event is logged on every tap, whichever branch ran. It uses the
                // adapter-supplied mdl and p together with this dialog's own mdl and mdlId.
                SideWalkLog.logEvent(
                    EventLog(
                        1, mdl, this@ReadGoodsExchangeGemDialog.mdl, mdlId, p = p
                    )
                )
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Worked width: a 1080px screen at density 3 gives 80*3+0.5 = 240.5, truncated to 240, so
        // the width is 840px. The attributes are assigned back to the window so the changes take
        // effect.
        dialog?.window?.attributes?.apply {
            val wm = inflater.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            val defaultDisplay = wm.defaultDisplay
            defaultDisplay.getMetrics(metrics)
            width = metrics.widthPixels - (80 * inflater.context.resources.displayMetrics.density + 0.5f).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            dialog?.window?.attributes = this
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog?.window?.setDimAmount(0.6F)
        }
        // Back presses and outside taps do not dismiss the dialog, so it is closed through ivClose
        // with dismissAllowingStateLoss.
        dialog?.setCancelable(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun afterInit() {
    }

    override fun destroy() {
    }
}
