package annotations;

import com.google.errorprone.annotations.CheckReturnValue;


/**
 * Carries Error Prone's CheckReturnValue together with TypeAnnotation and has no members.
 */
@CheckReturnValue
@TypeAnnotation
public interface CheckedReturnMarker {
}
