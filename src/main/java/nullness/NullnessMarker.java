/*
 * Empty interface carrying ExoPlayer's NonNullApi annotation; it declares no members.
 */
package nullness;

import com.google.android.exoplayer2.util.NonNullApi;

@NonNullApi
public interface NullnessMarker {
}
