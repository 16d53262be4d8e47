package unnamed;

import android.graphics.Path;

/**
 * A content element that can supply an android.graphics.Path.
 */
public interface PathProvider extends ContentElement {
    Path getPath();
}
