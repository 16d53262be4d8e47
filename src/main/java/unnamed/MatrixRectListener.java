/*
 * Callback taking a changed RectF or a changed Matrix, one method each.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;

public interface MatrixRectListener {
    void onRectChanged(RectF rect);
    void onMatrixChanged(Matrix matrix);
}
