package marker

/**
 * Marks the members whose calls are reported (requests, loading dialogs, ad helpers). It carries no
 * behaviour of its own.
 */
@MustBeDocumented
annotation class ReportMarker
