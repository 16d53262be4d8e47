package com.elnonix.manga.check_in

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import checkin.Book
import com.elnonix.manga.check_in.BookListCallback
import checkin.CheckInHeaderAdapter
import com.elnonix.manga.check_in.CheckInViewModel
import com.google.android.material.appbar.AppBarLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.view.ScrollLinearLayoutManager
import com.elnonix.manga.libbase.constant.AppConfig
import databinding.BackGuideBinding
import databinding.CheckInBinding
import ui.WindowUtil
import util.BookClickListener
import util.ViewClickAdapter
import util.startActivityWithLog
import views.CheckInGuideBinding

class CheckInAct : BaseActivity<CheckInBinding>(CheckInBinding::inflate) {

    companion object {
        fun start(context: Context, mdl: String, mdlID: String) {
            val intent = Intent(context, CheckInAct::class.java)
            // This entry point always clears isFromPay, so the guide never shows from here.
            intent.putExtra("isFromPay", false)
            startActivityWithLog(context, intent, mdl, mdlID, 2)
        }
    }

    val viewModel by viewModels<CheckInViewModel>()

    var headerAdapter = CheckInHeaderAdapter()
    var bookAdapter = CheckInBookAdapter()

    var guideBinding: CheckInGuideBinding? = null
    var fromPay = false

    @SuppressLint("ObsoleteSdkInt")
    override fun initViews() {
        SideWalkLog.record(EventLog(2, "2.95", pageName, pageSource))

        fromPay = intent.getBooleanExtra("isFromPay", false)

        WindowUtil.setup(this)

        binding.rvCheckIn.adapter = headerAdapter
        binding.rvCheckIn.layoutManager = ScrollLinearLayoutManager(this)

        binding.rvBooks.adapter = bookAdapter
        val layoutManager = GridLayoutManager(this, 2)
        binding.rvBooks.layoutManager = layoutManager
        // Book items take one column, every other item spans the full row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 1 is a book and takes one of the two columns; any other type spans
                // both.
                return if (bookAdapter.getItemViewType(position) == 1) {
                    1
                } else {
                    2
                }
            }
        }
    }

    override fun initExtraViews() = Unit

    override fun initListeners() {
        toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_vip) {
                // The VIP menu item goes through back handling, so the pay guide applies here too.
                handleBackPress()
            }
            false
        }
        bookAdapter.listener = object : BookClickListener {
            override fun onItemClick(item: Any, mdl: String, p: String) {
                val book = item as Book
                val log = EventLog(1, mdl, pageName, pageSource, position = p)
                DetailActivity.start(
                    this@CheckInAct,
                    book.bookId,
                    log.mdl,
                    log.et
                )
                SideWalkLog.record(log)
            }
        }
        bookAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                val builder = APIBuilder("api/new/dailysign/booklist")
                // The next page is requested with the view model's timestamp, and BookListCallback
                // receives the view model for the response.
                builder.add("timestamp", viewModel.timestamp)
                builder.listener = BookListCallback(viewModel)
                builder.execute()
            }
        })
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // Fades the toolbar background in as the header collapses
            val range = appBarLayout.totalScrollRange
            // Guards the division when the bar cannot collapse.
            if (range > 0) {
                // verticalOffset runs from 0 to -range. With range 300 and offset -150, alpha is
                // 255 * 150 / 300 = 127. Multiplying before dividing keeps integer precision.
                toolbar?.background?.mutate()?.alpha = (255 * -verticalOffset / range).coerceIn(0, 255)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_vip, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun handleBackPress() {
        // Users coming from payment see a one-time guide before leaving
        if (fromPay) {
            if (!AppConfig.isCheckInShowFromPay) {
                var dialog: Dialog? = null
                BackGuideBinding.bind(View.inflate(this, R.layout.back_guide, null))
                    .apply {
                        dialog = Dialog(this@CheckInAct, R.style.DialogTheme).apply {
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                            tvExit.setOnClickListener(ViewClickAdapter({
                                // Finishes first, then dismisses only if still showing, ignoring
                                // any error from dismiss().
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
                            // 3.0, 80 * 3 + 0.5 = 240.5 becomes 240, so 1080 px gives 840. The -2
                            // height is WRAP_CONTENT.
                            val width = dm.widthPixels - (resources.displayMetrics.density * 80f + 0.5f).toInt()
                            setContentView(root, LinearLayout.LayoutParams(width, -2))
                        }
                    }

                try {
                    // A null dialog counts as already showing, so show() is skipped; any exception
                    // from show() is swallowed so the flag below is still saved.
                    if (!(dialog?.isShowing ?: true)) {
                        dialog?.show()
                    }
                } catch (e: Exception) {
                }

                // Persisted and mirrored in memory so the guide appears only once; the next back
                // press falls through to finish().
                AppConfig.editor.putBoolean("is_check_in_show_from_pay", true)
                AppConfig.isCheckInShowFromPay = true
                // Returning here keeps the activity open until the user taps tvExit.
                return
            }
        }
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        viewModel.checkInInfo.observe(this) {
            headerAdapter.setData(it)
        }
        viewModel.bookList.observe(this) {
            bookAdapter.setData(it)
        }
        viewModel.loadData()
    }

    override fun refreshView() {
        // Hides the guide before reloading.
        guideBinding?.container?.visibility = View.GONE
        viewModel.loadData()
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }
}
