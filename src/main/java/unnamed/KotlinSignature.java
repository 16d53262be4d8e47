/*
 * Stateless singleton in which every KotlinSignature equals every other, so the constant hash code
 * and fixed name stay consistent with equals.
 */
package unnamed;

public final class KotlinSignature extends DescriptionFormatter {
    public static final KotlinSignature INSTANCE = new KotlinSignature();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof KotlinSignature;
        }
    }

    @Override
    public final int hashCode() {
        return -773436692;
    }

    @Override
    public final String toString() {
        return "KotlinSignature";
    }
}
