/*
 * Watches a NavigationView's window attach and detach. On attach it posts an InsetsApplier built
 * from the view's x. On detach it calls x.onViewDetached, then resets r to 0 and calls h with the
 * current size when s is set.
 */
package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

public final class NavigationDrawerListener extends SimpleViewListener {
    public final NavigationView navigationView;

    public NavigationDrawerListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        NavigationView navigation = this.navigationView;
        // Attach or detach events from any view other than the stored NavigationView are ignored.
        if (view == navigation) {
            MapEntryMetadata metadata = navigation.x;
            view.post(new InsetsApplier(metadata, 9));
        }

    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        NavigationView navigation = this.navigationView;
        if (view == navigation) {
            navigation.x.onViewDetached();
            // Both conditions must hold; when r is already 0, h is not called again.
            if (navigation.s && navigation.r != 0) {
                navigation.r = 0;
                navigation.h(navigation.getWidth(), navigation.getHeight());
            }
        }

    }
}
