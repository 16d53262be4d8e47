/*
 * Gives typed access to the novel_detail_chapter row and its seven children: two lock images, two
 * state images, and the name, notice and time texts. inflate builds the row and calls bind, which
 * fetches each child in a fixed order and, on the first failure, reports that child's id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;

/**
 * Binds R.layout.novel_detail_chapter, one chapter row of the novel detail's chapter list: name, publish
 * date, the lock and discount notice, and the read-state marks.
 */
public final class NovelDetailChapterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivDetailLock;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivState1;

    @NonNull
    public final ImageView ivState2;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNotice;

    @NonNull
    public final TextView tvTime;

    /**
     * Private, so instances come only from bind, which returns only once every field has been
     * found non-null.
     */
    private NovelDetailChapterBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivDetailLock, @NonNull ImageView ivLock, @NonNull ImageView ivState1, @NonNull ImageView ivState2, @NonNull TextView tvName, @NonNull TextView tvNotice, @NonNull TextView tvTime) {
        this.root = root;
        this.ivDetailLock = ivDetailLock;
        this.ivLock = ivLock;
        this.ivState1 = ivState1;
        this.ivState2 = ivState2;
        this.tvName = tvName;
        this.tvNotice = tvNotice;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Detached row: null parent, no attach.
     */
    @NonNull
    public static NovelDetailChapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NovelDetailChapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the row rather than parent; parent, when given, only
        // sets up the root's layout params.
        View root = inflater.inflate(R.layout.novel_detail_chapter, parent, false);
        if (attachToParent) {
            // Unlike the Kotlin bindings above, a null parent with attachToParent true throws
            // NullPointerException here instead of being skipped.
            parent.addView(root);
        }
        return bind(root);
    }

    /** A view the layout lacks throws NullPointerException naming its id. */
    @NonNull
    public static NovelDetailChapterBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Labeled block: every failed lookup breaks out to the throw below, and only the path
        // where all seven views are found reaches the return inside.
        missingId: {
            id = R.id.iv_detail_lock;
            // findChildViewById searches the descendants and skips rootView itself.
            ImageView ivDetailLock = ViewBindings.findChildViewById(rootView, id);
            if (ivDetailLock == null) {
                break missingId;
            }
            id = R.id.iv_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }
            id = R.id.iv_state1;
            ImageView ivState1 = ViewBindings.findChildViewById(rootView, id);
            if (ivState1 == null) {
                break missingId;
            }
            id = R.id.iv_state2;
            ImageView ivState2 = ViewBindings.findChildViewById(rootView, id);
            if (ivState2 == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_notice;
            TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvNotice == null) {
                break missingId;
            }
            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            // The cast assumes the layout root is a ConstraintLayout; any other root throws
            // ClassCastException here, after all lookups succeed.
            return new NovelDetailChapterBinding((ConstraintLayout) rootView, ivDetailLock, ivLock, ivState1, ivState2, tvName, tvNotice, tvTime);
        }
        // Example: if iv_state2 is absent, the first three lookups succeed, id was last set to
        // iv_state2, and the message ends with that entry in package:id/iv_state2 form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
