/*
 * Declares an empty marker annotation that Java and Kotlin both keep only in source.
 */
package app.media5;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface MediaType2 {

}
