/*
 * View binding for a FrameLayout root holding a RecyclerView, a SmartRefreshLayout and an error
 * ViewStub. The static inflate method inflates the layout, attaches it if asked, and looks up each
 * child by id before building the binding. getRoot returns the FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;

public final class PtrRecyclerviewEmptyBinding implements ViewBinding {

    public final FrameLayout root;
    public final RecyclerView rvContainer;
    public final SmartRefreshLayout srlContainer;
    public final ViewStub vsError;

    public PtrRecyclerviewEmptyBinding(FrameLayout frameLayout, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, ViewStub viewStub) {
        this.root = frameLayout;
        this.rvContainer = recyclerView;
        this.srlContainer = smartRefreshLayout;
        this.vsError = viewStub;
    }

    /**
     * Inflates without attaching, then adds to the parent only when attachToParent is true. All
     * three child views are required.
     */
    public static PtrRecyclerviewEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true needs a non-null viewGroup, because addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.layout_ptr_recyclerview_empty, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // missingId is moved to each id before its lookup, so the failure message names the first
        // child found missing. Children are checked in this order: recycler, refresh layout, stub.
        int missingId = R.id.rv_container;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_container);
        if (recyclerView != null) {
            missingId = R.id.srl_container;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(inflate, R.id.srl_container);
            if (smartRefreshLayout != null) {
                missingId = R.id.vs_error;
                ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(inflate, R.id.vs_error);
                if (viewStub != null) {
                    // The root is cast to FrameLayout, so the layout root must be one.
                    return new PtrRecyclerviewEmptyBinding((FrameLayout) inflate, recyclerView, smartRefreshLayout, viewStub);
                }
            }
        }
        ErrorLogger.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        // If ErrorLogger.fail returns, the caller gets null instead of a binding.
        return null;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
