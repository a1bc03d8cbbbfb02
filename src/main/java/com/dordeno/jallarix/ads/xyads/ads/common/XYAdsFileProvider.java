/*
 * A FileProvider subclass that adds nothing, so all its behaviour is inherited unchanged.
 */
package com.dordeno.jallarix.ads.xyads.ads.common;

import androidx.core.content.FileProvider;

public final class XYAdsFileProvider extends FileProvider {

}
