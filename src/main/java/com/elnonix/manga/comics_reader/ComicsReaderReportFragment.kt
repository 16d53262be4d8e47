/*
 * Shows a bottom dialog for reporting a problem with one chapter, identified by the mangaId,
 * chapterIndex and chapterId arguments. init wires every listener and resets the form. Checking a
 * radio button reveals the text box and counter. Submitting turns the checked button's position
 * into a report type and posts the report on an IO coroutine. The upload callbacks hide the
 * progress indicator, and on success call clearAndDismiss. Closing with the close icon or the back
 * key asks for confirmation while the text box holds non-blank text. selectedIndex carries the
 * checked button's view id between these paths.
 */
package com.elnonix.manga.comics_reader

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.elnonix.manga.databinding.FragmentReadFeedbackBinding
import com.elnonix.manga.libbase.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ab.NumberFormatter
import com.elnonix.manga.libbase.view.CustomDialog
import unnamed.ColorIds
import unnamed.DialogBuilder
import unnamed.DrawableResourceIds
import unnamed.ReportInputWatcher
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.UiUtils

class ComicsReaderReportFragment : BaseDialogFragment<FragmentReadFeedbackBinding>(FragmentReadFeedbackBinding::inflate) {

    private var mangaId: String = ""
    private var chapterIndex: Int = 0
    private var chapterId: String = ""
    /**
     * View id of the checked radio button, or -1 when none is checked; the checked-change listener
     * overwrites it, so a cleared group leaves -1 here.
     */
    @JvmField
    var selectedIndex = -1

    override fun init() {
        // Missing arguments fall back to empty ids and chapter 0, and those values are still sent
        // by the upload.
        mangaId = arguments?.getString("mangaId") ?: ""
        chapterIndex = arguments?.getInt("chapterIndex", 0) ?: 0
        chapterId = arguments?.getString("chapterId") ?: ""
        getBinding()?.run {
            UiUtils.setClickCallback(root) {
                NumberFormatter.hideKeyboard(etTranslations)
            }
            UiUtils.setClickCallback(ivClose) {
                // Non-blank text needs confirmation before closing; blank text closes at once.
                if (!isInputBlank()) {
                    confirmExit()
                } else {
                    clearAndDismiss()
                }
            }

            etTranslations.addTextChangedListener(
              ReportInputWatcher(this, this@ComicsReaderReportFragment)
            )
            UiUtils.setClickCallback(tvFeedback) {
                NumberFormatter.hideKeyboard(etTranslations)
            }
            UiUtils.setClickCallback(tvSubmit) {
                // Returning before showProgress means an empty selection never leaves a progress
                // indicator running.
                if (selectedIndex <= 0) {
                    return@setClickCallback Unit
                }
                showProgress()
                // report types are numbered from 1 in the order of the radio buttons
                val reportType = rgFeedback.indexOfChild(rgFeedback.findViewById<View>(selectedIndex)) + 1
                // indexOfChild gives -1 when the id is not a direct child of rgFeedback, which
                // yields 0 and skips the upload. For example, the third button gives index 2 and
                // type 3.
                if (reportType > 0) {
                    // Trimmed text, or null when the field has no Editable; a null value is left
                    // out of the request.
                    val content = etTranslations.text?.toString()?.trim()
                    // lifecycleScope is cancelled when the fragment's lifecycle is destroyed, so a
                    // dismissed dialog stops waiting on the upload.
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            uploadFeedbackRequest(mangaId, chapterIndex, chapterId, reportType, content, this@ComicsReaderReportFragment)
                        }
                    }
                }
            }
            // The text box is visible only while a button is checked. Unchecking clears the text,
            // so isInputBlank becomes true and closing needs no confirmation.
            rgFeedback.setOnCheckedChangeListener { _, checkedId ->
                selectedIndex = checkedId
                etTranslations.run {
                    if (selectedIndex > 0) {
                        visibility = View.VISIBLE
                        tvCount.visibility = View.VISIBLE
                    } else {
                        text?.clear()
                        visibility = View.GONE
                        tvCount.visibility = View.GONE
                    }
                }
            }
            // The listener is already attached here, so clearCheck can route through it as well.
            // Every init starts from nothing checked and an empty, hidden text box.
            selectedIndex = -1
            rgFeedback.clearCheck()
            etTranslations.text?.clear()
            etTranslations.visibility = View.GONE
            tvCount.visibility = View.GONE
            tvSubmit.setBackgroundResource(DrawableResourceIds.corners_black_a15)
            tvSubmit.setTextColor(tvSubmit.context.getColor(ColorIds.white_color))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ResourceIds2.dlg_bottom)
    }

    override fun destroy() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Full width and anchored to the bottom; onStart applies the size again to the shown
        // window.
        dialog?.window?.attributes?.let { params ->
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            dialog?.window?.attributes = params
        }
        // Not cancelable, so closing goes through ivClose, onKey or a successful upload.
        dialog?.setCancelable(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // back with unsent text asks before closing
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
            // Only the key-down is consumed when text is present; other events go to the base
            // handling.
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (!isInputBlank()) {
                    confirmExit()
                    return true
                }
            }
        }
        return super.onKey(dialog, keyCode, event)
    }

    /**
     * Does nothing without an attached activity. Confirm discards the draft and closes; cancel
     * leaves the dialog open.
     */
    fun confirmExit() {
        activity?.let {
            UiUtils.showDialog(
                DialogBuilder.createDialog(
                    it,
                    null,
                    getString(StringResourceIds.reader_feedback_need_submitted),
                    getString(StringResourceIds.dlg_confirm),
                    getString(StringResourceIds.dlg_cancel),
                    object : CustomDialog.DialogListener {
                        override fun onConfirm() {
                            clearAndDismiss()
                        }

                        override fun cancel() {}
                    },
                    false
                )
            )
        }
    }

    /**
     * Resets the selection and the text before dismissing so a reused instance starts empty,
     * though the radio group's check itself is not cleared here.
     */
    fun clearAndDismiss() {
        getBinding()?.run {
            NumberFormatter.hideKeyboard(etTranslations)
            selectedIndex = -1
            etTranslations.text?.clear()
            etTranslations.visibility = View.GONE
            tvCount.visibility = View.GONE
        }
        dismiss()
    }

    /**
     * With no binding the text is null, which counts as blank.
     */
    fun isInputBlank(): Boolean {
        val content = getBinding()?.etTranslations?.text
        return content.isNullOrBlank()
    }
}
