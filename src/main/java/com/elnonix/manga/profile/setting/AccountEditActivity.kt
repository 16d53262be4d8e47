package com.elnonix.manga.profile.setting

import android.app.Dialog
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import java.util.Calendar

import unnamed.AccountEditHandler
import unnamed.AccountEditResultCallback
import unnamed.AccountEditUserObserver
import unnamed.ActionHandler
import com.elnonix.manga.databinding.ActivityAccountEditBinding
import unnamed.AppSettings
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.DialogBuilder
import unnamed.FontHelper
import unnamed.FunctionAdapter
import unnamed.LinkSpan
import unnamed.ListenerAdapter
import unnamed.ResultContract
import unnamed.SwitchDelegate
import unnamed.UiUtils
import unnamed.ViewModelFactoryUtils
import unnamed.VipFrameAdapter
import unnamed.WindowUtils
import unnamed.YearPickerDialog

class AccountEditActivity : BaseActivity<ActivityAccountEditBinding>(ActivityAccountEditBinding::inflate) {

    var editMode = 0
    var baseDialog: Dialog? = null
    var avatarDialog: Dialog? = null
    var nickName: String? = null
    var gridSpan = 0
    var vipFrameAdapter: VipFrameAdapter? = null
    var isFromSubscription: Boolean = false
    var avatarIcon: ImageView? = null
    var avatarSelectIcon: ImageView? = null
    var vipFrameIcon: ImageView? = null
    var yearPickerDialog: YearPickerDialog? = null
    val calendar: Calendar = Calendar.getInstance()
    var minBirthTime = -2209104343000L
    val viewModel: AccountEditViewModel by viewModels()

    /**
     * Launchers are registered as field initializers so registration happens before the activity
     * reaches STARTED, which registerForActivityResult requires.
     */
    val pickImageLauncher =
        registerForActivityResult(ResultContract(0), AccountEditResultCallback(this, 0))

    val cropLauncher =
        registerForActivityResult(ResultContract(4), AccountEditResultCallback(this, 1))

    val cameraLauncher =
        registerForActivityResult(ResultContract(5), AccountEditResultReceiver(this))

    var avatarUri: Uri? = null

    val actionHandler = ActionHandler(this, 2)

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
        vipFrameAdapter = VipFrameAdapter(this, gridSpan - 1, 4)
        binding.rvVipFrameSelector.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvVipFrameSelector.adapter = vipFrameAdapter
        isFromSubscription = intent.getBooleanExtra("is_from_subscription", false)
        // The calendar starts at 1 January 1990 rather than the current date.
        calendar.set(Calendar.YEAR, 1990)
        calendar.set(Calendar.MONTH, Calendar.JANUARY)
        calendar.set(Calendar.DATE, 1)
        // This UserViewModel comes from AppViewModelStore.store rather than this activity's store,
        // so the one fetched again in back() is the same instance.
        val userViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelFactoryUtils.getAndroidFactory(BaseApp.instance)
        )[UserViewModel::class.java]
        userViewModel.loggedIn.observe(this, FunctionAdapter(AccountEditHandler(this, 1), 0))
        userViewModel.lastSyncTime.observe(this, FunctionAdapter(AccountEditHandler(this, 2), 0))
        userViewModel.userInfo.observe(this, FunctionAdapter(AccountEditUserObserver(0, this, userViewModel), 0))
        userViewModel.coinInfo.observe(this, FunctionAdapter(AccountEditHandler(this, 3), 0))
    }

    override fun initData() {
        binding.swbFavorites.isChecked = AppSettings.userPrivacy
        binding.swbLike.isChecked = AppSettings.userPrivacyLike
        binding.etDescribe.setText(AppSettings.userDescribe)
        viewModel.userInfoState.observe(this, FunctionAdapter(AccountEditHandler(this, 4), 0))
        viewModel.nameState.observe(this, FunctionAdapter(AccountEditHandler(this, 5), 0))
        viewModel.saveResult.observe(this, FunctionAdapter(AccountEditHandler(this, 6), 0))
        viewModel.avatarState.observe(this, FunctionAdapter(AccountEditCallback(this, 0), 0))
        viewModel.emailState.observe(this, FunctionAdapter(AccountEditHandler(this, 7), 0))
        viewModel.submitState.observe(this, FunctionAdapter(AccountEditHandler(this, 8), 0))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_brand_yellow_button, it)
            val send = it.findItem(R.id.menu_brand_yellow_button)
            // If the menu item has no action view, the submit click listener is never attached.
            send?.actionView?.findViewById<TextView>(R.id.tv_title)?.setText(R.string.submit)
            send?.actionView?.let { actionView ->
                UiUtils.setClickListener(actionView, AccountEditCallback(this, 1))
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun setListener() {
        super.setListener()

        binding.etAccountEditName.addTextChangedListener(ListenerAdapter(this, 0))

        UiUtils.setClickListener(binding.ivAccountEditAvatarSelect, AccountEditHandler(this, 11))
        UiUtils.setClickListener(binding.tvAccountEditGender, AccountEditHandler(this, 12))
        UiUtils.setClickListener(binding.tvAccountEditAge, AccountEditHandler(this, 13))
        UiUtils.setClickListener(binding.llSetting, AccountEditHandler(this, 14))
        vipFrameAdapter?.selectedHolder = SwitchDelegate(this, 5)
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() {
        val userViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelFactoryUtils.getAndroidFactory(BaseApp.instance)
        )[UserViewModel::class.java]
        // A logged-out user leaves at once with RESULT_CANCELED, skipping both prompts.
        if (!userViewModel.isLogin()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // A blank nickname keeps the user on this screen behind a dialog. Any exit then goes
        // through actionHandler, not through this method.
        if (nickName.isNullOrBlank()) {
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
        // this exit stays closed until it is set to a positive value.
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
