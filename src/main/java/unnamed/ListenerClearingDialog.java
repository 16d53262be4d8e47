/*
 * A dialog that passes each cancel, dismiss and show listener to the base dialog inside a weak
 * wrapper and keeps its own reference to the wrappers. dismiss clears those references and nulls
 * the fields before the base dismiss runs.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class ListenerClearingDialog extends BaseDialog {
    public WeakCancelListener cancelListener;
    public WeakDismissListener dismissListener;
    public WeakShowListener showListener;

    // Clears the weakly held listeners before the dialog goes away.
    @Override
    public final void dismiss() {
        WeakCancelListener cancel = this.cancelListener;
        if (cancel != null) {
            ((WeakReference<?>) cancel.listenerRef).clear();
        }

        // The fields are nulled after clearing, so a second dismiss finds nothing left to clear.
        this.cancelListener = null;
        WeakDismissListener dismissWrapper = this.dismissListener;
        if (dismissWrapper != null) {
            dismissWrapper.listenerRef.clear();
        }

        this.dismissListener = null;
        WeakShowListener show = this.showListener;
        if (show != null) {
            show.listenerRef.clear();
        }

        this.showListener = null;
        // The base dismiss runs last, after the cancel and show wrappers have already lost their
        // listeners.
        super.dismiss();
    }

    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        WeakCancelListener cancel = new WeakCancelListener(listener);
        // Here the stored wrapper and the registered wrapper are the same object, so clearing it
        // in dismiss also cuts the link held by the base dialog.
        this.cancelListener = cancel;
        super.setOnCancelListener(cancel);
    }

    @Override
    public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        WeakDismissListener dismissWrapper = new WeakDismissListener(listener);
        this.dismissListener = dismissWrapper;
        // A separate wrapper is registered: dismiss clears the stored one before the dismiss
        // message is delivered, and the registered one must still reach the listener then.
        super.setOnDismissListener(new WeakDismissListener(listener));
    }

    @Override
    public final void setOnShowListener(DialogInterface.OnShowListener listener) {
        WeakShowListener show = new WeakShowListener(listener);
        this.showListener = show;
        super.setOnShowListener(show);
    }

    public ListenerClearingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
