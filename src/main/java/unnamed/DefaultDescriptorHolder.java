/*
 * Holds one shared constant, the ProfileCodec value used as the default.
 */
package unnamed;

public interface DefaultDescriptorHolder {
    ProfileCodec DEFAULT_VALUE = ProfileCodec.TYPE_THREE;
}
