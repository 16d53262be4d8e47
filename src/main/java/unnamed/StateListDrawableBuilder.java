/*
 * Maps view state sets to Task3 values, which are corner sizes when filled by inflate, kept in two
 * parallel arrays that grow as needed. A lookup returns the first entry that matches in insertion
 * order, then an entry that matches the wildcard state, then defaultValue. inflate reads each item
 * tag under the current element: its cornerSize attribute becomes the value, and its other boolean
 * attributes become the state set.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StateListDrawableBuilder {

    /**
     * Number of slots in use; stateSets[i] and values[i] always form a pair.
     */
    public int size;
    public int[][] stateSets = new int[10][];
    public Task3[] values = new Task3[10];
    /**
     * Set by the first entry added and by any entry with an empty state set; the last such entry
     * wins.
     */
    public Task3 defaultValue;

    /**
     * Creates a builder whose given value is used as the fallback for every state.
     */
    @NonNull
    public static StateListDrawableBuilder withDefault(Task3 defaultValue) {
        StateListDrawableBuilder builder = new StateListDrawableBuilder();
        builder.addState(StateSet.WILD_CARD, defaultValue);
        return builder;
    }

    /**
     * Adds a state set and its value.
     */
    public void addState(@NonNull int[] stateSet, @NonNull Task3 value) {
        if (size == 0 || stateSet.length == 0) {
            defaultValue = value;
        }
        // Both arrays grow by 10 and copy only the used slots, so the 11th entry raises the
        // capacity from 10 to 20.
        if (size >= stateSets.length) {
            int[][] newStateSets = new int[size + 10][];
            System.arraycopy(stateSets, 0, newStateSets, 0, size);
            stateSets = newStateSets;
            Task3[] newValues = new Task3[size + 10];
            System.arraycopy(values, 0, newValues, 0, size);
            values = newValues;
        }
        stateSets[size] = stateSet;
        values[size] = value;
        size++;
    }

    /**
     * Returns the value for the given state flags, or the default value when none matches.
     */
    @Nullable
    public Task3 getValueForState(@NonNull int[] stateSet) {
        int matchIdx = -1;
        // The first match wins, so the order entries were added in is their priority.
        for (int i = 0; i < size; i++) {
            if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                matchIdx = i;
                break;
            }
        }
        // With no direct match, the first entry that matches the wildcard state is used before
        // falling back to defaultValue.
        if (matchIdx < 0) {
            int[] defaultStateSet = StateSet.WILD_CARD;
            for (int i = 0; i < size; i++) {
                if (StateSet.stateSetMatches(stateSets[i], defaultStateSet)) {
                    matchIdx = i;
                    break;
                }
            }
        }
        return matchIdx < 0 ? defaultValue : values[matchIdx];
    }

    public void inflate(Context context, @NonNull XmlResourceParser parser, @NonNull AttributeSet attrs,
                 @Nullable Resources.Theme theme)
            throws XmlPullParserException, IOException {
        // The target depth is one level below the current element; the loop ends at the end tag
        // that closes that element, or at the end of the document.
        int depth = parser.getDepth() + 1;
        int type;
        while (true) {
            type = parser.next();
            if (type != XmlPullParser.END_DOCUMENT) {
                int currentDepth = parser.getDepth();
                if (currentDepth < depth && type == XmlPullParser.END_TAG) {
                    break;
                }
                // Only item tags at the child level are read; deeper tags are skipped.
                if (type == XmlPullParser.START_TAG && currentDepth <= depth && parser.getName()
                        .equals("item")) {
                    Resources resources = context.getResources();
                    TypedArray a;
                    if (theme == null) {
                        // Without a theme, attributes are read as plain resources; with one, theme
                        // references are resolved.
                        a = resources.obtainAttributes(attrs, StyleableIds.ShapeAppearance);
                    } else {
                        a = theme.obtainStyledAttributes(attrs, StyleableIds.ShapeAppearance, 0, 0);
                    }
                    // An item without a cornerSize attribute gets a corner size of 0.
                    Task3 cornerSize =
                            ShapeAttrUtils.getCornerSize(a, StyleableIds.ShapeAppearance_cornerSize,
                                    new LivePlayer(0f));
                    a.recycle();
                    int count = 0;
                    int[] states = new int[attrs.getAttributeCount()];
                    for (int i = 0; i < states.length; i++) {
                        int attrResId = attrs.getAttributeNameResource(i);
                        if (attrResId != ThemeAttrs.cornerSize) {
                            // A true attribute stores its resource id and a false one stores the
                            // negated id, the StateSet form of "must not be set". For example,
                            // state_pressed="true" with state_enabled="false" gives {pressed,
                            // -enabled}. cornerSize is left out of the state set.
                            states[count++] = attrs.getAttributeBooleanValue(i, false) ? attrResId : -attrResId;
                        }
                    }

                    // The array was sized for every attribute, so it is trimmed to the count
                    // actually filled.
                    int[] trimmedStates = StateSet.trimStateSet(states, count);
                    addState(trimmedStates, cornerSize);
                }
            } else {
                break;
            }
        }
    }
}
