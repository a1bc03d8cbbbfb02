package deeplink

/**
 * Posted on the global bus when home finds a deep link query waiting ("deeplink_uri_query").
 */
data class DeepLinkEvent(val query: String)
