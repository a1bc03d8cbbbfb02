/*
 * An empty marker interface that carries ExoPlayer's NonNullApi nullability annotation.
 */
package app.nullability;

import com.google.android.exoplayer2.util.NonNullApi;

@NonNullApi
public interface NonNullDefault {
}
