/*
 * Parses strings into built-in scalar types or enum constants, and formats such values back into
 * one-element string lists. parseValue tries the built-in table first and falls back to matching
 * enum names. formatValue uses the enum's name, so an enum value formats to its name and that name
 * parses back to the same constant.
 */
package app.convert

import io.ktor.util.converters.DataConversionException
import java.math.BigDecimal
import java.math.BigInteger
import java.util.UUID
import kotlin.reflect.KClass

object ValueConverters {

    /**
     * Malformed numbers, BigDecimal text and UUID text make the matching parse call throw. Boolean
     * parsing does not throw: it is true only for "true" in any letter case, and false for
     * anything else. Char takes the first character, so an empty string throws. An unlisted class
     * returns null.
     */
    fun parseBuiltin(s: String, kc: KClass<*>): Any? {
        val r = when (kc) {
            Int::class -> s.toInt()
            Float::class -> s.toFloat()
            Double::class -> s.toDouble()
            Long::class -> s.toLong()
            Short::class -> s.toShort()
            Boolean::class -> s.toBoolean()
            String::class -> s
            Char::class -> s[0]
            BigDecimal::class -> BigDecimal(s)
            BigInteger::class -> BigInteger(s)
            UUID::class -> UUID.fromString(s)
            else -> null
        }
        return r
    }

    @Suppress("UNCHECKED_CAST")
    fun parseValue(value: String, klass: KClass<*>): Any? {
        val builtin = parseBuiltin(value, klass)
        return when {
            // Builtin results are non-null for every listed class, so the enum branch is reached
            // only for unlisted classes.
            builtin != null -> builtin
            klass.java.isEnum -> (klass as? KClass<Enum<*>>)?.let { enumClass ->
                val e = enumClass.java.enumConstants?.firstOrNull { it.name == value }
                if (e != null) {
                    e
                } else {
                    throw DataConversionException("Value $value is not a enum member name of $klass")
                }
            }
            else -> null
        }
    }

    /**
     * Enum is tested first, and each supported type yields a one-element list. Any other type
     * returns null, so callers can fall back to another converter.
     */
    fun formatValue(value: Any): List<String>? {
        return when (value) {
            is Enum<*> -> listOf(value.name)
            is Int -> listOf(value.toString())
            is Float  -> listOf(value.toString())
            is Double -> listOf(value.toString())
            is Long -> listOf(value.toString())
            is Boolean -> listOf(value.toString())
            is Short -> listOf(value.toString())
            is String -> listOf(value.toString())
            is Char -> listOf(value.toString())
            is BigDecimal -> listOf(value.toString())
            is BigInteger -> listOf(value.toString())
            is UUID -> listOf(value.toString())
            else -> null
        }
    }
}
