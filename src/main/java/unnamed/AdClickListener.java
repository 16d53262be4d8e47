/*
 * Sends a view click to a static method on the owner's class: mode 0 calls r.b with the owner and
 * the view, and any other mode calls r.a.
 */
package unnamed;

import android.view.View;

import com.applovin.impl.r;

public final class AdClickListener implements View.OnClickListener {
    public final int mode;

    public final r owner;

    public AdClickListener(r owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        r owner = this.owner;
        switch (mode) {
            case 0:
                r.b(owner, view);
                return;
            // Every mode other than 0, negative ones included, takes this branch.
            default:
                r.a(owner, view);
                return;
        }
    }
}
