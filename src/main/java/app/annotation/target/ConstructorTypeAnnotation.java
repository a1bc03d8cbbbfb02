/*
 * Element-free marker annotation kept at runtime for reflection, allowed on type declarations and
 * constructors, and shown in Javadoc.
 */
package app.annotation.target;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface ConstructorTypeAnnotation {
}
