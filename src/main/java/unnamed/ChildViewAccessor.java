/*
 * Indexed access to child views, their start and end positions, and available space.
 */
package unnamed;

import android.view.View;

public interface ChildViewAccessor {
    int getChildCount();

    View getChildAt(int index);

    int getChildStart(View view);

    int getChildEnd(View view);

    int getChildSpace();
}
