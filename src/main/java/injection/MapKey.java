/*
 * Meta-annotation for annotation types only, kept at run time, with one flag, unwrapValue, that is
 * true unless set.
 */
package injection;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface MapKey {

    boolean unwrapValue() default true;

}
