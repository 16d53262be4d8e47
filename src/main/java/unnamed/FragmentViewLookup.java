/*
 * Resolves views for a fragment: when the container's c() returns true, lookups go to its b(),
 * otherwise to the fragment's onFindViewById, and hasView is true if either side reports a view.
 */
package unnamed;

import android.view.View;

public final class FragmentViewLookup extends ViewContainer {

    public final androidx.fragment.app.i fragment;
    public final androidx.fragment.app.l container;

    public FragmentViewLookup(androidx.fragment.app.i iVar, androidx.fragment.app.l lVar) {
        this.fragment = iVar;
        this.container = lVar;
    }

    @Override
    public final View findViewById(int i) {
        androidx.fragment.app.l lVar = this.container;
        if (lVar.c()) {
            return lVar.b(i);
        }
        return this.fragment.onFindViewById(i);
    }

    @Override
    public final boolean hasView() {
        return this.container.c() || this.fragment.onHasView();
    }
}
