/*
 * Shows the books that a free exchange code unlocks, as a bottom dialog over the reader.
 * showIfNeed decides whether to show it and passes the book id and closeActivity as arguments.
 * init reads those arguments and the activity-scoped ExchangeBookFreeVM, which
 * ExchangeBookFreeDetailLauncher also reads, and fills the expiry text, layout, adapter, title and
 * close button. setListener sends the view-all and close text to ExchangeBookFreeClickHandler. The
 * close icon and book taps log a SideWalkLog event themselves before they dismiss the dialog or
 * open a book.
 */
package com.elnonix.manga.comics_reader

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseDialogFragment
import kotlin.math.ceil
import kotlin.math.roundToInt
import androidx.fragment.app.FragmentManager
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.increase.free_code.ModelCode
import com.elnonix.manga.increase.free_code.ModelCodeDetail
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.ExchangeBookFree
import unnamed.AppContext
import unnamed.FragmentExchangeBookFreeInReaderBinding
import unnamed.FreeBookAdapter
import unnamed.ResourceIds2
import unnamed.ServerPrefs
import unnamed.StringResourceIds
import unnamed.UiUtils
import unnamed.ViewUtils

class ExchangeBookFreeInReaderFragment :
    BaseDialogFragment<FragmentExchangeBookFreeInReaderBinding>(FragmentExchangeBookFreeInReaderBinding::inflate) {
    /**
     * Set from the "close_activity" argument in init and true when that argument is absent; it is
     * internal, so other code in the module can read it.
     */
    internal var closeActivity = true

    private val binding get() = getBinding()

    /**
     * One adapter lives as long as the fragment: init refills it and setListener gives it its
     * click listener.
     */
    private val adapter = FreeBookAdapter()

    override fun destroy() {

    }

    override fun init() {
        val activity = activity as? BaseActivity<*>
        var preMdl = ""
        var preMdlID = ""
        // The event fields stay empty unless the host is the reader, so in that case the adapter
        // gets empty category strings.
        if (activity is ComicsReaderActivity) {
            preMdl = activity.preMdl
            preMdlID = activity.preMdlID
            SideWalkLog.logEvent(EventLog(4, "2.8.87", activity.preMdl, activity.preMdlID))
        }
        closeActivity = arguments?.getBoolean("close_activity", true) ?: true
        val mainBookId = arguments?.getString("main_book_id") ?: "0"
        // If the fragment has no activity, nothing below is set up.
        this.activity?.let { ac ->
            val model = ViewModelProvider(ac)
                .get(ExchangeBookFreeVM::class.java)
            model.codeDetail?.let {
                // The device clock is corrected by ServerPrefs.serverDiffTime; no expiry text is
                // set when the remaining time is zero or less.
                val leftTime = it.freeExpiredTimestamp - System.currentTimeMillis() -
                        ServerPrefs.serverDiffTime
                if (leftTime > 0) {
                    // Both units round up: 30 hours left gives ceil(1.25) = 2 days, exactly 24
                    // hours gives 1 day, and 90 minutes gives ceil(1.5) = 2 hours.
                    val timeStr = if (leftTime >= 24 * 60 * 60 * 1000L) {
                        val day = ceil(leftTime * 1.0 / (24 * 60 * 60 * 1000L)).roundToInt()
                        AppContext.get().resources.getQuantityString(R.plurals.num_day, day, day)
                    } else {
                        val hour = ceil(leftTime * 1.0 / (60 * 60 * 1000L)).roundToInt()
                        AppContext.get().resources.getQuantityString(R.plurals.num_hour, hour, hour)
                    }
                    binding?.run { tvLeftTime.text = getString(StringResourceIds.free_full_access_expires_in_time, timeStr) }
                }

                val sum = it.list?.size ?: 0
                val localAdapter = adapter
                // Six or more books use a three-column grid, so 7 books fill rows of 3, 3 and 1;
                // fewer books scroll in one horizontal row, and fullWidth tells the adapter which
                // layout it has.
                if (sum >= 6) {
                    binding?.run {
                        rvContainer.layoutManager =
                            GridLayoutManager(context, 3)
                    }
                    localAdapter.fullWidth = true
                } else {
                    binding?.rvContainer?.layoutManager =
                        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    localAdapter.fullWidth = false
                }
                binding?.rvContainer?.adapter = localAdapter

                // A null list empties the adapter. The items are replaced in place, and the event
                // fields and loggedIds are reset before the single full refresh.
                val loadList = it.list ?: ArrayList()
                val items = localAdapter.items
                items.clear()
                items.addAll(loadList)
                localAdapter.extraValue = mainBookId
                localAdapter.appVersion = "2.8.88"
                localAdapter.eventCategory = preMdl
                localAdapter.eventSubcategory = preMdlID
                localAdapter.loggedIds.clear()
                localAdapter.notifyDataSetChanged()

                // Zero or one item gets the title resource and more items get the titles resource.
                if (items.size <= 1) {
                    binding?.tvTitle?.setText(StringResourceIds.exchange_book_free_in_reader_title)
                } else {
                    binding?.tvTitle?.setText(StringResourceIds.exchange_book_free_in_reader_titles)
                }
            }

            val exchangeBookFree = ViewModelProvider(ac)
                .get(ExchangeBookFreeVM::class.java).exchangeBookFree
            // With no record, or a record not yet shown, the close text is hidden and the view
            // model's showActivity is called; otherwise the reader host logs an event and the
            // close text is shown.
            if (exchangeBookFree == null || !exchangeBookFree.isShowed) {
                binding?.tvClose?.visibility = View.GONE
                ViewModelProvider(ac)
                    .get(ExchangeBookFreeVM::class.java).showActivity()
            } else {
                val logAc = ac as? BaseActivity<*>
                if (logAc is ComicsReaderActivity) {
                    SideWalkLog.logEvent(
                        EventLog(
                            3,
                            "2.8.89",
                            logAc.preMdl,
                            logAc.preMdlID
                        )
                    )
                }
                binding?.tvClose?.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ResourceIds2.dlg_bottom)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The attributes are changed and then written back, which is what makes the dialog span
        // the width and sit at the bottom.
        dialog?.window?.attributes?.also { attributes ->
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.BOTTOM
            dialog?.window?.attributes = attributes
        }
        // Back presses and outside taps do not cancel the dialog, so only its own controls close
        // it.
        dialog?.setCancelable(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // The full-width, content-height size is applied again after super.onStart, once the
            // dialog window is shown.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun setListener() {
        // The view-all and close text share ExchangeBookFreeClickHandler and are told apart only
        // by the index 0 or 1.
        binding?.tvViewAll?.let { textView ->
            ViewUtils.click(ExchangeBookFreeClickHandler(this, 0), textView)
        }
        binding?.tvClose?.let { textView ->
            ViewUtils.click(ExchangeBookFreeClickHandler(this, 1), textView)
        }
        binding?.ivClose?.let { imageView ->
            UiUtils.setClickCallback(imageView) {
                // dismissAllowingStateLoss lets the close icon work even after the state has been
                // saved.
                dismissAllowingStateLoss()
                // Scrolling in the reader is re-enabled whenever the dialog closes over the reader (logged 2.8.91).
                (activity as? ComicsReaderActivity)?.let {
                    SideWalkLog.logEvent(EventLog(1, "2.8.91", it.preMdl, it.preMdlID))
                    it.setScrollEnabled(true)
                }
            }
        }
        // A tapped book opens its detail page with the tap's event module and id.
        adapter.listener = object : ItemClickListener<ModelCodeDetail> {
            // mdl and p come from the adapter and are logged as given; 112 is passed to
            // DetailActivity.start unchanged.
            override fun onItemClick(item: ModelCodeDetail, mdl: String, p: String) {
                val ac = activity as? BaseActivity<*> ?: return
                val log = EventLog(1, mdl, ac.preMdl, ac.preMdlID, p = p)
                SideWalkLog.logEvent(log)
                DetailActivity.start(ac, item.bookId, log.mdl, log.et, 112)
            }
        }
    }

    companion object {
        /**
         * Shows the exchange-code books over the reader when the code still has books to offer
         * and its record is not closed; [closeActivity] makes the close button leave the reader
         * too. Says whether it showed.
         */
        fun showIfNeed(
            fm: FragmentManager,
            mainBookId: String,
            code: ModelCode?,
            record: ExchangeBookFree?,
            closeActivity: Boolean
        ): Boolean {
            // code only decides whether the dialog shows; the fragment takes its list from
            // ExchangeBookFreeVM.codeDetail instead.
            if (code?.list.isNullOrEmpty() || record == null || record.isClosed) {
                return false
            }
            // Each call creates a new fragment. The book id and closeActivity go into its
            // arguments, so they are kept when the fragment is recreated.
            ExchangeBookFreeInReaderFragment().apply {
                arguments = Bundle().apply {
                    putString("main_book_id", mainBookId)
                    putBoolean("close_activity", closeActivity)
                }
            }.show(fm, "exchange_book_free_in_reader")
            return true
        }
    }
}
