package app.extractor;

import com.google.android.exoplayer2.util.NonNullApi;

/**
 * This interface is used to allow all symbols in this package to be non-null by default via the
 * {@link NonNullApi} annotation.
 */
@NonNullApi
public interface NonNullPackageMarker {}
