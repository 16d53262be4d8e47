/*
 * Wraps a view tree inflated from R.layout.dialog_code_success and gives out its seven child views
 * as typed fields. Both inflate overloads end in bind, which looks up each id in a fixed order and
 * builds an instance only when all of them are found, so callers can use every field without null
 * checks. If one is absent, bind throws instead of returning. Nothing is cached, so each bind call
 * searches the tree again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * The views of R.layout.dialog_code_success (the result of a redeemed free code): its title, the
 * comics it unlocks, the texts on how long they stay free, and the ok and close buttons.
 */
public final class DialogCodeSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final CustomTextView btnOk;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final CustomTextView tvContent;

    @NonNull
    public final CustomTextView tvTime;

    @NonNull
    public final CustomTextView tvTitle;

    @NonNull
    public final CustomTextView tvValidTime;

    private DialogCodeSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
            @NonNull CustomTextView btnOk, @NonNull RecyclerView rvContainer, @NonNull CustomTextView tvContent,
            @NonNull CustomTextView tvTime, @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvValidTime) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.rvContainer = rvContainer;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvValidTime = tvValidTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCodeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build LayoutParams from, so the root's
        // layout attributes from the XML are not applied until something adds it to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCodeSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true. The parent, if given, only
        // supplies LayoutParams here, and adding the root to it is the separate step below.
        View root = inflater.inflate(R.layout.dialog_code_success, parent, false);
        // A true attachToParent needs a non-null parent; with null, the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCodeSuccessBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            // Lookups run in the order btn_close, btn_ok, rv_container, tv_content, tv_time,
            // tv_title, tv_valid_time. If tv_time and tv_title are both absent, the error names
            // tv_time.
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.btn_ok;
            CustomTextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }
            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }
            id = R.id.tv_content;
            CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.tv_time;
            CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_valid_time;
            CustomTextView tvValidTime = ViewBindings.findChildViewById(rootView, id);
            if (tvValidTime == null) {
                break missingId;
            }
            // The cast runs only after all seven lookups succeed. A root that is not a
            // ConstraintLayout then throws ClassCastException, not the missing-view exception.
            return new DialogCodeSuccessBinding((ConstraintLayout) rootView, btnClose, btnOk, rvContainer, tvContent,
                    tvTime, tvTitle, tvValidTime);
        }
        // getResourceName gives the full name, of the form package:id/tv_title, so the message
        // carries the package as well as the entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
