/*
 * Wraps two EventTextView instances as a view binding. getRoot always returns the first one; the
 * stored variant number is read there but does not change the result.
 */
package unnamed;

import android.view.View;

import com.elnonix.manga.libbase.view.event.EventTextView;

public final class EventTextViewHolder implements androidx.viewbinding.ViewBinding {

    public final int variant;

    public final EventTextView rootView;

    public final EventTextView subView;

    public EventTextViewHolder(EventTextView eventTextView, EventTextView eventTextView2, int i) {
        this.variant = i;
        this.rootView = eventTextView;
        this.subView = eventTextView2;
    }

    @Override
    public final View getRoot() {
        int i = variant;
        return rootView;
    }
}
