package unnamed;

import com.elnonix.manga.R;

/**
 * Animation resource ids under the name the code reads them by.
 */
public final class AnimRes {
    private AnimRes() {
    }

    /** An animation that shows nothing, for transitions that should not be seen. */
    public static final int anim_null = R.anim.anim_null;
}
