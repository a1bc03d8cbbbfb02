/*
 * Runtime type-use and type-parameter annotation whose required value is a string array, written
 * as @TypeTags("x") for one entry.
 */
package app.annotation.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeTags {
    String[] value();
}
