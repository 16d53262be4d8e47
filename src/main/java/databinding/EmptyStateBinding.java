/*
 * Turns the empty/error layout into a binding in up to three steps: inflate builds the tree,
 * optionally adds it to a parent and hands it to bind, which looks up every required child in a
 * fixed order and only then constructs the immutable binding. The constructor is private, so bind
 * is the sole way in.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

/**
 * Binds R.layout.empty_state, the empty/error state the lists and pages show when a load fails:
 * a status text, a retry tip, the info link and the retry and feedback buttons. container is the
 * root, under the name some screens use.
 */
public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final TextView emptyTvStatus;

    @NonNull
    public final TextView emptyRetryTip;

    @NonNull
    public final TextView emptyBtnInfo;

    @NonNull
    public final TextView emptyBtnRetry;

    @NonNull
    public final TextView emptyBtnFeedback;

    @NonNull
    public final TextView emptyTvFeedback;

    @NonNull
    public final TextView btnLoadErrorRetry;

    @NonNull
    public final TextView btnLoadErrorFeedback;

    /**
     * Receives only views that bind has already found; the one root object is stored under both
     * field names.
     */
    private EmptyStateBinding(@NonNull FrameLayout root, @NonNull LinearLayout layoutEmpty,
            @NonNull TextView emptyTvStatus, @NonNull TextView emptyRetryTip,
            @NonNull TextView emptyBtnInfo, @NonNull TextView emptyBtnRetry,
            @NonNull TextView emptyBtnFeedback, @NonNull TextView emptyTvFeedback,
            @NonNull TextView btnLoadErrorRetry, @NonNull TextView btnLoadErrorFeedback) {
        this.root = root;
        this.container = root;
        this.layoutEmpty = layoutEmpty;
        this.emptyTvStatus = emptyTvStatus;
        this.emptyRetryTip = emptyRetryTip;
        this.emptyBtnInfo = emptyBtnInfo;
        this.emptyBtnRetry = emptyBtnRetry;
        this.emptyBtnFeedback = emptyBtnFeedback;
        this.emptyTvFeedback = emptyTvFeedback;
        this.btnLoadErrorRetry = btnLoadErrorRetry;
        this.btnLoadErrorFeedback = btnLoadErrorFeedback;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The detached form: no parent, so the root's layout_ attributes from the XML are not turned
     * into LayoutParams.
     */
    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root, not the parent, while a
        // non-null parent still supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.empty_state, parent, false);
        // parent.addView throws NullPointerException if attachToParent is true and parent is null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A view the layout lacks throws NullPointerException naming its id. */
    @NonNull
    public static EmptyStateBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it names exactly the view that was
        // missing.
        int id;
        // Each lookup breaks out of this labeled block on null; the return inside runs only when
        // all succeed, so reaching the code after the block means some child was absent.
        missingId: {
            id = R.id.layout_empty;
            // findChildViewById searches below rootView, not rootView itself; the assignment also
            // casts, so a view of another class throws ClassCastException rather than being
            // reported as missing.
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }
            id = R.id.empty_tv_status;
            TextView emptyTvStatus = ViewBindings.findChildViewById(rootView, id);
            if (emptyTvStatus == null) {
                break missingId;
            }
            id = R.id.empty_retry_tip;
            TextView emptyRetryTip = ViewBindings.findChildViewById(rootView, id);
            if (emptyRetryTip == null) {
                break missingId;
            }
            id = R.id.empty_btn_info;
            TextView emptyBtnInfo = ViewBindings.findChildViewById(rootView, id);
            if (emptyBtnInfo == null) {
                break missingId;
            }
            id = R.id.empty_btn_retry;
            TextView emptyBtnRetry = ViewBindings.findChildViewById(rootView, id);
            if (emptyBtnRetry == null) {
                break missingId;
            }
            id = R.id.empty_btn_feedback;
            TextView emptyBtnFeedback = ViewBindings.findChildViewById(rootView, id);
            if (emptyBtnFeedback == null) {
                break missingId;
            }
            id = R.id.empty_tv_feedback;
            TextView emptyTvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (emptyTvFeedback == null) {
                break missingId;
            }
            id = R.id.btn_load_error_retry;
            TextView btnLoadErrorRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnLoadErrorRetry == null) {
                break missingId;
            }
            id = R.id.btn_load_error_feedback;
            TextView btnLoadErrorFeedback = ViewBindings.findChildViewById(rootView, id);
            if (btnLoadErrorFeedback == null) {
                break missingId;
            }
            // The root cast throws ClassCastException unless the layout's root is a FrameLayout;
            // it runs only after all children were found.
            return new EmptyStateBinding((FrameLayout) rootView, layoutEmpty, emptyTvStatus,
                    emptyRetryTip, emptyBtnInfo, emptyBtnRetry, emptyBtnFeedback, emptyTvFeedback,
                    btnLoadErrorRetry, btnLoadErrorFeedback);
        }
        // Example: if layout_empty exists but empty_tv_status does not, id holds
        // R.id.empty_tv_status here and the message ends with ":id/empty_tv_status".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
