/*
 * Lets the user edit a delivery address, pre-filled from UserSession, and send it to the server. A
 * bottom PopupWindow holds an AddressSelector that walks three levels of regions. Each tap on an
 * item with children calls loadCities with that item's id. The reply is cached in countryList,
 * cityList or districtList and passed to the selector, and the final choice's tab text fills the
 * address field. saveAddress checks all six fields in order, submitAddress posts them, and on
 * success the session copy is updated and the activity finishes with RESULT_OK. Network calls are
 * preceded by showLoading, and their callbacks other than onCancel dismiss it with hideLoading on
 * the UI thread.
 */
package com.elnonix.manga.activities.setting

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.elnonix.manga.R
import com.elnonix.manga.Navigator
import com.elnonix.manga.activities.BaseActivity
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.account.UserSession
import com.elnonix.manga.model.account.City
import com.elnonix.manga.model.exchange.ExchangeAddress
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.util.LogUtils
import com.elnonix.manga.libbase.util.ScreenUtils
import unnamed.ToastUtil
import unnamed.FontHelper as TypefaceUtil
import ma.ApiRequest
import com.elnonix.manga.util.net.JsonParser
import ma.ApiCallback
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.view.DialogHelper
import com.elnonix.manga.view.address.AddressItemClickListener
import com.elnonix.manga.view.address.AddressSelector
import org.json.JSONObject

/**
 * 奖品信息填写页面
 * */
class AddressDetailActivity: BaseActivity() {

    companion object

    /**
     * Built once in setupAddressSelector and null until then, so showPopupWindow can only display
     * it after initData has run.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Created lazily by showLoading and reused for every later request.
     */
    private var loadingDialog: Dialog? = null
    /**
     * These six hold the values last loaded from UserSession or last read by saveAddress;
     * confirmQuit checks them, not the live EditText contents.
     */
    private var name: String? = null
    private var address: String? = null
    private var addressLine: String? = null
    private var email: String? = null
    private var zipCode: String? = null
    private var phone: String? = null

    /**
     * Assigned only inside this class, in setupAddressSelector, but readable from outside.
     */
    var addressSelector: AddressSelector? = null
        private set

    private var sourceType: String = "personal"

    /**
     * Per-level caches of the latest non-empty lists from loadCities: countryList for level -1,
     * cityList for level 0 and districtList for level 1. onTabSelected feeds them back to the
     * selector, and an empty countryList is what makes showPopupWindow start a load.
     */
    private val countryList = ArrayList<City>()
    private val cityList = ArrayList<City>()
    private val districtList = ArrayList<City>()

    override fun getLayoutId(): Int {
        return R.layout.activity_address_detail
    }

    override fun useToolbar(): Boolean {
        return true
    }

    override fun initViews() {
        toolbar?.setTitle(R.string.address_title)

        // Underlines the privacy-policy text; the next line turns on anti-aliasing on the same
        // Paint.
        findViewById<CustomTextView>(R.id.tv_privacy_policy)!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<CustomTextView>(R.id.tv_privacy_policy)!!.paint.isAntiAlias = true

        setupTypefaces()

        // Maps the source_type extra: 1 gives goods, while 0, a missing extra (default 0) or any
        // other value leaves personal.
        when (intent.getIntExtra("source_type", 0)) {
            0 -> sourceType = "personal"
            1 -> sourceType = "goods"
        }
    }

    override fun initData() {
        // fillSavedAddress runs first so the fields show saved values; setupAddressSelector then
        // builds the popup that showPopupWindow needs.
        fillSavedAddress()

        setupAddressSelector()
    }

    private fun setupTypefaces() {
        findViewById<EditText>(R.id.et_name)!!.typeface = TypefaceUtil.getTypeface(this, 1)
        findViewById<EditText>(R.id.et_address)!!.typeface = TypefaceUtil.getTypeface(this, 1)
        findViewById<EditText>(R.id.et_address_line)!!.typeface = TypefaceUtil.getTypeface(this, 1)
        findViewById<EditText>(R.id.et_email)!!.typeface = TypefaceUtil.getTypeface(this, 1)
        findViewById<EditText>(R.id.et_zip_code)!!.typeface = TypefaceUtil.getTypeface(this, 1)
        findViewById<EditText>(R.id.et_phone)!!.typeface = TypefaceUtil.getTypeface(this, 1)

        findViewById<Button>(R.id.bt_save)!!.typeface = TypefaceUtil.getTypeface(this, 1)
    }

    private fun fillSavedAddress() {
        name = UserSession.name
        address = UserSession.address
        addressLine = UserSession.addressLine
        email = UserSession.email
        zipCode = UserSession.zipCode
        phone = UserSession.phone

        // Puts the cursor at the end of the name; a null name gives position 0.
        findViewById<EditText>(R.id.et_name)!!.apply {
            setText(name)
            setSelection(name?.length ?: 0)
        }

        findViewById<EditText>(R.id.et_address)!!.setText(address)
        findViewById<EditText>(R.id.et_address_line)!!.setText(addressLine)
        findViewById<EditText>(R.id.et_email)!!.apply {
            setText(email)
            // The email field becomes read-only once an email is bound to the account, but
            // saveAddress still reads and checks its text.
            isEnabled = !UserSession.isEmailBound()
        }
        findViewById<EditText>(R.id.et_zip_code)!!.setText(zipCode)
        findViewById<EditText>(R.id.et_phone)!!.setText(phone)
    }

    override fun onViewsReady() {
        super.onViewsReady()

        // Each field's focus listener sets the colour of its underline view: orange_red_ec61 while
        // focused, gray_f6f6 otherwise.
        findViewById<EditText>(R.id.et_name)!!.onFocusChangeListener = object :View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<View>(R.id.v_line_name)!!.setBackgroundResource(R.color.orange_red_ec61)
                } else {
                    findViewById<View>(R.id.v_line_name)!!.setBackgroundResource(R.color.gray_f6f6)
                }
            }
        }

        findViewById<EditText>(R.id.et_address)!!.onFocusChangeListener = object :View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<View>(R.id.v_line_address)!!.setBackgroundResource(R.color.orange_red_ec61)
                } else {
                    findViewById<View>(R.id.v_line_address)!!.setBackgroundResource(R.color.gray_f6f6)
                }
            }
        }

        findViewById<EditText>(R.id.et_address_line)!!.onFocusChangeListener = object :View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<View>(R.id.v_line_address_line)!!.setBackgroundResource(R.color.orange_red_ec61)
                } else {
                    findViewById<View>(R.id.v_line_address_line)!!.setBackgroundResource(R.color.gray_f6f6)
                }
            }
        }

        findViewById<EditText>(R.id.et_email)!!.onFocusChangeListener = object :View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<View>(R.id.v_line_email)!!.setBackgroundResource(R.color.orange_red_ec61)
                } else {
                    findViewById<View>(R.id.v_line_email)!!.setBackgroundResource(R.color.gray_f6f6)
                }
            }
        }

        findViewById<EditText>(R.id.et_zip_code)!!.onFocusChangeListener = object :View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<View>(R.id.v_line_zip)!!.setBackgroundResource(R.color.orange_red_ec61)
                } else {
                    findViewById<View>(R.id.v_line_zip)!!.setBackgroundResource(R.color.gray_f6f6)
                }
            }
        }

        findViewById<EditText>(R.id.et_phone)!!.onFocusChangeListener = object :View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Only the phone listener ignores focus changes while isClosing is true, so its
                // line keeps its current colour during closing.
                if (isClosing) {
                    return
                }
                if (hasFocus) {
                    findViewById<View>(R.id.v_line_phone)!!.setBackgroundResource(R.color.orange_red_ec61)
                } else {
                    findViewById<View>(R.id.v_line_phone)!!.setBackgroundResource(R.color.gray_f6f6)
                }
            }
        }

        // 选择地址
        Navigator.onClick(findViewById<ImageView>(R.id.iv_address_edit)) {
            showPopupWindow()
        }

        // 保存地址信息
        Navigator.onClick(findViewById<Button>(R.id.bt_save)) {
            saveAddress()
        }

        // 查看隐私政策
        Navigator.onClick(findViewById<LinearLayout>(R.id.ll_service_privacy)) {
            openPrivacyPolicy()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed and routed through onHomeClicked, so it gets the same
        // unsaved-data check as the toolbar home button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            onHomeClicked()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 显示地址选择弹窗
     * */
    private fun showPopupWindow() {
        // Shows the popup at the bottom of the decor view and dims the activity to half opacity;
        // the dismiss listener set in setupAddressSelector restores full opacity.
        if (popupWindow != null) {
            popupWindow?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)

            ScreenUtils.setWindowAlpha(0.5f, window)
        }

        // The first open fetches the top level with id "0" and level -1, whose reply fills
        // countryList. Later opens reuse that cache. If the reply was empty, the list stays empty
        // and the next open asks again.
        if (countryList.isEmpty()) {
            showLoading()

            addressSelector?.let {
                loadCities("0", -1)
            }
        }
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("title", getString(R.string.account_service))
        intent.putExtra("url", "http://h5.storyhub.example/public/app/disclaimer/privacy.html")
        Navigator.startActivity(this, intent)
    }

    /**
     * 保存地址信息
     * */
    private fun saveAddress() {
        // trim { it <= ' ' } strips spaces and control characters at both ends. Checks run in
        // field order and stop at the first failure with a toast; properties read before that
        // point keep their new values.
        name = findViewById<EditText>(R.id.et_name)!!.text?.toString()?.trim { it <= ' ' }
        if (name.isNullOrBlank()) {
            ToastUtil.show(getString(R.string.address_no_name))
            return
        }

        address = findViewById<EditText>(R.id.et_address)!!.text?.toString()?.trim { it <= ' ' }
        if (address.isNullOrBlank()) {
            ToastUtil.show(getString(R.string.address_no_address))
            return
        }

        addressLine = findViewById<EditText>(R.id.et_address_line)!!.text?.toString()?.trim { it <= ' ' }
        if (addressLine.isNullOrBlank()) {
            ToastUtil.show(getString(R.string.address_no_address_line))
            return
        }

        email = findViewById<EditText>(R.id.et_email)!!.text?.toString()?.trim { it <= ' ' }
        if (email.isNullOrBlank()) {
            ToastUtil.show(getString(R.string.address_no_email))
            return
        }

        // The format check runs only after the blank check, so an empty email shows the no-email
        // message, not the format one.
        if (!DisplayUtil.isValidEmail(email)) {
            ToastUtil.show(getString(R.string.address_error_email))
            return
        }

        zipCode = findViewById<EditText>(R.id.et_zip_code)!!.text?.toString()?.trim { it <= ' ' }
        if (zipCode.isNullOrBlank()) {
            ToastUtil.show(getString(R.string.address_no_zip))
            return
        }

        phone = findViewById<EditText>(R.id.et_phone)!!.text?.toString()?.trim { it <= ' ' }
        if (phone.isNullOrBlank()) {
            ToastUtil.show(getString(R.string.address_no_phone))
            return
        }

        // The elvis defaults can never apply after the blank checks. They are needed because
        // mutable properties are not smart-cast to non-null.
        showLoading()
        submitAddress(name ?: "", address ?: "", addressLine ?: "", email ?: "",
            zipCode ?: "", phone ?: "")
    }

    /**
     * 提交地址信息
     * */
    private fun submitAddress(name: String, address: String, addressLine: String, email: String,
                              zipCode: String, phone: String) {
        // The address field, which the selector fills, is sent as region; the other five values go
        // to their named parameters.
        ApiRequest("api/v7/excitation/product/address/edit")
            .setTag(instanceKey)
            .addParam("fullName", name)
            .addParam("addressLine", addressLine)
            .addParam("email", email)
            .addParam("zipCode", zipCode)
            .addParam("phoneNumber", phone)
            .addParam("region", address)
            .setCallback(object : ApiCallback() {
                override fun onSuccess(response: String) {
                    // Parses the reply as an ExchangeAddress through AddressTypeToken and saves it
                    // to UserSession on the callback thread before the UI work is posted. Null
                    // fields are stored as empty strings.
                    val result = JsonParser.gson.fromJson<ExchangeAddress>(response, AddressTypeToken().type)
                    // updateAddress takes zipCode before email, an order that differs from
                    // submitAddress.
                    UserSession.updateAddress(result.name ?: "", result.address ?: "",
                        result.addressLine ?: "", result.zipCode ?: "", result.email ?: "",
                        result.phone ?: "")

                    postOnUiThread {
                        hideLoading()
                        ToastUtil.show(R.string.succeeded)

                        // RESULT_OK tells the caller the address was saved; cancelAndFinish
                        // reports RESULT_CANCELED instead.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                // On failure the screen stays open with the entered data, so the user can submit
                // again.
                override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    postOnUiThread {
                        hideLoading()

                        ToastUtil.show(R.string.get_task_failed)
                    }
                }

                // A cancelled request closes the screen with RESULT_CANCELED without calling
                // hideLoading first.
                override fun onCancel() {
                    super.onCancel()
                    postOnUiThread {
                        cancelAndFinish()
                    }
                }

                override fun onNoNetwork() {
                    super.onNoNetwork()

                    postOnUiThread {
                        hideLoading()

                        ToastUtil.show(R.string.error_no_network)
                    }
                }
            })
            .execute()
    }

    /**
     * 加载城市列表
     * */
    private fun loadCities(id: String, level: Int) {
        // level picks which cache and selector method receive the reply: -1 for the top list, and
        // 0 or 1 for the children of an item tapped at that position.
        ApiRequest("api/v7/excitation/address/detail").run {
            setTag(instanceKey)
            addParam("id", id)
            setCallback(object : ApiCallback() {
                override fun onSuccess(response: String) {
                    // The reply must contain a list entry; JSONObject.getString throws
                    // JSONException if the key is missing.
                    val cities = JSONObject(response).getString("list")
                    val list: List<City> = JsonParser.gson.fromJson<List<City>>(cities, CityListToken().type)
                    // An empty list only hides the loading dialog and leaves every cache and the
                    // selector unchanged.
                    if (list.isNotEmpty()) {
                        postOnUiThread {

                            LogUtils.debug("address", "getAddressDetail: $level")

                            // Example: tapping a country at position 0 calls
                            // loadCities(country.id, 0), so the reply replaces cityList and goes
                            // to setCities. A city tapped at position 1 fills districtList the
                            // same way. Other levels store nothing but still hide the dialog.
                            when(level) {
                                -1 -> {
                                    countryList.run {
                                        clear()
                                        addAll(list)

                                        addressSelector?.setCountries(list)

                                        // get(0) cannot fail here because the list was checked as
                                        // non-empty.
                                        LogUtils.debug("address", "getAddressDetail: $level  cities1: " + get(0).name)
                                    }

                                }
                                0 -> {
                                    cityList.run {
                                        clear()
                                        addAll(list)

                                        addressSelector?.setCities(list)

                                        LogUtils.debug("address", "getAddressDetail: $level  cities2: " + get(0).name)
                                    }

                                }
                                1 -> {
                                    districtList.run {
                                        clear()
                                        addAll(list)

                                        addressSelector?.setCities(list)

                                        LogUtils.debug("address", "getAddressDetail: $level  cities3: " + get(0).name)
                                    }

                                }
                            }

                            hideLoading()
                        }
                    } else {
                        postOnUiThread {
                            hideLoading()
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    postOnUiThread {
                        hideLoading()

                        ToastUtil.show(R.string.failed)
                    }
                }

                override fun onCancel() {
                    super.onCancel()
                    postOnUiThread {
                        cancelAndFinish()
                    }
                }

                override fun onNoNetwork() {
                    super.onNoNetwork()

                    postOnUiThread {
                        hideLoading()

                        ToastUtil.show(R.string.error_no_network)
                    }
                }
            })
        }.execute()
    }

    private fun setupAddressSelector() {
        // Inflated without a parent; the view becomes the popup's content further down.
        val view = View.inflate(this,
            R.layout.layout_address_selector, null)
        addressSelector = view.findViewById(R.id.address)

        addressSelector?.run {
            // The three tabs match the three cached levels.
            setTabAmount(3)
            setOnTabSelectedListener(object : AddressSelector.OnTabSelectedListener {
                override fun onTabSelected(
                    addressSelector: AddressSelector,
                    tab: AddressSelector.Tab
                ) {
                    LogUtils.debug("address", "onTabSelected: " + tab.index)

                    // Switching tabs supplies that level's cached list again through setCountries;
                    // an empty cache leaves the selector as it is.
                    when(tab.index) {
                        0 -> {
                            LogUtils.debug("address", "onTabSelected: " + tab.index + "  cities1: " + countryList.getOrNull(0)?.name)
                            if (countryList.isNotEmpty()) {
                                this@AddressDetailActivity.addressSelector?.setCountries(countryList)
                            }
                        }
                        1 -> {
                            LogUtils.debug("address", "onTabSelected: " + tab.index + "  cities2: " + cityList.getOrNull(0)?.name)
                            if (cityList.isNotEmpty()) {
                                this@AddressDetailActivity.addressSelector?.setCountries(cityList)
                            }
                        }
                        2 -> {
                            LogUtils.debug("address", "onTabSelected: " + tab.index + "  cities3: " + districtList.getOrNull(0)?.name)
                            if (districtList.isNotEmpty()) {
                                this@AddressDetailActivity.addressSelector?.setCountries(districtList)
                            }
                        }
                    }
                }

                override fun onTabUnselected(
                    addressSelector: AddressSelector,
                    tab: AddressSelector.Tab
                ) {
                }
            })

            setOnItemClickListener(object : AddressItemClickListener {
                override fun onItemClick(
                    addressSelector: AddressSelector,
                    city: City,
                    position: Int
                ) {
                    LogUtils.debug("address", "setOnItemClickListener:  $position")

                    // Selection ends on the third level (position 2) or on an item without
                    // children. The selector's tab text then goes into the address field and the
                    // popup closes, which restores window opacity. Otherwise the children are
                    // fetched, using the item's position as the level.
                    if (position == 2 || !city.hasChildren) {
                        // 选择结束
                        this@AddressDetailActivity.findViewById<EditText>(R.id.et_address)!!
                            .setText(this@AddressDetailActivity.addressSelector?.getTabsStr())

                        popupWindow?.dismiss()
                    }
                    else if (position < 2 && city.hasChildren) {
                        // 继续加载数据
                        showLoading()
                        loadCities(city.id, position)
                    }
                }
            })
        }



        // The popup is full width and 66% of the screen height, truncated; on a 2000px screen that
        // is 1320px. The last argument makes it focusable.
        val height = ScreenUtils.getScreenHeight(this)
        popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            (height * 0.66).toInt(),
            true
        )

        popupWindow?.isTouchable = true
        popupWindow?.isOutsideTouchable = true
        // The BitmapDrawable has no bitmap, so it draws nothing while still giving the popup a
        // background.
        popupWindow?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        popupWindow?.animationStyle = R.style.popup_window_bottom_anim

        // 软键盘弹出时调整弹窗大小
        popupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                ScreenUtils.setWindowAlpha(1.0f, window)
            }
        })
    }

    private fun showLoading() {
        // One dialog instance is created on first use and shown again for every later request.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(this)
        }
        loadingDialog?.show()
    }

    fun hideLoading() {
        // Dismisses only a dialog that is showing, so calling it when nothing is shown does
        // nothing.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    override fun releaseResources() {

    }

    override fun onHomeClicked() {
        confirmQuit()
    }

    /**
     * 取消添加，并检查是否有编辑信息
     * */
    private fun confirmQuit() {
        // Asks for confirmation only when at least one of the six stored values is null or blank;
        // when all are set, the screen closes directly. Choosing cancel in the dialog keeps the
        // screen open.
        if (name.isNullOrBlank() || address.isNullOrBlank() || addressLine.isNullOrBlank() ||
            email.isNullOrBlank() || zipCode.isNullOrBlank() || phone.isNullOrBlank()) {
            DialogHelper.createConfirmDialog(this, "", getString(R.string.address_quit_tips),
            getString(R.string.quit), getString(R.string.dlg_cancel), object :
                    DialogHelper.DialogCallback2 {
                    override fun onConfirm() {
                        cancelAndFinish()
                    }

                    override fun onCancel() {

                    }
                }, true).show()
        } else {
            cancelAndFinish()
        }
    }

    /**
     * Shared exit for back, home, the quit dialog and cancelled requests.
     */
    private fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
