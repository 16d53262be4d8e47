/*
 * Exposes a list of type parameters through one raw-typed getter.
 */
package unnamed;

import java.util.List;

public interface HasTypeParameters {
    List getTypeParameters();
}
