/*
 * Wraps an inflated layout root for view binding, where kind records which root class it was built
 * from and getRoot casts to match. bind expects the view to be an AppBarLayout and only checks
 * that a toolbar child exists; it builds a kind 2 binding, or logs the missing view's resource
 * name and returns null.
 */
package unnamed;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.elnonix.manga.R;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jalralin.libstyle.CustomTextView;

public final class AppBarBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup root;

    public AppBarBinding(AppBarLayout root) {
        this.kind = 2;
        this.root = root;
    }
 
    public static AppBarBinding bind(View rootView) {
        final AppBarLayout appBarLayout;
        
        final Toolbar toolbar;
        final int id;
        // The cast throws ClassCastException if rootView is not an AppBarLayout, before any child
        // lookup happens.
        appBarLayout = (AppBarLayout)rootView;
        id = R.id.toolbar;
        toolbar = (Toolbar) ViewLookup.findChildViewById(id, rootView);
        if (toolbar != null) {
            return new AppBarBinding(appBarLayout);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        ErrorLogger.logError("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    @Override
    public final View getRoot() {
        // Kinds 0 and 1 return the root as a ConstraintLayout; any other kind, including the 2 set
        // by the AppBarLayout constructor, returns it as an AppBarLayout.
        switch (this.kind) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            default:
                return (AppBarLayout) this.root;
        }
    }

    public AppBarBinding(ConstraintLayout root, CustomTextView view, int kind) {
        this.kind = kind;
        this.root = root;
    }
}
