/*
 * Holds a clear and an encrypted byte array and bases equality, hashing and the string form on the
 * arrays' contents rather than their identity. Two instances with equal bytes in both arrays are
 * equal and hash alike, even when they are different array objects.
 */
package unnamed;

import java.util.Arrays;

public final class ExperimentIds
extends ExperimentBase {
    public final byte[] clearBlob;
    public final byte[] encryptedBlob;

    public ExperimentIds(byte[] clearBlob, byte[] encryptedBlob) {
        this.clearBlob = clearBlob;
        this.encryptedBlob = encryptedBlob;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ExperimentBase) {
            ExperimentBase experimentBase = (ExperimentBase)object;
            boolean isExperimentIds = experimentBase instanceof ExperimentIds;
            ExperimentIds experimentIds = (ExperimentIds)experimentBase;
            // Both arrays are compared element by element with Arrays.equals, so two null arrays
            // also count as equal.
            if (Arrays.equals(this.clearBlob, isExperimentIds ? experimentIds.clearBlob : experimentIds.clearBlob) && Arrays.equals(this.encryptedBlob, isExperimentIds ? experimentIds.encryptedBlob : experimentIds.encryptedBlob)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the two content hashes: the clear hash is XORed with a constant and multiplied
        // by 1000003, then XORed with the encrypted hash. Swapping the two arrays therefore
        // usually changes the result. Arrays.hashCode gives 0 for a null array.
        return (Arrays.hashCode(this.clearBlob) ^ 0xF4243) * 1000003 ^ Arrays.hashCode(this.encryptedBlob);
    }

    @Override
    public final String toString() {
        String string = Arrays.toString(this.clearBlob);
        return "ExperimentIds{clearBlob=" + string + ", encryptedBlob=" + Arrays.toString(this.encryptedBlob) + "}";
    }
}
