/*
 * Runs the post composer: a RichEditText holds the title and a list of text and image items, and
 * an optional ModelPostTopic travels as JSON under the "post_topic" key. The topic arrives through
 * start() and initData(). It is written to the saved-state Bundle together with the title and
 * content, and read back, so a recreated screen keeps the draft. Images come from a chooser
 * dialog, built once, that launches either the photo picker or the camera into a FileProvider
 * file, and each result is inserted into the editor. The Next menu item sends the draft to the
 * topic screen with request 258, once the text is long enough and the community policy is
 * accepted, and a returned post id opens that post's detail page and closes this screen.
 */
package com.elnonix.manga.community.activities.post

import com.elnonix.manga.community.activities.post.PostDetailActivity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.elnonix.manga.R
import com.elnonix.manga.community.databinding.ActivityPostBinding
import com.elnonix.manga.community.model.post.ModelPostContentLocal
import com.elnonix.manga.community.model.post.ModelPostTopic
import com.elnonix.manga.community.view.CommunityPolicyDialog
import com.elnonix.manga.community.view.RichEditText
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.util.PermissionListener
import com.elnonix.manga.libbase.util.PermissionUtil
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.util.DensityUtil
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.ParameterizedType
import unnamed.AppSettings

class PostActivity : BaseActivity<ActivityPostBinding>(ActivityPostBinding::inflate) {

    companion object {
        /** The topic choice screen, named so that this screen builds without it. */
        const val SELECT_TOPIC = "com.elnonix.manga.community.activities.post.SelectTopicActivity"

        @JvmOverloads
        fun start(
            context: Context,
            topic: ModelPostTopic? = null,
            mdl: String = "",
            mdlID: String = "",
        ) {
            val intent = Intent(context, PostActivity::class.java)
            topic?.let {
                // Resolve the generic type from the token's superclass
                val type = (object : TypeToken<ModelPostTopic>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments[0]
                val topicJson: String = GsonUtil.gson.toJson(it, type)
                intent.putExtra("post_topic", topicJson)
            }
            ViewClickUtils.startActivity(context, intent, mdl, mdlID, 2)
        }
    }

    /**
     * Set from the launching Intent or from restored state. When null, neither the saved state nor
     * the topic screen's Intent gets a "post_topic" extra.
     */
    var topic: ModelPostTopic? = null
    /**
     * The camera's output target. It is kept across a cancelled capture, so the next takePhoto
     * reuses the same temp file, and it is cleared only after a photo is taken and inserted.
     */
    var imageUri: Uri? = null
    /**
     * Built on first use in showAvatarChooser and reused after that; destroy() dismisses and drops
     * it.
     */
    var avatarDialog: Dialog? = null

    /**
     * A null Uri means nothing was picked, so nothing is inserted.
     */
    val galleryLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri -> if (uri != null) binding.retContent.insertImages(listOf(uri)) }
    /**
     * TakePicture reports only success, and the picture itself is at imageUri. It is inserted only
     * when taken is true, and imageUri is then cleared so the next shot gets a fresh file.
     */
    val cameraLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { taken -> imageUri?.takeIf { taken }?.let { binding.retContent.insertImages(listOf(it)); imageUri = null } }

    override fun back() {
        finish()
    }

    override fun destroy() {
        // Dismissing here keeps the chooser's window from outliving the activity.
        avatarDialog?.dismiss()
        avatarDialog = null
    }

    override fun initData() = loadTopicFromIntent()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK answer to request 258 from the topic screen is handled; other requests and
        // cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 258) {
                // Open the detail page of the returned post
                data?.apply {
                    // -1 is the default when no id came back. The return inside the inline apply
                    // leaves onActivityResult, so this screen stays open.
                    val postId = getLongExtra("post_id", -1)
                    if (postId < 0) {
                        return
                    }
                    startActivity(Intent(this@PostActivity, PostDetailActivity::class.java).putExtra("post_id", postId))
                    // The composer finishes after launching the detail page, so Back from there
                    // does not return to the draft that was sent.
                    this@PostActivity.finish()
                }
            }
        }
    }

    /**
     * The single item is titled Next. onRestoreInstanceState sets whether it is enabled, and
     * setListener routes its click to openSelectTopic.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            menuInflater.inflate(R.menu.menu_text, this)
            findItem(R.id.menu_text)?.setTitle(R.string.next)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On a grant the chooser is opened again, because showAvatarChooser returned early while
        // the permissions were missing.
        PermissionUtil.handlePermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults,
            object : PermissionListener {
                override fun onDenied() {
                }
                override fun onGranted() {
                    showAvatarChooser()
                }
            }
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val content = binding.retContent
        try {
            val title = savedInstanceState.getString("title")
            // Content parsing has its own try, so bad content JSON only yields null and the title
            // is still restored.
            val contents: List<ModelPostContentLocal>? = try {
                val json = savedInstanceState.getString("content", "")
                // The first type argument of the ContentListToken superclass is the whole
                // List<ModelPostContentLocal> type that Gson needs; the raw List is the fallback.
                val listType = ContentListToken().javaClass.genericSuperclass
                val elementType = (listType as ParameterizedType?)?.actualTypeArguments?.firstOrNull() ?: List::class.java
                GsonUtil.gson.fromJson<List<ModelPostContentLocal>>(json, elementType)!!
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (title != null) {
                content.contentEditText?.setText(title)
            }
            if (!contents.isNullOrEmpty()) {
                // Counting restarts at zero so that the first saved text item fills the editor's
                // last existing text field and later text items are added as new items.
                content.textItemCount = 0
                // For saved items [text "a", image, text "b"]: "a" fills the last child's
                // edt_content_text and sets textItemCount to 1, the image raises imgCount and is
                // added at contents.size - 1, and "b" is added the same way.
                contents.forEach { item ->
                    if (item.type == 1) {
                        if (content.textItemCount <= 0) {
                            // Fill the last existing text field instead of adding a new one
                            content.container?.let {
                                it.getChildAt(it.childCount - 1)
                                    ?.findViewById<EditText>(R.id.edt_content_text)
                                    ?.setText(item.content)
                            }
                            content.textItemCount++
                        } else {
                            content.addContentItem(item, content.contents.size - 1)
                        }
                    } else {
                        content.imgCount++
                        content.addContentItem(item, content.contents.size - 1)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The topic is restored apart from the content, so a failure in one leaves the other
        // alone. A missing key reads as an empty string, which fails the !! and ends in the catch
        // with topic set to null.
        topic = try {
            val json = savedInstanceState.getString("post_topic", "")
            val t = RestoredTopicToken()
            val typeClass = (t.javaClass.genericSuperclass as ParameterizedType?)
                ?.actualTypeArguments?.firstOrNull() ?: ModelPostTopic::class.java
            GsonUtil.gson.fromJson<ModelPostTopic>(json, typeClass)!!
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Uses the same threshold as openSelectTopic: with 5 characters Next stays disabled, with
        // 6 it is enabled.
        toolbar?.menu?.findItem(R.id.menu_text)?.isEnabled = binding.retContent.txtCount >= 6
    }

    /**
     * Writes the keys onRestoreInstanceState reads: "title", "content" as JSON of the item list,
     * and "post_topic" only when a topic is set.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val content = binding.retContent
        outState.apply {
            putString("title", content.title)
            val contents = content.contents
            val contentsToken = ContentListSaveToken()
            val typeClass = (contentsToken.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
            putString("content", GsonUtil.gson.toJson(contents, typeClass))
            this@PostActivity.topic?.let {
                val topicToken = SavedTopicToken()
                val topicTypeClass = (topicToken.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                putString("post_topic", GsonUtil.gson.toJson(it, topicTypeClass))
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun initCustom() {
        toolbar?.setTitle(R.string.topic_detail_title)
    }

    fun loadTopicFromIntent() {
        // A missing extra becomes an empty string and is skipped, leaving topic unchanged;
        // unparsable JSON sets topic to null.
        val jsonTopic = intent.getStringExtra("post_topic") ?: ""
        if (jsonTopic.isNotBlank()) {
            try {
                val t = TopicTypeToken()
                val typeClass = (t.javaClass.genericSuperclass as ParameterizedType?)
                    ?.actualTypeArguments?.firstOrNull() ?: ModelPostTopic::class.java
                topic = GsonUtil.gson.fromJson<ModelPostTopic>(jsonTopic, typeClass)!!
            } catch (e: Exception) {
                e.printStackTrace()
                topic = null
            }
        }
    }

    override fun setListener() {
        // Every menu click is reported as handled, but only menu_text opens the topic screen.
        toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_text) openSelectTopic()
            true
        }
        // The add-image button goes through the same permission check and chooser that the
        // permission callback reopens.
        ViewClickUtils.setOnClick(binding.llAddImg) { showAvatarChooser() }
        binding.retContent.setOnContentChangeListener(ContentChangeHandler())
    }

    override fun supportToolBar(): Boolean = true

    /**
     * Next: the title, the content items and the topic go on to the topic choice (SelectTopicActivity,
     * which publishes), whose answer (request 258) carries the new post's id.
     */
    private fun openSelectTopic() {
        val content = binding.retContent
        // Next needs at least 6 characters of text, as the restored menu state says.
        if (content.txtCount < 6) return
        // The community rules are accepted once, before the first post goes on.
        if (!AppSettings.communityPolicyAgreed) {
            // On agreement the flag is stored and openSelectTopic runs again, which now passes
            // this check.
            CommunityPolicyDialog(this).apply {
                agreeListener = object : CommunityPolicyDialog.ConfirmListener {
                    override fun onConfirm() {
                        AppSettings.communityPolicyAgreed = true
                        openSelectTopic()
                    }
                }
            }.show()
            return
        }
        // The content goes as JSON of the item list, and the topic only when one is present.
        val intent = Intent().setClassName(this, SELECT_TOPIC)
            .putExtra("post_title", content.title)
            .putExtra("post_content", GsonUtil.gson.toJson(content.contents))
        topic?.let { intent.putExtra("post_topic", GsonUtil.gson.toJson(it)) }
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 258)
    }

    private fun takePhoto() {
        avatarDialog?.dismiss()
        // A new temp file in the app's external Pictures directory is made only when no earlier
        // Uri is pending. Its content Uri comes from the FileProvider with the authority
        // "<package>.fileprovider".
        if (imageUri == null) {
            val file = File.createTempFile("post_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
            imageUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        }
        imageUri?.let { cameraLauncher.launch(it) }
    }

    fun showAvatarChooser() {
        // Stops when the permission check fails; onRequestPermissionsResult calls back here after
        // a grant.
        if (!PermissionUtil.checkPermissions(this, null, 6)) {
            return
        }

        if (avatarDialog == null) {
            val avatarView = View.inflate(this, R.layout.dialog_user_avatar_chooser, null).apply {
                ViewClickUtils.setOnClick(findViewById<View>(R.id.iv_select_from_gallery)!!) {
                    avatarDialog?.dismiss()
                    galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
                ViewClickUtils.setOnClick(findViewById<View>(R.id.iv_select_from_camera)!!) { takePhoto() }
            }
            // A transparent-style dialog that closes on Back or on a tap outside it.
            avatarDialog = Dialog(this, R.style.dlg_transparent).apply {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                // Screen width minus a 32dp margin on each side
                val dlgWidth = DensityUtil.getScreenWidth(this@PostActivity) - DensityUtil.dp2px(this@PostActivity, 32f) * 2
                // On a 1080px-wide screen where 32dp is 96px, the width is 1080 - 192 = 888px, and
                // the height wraps the content.
                setContentView(avatarView, LinearLayout.LayoutParams(dlgWidth, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        }
        avatarDialog?.let {
            ViewClickUtils.showSafely(it)
        }
    }

    /**
     * Each token's superclass carries its type argument, which the methods above read through
     * genericSuperclass to give Gson the full generic type.
     */
    class TopicTypeToken : TypeToken<ModelPostTopic?>()
    class RestoredTopicToken : TypeToken<ModelPostTopic?>()
    class SavedTopicToken : TypeToken<ModelPostTopic?>()
    class ContentChangeHandler : RichEditText.ContentChangeListener
    class ContentListToken : TypeToken<List<ModelPostContentLocal>>()
    class ContentListSaveToken : TypeToken<List<ModelPostContentLocal>>()
}
