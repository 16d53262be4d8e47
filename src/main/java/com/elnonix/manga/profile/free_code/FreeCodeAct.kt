/*
 * A screen where the user enters a redeem code to claim a reward. setListener checks the input,
 * shows progress and sends the code to FreeCodeViewModel.exchangeCode. initData observes
 * codeDetailResult, which onCodeResult handles: on success it clears the input, may add a single
 * reward item to favorites, and shows FreeCodeSuccessDialog; on failure it maps the result code to
 * a login screen, a toast or a countdown message. The confirm button is enabled only when the
 * field is non-empty and the user is logged in. That rule is re-checked both when the text changes
 * and when userInfo changes.
 */
package com.elnonix.manga.profile.free_code

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppSettings
import ja.ClickListenerWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elnonix.manga.increase.free_code.ModelCode as FreeCode
import unnamed.ActivityNavigator as NavigationHelper
import unnamed.ToastUtils as ImageLoader
import viewbinding.ActFreeCodeBinding
import lib.manga.app.data.reward.DataResult
import com.elnonix.manga.increase.free_code.FreeCodeRecordAct
import com.elnonix.manga.increase.free_code.FreeCodeSuccessDialog
import com.elnonix.manga.increase.free_code.FreeCodeViewModel
import unnamed.ServerPrefs
import java.util.regex.Pattern
import unnamed.AppContext

class FreeCodeAct : BaseActivity<ActFreeCodeBinding>(ActFreeCodeBinding::inflate) {

    private val viewModel by viewModels<FreeCodeViewModel>()
    /**
     * Inherited from BaseActivity; passed as context to every EventLog, to the login and record
     * navigation, and to the favorite and dialog calls.
     */
    private val pageSource get() = preMdl
    private val pageAction get() = preMdlID

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        toolbar?.title = getString(R.string.claim_rewards)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        SideWalkLog.logEvent(EventLog(2, "2.92", pageSource, pageAction))

        // UserViewModel comes from AppContext.viewModelStore, not from this activity's own store,
        // so its userInfo and isLogin are not tied to this screen's lifecycle.
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        ).get(UserViewModel::class.java).apply {
            // The emitted value is ignored; any change re-runs the button rule with this
            // UserViewModel, the apply receiver.
            userInfo.observe(this@FreeCodeAct) { _ ->
                onUserStateChanged(this)
            }
        }

        viewModel.codeDetailResult.observe(this) { code ->
            onCodeResult(code)
        }
    }

    override fun setListener() {
        binding.btnConfirm.setOnClickListener(
            ClickListenerWrapper({
                SideWalkLog.logEvent(EventLog(1, "2.92.1", pageSource, pageAction))
                // Tabs, carriage returns and newlines become spaces, then only the ends are
                // trimmed. For example, "\tAB12\n" becomes "AB12" and passes, while "AB 12" keeps
                // its inner space and fails the pattern.
                val code = binding.etCode.text.toString().replace(Regex("[\t\r\n]"), " ").trim()
                // Rejects codes that are blank, longer than 30 characters, or contain anything
                // other than ASCII letters and digits; a rejected code never reaches the view
                // model.
                if (code.isBlank() || code.length > 30 || !Pattern.compile("^[A-Za-z0-9]+$")
                        .matcher(code)
                        .matches()
                ) {
                    ImageLoader.showToast(R.string.code_error)
                    return@ClickListenerWrapper
                }

                // 验证成功，领取奖励
                showProgress()
                getFreeCodeViewModel().exchangeCode(code)
            }, binding.btnConfirm)
        )

        binding.tvLogin.setOnClickListener(
            ClickListenerWrapper({
                val el = EventLog(1, "2.92.3", pageSource, pageAction)
                // The login screen receives the event's mdl and et; the event is logged after
                // navigation starts.
                LoginActivity.start(this, el.mdl, el.et)
                SideWalkLog.logEvent(el)
            }, binding.tvLogin)
        )

        binding.tvRecord.setOnClickListener(
            ClickListenerWrapper({
                val el = EventLog(1, "2.92.2", pageSource, pageAction)
                val userViewModel = ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                ).get(UserViewModel::class.java)
                // Guests are sent to login instead of the record list; the event is logged on both
                // paths.
                if (!userViewModel.isLogin()) {
                    LoginActivity.start(this, el.mdl, el.et)
                } else {
                    NavigationHelper.startActivity(
                        this,
                        Intent(this, FreeCodeRecordAct::class.java),
                        true,
                        el.mdl,
                        el.et
                    )
                }
                SideWalkLog.logEvent(el)
            }, binding.tvRecord)
        )

        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The elvis operator binds tighter than ">", so this reads as (length or 0) > 0,
                // combined with the login check, the same rule as onUserStateChanged.
                binding.btnConfirm.isEnabled = s?.length ?: 0 > 0
                        && ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                ).get(UserViewModel::class.java).isLogin()
            }
        })
    }

    private fun onUserStateChanged(userViewModel: UserViewModel) {
        val code = binding.etCode
        binding.btnConfirm.isEnabled = (code.text?.length ?: 0) > 0 && userViewModel.isLogin()
    }

    private fun onCodeResult(result: DataResult<FreeCode>) {
        hideProgress()
        if (result.isSuccess()) {
            // The input is cleared before the null check, so a success result without data empties
            // the field but shows no dialog.
            launch(Dispatchers.Main) {
                binding.etCode.text?.clear()
                val data = result.data ?: return@launch

                // Only when there is exactly one reward item: type 1 goes to favoriteComics, any
                // other type to favoriteNovels, each given the whole list. Because this runs in
                // withContext, the dialog appears only after it returns.
                if ((data.list?.size ?: 0) == 1) {
                    withContext(Dispatchers.IO) {
                        if (data.list?.get(0)?.type == 1) {
                            getFreeCodeViewModel().favoriteComics(data,
                                    data.list ?: ArrayList(),
                                    true,
                                    pageSource,
                                    pageAction)
                        } else {
                            getFreeCodeViewModel().favoriteNovels(data, data.list ?: ArrayList(), pageSource, pageAction)
                        }
                    }
                }

                val dialog = FreeCodeSuccessDialog(
                        this@FreeCodeAct,
                        data,
                        true,
                        pageSource,
                        pageAction)
                // The dialog is shown only if it is not already showing; any exception from show
                // is caught and ignored.
                try {
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            // 1101 opens login with this page's context. The other listed codes show their own
            // string resources, and any unlisted code shows the server's message.
            when (result.code) {
                1101 -> LoginActivity.start(this, pageSource, pageAction)
                1901 -> ImageLoader.showToast(R.string.claim_failed_invalid)
                1902 -> {
                    // Time until the code opens, with ServerPrefs.serverDiffTime taken off the local
                    // clock gap.
                    val diffTime =
                        (result.data?.activityStartTimestamp
                            ?: 0L) - System.currentTimeMillis() - ServerPrefs.serverDiffTime
                    // Worked example: a diffTime of 90,000,000 ms gives minutes 1500, hoursCount
                    // 25 and daysCount 1, so days=1, hours=1, mins=0.
                    val seconds = diffTime / 1000
                    val minutes = seconds / 60
                    val hoursCount = minutes / 60
                    val daysCount = hoursCount / 24
                    val days = daysCount.toInt()
                    val hours = (hoursCount % 24).toInt()
                    val mins = (minutes % 60).toInt()

                    val time = when {
                        days > 0 -> {
                            // A partial day rounds up: 90,000,000 > 86,400,000, so d=2 and the
                            // message reads two days.
                            val d = days + if (diffTime > days * 86400000L) 1 else 0
                            resources.getQuantityString(R.plurals.days_remain, d, d)
                        }

                        hours > 0 -> {
                            // This compares against mins, not hours. Example: 5,400,000 ms gives
                            // hours=1 and mins=30; since 5,400,000 > 1,800,000, h=2.
                            val h = hours + if (diffTime > mins * 60000L) 1 else 0
                            resources.getQuantityString(R.plurals.hours_remain, h, h)
                        }

                        else -> {
                            resources.getQuantityString(R.plurals.hours_remain, 1, 1)
                        }
                    }
                    ImageLoader.showMessage(
                        getString(R.string.code_will_begin, time)
                    )
                }
                1903 -> ImageLoader.showToast(R.string.claim_failed_claimed)
                1904 -> ImageLoader.showToast(R.string.claim_failed_expired)
                1905 -> ImageLoader.showToast(R.string.claim_failed_no_longer)
                else -> ImageLoader.showMessage(result.message)
            }
        }
    }

    fun onDataLoaded() {

    }

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    private fun getFreeCodeViewModel(): FreeCodeViewModel {
        return viewModel
    }
}
