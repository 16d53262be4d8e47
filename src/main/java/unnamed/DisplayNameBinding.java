/*
 * Data binding that keeps one EditText showing the string held in a view model's MutableLiveData.
 * A change notice for local field 0 and a new view model each set a bit in dirtyFlags under the
 * object's lock. b() takes and clears those bits, registers the LiveData as local field 0 and
 * pushes its current value into the field. c() reports whether a refresh is still pending.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import com.linecorp.linesdk.BR;

public final class DisplayNameBinding extends DisplayNameBindingBase {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public long dirtyFlags;

    public DisplayNameBinding(Object bindingComponent, View root, EditText displayNameField) {
        super(bindingComponent, root, displayNameField);
    }

    @Override
    public final boolean h(int localFieldId, int fieldId, Object object) {
        // Only local field 0, the display-name LiveData registered in b(), is handled; any other
        // id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData displayName = (MutableLiveData) object;
        return onChangeDisplayName(fieldId);
    }

    public final boolean onChangeDisplayName(int fieldId) {
        // Any other field id leaves the flags alone and returns false, so no refresh is scheduled.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean c() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void setViewModel(com.linecorp.linesdk.openchat.ui.d viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes the next b() read the LiveData again from the new view model.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        j();
    }

    @Override
    public final void b() {
        long dirty;
        synchronized (this) {
            // Flags are read and cleared in one locked step, so a change that arrives during the
            // update sets a fresh bit for the next pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        com.linecorp.linesdk.openchat.ui.d viewModel = this.viewModel;
        // Bit 1: display name value, bit 2: view model
        long changed = dirty & 7L;
        String text = null;
        // Example: after setViewModel, dirty is 2 and 2 & 7 is 2, so the text refreshes; with no
        // bits set the field is left as it is. A null view model gives null text.
        if (changed != 0L) {
            MutableLiveData displayName;
            if (viewModel != null) {
                displayName = viewModel.h;
            } else {
                displayName = null;
            }
            l(0, displayName);
            if (displayName != null) {
                text = (String) displayName.getValue();
            }
        }
        if (changed != 0L) {
            TextBindings.setText(displayNameField, text);
        }
    }

    static {
        // Maps the guide view's id to index 2 once, when the class loads.
        VIEWS_WITH_IDS.put(openChatId.displayNameGuide, 2);
    }
}
