/*
 * Shows a bottom-anchored sheet, as wide as the screen, where the user picks books for an invite.
 * onCreate either shows the empty state or fills a three-column grid, clearing the adapter's old
 * selection first. The adapter then reports each selection change through its callback, which sets
 * the confirm button's count and enabled state. Confirm passes the dialog to InviteActionHandler
 * with tag 0, but only while the weakly held activity is still alive.
 */
package com.elnonix.manga.increase.invite

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import unnamed.InviteSelectBookAdapter.Callback2
import unnamed.DensityUtils
import unnamed.DialogInviteSelectBookBinding
import unnamed.SpacingItemDecoration
import unnamed.InviteSelectBookAdapter
import unnamed.ViewUtils.clickDebounce
import java.lang.ref.WeakReference

class InviteSelectBookDialog(
    activity: BaseActivity<*>,
    private val books: List<ModelInviteBook>
) : Dialog(activity, R.style.dlg_bottom) {

    // 弱持有Activity。
    val activityRef = WeakReference(activity)
    private val binding = DialogInviteSelectBookBinding.inflate(LayoutInflater.from(context))
    val adapter = lazy {
        InviteSelectBookAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside taps and back do not dismiss it, so the close icon's handler at the end of
        // onCreate is the way out wired here.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(
            binding.root, LinearLayout.LayoutParams(
                DensityUtils.getScreenWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        window?.setGravity(Gravity.BOTTOM)
        val activity = activityRef.get()

        // With no books, both empty-state views are shown, the grid is hidden, and confirm is
        // locked at a count of 0.
        if (books.isEmpty()) {
            binding.tvSelectComicsEmpty.visibility = View.VISIBLE
            binding.vSelectComicsEmpty.visibility = View.VISIBLE
            binding.rvContainer.visibility = View.GONE
            binding.tvSelectConfirm.isEnabled = false
            binding.tvSelectConfirm.text = context.getString(R.string.invite_confirm, 0)
        } else {
            binding.tvSelectComicsEmpty.visibility = View.GONE
            binding.vSelectComicsEmpty.visibility = View.GONE
            binding.rvContainer.visibility = View.VISIBLE
            binding.rvContainer.layoutManager = GridLayoutManager(context, 3)
            binding.rvContainer.adapter = adapter.value
            binding.rvContainer.addItemDecoration(
                SpacingItemDecoration(4f, 4f, 12f)
            )
            // Clearing the old selection keeps the adapter in line with the "0" label set just
            // below.
            adapter.value.apply {
                selected.clear()
                checked.clear()
            }
            adapter.value.submit(books)
            binding.tvSelectConfirm.text = context.getString(R.string.invite_confirm, 0)
            binding.tvSelectConfirm.isEnabled = false
        }
        // The activity is read again at click time; nothing happens if it has been collected or is
        // finishing.
        binding.tvSelectConfirm.clickDebounce {
            activityRef.get()?.takeIf { !it.isFinishing }?.let {
                InviteActionHandler(this@InviteSelectBookDialog, 0).invoke(it)
            }
        }
        // For example, picking two books gives the label count 2 and enables confirm. Clearing
        // every pick brings the count back to 0, which is not above INITIAL_COUNT, so confirm is
        // disabled.
        adapter.value.callback = object : Callback2<List<ModelInviteBook>> {
            override fun onCallback(data: List<ModelInviteBook>, tag: String, extra: String) {
                binding.tvSelectConfirm.text = context.getString(R.string.invite_confirm, data.size)
                binding.tvSelectConfirm.isEnabled = data.size > INITIAL_COUNT
            }
        }
        binding.ivClose.clickDebounce {
            dismiss()
        }
    }

    companion object {
        // 初始数量。
        private const val INITIAL_COUNT = 0
    }
}
