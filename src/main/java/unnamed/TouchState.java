/*
 * Mutable record of a touch: start coordinates, an int state, the view involved and an active
 * flag.
 */
package unnamed;

import android.view.View;

public final class TouchState {
    public float startX;
    public float startY;
    public int state;
    public View view;
    public boolean active;
}
