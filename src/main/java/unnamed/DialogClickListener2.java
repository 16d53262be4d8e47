/*
 * Dialog button listener that sends each click to one ActionCallback. Kind 0 calls confirm, and
 * any other kind calls cancel.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final ActionCallback callback;

    public DialogClickListener2(ActionCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        ActionCallback callback = this.callback;
        // The button index in which is ignored, so the caller picks confirm or cancel through the
        // kind it gives each listener. A null callback makes the click do nothing.
        switch (kind) {
            case 0:
                if (callback != null) {
                    callback.confirm();
                }
                break;
            default:
                if (callback != null) {
                    callback.cancel();
                }
                break;
        }
    }
}
