/*
 * Base for ways of copying a TextView's settings onto a StaticLayout.Builder. Its shared helper
 * reads the horizontal-scrolling flag by calling that getter by name through reflection.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public abstract class StaticLayoutAdapter {
    public abstract void applyLayout(StaticLayout.Builder arg1, TextView arg2);

    public boolean isHorizontallyScrolling(TextView textView0) {
        return ((Boolean)TextViewReflection.invokeGetter("getHorizontallyScrolling", textView0, false)).booleanValue();
    }
}
