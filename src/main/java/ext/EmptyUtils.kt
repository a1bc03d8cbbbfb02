/*
 * Offers the same two checks in three forms: as static methods on EmptyUtils, as top-level
 * functions and as extensions. All of them delegate to EmptyUtils.
 */
@file:JvmName("EmptyUtilsKt")

package ext

/**
 * Null-safe emptiness checks for collections and text.
 */
object EmptyUtils {
    @JvmStatic
    fun isNotEmptyCollection(collection: Collection<*>?): Boolean = collection != null && collection.isNotEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}

/**
 * The extension and the top-level function compile to the same JVM signature, so this name keeps
 * them apart.
 */
@JvmName("isNotEmptyCollectionExt")
fun Collection<*>?.isNotEmptyCollection(): Boolean = EmptyUtils.isNotEmptyCollection(this)

fun isNotEmptyCollection(collection: Collection<*>?): Boolean = EmptyUtils.isNotEmptyCollection(collection)

fun CharSequence?.isNotEmpty(): Boolean = EmptyUtils.isNotEmpty(this)
