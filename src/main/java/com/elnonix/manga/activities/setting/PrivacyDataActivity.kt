/*
 * Runs the privacy-and-data settings screen: opening a region-specific privacy page, showing a
 * support email dialog, and a multi-step account deletion flow. Deletion starts from a bottom
 * popup where the user picks type 1 or 2, which fetches a title and text lines from the server,
 * shows them in a confirmation dialog, then a second dialog with a code field. Confirming that
 * dialog posts the delete request; on success third-party sign-ins are signed out and either the
 * Firebase user is deleted or local preferences and app directories are wiped before the app
 * exits. Network callbacks hop back to the UI thread through postOnUiThread before touching
 * progress or dialogs.
 */
package com.elnonix.manga.activities.setting

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.login.h
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.elnonix.manga.R
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.databinding.ActivityPrivacyDataBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.view.DetachableClickListener
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import j.l.a.a.a.f
import j.l.a.a.a.j
import j.l.a.a.a.o
import ja.ClickListenerWrapper
import unnamed.AppContext
import ua.GsonHolder
import ab.DisplayUtils
import com.elnonix.manga.core.util.FileUtils
import com.elnonix.manga.libbase.util.RegionHelper
import unnamed.ToastUtils
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.core.prefs.CoinConfig
import com.elnonix.manga.core.prefs.FirstSquareCache
import com.elnonix.manga.core.prefs.PathConfigMode1
import com.elnonix.manga.core.prefs.PathConfigMode2
import com.elnonix.manga.core.prefs.PathConfigMode3
import com.elnonix.manga.core.prefs.SecondSquareCache
import com.elnonix.manga.core.prefs.ThirdSquareCache
import app.shared.base.util.http.HttpClient
import ma.ApiRequest
import com.elnonix.manga.dialog.CancelClickBlock
import com.elnonix.manga.dialog.CancelDialogClick
import com.elnonix.manga.dialog.ConfirmClickBlock
import com.elnonix.manga.dialog.ConfirmDialogClick
import com.elnonix.manga.dialog.ConfirmEditorAction
import com.elnonix.manga.view.DialogHelper
import com.elnonix.manga.dialog.EmailCopyClick
import com.elnonix.manga.account.task.AccountDeletedListener
import java.io.File
import org.json.JSONObject

/**
 * Settings screen for privacy pages, data requests and account deletion; the toolbar is enabled
 * through supportToolBar.
 */
class PrivacyDataActivity : BaseActivity<ActivityPrivacyDataBinding>() {

    /**
     * Created on the first showDeleteAuth call and reused afterwards, so its listeners are wired
     * only once.
     */
    private var mDeleteAuthPop: PopupWindow? = null

    /**
     * Adjusts layout for the status bar and sets the toolbar title; the toolbar may be null, hence
     * the safe call.
     */
    override fun initCustom() {
        DisplayUtils.fitStatusBar(this)
        toolbar?.setTitle(R.string.privacy_and_data)
    }

    override fun initData() {

    }

    /**
     * Wires the three rows of the screen; super.setListener runs first so base-class listeners
     * stay in place.
     */
    override fun setListener() {
        super.setListener()
        binding.tvDataCollection.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            // Region codes 1, 2 and 3 pick dedicated page variants; any other value, including
            // unknown regions, falls back to the default page.
            val url: String = when (RegionHelper.currentRegion()) {
                1 -> "https://h5.dalvano.com/public/app/disclaimer/privacy_in.html"
                2 -> "https://h5.dalvano.com/public/app/disclaimer/privacy_cn.html"
                3 -> "https://h5.dalvano.com/public/app/disclaimer/privacy_tl.html"
                else -> "https://h5.dalvano.com/public/app/disclaimer/privacy.html"
            }
            WebViewActivity.startForResult(this, url)
        })
        binding.tvPersonBackup.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            // The same email string is passed to the copy action and formatted into the dialog
            // body, so both always show the same address.
            val email = getString(R.string.sidewalk_email)
            val view = View.inflate(this, R.layout.dialog_feedback_css, null)
            val confirmDialog = AlertDialog.Builder(this, R.style.AlertDialogCustom)
            confirmDialog.setCancelable(true)
            confirmDialog.setTitle(R.string.reminder)
            confirmDialog.setMessage(R.string.pm_data_email_open_fail)
            val clickListener = DetachableClickListener.wrap(EmailCopyClick(email))
            confirmDialog.setPositiveButton(R.string.pm_data_email_open_fail_action, clickListener)
            view.findViewById<TextView>(R.id.tv_content).text =
                getString(R.string.pm_data_email_open_fail_content, email)
            confirmDialog.setView(view)
            val dialog = confirmDialog.create()
            // The wrapped listener is added as an observer after the dialog is built, tying it to
            // this activity's lifecycle.
            lifecycle.addObserver(clickListener)
            // Showing can throw if the window is no longer valid; the exception is swallowed, so
            // in that case no dialog appears and nothing else happens.
            try {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (ignore: Exception) {
            }
        })
        binding.tvDeleteAuth.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            showDeleteAuth()
        })
    }

    /**
     * Fetches the explanatory text for the chosen deletion type (1 = now, 2 = later, from
     * showDeleteAuth) and hands it to showDeleteAccountDialog.
     */
    private fun loadDeleteAccountContent(type: Int) {
        showProgress()
        val request = ApiRequest("api/new/user/del/" + type)
        // Tagging with the activity's HTTP tag groups this request with the screen's other calls.
        request.setTag(getHttpTag())
        request.callback = object : HttpClient.ApiCallback {
            override fun onFailure(code: Int, msg: String, isShowToast: Boolean) {
                postOnUiThread {
                    hideProgress()
                    ToastUtils.show(msg)
                }
            }

            override fun onSuccess(response: String) {
                // The response must be a JSON object with a "title" string and a "content" string
                // that itself holds a JSON array of strings, e.g.
                // {"title":"T","content":"[\"a\",\"b\"]"} gives title T and lines a and b.
                val info = JSONObject(response)
                val title = info.getString("title")
                val content =
                    GsonHolder.fromJson<List<String>>(info.getString("content"))
                postOnUiThread {
                    hideProgress()
                    showDeleteAccountDialog(type, title, content)
                }
            }
        }
        request.get()
    }

    /**
     * Sends the actual deletion for the same type the user saw; it is only reached through the
     * code-confirm dialog's onConfirm.
     */
    private fun deleteAccount(type: Int) {
        showProgress()
        val request = ApiRequest("api/new/user/delete")
        request.setTag(getHttpTag())
        request.addParam("type", type)
        request.callback = object : HttpClient.ApiCallback {
            override fun onFailure(code: Int, msg: String, isShowToast: Boolean) {
                postOnUiThread {
                    hideProgress()
                    ToastUtils.show(msg)
                }
            }

            override fun onSuccess(response: String) {
                // The Firebase user is captured before any sign-out calls run, so the later delete
                // targets the account that was signed in at this point.
                val firebaseUser = FirebaseAuth.getInstance().currentUser
                // All sign-out steps share one try block: if any call throws, for example when the
                // client-id metadata is missing and the non-null assertion fails, the remaining
                // sign-outs are skipped silently and deletion still continues below.
                try {
                    // sign out google login
                    val applicationInfo = packageManager.getApplicationInfo(
                            packageName, PackageManager.GET_META_DATA
                    )
                    // The client id is read from manifest metadata so the sign-in options match
                    // the ones used at login.
                    val clientId = applicationInfo.metaData.getString("com.google.android.gms.ClientId")
                    val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(clientId!!)
                            .requestEmail()
                            .build()
                    val mGoogleSignInClient = GoogleSignIn.getClient(this@PrivacyDataActivity, signInOptions);
                    mGoogleSignInClient.signOut()
                    // sign out facebook login
                    h.a().h()
                    j.c(AppContext.get())
                    (o.b().a as f).a()
                } catch (ignore: Exception) {
                }
                // The view model comes from the application-wide store, so it reflects the app's
                // shared login state rather than one scoped to this activity.
                val userViewModel: UserViewModel =
                    ViewModelProvider(
                            AppContext.appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(
                                    BaseApp.instance
                            )
                    ).get(
                            UserViewModel::class.java
                    )
                // Firebase deletion is attempted only when both the app considers the user logged
                // in and a Firebase user exists; its completion is handled by
                // AccountDeletedListener, otherwise local data is wiped straight away.
                if (userViewModel.isLogin() && firebaseUser != null) {
                    val task = firebaseUser.delete()
                    task.addOnCompleteListener(AccountDeletedListener(this@PrivacyDataActivity))
                } else {
                    deleteAppCacheAndExit()
                }
            }
        }
        request.post()
    }

    /**
     * Clears every preference store, deletes the app's cache, data and file directories, then
     * exits the app; it can run from the request callback, so UI work at the end is posted to the
     * UI thread.
     */
    fun deleteAppCacheAndExit() {
        // Each store is cleared and then committed synchronously, so the emptied values are
        // written before the directories are deleted and the process exits.
        AppConfig.editor.clear()
        AppConfig.editor.commit()
        CoinConfig.editor.clear()
        CoinConfig.editor.commit()
        FirstSquareCache.editor.clear()
        FirstSquareCache.editor.commit()
        SecondSquareCache.editor.clear()
        SecondSquareCache.editor.commit()
        ThirdSquareCache.editor.clear()
        ThirdSquareCache.editor.commit()

        AccountSettings.editor.clear()
        AccountSettings.editor.commit()
        PathConfigMode1.editor.clear()
        PathConfigMode1.editor.commit()
        PathConfigMode3.editor.clear()
        PathConfigMode3.editor.commit()
        PathConfigMode2.editor.clear()
        PathConfigMode2.editor.commit()

        val context = AppContext.get()
        FileUtils.delete(context.cacheDir)
        // External cache is only touched when external storage is mounted; otherwise
        // externalCacheDir may be unavailable.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            FileUtils.delete(context.externalCacheDir)
        }
        FileUtils.delete(File("/data/data/${context.packageName}"))
        FileUtils.delete(context.filesDir)
        FileUtils.delete(context.getExternalFilesDir(null))

        // Progress is hidden before exitApp(true), because the exit ends this screen and no later
        // step would hide it.
        postOnUiThread {
            hideProgress()
            BaseApp.instance.appController().exitApp(true)
        }
    }

    /**
     * First confirmation step: lists the server-provided title and lines and, on Delete, opens a
     * second dialog that needs a code before deleteAccount runs.
     */
    private fun showDeleteAccountDialog(type: Int, title: String, content: List<String>) {
        // Outer listener: cancel does nothing, and onConfirm builds the code dialog, so the
        // request is never sent from this first dialog.
        val clickListener = object : DialogHelper.ConfirmListener {
            override fun cancel() {
            }

            override fun onConfirm() {
                // Inner listener reached from the code dialog's confirm paths; only its onConfirm
                // triggers the network deletion.
                val clickListener = object : DialogHelper.ConfirmListener {
                    override fun cancel() {
                    }

                    override fun onConfirm() {
                        deleteAccount(type)
                    }
                }
                val view = View.inflate(this@PrivacyDataActivity, R.layout.dialog_del_account, null)
                val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
                val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
                val etCode = view.findViewById<EditText>(R.id.et_code)
                val dialog = Dialog(this@PrivacyDataActivity, 2131886914)
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                val metrics = DisplayMetrics()
                (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
                // Leaves a 32 dp margin on each side, with dp rounded by adding 0.5 and
                // truncating; e.g. width 1080 px at density 3.0 gives 96.5 truncated to 96,
                // doubled to 192, so the dialog is 888 px wide.
                val width = metrics.widthPixels - (32 * resources.displayMetrics.density + 0.5f).toInt() * 2
                dialog.setContentView(view, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))

                // Cancel, the keyboard action on the code field and the confirm button all receive
                // the same listener and dialog, so each path closes or confirms the same way.
                tvCancel.setOnClickListener(ClickListenerWrapper(CancelClickBlock(clickListener, dialog)))
                etCode.setOnEditorActionListener(ConfirmEditorAction(etCode, this@PrivacyDataActivity, clickListener, dialog))
                tvConfirm.setOnClickListener(ClickListenerWrapper(ConfirmClickBlock(etCode, this@PrivacyDataActivity, clickListener, dialog)))
                try {
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                } catch (ignore: Exception) {
                }
            }
        }
        // The confirm and cancel buttons share the outer listener via separate wrappers, each
        // registered on the lifecycle below.
        val builder = AlertDialog.Builder(this@PrivacyDataActivity, R.style.AlertDialogCustom)
        builder.setCancelable(true)
        builder.setTitle(R.string.reminder)
        val confirmListener = DetachableClickListener.wrap(ConfirmDialogClick(clickListener))
        val cancelListener = DetachableClickListener.wrap(CancelDialogClick(clickListener))
        builder.setPositiveButton(R.string.delete, confirmListener)
        builder.setNegativeButton(R.string.cancel, cancelListener)

        // The title and lines go through a RecyclerView adapter instead of setMessage, so a
        // content list of any length can be shown.
        val view = View.inflate(this, R.layout.view_account_delete_content, null)
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(this)
        val adapter = AccountDeleteContentAdapter(this)
        rv.adapter = adapter
        adapter.setData(title, content)
        builder.setView(view)
        val dialog = builder.create()
        lifecycle.addObserver(confirmListener)
        lifecycle.addObserver(cancelListener)
        // A failing show is swallowed just like in the other dialogs, so the flow then stops
        // without a message.
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Empty override, so this screen adds no cleanup of its own.
     */
    override fun destroy() {
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * Shows the bottom popup offering deletion now (type 1) or later (type 2) and dims the
     * activity while it is visible.
     */
    private fun showDeleteAuth() {
        if (mDeleteAuthPop == null) {
            val v = View.inflate(this, R.layout.pop_del_account, null)
            v.findViewById<View>(R.id.tv_delete_auth_now).setOnClickListener(ClickListenerWrapper<View> {
                loadDeleteAccountContent(1)
            })
            v.findViewById<View>(R.id.tv_delete_auth_later).setOnClickListener(ClickListenerWrapper<View> {
                loadDeleteAccountContent(2)
            })
            mDeleteAuthPop = PopupWindow(
                    v, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true
            )
            mDeleteAuthPop?.isTouchable = true
            mDeleteAuthPop?.isOutsideTouchable = true
            mDeleteAuthPop?.setBackgroundDrawable(
                    BitmapDrawable(resources, null as Bitmap?)
            )
            mDeleteAuthPop?.animationStyle = R.style.Anim_bottom
            mDeleteAuthPop?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            // Restores full opacity on dismiss, undoing the 0.5 dim set each time the popup is
            // shown.
            mDeleteAuthPop?.setOnDismissListener {
                window.attributes.apply {
                    alpha = 1.0F
                    window.attributes = this
                }
            }
        }
        // Anchored to the decor view at the bottom with zero offsets, so it spans the screen's
        // bottom edge whatever view is focused.
        mDeleteAuthPop?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        // The attributes are reassigned to the window because changing alpha on the returned
        // object alone does not update the window.
        window.attributes.apply {
            alpha = 0.5F
            window.attributes = this
        }
    }

    /**
     * Back from the toolbar simply finishes this activity, with no confirmation.
     */
    override fun back() {
        finish()
    }

}
