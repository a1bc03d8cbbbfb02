/*
 * Empty marker interface carrying ExoPlayer's NonNullApi annotation; it declares no members.
 */
package nonnull;

import com.google.android.exoplayer2.util.NonNullApi;

@NonNullApi
public interface NonNullMarker {
}
