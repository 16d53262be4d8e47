/*
 * Function type that reports its number of parameters through getArity.
 */
package unnamed;

public interface HasArity extends FunctionType {

    public int getArity();
}
