/*
 * Mutable holder pairing a title with an untyped list; both start null.
 */
package unnamed;

import java.util.ArrayList;

public final class TextListHolder {

    public String title;
    public ArrayList items;

    public TextListHolder() {
    }
}
