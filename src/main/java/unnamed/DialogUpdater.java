/*
 * Sends date-picker updates down one of two paths chosen by kind. Kind 0 acts directly on a
 * com.google.android.material.datepicker.m fragment. Any other kind treats the fragment as a
 * MaterialDatePickerFragment and repeats the same call on every DialogUpdater in its listeners, so
 * updaters can be nested. disable and update take the same two paths, and the fragment must have
 * the type its kind expects or the cast fails.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.Iterator;

public final class DialogUpdater {
    public final int kind;
    public final Fragment fragment;

    public DialogUpdater(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    public final void disable() {
        switch (kind) {
            case 0:
                com.google.android.material.datepicker.m mVar = (com.google.android.material.datepicker.m) this.fragment;
                mVar.A.setEnabled(false);
                return;
            default:
                Iterator<DialogUpdater> it = ((MaterialDatePickerFragment) this.fragment).listeners.iterator();
                while (it.hasNext()) {
                    it.next().disable();
                }
                return;
        }
    }

    public final void update(Object obj) {
        switch (kind) {
            case 0:
                com.google.android.material.datepicker.m mVar = (com.google.android.material.datepicker.m) this.fragment;
                // Recomputes the text and content description of x and the enabled state of A from
                // B() on each call; kind 0 ignores obj.
                String header = mVar.B().I(mVar.getContext());
                mVar.x.setContentDescription(mVar.B().y(mVar.requireContext()));
                mVar.x.setText(header);
                mVar.A.setEnabled(mVar.B().g0());
                return;
            default:
                Iterator<DialogUpdater> it = ((MaterialDatePickerFragment) this.fragment).listeners.iterator();
                while (it.hasNext()) {
                    it.next().update(obj);
                }
                return;
        }
    }
}
