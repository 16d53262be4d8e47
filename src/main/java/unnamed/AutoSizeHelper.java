/*
 * Subclass of d bound to an AppCompatTextView. It forwards the overridden hooks k and b to the
 * view's access$1001 and access$1101 accessors, passing the int argument unchanged.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.d;

public class AutoSizeHelper extends d {

    public final AppCompatTextView textView;

    public AutoSizeHelper(AppCompatTextView textView) {
        super(textView);
        this.textView = textView;
    }

    @Override
    public final void k(int autoSizeTextType) {
        AppCompatTextView.access$1001(textView, autoSizeTextType);
    }

    @Override
    public final void b(int autoSizeTextType) {
        AppCompatTextView.access$1101(textView, autoSizeTextType);
    }
}
