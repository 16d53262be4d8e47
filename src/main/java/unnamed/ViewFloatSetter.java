/*
 * A callback that applies one float value to a given view.
 */
package unnamed;

import android.view.View;

public interface ViewFloatSetter
{
    void apply(final View view, final float value);
}
