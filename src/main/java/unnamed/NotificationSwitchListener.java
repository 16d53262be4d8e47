/*
 * Forwards a notification switch toggle to NotificationActivity.onSwitchChanged, passing the
 * button, its new state and an id string chosen by the index given at construction. The index
 * alone decides which string is sent. Indices 0 to 3 each have their own string, and any other
 * index falls to the default branch.
 */
package unnamed;

import android.widget.CompoundButton;

import com.elnonix.manga.profile.setting.NotificationActivity;
import java.util.Objects;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    public final int index;
    public final NotificationActivity activity;
    
    public NotificationSwitchListener(final NotificationActivity activity, final int n) {
        this.index = n;
        this.activity = activity;
    }
    
    // each switch reports its change with its own event id
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final int index = this.index;
        final NotificationActivity notificationActivity = this.activity;
        // Example: index 2 sends "2.85.6", while index 7 lands in default and sends "2.85.5".
        switch (index) {
            default: {
                final int stable = NotificationActivity.stable;
                // requireNonNull fails fast on a null button before the activity sees it.
                Objects.requireNonNull(compoundButton);
                notificationActivity.onSwitchChanged(compoundButton, b, "2.85.5");
                return;
            }
            case 3: {
                final int stable = NotificationActivity.stable;
                Objects.requireNonNull(compoundButton);
                notificationActivity.onSwitchChanged(compoundButton, b, "2.85.4");
                return;
            }
            case 2: {
                final int stable = NotificationActivity.stable;
                Objects.requireNonNull(compoundButton);
                notificationActivity.onSwitchChanged(compoundButton, b, "2.85.6");
                return;
            }
            case 1: {
                final int stable = NotificationActivity.stable;
                Objects.requireNonNull(compoundButton);
                notificationActivity.onSwitchChanged(compoundButton, b, "2.85.3");
                return;
            }
            case 0: {
                final int stable = NotificationActivity.stable;
                Objects.requireNonNull(compoundButton);
                notificationActivity.onSwitchChanged(compoundButton, b, "2.85.2");
                return;
            }
        }
    }
}
