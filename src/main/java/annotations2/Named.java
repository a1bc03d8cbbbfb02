package annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The name annotation is used specify a name. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@AnnotationTypeMarker
public @interface Named {

  /**
   * A name.
   *
   * @return a name
   */
  public String value() default "";
}
