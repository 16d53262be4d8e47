/*
 * Shows and edits the signed-in user's profile, loading current values from an app-wide
 * UserViewModel and from AppSettings, and sending name checks and saves through this screen's own
 * AccountEditViewModel. initCustom sets up the views and observes the user LiveData, whose
 * userInfo fills the fields through showUserInfo. initData restores the privacy switches and the
 * description and observes the edit results. Taps from setListener and the toolbar submit action
 * go to AccountEditHandler and AccountEditActionListener with numeric codes. The fields hold the
 * edited values between these callbacks, and back() checks avatarPath, the name field and
 * minBirthTime before letting the user leave.
 */
package com.elnonix.manga.profile.setting

import android.app.Dialog
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.model.ModelUserInfo
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.view.BirthPickerDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.task.ModelReceived
import com.elnonix.manga.payment.premium.PremiumPayActivity2

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import com.elnonix.manga.databinding.ActivityAccountEditBinding
import com.elnonix.manga.libbase.AppViewModelStore
import model.VipFrameItem
import unnamed.AccountEditHandler
import unnamed.AccountEditResultCallback
import unnamed.AppSettings
import unnamed.DialogBuilder
import unnamed.FontHelper
import unnamed.FunctionAdapter
import unnamed.LinkSpan
import unnamed.ResultContract
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.WindowUtils

/**
 * Edits the signed-in user's profile: avatar (picked or photographed, then cropped), nickname
 * (checked for uniqueness), email, gender, birth year, avatar frame, description and the two
 * privacy switches; submit saves them through api/new/user/userEdit.
 */
class AccountEditActivity : BaseActivity<ActivityAccountEditBinding>(ActivityAccountEditBinding::inflate) {

    var editMode = 0
    var baseDialog: Dialog? = null
    @JvmField var avatarDialog: Dialog? = null
    @JvmField var genderDialog: Dialog? = null
    @JvmField var maleView: ImageView? = null
    @JvmField var femaleView: ImageView? = null
    @JvmField var secretView: ImageView? = null
    var nickName: String? = null

    /** The shown avatar's address: the one the profile had, or the one an upload returned. */
    var avatarPath: String? = null

    /** 1 male, 2 female, 3 secret, 0 not set. */
    var gender = 0

    /** The chosen avatar frame (1 to 4), 0 for none. */
    var gridSpan = 0
    var vipFrameAdapter: VipFrameAdapter? = null
    var isFromSubscription: Boolean = false
    var avatarIcon: ImageView? = null
    var avatarSelectIcon: ImageView? = null
    var vipFrameIcon: ImageView? = null
    @JvmField var yearPickerDialog: BirthPickerDialog? = null
    /**
     * Shared by initCustom, which resets it to 1 January 1990, and by selectYear, which moves its
     * year; its millis reach minBirthTime only through selectYear.
     */
    @JvmField val calendar: Calendar = Calendar.getInstance()

    /** The birth time; -2209104343000L (and anything at or below it) means not set. */
    var minBirthTime = -2209104343000L
    /**
     * Scoped to this activity, unlike userViewModel, so its results end when the screen is
     * destroyed.
     */
    val viewModel: AccountEditViewModel by viewModels()

    /**
     * Registered as field initializers because registerForActivityResult must run before the
     * activity is started; registering later, for example in a click handler, throws.
     */
    val pickImageLauncher =
        registerForActivityResult(ResultContract<Any, Any?>(0), AccountEditResultCallback(this, 0))

    // As the first commit names them: cropLauncher takes the photo, cameraLauncher opens the crop.
    val cropLauncher =
        registerForActivityResult(ResultContract<Any, Any?>(4), AccountEditResultCallback(this, 1))

    val cameraLauncher =
        registerForActivityResult(ResultContract<Any, Any?>(5), AccountEditAvatarCallback(this))

    var avatarUri: Uri? = null

    /**
     * Every access builds a provider on AppViewModelStore.store rather than this activity's store,
     * so it returns the one app-wide UserViewModel shared with other screens.
     */
    private val userViewModel: UserViewModel
        get() = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]

    /** Leaving without saving: the caller gets RESULT_CANCELED. */
    val actionHandler = object : com.elnonix.manga.libbase.view.CustomDialog.DialogListener {
        override fun onConfirm() {
            setResult(RESULT_CANCELED)
            finish()
        }

        // Does nothing, so cancelling either leave dialog keeps the activity open with its edits.
        override fun cancel() {}
    }

    override fun initCustom() {
        WindowUtils.setStatusBar(this, true)
        toolbar?.setTitle(R.string.edit)
        val tipsCheck = SpannableString(getString(R.string.tips_check))
        tipsCheck.setSpan(LinkSpan(this, 0), 0, tipsCheck.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvInfo.append(getString(R.string.tips_more_help1))
        binding.tvInfo.append(tipsCheck)
        // Without LinkMovementMethod the LinkSpan on the appended check text would draw but never
        // receive taps.
        binding.tvInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.etAccountEditName.setTypeface(FontHelper.getTypeface(this, 1))
        // gridSpan is still 0 here, so the adapter starts at position -1; showUserInfo later
        // passes the loaded frame minus one, e.g. frame 3 gives position 2.
        vipFrameAdapter = VipFrameAdapter(this, gridSpan - 1)
        binding.rvVipFrameSelector.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvVipFrameSelector.adapter = vipFrameAdapter
        isFromSubscription = intent.getBooleanExtra("is_from_subscription", false)
        // Gives the year picker a starting date only; minBirthTime is not touched, so back() still
        // treats the birth year as unset until selectYear runs.
        calendar.set(Calendar.YEAR, 1990)
        calendar.set(Calendar.MONTH, Calendar.JANUARY)
        calendar.set(Calendar.DATE, 1)
        // A local copy makes the getter's provider lookup run once and lets the userInfo lambda
        // capture that same instance.
        val userViewModel = userViewModel
        userViewModel.loggedIn.observe(this, FunctionAdapter(AccountEditHandler(this, 1), 0))
        userViewModel.lastSyncTime.observe(this, FunctionAdapter(AccountEditHandler(this, 2), 0))
        // Each userInfo emission rewrites the name, email, gender and frame, so a later emission
        // replaces any unsaved edits in those fields.
        userViewModel.userInfo.observe(this) { showUserInfo(userViewModel, it) }
        userViewModel.coinInfo.observe(this, FunctionAdapter(AccountEditHandler(this, 3), 0))
    }

    private fun showUserInfo(userViewModel: UserViewModel, info: UserViewModel.UserInfo) {
        avatarPath = info.avatar
        binding.ivAccountEditAvatar.setImageURI(info.avatar)
        nickName = info.nickName
        binding.etAccountEditName.setText(info.nickName)
        // Puts the cursor after the loaded name instead of at its start.
        binding.etAccountEditName.setSelection(binding.etAccountEditName.text.length)
        binding.etAccountEditEmail.setText(info.email)
        gender = info.sex
        binding.tvAccountEditGender.setText(genderText(gender))
        // The user's level is the avatar frame.
        gridSpan = info.level
        // Adapter positions count from 0 while frames count from 1; frame 0 (none) becomes
        // position -1.
        vipFrameAdapter?.setSelectPos(gridSpan - 1)
        // The frame preview and selector row appear only when logged in; INVISIBLE keeps the
        // preview's space in the layout, while GONE removes the selector row entirely.
        if (userViewModel.isLoggedIn()) {
            binding.ivVipFrame.visibility = View.VISIBLE
            binding.ivVipFrame.setImageResource(VipFrameAdapter.getFrameDrawable(gridSpan))
            binding.llVipFrame.visibility = View.VISIBLE
        } else {
            binding.ivVipFrame.visibility = View.INVISIBLE
            binding.llVipFrame.visibility = View.GONE
        }
    }

    /**
     * Any code outside 1 to 3, including 0, shows the "not set" text.
     */
    private fun genderText(gender: Int): Int = when (gender) {
        1 -> R.string.male
        2 -> R.string.female
        3 -> R.string.secret
        else -> R.string.notset
    }

    override fun initData() {
        // Both switches and the description come from AppSettings, not from userInfo, so they show
        // the locally stored values.
        binding.swbFavorites.isChecked = AppSettings.userPrivacy
        binding.swbLike.isChecked = AppSettings.userPrivacyLike
        binding.etDescribe.setText(AppSettings.userDescribe)
        viewModel.loginInvalid.observe(this, FunctionAdapter(AccountEditHandler(this, 4), 0))
        viewModel.checkNameResult.observe(this, FunctionAdapter(AccountEditHandler(this, 5), 0))
        viewModel.avatarResult.observe(this, FunctionAdapter(AccountEditHandler(this, 6), 0))
        // profileResult goes to AccountEditActionListener with code 0, the same class the submit
        // button uses with code 1, rather than to AccountEditHandler.
        viewModel.profileResult.observe(this) { AccountEditActionListener(this, 0).invoke(it) }
        viewModel.data.observe(this, FunctionAdapter(AccountEditHandler(this, 7), 0))
        viewModel.saveResult.observe(this, FunctionAdapter(AccountEditHandler(this, 8), 0))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_brand_yellow_button, it)
            val send = it.findItem(R.id.menu_brand_yellow_button)
            // The submit item shows a custom action view, and clicks on a custom action view do
            // not reach onOptionsItemSelected, so the click callback is set on the view itself.
            send?.actionView?.findViewById<TextView>(R.id.tv_title)?.setText(R.string.submit)
            send?.actionView?.let { actionView ->
                UiUtils.setClickCallback(actionView, AccountEditActionListener(this, 1))
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun setListener() {
        super.setListener()

        binding.etAccountEditName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Any edit hides the uniqueness warning until a check answers for the new text.
            override fun afterTextChanged(s: Editable?) {
                binding.tvAccountEditNameUnique.visibility = View.INVISIBLE
            }
        })

        UiUtils.setClickCallback(binding.ivAccountEditAvatarSelect, AccountEditHandler(this, 11))
        UiUtils.setClickCallback(binding.tvAccountEditGender, AccountEditHandler(this, 12))
        UiUtils.setClickCallback(binding.tvAccountEditAge, AccountEditHandler(this, 13))
        UiUtils.setClickCallback(binding.llSetting, AccountEditHandler(this, 14))
        vipFrameAdapter?.setOnItemClickListener(object : ItemClickListener<VipFrameItem> {
            override fun onItemClick(item: VipFrameItem, mdl: String, p: String) {
                // Tapping the chosen frame clears it; another frame replaces it.
                gridSpan = if (gridSpan == item.id) 0 else item.id
                // The preview follows gridSpan: with frame 2 chosen, tapping item 2 clears it to
                // 0, while tapping item 3 sets 3.
                binding.ivVipFrame.setImageResource(VipFrameAdapter.getFrameDrawable(gridSpan))
            }
        })
    }

    /** The year dialog's pick: 1 January of that year becomes the birth time. */
    fun selectYear(year: String) {
        // A non-numeric pick returns early and leaves calendar, the label and minBirthTime
        // unchanged.
        val value = year.toIntOrNull() ?: return
        calendar.set(Calendar.YEAR, value)
        calendar.set(Calendar.MONTH, Calendar.JANUARY)
        calendar.set(Calendar.DATE, 1)
        binding.tvAccountEditAge.text = value.toString()
        // E.g. "1995" stores the millis of 1 January 1995 in the default time zone; the hour,
        // minute and second stay as they were when calendar was created.
        minBirthTime = calendar.timeInMillis
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() {
        // A logged-out user leaves at once, with none of the checks below.
        if (!userViewModel.isLogin()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // A blank avatar keeps the user on this screen behind a dialog; confirming leaves through
        // actionHandler, not through this method.
        if (avatarPath.isNullOrBlank()) {
            UiUtils.showDialog(
                DialogBuilder.createDialog(
                    this,
                    "",
                    getString(R.string.account_edit_no_avatar),
                    getString(R.string.quit),
                    getString(R.string.dlg_cancel),
                    actionHandler,
                    true
                )
            )
            // Returning here keeps the checks below from stacking a second dialog on top.
            return
        }
        // A name of only spaces counts as blank in the check below.
        val nameText = binding.etAccountEditName.text?.toString()
        // Both conditions must hold to leave without a prompt. minBirthTime starts at the unset
        // marker, so this exit stays closed until a birth year (1900 or later) is set.
        if (!nameText.isNullOrBlank() && minBirthTime > -2209104343000L) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // Reached when the name is blank or no birth year was picked, even when the avatar is set.
        UiUtils.showDialog(
            DialogBuilder.createDialog(
                this,
                "",
                getString(R.string.account_edit_no_base),
                getString(R.string.quit),
                getString(R.string.dlg_cancel),
                actionHandler,
                true
            )
        )
    }

    /**
     * Left empty, so nothing is released when the screen is torn down.
     */
    override fun destroy() {}

    // Applies the result only if it belongs to the name currently typed in the field.
    fun updateErrorVisibility(tips: String, isSuccess: Boolean) {
        // The field is trimmed before comparing, so "  Ann " matches an answer for "Ann"; answers
        // for a name the user has since changed are dropped.
        val name = binding.etAccountEditName.text?.toString()?.trim() ?: ""
        if (name != tips) {
            return
        }
        // A unique name hides the warning and a taken one shows it, so only the answer for the
        // current text decides what the user sees.
        if (isSuccess) {
            binding.tvAccountEditNameUnique.visibility = View.INVISIBLE
            return
        }
        binding.tvAccountEditNameUnique.visibility = View.VISIBLE
    }
}
