/*
 * Shows recommended comics in a horizontal list in a black popup over the reader activity, as tall
 * as the activity's rvContent. Tapping an item passes it to logAdRecommendClick in a coroutine on
 * the activity's lifecycleScope. The close view logs through logSetListenerEvent and dismisses the
 * popup. Both callbacks reach the activity through a WeakReference and do nothing once it has been
 * cleared.
 */
package com.elnonix.manga.comics_reader

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.setClickCallback
import databinding.AdRecommendBinding
import unnamed.SpacingItemDecoration
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdRecommendPopup(context: ComicsReaderActivity) : PopupWindow() {

    private val binding: AdRecommendBinding = AdRecommendBinding.inflate(LayoutInflater.from(context))

    private val adapter: RecommendAdapter

    private val activityRef = WeakReference(context)

    init {
        contentView = binding.root

        // Read once when the popup is built; if rvContent has not been laid out yet, this height
        // is 0.
        height = context.binding.rvContent.height
        width = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        isOutsideTouchable = false
        // Not focusable, so focus and key events stay with the activity window.
        isFocusable = false
        setBackgroundDrawable(ContextCompat.getDrawable(context, com.elnonix.manga.R.color.black))

        // The layout listener is not registered on Android 7.0 (API 24)
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            context.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener(AdRecommendLayoutListener(this, context))
        }

        adapter = RecommendAdapter(
            activityRef.get()?.preMdl ?: "",
            activityRef.get()?.preMdlID ?: ""
        ) { item, mdl, et ->
            activityRef.get()?.apply {
                // lifecycleScope runs on the main thread, and logAdRecommendClick moves only the
                // history lookup to IO, so the reader is started from the main thread.
                lifecycleScope.launch {
                    logAdRecommendClick(mdl, this@apply, et, item)
                }
            }
        }
        binding.rvRecommend.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            // Qualified because inside apply a bare adapter would name the RecyclerView's own
            // property.
            adapter = this@AdRecommendPopup.adapter
            addItemDecoration(
                SpacingItemDecoration(4f, 4f, 0f)
            )
        }
        binding.tvClose.setClickCallback {
            activityRef.get()?.apply {
                lifecycleScope.launch(Dispatchers.IO) {
                    logSetListenerEvent(this@apply)
                }
            }
            // Dismisses at once without waiting for the log coroutine.
            dismiss()
        }
    }


}
