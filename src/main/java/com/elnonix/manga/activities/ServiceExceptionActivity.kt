/*
 * Presents a dialog-styled screen with a title and a message from the intent and a close button,
 * built on the library BaseActivity with view binding. createIntent marks the session as showing
 * this screen and destroy clears the mark, so the flag brackets the screen's lifetime.
 */
package com.elnonix.manga.activities

import android.content.Context
import android.content.Intent
import android.view.WindowManager
import com.elnonix.manga.account.UserSession
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.databinding.ActivityServiceExceptionBinding
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.libbase.util.ScreenUtils

class ServiceExceptionActivity :
    BaseActivity<ActivityServiceExceptionBinding>(ActivityServiceExceptionBinding::inflate) {

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun initCustom() {
        val wl = window.attributes
        // Width is the screen width less 48dp, so 1080px at 3x density gives 1080 - 144 = 936px;
        // the height wraps the content.
        wl.width = ScreenUtils.getScreenWidth(this) - DisplayUtil.dpToPx(this, 48f)
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = wl

        binding.tvTitle.text = intent.getStringExtra("title")
        binding.tvContent.text = intent.getStringExtra("content")

        // Touches outside the window do not close it; only the close button does, through back.
        setFinishOnTouchOutside(false)
    }

    override fun initData() {

    }

    override fun setListener() {
        super.setListener()

        binding.ivClose.click {
            back()
        }
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
        UserSession.setServiceExceptionShowing(false)
    }

    companion object {
        fun createIntent(context: Context, title: String, content: String): Intent {
            val intent = Intent(context, ServiceExceptionActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("content", content)
            // NEW_TASK lets the intent be started from a non-activity context, as Android requires
            // for such callers.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Set as soon as the intent is built, before the screen actually starts.
            UserSession.setServiceExceptionShowing(true)
            return intent
        }
    }
}
