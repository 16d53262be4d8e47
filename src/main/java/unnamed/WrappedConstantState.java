/*
 * Drawable constant state with two modes chosen by the constructor. When it wraps another
 * ConstantState (kind 0), each newDrawable call builds a new WrappedDrawable around a fresh
 * drawable from that state, and changing configurations and theme support are forwarded to it.
 * When it holds a CachedDrawable (kind 1), newDrawable returns that same instance every time and
 * reports no changing configurations.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState {

    public final int kind;
    public final Object state;

    public WrappedConstantState(CachedDrawable drawable) {
        this.kind = 1;
        this.state = drawable;
    }

    public WrappedConstantState(Drawable.ConstantState state) {
        this.kind = 0;
        this.state = state;
    }

    @Override
    public Drawable newDrawable() {
        switch (kind) {
            case 0:
                WrappedDrawable wrappedDrawable = new WrappedDrawable(null, 0);
                wrappedDrawable.drawable = ((Drawable.ConstantState) state).newDrawable();
                // The inner drawable's callback is set to the wrapper's callback, so the inner
                // drawable's invalidation requests go to that object.
                wrappedDrawable.drawable.setCallback(wrappedDrawable.callback);
                return wrappedDrawable;
            default:
                // No copy is made, so every caller shares one drawable and its state.
                return (CachedDrawable) state;
        }
    }

    @Override
    public Drawable newDrawable(Resources res) {
        switch (kind) {
            case 0:
                WrappedDrawable wrappedDrawable = new WrappedDrawable(null, 0);
                wrappedDrawable.drawable = ((Drawable.ConstantState) state).newDrawable(res);
                wrappedDrawable.drawable.setCallback(wrappedDrawable.callback);
                return wrappedDrawable;
            default:
                // The base ConstantState implementation ignores res and calls newDrawable(), so
                // this also returns the cached instance.
                return super.newDrawable(res);
        }
    }

    @Override
    public Drawable newDrawable(Resources res, Resources.Theme theme) {
        switch (kind) {
            case 0:
                WrappedDrawable wrappedDrawable = new WrappedDrawable(null, 0);
                wrappedDrawable.drawable = ((Drawable.ConstantState) state).newDrawable(res, theme);
                wrappedDrawable.drawable.setCallback(wrappedDrawable.callback);
                return wrappedDrawable;
            default:
                return super.newDrawable(res, theme);
        }
    }

    @Override
    public int getChangingConfigurations() {
        switch (kind) {
            case 0:
                return ((Drawable.ConstantState) state).getChangingConfigurations();
            default:
                return 0;
        }
    }

    @Override
    public boolean canApplyTheme() {
        switch (kind) {
            case 0:
                return ((Drawable.ConstantState) state).canApplyTheme();
            default:
                // The base class answers false here.
                return super.canApplyTheme();
        }
    }
}
