/*
 * Activity-result callback for AccountEditActivity whose behaviour is fixed by type at
 * construction. Type 0 receives a Uri and launches the activity's camera launcher with it when its
 * path is non-empty. Any other type receives a Boolean and, when it is true, launches the same
 * launcher with the activity's avatar Uri if that exists. A null Uri, an empty path, false or a
 * missing avatar Uri launch nothing.
 */
package unnamed;

import android.net.Uri;
import androidx.activity.result.ActivityResultCallback;

import com.elnonix.manga.profile.setting.AccountEditActivity;

public final class AccountEditResultCallback implements ActivityResultCallback {
    public final int type;
    public final AccountEditActivity activity;

    public AccountEditResultCallback(AccountEditActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.type) {
            case 0:
                Uri uri = (Uri) result;
                if (uri != null) {
                    String path = uri.getPath();
                    if (path != null && !path.isEmpty()) {
                        activity.getCameraLauncher().launch(uri);
                        return;
                    }
                    return;
                }
                return;
            default:
                Uri avatarUri;
                // For non-zero types result must not be null, since it is unboxed here.
                if (((Boolean) result).booleanValue()) {
                    avatarUri = activity.getAvatarUri();
                    if (avatarUri != null) {
                        activity.getCameraLauncher().launch(avatarUri);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
