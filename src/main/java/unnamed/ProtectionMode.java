/*
 * Named flag type with one shared instance, PROTECTED, built with the name "protected" and the
 * flag set to true.
 */
package unnamed;

public final class ProtectionMode extends NamedFlag {
    public static final ProtectionMode PROTECTED = new ProtectionMode("protected", true);

    public ProtectionMode(String val, boolean isWriteBytes) {
        super(val, isWriteBytes);
    }
}
