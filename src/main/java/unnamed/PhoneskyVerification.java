/*
 * Declares only a shared static TagLogger, created once when the class loads.
 */
package unnamed;

public abstract class PhoneskyVerification {
    public static final TagLogger LOGGER = new TagLogger("PhoneskyVerificationUtils", 3);
}
