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
import unnamed.AccountEditResultCallback
import unnamed.AppSettings
import unnamed.DialogBuilder
import unnamed.FontHelper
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
    var avatarDialog: Dialog? = null
    var genderDialog: Dialog? = null
    var maleView: ImageView? = null
    var femaleView: ImageView? = null
    var secretView: ImageView? = null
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
    var yearPickerDialog: BirthPickerDialog? = null
    val calendar: Calendar = Calendar.getInstance()

    /** The birth time; -2209104343000L (and anything at or below it) means not set. */
    var minBirthTime = -2209104343000L
    val viewModel: AccountEditViewModel by viewModels()

    /**
     * Launchers are registered as field initializers so registration happens before the activity
     * reaches STARTED, which registerForActivityResult requires.
     */
    val pickImageLauncher =
        registerForActivityResult(ResultContract<Any, Any?>(0), AccountEditResultCallback(this, 0))

    // As the first commit names them: cropLauncher takes the photo, cameraLauncher opens the crop.
    val cropLauncher =
        registerForActivityResult(ResultContract<Any, Any?>(4), AccountEditResultCallback(this, 1))

    val cameraLauncher =
        registerForActivityResult(ResultContract<Any, Any?>(5), AccountEditAvatarCallback(this))

    var avatarUri: Uri? = null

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

        override fun cancel() {}
    }

    override fun initCustom() {
        WindowUtils.setStatusBar(this, true)
        toolbar?.setTitle(R.string.edit)
        val tipsCheck = SpannableString(getString(R.string.tips_check))
        // The span covers the whole tips_check string, so all of the appended text is the link.
        tipsCheck.setSpan(LinkSpan(this, 0), 0, tipsCheck.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvInfo.append(getString(R.string.tips_more_help1))
        binding.tvInfo.append(tipsCheck)
        // Without LinkMovementMethod the span would draw but never receive clicks.
        binding.tvInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.etAccountEditName.setTypeface(FontHelper.getTypeface(this, 1))
        vipFrameAdapter = VipFrameAdapter(this, gridSpan - 1)
        binding.rvVipFrameSelector.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvVipFrameSelector.adapter = vipFrameAdapter
        isFromSubscription = intent.getBooleanExtra("is_from_subscription", false)
        // The calendar starts at 1 January 1990 rather than the current date.
        calendar.set(Calendar.YEAR, 1990)
        calendar.set(Calendar.MONTH, Calendar.JANUARY)
        calendar.set(Calendar.DATE, 1)
        // This UserViewModel comes from AppViewModelStore.store rather than this activity's store,
        // so the one fetched again in back() is the same instance.
        val userViewModel = userViewModel
        userViewModel.loggedIn.observe(this) { showLoginState(it == true) }
        userViewModel.lastSyncTime.observe(this) {
            // The birth time is always reloaded from settings, so the screen follows the stored
            // value. Timestamps at or before the marker are shown as no birth year.
            minBirthTime = AppSettings.userBirth
            if (minBirthTime > -2209104343000L) {
                calendar.timeInMillis = minBirthTime
                binding.tvAccountEditAge.text = calendar.get(Calendar.YEAR).toString()
            } else {
                binding.tvAccountEditAge.text = ""
            }
        }
        userViewModel.userInfo.observe(this) { showUserInfo(userViewModel, it) }
        userViewModel.coinInfo.observe(this) {
            // The premium entry shows only while the user has no premium plan.
            binding.llSetting.visibility =
                if (it.coinType > 0) View.GONE else View.VISIBLE
        }
    }

    /** Logged out, only the avatar and the birth year stay; the account rows hide. */
    private fun showLoginState(loggedIn: Boolean) {
        val rows = if (loggedIn) View.VISIBLE else View.GONE
        binding.tvAccountEditNameUnique.visibility = if (loggedIn) View.INVISIBLE else View.GONE
        binding.llName.visibility = rows
        // Login types 1 and 7 never show the email row, even when logged in.
        binding.llEmail.visibility =
            if (AppSettings.getLoginType2() == 1 || AppSettings.getLoginType2() == 7) View.GONE else rows
        binding.llGender.visibility = rows
        binding.llDescribe.visibility = rows
        binding.llHide.visibility = rows
        binding.ivAccountEditAvatarSelect.visibility = rows
        // INVISIBLE rather than GONE keeps the frame's space in the header.
        binding.ivVipFrame.visibility = if (loggedIn) View.VISIBLE else View.INVISIBLE
    }

    private fun showUserInfo(userViewModel: UserViewModel, info: UserViewModel.UserInfo) {
        avatarPath = info.avatar
        binding.ivAccountEditAvatar.setImageURI(info.avatar)
        nickName = info.nickName
        binding.etAccountEditName.setText(info.nickName)
        binding.etAccountEditName.setSelection(binding.etAccountEditName.text.length)
        binding.etAccountEditEmail.setText(info.email)
        gender = info.sex
        binding.tvAccountEditGender.setText(genderText(gender))
        // The user's level is the avatar frame.
        gridSpan = info.level
        vipFrameAdapter?.setSelectPos(gridSpan - 1)
        if (userViewModel.isLoggedIn()) {
            binding.ivVipFrame.visibility = View.VISIBLE
            binding.ivVipFrame.setImageResource(VipFrameAdapter.getFrameDrawable(gridSpan))
            binding.llVipFrame.visibility = View.VISIBLE
        } else {
            binding.ivVipFrame.visibility = View.INVISIBLE
            binding.llVipFrame.visibility = View.GONE
        }
    }

    private fun genderText(gender: Int): Int = when (gender) {
        1 -> R.string.male
        2 -> R.string.female
        3 -> R.string.secret
        else -> R.string.notset
    }

    override fun initData() {
        binding.swbFavorites.isChecked = AppSettings.userPrivacy
        binding.swbLike.isChecked = AppSettings.userPrivacyLike
        binding.etDescribe.setText(AppSettings.userDescribe)
        // A lapsed login closes the screen with RESULT_CANCELED.
        viewModel.loginInvalid.observe(this) {
            setResult(RESULT_CANCELED)
            finish()
        }
        viewModel.checkNameResult.observe(this) { updateErrorVisibility(it.name, it.nickNameUnique) }
        viewModel.avatarResult.observe(this) {
            // Only code 1000 replaces the avatar and avatarPath. Any other code keeps the old
            // avatar and toasts the server message. Progress is hidden on both paths.
            hideProgress()
            if (it.code == 1000) {
                binding.ivAccountEditAvatar.setImageURI(it.avatar)
                avatarPath = it.avatar
            } else {
                ToastUtils.show(it.msg)
            }
        }
        viewModel.profileResult.observe(this) { AccountEditActionListener(this, 0).invoke(it) }
        // Logged out, the save keeps only the birth year and leaves without a result.
        viewModel.saveResult.observe(this) {
            setResult(RESULT_CANCELED)
            finish()
        }
        viewModel.data.observe(this) {
            if (it.isSuccess()) {
                // A successful result with no data shows nothing.
                (it.data as ModelReceived?)?.let { received -> showTaskReceived(received) }
            } else if (it.code == 1119) {
                hideProgress()
                UiUtils.showDialog(
                    DialogBuilder.createDialog(
                        this, "", getString(R.string.unable_edit_name_by_author),
                        getString(R.string.btn_get), "", null, true
                    )
                )
            } else {
                hideProgress()
                ToastUtils.show(it.errorMsg)
            }
        }
    }

    /** The task the save completed: its reward, or its text when it has none. */
    private fun showTaskReceived(received: ModelReceived) {
        if (received.giftGoods > 0f) {
            ToastUtils.showTaskReward(received.giftGoods.toInt())
        } else {
            ToastUtils.show(received.content ?: getString(R.string.succeeded))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_brand_yellow_button, it)
            val send = it.findItem(R.id.menu_brand_yellow_button)
            // If the menu item has no action view, the submit click listener is never attached.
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

        click(binding.ivAccountEditAvatarSelect) { showAvatarDialog() }
        click(binding.tvAccountEditGender) { showGenderDialog() }
        click(binding.tvAccountEditAge) { showYearDialog() }
        click(binding.llSetting) {
            // Opened from the premium page, the premium entry does not open it again.
            if (!isFromSubscription) PremiumPayActivity2.start(this, 3)
        }
        vipFrameAdapter?.setOnItemClickListener(object : ItemClickListener<VipFrameItem> {
            override fun onItemClick(item: VipFrameItem, mdl: String, p: String) {
                // Tapping the chosen frame clears it; another frame replaces it.
                gridSpan = if (gridSpan == item.id) 0 else item.id
                binding.ivVipFrame.setImageResource(VipFrameAdapter.getFrameDrawable(gridSpan))
            }
        })
    }

    /** Screen width minus 32dp on each side, the width of this screen's dialogs. */
    private fun dialogParams() = LinearLayout.LayoutParams(
        DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 32f) * 2,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )

    /** The avatar dialog and its click handlers are built once and reused on later taps. */
    private fun showAvatarDialog() {
        if (avatarDialog == null) {
            val view = View.inflate(this, R.layout.dialog_user_avatar_chooser, null)
            click(view.findViewById<View>(R.id.iv_select_from_gallery)!!) {
                avatarDialog?.let { UiUtils.dismissDialog(it) }
                pickImageLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
            click(view.findViewById<View>(R.id.iv_select_from_camera)!!) { takePhoto() }
            avatarDialog = Dialog(this, R.style.dlg_transparent).apply {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                setContentView(view, dialogParams())
            }
        }
        avatarDialog?.let { UiUtils.showDialog(it) }
    }

    /**
     * The photo uri is made on first use (a JPEG_yyyyMMdd_HHmmss_ file under the app's pictures,
     * shared through the crop file provider) and reused for every later capture.
     */
    private fun takePhoto() {
        avatarDialog?.let { UiUtils.dismissDialog(it) }
        if (avatarUri == null) {
            val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val file = File.createTempFile("JPEG_${stamp}_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
            avatarUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        }
        avatarUri?.let { cropLauncher.launch(it) }
    }

    /** Checks a non-blank typed name (trimmed) for uniqueness. */
    private fun checkTypedName() {
        val name = binding.etAccountEditName.text?.toString()?.trim() ?: ""
        if (name.isNotEmpty()) viewModel.checkName(name)
    }

    /**
     * The dialog, its three options and their handlers are made once; each open checks the name
     * and marks the current choice.
     */
    private fun showGenderDialog() {
        checkTypedName()
        if (genderDialog == null) {
            val view = View.inflate(this, R.layout.dialog_user_gender, null)
            maleView = view.findViewById(R.id.v_male)
            femaleView = view.findViewById(R.id.v_female)
            secretView = view.findViewById(R.id.v_secret)
            genderDialog = Dialog(this, R.style.dlg_transparent).apply {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                setContentView(view, dialogParams())
            }
            maleView?.let { v -> click(v) { selectGender(1) } }
            femaleView?.let { v -> click(v) { selectGender(2) } }
            secretView?.let { v -> click(v) { selectGender(3) } }
        }
        maleView?.setImageResource(if (gender == 1) R.drawable.ic_boy_selected else R.drawable.img_gender_male)
        femaleView?.setImageResource(if (gender == 2) R.drawable.ic_girl_selected else R.drawable.img_gender_female)
        secretView?.setImageResource(if (gender == 3) R.drawable.ic_secret_selected else R.drawable.img_gender_secret)
        genderDialog?.let { UiUtils.showDialog(it) }
    }

    private fun selectGender(choice: Int) {
        genderDialog?.let { UiUtils.dismissDialog(it) }
        gender = choice
        binding.tvAccountEditGender.setText(genderText(choice))
    }

    /** The year picker is made once; the picked year becomes 1 January of that year. */
    private fun showYearDialog() {
        checkTypedName()
        if (yearPickerDialog == null) {
            yearPickerDialog = BirthPickerDialog(this) { year ->
                val value = year.toIntOrNull() ?: return@BirthPickerDialog
                calendar.set(Calendar.YEAR, value)
                calendar.set(Calendar.MONTH, Calendar.JANUARY)
                calendar.set(Calendar.DATE, 1)
                binding.tvAccountEditAge.text = value.toString()
                minBirthTime = calendar.timeInMillis
            }
        }
        yearPickerDialog?.let { UiUtils.showDialog(it) }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() {
        // A logged-out user leaves at once with RESULT_CANCELED, skipping both prompts.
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
            return
        }
        val nameText = binding.etAccountEditName.text?.toString()
        // Both conditions must hold to leave without a prompt. minBirthTime starts negative, so
        // this exit stays closed until a birth year is set.
        if (!nameText.isNullOrBlank() && minBirthTime > 0L) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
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

    override fun destroy() {}

    // Applies the result only if it belongs to the name currently typed in the field.
    fun updateErrorVisibility(tips: String, isSuccess: Boolean) {
        val name = binding.etAccountEditName.text?.toString()?.trim() ?: ""
        // Ignores results for a name that is no longer in the field, so a late reply for an
        // earlier entry cannot change the hint. The field text is trimmed first, so tips must be
        // compared in trimmed form.
        if (name != tips) {
            return
        }
        if (isSuccess) {
            // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift as
            // the result changes.
            binding.tvAccountEditNameUnique.visibility = View.INVISIBLE
            return
        }
        binding.tvAccountEditNameUnique.visibility = View.VISIBLE
    }
}
