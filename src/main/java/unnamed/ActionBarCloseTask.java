/*
 * Listener whose cancelled flag, set by onShow and cleared by onHide, decides whether onDismiss
 * acts on the owning ActionBarContextView by setting its f to null and passing it the stored
 * visibility.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionBarCloseTask implements ViewAnimationListener {
    public int visibility;
    public boolean cancelled;
    /**
     * Declared as Object but cast to ActionBarContextView in onHide and onDismiss, so it must hold
     * one when those run.
     */
    public Object owner;

    public ActionBarCloseTask(AnnotatedTypeBase owner, int visibility, boolean cancelled) {
        this.owner = owner;
        this.visibility = visibility;
        this.cancelled = cancelled;
    }

    @Override
    public void onShow() {
        cancelled = true;
    }

    @Override
    public void onHide() {
        ActionBarContextView.a((ActionBarContextView)owner);
        cancelled = false;
    }

    @Override
    public void onDismiss() {
        if (cancelled) {
            return;
        }
        ActionBarContextView contextView = (ActionBarContextView)owner;
        contextView.f = null;
        ActionBarContextView.b(contextView, visibility);
    }

    public ActionBarCloseTask() {}
}
