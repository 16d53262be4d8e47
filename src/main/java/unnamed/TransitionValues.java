/*
 * Holds a view together with a map of captured values and a list of extras, with equality, hashing
 * and printing based on the view and the values.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {

    public final View view;
    public final HashMap values = new HashMap();
    public final ArrayList extras = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TransitionValues)) {
            return false;
        }
        TransitionValues transitionValues = (TransitionValues) obj;
        // The view is compared by identity and the values by map equality; extras take no part,
        // here or in hashCode, so the two stay consistent.
        return this.view == transitionValues.view && this.values.equals(transitionValues.values);
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String header = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        StringBuilder m = new StringBuilder(header).append("    view = ");
        m.append(this.view);
        m.append("\n");
        String sb = m.toString().concat("    values:");
        // Keys are cast to String, and each entry goes on its own line; extras are not printed.
        for (String key : (Set<String>) this.values.keySet()) {
            sb = sb + "    " + key + ": " + this.values.get(key) + "\n";
        }
        return sb;
    }
}
