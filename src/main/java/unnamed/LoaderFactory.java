/*
 * create builds a new ResultSuccess from DefaultConfig.DEFAULT.
 */
package unnamed;

public abstract class LoaderFactory {

    public static ResultSuccess create() {
        return new ResultSuccess(DefaultConfig.DEFAULT);
    }
}
