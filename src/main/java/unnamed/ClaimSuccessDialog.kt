package unnamed

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.util.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The success popup of a used card that gives books to read: the first book's cover and name, a
 * line under it and the reading time the card gives. OK closes it. Set the fields before show().
 */
class ClaimSuccessDialog(activity: Activity) : Dialog(activity, R.style.dlg_transparent) {
    var coverUrl = ""
    var title = ""
    var content = ""
    var timeText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_claim_success)
        ImageLoader.load(findViewById<SimpleDraweeView>(R.id.iv_cover)!!, coverUrl)
        findViewById<TextView>(R.id.tv_title)?.text = title
        findViewById<TextView>(R.id.tv_content)?.text = content
        findViewById<TextView>(R.id.tv_time)?.text = timeText
        findViewById<TextView>(R.id.tv_ok)?.setOnClickListener { dismiss() }
    }
}
