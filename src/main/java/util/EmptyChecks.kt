package util

/** True for a non-null, non-empty text. */
fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

/** True for a non-null collection with at least one element. */
fun isNotEmptyCollection(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()
