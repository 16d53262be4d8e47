/*
 * Shows a bottom-sheet-styled dialog that lists seven fixed report reasons and returns the
 * position of the chosen reason. The dialog and its inner adapter share selectedIndex. A tap in
 * the list stores the index, rechecks the old and new rows, and then calls back so the dialog
 * enables Submit, which starts disabled at 0.3 alpha. Submit passes selectedIndex to
 * onSubmitListener and dismisses, while Cancel only dismisses. Every dismissal reaches
 * onDismissListener, and callers go through show() so both listeners are attached before the
 * dialog is added.
 */
package com.elnonix.manga.short_drama.player

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseDialogFragment
import com.elnonix.manga.R
import unnamed.ReportOptionBinding
import unnamed.ReportVideoBinding

/**
 * The base class is given the way to inflate the binding and exposes it through getBinding(),
 * which is nullable, hence the safe calls below.
 */
class ReportVideoDlg : BaseDialogFragment<ReportVideoBinding>({ inflater, container, attport ->
    ReportVideoBinding.inflate(inflater, container, attport)
}) {

    var onSubmitListener: ((Int) -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    override fun getTheme(): Int {
        return com.google.android.material.R.style.Theme_Design_BottomSheetDialog
    }

    override fun init() {
        // Order matters: the index sent on submit is a position in this list, so picking Hate
        // speech gives 1.
        val options = listOf(
            "Pornographic and profane contents",
            "Hate speech",
            "Violent content",
            "Sensitive event",
            "Bullying and harassment",
            "Child endangerment",
            "Content not playing/Technical issue"
        )
        getBinding()?.run {
            rvOptions.layoutManager = LinearLayoutManager(context)
            rvOptions.adapter = adapter
        }
        adapter.setData(options)
        // Submit stays disabled and faded until onOptionSelected runs, so it cannot be pressed
        // while selectedIndex is still -1.
        getBinding()?.tvSubmit?.isEnabled = false
        getBinding()?.tvSubmit?.alpha = 0.3f
    }

    private val adapter by lazy {
        ReportOptionAdapter()
    }

    // -1 means nothing has been picked yet. The inner adapter writes this field directly because
    // it is an inner class.
    private var selectedIndex = -1

    override fun setListener() {
        adapter.onItemClick = {
            onOptionSelected(it)
        }
        getBinding()?.tvCancel?.setOnClickListener { onCancelClicked(it) }
        getBinding()?.tvSubmit?.setOnClickListener { onSubmitClicked(it) }
    }

    fun onSubmitClicked(view: View) {
        onSubmitListener?.invoke(selectedIndex)
        dismissAllowingStateLoss()
    }

    fun onCancelClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onOptionSelected(idx: Int) {
        selectedIndex = idx
        getBinding()?.tvSubmit?.isEnabled = true
        getBinding()?.tvSubmit?.alpha = 1f
    }

    // This runs for Submit, Cancel and any other dismissal, so when submitting, onDismissListener
    // fires after onSubmitListener.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    // The window exists by onStart, so here it is pinned to the bottom edge at full width and
    // content height.
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun destroy() {
    }

    inner class ReportOptionAdapter : RecyclerView.Adapter<ReportOptionAdapter.Holder>() {

        private var options = listOf<String>()
        var onItemClick: ((Int) -> Unit)? = null

        /**
         * The checkbox state comes only from selectedIndex at bind time, so both the previous and
         * the new row must rebind to move the tick.
         */
        private fun onItemClicked(idx: Int, view: View) {
            val oldIdx = selectedIndex
            selectedIndex = idx
            notifyItemChanged(oldIdx)
            notifyItemChanged(selectedIndex)
            onItemClick?.invoke(idx)
        }

        override fun getItemCount(): Int {
            return options.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(ReportOptionBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_report_option, parent, false)))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.run {
                tvName.text = options[position]
                cbCheck.isChecked = selectedIndex == position
                root.setOnClickListener {
                    onItemClicked(position, it)
                }
            }
        }

        fun setData(data: List<String>) {
            options = data
            notifyDataSetChanged()
        }

        inner class Holder(val binding: ReportOptionBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        fun show(
            manager: FragmentManager,
            onSubmit: ((Int) -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ): ReportVideoDlg {
            // Listeners are assigned before show() commits the fragment, so they are in place
            // before any dismissal.
            return ReportVideoDlg().apply {
                onSubmitListener = onSubmit
                onDismissListener = onDismiss
                show(manager, "ReportVideoDlg")
            }
        }
    }
}
