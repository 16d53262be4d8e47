/*
 * Runs a contextual action mode on top of a ToolbarActionBar. It owns a MenuBuilder, registers
 * itself as that menu's listener, and forwards menu preparation and item clicks to the callback it
 * was given. Title, subtitle, custom view and title-optional state live on the action bar's
 * context view, so the getters and setters here read and write that view. The action bar's
 * actionMode field marks which mode is current, and finish and invalidate act only while it points
 * at this instance.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeBase implements MenuActionListener {
    public final ToolbarActionBar actionBar;
    /**
     * Set to null by finish. onPrepareMenu and onMenuItemSelected check for null, so a menu event
     * that still arrives after finishing is ignored.
     */
    public AbsSeekBarHelper callback;
    public final Context context;
    public final MenuBuilder menu;
    /**
     * Held weakly, so getCustomView returns null once nothing else keeps the view alive.
     */
    public WeakReference<View> customViewRef;

    public ActionModeImpl(ToolbarActionBar toolbarActionBar, Context context2, AbsSeekBarHelper absSeekBarHelper) {
        this.actionBar = toolbarActionBar;
        this.context = context2;
        this.callback = absSeekBarHelper;
        MenuBuilder menuBuilder = new MenuBuilder(context2);
        menuBuilder.defaultShowAsAction = 1;
        this.menu = menuBuilder;
        // Makes this instance receive onPrepareMenu and onMenuItemSelected from the menu.
        menuBuilder.callback = this;
    }

    @Override
    public final void finish() {
        ToolbarActionBar toolbarActionBar = this.actionBar;
        // A mode that is no longer current, or has already finished, does nothing here, so
        // repeated finish calls have no further effect.
        if (toolbarActionBar.actionMode == this) {
            // When destroying is deferred, the action bar finishes this mode later.
            if (toolbarActionBar.deferDestroy) {
                toolbarActionBar.deferredActionMode = this;
                toolbarActionBar.deferredCallback = this.callback;
            } else {
                this.callback.onDestroyActionMode(this);
            }
            // Cleared before actionMode, so any menu callback that still arrives finds no callback
            // and returns early.
            this.callback = null;
            toolbarActionBar.animateToMode(false);
            ActionBarContextView actionBarContextView = toolbarActionBar.contextView;
            if (actionBarContextView.k == null) {
                actionBarContextView.e();
            }
            toolbarActionBar.overlayLayout.setHideOnContentScrollEnabled(toolbarActionBar.hideOnContentScroll);
            // Cleared last; from here on the current-mode checks in finish and invalidate fail for
            // this instance.
            toolbarActionBar.actionMode = null;
        }
    }

    @Override
    public final View getCustomView() {
        WeakReference<View> weakReference = this.customViewRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater bound to the mode's own context is built on every call.
        return new CompatMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBar.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBar.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        if (this.actionBar.actionMode == this) {
            MenuBuilder menuBuilder = this.menu;
            // Item-change dispatch is paused so that changes made in onPrepareActionMode are
            // reported together. The finally block resumes dispatch even if the callback throws.
            menuBuilder.stopDispatchingItemsChanged();
            try {
                this.callback.onPrepareActionMode(this, menuBuilder);
            } finally {
                menuBuilder.startDispatchingItemsChanged();
            }
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBar.contextView.s;
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBar.contextView.setCustomView(view);
        this.customViewRef = new WeakReference<>(view);
    }

    @Override
    public final void setSubtitle(int resId) {
        // The string is resolved through the action bar's context, not this mode's context.
        setSubtitle(this.actionBar.context.getResources().getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.actionBar.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(this.actionBar.context.getResources().getString(resId));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.actionBar.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        // Stored in the inherited field and also applied to the context view. isTitleOptional
        // reads the view, not this field.
        this.titleOptionalHint = titleOptional;
        this.actionBar.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final void onPrepareMenu(MenuBuilder menuBuilder) {
        // A finished mode has no callback, so preparation is skipped.
        if (this.callback != null) {
            invalidate();
            androidx.appcompat.widget.b menuPresenter = this.actionBar.contextView.d;
            if (menuPresenter != null) {
                menuPresenter.n();
            }
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        AbsSeekBarHelper callback2 = this.callback;
        if (callback2 != null) {
            // Requires the callback's wrapped object to be an ActionModeCallback; any other type
            // throws ClassCastException. Returns false once the mode has finished.
            return ((ActionModeCallback) callback2.wrapped).onActionItemClicked(this, menuItem);
        }
        return false;
    }
}
