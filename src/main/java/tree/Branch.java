/*
 * Annotation for types that names a tree; it is recorded in class files but not kept for
 * reflection at run time.
 */
package tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Branch {

    /**
     * tree name.
     */
    String name();
}
