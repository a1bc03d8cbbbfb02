/*
 * Source-only annotation for type uses and type parameters: the compiler drops it, so reflection
 * never sees it, and it carries three app.qualifier meta-annotations.
 */
package app.annotation.target;

import app.qualifier.FieldMarker;
import app.qualifier.OptionalMarker;
import app.qualifier.RetentionMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@OptionalMarker({})
@FieldMarker
@RetentionMarker
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseAnnotation {
}
