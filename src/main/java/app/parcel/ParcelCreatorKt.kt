/*
 * Reads a Parcelable class's static CREATOR by reflection. A missing field throws
 * NoSuchFieldException, and a value that is not a Creator throws IllegalArgumentException.
 */
package app.parcel

import android.os.Parcelable

/**
 * Reads the CREATOR field of [T] via reflection.
 */
@Throws(IllegalAccessException::class, NoSuchFieldException::class)
inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> {
    val field = T::class.java.getDeclaredField("CREATOR")
    return (field.get(null) as? Parcelable.Creator<T>)
        ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
}
