/*
 * Passes each fragment-attach callback on to the host fragment given at construction, calling its
 * onAttachFragment with the attached fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentAttachForwarder implements FragmentAttachListener {
    public final Fragment hostFragment;

    public FragmentAttachForwarder(Fragment fragment) {
        this.hostFragment = fragment;
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        this.hostFragment.onAttachFragment(fragment);
    }
}
