/*
 * Reads, writes and compares one of four view properties, picked by kind. Kind 0 is the primary
 * boolean tag, 1 the text tag, and 2 the state description via WindowInsetsCompatHelper. Any other
 * value selects the secondary boolean tag. shouldUpdateTag returns true only when the old and new
 * values differ under that property's notion of equality.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyBinding extends MapBuilderIterator {
    public final int kind;

    public ViewPropertyBinding(int index, Class map, int expectedModCount, int lastIndex, int kind) {
        // The base is built with 0, then the inherited index, map, expectedModCount and lastIndex
        // fields are overwritten with the arguments.
        super(0);
        this.kind = kind;
        this.index = index;
        this.map = map;
        this.expectedModCount = expectedModCount;
        this.lastIndex = lastIndex;
    }

    @Override
    public final Object getTagCompat(View view) {
        int i = this.kind;
        switch (i) {
            case 0:
                return ViewTagHelper.getPrimaryBooleanTag(view);
            case 1:
                return ViewTagHelper.getTextTag(view);
            case 2:
                return WindowInsetsCompatHelper.getStateDescriptionCompat(view);
            default:
                return ViewTagHelper.getSecondaryBooleanTag(view);
        }
    }

    @Override
    public final void setTagCompat(View view, Object obj) {
        int i = this.kind;
        // obj must be a Boolean for kind 0 and the default, and a CharSequence for kinds 1 and 2;
        // another type throws ClassCastException.
        switch (i) {
            case 0:
                ViewTagHelper.setPrimaryBooleanTag(view, (Boolean) obj);
                return;
            case 1:
                ViewTagHelper.setTextTag(view, (CharSequence) obj);
                return;
            case 2:
                WindowInsetsCompatHelper.setStateDescriptionCompat(view, (CharSequence) obj);
                return;
            default:
                ViewTagHelper.setSecondaryBooleanTag(view, (Boolean) obj);
                return;
        }
    }

    @Override
    public final boolean shouldUpdateTag(Object obj, Object obj2) {
        int i = this.kind;
        boolean changed = false;
        boolean equals = true;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                // Null counts as false, so null to FALSE is no change while null to TRUE is a
                // change.
                boolean oldValue = bool != null && bool.booleanValue();
                Boolean bool2 = (Boolean) obj2;
                if (oldValue != (bool2 != null && bool2.booleanValue())) {
                    changed = true;
                }
                return changed;
            case 1:
                // TextUtils.equals compares contents and treats two nulls as equal, so "a" and a
                // StringBuilder holding "a" give false.
                if (TextUtils.equals((CharSequence) obj, (CharSequence) obj2)) {
                    equals = false;
                }
                return equals;
            case 2:
                if (TextUtils.equals((CharSequence) obj, (CharSequence) obj2)) {
                    equals = false;
                }
                return equals;
            default:
                Boolean bool3 = (Boolean) obj;
                boolean oldFlag = bool3 != null && bool3.booleanValue();
                Boolean bool4 = (Boolean) obj2;
                if (oldFlag != (bool4 != null && bool4.booleanValue())) {
                    changed = true;
                }
                return changed;
        }
    }
}
