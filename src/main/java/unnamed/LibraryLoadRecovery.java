/*
 * Callback given an UnsatisfiedLinkError and the SoLoader sources; returns a boolean.
 */
package unnamed;

public interface LibraryLoadRecovery {
    boolean handleLoadFailure(UnsatisfiedLinkError error, com.facebook.soloader.SoSource[] sources);
}
