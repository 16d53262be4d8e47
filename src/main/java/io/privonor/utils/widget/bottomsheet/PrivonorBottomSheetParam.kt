/*
 * Immutable settings for PrivonorBottomSheet. Because the constructor is private, instances come
 * only from the nested Builder. Each builder setter stores a value and returns the builder for
 * chaining. build() copies the current values into a new param, so one builder can produce several
 * variants.
 */
package io.privonor.utils.widget.bottomsheet

import android.net.Uri

internal class PrivonorBottomSheetParam private constructor(
    val title: String?,
    val description: String?,
    val primaryActionTitle: String?,
    val primaryAction: () -> Unit,
    val secondaryActionTitle: String?,
    val secondaryAction: () -> Unit,
    val imageURI: Uri?,
    val imageResource: Int?,
    val primaryColor: Int,
    val dismissOnPrimary: Boolean,
    val dismissOnSecondary: Boolean,
    val cancelable: Boolean,
    val onDismiss: (() -> Unit)?,
) {
    /**
     * Defaults: no title, description or image, no-op actions and a cancelable sheet. The primary
     * button dismisses by default; the secondary button does not unless setSecondaryAction is
     * called.
     */
    class Builder {
        private var title: String? = null
        private var description: String? = null
        private var primaryActionTitle: String? = null
        private var secondaryActionTitle: String? = null
        private var primaryAction: () -> Unit = {}
        private var secondaryAction: () -> Unit = {}
        private var imageUri: Uri? = null
        private var imageResource: Int? = null
        /**
         * Opaque black in ARGB. The hex literal is a Long because it exceeds Int range, hence
         * toInt().
         */
        private var primaryColor: Int = 0xFF000000.toInt()
        private var dismissOnPrimary: Boolean = true
        /**
         * This false applies only while setSecondaryAction is never called. That method's own
         * dismiss default is true, so calling it without the argument makes the secondary button
         * dismiss.
         */
        private var dismissOnSecondary: Boolean = false
        private var cancelable: Boolean = true
        private var onDismiss: (() -> Unit)? = null

        fun setTitle(title: String) = apply { this.title = title }
        fun setDescription(description: String) = apply { this.description = description }

        /**
         * Setting a title is what makes a button visible. Without one, setTextOrHide receives null
         * and the button stays hidden.
         */
        fun setPrimaryAction(
            title: String,
            dismiss: Boolean = true,
            action: () -> Unit = {},
        ) = apply {
            primaryActionTitle = title
            dismissOnPrimary = dismiss
            primaryAction = action
        }

        fun setSecondaryAction(
            title: String,
            dismiss: Boolean = true,
            action: () -> Unit = {},
        ) = apply {
            secondaryActionTitle = title
            dismissOnSecondary = dismiss
            secondaryAction = action
        }

        /**
         * Both image sources may be set; the sheet uses the URI first.
         */
        fun setImageUri(uri: Uri) = apply { imageUri = uri }
        fun setImageResource(resId: Int) = apply { imageResource = resId }
        fun setPrimaryColor(color: Int) = apply { primaryColor = color }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        /**
         * Only one listener is kept, and each call replaces the previous one.
         */
        fun setOnDismiss(listener: () -> Unit) = apply { onDismiss = listener }

        fun build(): PrivonorBottomSheetParam {
            return PrivonorBottomSheetParam(
                title,
                description,
                primaryActionTitle,
                primaryAction,
                secondaryActionTitle,
                secondaryAction,
                imageUri,
                imageResource,
                primaryColor,
                dismissOnPrimary,
                dismissOnSecondary,
                cancelable,
                onDismiss,
            )
        }
    }
}
