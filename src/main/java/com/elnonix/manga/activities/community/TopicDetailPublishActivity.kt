/*
 * Lets the user write and send a community post under a chosen subject, with a title, a rich text
 * body and up to 20 images. The activity is the PublishView for a PublishPresenter created in
 * initData: it checks the input and passes the subject, title and content blocks to submit, and
 * its view callbacks update the screen, show or hide a loading dialog, or close it. Subjects come
 * from the cached "community_subject" JSON when it parses, otherwise from
 * presenter.loadSubjects(). Images are picked through Matisse under request code 23, handed to the
 * presenter, and inserted into the editor in showImages.
 */
package com.elnonix.manga.activities.community

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import com.elnonix.manga.activities.BaseActivity
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.extensions.ClickUtils
import com.elnonix.manga.matisse.Matisse
import com.elnonix.manga.matisse.filter.MaxCountFilter
import com.elnonix.manga.matisse.filter.MaxSizeFilter
import com.elnonix.manga.matisse.internal.entity.MediaPickerConfig
import com.elnonix.manga.matisse.MimeTypeSet
import com.elnonix.manga.model.community.ModelTopicContent
import com.elnonix.manga.model.community.ModelTopicSubject
import com.elnonix.manga.model.event.EventPublishSuccess
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.util.PermissionUtil2
import com.elnonix.manga.libbase.util.ScreenUtils
import unnamed.ToastUtil
import com.elnonix.manga.util.cache.CacheHelper
import com.elnonix.manga.util.json.JsonParser
import com.elnonix.manga.view.CustomTextView
import com.elnonix.manga.view.DialogHelper
import com.elnonix.manga.view.RichEditText

class TopicDetailPublishActivity : BaseActivity(), PublishView {

    private var presenter: PublishPresenter? = null
    private var loadingDialog: Dialog? = null
    private var themePopup: PopupWindow? = null
    private var themeAdapter: ThemeSelectAdapter? = null
    /**
     * Replaced as a whole, either by the cached JSON in initData or by showSubjects; the theme
     * popup's adapter takes whichever list is current when the popup is first built.
     */
    private var subjects = mutableListOf<ModelTopicSubject>()
    /**
     * Starts empty and is filled from the launch extras in initViews; publish only submits once
     * both topicId and topicName are non-null.
     */
    private var selectedSubject = ModelTopicSubject()

    /**
     * The back key also routes here, so both exits share the same unsaved-content check.
     */
    override fun onHomeClicked() {
        val ret = findViewById<RichEditText>(R.id.ret_content)
        // Ask before discarding anything the user has already typed
        if (ret.titleContent.isNotBlank() || !ret.modelTopicContents[0].content.isNullOrBlank() || ret.imgCount > 0) {
            DialogHelper.createDialog(
                this,
                "",
                getString(R.string.dialog_topic_content_exit),
                getString(R.string.dlg_confirm),
                getString(R.string.dlg_cancel),
                object : DialogHelper.DialogCallback2 {
                    override fun onConfirm() {
                        closeView()
                    }

                    override fun onCancel() {
                    }
                },
                true
            ).show()
        } else {
            closeView()
        }
    }

    /**
     * Checks the input in order, title first and then body, and shows a toast for the first
     * problem it finds.
     */
    private fun publish() {
        val ret = findViewById<RichEditText>(R.id.ret_content)
        val title = ret.titleContent
        if (title.isBlank()) {
            ToastUtil.showToast(R.string.topic_detail_theme_title_hint)
            return
        }
        val content = ret.modelTopicContents
        // Only a lone blank block is rejected: a text block plus an image block passes even when
        // the text is blank.
        if (content.size == 1 && content[0].content.isNullOrBlank()) {
            ToastUtil.showToast(R.string.topic_detail_theme_content_hint)
            return
        }
        // If the subject still has no id or name, nothing is sent and no message is shown.
        selectedSubject.topicId?.let { topicId ->
            selectedSubject.topicName?.let { topicName ->
                presenter?.submit(topicId, topicName, title, content)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_detail_publish
    }

    override fun useToolbar(): Boolean {
        return true
    }

    override fun initViews() {
        toolbar?.setTitle(R.string.topic_detail_title)

        // Each extra is null when the intent lacks it; createIntent always sets all three.
        selectedSubject.topicId = intent.getStringExtra("topic_id")
        selectedSubject.topicName = intent.getStringExtra("topic_name")
        selectedSubject.topicCover = intent.getStringExtra("topic_cover")
    }

    /**
     * If the cached JSON fails to parse, subjects keeps its empty initial list and the bad entry
     * is deleted, so the presenter loads the subjects below instead.
     */
    override fun initData() {
        try {
            CacheHelper.query("community_subject")?.value
                ?.let {
                    subjects = JsonParser.gson.fromJson(it, object : TypeToken<List<ModelTopicSubject>>() {}.type)
                }
        } catch (e: Exception) {
            e.printStackTrace()
            CacheHelper.delete("community_subject")
        }

        presenter = PublishPresenter(this)
        if (subjects.isEmpty()) {
            presenter?.loadSubjects()
        } else {
            // With no name from the launch extras, the whole selection, including its id, becomes
            // the first subject.
            if (selectedSubject.topicName == null) {
                selectedSubject = subjects[0]
            }
            findViewById<CustomTextView>(R.id.tv_theme_content)?.text = selectedSubject.topicName
        }
    }

    override fun onViewsReady() {
        super.onViewsReady()
        // Only the send item acts; returning false reports the click as not consumed.
        toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_send) {
                publish()
            }

            return@setOnMenuItemClickListener false
        }

        ClickUtils.setClickAction(findViewById<CustomTextView>(R.id.tv_theme_content)) {
            showThemePopup()
        }
        ClickUtils.setClickAction(findViewById<ImageView>(R.id.iv_add_img)) {
            pickImages()
        }
    }

    private fun showThemePopup() {
        // Built lazily on the first open and reused after that; showSubjects sets it back to null
        // so the next open builds it with the new list.
        if (themePopup == null) {
            var contentView = View.inflate(this, R.layout.popup_topic_theme_select, null)
            contentView.findViewById<RecyclerView>(R.id.rv_theme_select).run {
                val manager = LinearLayoutManager(this@TopicDetailPublishActivity)
                manager.orientation = RecyclerView.VERTICAL
                layoutManager = manager
            }
            themePopup = PopupWindow(
                contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            ).apply {
                // A non-null, empty background lets touches outside the popup dismiss it.
                setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
                isOutsideTouchable = true
                isFocusable = true
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                animationStyle = R.style.popup_window_bottom_anim
                // Undoes the 0.5 dimming applied each time the popup is shown.
                setOnDismissListener {
                    ScreenUtils.setWindowAlpha(1f, window)
                }
            }

            themeAdapter = ThemeSelectAdapter(this, subjects).apply {
                setOnSubjectSelectListener(object : ThemeSelectAdapter.SubjectSelectListener {
                    override fun onSubjectSelected(item: ModelTopicSubject) {
                        selectedSubject = item
                        findViewById<CustomTextView>(R.id.tv_theme_content)?.text = item.topicName
                        themePopup?.dismiss()
                    }
                })
            }
            contentView.findViewById<RecyclerView>(R.id.rv_theme_select).adapter = themeAdapter
        }
        // Set on every show, so it follows the current screen height: for example, 1920 px gives a
        // 960 px popup.
        themePopup?.height = ScreenUtils.getScreenHeight(this) / 2
        themePopup?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        ScreenUtils.setWindowAlpha(0.5f, window)
    }

    /**
     * Enforces the 20-image cap before asking for permission or opening the picker.
     */
    private fun pickImages() {
        val ret = findViewById<RichEditText>(R.id.ret_content)
        // At most 20 images per post
        if (ret.imgCount >= 20) {
            ToastUtil.showToast(R.string.image_select_unable_add_max)
            return
        }
        // When permission is missing this returns, and onRequestPermissionsResult calls pickImages
        // again once access is granted.
        if (!PermissionUtil2.checkPermission(this)) {
            return
        }
        // Only the remaining room may be chosen: with 7 images already in the post, count is 13.
        val count = 20 - ret.imgCount
        val gifCount = 20 - ret.gifCount
        Matisse.from(this)
            .choose(MimeTypeSet.ofImage())
            .countable(true)
            .captureStrategy(MediaPickerConfig(true, "com.elnonix.manga.fileprovider"))
            .showSingleMediaType(true)
            .addFilter(MaxSizeFilter(4096))
            .addFilter(MaxCountFilter(AppConfig.imageCountLimit))
            .spanCount(4)
            .columnCount(3)
            .maxSelectable(count)
            .maxGifCount(gifCount)
            .forResult(23, 0)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtil2.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults,
            object : PermissionUtil2.PermissionCallback {
                override fun onGranted() {
                    pickImages()
                }

                override fun onDenied() {
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other request codes, cancelled picks and results with no data.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK && data != null) {
            val uris = Matisse.obtainPathResult(data)
            uris?.let {
                if (it.isNotEmpty()) {
                    // The images go to the presenter; the editor itself only changes in
                    // showImages.
                    presenter?.addImages(it)
                }
            }
        }
    }

    override fun releaseResources() {
        presenter?.destroy()
    }

    /**
     * On an empty list the screen closes, because a post cannot be sent without a subject.
     */
    override fun showSubjects(subjects: MutableList<ModelTopicSubject>) {
        this.subjects = subjects
        // A popup built before this list arrived holds the old list, so it is rebuilt on next open.
        themePopup?.dismiss()
        themePopup = null
        if (this.subjects.isNotEmpty()) {
            // The default applies only when no subject name was set earlier, so a subject from the
            // launch extras stays selected.
            if (selectedSubject.topicName == null) {
                selectedSubject = this.subjects[0]
            }
            findViewById<CustomTextView>(R.id.tv_theme_content)?.text = selectedSubject.topicName
        } else {
            closeView()
        }
    }

    /**
     * Posts the success event before closing, so listeners hear about the new post even though
     * this screen finishes right after.
     */
    override fun onPublishSuccess() {
        EventBusHelper.post(EventPublishSuccess(true))
        ToastUtil.showToast(R.string.succeeded)
        closeView()
    }

    override fun showContentEmptyError() {
        ToastUtil.showToast(R.string.topic_detail_theme_content_hint)
    }

    override fun showLoading() {
        // The dialog is created once and reused for every later loading phase.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(this)
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
        // Dismisses only a dialog that is showing, so calling this before showLoading or twice
        // does nothing.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    override fun showImages(urls: List<ModelTopicContent>) {
        val editText = findViewById<RichEditText>(R.id.ret_content)
        editText.addContents(urls)
        // The scroll is posted so it runs after the newly added content has been laid out;
        // scrolling at once would stop short of the new end.
        editText.post {
            editText.fullScroll(View.FOCUS_DOWN)
        }
    }

    override fun closeView() {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true stops the default back handling, so the activity only finishes through
        // closeView.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            onHomeClicked()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            menuInflater.inflate(R.menu.menu_send_post, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    companion object Launcher {
        /**
         * The extra keys must match the ones initViews reads.
         */
        fun createIntent(context: Context, topicId: String, topicName: String, topicCover: String): Intent {
            val intent = Intent(context, TopicDetailPublishActivity::class.java)
            intent.putExtra("topic_id", topicId)
            intent.putExtra("topic_name", topicName)
            intent.putExtra("topic_cover", topicCover)
            return intent
        }
    }
}
