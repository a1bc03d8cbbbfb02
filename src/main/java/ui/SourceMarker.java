package ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This annotation is a source annotation only
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceMarker {
}
