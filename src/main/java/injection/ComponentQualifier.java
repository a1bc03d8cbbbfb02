/*
 * Memberless runtime annotation, tagged with MetaAnnotation and, lacking a Target, usable on most
 * declarations.
 */
package injection;

import annotations2.MetaAnnotation;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@MetaAnnotation
public @interface ComponentQualifier {
}
