/*
 * Groups nullable native ad objects from three ad SDKs; any or all may be null.
 */
package feed.model

import com.anythink.nativead.api.ATNative
import com.google.android.gms.ads.nativead.NativeAd
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdHolder

data class NativeModel (val nativeAd: NativeAd?, val xyNativeAd: NativeAdHolder?, val atNative: ATNative?)
