/*
 * Declares two callbacks on a MenuBuilder: a boolean test, and a notification that carries a
 * boolean flag.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
public abstract interface SelectionListener {
   public abstract boolean matches(MenuBuilder paramMenuBuilder);

   public abstract void onSelectionChanged(MenuBuilder paramMenuBuilder, boolean paramBoolean);
}
