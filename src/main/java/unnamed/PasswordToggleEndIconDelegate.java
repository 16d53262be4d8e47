/*
 * End-icon controller for a password visibility toggle. The icon counts as checked while the
 * attached EditText shows plain text, meaning it has no PasswordTransformationMethod.
 * onEditTextAttached stores the field and refreshes the icon, and clicks go to a ClickDispatcher3
 * built with this delegate and 9. maskPasswordInput masks only the listed password input types,
 * whereas maskText masks any attached field.
 */
package unnamed;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class PasswordToggleEndIconDelegate extends EndIconController {

    public EditText editText;

    /**
     * A nonzero custom id passed to the constructor replaces this default icon.
     */
    public int iconResId = MaterialDrawables.design_password_eye;

    public final ClickDispatcher3 iconClickListener = new ClickDispatcher3(this, 9);

    public PasswordToggleEndIconDelegate(
            EndIconLayout textInputLayout, int customEndIconResId) {
        super(textInputLayout);
        if (customEndIconResId != 0) {
            iconResId = customEndIconResId;
        }
    }

    @Override
    public final void setUp() {
        refreshIconState();
    }

    @Override
    public final boolean isIconCheckable() {
        return true;
    }

    @Override
    public final boolean isIconChecked() {
        // Checked while the text is shown in plain form
        TextView editText = this.editText;
        // With no EditText attached, the icon counts as checked.
        return !(editText != null
                && (editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }

    @Override
    public final int getIconResId() {
        return iconResId;
    }

    @Override
    public final int getContentDescriptionResId() {
        return MaterialStrings.password_toggle_content_description;
    }

    @Override
    public final View.OnClickListener getIconClickListener() {
        return iconClickListener;
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        this.editText = editText;
        refreshIconState();
    }

    @Override
    public final void maskPasswordInput() {
        TextView editText = this.editText;
        // The whole input type is compared by equality with each variation constant, so only those
        // exact values lead to masking.
        if (editText != null
                && (editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void maskText() {
        TextView editText = this.editText;
        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
