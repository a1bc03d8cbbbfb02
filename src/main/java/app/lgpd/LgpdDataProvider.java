/*
 * Declares a single factory method that must return a non-null SomaLgpdData instance.
 */
package app.lgpd;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.lgpd.SomaLgpdData;

public interface LgpdDataProvider {
    @NonNull
    SomaLgpdData createSomaLgpdData();
}
