/*
 * A TypeDeclaration that also exposes its type parameters as an ArrayList.
 */
package unnamed;

import java.util.ArrayList;

public interface GenericDeclaration2 extends TypeDeclaration {

    ArrayList getTypeParameters();
}
