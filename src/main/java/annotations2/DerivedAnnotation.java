package annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
/* Does not have an @Target annotation. */
@MetaAnnotation
public @interface DerivedAnnotation {}
