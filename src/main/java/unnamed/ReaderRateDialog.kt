package unnamed

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.elnonix.manga.databinding.DialogHintBinding
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.comics_reader.ComicsReaderActivity

/**
 * The reader's store-rating prompt (dialog_hint, the rating dialog of the tree's TypedDialog type
 * 1): the stars go to [listener]; the close icon closes it. It is 32dp narrower than the screen on
 * each side, centred.
 */
class ReaderRateDialog(activity: ComicsReaderActivity) : Dialog(activity) {

    var listener: VariantDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogHintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rcRate.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                listener?.onRated(rating)
            }
        }
        binding.imgCancel.click { dismissSafely() }
        window?.let { window ->
            window.setGravity(Gravity.CENTER_VERTICAL)
            window.setLayout(
                ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 64f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only the layout's own background is drawn.
            window.setBackgroundDrawable(ColorDrawable())
        }
    }
}
