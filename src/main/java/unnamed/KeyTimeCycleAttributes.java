/*
 * Builds one static SparseIntArray, once at class load, that maps KeyTimeCycle styleable indices
 * from StyleableIds to small integer codes.
 */
package unnamed;

import android.util.SparseIntArray;

public abstract class KeyTimeCycleAttributes {
    /**
     * Key is a StyleableIds index, value is its code. SparseIntArray.get returns 0 by default for
     * an index that is not listed, and no listed entry uses 0.
     */
    public static final SparseIntArray attributeIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        attributeIds = sparseIntArray;

        // append also accepts keys in any order, falling back to a normal put, so line order does
        // not change the mapping. Codes 3 and 11 are not assigned, and waveShape takes 19 although
        // it is listed after 20 and 21.
        sparseIntArray.append(StyleableIds.KeyTimeCycle_android_alpha, 1);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_android_elevation, 2);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_android_rotation, 4);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_android_rotationX, 5);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_android_rotationY, 6);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_android_scaleX, 7);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_transitionPathRotate, 8);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_transitionEasing, 9);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_motionTarget, 10);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_framePosition, 12);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_curveFit, 13);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_android_scaleY, 14);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_android_translationX, 15);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_android_translationY, 16);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_android_translationZ, 17);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_motionProgress, 18);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_wavePeriod, 20);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_waveOffset, 21);
        sparseIntArray.append(StyleableIds.KeyTimeCycle_waveShape, 19);
    }
}
