/*
 * Forwards an edit text's before-change and after-change events to the given layout's end icon
 * delegate. The delegate is fetched anew on each event, so a replaced delegate is the one
 * notified.
 */
package unnamed;

import android.text.Editable;

public final class EditTextWatcher extends TextWatcherAdapter {
    public final EndIconLayout endIconLayout;

    public EditTextWatcher(EndIconLayout endIconLayout) {
        this.endIconLayout = endIconLayout;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        EndIconLayout layout = this.endIconLayout;
        layout.getEndIconDelegate().afterEditTextChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        EndIconLayout layout = this.endIconLayout;
        layout.getEndIconDelegate().beforeEditTextChanged();
    }
}
