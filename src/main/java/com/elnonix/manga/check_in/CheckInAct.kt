/*
 * Runs the daily check-in screen: a header list shows the check-in state and a two-column grid
 * lists books loaded page by page. Header taps claim a day through the view model, open the rules
 * dialog or open the ticket-giving screen. LiveData results then fill the adapters, show a reward
 * dialog and reload the page. initCustom sets up adapters and layout managers, setListener
 * installs the callbacks, and initData starts observing and makes the first page request. Back
 * presses from users who arrived with the payment flag show a guide dialog once, and this is
 * recorded in AppConfig.
 */
package com.elnonix.manga.check_in

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import checkin.CheckInHeaderAdapter
import com.google.android.material.appbar.AppBarLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.ScrollLinearLayoutManager
import com.elnonix.manga.libbase.constant.AppConfig
import base.BookClickListener
import databinding.BackGuideBinding
import databinding.CheckInBinding
import ja.ClickListenerWrapper
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.WindowUtils
import views.CheckInGuideBinding

class CheckInAct : BaseActivity<CheckInBinding>(CheckInBinding::inflate) {

    companion object {
        @JvmStatic
        fun start(context: Context, mdl: String, mdlID: String) {
            val intent = Intent(context, CheckInAct::class.java)
            // start always sets false, so the payment guide in back only appears when the
            // launching intent carries true under this key.
            intent.putExtra("isFromPay", false)
            UiUtils.startContextWithDefaults(context, intent, mdl, mdlID, 2)
        }
    }

    /**
     * The viewModels delegate creates the view model lazily on first access and keeps it across
     * configuration changes of this activity.
     */
    val viewModel by viewModels<CheckInViewModel>()

    var headerAdapter = CheckInHeaderAdapter()
    var bookAdapter = CheckInBookAdapter()

    var guideBinding: CheckInGuideBinding? = null
    /**
     * Read from the launching intent in initCustom, with false as the default when the extra is
     * absent; back uses it to decide whether the guide may show.
     */
    var fromPay = false

    override fun supportToolBar(): Boolean = true

    override fun destroy() = Unit

    @SuppressLint("ObsoleteSdkInt")
    override fun initCustom() {
        // Logs an event when the screen is set up, carrying the previous screen's preMdl and
        // preMdlID.
        SideWalkLog.logEvent(EventLog(2, "2.95", preMdl, preMdlID))

        fromPay = intent.getBooleanExtra("isFromPay", false)

        WindowUtils.setStatusBar(this, false)

        binding.rvCheckIn.adapter = headerAdapter
        binding.rvCheckIn.layoutManager = ScrollLinearLayoutManager(this)

        binding.rvBooks.adapter = bookAdapter
        val layoutManager = GridLayoutManager(this, 2)
        binding.rvBooks.layoutManager = layoutManager
        // Book items take one column, every other item spans the full row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (bookAdapter.getItemViewType(position) == 1) {
                    1
                } else {
                    2
                }
            }
        }
    }

    override fun setListener() {
        // The VIP menu item behaves like back, so it passes through the same guide check;
        // returning false leaves the click marked as not handled.
        toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_vip) {
                back()
            }
            false
        }
        headerAdapter.listener = object : CheckInHeaderAdapter.Listener {
            override fun onReceive(state: ModelCheckInState) {
                // The progress indicator shown here is hidden in the receiveLiveData observer,
                // whether the claim succeeds or fails.
                showProgress()
                viewModel.receiveCheckIn(state.id)
            }

            override fun onRules() {
                CheckInstructionsDialog(this@CheckInAct).show()
            }

            override fun onGive() {
                // Opens the ticket-giving screen and passes preMdlID on.
                UiUtils.startActivityWithDefaults(
                    this@CheckInAct, Intent(this@CheckInAct, TicketGiveAct::class.java), "2.95.2", preMdlID, 2
                )
            }
        }
        bookAdapter.listener = object : BookClickListener<ModelCheckInBook> {
            override fun onItemClick(item: ModelCheckInBook, mdl: String, p: String) {
                val book = item
                // The event combines the module and position from the adapter with the previous
                // screen's ids; its mdl and et go to the detail screen, and it is logged after the
                // screen starts.
                val log = EventLog(1, mdl, preMdl, preMdlID, p = p)
                DetailActivity.start(
                    this@CheckInAct,
                    book.bookId,
                    log.mdl,
                    log.et
                )
                SideWalkLog.logEvent(log)
            }
        }
        bookAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // The next page is requested with the view model's timestamp; its results are
                // appended (not a refresh).
                viewModel.loadBookListMore()
            }
        })
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // Fades the toolbar background in as the header collapses
            val range = appBarLayout.totalScrollRange
            // A range of 0 would divide by zero. Example: range 300 and offset -150 give 255 * 150
            // / 300 = 127 in integer math, so the toolbar is about half opaque.
            if (range > 0) {
                // mutate keeps this alpha change from reaching other drawables that share the same
                // state.
                toolbar?.background?.mutate()?.alpha = (255 * -verticalOffset / range).coerceIn(0, 255)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The VIP menu is inflated only when the menu is non-null.
        menu?.let {
            menuInflater.inflate(R.menu.menu_vip, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun back() {
        // Users coming from payment see a one-time guide before leaving
        if (fromPay) {
            // Once the flag is set, later back presses skip straight to finish.
            if (!AppConfig.isCheckInShowFromPay) {
                var dialog: Dialog? = null
                BackGuideBinding.bind(View.inflate(this, R.layout.back_guide, null))
                    .apply {
                        dialog = Dialog(this@CheckInAct, R.style.DialogTheme).apply {
                            // The dialog cannot be cancelled, so tvExit is the only way out of it,
                            // and tvExit also finishes the activity.
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                            tvExit.setOnClickListener(ClickListenerWrapper({ _: View ->
                                finish()
                                try {
                                    if (isShowing) {
                                        dismiss()
                                    }
                                } catch (e: Exception) {
                                }
                            }, tvExit))
                            val dm = DisplayMetrics()
                            (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
                            // Dialog width is the screen width minus 80dp, rounded: at density
                            // 3.0, 80 * 3 + 0.5 = 240.5 becomes 240, so 1080 px gives 840.
                            val width = dm.widthPixels - (resources.displayMetrics.density * 80f + 0.5f).toInt()
                            setContentView(root, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
                        }
                    }

                try {
                    // A null dialog counts as already showing, so show is skipped; exceptions from
                    // showing are ignored.
                    if (!(dialog?.isShowing ?: true)) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                }

                // The guide is marked as shown in the preferences editor and in memory as soon as
                // it opens, before the user taps exit.
                AppConfig.editor.putBoolean("is_check_in_show_from_pay", true)
                AppConfig.isCheckInShowFromPay = true
                return
            }
        }
        // Reached when the user did not come from payment or the guide has already been shown.
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewModel.data.observe(this) {
            // A failed page load leaves the header as it was and shows the error message.
            if (it.isSuccess) headerAdapter.setData(it.data) else ToastUtils.show(it.errorMsg)
        }
        viewModel.bookListLiveData.observe(this) {
            // Every emission of the book list goes to setData, both for the first page and for
            // pages from loadBookListMore.
            bookAdapter.setData(it)
        }
        viewModel.receiveLiveData.observe(this) {
            hideProgress()
            if (it.isSuccess) {
                // The claimed day joins the strip in the dialog; the page is loaded again so its
                // head shows today as received.
                CheckInReceiveDialog(
                    this, false, it.borrowTickets, it.borrowExpireTimestamp, it.list.orEmpty(),
                    it.currentDay, true
                ).show()
                // The page is requested again only after a successful claim; a failed claim shows
                // just the message.
                viewModel.getCheckInPage()
            } else {
                ToastUtils.show(it.msg)
            }
        }
        // Runs after the observers are attached, so the first result reaches them.
        viewModel.getCheckInPage()
    }

    override fun refreshAfterNetworkRestore() {
        // After the network returns, the guide container is hidden and the check-in page is
        // requested again.
        guideBinding?.container?.visibility = View.GONE
        viewModel.getCheckInPage()
    }
}
