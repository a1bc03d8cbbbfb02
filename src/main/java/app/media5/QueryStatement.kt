package app.media5

/**
 * Selection uses ? placeholders, which args fill in order.
 */
data class QueryStatement(val selection: StringBuilder, val args: MutableList<String>)
