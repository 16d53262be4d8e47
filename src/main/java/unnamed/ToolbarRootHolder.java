/*
 * Acts as a view binding for two toolbars and an index.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarRootHolder implements ViewBinding {
   public final int index;
   public final Toolbar toolbar;
   public final Toolbar otherToolbar;

   public ToolbarRootHolder(Toolbar toolbar, Toolbar otherToolbar, int index) {
      super();
      this.index = index;
      this.toolbar = toolbar;
      this.otherToolbar = otherToolbar;
   }

   /**
    * The root is always the first toolbar, and otherToolbar is only held.
    */
   public View getRoot() {
      return this.toolbar;
   }
}
