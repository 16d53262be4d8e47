/*
 * Shows a fixed-width dialog that can't be cancelled, asking the user to continue without login or
 * to log in. It logs an event when created and one for each choice, all tagged with pageName and
 * eventValue. Continue dismisses and runs callback; login dismisses and starts AccountHelp.login
 * for this page.
 */
package com.elnonix.manga.libbase.login

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.click as setClickListener
import unnamed.DensityUtils
import unnamed.DialogLoginGuideBinding

class LoginGuideDialog(
    context: Context,
    private val pageName: String,
    private val eventValue: String,
    private val callback: () -> Unit = {}
) : Dialog(context) {

    private val binding = DialogLoginGuideBinding.inflate(LayoutInflater.from(context))

    companion object {
        const val NO_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SideWalkLog.logEvent(EventLog(4, "2.119", pageName, eventValue))
        // Neither back nor an outside touch closes it, so the user must pick one of the two
        // buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Width is 296dp converted to pixels for this device; height follows the content.
        setContentView(
            binding.root,
            LinearLayout.LayoutParams(DensityUtils.dp2px(context, 296f), ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        binding.tvContinue.setClickListener {
            SideWalkLog.logEvent(EventLog(4, "2.120", pageName, eventValue))
            dismiss()
            callback.invoke()
        }
        binding.tvLogin.setClickListener {
            SideWalkLog.logEvent(EventLog(4, "2.121", pageName, eventValue))
            dismiss()
            AccountHelp.login(pageName = pageName)
        }
        // A no-argument ColorDrawable is transparent, which replaces the window's default
        // background.
        window?.setBackgroundDrawable(ColorDrawable())
    }
}
