/*
 * Reacts to observed values for a CreateOpenChatActivity according to the kind fixed at
 * construction. Kind 0 returns the created room info and closes the screen, and kind 1 returns an
 * error result and closes it. Kind 2 shows or hides the progress bar, and every other kind may
 * show a dialog about terms not agreed. The value passed to onChanged must have the type that its
 * kind casts it to, or the cast throws.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.linecorp.linesdk.openchat.OpenChatRoomInfo;
import com.linecorp.linesdk.openchat.ui.CreateOpenChatActivity;

import java.util.LinkedHashMap;

public final class ChatRoomObserver implements ChangeListener {
    public final int kind;
    public final CreateOpenChatActivity activity;

    public ChatRoomObserver(CreateOpenChatActivity createOpenChatActivity, int n) {
        this.kind = n;
        this.activity = createOpenChatActivity;
    }

    @Override
    public final void onChanged(Object object) {
        int kind = this.kind;
        int visible = 0;
        CreateOpenChatActivity activity = this.activity;
        switch (kind) {
            case 0: {
                OpenChatRoomInfo info = (OpenChatRoomInfo) object;
                int marker = CreateOpenChatActivity.e;
                // -1 is Activity.RESULT_OK; the room info travels under the
                // "arg_open_chatroom_info" extra and reaches the caller once finish runs.
                activity.setResult(-1, new Intent().putExtra("arg_open_chatroom_info", info));
                activity.finish();
                return;
            }
            case 1: {
                DiscoveryResult result = (DiscoveryResult) object;
                int marker = CreateOpenChatActivity.e;
                // This uses the same OK result code as kind 0, so only the extra key differs
                // between the two outcomes.
                activity.setResult(-1, new Intent().putExtra("arg_error_result", result.errorResult));
                activity.finish();
                return;
            }
            case 2: {
                Boolean loading = (Boolean) object;
                int marker = CreateOpenChatActivity.e;
                int progressBar = IdNames.progressBar;
                // The activity's map, keyed by view id, is checked before the view hierarchy is
                // searched; a view found by the search is stored so later updates skip
                // findViewById.
                LinkedHashMap viewCache = activity.d;
                View view = (View) viewCache.get(progressBar);
                if (view == null) {
                    view = activity.findViewById(progressBar);
                    if (view != null) {
                        viewCache.put(progressBar, view);
                    } else {
                        view = null;
                    }
                }
                View progressView = (ProgressBar) view;
                // 8 is View.GONE and 0 is View.VISIBLE, so a false value takes the bar out of the
                // layout entirely instead of just hiding it.
                progressView.setVisibility(!loading.booleanValue() ? 8 : visible);
                return;
            }
            default: {
                Boolean show = (Boolean) object;
                int marker = CreateOpenChatActivity.e;
                // A false value does nothing, so the dialog appears only when true is emitted.
                if (show) {
                    // Whether LineAppHelper.findLineApp returns non-null decides which buttons the
                    // dialog gets below.
                    int hasLineApp = LineAppHelper.findLineApp(activity) != null ? 1 : 0;
                    DialogBuilder builder = new DialogBuilder(activity);
                    DialogParams params = (DialogParams) builder.params;
                    int notAgreeMessage = StringIds.openchat_not_agree_with_terms;
                    params.message = params.context.getText(notAgreeMessage);
                    // Cancelling the dialog goes to its own listener, separate from the button
                    // click listeners.
                    params.cancelListener = new OpenChatDialogListener(activity, 3);
                    // When the app is found the dialog offers an open button plus a cancel button;
                    // otherwise it offers a single OK button.
                    if (hasLineApp != 0) {
                        builder.setPositiveButton(StringIds.open_line, new LineButtonListener(activity, 0));
                        int cancelText = StringIds.common_cancel;
                        LineButtonListener cancelButtonListener = new LineButtonListener(activity, 1);
                        params.negativeButtonText = params.context.getText(cancelText);
                        params.negativeButtonListener = cancelButtonListener;
                    } else {
                        builder.setPositiveButton(android.R.string.ok, new LineButtonListener(activity, 2));
                    }
                    builder.create().show();
                }
                return;
            }
        }
    }
}
