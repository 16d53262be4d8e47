/*
 * Shows the shared warning-dialog layout as an activity that displays the isloss message and
 * offers a route to RechargeHelperActivity. start launches it with a scale-in animation.
 * initCustom reconfigures the layout's buttons, text and window width. setListener wires OK to
 * close and the other button to open the helper, and onActivityResult checks the helper's result
 * to decide whether this activity closes.
 */
package com.elnonix.manga.activities.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.DialogWarnBinding

import unnamed.ActivityNavigator
import lib.core.app.common.clickWithTrigger

class LossSubscriptionActivity : BaseActivity<DialogWarnBinding>() {

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, LossSubscriptionActivity::class.java)
            // NEW_TASK lets a non-Activity context start it, and the enter animation is set only
            // when the caller is an Activity, since overridePendingTransition belongs to Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.scale_in, R.anim.stay)
            }
        }
    }

    override fun back() {
        finish()
    }

    /**
     * Both back and the result path end here, so the scale-out exit animation plays on either.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.scale_out)
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun initCustom() {
        binding.tvCancel.visibility = View.VISIBLE
        // The cancel button is repurposed as the recharge action, recoloured and relabelled, while
        // OK stays as the dismiss button and the confirm button is hidden.
        binding.tvCancel.setTextColor(ContextCompat.getColor(this, R.color.color_267AF2))
        binding.tvCancel.text = getText(R.string.charging)
        binding.tvOk.visibility = View.VISIBLE
        binding.tvConfirm.visibility = View.GONE
        // 设置标题栏
        binding.tvDlgHeader.visibility = View.GONE

        // 设置内容部分
        binding.tvDlgContent.setText(R.string.isloss)

        // 设置大小
        val lp = window.attributes
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // 获取屏幕的宽和高
        val display = DisplayMetrics()
        wm.defaultDisplay.getMetrics(display)
        // The width is the screen width minus 64 dp. On a 1080 px screen at density 3, 64 × 3 +
        // 0.5 = 192.5 truncates to 192, giving 888 px.
        lp.width =
            display.widthPixels - (64 * resources.displayMetrics.density + 0.5f).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

    override fun setListener() {
        super.setListener()
        binding.tvOk.clickWithTrigger {
            back()
        }
        binding.tvCancel.clickWithTrigger {
            ActivityNavigator.startActivityForResult(
                this,
                Intent(
                    this,
                    RechargeHelperActivity::class.java
                ), requestCode = 1001
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result code of 1001 from that request closes this screen, and any other result
        // leaves it open.
        if (requestCode == 1001 && resultCode == 1001) {
            back()
        }
    }

    override fun initData() {

    }

    override fun destroy() {
    }
}
