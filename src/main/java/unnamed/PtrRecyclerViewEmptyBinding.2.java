/*
 * View binding for a transparent pull-to-refresh list layout. It inflates the layout, optionally
 * attaches it to the parent, and then looks up three required children. If any child is missing,
 * it logs the first missing ID and returns null instead of a binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PtrRecyclerViewEmptyBinding implements LayoutBinding {

    public final FrameLayout root;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final ViewStub errorStub;

    public PtrRecyclerViewEmptyBinding(FrameLayout root, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, ViewStub viewStub) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.refreshLayout = smartRefreshLayout;
        this.errorStub = viewStub;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static PtrRecyclerViewEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates without attaching, so the parent's layout params apply. The explicit addView
        // below attaches only when z is true, which means the parent must be non-null in that
        // case.
        View inflate = layoutInflater.inflate(LayoutRes3.layout_ptr_recyclerview_empty_transparent, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // id always holds the ID of the lookup being tried. When a lookup fails, the log names
        // that view. For example, if the list is found but the refresh layout is not, the log
        // names srl_container.
        int id = ToolbarIds.rv_container;
        RecyclerView recyclerView = (RecyclerView) ViewBindingHelper.findChildViewById(id, inflate);
        if (recyclerView != null) {
            id = ToolbarIds.srl_container;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindingHelper.findChildViewById(id, inflate);
            if (smartRefreshLayout != null) {
                id = ToolbarIds.vs_error;
                ViewStub viewStub = (ViewStub) ViewBindingHelper.findChildViewById(id, inflate);
                if (viewStub != null) {
                    // The root view of the layout must be a FrameLayout, or this cast throws.
                    return new PtrRecyclerViewEmptyBinding((FrameLayout) inflate, recyclerView, smartRefreshLayout, viewStub);
                }
            }
        }
        // Callers must handle the null result.
        ErrorLogger.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }
}
