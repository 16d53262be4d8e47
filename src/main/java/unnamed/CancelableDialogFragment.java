/*
 * Dialog fragment that returns a preset dialog when one is set and otherwise builds a blank
 * AlertDialog from the host activity. Cancel events go to an optional listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class CancelableDialogFragment extends DialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;
    public AlertDialog alertDialog = null;

    public CancelableDialogFragment() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The field is read once into a local so the null check and the call use the same
        // listener.
        DialogInterface.OnCancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            setShowsDialog(false);
            // The fallback AlertDialog is cached in the field, so later calls return the same
            // instance.
            if (this.alertDialog == null) {
                Activity activity = getActivity();
                // Throws if the fragment has no activity, because the builder needs that activity
                // as its context.
                com.google.android.gms.common.internal.Preconditions.checkNotNull(activity);
                this.alertDialog = new AlertDialog.Builder(activity).create();
            }
            return this.alertDialog;
        }
        return dialog;
    }

    public CancelableDialogFragment(int i) {
    }
}
