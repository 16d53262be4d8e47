/*
 * Forwards a dialog dismissal to the fragment's onDismiss, passing the fragment's own dialog
 * rather than the dismissed one, and does nothing once the fragment has no dialog.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogFragment fragment;

    public DialogDismissListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DialogFragment fragment = this.fragment;
        if (fragment.getDialog() != null) {
            fragment.onDismiss(fragment.getDialog());
        }
    }
}
