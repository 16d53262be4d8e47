/*
 * ViewBinding over a single LinearLayout, which getRoot returns as the root view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;

public final class LinearLayoutHolder implements ViewBinding {
    public final LinearLayout layout;

    public LinearLayoutHolder(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final View getRoot() {
        return layout;
    }
}
