package app.media;

import com.google.android.exoplayer2.util.NonNullApi;

// Marker interface carrying the @NonNullApi annotation.
@NonNullApi
public interface NullSafe {
}
