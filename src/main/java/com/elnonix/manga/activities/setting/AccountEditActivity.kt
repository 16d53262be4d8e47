/*
 * Edits the user's profile (avatar, display name, email, gender, birth year, avatar frame,
 * self-description and two hide switches) and saves it through AccountEditViewModel. initCustom
 * builds the screen and copies the app-wide UserViewModel, shared through appViewModelStore, into
 * the fields userAvatar, mGender, userBirthTime and userVipFrame. The pickers and dialogs then
 * overwrite those fields, and submit reads them back to build the save request. Results arrive as
 * LiveData observed in initData; a successful save pushes the new values into UserViewModel and
 * the Firebase user, then finishes with RESULT_OK. An avatar change runs gallery or camera, then a
 * crop screen, then an upload, chained through onActivityResult request codes, and every back
 * press goes through clickBack, which may ask before leaving.
 */
package com.elnonix.manga.activities.setting

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.elnonix.manga.R
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.pay.PremiumPayActivity2
import com.elnonix.manga.databinding.ActivityAccountEditBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.view.BirthPickerDialog
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.view.cropimage.CropImageOptions
import com.elnonix.manga.view.cropimage.CropImageView
import unnamed.ActivityNavigator
import lib.app.core.common.OnItemClickListener
import listener.ViewClickListener
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.constant.AppConfig
import lib.app.core.common.media.MediaStoreCompat
import lib.app.core.common.media.capture.FileProviderConfig
import lib.app.core.common.model.UserInfo
import unnamed.VipFrame
import com.elnonix.manga.view.DialogHelper
import unnamed.FontHelper
import unnamed.ToastUtils
import ab.DisplayUtils
import lib.app.core.common.util.PermissionHelper
import com.elnonix.manga.libbase.util.RegionHelper
import lib.manga.app.data.reward.DataResult
import lib.app.core.task.CoinTaskToast
import java.util.Calendar

class AccountEditActivity : BaseActivity<ActivityAccountEditBinding>() {
    companion object {
        /**
         * Request codes used to tell results apart in onActivityResult: gallery and camera both
         * lead on to the crop screen, crop leads to the upload, and the address code returns
         * without doing anything.
         */
        const val REQUEST_CODE_PICK_IMAGE_GALLEY = 1
        const val REQUEST_CODE_PICK_IMAGE_CAMERA = 2
        const val REQUEST_CODE_PICK_IMAGE_CROP = 3
        const val REQUEST_CODE_ADDRESS = 4

        /**
         * The crop screen's result carries a Uri under this key. EXTRAS_FROM_SUBSCRIPTION is read
         * in initCustom, and when it is true the premium row ignores taps.
         */
        const val EXTRAS_CROP_IMAGE_RESULT = "crop_image_result"
        const val EXTRAS_FROM_SUBSCRIPTION = "is_from_subscription"

        /**
         * Passes mdl and mdlID to the navigator as from and sourcePage, and sets no extras, so a
         * screen opened this way has isFromSubscription false.
         */
        fun start(context: Context, mdl: String, mdlID: String) {
            ActivityNavigator.startActivity(
                context,
                Intent(context, AccountEditActivity::class.java),
                from = mdl,
                sourcePage = mdlID
            )
        }
    }

    /**
     * Each dialog is built on first use and kept, so later opens only show it again with its
     * listeners already attached.
     */
    private var mAvatarChooserDialog: Dialog? = null
    private var mGenderDialog: Dialog? = null
    private var datePickerDialog: BirthPickerDialog? = null
    /**
     * Kept as fields so selectGender can repaint the chosen icon on every open without inflating
     * the layout again.
     */
    private var vMale: ImageView? = null
    private var vFemale: ImageView? = null
    private var vSecret: ImageView? = null

    /**
     * Gender codes: 0 not set, 1 male, 2 female, 3 secret. The userInfo observer and the gender
     * dialog both use these codes for their labels.
     */
    private var mGender: Int = 0
    private var userAvatar: String? = null
    /**
     * initCustom sets this to 1 January 1990. Only the year matters, because the picker always
     * forces the month and day to 1 January.
     */
    private var mUserBirth = Calendar.getInstance()
    // -2209104343000L marks a birth time that has not been set
    private var userBirthTime = -2209104343000L
    /**
     * 0 means no frame. Tapping the selected frame again resets it to 0, and submit forces it to 0
     * for users who are not VIP.
     */
    private var userVipFrame = 0

    private var vipFrameAdapter: VipFrameAdapter? = null
    private var mMediaStoreCompat: MediaStoreCompat? = null
    private var isFromSubscription = false
    private var vm: AccountEditViewModel? = null

    override fun supportToolBar(): Boolean = true

    /**
     * Builds the privacy link and the frame selector, then subscribes to the shared UserViewModel.
     * The observers are bound to this activity's lifecycle, so they refresh the views each time
     * the shared user state changes while the screen is open.
     */
    override fun initCustom() {
        DisplayUtils.setLightStatusBar(this)
        toolbar?.setTitle(R.string.account_edit)
        // The whole privacy-policy string becomes one ClickableSpan and is appended after the
        // welcome text. The span only receives taps because the LinkMovementMethod is set on the
        // same TextView.
        val spannableString = SpannableString(getString(R.string.privacy_policy))
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The page is chosen from the region code; any code other than 1, 2 or 3 falls
                // through to the default page.
                val url = when (RegionHelper.region()) {
                    1 -> "https://h5.app.example/public/app/disclaimer/privacy_in.html"
                    2 -> "https://h5.app.example/public/app/disclaimer/privacy_cn.html"
                    3 -> "https://h5.app.example/public/app/disclaimer/privacy_tl.html"
                    else -> "https://h5.app.example/public/app/disclaimer/privacy.html"
                }
                WebViewActivity.startForResult(
                    this@AccountEditActivity,
                    url,
                    getString(R.string.account_service),
                )
            }

            // Replaces the default link colour with the app colour and keeps the underline, so the
            // span stands out from the welcome text before it.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(
                    this@AccountEditActivity,
                    R.color.color_3466ed
                )
                ds.isAntiAlias = true
                ds.isUnderlineText = true
            }
        }, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvInfo.append(getString(R.string.welcome))
        binding.tvInfo.append(spannableString)
        binding.tvInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.etAccountEditName.typeface = FontHelper.typeface(1)

        vipFrameAdapter = VipFrameAdapter(this, userVipFrame - 1)
        // Horizontal list of frames. Item taps are handled by the listener set in setListener.
        binding.rvVipFrameSelector.run {
            layoutManager = LinearLayoutManager(
                this@AccountEditActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = vipFrameAdapter
        }

        // Read once here; setListener's premium-row click checks it later.
        isFromSubscription = intent.getBooleanExtra(EXTRAS_FROM_SUBSCRIPTION, false)

        // Fallback year for the age picker, used whenever the userAge observer finds no stored
        // birth time to replace it.
        mUserBirth.set(Calendar.YEAR, 1990)
        mUserBirth.set(Calendar.MONTH, 0)
        mUserBirth.set(Calendar.DAY_OF_MONTH, 1)

        // Built from appViewModelStore with the application factory, so this is the same instance
        // other screens use, not one scoped to this activity. submit, doneEditProfile and
        // clickBack fetch it the same way.
        val userViewModel: UserViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        // A signed-out user sees only the avatar and birth-year parts. Email stays hidden for
        // loginType 1 or 7 even when signed in.
        userViewModel.loginStatus.observe(this) {
            if (it) {
                binding.run {
                    tvAccountEditNameUnique.visibility = View.VISIBLE
                    llName.visibility = View.VISIBLE
                    llEmail.visibility =
                        if (AppConfig.loginType == 1 || AppConfig.loginType == 7) View.GONE else View.VISIBLE
                    llGender.visibility = View.VISIBLE
                    llDescribe.visibility = View.VISIBLE
                    llHide.visibility = View.VISIBLE
                    ivAccountEditAvatarSelect.visibility = View.VISIBLE
                    ivVipFrame.visibility = View.VISIBLE
                }
            } else {
                binding.run {
                    tvAccountEditNameUnique.visibility = View.GONE
                    llName.visibility = View.GONE
                    llEmail.visibility = View.GONE
                    llGender.visibility = View.GONE
                    llDescribe.visibility = View.GONE
                    llHide.visibility = View.GONE
                    ivAccountEditAvatarSelect.visibility = View.GONE
                    // INVISIBLE rather than GONE, so the frame view keeps its layout space.
                    ivVipFrame.visibility = View.INVISIBLE
                }
            }
        }
        // The emitted value is ignored; the birth time is read from AppConfig. A stored time above
        // the unset marker shows its year, so a time in 1995 displays "1995". Otherwise the label
        // is blanked and userBirthTime stays at or below the marker, which clickBack treats as
        // unset.
        userViewModel.userAge.observe(this) {
            userBirthTime = AppConfig.userBirthTime
            if (userBirthTime > -2209104343000L) {
                mUserBirth.timeInMillis = userBirthTime
                binding.tvAccountEditAge.text = mUserBirth.get(Calendar.YEAR).toString()
            } else {
                binding.tvAccountEditAge.text = ""
            }
        }
        // Each emission overwrites the local editing fields and any unsaved text. The cursor is
        // moved to the end of the name, and the email comes from AppConfig rather than from the
        // emitted user info.
        userViewModel.userInfo.observe(this) {
            userAvatar = it.avatar
            binding.ivAccountEditAvatar.setImageURI(it.avatar)
            binding.etAccountEditName.setText(it.name)
            binding.etAccountEditName.setSelection(binding.etAccountEditName.text.length)
            binding.etAccountEditEmail.setText(AppConfig.userEmail)
            userAvatar = it.avatar
            mGender = it.sex
            when (mGender) {
                1 -> binding.tvAccountEditGender.setText(R.string.male)
                2 -> binding.tvAccountEditGender.setText(R.string.female)
                3 -> binding.tvAccountEditGender.setText(R.string.secret)
                else -> binding.tvAccountEditGender.setText(R.string.notset)
            }
            // The frame preview and the selector row appear only when not in account mode and the
            // user is signed in.
            userVipFrame = it.userVipFrame
            if (!RegionHelper.isAccountMode() && userViewModel.loginStatus.value == true) {
                binding.ivVipFrame.visibility = View.VISIBLE
                binding.ivVipFrame.setImageResource(VipFrameAdapter.getVipFrame(userVipFrame))
                binding.llVipFrame.visibility = View.VISIBLE
            } else {
                binding.ivVipFrame.visibility = View.INVISIBLE
                binding.llVipFrame.visibility = View.GONE
            }
        }
        // The premium row is hidden for VIP users and in account mode. A null value would not
        // reach this check, because the observer receives emitted values only.
        userViewModel.userSubInfo.observe(this) {
            if (it.isVip() || RegionHelper.isAccountMode()) {
                binding.llSetting.visibility = View.GONE
            } else {
                binding.llSetting.visibility = View.VISIBLE
            }
        }
        if (RegionHelper.isAccountMode()) {
            binding.tvHideLike.visibility = View.GONE
            binding.swbLike.visibility = View.GONE
        }
    }

    /**
     * Restores the hide switches and the description from AppConfig, then creates an
     * AccountEditViewModel scoped to this activity and wires every server result it emits.
     */
    override fun initData() {
        binding.swbFavorites.isChecked = AppConfig.hideFavorites
        binding.swbLike.isChecked = AppConfig.hideLike
        binding.etDescribe.setText(AppConfig.userDescribe)

        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[AccountEditViewModel::class.java]
        // A login-invalid signal closes the screen with RESULT_CANCELED.
        vm?.loginInvalid?.observe(this) {
            doFinish()
        }
        // Answers to the name checks sent from selectGender and selectBirth. checkName drops any
        // answer that no longer matches the field.
        vm?.checkName?.observe(this) {
            checkName(it.name, it.nickNameUnique)
        }
        // Code 1000 means the upload succeeded. Any other code hides the progress indicator and
        // shows the message, and userAvatar keeps its old value.
        vm?.avatarResult?.observe(this) {
            if (it.code == 1000) {
                uploadAvatarSuccess(it.avatar)
            } else {
                hideProgress()
                ToastUtils.show(it.msg)
            }
        }
        // Unpacks the save response into doneEditProfile.
        vm?.userProfile?.observe(this) {
            it.run {
                doneEditProfile(token, success, autoReceiveTask, avatar, name, sex, birth, userVipFrame, email)
            }
        }
        // A success carrying a DataResult shows a coin-reward toast, with the default "succeeded"
        // text if there is no message. A success with null data does nothing. Code 1119 opens the
        // blocked-rename dialog, and every other failure hides the progress indicator and shows
        // the message.
        vm?.data?.observe(this) {
            if (it.isSuccess()) {
                val result = it.data as DataResult?
                result?.let {
                    CoinTaskToast.show(
                        it.getMessage() ?: getString(R.string.succeeded),
                        it.getRewardCount(),
                        it.getRewardType(),
                        it.getTaskId()
                    )
                }
            } else if (it.code == 1119) {
                unableEditNameByAuthor()
            } else {
                hideProgress()
                ToastUtils.show(it.msg)
            }
        }
        // Emitted after the signed-out path in submit sends only the birth time; the screen then
        // closes with RESULT_CANCELED.
        vm?.updateUserAge?.observe(this) {
            hideProgress()
            doFinish()
        }
    }

    /**
     * Updates the preview and stores the new avatar string in userAvatar. submit sends it later
     * with the rest of the profile.
     */
    private fun uploadAvatarSuccess(avatar: String?) {
        hideProgress()
        binding.ivAccountEditAvatar.setImageURI(avatar)
        userAvatar = avatar
    }

    /**
     * Opens a picker on the external image store. Any exception from the launch is printed and
     * swallowed, leaving the screen unchanged.
     */
    private fun selectImage() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        try {
            ActivityNavigator.startActivityForResult(this@AccountEditActivity, intent, REQUEST_CODE_PICK_IMAGE_GALLEY)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The MediaStoreCompat is created once and kept, because onActivityResult later asks this same
     * instance for the captured photo's Uri.
     */
    private fun capture() {
        if (mMediaStoreCompat == null) {
            mMediaStoreCompat = MediaStoreCompat(this)
            mMediaStoreCompat?.setCaptureConfig(FileProviderConfig(true, "com.elnonix.manga.fileprovider"))
        }
        mMediaStoreCompat?.startCapture(this, REQUEST_CODE_PICK_IMAGE_CAMERA)
    }

    /**
     * Returns at once if the permission check fails. onRequestPermissionsResult calls this again
     * once the permission is granted.
     */
    private fun changeAvatar() {
        if (!PermissionHelper.checkPermission(this, true)) {
            return
        }
        if (mAvatarChooserDialog == null) {
            // Both options close the dialog before launching their source, and exceptions from
            // dismiss are ignored.
            val view = View.inflate(this, R.layout.dialog_image_select, null)
            val vGallery = view.findViewById<View>(R.id.ll_gallery)
            vGallery.setOnClickListener(ViewClickListener { _: View ->
                mAvatarChooserDialog?.run {
                    try {
                        if (isShowing) {
                            dismiss()
                        }
                    } catch (e: Exception) {
                    }
                }
                selectImage()
            })
            val vCapture = view.findViewById<View>(R.id.ll_capture)
            vCapture.setOnClickListener(ViewClickListener { _: View ->
                mAvatarChooserDialog?.run {
                    try {
                        if (isShowing) {
                            dismiss()
                        }
                    } catch (e: Exception) {
                    }
                }
                capture()
            })
            val dialog = Dialog(this@AccountEditActivity, R.style.MyAlertDialog)
            mAvatarChooserDialog = dialog
            dialog.setCancelable(true)
            mAvatarChooserDialog?.setCanceledOnTouchOutside(true)
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels
            // 32 dp converted to pixels and rounded to the nearest whole pixel. At density 3.0
            // this gives 96 px per side, so on a 1080 px wide screen the dialog is 1080 - 192 =
            // 888 px wide.
            val margin = (32 * resources.displayMetrics.density + 0.5f).toInt()
            val width = screenWidth - margin * 2
            val lp = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
            mAvatarChooserDialog?.setContentView(view, lp)
        }
        // show is skipped if the dialog is already showing, and any exception it throws is
        // swallowed.
        mAvatarChooserDialog?.run {
            try {
                if (!isShowing) {
                    show()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Starts a uniqueness check for the current name if it is not blank, then opens the gender
     * dialog. A pick changes mGender and the label at once, but the server only sees it when
     * submit runs.
     */
    private fun selectGender() {
        val name = binding.etAccountEditName.text?.toString()?.trim() ?: ""
        if (name.isNotBlank()) {
            vm?.checkName(name, httpTag)
        }
        if (mGenderDialog == null) {
            mGenderDialog = Dialog(this@AccountEditActivity, R.style.MyAlertDialog)
            val view = View.inflate(this@AccountEditActivity, R.layout.dialog_gender_select, null)
            vMale = view.findViewById(R.id.iv_male)
            vFemale = view.findViewById(R.id.iv_female)
            vSecret = view.findViewById(R.id.iv_secret)
            mGenderDialog?.setCancelable(true)
            mGenderDialog?.setCanceledOnTouchOutside(true)

            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels
            val margin = (32 * resources.displayMetrics.density + 0.5f).toInt()
            val width = screenWidth - margin * 2
            val lp = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
            mGenderDialog?.setContentView(view, lp)

            vMale?.setOnClickListener(ViewClickListener { _: ImageView ->
                mGenderDialog?.run {
                    try {
                        if (isShowing) {
                            dismiss()
                        }
                    } catch (e: Exception) {
                    }
                }
                mGender = 1
                binding.tvAccountEditGender.setText(R.string.male)
            })
            vFemale?.setOnClickListener(ViewClickListener { _: ImageView ->
                mGenderDialog?.run {
                    try {
                        if (isShowing) {
                            dismiss()
                        }
                    } catch (e: Exception) {
                    }
                }
                mGender = 2
                binding.tvAccountEditGender.setText(R.string.female)
            })
            vSecret?.setOnClickListener(ViewClickListener { _: ImageView ->
                mGenderDialog?.run {
                    try {
                        if (isShowing) {
                            dismiss()
                        }
                    } catch (e: Exception) {
                    }
                }
                mGender = 3
                binding.tvAccountEditGender.setText(R.string.secret)
            })
        }
        // Icons are repainted from mGender on every open, because the dialog is reused and a pick
        // or a userInfo update may have changed the value since. A value outside 0..3 leaves the
        // icons as they were.
        when (mGender) {
            1 -> {
                vMale?.setImageResource(R.drawable.ic_setting_male_choose)
                vFemale?.setImageResource(R.drawable.ic_setting_female_unchoose)
                vSecret?.setImageResource(R.drawable.ic_setting_secret_unchoose)
            }
            2 -> {
                vMale?.setImageResource(R.drawable.ic_setting_male_unchoose)
                vFemale?.setImageResource(R.drawable.ic_setting_female_choose)
                vSecret?.setImageResource(R.drawable.ic_setting_secret_unchoose)
            }
            3 -> {
                vMale?.setImageResource(R.drawable.ic_setting_male_unchoose)
                vFemale?.setImageResource(R.drawable.ic_setting_female_unchoose)
                vSecret?.setImageResource(R.drawable.ic_setting_secret_choose)
            }
            0 -> {
                vMale?.setImageResource(R.drawable.ic_setting_male_unchoose)
                vFemale?.setImageResource(R.drawable.ic_setting_female_unchoose)
                vSecret?.setImageResource(R.drawable.ic_setting_secret_unchoose)
            }
        }
        mGenderDialog?.run {
            try {
                if (!isShowing) {
                    show()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Also starts the name check first. The picker chooses only a year. Month and day are forced
     * to 1 January, while the time of day already in mUserBirth is kept, so picking 2001 shows
     * "2001" and stores that instant as userBirthTime.
     */
    private fun selectBirth() {
        val name = binding.etAccountEditName.text?.toString()?.trim() ?: ""
        if (name.isNotBlank()) {
            vm?.checkName(name, httpTag)
        }
        if (datePickerDialog == null) {
            datePickerDialog = BirthPickerDialog(this@AccountEditActivity, object : BirthPickerDialog.OnYearSelectedListener {
                override fun onYearSelected(year: Int) {
                    mUserBirth.set(Calendar.YEAR, year)
                    mUserBirth.set(Calendar.MONTH, 0)
                    mUserBirth.set(Calendar.DAY_OF_MONTH, 1)
                    binding.tvAccountEditAge.text = year.toString()
                    userBirthTime = mUserBirth.timeInMillis
                }
            })
        }
        datePickerDialog?.run {
            try {
                if (!isShowing) {
                    show()
                }
            } catch (e: Exception) {
            }
        }
        // Runs after show on every open, so the picker starts at the year currently held in
        // mUserBirth.
        datePickerDialog?.updateDate(mUserBirth.get(Calendar.YEAR))
    }

    /**
     * A signed-out user sends only the birth time; the screen closes when updateUserAge emits. A
     * signed-in user needs a non-blank trimmed name. A user who is not VIP has the frame reset to
     * 0, with a toast unless in account mode, and then the whole profile is sent.
     */
    private fun submit() {
        val userViewModel: UserViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        if (!userViewModel.isLogin()) {
            vm?.updateUserAge(userBirthTime)
            return
        }
        val name = binding.etAccountEditName.text?.toString()?.trim() ?: ""
        if (name.isBlank()) {
            ToastUtils.showRes(R.string.name_cannot_be_empty)
            return
        }
        val email = binding.etAccountEditEmail.text?.toString()?.trim() ?: ""
        val subViewModel: UserViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        val subInfo = subViewModel.userSubInfo.value
        // No subscription info counts as not VIP. For example, a non-VIP user with frame 2
        // selected sees the toast and frame 0 is sent.
        if (subInfo == null || !subInfo.isVip()) {
            if (userVipFrame > 0) {
                if (!RegionHelper.isAccountMode()) {
                    ToastUtils.showRes(R.string.vip_change_frame)
                }
            }
            userVipFrame = 0
        }

        // Unlike the name and the email, the description is sent without trimming.
        val describe = binding.etDescribe.text?.toString() ?: ""

        // The progress indicator is shown and the save request is sent only when userAvatar is
        // non-null.
        val avatar = userAvatar
        if (avatar != null) {
            showProgress()
            vm?.submit(
                avatar,
                name,
                email,
                mGender,
                userBirthTime,
                userVipFrame,
                describe,
                binding.swbFavorites.isChecked,
                binding.swbLike.isChecked,
                httpTag
            )
        }
    }

    /**
     * Ignores the result if the trimmed field text no longer equals the name that was checked. A
     * unique name hides the warning; INVISIBLE keeps its layout space.
     */
    private fun checkName(name: String?, nickNameUnique: Boolean) {
        val currName = binding.etAccountEditName.text?.toString()?.trim() ?: ""
        if (currName != name) {
            return
        }
        if (nickNameUnique) {
            binding.tvAccountEditNameUnique.visibility = View.INVISIBLE
        } else {
            binding.tvAccountEditNameUnique.visibility = View.VISIBLE
        }

    }

    /**
     * On success this updates the Firebase user's display name and photo if a user is signed in,
     * then updates the shared UserViewModel's frame, age and info so other observers see the new
     * values, and returns the autoReceive flag with RESULT_OK. On failure it shows the name
     * warning through checkName, but only if the returned name still matches the field.
     */
    private fun doneEditProfile(token: String?, success: Boolean, autoReceiveTask: Boolean, avatar: String?, name: String?, sex: Int, birth: Long, userVipFrame: Int, email: String?) {
        hideProgress()
        if (success) {
            FirebaseAuth.getInstance().currentUser?.run {
                updateProfile(
                    UserProfileChangeRequest.Builder()
                        .setDisplayName(name)
                        .setPhotoUri(Uri.parse(avatar))
                        .build()
                )
            }
            val viewModel: UserViewModel = ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java]
            viewModel.updateAvatarFrame(userVipFrame)
            viewModel.updateUserAge(birth)
            viewModel.updateUserInfo(
                token,
                UserInfo(name, avatar, sex, birth, email)
            )
            ToastUtils.showRes(R.string.succeeded)
            val intent = Intent().apply {
                putExtra("autoReceive", autoReceiveTask)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            checkName(name, false)
        }
    }

    /**
     * Confirming in the leave prompts closes the screen with RESULT_CANCELED; cancelling keeps the
     * user on the screen.
     */
    private val onWarnClickListener = object : DialogHelper.OnDialogClickListener {
        override fun onConfirm() {
            doFinish()
        }

        override fun cancel() {

        }
    }

    override fun back() {
        clickBack()
    }

    /**
     * The checks run in order. A signed-out user leaves at once. A blank avatar shows the cancel
     * prompt. A blank name or unset birth shows the leave prompt. Otherwise the screen closes.
     * Both prompts close only through onWarnClickListener's confirm.
     */
    private fun clickBack() {
        val userViewModel: UserViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        if (!userViewModel.isLogin()) {
            doFinish()
            return
        }
        if (userAvatar.isNullOrBlank()) {
            val dialog = DialogHelper.createDialog(this, "", getString(R.string.subs_cancel_info),
                getString(R.string.an_continue), getString(R.string.yes), onWarnClickListener,
                true)
            try {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (e: Exception) {
            }
            return
        }
        // This check compares against the unset marker, so a birth time that was never set
        // triggers the leave prompt here.
        if (binding.etAccountEditName.text?.toString().isNullOrBlank() || userBirthTime <= -2209104343000L) {
            val dialog = DialogHelper.createDialog(this, "", getString(R.string.tag_ensure_leave_tip),
                getString(R.string.an_continue), getString(R.string.yes), onWarnClickListener,
                true)
            try {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (e: Exception) {
            }
            return
        }
        doFinish()
    }

    /**
     * Always sets RESULT_CANCELED, so callers can tell this exit apart from the RESULT_OK that
     * doneEditProfile returns.
     */
    private fun doFinish() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * The submit menu item calls submit, and the listener returns false for every item.
     */
    override fun setListener() {
        super.setListener()
        toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_submit) {
                submit()
            }
            false
        }
        binding.etAccountEditName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Any edit hides the uniqueness warning until a fresh checkName result arrives.
            override fun afterTextChanged(s: Editable?) {
                binding.tvAccountEditNameUnique.visibility = View.INVISIBLE
            }

        })
        binding.ivAccountEditAvatarSelect.setOnClickListener(ViewClickListener { _: ImageView ->
            changeAvatar()
        })
        binding.tvAccountEditGender.setOnClickListener(ViewClickListener { _: CustomTextView ->
            selectGender()
        })
        binding.tvAccountEditAge.setOnClickListener(ViewClickListener { _: CustomTextView ->
            selectBirth()
        })
        // Opens the premium page with argument 3 unless this screen was opened from the
        // subscription flow.
        binding.llSetting.setOnClickListener(ViewClickListener { _: RelativeLayout ->
            if (!isFromSubscription) {
                PremiumPayActivity2.launch(this@AccountEditActivity, 3)
            }
        })
        // Toggles the frame. With frame 2 selected, tapping 2 gives 0 and tapping 3 gives 3. Only
        // the preview image is updated here.
        vipFrameAdapter?.setOnItemClickListener(object : OnItemClickListener<VipFrame> {
            override fun onItemClick(item: VipFrame, mdl: String, p: String) {
                val frameId = item.id
                userVipFrame = if (userVipFrame == frameId) {
                    0
                } else {
                    frameId
                }
                binding.ivVipFrame.setImageResource(VipFrameAdapter.getVipFrame(userVipFrame))
            }
        })
    }

    /**
     * A back key press is consumed on ACTION_DOWN and routed to back(), so the hardware key goes
     * through the same leave prompts as the toolbar. Every other event goes to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    back()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun destroy() {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On grant this reopens the avatar chooser through changeAvatar; a denial does nothing.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults, object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                changeAvatar()
            }

            override fun onDenied() {

            }
        })
    }

    /**
     * Inflates the action_region menu and replaces the submit item's title with the save string.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.action_region, it)
            it.findItem(R.id.action_submit)?.title = getString(R.string.save_russian)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only RESULT_OK results are handled. The crop options ask for an oval crop with a fixed 5:5
     * (square) ratio, resized to fit inside 216 x 216. At density 2.0 the corner border is 4 * 2.0
     * + 0.5 = 8.5, truncated to 8 px.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADDRESS) {

                return
            }
            val intent = Intent(this, CropAvatarActivity::class.java)
            val option = CropImageOptions().apply {
                shape = CropImageView.CropShape.OVAL
                outputRequestWidth = 216
                outputRequestHeight = 216
                requestedSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE
                aspectRatioX = 5
                aspectRatioY = 5
                fixAspectRatio = true
                showCropOverlay = true
                borderCornerThickness = (4 * resources.displayMetrics.density + 0.5f).toInt()
                borderCornerColor = ContextCompat.getColor(this@AccountEditActivity, R.color.white)
                guidelineColor = ContextCompat.getColor(this@AccountEditActivity, R.color.main_light)
            }
            intent.putExtra("crop_option", option)
            when (requestCode) {
                REQUEST_CODE_PICK_IMAGE_GALLEY -> {
                    // Gallery and camera both open the crop screen with the same options. The
                    // gallery passes the picked Uri, and the camera passes the photo Uri held by
                    // mMediaStoreCompat.
                    intent.putExtra("image_uri", data?.data)
                    ActivityNavigator.startActivityForResult(
                        this,
                        intent,
                        REQUEST_CODE_PICK_IMAGE_CROP
                    )
                }
                REQUEST_CODE_PICK_IMAGE_CAMERA -> {
                    intent.putExtra("image_uri", mMediaStoreCompat?.getPhotoUri())
                    ActivityNavigator.startActivityForResult(
                        this,
                        intent,
                        REQUEST_CODE_PICK_IMAGE_CROP
                    )
                }
                REQUEST_CODE_PICK_IMAGE_CROP -> {
                    // The cropped image's file path is uploaded under httpTag. If the Uri or its
                    // path is null, no progress is shown and nothing is uploaded.
                    val result = data?.getParcelableExtra<Uri?>(EXTRAS_CROP_IMAGE_RESULT)
                    result?.let { uri ->
                        uri.path?.let {
                            showProgress()
                            vm?.uploadAvatar(it, httpTag)
                        }

                    }
                }
            }
        }

    }

    /**
     * Shown for result code 1119: a single-button dialog with no click listener that only informs
     * the user.
     */
    private fun unableEditNameByAuthor() {
        hideProgress()
        val dialog = DialogHelper.createDialog(this, "", getString(R.string.edit_name_by_author),
            getString(R.string.coins_ok), "", null,
            true)
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }
}
