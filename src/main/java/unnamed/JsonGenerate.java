/*
 * Runtime-retained annotation with one required flag, generateAdapter, which reflection can read.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonGenerate {
    boolean generateAdapter();
}
