/*
 * BaseViewHolder subclass that adds nothing and only forwards its view.
 */
package unnamed;

import android.view.View;

public final class SimpleViewHolder4 extends BaseViewHolder {
    public SimpleViewHolder4(View view) {
        super(view);
    }
}
