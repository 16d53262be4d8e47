/*
 * Shows a dialog-styled screen saying no free chapters remain, using the generic dialog layout
 * with the cancel button hidden and a confirm button that closes the screen.
 */
package com.elnonix.manga.activities.reader

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.view.CustomTextView

import ja.ClickListenerWrapper

class ReaderLimitActivity : BaseActivity() {
    override fun supportToolBar(): Boolean {
        return false
    }

    override fun destroy() {
    }

    override fun back() {
        finish()
    }

    override fun layoutId(): Int {
        return R.layout.dialog_layout
    }

    override fun initCustom() {
        findViewById<CustomTextView>(R.id.tv_cancel).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_dialog_allcatebg_reader)
        findViewById<CustomTextView>(R.id.tv_title).setText(R.string.panel_chapter_short)
        findViewById<CustomTextView>(R.id.tv_dlg_content)
            .setText(R.string.subscribe_alert_no_free_chapters)
        window.apply {
            attributes = attributes.apply {
                // The window width is the display width less 64dp, rounded; at density 2.0 on a
                // 1080px-wide display this gives 1080 - 128 = 952px, and the height wraps the
                // content.
                val size = DisplayMetrics()
                (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(size)
                // Screen width minus 64dp of horizontal margin
                width = size.widthPixels - (64f * resources.displayMetrics.density + 0.5f).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun setListener() {
        // Runs the base listener setup first, then makes confirm call back(), which finishes the
        // activity.
        super.setListener()
        findViewById<CustomTextView>(R.id.tv_confirm).setOnClickListener(ClickListenerWrapper { _: CustomTextView ->
            back()
        })
    }

    override fun initData() {

    }
}
