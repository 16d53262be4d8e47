/*
 * Runtime-retained annotation carrying a discriminator string that reflection can read from the
 * annotated element.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeDiscriminator {

    String discriminator();
}
