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
import unnamed.AttrIds
import unnamed.CornerSizeProvider
import unnamed.FixedCornerSize
import unnamed.FlatEdge
import unnamed.FontResources
import unnamed.RoundCorner
import unnamed.ShapeModel
import unnamed.ShapeUtils
import unnamed.ShapedBackground
import unnamed.SheetDialog
import unnamed.ViewIds

internal object PrivonorBottomSheet {
    fun show(activity: Activity, param: PrivonorBottomSheetParam): SheetDialog {
        // Orientation stays locked while the sheet is open. On dismiss it is set to SENSOR, not to
        // the activity's earlier value.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        val sheetDialog = SheetDialog(activity, 0)
        // The typed array must be read before recycle() below.
        val attributes = sheetDialog.context.theme.obtainStyledAttributes(intArrayOf(AttrIds.enableEdgeToEdge))
        val useEdgeToEdge = attributes.getBoolean(0, false)
        sheetDialog.edgeToEdgeEnabled = useEdgeToEdge
        attributes.recycle()
        sheetDialog.cancelable = true

        sheetDialog.setCancelable(param.cancelable)
        sheetDialog.setCanceledOnTouchOutside(param.cancelable)

        // A non-cancelable sheet cannot be dragged, hidden, or dismissed by back or by an outside
        // touch.
        sheetDialog.behavior.draggable = param.cancelable
        sheetDialog.behavior.skipCollapsed = true
        sheetDialog.behavior.setHideable(param.cancelable)

        sheetDialog.setOnDismissListener {
            param.onDismiss?.invoke()
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        // 3 = expanded state
        sheetDialog.behavior.setState(3)

        val blurColor = Color.parseColor("#AEBACB")

        // 153 of 255 is about 60% opacity. The window dim is 0, so this tint is the only backdrop.
        val dimDrawable = ColorDrawable(blurColor).apply { alpha = 153 }
        sheetDialog.window?.setBackgroundDrawable(dimDrawable)
        sheetDialog.window?.setDimAmount(0f)

        val inflater = activity.layoutInflater
        val contentView = inflater.inflate(R.layout.foundation_privonor_bottom_sheet_layout, null)

        sheetDialog.setContentView(contentView)
        val bottomSheet = sheetDialog.findViewById<FrameLayout>(ViewIds.design_bottom_sheet)
        if (bottomSheet != null) {
            // Cleared so the container's shaped white background, with its top corner sizes, is
            // what shows.
            bottomSheet.setBackground(null)

            sheetDialog.findViewById<FrameLayout>(R.id.bottom_sheet_container)?.apply {
                val dialogBackground = ShapedBackground().apply {
                    setShapeAppearanceModel(ShapeModel(0).apply {
                        topLeftCorner = ShapeUtils.createCornerTreatment(0)
                        topRightCorner = ShapeUtils.createCornerTreatment(0)
                        bottomRightCorner = RoundCorner()
                        bottomLeftCorner = RoundCorner()
                        topLeftCornerSize = FixedCornerSize(20f.toDp())
                        topRightCornerSize = FixedCornerSize(20f.toDp())
                        // Bottom corner sizes are 0, so the bottom corners stay square even with
                        // RoundCorner.
                        bottomRightCornerSize = FixedCornerSize(0f)
                        bottomLeftCornerSize = FixedCornerSize(0f)
                        topEdge = FlatEdge(0)
                        rightEdge = FlatEdge(0)
                        bottomEdge = FlatEdge(0)
                        leftEdge = FlatEdge(0)
                    })
                    setFillColor(ColorStateList.valueOf(Color.WHITE))
                }
                background = dialogBackground
            }
        }

        val titleTextView = contentView.findViewById<TextView>(R.id.title_textview)
        val descTextView = contentView.findViewById<TextView>(R.id.description_textview)
        val primaryBtn = contentView.findViewById<TextView>(R.id.primary_action)
        val secondaryBtn = contentView.findViewById<TextView>(R.id.secondary_action)
        val imageView = contentView.findViewById<ImageView>(R.id.header_image)

        val cardView = contentView.findViewById<CardView>(R.id.login_card_view)
        cardView.background = ShapedBackground(ShapeModel(0).apply {
            topLeftCorner = ShapeUtils.createCornerTreatment(0)
            topRightCorner = ShapeUtils.createCornerTreatment(0)
            bottomRightCorner = RoundCorner()
            bottomLeftCorner = RoundCorner()
            topLeftCornerSize = CornerSizeProvider { 20.toDp() }
            topRightCornerSize = CornerSizeProvider { 20.toDp() }
            bottomRightCornerSize = FixedCornerSize(0f)
            bottomLeftCornerSize = FixedCornerSize(0f)
            topEdge = FlatEdge(0)
            rightEdge = FlatEdge(0)
            bottomEdge = FlatEdge(0)
            leftEdge = FlatEdge(0)
        })

        // Hides the header image when the param has neither a URI nor a resource.
        imageView.loadImageOrHide(param.imageURI, param.imageResource)

        titleTextView.setTextOrHide(param.title)

        val description = param.description
        // A null description leaves the description view untouched rather than hidden.
        if (description != null) {
            // Only the first occurrence of this phrase is styled.
            val innerTextToBeBolded = "Rewards Connect"
            val indexOfTheInnerTextToBeBolded =
                description.indexOf(innerTextToBeBolded)

            if (indexOfTheInnerTextToBeBolded != -1) {
                val spannable = SpannableString(description)
                // A restricted context gets no font. The text is then shown without the span.
                val boldFont: Typeface? =
                    if (activity.isRestricted) null
                    else FontResources.loadFont(activity, R.font.bold, TypedValue(), 0, null, false, false)
                boldFont?.let {
                    // StyleSpan applies the loaded typeface's style flag, not the typeface itself.
                    spannable.setSpan(
                        StyleSpan(it.style),
                        indexOfTheInnerTextToBeBolded,
                        (indexOfTheInnerTextToBeBolded + innerTextToBeBolded.length),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // Set directly, so the view's visibility is not changed here.
                descTextView.setText(spannable)
            } else {
                descTextView.setTextOrHide(param.description)
            }
        }

        // A null or blank title hides the button, but its click listener is still attached.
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

        setupButton(
            primaryBtn,
            param.primaryActionTitle,
            Color.WHITE,
            param.primaryColor,
            {
                // The action runs before dismiss, so onDismiss fires after it.
                param.primaryAction.invoke()
                if (param.dismissOnPrimary) sheetDialog.dismiss()
            }
        )

        // The secondary button is drawn as text in primaryColor on a transparent background.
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
