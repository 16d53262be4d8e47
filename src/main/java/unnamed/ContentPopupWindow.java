/*
 * A PopupWindow that only passes its content view, size and focus flag to the platform
 * constructor.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class ContentPopupWindow extends PopupWindow {
  
    public ContentPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
