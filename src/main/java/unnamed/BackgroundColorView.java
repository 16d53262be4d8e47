/*
 * Keeps an overlay holder's cached background colour in step with a host view group whenever the
 * configuration changes. On each change it reads the host's background colour, using 0 for
 * drawables that are not a plain colour. Only when that differs from the cached value does it
 * store the new colour and walk the holder's items from last to first.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class BackgroundColorView extends View {
    public final OverlayHolder state;
    public final ViewGroup host;

    public BackgroundColorView(OverlayHolder overlayHolder, Context context, ViewGroup viewGroup) {
        super(context);
        this.state = overlayHolder;
        this.host = viewGroup;
    }

    @Override // android.view.View
    public final void onConfigurationChanged(Configuration newConfig) {
        OverlayHolder overlayHolder = this.state;
        ArrayList arrayList = overlayHolder.items;
        Drawable background = this.host.getBackground();
        // A null or non-ColorDrawable background counts as 0; e.g. a gradient background gives 0,
        // so a holder already caching 0 is left untouched.
        int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        if (overlayHolder.backgroundColor != color) {
            overlayHolder.backgroundColor = color;
            // Starts from the last index; an empty list gives -1, so the method returns right
            // after the colour is stored.
            int size = arrayList.size() - 1;
            if (size < 0) {
                return;
            }
            while (true) {
                int i = size - 1;
                ArrayList arrayList2 = ((OverlayItem) arrayList.get(size)).children;
                int size2 = arrayList2.size() - 1;
                // Any item with children ends the walk by throwing the exception built from that
                // children list and its last index.
                if (size2 >= 0) {
                    throw EventCodeKt.createException(arrayList2, size2);
                }
                if (i < 0) {
                    return;
                } else {
                    size = i;
                }
            }
        }
    }
}
