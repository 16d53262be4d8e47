package com.elnonix.manga.profile.setting

import android.app.Dialog
import android.os.Environment
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.PrefsStore
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.databinding.ActivityPrivacyDataBinding
import com.elnonix.manga.databinding.DialogDeleteAccountBinding
import com.elnonix.manga.databinding.DialogWarnDeleteBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AndroidViewUtils
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.StringResourceIds
import unnamed.PrivacyDataAction
import unnamed.DeleteAccountEditorListener
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.setClickCallback
import java.io.File
import java.util.concurrent.CancellationException

class PrivacyDataActivity : BaseActivity<ActivityPrivacyDataBinding>(ActivityPrivacyDataBinding::inflate) {

    companion object {
        const val defaultType = 0
    }

    @JvmField
    var popupWindow: PopupWindow? = null

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(StringResourceIds.privacy_and_data)
    }

    override fun destroy() {
    }

    override fun setListener() {
        super.setListener()
        // One PrivacyDataAction type serves all three rows, and only the index 0, 1 or 2 tells
        // them apart, so each index must stay paired with its own row.
        binding.tvDataCollection.setClickCallback(PrivacyDataAction(this, 0))
        binding.tvPersonBackup.setClickCallback(PrivacyDataAction(this, 1))
        binding.tvDeleteAuth.setClickCallback(PrivacyDataAction(this, 2))
    }

    override fun back() {
        // Back just closes this screen; nothing is handed back to the caller.
        finish()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initData() {
    }

    /**
     * Loads what deleting means for [type] (1 from the "delete data" option, 2 from "delete
     * authorization"); the caller shows the progress.
     */
    fun loadDeleteAccountContent(type: Int) {
        launch(Dispatchers.IO) {
            // The type goes into the path.
            val request = APIBuilder("api/new/user/del/$type")
            request.callback = PrivacyDeleteAccountCallback2(this@PrivacyDataActivity, type)
            request.getWithQuery()
        }
    }

    fun loadDeleteAccountFailure(msg: String?) {
        hideProgress()
        ToastUtils.show(msg)
    }

    /**
     * Deletion takes two confirmations. The first dialog lists the server-provided title and
     * content, and its Delete button opens a second dialog where the user types the delete word.
     * Only that second confirmation deletes; both cancels do nothing.
     */
    fun loadDeleteAccountContent(type: Int, title: String, content: List<Any>) {
        hideProgress()
        popupWindow?.let { UiUtils.dismissPopup(it) }
        val listBinding = DialogDeleteAccountBinding.inflate(LayoutInflater.from(this))
        listBinding.rvContent.layoutManager = LinearLayoutManager(this)
        val adapter = AccountDeleteContentAdapter(this)
        listBinding.rvContent.adapter = adapter
        adapter.setData(title, content.map { it.toString() })
        val dialog = AlertDialog.Builder(this, R.style.AlertDialog)
            .setCancelable(true)
            .setTitle(R.string.reminder)
            .setView(listBinding.root)
            .setPositiveButton(R.string.delete) { _, _ -> showDeleteConfirm(type) }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .create()
        UiUtils.showDialog(dialog)
    }

    private fun showDeleteConfirm(type: Int) {
        val warnBinding = DialogWarnDeleteBinding.inflate(LayoutInflater.from(this))
        val dialog = Dialog(this, R.style.DialogTheme)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // The dialog width is the screen width minus a 32dp margin on each side.
        val width = AndroidViewUtils.getScreenWidth(this) - AndroidViewUtils.dpToPx(this, 32f) * 2
        dialog.setContentView(warnBinding.root, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
        // The keyboard action on the word field and the confirm button check the same word.
        val check = DeleteAccountEditorListener(warnBinding.etDelete, this, PrivacyDeleteConfirm(this, type), dialog)
        warnBinding.etDelete.setOnEditorActionListener(check)
        warnBinding.tvConfirm.setClickCallback { check.onEditorAction(warnBinding.etDelete, 0, null) }
        warnBinding.tvCancel.setClickCallback { UiUtils.dismissDialog(dialog) }
        UiUtils.showDialog(dialog)
    }

    /** Deletes the account; the caller shows the progress. */
    fun deleteAccount(type: Int) {
        launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/user/delete")
            request.params["type"] = type
            request.callback = PrivacyDeleteAccountCallback(this@PrivacyDataActivity)
            request.post()
        }
    }

    /** A refused deletion: the progress goes and the server's message shows. */
    suspend fun onDeleteAccountFailure(msg: String) {
        withContext(Dispatchers.Main) {
            hideProgress()
            ToastUtils.show(msg)
        }
    }

    /** A deleted account: the sign-ins end and the app's data goes. */
    suspend fun onAccountDeleted() {
        // The Firebase user is read before signing out, and this one is deleted.
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        // Any failure while signing out is swallowed, so the deletion always goes on.
        try {
            LoginManager.getInstance().logOut()
            FirebaseAuth.getInstance().signOut()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
        // The Firebase account is deleted only when the app considers the user logged
        // in and a Firebase user exists. Otherwise the local wipe runs at once.
        if (AppContext.viewModel(UserViewModel::class.java).isLogin() && firebaseUser != null) {
            firebaseUser.delete().addOnCompleteListener { deleteAppCacheAndExit() }
        } else {
            deleteAppCacheAndExit()
        }
    }

    /**
     * Empties the settings (commit writes them at once), deletes the caches and the app's files,
     * then ends the app.
     */
    fun deleteAppCacheAndExit() {
        PrefsStore.editor.clear()
        PrefsStore.commit()
        // The external cache is deleted only while external storage is mounted.
        val context = AppContext.get()
        context.cacheDir.deleteRecursively()
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir?.deleteRecursively()
        }
        context.filesDir.deleteRecursively()
        context.getExternalFilesDir(null)?.deleteRecursively()
        // Hiding progress and exiting touch the UI, so both run on the main thread.
        launch(Dispatchers.Main) {
            hideProgress()
            BaseApp.getInstance().exit(this@PrivacyDataActivity, true)
        }
    }
}
