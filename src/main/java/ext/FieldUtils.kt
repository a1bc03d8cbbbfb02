@file:JvmName("FieldUtilsKt")

package ext

import java.lang.reflect.Field

/**
 * The field declared under name on obj's class or one of its superclasses, made accessible; null
 * when there is none.
 */
fun getFieldByName(obj: Any, name: String): Field? {
    var type: Class<*>? = obj.javaClass
    while (type != null) {
        try {
            return type.getDeclaredField(name).apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            type = type.superclass
        }
    }
    return null
}
