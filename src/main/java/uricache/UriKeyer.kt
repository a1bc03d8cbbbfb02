/*
 * Builds cache key strings from a Uri. Android resource URIs get a configuration-dependent suffix,
 * and every other URI uses its full string.
 */
package uricache

import android.content.ContentResolver
import android.net.Uri
import coil.request.j_2

class UriKeyer : CacheKeyer<Uri> {

    override fun key(uri: Uri, options: j_2): String {
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource keys also depend on the current configuration.
            "$uri-${coil.util.j_2.s(options.a.resources.configuration)}"
        } else {
            // URIs with identical strings produce identical keys.
            uri.toString()
        }
    }
}
