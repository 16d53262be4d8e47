/*
 * Shows the user's gem balance and a paged list of recharge orders, acting as the view that
 * RecordPresenter fills. initCustom sets up the list and starts the first load with
 * loadData(false). The presenter then calls back refreshComplete, readMoreComplete,
 * readMoreFailed, changeUIDefault or changeUIEmpty to update the swipe spinner, the adapter and an
 * error view that is inflated only when first needed. The balance text starts from Balance.gems
 * and then follows GemsChangedEvent, which is registered in initCustom and unregistered in
 * destroy. A timed analytics page event is opened in initCustom and closed in destroy under the
 * same name.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Menu
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnonix.manga.R
import com.elnonix.manga.activities.setting.LoginActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomTextView
import lib.analytics.agent.AnalyticsSwitch
import lib.analytics.core.AnalyticsEvent
import lib.analytics.core.AnalyticsTracker
import lib.analytics.core.Logger
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import lib.app.core.base.OpenUdid
import unnamed.AppSettings
import lib.app.core.base.config.Balance
import com.elnonix.manga.util.EventBusHelper
import lib.app.core.base.event.GemsChangedEvent
import app.lib.core.base.util.AdLog
import app.shared.core.base.util.CountFormatter
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.model.pay.ModelOrder as CoinsRecordItem
import lib.app.core.pay.record.RecordPresenter
import lib.app.core.pay.record.RecordView
import unnamed.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GemsActivity : BaseActivity(), RecordView {

    private var mAdapter: GemsRechargeRecordAdapter? = null
    /**
     * Stays null until the first empty result inflates the vs_error stub, so whether it is null
     * also tells whether the error view has been shown before.
     */
    private var vErrorView: View? = null
    /**
     * Built with this activity as its RecordView at field initialisation, before initCustom calls
     * loadData, so every load result comes back through the overrides below.
     */
    private var mRechargePresenter: RecordPresenter = RecordPresenter(this)

    override fun layoutId(): Int {
        return 2131492913
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() {
        this.finish()
    }

    override fun doFinish() {
        finish()
    }

    override fun initCustom() {
        StatusBarUtil.setTransparent(this)
        // Start the timed page event
        if (!"page_my_gems_record".isBlank() && AnalyticsSwitch.isEnabled()) {
            try {
                // The true flag opens this as a timed event, which destroy ends with endTimedEvent
                // under the same name. Any Throwable is logged, so an analytics failure never
                // stops screen setup.
                AnalyticsTracker.getInstance().logEvent("page_my_gems_record", null, true, 0)
            } catch (e: Throwable) {
                Logger.error("b", "Failed to log event: " + "page_my_gems_record", e)
            }
        }
        val toolbar = this.getToolbar()
        if (toolbar != null) {
            toolbar.setTitle(2131821308)
        }
        findViewById<CustomTextView>(R.id.tv_gems).text = CountFormatter.format(Balance.gems, false)
        findViewById<SwipeRefreshLayout>(R.id.srl_container).setColorSchemeColors(
            ContextCompat.getColor(
                this,
                2131100102
            ), ContextCompat.getColor(this, 2131100093))
        mAdapter = GemsRechargeRecordAdapter(this)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_container).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rv_container).adapter = mAdapter
        // The spinner is turned on before the first request; refreshComplete or either changeUI
        // callback turns it off again.
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = true
        mRechargePresenter.loadData(false)
        // Pairs with the unregister call in destroy; gemsChanged receives events only after this
        // point.
        EventBusHelper.register(this)
    }

    override fun initData() {
    }

    override fun setListener() {
        super.setListener()
        findViewById<CustomTextView>(R.id.tv_get_more).setOnClickListener(ClickListenerWrapper { _: CustomTextView ->
            if (AppSettings.loginKey.isBlank()) {
                val intent = Intent(this, LoginActivity::class.java).putExtra("source_type", LoginActivity.SOURCE_RECHARGE)
                ActivityNavigator.startActivity(this, intent, true)
            } else {
                // A logged-in user opens RechargeActivity built with argument 5, started for a
                // result and without the transition.
                ActivityNavigator.startActivityForResult(
                    this,
                    RechargeActivity.newIntent(this, 5),
                    isTransition = false
                )
            }
        })
        mAdapter?.onItemClickListener = object : GemsRechargeRecordAdapter.OnItemClickListener {
            override fun onItemClick(modelOrder: CoinsRecordItem) {
                // Opens a support e-mail prefilled with the order and device details
                val context: Context = this@GemsActivity
                // A null order id becomes an empty string, so the order line below still gets an
                // argument.
                val orderId = modelOrder.id ?: ""
                val intent = Intent(Intent.ACTION_SENDTO)
                val email = context.getString(R.string.sidewalk_email)
                val subject = context.getString(2131821222, Build.MODEL, "1.9.44")
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                // The body is assembled from string resources that each take one value: order id,
                // device model, OS release, OpenUDID, user id, region, language, app version and
                // network type. The same resource is appended before the first detail and after
                // the last.
                val content = StringBuilder(context.getString(2131821215))
                content.append(context.getString(2131821220))
                content.append(context.getString(2131821218, orderId))
                content.append(context.getString(2131821219, Build.MODEL))
                content.append(context.getString(2131821221, Build.VERSION.RELEASE))
                // This only logs; the body still includes whatever OpenUdid.openUdid returns.
                if (!OpenUdid.isInitialized) {
                    AdLog.error("OpenUDID", "Initialisation isn't done")
                }
                content.append(context.getString(2131821223, OpenUdid.openUdid))
                content.append(context.getString(2131821224, AppSettings.userId))
                val region = AppSettings.region
                // A blank region is written as "Unknown".
                content.append(context.getString(2131821214, if (region.isBlank()) "Unknown" else region))
                // On API 24 and up, the first entry of the configuration's locale list is read;
                // older versions read the single locale. Either way the result falls back to an
                // empty string when no locale is present.
                val language = if (Build.VERSION.SDK_INT >= 24) {
                    context.resources.configuration.locales.get(0)?.language ?: ""
                } else {
                    context.resources.configuration.locale?.language ?: ""
                }
                content.append(context.getString(2131821216, language))
                content.append(context.getString(2131821213, "1.9.44"))
                content.append(context.getString(2131821217, NetworkUtils.networkType))
                content.append(context.getString(2131821220))
                // The plain text with newlines goes into EXTRA_TEXT. The mailto URI below carries
                // the same body with each newline replaced by <br/>, and both subject and body are
                // URI-encoded.
                intent.putExtra(Intent.EXTRA_TEXT, content.toString())
                val body = Regex("\n").replace(content.toString(), "<br/>")
                intent.data = Uri.parse("mailto:$email?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}")
                // If starting the intent throws any Exception, the stack trace is printed and a
                // toast shows the support address instead.
                try {
                    ActivityNavigator.startActivityWithContext(context, intent, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showEmail(context, email)
                }
            }
        }
        // Pull-to-refresh reloads from the first page with the same false flag as the initial
        // load.
        findViewById<SwipeRefreshLayout>(R.id.srl_container).setOnRefreshListener { mRechargePresenter.loadData(false) }
        mAdapter?.onLoadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // Disabling the swipe layout keeps a pull-to-refresh from starting while a page is
                // being appended. readMoreComplete and readMoreFailed turn it back on.
                findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = false
                mRechargePresenter.loadMore(false)
            }
        }

        // Tapping this row opens the gem consumption record screen.
        findViewById<RelativeLayout>(R.id.rl_ecpired).setOnClickListener(ClickListenerWrapper { _: RelativeLayout ->
            ActivityNavigator.startActivity(this, Intent(this, GemsConsumeRecordActivity::class.java), true)
        })
        val toolbar = getToolbar()
        toolbar?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.help -> {
                    // Logs help_page_personal with a single type entry when analytics is enabled,
                    // then opens RechargeHelperActivity whether or not the event was logged.
                    if (!"help_page_personal".isBlank() && !"钻石".isBlank()) {
                        val map = ArrayMap<String, String>(1).apply { put("type", "钻石") }
                        if (AnalyticsSwitch.isEnabled()) {
                            try {
                                AnalyticsTracker.getInstance().logEvent("help_page_personal", map, false, 0)
                            } catch (e: Throwable) {
                                Logger.error("b", "Failed to log event: " + "help_page_personal", e)
                            }
                        }
                    }
                    ActivityNavigator.startActivity(this, Intent(this, RechargeHelperActivity::class.java), true)
                }
            }
            // Returning false reports the menu click as not handled.
            false
        }
    }

    /**
     * Called after a successful load to stop the spinner and hide the error view if it was
     * inflated; when it never was, the null-safe call does nothing.
     */
    override fun changeUIDefault() {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        vErrorView?.visibility = View.GONE
    }

    override fun changeUIEmpty(errorTypeMode: Int, msg: String, showError: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        // The error view is shown only when the list is empty, so a failed reload after data has
        // loaded keeps the existing rows visible.
        if ((mAdapter?.getDataCount() ?: 0) == 0) {
            // Read before inflation so ErrorViewHelper learns whether this is the first display.
            // The null check below means the ViewStub is inflated at most once.
            val hadListErrorView = vErrorView != null
            if (vErrorView == null) {
                vErrorView = findViewById<ViewStub>(R.id.vs_error).inflate()
                vErrorView?.setBackgroundResource(R.color.white)
            }
            ErrorViewHelper.showErrorView(
                this,
                vErrorView,
                errorTypeMode,
                msg,
                showError,
                hadListErrorView
            )
        }
    }

    override fun refreshComplete(resultList: MutableList<CoinsRecordItem>, hasMoreMode: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        // When hasMoreMode is true the adapter gets load mode 1, otherwise 0. setData replaces the
        // list, whereas readMoreComplete appends to it.
        mAdapter?.setLoadMode(if (hasMoreMode) 1 else 0)
        mAdapter?.setData(resultList)
    }

    /**
     * Appends the next page and re-enables the pull-to-refresh that onLoadMore turned off.
     */
    override fun readMoreComplete(resultList: MutableList<CoinsRecordItem>, hasMoreMode: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = true
        mAdapter?.setLoadMode(if (hasMoreMode) 1 else 0)
        mAdapter?.addData(resultList)
    }

    override fun readMoreFailed() {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = true
        // A failed page sets load mode 3, and the swipe layout is enabled again so refresh works.
        mAdapter?.setLoadMode(3)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The spinner is shown again before the list reloads from the first page.
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = true
        // Passes false here, like the initial load and pull-to-refresh.
        mRechargePresenter.loadData(false)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            // Inflates the menu that holds the help item handled in setListener.
            menuInflater.inflate(2131558406, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun destroy() {
        // End the timed page event
        if (!"page_my_gems_record".isBlank() && AnalyticsSwitch.isEnabled()) {
            try {
                AnalyticsTracker.getInstance().endTimedEvent(AnalyticsEvent("page_my_gems_record", null))
            } catch (e: Throwable) {
                Logger.error("b", "Failed to signify the end of event: " + "page_my_gems_record", e)
            }
        }
        // Undoes the event bus registration made in initCustom, then clears the presenter's list
        // of loaded orders.
        EventBusHelper.unregister(this)
        mRechargePresenter.dataList.clear()
    }

    companion object {
        const val REQUEST_GIFT_COIN = 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gemsChanged(gems: GemsChangedEvent) {
        // Events that arrive after the activity is destroyed are ignored, so no views are touched.
        if (isDestroy) {
            return
        }
        // Shows the count carried by the event rather than rereading Balance.gems.
        findViewById<CustomTextView>(R.id.tv_gems).text = CountFormatter.format(gems.count, false)
    }

    /**
     * Reloads from the first page without turning on the spinner, unlike
     * refreshAfterNetworkRestore.
     */
    fun refresh() {
        mRechargePresenter.loadData(false)
    }

}
