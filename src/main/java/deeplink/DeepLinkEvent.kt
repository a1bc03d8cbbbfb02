package deeplink

/**
 * Posted on the global bus when home finds a deep link query waiting ("deeplink_uri_query").
 * url is that query (JSON with todoCode and todoContent); the other fields are fallbacks for a
 * query that lacks them (HomeFragmentDeeplinkCollector).
 */
data class DeepLinkEvent(
    val url: String,
    val todoCode: Int? = null,
    val todoContent: String? = null,
    val source: String? = null
)
