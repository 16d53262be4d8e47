/*
 * Routes one View.OnTouchListener callback to one of eleven touch behaviours chosen by kind, with
 * target holding the object that behaviour works on, cast to the type that kind expects. Kinds 0,
 * 6, 7, 9 and any value above 9 hand the view and event to a static handler and return its answer.
 * Kind 8 always consumes the event. All other kinds do their work and return false, so the touch
 * keeps going to the view.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.search.SearchView;
import com.unity3d.ads.adplayer.AndroidWebViewContainer;
import com.elnonix.manga.comment.CommentDetailFragment;
import com.elnonix.manga.comment.CommentsActivity;
import com.elnonix.manga.comment.CommentsFragment;
import com.elnonix.manga.profile.inbox.MyCommentsFragment;
import com.elnonix.manga.short_drama.player.layer.TUIVideoInfoLandLayer;
import com.elnonix.manga.short_drama.player.layer.TUIVideoInfoLayer;
import com.elnonix.manga.task.TaskAct;

public final class DispatchingTouchListener implements View.OnTouchListener {

    /**
     * Selects the branch in onTouch; a kind that does not match the real type of target fails with
     * ClassCastException at the cast.
     */
    public final int kind;
    public final Object target;

    public DispatchingTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public boolean onTouch(View v, MotionEvent event) {
        CommentsActivity commentActivity = null;
        EditText editText = null;
        switch (kind) {
            case 0:
                return AndroidWebViewContainer.a((AndroidWebViewContainer) this.target, v, event);
            case 1:
                ((CommentDetailFragment) this.target).resetReplyState();
                break;
            case 2:
                // Here the reset lives on the host activity, so nothing happens when the fragment
                // is detached or is hosted by another activity.
                FragmentActivity activity = ((CommentsFragment) this.target).getActivity();
                if (activity instanceof CommentsActivity) {
                    commentActivity = (CommentsActivity) activity;
                }
                if (commentActivity != null) {
                    commentActivity.resetReplyState();
                }
                break;
            case 3:
                DropdownEndIconDelegate delegate = (DropdownEndIconDelegate) this.target;
                // On ACTION_UP, a tap outside 0..300 ms of the last activation clears the dirty flag before toggling
                if (event.getAction() == 1) {
                    // Example: a tap 150 ms after the last activation keeps popupDirty as it was,
                    // while one at 500 ms, or a negative gap, clears it first. After every toggle
                    // the flag is set again and the time is restamped.
                    long elapsed = SystemClock.uptimeMillis() - delegate.popupActivatedAt;
                    if (elapsed < 0L || elapsed > 300L) {
                        delegate.popupDirty = false;
                    }
                    delegate.toggleDropdown();
                    delegate.popupDirty = true;
                    delegate.popupActivatedAt = SystemClock.uptimeMillis();
                }
                break;
            case 4:
                MyCommentsFragment myCommentsFragment = (MyCommentsFragment) this.target;
                CommentBinding binding = (CommentBinding) myCommentsFragment.binding;
                // The keyboard is hidden only when the input is not focused; with no binding,
                // editText stays null and is passed on as it is.
                if (binding == null || !binding.inputEdit.isFocused()) {
                    if (binding != null) {
                        editText = binding.inputEdit;
                    }
                    AppUtils2.hideKeyboard(editText);
                }
                if (binding != null) {
                    // 8 is View.GONE, so the overlay leaves the layout whenever a binding exists.
                    binding.overlayView.setVisibility(8);
                    break;
                }
                break;
            case 5:
                SearchView searchView = (SearchView) this.target;
                int i11 = SearchView.G;
                if (searchView.g()) {
                    searchView.k.clearFocus();
                    break;
                }
                break;
            case 6:
                return TUIVideoInfoLandLayer.onTouchHandlerTouch((TUIVideoInfoLandLayer) this.target, v, event);
            case 7:
                return TUIVideoInfoLayer.onTouchHandlerTouch((TUIVideoInfoLayer) this.target, v, event);
            case 8:
                ContentPopupWindow contentPopupWindow = (ContentPopupWindow) this.target;
                int i12 = TaskAct.DEFAULT_SOURCE;
                // Dismisses the popup on ACTION_DOWN (0) only, yet returns true for every action,
                // so no touch passes through.
                if (event.getAction() == 0) {
                    UiUtils.dismissPopup(contentPopupWindow);
                }
                return true;
            case 9:
                return com.vungle.ads.internal.ui.view.j.a((com.vungle.ads.internal.ui.view.j) this.target, v, event);
            default:
                // Every kind above 9 lands here.
                return com.vungle.ads.internal.o1.a((com.vungle.ads.internal.o1) this.target, v, event);
        }
        return false;
    }
}
