/*
 * Interface for reading a shape state's corner sizes and treatment, with checks for zero, full and
 * empty.
 */
package unnamed;

public interface CornerSizeState {

    boolean isCornerSizeZero(float p1);

    Keyframe getCornerTreatment();
    boolean isCornerSizeFull(float p1);
    float getTopLeftSize();
    float getTopRightSize();
    boolean isEmpty();
}
