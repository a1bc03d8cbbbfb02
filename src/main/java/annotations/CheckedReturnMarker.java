package annotations;

import com.google.errorprone.annotations.CheckReturnValue;

import qualifiers.DefaultsMarker;

/**
 * Carries Error Prone's CheckReturnValue together with DefaultsMarker and has no members.
 */
@CheckReturnValue
@DefaultsMarker
public interface CheckedReturnMarker {
}
