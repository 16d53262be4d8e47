/*
 * Runs one of three actions on a dialog's view, chosen by kind. Each ends by calling
 * DialogActions.onActionHandled and returning UnitValue.INSTANCE, and a null view throws
 * NullPointerException first.
 */
package unnamed;

import android.widget.ImageView;

import com.jalralin.libstyle.CustomTextView;

public final class ViewActionHandler implements ValueTransform {
    public final int kind;
    public final TypedDialog dialog;

    public ViewActionHandler(TypedDialog typedDialog, int i) {
        this.kind = i;
        this.dialog = typedDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        TypedDialog typedDialog = this.dialog;
        switch (i) {
            case 0:
                ((ImageView) obj).getClass();
                DialogActions.onActionHandled(typedDialog);
                return unitValue;
            case 1:
                ((CustomTextView) obj).getClass();
                AppSettings.INSTANCE.getClass();
                // The setting changes only when the stored value is 1, so repeated calls stay at
                // 2, and updateImageVisibility runs only when the value actually changed.
                if (AppSettings.getGender2() == 1) {
                    AppSettings.setGender(2);
                    typedDialog.updateImageVisibility();
                }
                DialogActions.onActionHandled(typedDialog);
                return unitValue;
            default:
                ((CustomTextView) obj).getClass();
                AppSettings.INSTANCE.getClass();
                // Mirrors kind 1: a stored 2 becomes 1, and any other value is left alone.
                if (AppSettings.getGender2() == 2) {
                    AppSettings.setGender(1);
                    typedDialog.updateImageVisibility();
                }
                DialogActions.onActionHandled(typedDialog);
                return unitValue;
        }
    }
}
