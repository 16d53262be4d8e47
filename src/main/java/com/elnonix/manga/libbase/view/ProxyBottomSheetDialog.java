/*
 * Bottom sheet dialog that wraps each cancel, dismiss and show listener set on it in a proxy
 * before passing it to the superclass, and keeps those proxies in fields. On dismiss, the
 * reference in each stored proxy is cleared and the field is nulled before the normal dismissal
 * runs.
 */
package com.elnonix.manga.libbase.view;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elnonix.manga.libbase.util.ProxyOnDismissListener;

import util.ProxyOnCancelListener;
import util.ProxyOnShowListener;

public final class ProxyBottomSheetDialog extends BottomSheetDialog {

    public ProxyOnCancelListener cancelListener;
    public ProxyOnDismissListener dismissListener;
    public ProxyOnShowListener showListener;

    public ProxyBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public final void dismiss() {
        // Each field is null until its setter has run, hence the checks. A second dismiss finds
        // all three fields null and only repeats super.dismiss().
        if (cancelListener != null) {
            cancelListener.reference.clear();
        }
        cancelListener = null;

        if (dismissListener != null) {
            dismissListener.reference.clear();
        }
        dismissListener = null;

        if (showListener != null) {
            showListener.reference.clear();
        }
        showListener = null;

        super.dismiss();
    }

    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // A new proxy replaces any earlier one in the field, and the earlier one is not cleared
        // here.
        cancelListener = new ProxyOnCancelListener(listener);
        super.setOnCancelListener(cancelListener);
    }

    @Override
    public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = new ProxyOnDismissListener(listener);
        super.setOnDismissListener(new ProxyOnDismissListener(listener));
    }

    @Override
    public final void setOnShowListener(DialogInterface.OnShowListener listener) {
        showListener = new ProxyOnShowListener(listener);
        super.setOnShowListener(showListener);
    }
}
