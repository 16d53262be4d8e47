/*
 * Forwards each item click to an optional delegate, then logs it through ActivityLauncher.logEvent
 * with the controller and the weakly held view and adapter view.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.lang.ref.WeakReference;
import com.elnonix.manga.libbase.ActivityLauncher;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public AdapterView.OnItemClickListener delegate;
    public CodelessBinding controller;
    public boolean attached;
    public WeakReference viewRef;
    public WeakReference adapterViewRef;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Throws NullPointerException for a null clicked view before the delegate runs.
        view.getClass();
        if (delegate != null) {
            delegate.onItemClick(adapterView, view, i, j);
        }
        // Logging is skipped once either weak reference has been cleared.
        View view2 = (View) viewRef.get();
        AdapterView adapterView2 = (AdapterView) adapterViewRef.get();
        if (view2 != null && adapterView2 != null) {
            ActivityLauncher.logEvent(controller, view2, adapterView2);
        }
    }
}
