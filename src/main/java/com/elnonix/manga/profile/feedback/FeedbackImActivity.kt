/*
 * Runs a chat-style feedback screen where pages of messages from FeedbackImViewModel fill a
 * RecyclerView, and the user can send typed text or a picture from the gallery or camera. Sends
 * and uploads go through the view model, and the activity observes its listData, sendState and
 * uploadState to edit adapter.items directly, redraw and scroll to the newest row. Pull-to-refresh
 * asks for an older page, keyed by the timestamp of the second row. Before upload, pictures are
 * decoded, turned upright and saved as a JPEG in the app's pictures directory. A full-screen
 * overlay (rlZoom) shows a message's picture until back or a tap hides it.
 */
package com.elnonix.manga.profile.feedback

import android.content.Intent
import android.app.Activity
import unnamed.startActivityWithAnim
import com.facebook.drawee.backends.pipeline.Fresco
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import android.content.pm.PackageManager
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.Feedback
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityFeedbackImBinding
import com.elnonix.manga.databinding.DialogFeedbackEmailBinding
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.view.FeedbackEmailListener
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.model.ModelFeedback
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.cropimage.CropImageUtils
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppSettings
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.ResultContract
import unnamed.ServerPrefs
import unnamed.StringResourceIds
import unnamed.ToastUtils
import unnamed.UiUtils
import com.elnonix.manga.libbase.click
import unnamed.ViewUtils

class FeedbackImActivity : BaseActivity<ActivityFeedbackImBinding>(ActivityFeedbackImBinding::inflate) {
    companion object {
        /** The screen's request code for its pickers' permissions. */
        const val requestCode = 0

        /** Opens the feedback chat. */
        fun openFeedback(activity: Activity, preMdl: String = "", preMdlId: String = "") =
            activity.startActivityWithAnim(Intent(activity, FeedbackImActivity::class.java), preMdl = preMdl, preMdlID = preMdlId)
    }

    /**
     * Built on first use in initCustom; its items list is changed in place by this activity, which
     * must then call notifyDataSetChanged itself.
     */
    private val adapter by lazy {
        FeedbackImAdapter(this)
    }
    val viewModel: FeedbackImViewModel by viewModels()
    /**
     * The URI most recently handed to the camera, replaced on every newImageUri call; public, so
     * code outside this class can read it.
     */
    var imageUri: Uri? = null
    /**
     * Built once by showAvatarChooser and reused on later taps.
     */
    private var avatarDialog: Dialog? = null
    /**
     * Registered while the activity is constructed, as the Activity Result API requires before the
     * activity starts. The two launchers differ in their contract and callback numbers (0 and 0
     * here, 4 and 1 for the camera).
     */
    private val galleryLauncher = registerForActivityResult(ResultContract<Any, Any?>(0),
        FeedbackPicResultCallback(this, 0)
    )
    private val cameraLauncher = registerForActivityResult(ResultContract<Any, Any?>(4),
        FeedbackPicResultCallback(this, 1)
    )

    override fun supportToolBar(): Boolean = true

    override fun initCustom() {
        ViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.title = getString(StringResourceIds.feedback)
        binding.rvFeedbackIm.layoutManager = LinearLayoutManager(this)
        binding.rvFeedbackIm.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        // Any editor action sends and is consumed, so sendText must recheck for blank input
        // itself, since this path bypasses the disabled button.
        binding.etFeedback.setOnEditorActionListener { _, _, _ ->
            sendText()
            true
        }
        // The send button is enabled only while the input has non-blank text.
        binding.etFeedback.addTextChangedListener {
            binding.ivFeedbackImSend.isEnabled = !it.isNullOrBlank()
        }
        // Pulling down loads an older page rather than reloading the chat.
        binding.srlFeedbackIm.setOnRefreshListener {
            loadMore()
        }
        binding.rvFeedbackIm.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the start of a drag drops focus from the input; settling or idle states
                // leave it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    binding.etFeedback.clearFocus()
                }
            }
        })
        binding.ivZoomClose.click {
            binding.rlZoom.visibility = View.GONE
        }
        binding.rlZoom.click {
            binding.rlZoom.visibility = View.GONE
        }
        binding.ivFeedbackImPic.click {
            showAvatarChooser()
        }
        binding.ivFeedbackImSend.click {
            sendText()
        }
        adapter.listener = FeedbackActionHandler(this)
    }

    override fun initData() {
        viewModel.listData.observe(this) {
            // Runs before the success check so the spinner stops even when a page fails.
            finishRefresh()
            // A first page replaces the chat, a sent message (shouldCheckNetWork) goes at the end
            // and an older page at the top.
            @Suppress("UNCHECKED_CAST")
            val page = it as? BaseListModel<ModelFeedback>
            // A failed or mistyped result leaves the items unchanged, but the rows are still
            // redrawn below.
            if (page != null && page.isSuccessCode) {
                when {
                    // clear() returns Unit, so also{} adds the new page after the list is emptied;
                    // a first page of 20 leaves exactly those 20 rows.
                    page.firstPage -> adapter.items.clear().also { adapter.items.addAll(page.list) }
                    page.shouldCheckNetWork -> adapter.items.addAll(page.list)
                    else -> adapter.items.addAll(0, page.list)
                }
            }
            adapter.notifyDataSetChanged()
        }
        viewModel.sendState.observe(this) {
            adapter.notifyDataSetChanged()
            scrollToBottom(true)
        }
        // Hides the progress that uploadPic shows before its upload.
        viewModel.uploadState.observe(this) {
            hideProgress()
            adapter.notifyDataSetChanged()
            scrollToBottom(true)
        }
        // Changes to the app-wide MsgViewModel's feedback data only redraw the rows; no item is
        // added or removed here.
        AppContext.viewModel(MsgViewModel::class.java).feedback.observe(this) {
            adapter.notifyDataSetChanged()
        }
        if (!isDestroy) {
            binding.srlFeedbackIm.autoRefreshAnimationOnly()
        }
        if (!isDestroy) {
            binding.srlFeedbackIm.visibility = View.VISIBLE
        }
        // The cache is set up before refresh starts the first network page.
        viewModel.initCache()
        viewModel.refresh()
    }

    /**
     * While a picture is zoomed, back only closes the overlay; otherwise the screen finishes.
     */
    override fun back() {
        if (binding.rlZoom.visibility == View.VISIBLE) {
            binding.rlZoom.visibility = View.GONE
        } else {
            finish()
        }
    }

    private fun scrollToBottom(smooth: Boolean) {
        if (smooth) {
            binding.rvFeedbackIm.smoothScrollToPosition(adapter.itemCount - 1)
        } else {
            binding.rvFeedbackIm.scrollToPosition(adapter.itemCount - 1)
        }
    }

    override fun destroy() {
        binding.rvFeedbackIm.clearOnScrollListeners()
    }

    // The last item is skipped when it has type 2
    private fun getLatestFeedback(): Feedback? {
        // Example: with 5 items whose last has type 2, the result is items[3].detail; with a
        // single type-2 item, getOrNull(-1) gives null.
        val items = adapter.items
        if (items.isEmpty()) return null
        return if (items[items.size - 1].type == 2) items.getOrNull(items.size - 2)?.detail else items[items.size - 1].detail
    }

    /**
     * The size check alone covers the empty case. With 3 items this returns items[1].detail, whose
     * timestamp loadMore uses as the paging cursor.
     */
    private fun getSecondFeedback(): Feedback? =
        if (adapter.items.isEmpty() || adapter.items.size < 2) null else adapter.items[1].detail

    private fun loadMore() {
        // With nothing older to fetch, the spinner is stopped here because viewModel.loadMore is
        // never called to end it.
        if (!viewModel.hasMoreData) {
            finishRefresh()
            return
        }
        // lastTimestamp changes only when a second row exists; otherwise the previous value is
        // reused, and a null timestamp becomes 0L.
        if (getSecondFeedback() != null) {
            viewModel.lastTimestamp = getSecondFeedback()?.timestamp ?: 0L
        }
        viewModel.loadMore()
    }

    private fun finishRefresh() {
        // The refresh view is not touched once the activity is destroyed.
        if (isDestroy) return
        binding.srlFeedbackIm.finishRefresh()
    }

    private fun sendText() {
        val content = binding.etFeedback.text?.toString() ?: ""
        if (content.isBlank()) {
            ToastUtils.show(StringResourceIds.feedback_input_null)
        } else {
            // Read before the new message exists, so it is the newest message already shown.
            val latest = getLatestFeedback()
            val feedback = Feedback().apply {
                userType = 2
                userCover = AppSettings.getUserAvatar2()
                userNickName = AppSettings.getUserName2()
                sourceType = 5
                contentType = 2
                state = 1
                // A negative stored language becomes 0, so -1 sends 0 while 3 sends 3.
                language = if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()
                // Shifted by serverDiffTime so the timestamp follows the server's clock rather
                // than the device's.
                timestamp = System.currentTimeMillis() + ServerPrefs.serverDiffTime
                this.content = content
            }
            viewModel.uploadText(feedback, latest)
        }
    }

    private fun showAvatarChooser() {
        // Two picture sources are offered; each dismisses the dialog before launching its picker.
        if (avatarDialog == null) {
            val dlgView = View.inflate(this, R.layout.dialog_user_avatar_chooser, null)
            dlgView.findViewById<View>(R.id.iv_select_from_gallery)!!
                .click {
                    avatarDialog?.dismiss()
                    galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            dlgView.findViewById<View>(R.id.iv_select_from_camera)!!.click {
                avatarDialog?.dismiss()
                cameraLauncher.launch(newImageUri())
            }
            avatarDialog = Dialog(this, R.style.dlg_transparent).apply {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                // Width is the screen minus 32dp on each side; on a 1080px screen at density 3
                // that is 1080 - 96*2 = 888px.
                setContentView(dlgView,
                    LinearLayout.LayoutParams(
                        ViewUtils.getScreenWidth(this@FeedbackImActivity) - ViewUtils.dpToPx(this@FeedbackImActivity, 32f) * 2,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            }
        }
        avatarDialog?.let { UiUtils.showDialog(it) }
    }

    fun uploadPic(uri: Uri) {
        // The bitmap work runs on Dispatchers.IO, and only the resulting path returns to the main
        // thread.
        lifecycleScope.launch {
            val compressImagePath = withContext(Dispatchers.IO) {
                var path: String? = null
                // Decoded with the 720 and 1280 bounds; a failed decode leaves path null, so
                // nothing is uploaded.
                val bitmap = CropImageUtils.decodeBitmap(BaseApp.get(), uri, 720, 1280).bitmap
                if (bitmap != null) {
                    val oriented = CropImageUtils.correctOrientation(bitmap, BaseApp.get(), uri)
                    // A zero-degree orientation uses the bitmap as is; otherwise it is redrawn
                    // through a rotation matrix.
                    val resultBmp = if (oriented.degrees != 0) {
                        oriented.bitmap?.let {
                            val matrix = Matrix()
                            matrix.postRotate(oriented.degrees.toFloat())
                            Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
                        }
                    } else {
                        oriented.bitmap
                    }
                    if (resultBmp != null) {
                        val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        try {
                            // createTempFile gives each picture a unique name, so earlier uploads
                            // are not overwritten.
                            val file = File.createTempFile("cropped", ".jpg", dir)
                            FileOutputStream(file).use {
                                resultBmp.compress(Bitmap.CompressFormat.JPEG, 90, it)
                            }
                            path = file.path
                        } catch (e: Throwable) {
                            // Cancellation is rethrown so the coroutine still stops; other errors
                            // are printed and leave path null.
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                        } finally {
                            try {
                                // Recycled in finally, so the bitmap's memory is freed whether or
                                // not the JPEG was written.
                                resultBmp.recycle()
                            } catch (e: Throwable) {
                                if (e is CancellationException) throw e
                                e.printStackTrace()
                            }
                        }
                    }
                }
                path ?: ""
            }
            // An empty path sends nothing and shows no progress.
            if (compressImagePath.isBlank()) return@launch
            showProgress()
            val latest = getLatestFeedback()
            val feedback = Feedback().apply {
                userType = 2
                userCover = AppSettings.getUserAvatar2()
                userNickName = AppSettings.getUserName2()
                sourceType = 5
                // Same fields as sendText, but with contentType 1, no state, and the local file
                // path as content.
                contentType = 1
                language = if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()
                timestamp = System.currentTimeMillis() + ServerPrefs.serverDiffTime
                // A local path like this contains "storage" and no http prefix, so showPicture
                // loads it with a file: prefix.
                content = compressImagePath
            }
            viewModel.uploadPic(feedback, compressImagePath, latest)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as with a cancelled request, or any denial does nothing; the
        // requestCode is not checked.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // Once the permission is granted, the camera is opened again with a fresh image URI.
            cameraLauncher.launch(newImageUri())
        }
    }

    /** Shows a message's picture over the chat; back or a tap closes it. */
    fun showPicture(url: String) {
        // The picture shows full screen, to pinch and drag.
        binding.zdImg.controller = Fresco.newDraweeControllerBuilder()
            .setUri(if (url.contains("storage") && !url.startsWith("http", true)) "file:$url" else url)
            .build()
        // A path such as /storage/emulated/0/a.jpg loads as file:/storage/emulated/0/a.jpg, while
        // http and https URLs pass unchanged.
        binding.rlZoom.visibility = View.VISIBLE
    }

    /**
     * The prompt under a just-sent message for an address to answer to: FeedbackEmailListener
     * checks the address, keeps it as the user's email and sends it with the message's id
     * (api/feedback/email); the rows are redrawn when the prompt closes.
     */
    fun askEmail(feedback: Feedback) {
        val dialogBinding = DialogFeedbackEmailBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()
        // The listener gets the input view, the dialog and the message's id, and does its own
        // checking and sending.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), FeedbackEmailListener(dialogBinding.etEmail, dialog, feedback.feedbackId))
        dialog.setOnDismissListener { adapter.notifyDataSetChanged() }
        dialog.show()
    }

    /** A new file for the camera's picture, shared through the app's file provider; kept in [imageUri]. */
    private fun newImageUri(): Uri {
        // Each call makes a new file. If getExternalFilesDir returns null, createTempFile falls
        // back to the system temp directory.
        val file = File.createTempFile("feedback", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        // The authority must match the app's declared FileProvider, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(this, "$packageName.fileprovider", file).also { imageUri = it }
    }
}
