/*
 * Holds one fragment operation as a plain record: a command number, the fragment, four animation
 * values, two lifecycle states and a removed flag.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public final class FragmentOp {
    public int command;
    public Fragment fragment;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public Lifecycle.State oldMaxState;
    public Lifecycle.State curState;
    public boolean removed;

    public FragmentOp() {
    }

    /**
     * Both constructors start oldMaxState and curState at RESUMED. This one sets removed to false.
     */
    public FragmentOp(Fragment fragment, int i) {
        command = i;
        this.fragment = fragment;
        removed = false;
        Lifecycle.State state = Lifecycle.State.RESUMED;
        oldMaxState = state;
        curState = state;
    }

    /**
     * Sets removed to true. The third argument is not stored.
     */
    public FragmentOp(int i, Fragment fragment, int flag) {
        command = i;
        this.fragment = fragment;
        removed = true;
        Lifecycle.State state = Lifecycle.State.RESUMED;
        oldMaxState = state;
        curState = state;
    }
}
