package unnamed;

import com.elnonix.manga.libbase.BaseActivity;

/**
 * A screen that a presenter drives: the presenter reaches the screen's activity through it
 * (to launch work in its lifecycle, start other screens and read its tracking source).
 */
public interface BaseView {

    /** The activity of this screen; null once it is gone. */
    BaseActivity<?> getActivity();
}
