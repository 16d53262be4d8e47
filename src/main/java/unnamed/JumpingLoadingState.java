/*
 * Mutable animation state for one jumping loading text view, holding its text, counters and a
 * running flag.
 */
package unnamed;

import com.elnonix.manga.libbase.view.jumping.JumpingLoadingTextView;

public final class JumpingLoadingState {
    public int count;
    public int frame;
    public int index;
    public boolean animating;
    public CharSequence text;
    public final JumpingLoadingTextView view;

    public JumpingLoadingState(JumpingLoadingTextView jumpingLoadingTextView) {
        this.view = jumpingLoadingTextView;
        // Index starts at -1, while the other counters start at zero.
        this.index = -1;
    }
}
