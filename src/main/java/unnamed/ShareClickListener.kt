package unnamed

import android.content.Intent
import android.view.View
import com.elnonix.manga.libbase.ShareFragment
import org.json.JSONObject

/**
 * The share sheet's buttons: [kind] 0 closes it, 1 copies the text and reports the copy channel
 * (12), 2 hands the text to the system chooser ("more", channel 14).
 */
class ShareClickListener(val fragment: ShareFragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> fragment.dismiss()
            1 -> {
                (fragment.content ?: fragment.shareUrl ?: "").copy()
                report(12)
                fragment.dismiss()
            }
            else -> {
                val send = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, fragment.content)
                fragment.startActivity(Intent.createChooser(send, null))
                report(14)
                fragment.dismiss()
            }
        }
    }

    /** Reports a finished share of [channel] once; dismiss then finds the callback cleared. */
    private fun report(channel: Int) {
        val result = JSONObject().put("channel", channel).put("status", 0).toString()
        fragment.callback?.onShareResult(result)
        fragment.callback = null
    }
}
