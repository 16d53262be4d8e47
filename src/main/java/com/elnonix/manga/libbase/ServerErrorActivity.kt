package com.elnonix.manga.libbase

import android.content.Context
import android.content.Intent
import com.elnonix.manga.R
import com.elnonix.manga.libbase.databinding.ActivityServerErrorBinding
import unnamed.UiUtils

/**
 * Dialog-style notice of a server-side error (a 1001 answer's sysCode and sysErrMsg, or a request
 * failure's code). Confirming closes it; for -112 (the device clock is wrong) it opens the date
 * settings first.
 */
class ServerErrorActivity : BaseActivity<ActivityServerErrorBinding>(ActivityServerErrorBinding::inflate) {

    var errorCode = 0
        private set

    override fun supportToolBar(): Boolean = false

    override fun initCustom() {
        errorCode = intent.getIntExtra(EXTRA_CODE, 0)
        val message = intent.getStringExtra(EXTRA_MSG)
        binding.tvTitle.text = getString(R.string.tt_sys_error)
        binding.tvContent.text = if (message.isNullOrBlank()) {
            getString(R.string.error_load_data_network) + " ($errorCode)"
        } else {
            message
        }
        setFinishOnTouchOutside(false)
    }

    override fun initData() {}

    override fun setListener() {
        super.setListener()
        binding.tvConfirm.click { back() }
    }

    /** Only -112 opens the date settings; the notice closes in every case. */
    override fun back() {
        if (errorCode == -112) {
            UiUtils.startActivityWithDefaults(this, Intent("android.settings.DATE_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, null, 14)
        }
        finish()
    }

    override fun destroy() {}

    companion object {
        private const val EXTRA_CODE = "code"
        private const val EXTRA_MSG = "msg"

        @JvmStatic
        fun showError(context: Context, code: Int, msg: String) {
            val intent = Intent(context, ServerErrorActivity::class.java)
                .putExtra(EXTRA_CODE, code)
                .putExtra(EXTRA_MSG, msg)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
