package com.elnonix.manga.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.elnonix.manga.R

/**
 * The share sheet of the older community screens: shows the text to share (which holds the link)
 * and hands it to the system share chooser. [setShareContent] is called before each show; the
 * type names what is shared (3: a community topic).
 */
class ShareDialogFragment : DialogFragment() {

    private var link = ""
    private var text = ""
    private var type = 0

    fun setShareContent(link: String, text: String, type: Int) {
        this.link = link
        this.text = text
        this.type = type
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(text)
            .setPositiveButton(R.string.share) { _, _ ->
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                startActivity(Intent.createChooser(send, null))
            }
            .create()
}
