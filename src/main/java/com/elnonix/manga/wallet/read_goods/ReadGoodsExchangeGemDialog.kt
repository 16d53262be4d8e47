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
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import common.BaseBindingDialog
import ja.ClickListenerWrapper
import common.GiftClickHandler
import com.elnonix.manga.databinding.DialogReadGoodsExchangeGemsBinding
import exchange.ExchangeObserver
import goods.GoodsObserver
import model.CheckInDataViewModel
import readgoods.ExchangeRequestCallback
import readgoods.GemListCallback
import readgoods.ReadGemViewModel
import skeleton.ListLoader
import user.UserObserver
import unnamed.AppContext

/**
 * Lists exchange items in a three-column grid. A click is checked locally before any exchange
 * request is sent.
 */
class ReadGoodsExchangeGemDialog : BaseBindingDialog<DialogReadGoodsExchangeGemsBinding>(DialogReadGoodsExchangeGemsBinding::inflate) {

    private var mdl = ""
    private var mdlId = ""

    private val adapter = ExchangeGemAdapter()

    private var placeholderManager: ListLoader? = null

    companion object Launcher {
        fun show(manager: FragmentManager, mdl: String, mdlID: String) {
            val dialog = ReadGoodsExchangeGemDialog()
            // Arguments go in the Bundle so they survive when the fragment is recreated.
            dialog.arguments = Bundle().apply {
                putString("mdl", mdl)
                putString("mdlID", mdlID)
            }
            if (!dialog.isAdded) {
                dialog.show(manager, "read_goods_exchange_gems")
            }
        }
    }

    override fun initData() {
        // Missing arguments become empty strings, so event logging never receives null.
        mdl = arguments?.getString("mdl") ?: ""
        mdlId = arguments?.getString("mdlID") ?: ""

        SideWalkLog.logParam(81, "p352", BaseApp.get().trackingValue().toString())

        binding?.rvContainer?.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@ReadGoodsExchangeGemDialog.adapter
            placeholderManager = ListLoader.Builder(this).apply {
                this.adapter = this@ReadGoodsExchangeGemDialog.adapter
                this.key = 2131558925
                // Matches the grid's span count so the skeleton fills the same columns.
                this.row = 3
            }.let {
                ListLoader(it)
            }
        }
        placeholderManager?.show()

        // Comes from the app-wide store, so the balance is shared with other screens. The
        // observation still ends with this dialog.
        ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java].balance.observe(this, UserObserver(this, 21))

        // Scoped to this dialog. The click handler asks the same provider and gets this same
        // instance.
        val viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ReadGemViewModel::class.java]
        viewModel.data.observe(this, GoodsObserver(this, viewModel, 4))
        viewModel.result.observe(this, ExchangeObserver(this, 29))
        APIBuilder("api/new/wallet/myReadingGoods/list").apply {
            setTag(viewModel.toString())
            listener = GemListCallback(viewModel)
        }.execute()
    }

    override fun setListener() {
        binding?.ivClose?.let { ivClose ->
            ivClose.setOnClickListener(
                ClickListenerWrapper({
                    // Allows state loss, so closing after state is saved does not throw.
                    dismissAllowingStateLoss()
                }, ivClose)
            )
        }
        adapter.onItemClickListener = object : GiftClickHandler<ReadGemViewModel.GemItem> {
            override fun onItemClick(item: ReadGemViewModel.GemItem, mdl: String, p: String) {
                this@ReadGoodsExchangeGemDialog.showProgress()
                // Same instance as in initData, so local results and server results both reach one
                // ExchangeObserver.
                val viewModel = ViewModelProvider(this@ReadGoodsExchangeGemDialog, ViewModelProvider.NewInstanceFactory())[ReadGemViewModel::class.java]
                // Checks run in order: unavailable, then balance below price, then exchanged count
                // at limit. A request is sent only if all three pass.
                if (item.isUnavailable) {
                    viewModel.result.j(CheckInDataViewModel.CheckInResult(4000))
                } else {
                    val owner = ViewModelProvider(
                        AppContext.appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                    )[UserViewModel::class.java]
                    // A null balance counts as 0. Any positive price then fails this check.
                    if ((owner.balance.value ?: 0) < item.price) {
                        viewModel.result.j(CheckInDataViewModel.CheckInResult(1201))
                    } else if (item.exchangedCount >= item.limit) {
                        viewModel.result.j(CheckInDataViewModel.CheckInResult(1117))
                    } else {
                        APIBuilder("api/new/wallet/myReadingGoods/exchange/goods").apply {
                            // The id parameter is added only when it is non-null.
                            item.id?.let { params["id"] = it }
                            listener = ExchangeRequestCallback(false, item, viewModel)
                        }.execute()
                    }
                }
                // Logged on every click, whether or not a request was sent.
                SideWalkLog.logEvent(
                    EventLog(
                        1, mdl, this@ReadGoodsExchangeGemDialog.mdl, mdlId, et = p
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.attributes?.apply {
            val wm = inflater.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            val defaultDisplay = wm.defaultDisplay
            defaultDisplay.getMetrics(metrics)
            // Screen width minus 80dp, rounded. At density 3, 80dp is 240.5, which becomes 240px,
            // so a 1080px screen gives 840px.
            width = metrics.widthPixels - (80 * inflater.context.resources.displayMetrics.density + 0.5f).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            // The attributes are assigned back so the window applies the changes.
            dialog?.window?.attributes = this
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog?.window?.setDimAmount(0.6F)
        }
        // Back and outside taps do not close it. Only the close button does.
        dialog?.setCancelable(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun afterInit() {
    }
}
