package unnamed;

import android.view.View;

/**
 * The About page's version line: kind 0 takes the line's taps, so they act on nothing and do not
 * reach the views under it.
 */
public final class AboutTextClickListener implements View.OnClickListener {
    public final int kind;

    public AboutTextClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 is the version line: a tap there has no action of its own.
    }
}
