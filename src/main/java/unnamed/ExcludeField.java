/*
 * Runtime-visible annotation with an ignore flag, default false, and a name that defaults to a
 * single NUL character.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ExcludeField {
    boolean ignore() default false;

    String name() default "\0";
}
