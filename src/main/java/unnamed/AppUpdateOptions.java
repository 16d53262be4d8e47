/*
 * Provides a preset builder, and value semantics with no state: any two instances are equal, share
 * one constant hash code and print the same fixed text.
 */
package unnamed;

public final class AppUpdateOptions {
    public static AppUpdateOptionsBuilder defaults() {
        AppUpdateOptionsBuilder builder = new AppUpdateOptionsBuilder();
        // Set both bits of the builder's flags
        builder.setFlags = (byte) ((byte) (builder.setFlags | 1) | 2);
        return builder;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AppUpdateOptions) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -721381028;
    }

    @Override
    public final String toString() {
        return "AppUpdateOptions{appUpdateType=0, allowAssetPackDeletion=false}";
    }
}
