/*
 * Runs a customer-service chat screen. The list shows feedback messages paged from
 * FeedbackImViewModel, and the user can send text or a picture taken by camera or picked from the
 * gallery. Every view model result arrives through LiveData observers set up in initData, which
 * fill FeedbackImAdapter and stop the swipe-refresh spinner. Older pages load when the list is
 * pulled down or scrolled near its top, keyed by the first item's timestamp. Pictures are decoded,
 * rotated by their orientation and saved as a JPEG on a background thread, and the saved path is
 * then handed to the view model together with the last shown item. Tapping an image opens a zoom
 * overlay, which the back key closes before it leaves the screen.
 */
package com.elnonix.manga.activities.feedback

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.databinding.ActivityFeedbackImBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.DetachableClickListener
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import j.c.k0.a.a.b
import j.c.m0.r.c
import j.client.core.FeedbackItem
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.AppViewModelStore
import ja.ClickListenerWrapper
import j.client.core.base.utils.AsyncExecutor
import ab.DisplayUtils
import j.client.core.base.utils.KeyboardHelper
import j.client.core.base.utils.Logger
import j.client.core.base.utils.PermissionHelper
import unnamed.FontHelper
import unnamed.ToastUtils
import j.client.core.base.ui.ZoomTapListener
import j.client.core.base.storage.FileStorage
import j.client.core.base.media.MediaStoreCompat
import j.client.core.base.media.config.FileProviderConfig
import j.client.core.model.FeedbackMessage
import com.elnonix.manga.util.JumpHelper as ContentNavigator
import j.client.core.helper.ZoomControllerListener
import j.client.core.widget.ConfirmClickListener
import com.elnonix.manga.view.DialogHelper
import j.client.core.widget.image.ImageUtil
import java.io.File
import java.io.FileOutputStream

/**
 * Shared state lives in vm and mAdapter, and both are null until initCustom and initData set them;
 * every use goes through a safe call, so a call made before then does nothing.
 */
class FeedbackImActivity : BaseActivity<ActivityFeedbackImBinding>() {

    companion object {
        /**
         * Request codes sent with the gallery and camera intents; onActivityResult tells the two
         * results apart by them, so they must stay distinct.
         */
        const val REQUEST_CODE_PICK_IMAGE_GALLEY = 1
        const val REQUEST_CODE_PICK_IMAGE_CAMERA = 2

        /**
         * Builds an explicit intent for this screen and leaves the launch to ActivityNavigator,
         * passing mdl and mdlID through unchanged.
         */
        fun start(context: Context, mdl: String, mdlID: String) {
            val intent = Intent(context, FeedbackImActivity::class.java)
            ActivityNavigator.startActivity(context, intent, mdl = mdl, mdlID = mdlID)
        }
    }

    private var vm: FeedbackImViewModel? = null
    private var mAdapter: FeedbackImAdapter? = null
    /**
     * Created on the first picture request and reused afterwards, so the chooser's views and
     * listeners are built once per activity.
     */
    private var mAvatarChooserDialog: Dialog? = null
    /**
     * Kept in a field because onActivityResult reads capturedUri from the same instance that
     * started the capture.
     */
    private var mMediaStoreCompat: MediaStoreCompat? = null

    /**
     * Both getters are recomputed from the adapter on each read and are null while the adapter is
     * unset. firstItem supplies the paging timestamp, and lastItem is sent with each new text or
     * picture.
     */
    private val firstItem get() = mAdapter?.getFirstFeedback()
    private val lastItem get() = mAdapter?.getLastFeedback()

    override fun initCustom() {
        DisplayUtils.setStatusBar(this)
        binding.srlFeedbackIm.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.color_25c0cb),
            ContextCompat.getColor(this, R.color.color_1cc1cc)
        )
        toolbar?.setTitle(getString(R.string.customer_service))

        // setListener registers the item listener through a safe call on mAdapter, so that
        // listener has no effect unless the adapter is already created here.
        mAdapter = FeedbackImAdapter(this)
        binding.rvFeedbackIm.layoutManager = LinearLayoutManager(this)
        binding.rvFeedbackIm.adapter = mAdapter
    }

    override fun initData() {
        // NewInstanceFactory builds the view model without an Application argument, scoped to this
        // activity.
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(FeedbackImViewModel::class.java)
        // A first-page result replaces the list and jumps to the end without animation; a later
        // page goes to addData together with hasMore. Every branch, whether success or failure and
        // whether empty or not, ends by stopping the spinner.
        vm?.data?.observe(this, Observer {
            if (it.isFirst) {
                // request first page result
                if (it.isSuccess) {
                    // request success
                    if (it.data.isNotEmpty()) {
                        setData(it.data)
                        scrollToBottom(false)
                    }
                    setUIRefreshComplete()
                } else {
                    // request failed
                    setUIRefreshComplete()
                }
            } else {
                // request page result
                if (it.isSuccess) {
                    // request success
                    if (it.data.isNotEmpty()) {
                        addData(it.data, it.hasMore)
                    }
                    setUIRefreshComplete()
                } else {
                    // request failed
                    setUIRefreshComplete()
                }
            }
        })
        // Only code 1000 counts as success: the input is cleared and the list glides to the end.
        // Any other code hides the upload progress and toasts the message, or an empty string when
        // the message is null.
        vm?.uploadSuccess?.observe(this, Observer {
            if (it.code == 1000) {
                uploadSuccess()
                scrollToBottom(smooth = true)
            } else {
                hideProgress()
                ToastUtils.showToast(it.message ?: "")
            }
        })
        // Newly stored feedback is appended with its hasMore flag and then scrolled into view.
        vm?.addFeedback?.observe(this, Observer {
            addData(it.list, it.hasMore)
            scrollToBottom(smooth = true)
        })
        // MsgViewModel comes from an app-wide store, so this observer sees the same feedback
        // counter as other screens. A positive count triggers a refresh only when the adapter
        // already holds data; with an empty list, nothing is refreshed.
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )
            .get(MsgViewModel::class.java)
            .feedback.observe(this, Observer {
                if (it > 0 && (mAdapter?.dataCount ?: 0) > 0) {
                    vm?.refresh(httpTag)
                }
            })
        // The spinner and visibility are set before loadData, so the first result, handled above,
        // has a spinner to stop.
        setUIRefreshing()
        changeUIDefault()
        vm?.loadData(httpTag)
    }

    override fun setListener() {
        super.setListener()
        // Returning false leaves the editor action unconsumed after sendText runs, so the default
        // IME handling still applies.
        binding.etFeedback.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendText()
            }
            false
        }
        binding.etFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The send icon's selected state tracks whether the field holds any character,
                // spaces included; sendText still rejects blank text.
                binding.ivFeedbackImSend.isSelected = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {
                // The toast repeats on every edit while the text is 300 characters or longer; the
                // text itself is not shortened here.
                if ((binding.etFeedback.text?.toString()?.length ?: 0) >= 300) {
                    ToastUtils.showToast(R.string.msg_innet_chat_max)
                }
            }
        })
        // A pull-down loads older messages; loadMore stops the spinner itself when no further page
        // exists.
        binding.srlFeedbackIm.setOnRefreshListener { loadMore() }
        binding.rvFeedbackIm.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Keeps a late scroll event from touching the binding of a destroyed activity.
                if (isDestroy) return
                val layoutManager: LinearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                // An older page loads once scrolling stops with one of positions 0 to 2 visible.
                // The isRefreshing check, followed by setUIRefreshing before loadMore, keeps a
                // second idle event from starting a duplicate request while one is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && layoutManager.findFirstVisibleItemPosition() <= 2
                ) {
                    val adapter = binding.rvFeedbackIm.adapter
                    if (adapter != null && adapter is FeedbackImAdapter &&
                        !binding.srlFeedbackIm.isRefreshing && vm?.canLoadMore() == true
                    ) {
                        setUIRefreshing()
                        loadMore()
                    }
                }
            }
        })

        binding.ivZoomClose.setOnClickListener(ClickListenerWrapper {
            zoomImgClose()
        })
        binding.rlZoom.setOnClickListener(ClickListenerWrapper {
            zoomImgCloseRl()
        })
        binding.ivFeedbackImPic.setOnClickListener(ClickListenerWrapper {
            sendPic()
        })
        binding.ivFeedbackImSend.setOnClickListener(ClickListenerWrapper {
            sendText()
        })
        mAdapter?.setOnItemClickListener(object : FeedbackImAdapter.Listener {
            // Tapping a message image opens it full size in the zoom overlay.
            override fun onImageClick(feedback: FeedbackItem) {
                zoomImg(feedback.imageUrl)
            }

            // Retries a failed picture upload for the item at position; the uploadSuccess observer
            // hides the progress shown here on either outcome.
            override fun onImageFailedClick(feedback: FeedbackItem?, position: Int) {
                if (feedback != null) {
                    showProgress()
                    vm?.uploadPic(feedback, position, httpTag)
                }
            }

            override fun onInputEmailClick(feedback: FeedbackItem?, position: Int) {
                if (feedback != null) {
                    showInputEmailDialog(feedback.feedbackId, position)
                }
            }

            override fun onTextClick(feedback: FeedbackItem?) {
                val type = feedback?.type ?: 0
                val content = feedback?.content ?: ""
                // type 13 opens the content as a web link
                if (type == 13) {
                    val url = if (content.startsWith("http://")
                        || content.startsWith("https://")
                    ) {
                        content
                    } else {
                        "http://$content"
                    }
                    WebViewActivity.startForResult(this@FeedbackImActivity, url)
                } else {
                    ContentNavigator.navigate(this@FeedbackImActivity, type, content)
                }
            }
        })
    }

    override fun destroy() {
        // Removes the scroll listener registered in setListener, so idle events no longer trigger
        // paging.
        binding.rvFeedbackIm.clearOnScrollListeners()
    }

    override fun back() {
        finish()
    }

    override fun supportToolBar() = true

    override fun onBackPressed() {
        // An open zoom overlay takes the back press and is only hidden; the activity finishes on
        // the next press.
        if (binding.rlZoom.visibility == View.VISIBLE) {
            binding.rlZoom.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    private fun loadMore() {
        // When no further page exists, the spinner started by a pull is stopped here, because no
        // result will arrive to stop it.
        if (vm?.canLoadMore() == false) {
            setUIRefreshComplete()
            return
        }

        // The oldest shown message's timestamp tells the view model where the next older page
        // starts; with an empty list, no timestamp is set.
        firstItem?.run {
            vm?.setImTimestamp(timestamp)
        }
        vm?.loadMore(httpTag)
    }

    private fun setData(data: List<FeedbackMessage>) {
        mAdapter?.setData(data)
    }

    private fun addData(data: List<FeedbackMessage>, hasMore: Boolean) {
        mAdapter?.addData(data, hasMore)
    }

    private fun addData(data: FeedbackItem?, halfBoy: Int) {
        if (data != null) {
            mAdapter?.addNewFeedback(data, halfBoy)
        }
    }

    private fun changeUIDefault() {
        // The isDestroy guards in these helpers keep late callbacks from touching views of a
        // destroyed activity.
        if (isDestroy) return
        binding.srlFeedbackIm.visibility = View.VISIBLE
    }

    private fun setUIRefreshComplete() {
        if (isDestroy) return
        binding.srlFeedbackIm.isRefreshing = false
    }

    private fun setUIRefreshing() {
        if (isDestroy) return
        binding.srlFeedbackIm.isRefreshing = true
    }

    /**
     * Targets the last adapter position, itemCount minus 1: for 25 items that is 24. A missing
     * adapter falls back to position 0.
     */
    private fun scrollToBottom(smooth: Boolean) {
        if (smooth) {
            binding.rvFeedbackIm.smoothScrollToPosition(
                (mAdapter?.itemCount ?: 1) - 1
            )
        } else {
            binding.rvFeedbackIm.scrollToPosition(
                (mAdapter?.itemCount ?: 1) - 1
            )
        }
    }

    /**
     * Shows the overlay first, then loads the image into zdImg through a new controller built with
     * a ZoomControllerListener bound to zdImg and handed the view's current controller; a new
     * ZoomTapListener is set on every call.
     */
    private fun zoomImg(url: String?) {
        binding.rlZoom.visibility = View.VISIBLE
        // local files are shown through a file: uri
        val newUrl = if (url?.startsWith("storage") == true) {
            "file:$url"
        } else {
            // For example, storage/a.jpg becomes file:storage/a.jpg, while any other url passes
            // through as is.
            url
        }
        val zdImg = binding.zdImg
        val controllerBuilder = b.e()
        controllerBuilder.g = ZoomControllerListener(zdImg)
        controllerBuilder.j = zdImg.controller
        // A null url is parsed as an empty string.
        val requestBuilder = c.b(Uri.parse(newUrl ?: ""))
        requestBuilder.g = true
        controllerBuilder.e = requestBuilder.a()
        zdImg.controller = controllerBuilder.a()
        zdImg.setTapListener(ZoomTapListener(zdImg))
    }

    private fun zoomImgClose() {
        binding.rlZoom.visibility = View.GONE
    }

    private fun zoomImgCloseRl() {
        binding.rlZoom.visibility = View.GONE
    }

    private fun sendPic() {
        changePic()
    }

    private fun changePic() {
        // Without storage access this returns at once; onRequestPermissionsResult calls changePic
        // again from the start when permission is granted.
        if (!PermissionHelper.checkStorage(this, true)) {
            return
        }
        // The chooser is built only once. Both of its rows close the dialog before opening the
        // gallery picker or the camera, and any exception from dismissing is ignored.
        if (mAvatarChooserDialog == null) {
            val root = View.inflate(this, R.layout.layout_change_avatar, null)
            val album = root.findViewById<View>(R.id.tv_album)
            album.setOnClickListener(ClickListenerWrapper {
                try {
                    mAvatarChooserDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                } catch (e: Exception) {
                }
                selectImage()
            })
            val capture = root.findViewById<View>(R.id.tv_capture)
            capture.setOnClickListener(ClickListenerWrapper {
                try {
                    mAvatarChooserDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                } catch (e: Exception) {
                }
                capture()
            })

            mAvatarChooserDialog = Dialog(this, R.style.AlertDialogNoFloating)
            mAvatarChooserDialog?.setCancelable(true)
            mAvatarChooserDialog?.setCanceledOnTouchOutside(true)

            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // The dialog spans the screen width minus a 32 dp margin on each side, in whole
            // pixels. At density 3 on a 1080 px wide screen, 32*3+0.5 truncates to 96, so the
            // width is 1080-192 = 888 px.
            val dialogWidth = displayMetrics.widthPixels -
                    (32F * resources.displayMetrics.density + 0.5F).toInt() * 2
            mAvatarChooserDialog?.setContentView(
                root,
                LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        // Showing is skipped while the dialog is already visible, and any exception from show is
        // ignored.
        mAvatarChooserDialog?.let {
            try {
                if (!it.isShowing) {
                    it.show()
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun sendText() {
        // Text made only of whitespace is refused with a toast. The field is cleared only after
        // the view model reports success, so a failed send keeps the typed text.
        val text = binding.etFeedback.text?.toString() ?: ""
        if (text.isBlank()) {
            ToastUtils.showToast(R.string.msg_innet_chat_null)
            return
        }
        vm?.uploadText(text, lastItem)
    }

    /**
     * MediaStoreCompat is configured once with the app's file provider authority; dispatchCapture
     * then starts the camera with the camera request code.
     */
    private fun capture() {
        if (mMediaStoreCompat == null) {
            mMediaStoreCompat = MediaStoreCompat(this)
            mMediaStoreCompat?.setConfig(
                FileProviderConfig(true, "com.elnonix.manga.fileprovider")
            )
        }
        mMediaStoreCompat?.dispatchCapture(this, REQUEST_CODE_PICK_IMAGE_CAMERA)
    }

    private fun selectImage() {
        // Picks from external image media with any image MIME type; the chosen uri comes back in
        // onActivityResult.
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        ActivityNavigator.startActivityForResult(this, intent, REQUEST_CODE_PICK_IMAGE_GALLEY)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.handleResult(
            this,
            requestCode,
            permissions,
            grantResults,
            object : PermissionHelper.PermissionCallback {
                // A grant reruns changePic from the start; a denial does nothing.
                override fun onGranted() {
                    changePic()
                }

                override fun onDenied() {

                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored. Gallery picks carry their uri in the intent's
        // data, while camera results use the uri stored by mMediaStoreCompat.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_PICK_IMAGE_GALLEY -> {
                    if (data?.data != null) {
                        uploadPic(data.data!!)
                    }
                }
                REQUEST_CODE_PICK_IMAGE_CAMERA -> {
                    val uri = mMediaStoreCompat?.capturedUri
                    if (uri != null) {
                        uploadPic(uri)
                    }
                }
            }
        }
    }

    private fun uploadPic(uri: Uri) {
        // Decoding and file writing run on AsyncExecutor. The progress dialog is posted back to
        // the UI thread and shown only when a file was written, so a failed decode or write ends
        // without any message.
        AsyncExecutor.execute {
            val dirPath = "${FileStorage.imagePath}${File.separator}"
            var path: String? = null
            // ImageUtil.decodeBitmap is asked for 720 by 1280 and may return no bitmap, in which
            // case nothing is saved.
            val sampled = ImageUtil.decodeBitmap(BaseApp.instance, uri, 720, 1280).bitmap
            if (sampled != null) {
                // apply the image's orientation before saving
                val rotation = ImageUtil.readOrientation(sampled, BaseApp.instance, uri)
                var bitmap = rotation.bitmap
                val degree = rotation.degree
                // A non-zero degree rotates into a new, filtered bitmap whose bounds follow the
                // rotation: 90 turns a 720x1280 bitmap into 1280x720.
                if (degree != 0) {
                    bitmap = if (bitmap != null) {
                        val matrix = Matrix()
                        matrix.postRotate(degree.toFloat())
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    } else {
                        null
                    }
                }
                if (bitmap != null) {
                    val dir = File(dirPath)
                    try {
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        // A temp file with prefix cropped and suffix .jpg is created in the image
                        // directory and written as JPEG at quality 90; the stream closes even when
                        // compress throws.
                        val file = File.createTempFile("cropped", ".jpg", dir)
                        val stream = FileOutputStream(file)
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                        } finally {
                            stream.close()
                        }
                        path = file.path
                    } catch (e: Exception) {
                        Logger.e("ImageUtil", e)
                    } finally {
                        // The bitmap is recycled whether or not the write succeeded.
                        bitmap.recycle()
                    }
                }
            }
            // An empty path means nothing was saved, so no upload starts.
            val imagePath = path ?: ""
            if (imagePath.isBlank()) {
                return@execute
            }
            postOnUiThread({ showProgress() })
            // The saved path is uploaded together with the last shown item.
            vm?.uploadPic(imagePath, lastItem, httpTag)
        }
    }

    /**
     * Reached only on the success code: it hides the upload progress, empties the input, hides the
     * keyboard and confirms with a toast.
     */
    private fun uploadSuccess() {
        hideProgress()
        binding.etFeedback.text.clear()
        KeyboardHelper.hideSoftInput(binding.etFeedback)
        ToastUtils.showToast(R.string.english_feedback_msg_success)
    }

    /**
     * Asks for an email for the item feedbackId. ConfirmClickListener receives the EditText,
     * feedbackId and confirmListener; a confirm refreshes the row at position, and cancel does
     * nothing.
     */
    private fun showInputEmailDialog(
        feedbackId: String,
        position: Int
    ) {
        val confirmListener = object : DialogHelper.ConfirmListener {
            override fun onConfirm() {
                mAdapter?.refreshItemByPosition(position)
            }

            override fun cancel() {}
        }
        val root = View.inflate(this, R.layout.layout_dialog_confirm_email, null)
        val ed = root.findViewById<EditText>(R.id.ed_confirm)
        ed.typeface = FontHelper.getTypeface(1)
        val builder = AlertDialog.Builder(this, R.style.AlertDialogStyle)
        // The click listener is wrapped by DetachableClickListener and added as an observer of
        // this activity's lifecycle before the dialog is shown.
        val clickListener = DetachableClickListener.wrap(
            ConfirmClickListener(ed, feedbackId, confirmListener)
        )
        builder.setCancelable(true)
            .setTitle(R.string.title_email)
            .setView(root)
            .setPositiveButton(R.string.ensure, clickListener)
        val dialog = builder.create()
        lifecycle.addObserver(clickListener)
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }
}
