/*
 * Looks up the ten views of R.layout.act_free_code_detail under a CoordinatorLayout root and keeps
 * them as public final fields for the free code detail screen. inflate builds the view tree with
 * no parent and passes it to bind. bind finds each id in a fixed order, stops at the first one it
 * cannot find, and then casts the results by position into the private constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Binding of act_free_code_detail (FreeCodeDetailAct): the code's validity texts, the grid of its
 * books, the select-all manager bar (check box, picked count, add-to-library button) or the
 * subscribe button, and the error stub.
 */
public final class ActFreeCodeDetailBinding implements ViewBinding {
    /**
     * getRoot returns this same public field.
     */
    @NonNull public final CoordinatorLayout root;
    @NonNull public final CustomTextView tvValidTime;
    @NonNull public final CustomTextView tvExpiredTime;
    @NonNull public final RecyclerView rvContainer;
    @NonNull public final ConstraintLayout clManager;
    @NonNull public final Group groupFavorite;
    @NonNull public final AppCompatCheckBox cbCode;
    @NonNull public final CustomTextView tvCount;
    @NonNull public final CustomTextView tvAdd;
    @NonNull public final CustomTextView tvToSubscribe;
    /**
     * Kept as the stub itself; ViewStub.inflate takes the stub out of the tree, so this reference
     * serves only the first inflate.
     */
    @NonNull public final ViewStub vsError;

    private ActFreeCodeDetailBinding(CoordinatorLayout root, CustomTextView tvValidTime,
            CustomTextView tvExpiredTime, RecyclerView rvContainer, ConstraintLayout clManager,
            Group groupFavorite, AppCompatCheckBox cbCode, CustomTextView tvCount, CustomTextView tvAdd,
            CustomTextView tvToSubscribe, ViewStub vsError) {
        this.root = root;
        this.tvValidTime = tvValidTime;
        this.tvExpiredTime = tvExpiredTime;
        this.rvContainer = rvContainer;
        this.clManager = clManager;
        this.groupFavorite = groupFavorite;
        this.cbCode = cbCode;
        this.tvCount = tvCount;
        this.tvAdd = tvAdd;
        this.tvToSubscribe = tvToSubscribe;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActFreeCodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no LayoutParams here; the view takes
        // them from whatever it is later attached to, such as the activity's content view.
        return bind(inflater.inflate(R.layout.act_free_code_detail, null, false));
    }

    @NonNull
    public static ActFreeCodeDetailBinding bind(@NonNull View rootView) {
        // The positions in this array must match the casts below: views[0] is tv_valid_time and
        // views[9] is vs_error. Inserting an id shifts every later index.
        int[] ids = {R.id.tv_valid_time, R.id.tv_expired_time, R.id.rv_container, R.id.cl_manager,
                R.id.group_favorite, R.id.cb_code, R.id.tv_count, R.id.tv_add, R.id.tv_to_subscribe, R.id.vs_error};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the views under rootView, not rootView itself.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message carries the full resource name, in the form package:id/name, for
                // example com.elnonix.manga:id/tv_count.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The casts are not checked against the layout. A view of another class at one of these
        // ids, or a root that is not a CoordinatorLayout, throws ClassCastException here.
        return new ActFreeCodeDetailBinding((CoordinatorLayout) rootView, (CustomTextView) views[0],
                (CustomTextView) views[1], (RecyclerView) views[2], (ConstraintLayout) views[3], (Group) views[4],
                (AppCompatCheckBox) views[5], (CustomTextView) views[6], (CustomTextView) views[7],
                (CustomTextView) views[8], (ViewStub) views[9]);
    }
}
