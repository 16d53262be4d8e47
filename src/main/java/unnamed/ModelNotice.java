/*
 * Holds a notice's cover and label, with equality and hashing by value over both strings. Both
 * fields must be non-null before equals or hashCode is called, because each dereferences them
 * directly.
 */
package unnamed;

public final class ModelNotice {
    public String cover;
    public String label;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ModelNotice) {
                ModelNotice modelNotice = (ModelNotice) obj;
                if (this.cover.equals(modelNotice.cover) && this.label.equals(modelNotice.label)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, cover hash 2 and label hash 5 give 2 * 31 + 5 = 67.
        return this.label.hashCode() + (this.cover.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return CoroutineAndStringHelpers.concatFive("ModelNotice(cover=", this.cover, ", lable=", this.label, ")");
    }
}
