/*
 * Inflates the prompt when the dialog is created, sizes it to the screen less a 64 dp margin, and
 * wires both buttons to report their answer and then close it.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.util.ScreenUtils

/**
 * The reader's add-to-shelf prompt (dialog_reader_subscribe): "add" subscribes the book, "not
 * now" leaves it; either goes to [action] (true for add) and closes the prompt.
 */
class SubscribeDialogHolder(activity: ComicsReaderActivity, private val action: FavoriteDialogAction) :
    Dialog(activity, R.style.dlg_transparent) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_reader_subscribe, null, false)
        setContentView(
            view,
            ViewGroup.LayoutParams(
                ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 64f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // A tap beside the prompt leaves it open, so it closes through its buttons rather than by
        // accident.
        setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.tv_confirm)!!.click {
            // The answer goes to action before the dialog closes.
            action.invoke(true)
            dismissSafely()
        }
        view.findViewById<View>(R.id.tv_cancel)!!.click {
            // "Not now" reports false through the same action.
            action.invoke(false)
            dismissSafely()
        }
    }
}
