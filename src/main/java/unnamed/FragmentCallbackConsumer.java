/*
 * Adapts a one-argument callback to one of several targets, chosen by kind. Kinds 0 to 3 treat the
 * target as a FragmentManager and hand on configuration, memory, multi-window and
 * picture-in-picture values only while its parent is added, always with false as the flag. Any
 * other kind passes the target and the value to a static method of the target's class.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;

public final class FragmentCallbackConsumer implements ResultConsumer2 {
    /**
     * Fixed at construction, it decides both the branch and how target and value are cast.
     */
    public final int kind;
    public final Object target;

    public FragmentCallbackConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int k = kind;
        Object t = target;
        switch (k) {
            case 0: { // Configuration
                FragmentManager f = (FragmentManager)t;
                Configuration c = (Configuration)value;
                if (f.isParentAdded()) f.i(false, c);
                return;
            }
            case 1: { // Integer
                FragmentManager f = (FragmentManager)t;
                Integer v = (Integer)value;
                // Only the value 80 starts the low-memory dispatch, and any other integer is
                // ignored. The comparison unboxes the value, so a null value throws
                // NullPointerException.
                if (f.isParentAdded() && v == 80) f.dispatchLowMemory(false);
                return;
            }
            case 2: { // StateChange
                FragmentManager f = (FragmentManager)t;
                StateChange sc = (StateChange)value;
                if (f.isParentAdded()) f.dispatchMultiWindowModeChanged(sc.value, false);
                return;
            }
            case 3: { // BoolValue
                FragmentManager f = (FragmentManager)t;
                BoolValue bv = (BoolValue)value;
                if (f.isParentAdded()) f.dispatchPictureInPictureModeChanged(bv.value, false);
                return;
            }
            default: {
                // Here the target and value are cast to the types that the static call expects;
                // any other types throw ClassCastException.
                com.applovin.impl.sdk.ad.a ad = (com.applovin.impl.sdk.ad.a)t;
                com.applovin.impl.j5 r = (com.applovin.impl.j5)value;
                com.applovin.impl.sdk.ad.a.e1(ad, r);
                return;
            }
        }
    }
}
