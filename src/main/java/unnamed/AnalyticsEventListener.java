/*
 * Forwards analytics events to a dispatcher in one of two modes chosen by the kind given at
 * construction. Kind 0 expects a TaggedHolder2 target and sends code 2 with the converted name
 * under "events", but only for names in the holder's set. Any other kind expects an EventTarget
 * and sends code 3 with name, timestamp and params, only when origin is non-null and the name is
 * not in AllowedEvents.names.
 */
package unnamed;

import android.os.Bundle;

import com.google.common.collect.ImmutableSet;

import java.util.HashSet;

public final class AnalyticsEventListener implements AnalyticsListener {
    public final int kind;
    public final Object target;

    public AnalyticsEventListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onEvent(Bundle params, String origin, String name, long timestamp) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    TaggedHolder2 holder = (TaggedHolder2) target;
                    // Names missing from the holder's set are dropped here, so nothing is
                    // dispatched for them.
                    if (((HashSet) holder.first).contains(name)) {
                        Bundle bundle = new Bundle();
                        ImmutableSet names = AllowedEvents.names;
                        String converted = FormatUtil.convert(name, ToastUtils.source, ToastUtils.target);
                        // Falls back to the raw name when the conversion returns null, so the
                        // bundle always carries a value.
                        bundle.putString("events", converted != null ? converted : name);
                        ((AbsSeekBarHelper) holder.second).dispatch(2, bundle);
                    }
                    return;
                }
            default:
                if (origin != null && !AllowedEvents.names.contains(name)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putLong("timestampInMillis", timestamp);
                    bundle.putBundle("params", params);
                    ((AbsSeekBarHelper) ((EventTarget) target).handler).dispatch(3, bundle);
                }
                return;
        }
    }
}
