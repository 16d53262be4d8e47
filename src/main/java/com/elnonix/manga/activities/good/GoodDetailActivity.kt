/*
 * Shows one product that can be redeemed for points and runs the redemption. GoodDetailPresenter
 * loads the product named by the product_id extra and calls back showDetail or showLoadError.
 * showDetail stores the product in detail and fills the looping cover ViewPager, its dot
 * indicators, the labels and the trait list. Tapping the bottom bar runs good(), which checks
 * login, time and stock, then opens a bottom PopupWindow built from UserSession's saved address;
 * its confirm button sends the exchange, and onExchangeResult handles the reply by code. initViews
 * must run before initData, because it creates the presenter and reads productId.
 */
package com.elnonix.manga.activities.good

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.elnonix.manga.Navigator
import com.elnonix.manga.Navigator.setOnClick
import com.elnonix.manga.R
import com.elnonix.manga.activities.BaseActivity
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.setting.AddressDetailActivity
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.activities.task.ShareTaskActivity
import com.elnonix.manga.account.UserSession
import com.elnonix.manga.model.good.GoodDetail
import com.elnonix.manga.model.good.GoodResult
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.util.EventTracker
import com.elnonix.manga.libbase.util.ScreenUtils
import unnamed.ToastUtil
import com.elnonix.manga.view.DialogHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout

class GoodDetailActivity : BaseActivity(), GoodDetailView {
    companion object
    /**
     * Each of these properties calls findViewById on every access rather than caching the view,
     * and the !! throws if the id is missing from the current layout.
     */
    private val vp_detail_cover get() = findViewById<ViewPager>(R.id.vp_detail_cover)!!
    private val layout_collapsing_toolbar get() = findViewById<CollapsingToolbarLayout>(R.id.layout_collapsing_toolbar)!!
    private val tv_check_attention get() = findViewById<View>(R.id.tv_check_attention)!!
    private val ll_detail_bottom get() = findViewById<View>(R.id.ll_detail_bottom)!!
    private val ll_indicator get() = findViewById<LinearLayout>(R.id.ll_indicator)!!
    private val tv_name get() = findViewById<TextView>(R.id.tv_name)!!
    private val tv_good get() = findViewById<TextView>(R.id.tv_good)!!
    private val tv_price get() = findViewById<TextView>(R.id.tv_price)!!
    private val tv_num get() = findViewById<TextView>(R.id.tv_num)!!
    private val tv_redeem_now get() = findViewById<TextView>(R.id.tv_redeem_now)!!
    private val tv_hint get() = findViewById<TextView>(R.id.tv_hint)!!
    private val tv_description get() = findViewById<TextView>(R.id.tv_description)!!
    private val ll_traitinfo get() = findViewById<RecyclerView>(R.id.ll_traitinfo)!!

    override fun getLayoutId(): Int {
        return R.layout.activity_good_detail
    }

    /**
     * Read from the product_id extra in initViews. Blank when absent, since every use falls back
     * to an empty string.
     */
    private var productId: String? = null
    private var presenter: GoodDetailPresenter? = null
    /**
     * Set by showDetail. While it is null, good() does nothing and updateDetailViews leaves the
     * popup fields untouched.
     */
    private var detail: GoodDetail? = null
    private var loadingDialog: Dialog? = null
    private var errorView: View? = null
    private var feedbackView: View? = null
    /**
     * Created once by initConfirmWindow from initData and reused for every exchange attempt.
     * confirmName through confirmAddressHint point into its content view.
     */
    private var popupWindow: PopupWindow? = null
    private var confirmName: TextView? = null
    private var confirmNum: TextView? = null
    private var confirmGood: TextView? = null
    private var confirmAddress: TextView? = null
    private var confirmAddressHint: TextView? = null
    /**
     * Derived from the source_type extra in initData. Values other than 1 and 2 keep this default.
     */
    private var sourceType = "reward"

    override fun onHomeClicked() {
        finish()
    }

    override fun useToolbar(): Boolean {
        return true
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes an existing WebViewActivity in the task come to the front with
     * the activities above it cleared, instead of stacking a second copy.
     */
    private fun goToCheckExchange() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", "http://h5.shop.example/public/app/helper/exchange.html")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        Navigator.startActivity(this, intent, false)
    }

    /**
     * Gate for the redeem action. The checks run in a fixed order: no product loaded, then not
     * logged in, then expired, then out of stock. Only when all pass does the confirmation popup
     * open.
     */
    private fun good() {
        if (detail == null) return
        // Without a token the user is sent to log in with request code 4105. onActivityResult
        // refreshes the popup fields on success but does not reopen the popup.
        if (UserSession.token.isNullOrBlank()) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("source_type", 6)
            Navigator.startActivityForResult(this, intent, 4105, false)
            return
        }

        detail?.apply {
            // timeLeft at or below zero means the offer has ended, so no popup is shown even if
            // stock remains.
            if (timeLeft <= 0) {
                ToastUtil.show(getString(R.string.good_wait_next_chance))
                return
            }
            if (stock <= 0) {
                // The product's own tip text, or an empty message when the tip is null.
                DialogHelper.showMessage(this@GoodDetailActivity, tip ?: "")
                return
            }
        }
        if (popupWindow != null) {
            // Dims the activity window to half opacity while the popup is up. The popup's dismiss
            // listener restores full opacity.
            popupWindow?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
            ScreenUtils.setWindowAlpha(0.5f, window)
        }
        updateDetailViews()
    }

    @SuppressLint("SetTextI18n")
    private fun updateDetailViews() {
        detail?.apply {
            confirmName?.text = name
            confirmGood?.text = DisplayUtil.formatNumber(points)
            confirmNum?.text = getString(R.string.good_detail_inventory, DisplayUtil.formatNumber(stock.toFloat()))

            val addressAddress = UserSession.address
            val addressName = UserSession.name
            val addressArea = UserSession.district
            val addressPhone = UserSession.phone
            val addressZip = UserSession.zipCode
            val addressCity = UserSession.city
            // The address counts as complete only when all six UserSession fields are non-blank.
            // Otherwise the hint row is shown in place of the address. The confirm button applies
            // the same check.
            if (addressAddress.isNullOrBlank() ||
                addressName.isNullOrBlank() ||
                addressArea.isNullOrBlank() ||
                addressPhone.isNullOrBlank() ||
                addressZip.isNullOrBlank() ||
                addressCity.isNullOrBlank()) {
                confirmAddressHint?.visibility = View.VISIBLE
                confirmAddress?.visibility = View.GONE
            } else {
                confirmAddressHint?.visibility = View.GONE
                confirmAddress?.visibility = View.VISIBLE
                // Only street, city and district are displayed. Name, phone and zip must exist but
                // are not shown.
                confirmAddress?.text = "$addressAddress, $addressCity, $addressArea"
            }
        }
    }

    /**
     * Builds the confirmation popup once. Its two click paths either open the address editor
     * (request code 0) or start the exchange through the presenter.
     */
    private fun initConfirmWindow() {
        val contentView = View.inflate(this, R.layout.layout_confirm_exchange, null)
        confirmName = contentView.findViewById(R.id.tv_confirm_name)
        confirmNum = contentView.findViewById(R.id.tv_confirm_num)
        confirmGood = contentView.findViewById(R.id.tv_confirm_good)
        confirmAddress = contentView.findViewById(R.id.tv_confirm_address)
        confirmAddressHint = contentView.findViewById(R.id.tv_confirm_address_hint)

        // Opens the address editor with request code 0 so that onActivityResult refreshes the
        // displayed address when it returns with RESULT_OK.
        contentView.findViewById<View>(R.id.ll_address_detail)!!.setOnClick {
            val intent = Intent(this, AddressDetailActivity::class.java)
            intent.putExtra("source_type", 1)
            Navigator.startActivityForResult(this, intent, 0, false)
        }
        contentView.findViewById<View>(R.id.btn_confirm)!!.setOnClick {
            val addressAddress = UserSession.address
            val addressName = UserSession.name
            val addressArea = UserSession.district
            val addressPhone = UserSession.phone
            val addressZip = UserSession.zipCode
            val addressCity = UserSession.city
            // Re-reads the session at tap time, so an address saved from the editor or from
            // showDetail is used without rebuilding the popup.
            if (addressAddress.isNullOrBlank() ||
                addressName.isNullOrBlank() ||
                addressArea.isNullOrBlank() ||
                addressPhone.isNullOrBlank() ||
                addressZip.isNullOrBlank() ||
                addressCity.isNullOrBlank()) {
                val intent = Intent(this, AddressDetailActivity::class.java)
                intent.putExtra("source_type", 1)
                Navigator.startActivityForResult(this, intent, 0, false)

            } else {
                // The loading dialog shown here is meant to be dismissed by the presenter's
                // callback through the view interface.
                loadingDialog?.show()
                presenter?.exchange(
                    productId ?: "",
                    addressAddress,
                    addressName,
                    addressArea,
                    addressPhone,
                    addressZip,
                    addressCity
                )
            }
        }

        // The fourth argument makes the popup focusable, so it takes input and the back key while
        // open.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow?.isTouchable = true
        popupWindow?.isOutsideTouchable = true
        // Gives the popup a non-null, empty background. PopupWindow needs a background for outside
        // touches to dismiss it.
        popupWindow?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        popupWindow?.animationStyle = R.style.popup_window_bottom_anim
        popupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // Each dismissal undoes the 0.5 alpha applied in good(), however it was dismissed: outside
        // touch, back key or onExchangeResult.
        popupWindow?.setOnDismissListener {
            ScreenUtils.setWindowAlpha(1.0f, window)
        }
    }

    override fun initViews() {
        loadingDialog = DialogHelper.createLoadingDialog(this)
        productId = intent.getStringExtra("product_id")

        val toolbarLp = layout_collapsing_toolbar.layoutParams as AppBarLayout.LayoutParams
        // Sizes the collapsing header to the screen width divided by 1.6. For example, a 1080 px
        // wide screen gives a 675 px tall cover area.
        toolbarLp.height = (ScreenUtils.getScreenWidth(this) / 1.6f).toInt()
        layout_collapsing_toolbar.layoutParams = toolbarLp

        presenter = GoodDetailPresenter(this)
    }

    /**
     * Starts the detail request with the loading dialog up. The reply arrives in showDetail or
     * showLoadError.
     */
    override fun initData() {
        loadingDialog?.show()
        presenter?.loadDetail(productId ?: "")

        when (intent.getIntExtra("source_type", 0)) {
            0 -> {
                sourceType = "reward"
            }
            1 -> {
                sourceType = "exchange"
            }
            2 -> {
                sourceType = "recharge"
            }
        }

        initConfirmWindow()
    }

    override fun onViewsReady() {
        super.onViewsReady()

        vp_detail_cover.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Maps the pager item to a dot index. Item 0 and the last item are treated as edge
            // copies, and items in between are shifted down by one. For example, if the adapter
            // reports 5 items for 3 pictures, item 0 maps to dot 2, item 4 maps to dot 0 and item
            // 2 maps to dot 1.
            override fun onPageSelected(position: Int) {
                val adapter = vp_detail_cover.adapter ?: return
                var realPosition = vp_detail_cover.currentItem
                val picCount = (detail?.pictures?.size ?: 0)
                if (picCount > 1) {
                    if (realPosition == 0) {
                        realPosition = picCount - 1
                    } else if (realPosition == adapter.count - 1) {
                        realPosition = 0
                    } else {
                        realPosition--
                    }
                }
                if (realPosition != -1) {
                    buildIndicatorSelection(realPosition)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (vp_detail_cover.adapter == null) return

                // The presenter is paused while the user drags and resumed once the pager settles,
                // so scrollToNextCover calls do not compete with a manual swipe.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    presenter?.pause()
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    presenter?.resume()
                }
                if (state != ViewPager.SCROLL_STATE_IDLE) return
                // Jump from the extra edge pages back to the matching real page so the covers loop
                val cur = vp_detail_cover.currentItem
                val adapter = vp_detail_cover.adapter
                val count = adapter?.count ?: 0
                // With 5 adapter items, settling on item 0 jumps to item 3 and settling on item 4
                // jumps to item 1. The jump is made without animation so the loop looks seamless.
                val newPosition = when {
                    cur == 0 && count >= 2 -> count - 2
                    cur == count - 1 -> 1
                    else -> cur
                }
                if (newPosition != vp_detail_cover.currentItem) {
                    vp_detail_cover.setCurrentItem(newPosition, false)
                }
            }
        })
        tv_check_attention.setOnClick {
            goToCheckExchange()
        }
        ll_detail_bottom.setOnClick {
            good()
        }
    }

    /**
     * Presenter pause and resume follow the activity lifecycle. onPause pauses it before the
     * superclass runs.
     */
    override fun onResume() {
        super.onResume()
        presenter?.resume()
    }

    override fun onPause() {
        presenter?.pause()
        super.onPause()
    }

    /**
     * Removes the pager listener before releasing the presenter, so no page callback reaches a
     * released presenter.
     */
    override fun releaseResources() {
        vp_detail_cover.clearOnPageChangeListeners()
        presenter?.release()
    }


    @SuppressLint("SetTextI18n")
    override fun showDetail(detail: GoodDetail) {
        dismissLoading()
        errorView?.visibility = View.GONE
        this.detail = detail
        this.detail?.apply {
            val adapter = CoverPagerAdapter(this@GoodDetailActivity, pictures ?: listOf())
            // Keeps every page, including the two edge pages, alive so looping jumps do not
            // rebuild views. A limit of 0 for null pictures is raised to ViewPager's minimum of 1.
            vp_detail_cover.offscreenPageLimit = if (pictures == null) 0 else pictures.size + 2
            vp_detail_cover.adapter = adapter

            ll_indicator.visibility = if ((pictures?.size ?: 0) > 1) View.VISIBLE else View.GONE
            // Dots are created only the first time. On later reloads the existing dots stay, even
            // if the picture count has changed.
            buildIndicator(pictures?.size ?: 0)
            if ((pictures?.size ?: 0) > 1) {
                // Starts on item 1, the first real picture, so a swipe backwards reaches the
                // leading edge copy and can loop.
                vp_detail_cover.setCurrentItem(1)
            }

            tv_name.text = name
            tv_good.text = DisplayUtil.formatNumber(points)
            tv_price.text = getString(R.string.good_detail_equal, DisplayUtil.formatNumber(price))
            tv_num.text =
                getString(R.string.good_detail_inventory, DisplayUtil.formatNumber(stock.toFloat()))
            // timeLeft is treated as milliseconds. For example, 5,400,000 (1.5 hours) falls in the
            // hours branch and shows 1. Likewise, 277,200,000 (3 days 5 hours) shows 3 days,
            // because toInt truncates.
            val hintText = when {
                timeLeft <= 0 -> getString(R.string.good_ended)
                timeLeft <= 1 * 60 * 60 * 1000 -> getString(R.string.good_end_after_less)
                timeLeft <= 24 * 60 * 60 * 1000 -> getString(
                    R.string.good_end_hrs_day,
                    (timeLeft / (60 * 60 * 1000)).toInt()
                )
                else -> getString(
                    R.string.good_end_after_day,
                    (timeLeft / (24 * 60 * 60 * 1000)).toInt()
                )
            }
            if (timeLeft <= 0) {
                tv_redeem_now.text = getString(R.string.good_ended)
            } else {
                // An ended offer takes precedence over stock, so an expired product with zero
                // stock shows the ended label.
                tv_redeem_now.text = if (stock <= 0) {
                    getString(R.string.good_insufficient_stock)
                } else {
                    getString(R.string.good_exchange)
                }
            }
            // The hint line is the time-left text followed by the formatted count of past
            // exchanges.
            tv_hint.text = hintText + getString(
                R.string.good_detail_hint,
                DisplayUtil.formatNumber(exchanged.toFloat())
            )
            tv_description.text = description

            val linearLayoutManager = LinearLayoutManager(this@GoodDetailActivity)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            ll_traitinfo.layoutManager = linearLayoutManager
            ll_traitinfo.isFocusable = false
            ll_traitinfo.isFocusableInTouchMode = false
            // The trait list does not scroll on its own, and it cannot take focus, so it scrolls
            // as part of the enclosing page.
            ll_traitinfo.isNestedScrollingEnabled = false
            // On a reload the existing GoodDetailAdapter is given the new traits instead of being
            // replaced. The cast assumes nothing else set a different adapter.
            if (ll_traitinfo.adapter != null) {
                (ll_traitinfo.adapter as GoodDetailAdapter).updateData(traits ?: listOf())
            } else {
                val goodAdapter = GoodDetailAdapter(this@GoodDetailActivity, traits ?: listOf())
                ll_traitinfo.adapter = goodAdapter
            }
            // For a logged-in user, the address returned with the product overwrites the session
            // address. Null parts are stored as empty strings, which later fail the completeness
            // check.
            if (!UserSession.token.isNullOrBlank()) {
                exchangeAddress?.apply {
                    UserSession.saveAddress(
                        name ?: "",
                        phone ?: "",
                        address ?: "",
                        city ?: "",
                        district ?: "",
                        zipCode ?: ""
                    )
                }
            }
        }
    }

    /**
     * Adds one 6 dp dot per picture, 5 dp apart, marking the dot for the pager's current item. The
     * childCount guard makes removeAllViews a no-op, and the method returns early if no adapter is
     * set.
     */
    private fun buildIndicator(pictureSize: Int) {
        if (ll_indicator.childCount == 0) {
            ll_indicator.removeAllViews()
            vp_detail_cover.adapter ?: return
            // This uses the same edge mapping as onPageSelected. In showDetail it runs before
            // setCurrentItem(1), while the current item is still 0, so the last dot is marked at
            // first.
            var realPosition = vp_detail_cover.currentItem
            if (pictureSize > 1) {
                if (realPosition == 0) {
                    realPosition = pictureSize - 1
                } else if (realPosition == (vp_detail_cover.adapter?.count ?: 0) - 1) {
                    realPosition = 0
                } else {
                    realPosition--
                }
            }
            for (i in 0 until pictureSize) {
                val imageView = View(this)
                if (i == realPosition) {
                    imageView.setBackgroundResource(R.drawable.bg_corners_update_dot_selected)
                } else {
                    imageView.setBackgroundResource(R.drawable.bg_corners_update_dot_normal)
                }
                val lp = LinearLayout.LayoutParams(
                    DisplayUtil.dpToPx(this,6f),
                    DisplayUtil.dpToPx(this,6f)
                )
                if (i != 0) {
                    lp.leftMargin = DisplayUtil.dpToPx(this,5f)
                }
                ll_indicator.addView(imageView, lp)
            }
        }
    }

    /**
     * Recolours existing dots only and never adds or removes them. Unselected dots get the white
     * drawable here, not the normal one used when they are first built.
     */
    private fun buildIndicatorSelection(pos: Int) {
        val count = ll_indicator.childCount
        for (i in 0 until count) {
            if (i == pos) {
                ll_indicator.getChildAt(i).setBackgroundResource(R.drawable.bg_corners_update_dot_selected)
            } else {
                ll_indicator.getChildAt(i).setBackgroundResource(R.drawable.bg_corners_update_dot_white)
            }
        }
    }

    override fun showLoadError() {
        dismissLoading()
        showErrorView()
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached and simply made visible
     * again on later errors. The tracking event is logged on every call.
     */
    private fun showErrorView() {
        EventTracker.logEvent("all_page_data_error")
        if (errorView == null) {
            errorView = findViewById<ViewStub>(R.id.vs_error)!!.inflate()
            errorView?.setBackgroundResource(R.color.white)
            errorView?.isClickable = true
            // Retry hides the error view and starts a fresh load behind the loading dialog. The
            // reply comes back through showDetail or showLoadError.
            errorView?.findViewById<View>(R.id.tv_empty_refresh)?.setOnClick {
                loadingDialog?.show()
                errorView?.visibility = View.GONE
                feedbackView?.visibility = View.VISIBLE
                presenter?.loadDetail(productId ?: "")
            }
            feedbackView = errorView?.findViewById(R.id.ll_feedback)
            feedbackView?.setOnClick {
                DisplayUtil.openFeedback(this)
            }
        }
        errorView?.visibility = View.VISIBLE
    }

    /**
     * Dismisses the loading dialog only if it is showing, so repeated calls from different
     * callbacks do nothing extra.
     */
    override fun dismissLoading() {
        loadingDialog?.apply {
            if (isShowing) dismiss()
        }
    }

    /**
     * Advances one item with animation and wraps to item 0 from the last item. The idle-state
     * handler then moves edge items onto their real pages.
     */
    override fun scrollToNextCover() {
        val adapter = vp_detail_cover.adapter ?: return

        val count = adapter.count
        val curPosition = vp_detail_cover.currentItem
        if (curPosition < count - 1) {
            vp_detail_cover.setCurrentItem(curPosition + 1, true)
        } else {
            vp_detail_cover.setCurrentItem(0, true)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onExchangeResult(modelGoodResult: GoodResult) {
        popupWindow?.dismiss()
        val reward = modelGoodResult.reward
        if (reward == null) {
            return
        }
        val title = reward.title
        val msg = reward.message
        // Any code below 1000 is treated as 1000. For example, a code of 0 takes the success
        // branch. Codes of 1000 or more that are not listed below get no further handling.
        if (modelGoodResult.code < 1000) {
            modelGoodResult.code = 1000
        }
        when (modelGoodResult.code) {
            1000 -> {
                // On success the session is saved from the token and userId in the reply, and the
                // local counts change by one: stock goes down and exchanged goes up. This happens
                // without reloading the product.
                UserSession.saveSession(modelGoodResult.token, modelGoodResult.userId)
                detail?.apply {
                    stock--
                    exchanged++
                    tv_num.text = getString(
                        R.string.good_detail_inventory,
                        DisplayUtil.formatNumber(stock.toFloat())
                    )

                    val hintText = when {
                        // On success, the redeem label is reset only when the offer has ended.
                        // Otherwise it keeps its current text.
                        timeLeft <= 0 -> getString(R.string.good_ended).also {
                            tv_redeem_now.text = getString(R.string.good_ended)
                        }
                        timeLeft <= 1 * 60 * 60 * 1000 -> getString(R.string.good_end_after_less)
                        timeLeft <= 24 * 60 * 60 * 1000 -> getString(
                            R.string.good_end_hrs_day,
                            (timeLeft / (60 * 60 * 1000)).toInt()
                        )
                        else -> getString(
                            R.string.good_end_after_day,
                            (timeLeft / (24 * 60 * 60 * 1000)).toInt()
                        )
                    }
                    tv_hint.text = hintText + getString(
                        R.string.good_detail_hint,
                        DisplayUtil.formatNumber(exchanged.toFloat())
                    )
                    DialogHelper.showResult(this@GoodDetailActivity, msg?:"", title?:"", object : DialogHelper.DialogCallback{
                        override fun confirm() {
                            // Confirming the result dialog opens TransactionRecordActivity.
                            Navigator.startActivity(
                                this@GoodDetailActivity,
                                Intent(
                                    this@GoodDetailActivity,
                                    TransactionRecordActivity::class.java
                                ),
                                false
                            )
                        }
                    })
                }
            }
            1201 -> {
                // Code 1201 shows the message with a prompt whose confirm action opens
                // ShareTaskActivity.
                DialogHelper.showPrompt(
                    this@GoodDetailActivity,
                    msg ?: "",
                    object : DialogHelper.DialogCallback {
                        override fun confirm() {
                            val intent =
                                Intent(this@GoodDetailActivity, ShareTaskActivity::class.java)
                            Navigator.startActivity(this@GoodDetailActivity, intent, false)
                        }
                    })
            }
            1106 -> {
                // Code 1106 forces local stock to zero, so the next tap on the bottom bar stops at
                // the stock check in good(). The displayed stock is also set to zero.
                detail?.stock = 0
                tv_num.text = getString(
                    R.string.good_detail_inventory,
                    DisplayUtil.formatNumber(0f)
                )
                DialogHelper.showMessage(this@GoodDetailActivity, msg ?: "")
            }
        }
    }

    /**
     * Only RESULT_OK returns are handled. Request 0 comes from the address editor and 4105 from
     * login. Both just refresh the popup fields from the session.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            0 -> {
                updateDetailViews()
            }
            4105 -> {
                updateDetailViews()
            }
        }
    }
}
