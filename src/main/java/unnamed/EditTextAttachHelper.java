/*
 * Moves the host's text watcher and end-icon focus handling from its current edit text to the one
 * inside a given TextInputLayout.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextAttachHelper {
    public final EndIconHost host;


    public EditTextAttachHelper(EndIconHost host) {
        this.host = host;
    }

    public final void setEditText(TextInputLayout layout) {
        EndIconHost host = this.host;
        EditTextWatcher editTextWatcher = host.textWatcher;
        // Returning on the same edit text avoids adding the watcher twice.
        if (host.editText == layout.getEditText()) {
            return;
        }
        if (host.editText != null) {
            host.editText.removeTextChangedListener(editTextWatcher);
            // The focus listener is cleared only when it is the delegate's own, so a listener set
            // by other code stays.
            if (host.editText.getOnFocusChangeListener() == host.getEndIconDelegate().getOnEditTextFocusChangeListener()) {
                host.editText.setOnFocusChangeListener(null);
            }
        }
        host.editText = layout.getEditText();
        if (host.editText != null) {
            host.editText.addTextChangedListener(editTextWatcher);
        }
        // The delegate is told even when the new edit text is null.
        host.getEndIconDelegate().onEditTextAttached(host.editText);
        host.applyFocusListeners(host.getEndIconDelegate());
    }
}
