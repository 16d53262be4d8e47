/*
 * Builds and shows a modal bottom sheet from a PrivonorBottomSheetParam. It locks the activity's
 * orientation while the sheet is up and restores sensor orientation on dismiss. The param's
 * cancelable flag sets the cancel and drag behaviour. The window gets a tinted background in place
 * of the system dim. A layout is then inflated, given rounded top corners, and filled with image,
 * title, description and two buttons. Button clicks run the caller's action and may then dismiss.
 * The dialog is already showing when it is returned.
 */
package io.privonor.utils.widget.bottomsheet

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import io.privonor.R
import io.privonor.utils.toDp
import io.privonor.utils.widget.loadImageOrHide
import io.privonor.utils.widget.setTextOrHide
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import com.google.android.material.shape.AbsoluteCornerSize as FixedCornerSize
import com.google.android.material.shape.CornerSize as CornerSizeProvider
import com.google.android.material.shape.CornerTreatment as RoundCorner
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable as ShapedBackground
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

internal object PrivonorBottomSheet {
    fun show(activity: Activity, param: PrivonorBottomSheetParam): SheetDialog {
        // The orientation stays locked until the dismiss listener below sets it back to
        // sensor-driven.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        // The dialog's constructor reads the theme's enableEdgeToEdge and starts cancelable.
        val sheetDialog = SheetDialog(activity, 0)

        // The one cancelable flag controls back and outside-tap cancelling, dragging and hiding
        // together. A non-cancelable sheet closes only through a button that dismisses, or through
        // the caller.
        sheetDialog.setCancelable(param.cancelable)
        sheetDialog.setCanceledOnTouchOutside(param.cancelable)

        sheetDialog.behavior.isDraggable = param.cancelable
        // Skipping the collapsed state means a drag down goes straight to hidden instead of
        // stopping at a peek height.
        sheetDialog.behavior.setSkipCollapsed(true)
        sheetDialog.behavior.setHideable(param.cancelable)

        // Runs on every kind of dismissal: button, back, outside tap, swipe or a direct dismiss()
        // call.
        sheetDialog.setOnDismissListener {
            param.onDismiss?.invoke()
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        // 3 = expanded state
        sheetDialog.behavior.setState(3)

        val blurColor = Color.parseColor("#AEBACB")

        // The coloured drawable fills the window behind the sheet. The system dim is set to 0 so
        // the two do not stack.
        val dimDrawable = ColorDrawable(blurColor).apply { alpha = 153 }
        sheetDialog.window?.setBackgroundDrawable(dimDrawable)
        sheetDialog.window?.setDimAmount(0f)

        val inflater = activity.layoutInflater
        val contentView = inflater.inflate(R.layout.foundation_privonor_bottom_sheet_layout, null)

        sheetDialog.setContentView(contentView)
        // The Material container is made transparent so that only the rounded background set on
        // the layout's own container shows. If the container is not found, the rounding is
        // skipped.
        val bottomSheet = sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheet.setBackground(null)

            sheetDialog.findViewById<FrameLayout>(R.id.bottom_sheet_container)?.apply {
                // Top corners are rounded at 20 converted through toDp, and bottom corners stay
                // square with size 0.
                val dialogBackground = ShapedBackground().apply {
                    setShapeAppearanceModel(ShapeAppearanceModel.builder().apply {
                        setTopLeftCorner(RoundedCornerTreatment())
                        setTopRightCorner(RoundedCornerTreatment())
                        setBottomRightCorner(RoundCorner())
                        setBottomLeftCorner(RoundCorner())
                        setTopLeftCornerSize(FixedCornerSize(20f.toDp()))
                        setTopRightCornerSize(FixedCornerSize(20f.toDp()))
                        setBottomRightCornerSize(FixedCornerSize(0f))
                        setBottomLeftCornerSize(FixedCornerSize(0f))
                        setTopEdge(EdgeTreatment())
                        setRightEdge(EdgeTreatment())
                        setBottomEdge(EdgeTreatment())
                        setLeftEdge(EdgeTreatment())
                    }.build())
                    setFillColor(ColorStateList.valueOf(Color.WHITE))
                }
                background = dialogBackground
            }
        }

        // The !! throws if the layout lacks one of these views. The two buttons may be missing,
        // because setupButton accepts null.
        val titleTextView = contentView.findViewById<TextView>(R.id.title_textview)!!
        val descTextView = contentView.findViewById<TextView>(R.id.description_textview)!!
        val primaryBtn = contentView.findViewById<TextView>(R.id.primary_action)
        val secondaryBtn = contentView.findViewById<TextView>(R.id.secondary_action)
        val imageView = contentView.findViewById<ImageView>(R.id.header_image)!!

        val cardView = contentView.findViewById<CardView>(R.id.login_card_view)!!
        // Same shape as the container, but the top corner size is supplied by a CornerSize lambda
        // that is evaluated when the size is requested.
        cardView.background = ShapedBackground(ShapeAppearanceModel.builder().apply {
            setTopLeftCorner(RoundedCornerTreatment())
            setTopRightCorner(RoundedCornerTreatment())
            setBottomRightCorner(RoundCorner())
            setBottomLeftCorner(RoundCorner())
            setTopLeftCornerSize(CornerSizeProvider { 20.toDp().toFloat() })
            setTopRightCornerSize(CornerSizeProvider { 20.toDp().toFloat() })
            setBottomRightCornerSize(FixedCornerSize(0f))
            setBottomLeftCornerSize(FixedCornerSize(0f))
            setTopEdge(EdgeTreatment())
            setRightEdge(EdgeTreatment())
            setBottomEdge(EdgeTreatment())
            setLeftEdge(EdgeTreatment())
        }.build())

        imageView.loadImageOrHide(param.imageURI, param.imageResource)

        titleTextView.setTextOrHide(param.title)

        val description = param.description
        if (description != null) {
            // Only the first occurrence of this fixed phrase is styled. For example, if it starts
            // at index 4, the span covers 4 up to 4 plus the phrase length.
            val innerTextToBeBolded = "Rewards Connect"
            val indexOfTheInnerTextToBeBolded =
                description.indexOf(innerTextToBeBolded)

            if (indexOfTheInnerTextToBeBolded != -1) {
                val spannable = SpannableString(description)
                // No font is loaded for a restricted context, and then the text is shown without
                // the span. The span applies the font's style value, not the typeface itself.
                val boldFont: Typeface? =
                    if (activity.isRestricted) null
                    else ResourcesCompat.getFont(activity, R.font.bold)
                boldFont?.let {
                    spannable.setSpan(
                        StyleSpan(it.style),
                        indexOfTheInnerTextToBeBolded,
                        (indexOfTheInnerTextToBeBolded + innerTextToBeBolded.length),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                descTextView.setText(spannable)
            } else {
                // Without the phrase, a blank description hides the view. A null description
                // leaves the view as the layout defines it.
                descTextView.setTextOrHide(param.description)
            }
        }

        // A null or blank text hides the button, but the colours and click listener are still
        // applied.
        fun setupButton(
            view: TextView?,
            text: String?,
            textColor: Int,
            tintColor: Int,
            action: () -> Unit
        ) {
            view?.apply {
                setTextOrHide(text)
                setTextColor(textColor)
                backgroundTintList = ColorStateList.valueOf(tintColor)
                setOnClickListener {
                    action.invoke()
                }
            }
        }

        // Primary button: white text on a primaryColor tint.
        setupButton(
            primaryBtn,
            param.primaryActionTitle,
            Color.WHITE,
            param.primaryColor,
            {
                param.primaryAction.invoke()
                // The action runs before dismiss(), so the param's onDismiss comes after it.
                if (param.dismissOnPrimary) sheetDialog.dismiss()
            }
        )

        // Secondary button: primaryColor text on a transparent tint.
        setupButton(
            secondaryBtn,
            param.secondaryActionTitle,
            param.primaryColor,
            Color.TRANSPARENT,
            {
                param.secondaryAction.invoke()
                if (param.dismissOnSecondary) sheetDialog.dismiss()
            }
        )

        sheetDialog.show()
        return sheetDialog
    }
}
