package com.elnonix.manga.libbase.http

import androidx.core.view.isVisible
import com.elnonix.manga.R
import databinding.EmptyStateBinding

object HttpUtils {
    /**
     * Shows a failed load in an empty-state view: the message, else no network (-101) or the
     * general load error; the retry button (when [showRetry]) runs [retry]; the retry tip shows
     * when the load [failedBefore].
     */
    @JvmStatic
    fun load(
        binding: EmptyStateBinding,
        loadState: Int,
        msg: String,
        showRetry: Boolean,
        failedBefore: Boolean,
        retry: () -> Unit
    ) {
        binding.root.isVisible = true
        binding.layoutEmpty.isVisible = true
        val context = binding.root.context
        binding.emptyTvStatus.text = when {
            msg.isNotBlank() -> msg
            loadState == ErrorViewHelper.CODE_NO_NETWORK -> context.getString(R.string.error_no_network)
            else -> context.getString(R.string.error_load_data_network)
        }
        binding.emptyRetryTip.isVisible = failedBefore
        binding.emptyBtnRetry.isVisible = showRetry
        binding.emptyBtnRetry.setOnClickListener { retry() }
    }
}
