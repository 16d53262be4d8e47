/*
 * Sets a view's animation matrix from a private copy of nine matrix values. translateX and
 * translateY stand for entries 2 and 5, the translation slots in android.graphics.Matrix order.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public final class ViewTranslationMatrix {

    public final Matrix matrix;
    public final View view;
    public float translateX;
    public float translateY;
    public final float[] originalValues;

    public ViewTranslationMatrix(View view, float[] fArr) {
        this.matrix = new Matrix();
        this.view = view;
        // Cloned, so later changes to the caller's array do not reach the view.
        this.originalValues = fArr.clone();
        this.translateX = originalValues[2];
        this.translateY = originalValues[5];
        updateMatrix();
    }

    /**
     * Changing translateX or translateY alone does not move the view; this call copies them into
     * the values and reapplies the matrix.
     */
    public final void updateMatrix() {
        originalValues[2] = this.translateX;
        originalValues[5] = this.translateY;
        matrix.setValues(originalValues);
        view.setAnimationMatrix(matrix);
    }
}
