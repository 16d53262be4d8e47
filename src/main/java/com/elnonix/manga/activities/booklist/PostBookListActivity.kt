/*
 * Builds and posts a user's book list. Mangas arrive one at a time through the EventBus subscriber
 * `addManga`, which receives items picked on `SearchBookListActivity`. Each row's description is
 * edited in a custom dialog. An optional cover goes through gallery pick, then crop, then upload,
 * and the uploaded URL is stored on the adapter. The toolbar's post action then reads the name,
 * cover and rows from the adapter and sends them to the create endpoint. The adapter is the single
 * holder of the list state. The subscription is registered in `initCustom` and must be released in
 * `destroy`.
 */
package com.elnonix.manga.activities.booklist

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import com.elnonix.manga.profile.setting.CropAvatarActivity
import com.elnonix.manga.databinding.ActivityBooklistPostBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.view.MuteDialog
import com.elnonix.manga.view.cropimage.CropImageOptions
import com.elnonix.manga.view.cropimage.CropImageView

import com.elnonix.manga.libbase.util.ImageLoader
import ua.GsonHolder
import ab.DisplayUtils
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.PermissionListener
import com.elnonix.manga.libbase.util.PermissionUtil
import unnamed.showMuteDialog
import unnamed.ToastUtils
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.util.EventBusHelper
import ma.ApiRequest
import ma.ApiCallback
import com.elnonix.manga.model.booklist.BookListItem
import com.elnonix.manga.model.booklist.MangaItem
import app.manga.core.dialog.CountTextWatcher
import app.manga.core.dialog.DialogCancelAction
import app.manga.core.dialog.DialogConfirmAction
import com.elnonix.manga.view.DialogHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class PostBookListActivity : BaseActivity<ActivityBooklistPostBinding>(ActivityBooklistPostBinding::inflate) {

    companion object {
        /**
         * Request codes returned to `onActivityResult`: the gallery pick leads into the crop step,
         * and the crop result leads into the upload.
         */
        const val REQUEST_CODE_PICK_IMAGE_GALLEY = 1
        const val REQUEST_CODE_PICK_IMAGE_CROP = 3
        /**
         * Extra key under which the crop screen returns the cropped image `Uri`.
         */
        const val EXTRAS_CROP_IMAGE_RESULT = "crop_image_result"
    }

    /**
     * Holds the rows, name and cover that `postBookList` reads; it is null until `initCustom`
     * runs, so every use goes through `?.`.
     */
    private var mAdapter: PostBookListAdapter? = null

    override fun supportToolBar() = true

    override fun initCustom() {
        DisplayUtils.initWindow(this)
        // Registration is needed before `addManga` can receive items; `destroy` unregisters it.
        EventBusHelper.register(this)
        toolbar?.title = getString(R.string.booklist_post)
        binding.rvContainer.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mAdapter = PostBookListAdapter(this)
        binding.rvContainer.adapter = mAdapter
        // The tips banner stays hidden once `isTipShown` has been set by the close button.
        binding.rlTips.visibility = if (AppConfig.isTipShown) View.GONE else View.VISIBLE
    }

    override fun setListener() {
        super.setListener()
        binding.ivClose.setOnClickListener(ClickListenerWrapper<android.view.View> {
            // Sets both the stored preference and the in-memory flag, so `initCustom` hides the
            // banner on later opens.
            AppConfig.editor.putBoolean("show_book_list_tips", true)
            AppConfig.isTipShown = true
            binding.rlTips.visibility = View.GONE
        })
        binding.tvAdd.setOnClickListener(ClickListenerWrapper<android.view.View> {
            // The ids already in the list are passed to the search screen; with no adapter an
            // empty list is sent.
            val mangas = mAdapter?.mangaIds ?: arrayListOf()
            Intent(this, SearchBookListActivity::class.java).also {
                it.putStringArrayListExtra("mangaIds", mangas)
                ActivityNavigator.startActivity(this, it)
            }
        })
        toolbar?.setOnMenuItemClickListener { onMenuItemClick(it) }
        mAdapter?.setOnItemClickListener(object : PostBookListAdapter.BookListListener {
            override fun onMangaClick(item: BookListItem) {
                // Null cover or description becomes an empty string, so the dialog's image load
                // and text field always get non-null input.
                val cover = item.cover ?: ""
                val desc = item.description ?: ""
                // Stores the edited description on the item and refreshes its row
                val callback = object : DialogHelper.InputCallback {
                    override fun onConfirm(content: String) {
                        item.description = content
                        mAdapter?.updateItem(item)
                    }

                    override fun cancel() {
                    }
                }
                val view = View.inflate(this@PostBookListActivity, R.layout.dialog_input_book, null)
                val ivCover = view.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
                val etDesc = view.findViewById<EditText>(R.id.et_dlg_content)!!
                val tvNum = view.findViewById<TextView>(R.id.tv_count)!!
                val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)!!
                val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)!!
                // The 102dp target size is converted to pixels with rounding; at density 2.0 this
                // is 102*2+0.5 = 204.5, which becomes 204 px.
                ImageLoader.loadImage(
                    ivCover,
                    cover,
                    (resources.displayMetrics.density * 102f + 0.5f).toInt(),
                    0.75f,
                    true
                )
                etDesc.setText(desc)
                // The counter starts from the existing description length, and `CountTextWatcher`
                // keeps it current while the user types.
                tvNum.text = getString(R.string.manga_description_num, etDesc.text?.length ?: 0)
                etDesc.addTextChangedListener(
                    CountTextWatcher(
                        tvNum,
                        this@PostBookListActivity
                    )
                )
                val dialog = Dialog(this@PostBookListActivity, R.style.VideoDetailDialog)
                // With both settings off, the dialog closes only through the cancel and confirm
                // buttons wired below.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()
                wm.defaultDisplay.getMetrics(dm)
                // Screen width minus a 32dp margin on each side
                val width = dm.widthPixels - (resources.displayMetrics.density * 32f + 0.5f).toInt() * 2
                dialog.setContentView(
                    view, LinearLayout.LayoutParams(
                        width,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                tvCancel.setOnClickListener(ClickListenerWrapper<View>(
                    DialogCancelAction(dialog, callback)
                ))
                // The confirm action takes the text field so it can pass its content to
                // `callback.onConfirm`, which writes the description into the row.
                tvConfirm.setOnClickListener(ClickListenerWrapper<View>(
                    DialogConfirmAction(callback, etDesc, dialog)
                ))
                // Any exception from `show()` is swallowed, so a failed dialog leaves the screen
                // unchanged instead of crashing.
                try {
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                }
            }

            override fun onCoverClick() {
                selectImage()
            }
        })
    }

    override fun initData() {

    }

    override fun back() {
        // The recycler is released before `finish()`; `back()` is also the exit path after a
        // successful post.
        NumberFormatter.releaseRecycler(binding.rvContainer)
        finish()
    }

    override fun destroy() {
        EventBusHelper.unregister(this)
    }

    /**
     * Sends the cropped file as the `avatar` part and expects JSON whose `avatar` field holds the
     * cover URL. The caller shows the progress indicator, and both callbacks hide it.
     */
    private fun uploadAvatar(path: String) {
        val request = ApiRequest("api/new/booklist/cover/upload")
        request.setTag(getHttpTag())
        request.callback = object : ApiCallback() {
            override fun onFailure(code: Int, msg: String, e: Boolean) {
                // Callbacks are posted to the UI thread because they touch the progress view and
                // the toasts.
                postOnUiThread({
                    hideProgress()
                    ToastUtils.show(msg)
                })
            }

            override fun onSuccess(response: String) {
                // A body that is not JSON, or that lacks `avatar`, yields null, which falls
                // through to the generic network-error toast.
                val img = try {
                    JSONObject(response).getString("avatar")
                } catch (e: Exception) {
                    null
                }
                postOnUiThread({
                    hideProgress()
                    if (img != null) {
                        // The adapter keeps this URL as `mCover`, which `postBookList` later sends
                        // as the cover.
                        mAdapter?.updateCover(img)
                    } else {
                        ToastUtils.show(R.string.error_load_data_network)
                    }
                })
            }
        }
        request.addFile("avatar", path)
        request.execute()
    }

    private fun selectImage() {
        // Returns without opening the gallery when permissions are missing; once they are granted,
        // `onRequestPermissionsResult` calls this method again.
        if (!PermissionUtil.checkPermissions(this, null, 6)) return
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // Launch failures, such as no app handling `ACTION_PICK`, are only printed.
        try {
            ActivityNavigator.startActivityForResult(
                this,
                intent,
                REQUEST_CODE_PICK_IMAGE_GALLEY
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun postBookList() {
        val cover = mAdapter?.mCover ?: ""
        // The name is trimmed first, so a name made only of spaces counts as empty and is
        // rejected.
        val name = NumberFormatter.trimText(mAdapter?.mName)
        if (name.isEmpty()) {
            ToastUtils.show(R.string.booklist_post_fail_title)
            return
        }
        val mangas = arrayListOf<MangaItem>()
        mAdapter?.getData()?.forEach {
            // Rows without a `mangaId` are left out of the request.
            if (!it.mangaId.isNullOrEmpty()) {
                mangas.add(MangaItem(it.mangaId, it.description ?: ""))
            }
        }
        // At least three valid mangas are required; for example, two valid rows plus one without
        // an id is rejected.
        if (mangas.isEmpty() || mangas.size < 3) {
            ToastUtils.show(R.string.booklist_post_fail_manga)
            return
        }
        var coverUrl = cover
        // Without a chosen cover, the first manga's image is used
        if (coverUrl.isEmpty()) {
            // The cover falls back to the first row's cover, which exists because at least three
            // rows passed the check above. That row may be one that was skipped for lacking an id.
            coverUrl = mAdapter?.getData()?.get(0)?.cover ?: ""
        }
        showProgress()
        val request = ApiRequest("api/new/booklist/create")
        request.setTag(getHttpTag())
        request.addParam("cover", coverUrl)
        request.addParam("name", name)
        request.addParam("mangas", mangas)
        request.callback = object : ApiCallback() {
            override fun onFailure(code: Int, msg: String, e: Boolean) {
                postOnUiThread({
                    hideProgress()
                    ToastUtils.show(msg)
                })
            }

            override fun onSuccess(response: String) {
                // The response is parsed as a `ModelMute`, whose `code` selects the branch below
                // and which is also handed to the mute dialog.
                val result = GsonHolder.gson.fromJson<MuteDialog.ModelMute>(response,
                    object : TypeToken<MuteDialog.ModelMute>() {}.type)

                postOnUiThread({
                    hideProgress()
                    // Code 1000 means success: the result is set to OK and the screen closes. Code
                    // 1600 reuses the too-few-mangas message. Any other code shows the server's
                    // `msg`, or a network error when `msg` is null.
                    when (result.code) {
                        1000 -> {
                            ToastUtils.show(R.string.booklist_post_success)
                            setResult(Activity.RESULT_OK)
                            back()
                        }
                        1600 -> {
                            ToastUtils.show(R.string.booklist_post_fail_manga)
                        }
                        // The user is muted
                        2005 -> {
                            this@PostBookListActivity.showMuteDialog(result)
                        }
                        else -> {
                            val message = result.msg ?: getString(R.string.error_load_data_network)
                            ToastUtils.show(message)
                        }
                    }
                })
            }
        }
        request.execute()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            // Reuses the collect menu and retitles its `action_collect` item as the post action,
            // which `onMenuItemClick` maps to `postBookList`.
            menuInflater.inflate(R.menu.menu_comics_collect, it)
            it.findItem(R.id.action_collect)?.setTitle(R.string.dialog_fun_post)
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_collect -> {
                postBookList()
            }
        }
        // Returns false even after handling the post action.
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When the permission is granted, the image pick is retried; a denial is ignored and
        // nothing opens.
        PermissionUtil.handlePermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults,
            object : PermissionListener {
                override fun onGranted() {
                    selectImage()
                }

                override fun onDenied() {

                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. The crop options are built on every OK result
        // but are only used on the gallery branch.
        if (resultCode == Activity.RESULT_OK) {
            val intent = Intent(this, CropAvatarActivity::class.java)
            val cropOption = CropImageOptions().apply {
                cropShape = CropImageView.CropShape.RECTANGLE
                // The output is a 432x432 square: the 5:5 ratio is 1:1, and `RESIZE_INSIDE` fits
                // the output within that size.
                outputRequestWidth = 432
                outputRequestHeight = 432
                fixAspectRatio = true
                aspectRatioX = 5
                aspectRatioY = 5
                outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE
                centerMoveEnabled = true
                // A 4dp offset for the crop border corners, rounded to pixels in the same way as
                // the other dp values.
                borderCornerOffset = (resources.displayMetrics.density * 4f + 0.5f).toInt()
                borderCornerColor = ContextCompat.getColor(this@PostBookListActivity, R.color.blue)
                guidelineColor = ContextCompat.getColor(this@PostBookListActivity, R.color.white)
            }
            intent.putExtra("crop_option", cropOption)
            when (requestCode) {
                REQUEST_CODE_PICK_IMAGE_GALLEY -> {
                    // The picked image `Uri` goes to `CropAvatarActivity`, whose result comes back
                    // here with `REQUEST_CODE_PICK_IMAGE_CROP`.
                    intent.putExtra("image_uri", data?.data)
                    ActivityNavigator.startActivityForResult(
                        this,
                        intent,
                        REQUEST_CODE_PICK_IMAGE_CROP
                    )
                }
                REQUEST_CODE_PICK_IMAGE_CROP -> {
                    val cropUri = data?.getParcelableExtra<Uri>(EXTRAS_CROP_IMAGE_RESULT)
                    // An upload starts only for a returned `Uri` that has a file path; otherwise
                    // the crop result is dropped without a message.
                    if (cropUri != null && cropUri.path != null) {
                        showProgress()
                        uploadAvatar(cropUri.path!!)
                    }
                }
            }
        }

    }

    /**
     * Runs on the main thread for each `BookListItem` posted on the bus. It toggles the item: an
     * id not yet in the list is added, and an id already present is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addManga(item: BookListItem) {
        mAdapter?.apply {
            if (!this.mangaIds.contains(item.mangaId)) {
                addData(item)
                // Scrolls toward the end of the list so the newly added row comes into view.
                binding.rvContainer.smoothScrollToPosition(itemCount)
                ToastUtils.show(R.string.booklist_manga_add_success)
            } else {
                removeItem(item.mangaId)
            }
        }
    }
}
