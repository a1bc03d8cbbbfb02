/*
 * Turns string lists into typed values and back, using a per-class converter map that is copied
 * from a Configuration2 when the service is built. serialize looks up the converter by the
 * context's target class and deserialize by the value's runtime class, and both fall back to
 * DefaultConverter when no entry matches. Configuration2 fills the map, either directly or through
 * convert, which wraps a builder's formatter and parser in a FunctionConverter.
 */
package app.convert

import compat.ConversionContext
import io.ktor.util.h0_2
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

class DataConversionService(configuration: Configuration2) : StringListConverter {
    val converters: Map<KClass<*>, StringListConverter> = configuration.converters.D0()

    override fun serialize(values: List<String>, type: ConversionContext): Any? {
        // An empty list gives null without consulting any converter.
        if (values.isEmpty()) return null
        return (converters[type.targetClass] ?: DefaultConverter).serialize(values, type)
    }

    override fun deserialize(value: Any?): List<String> {
        // The lookup uses the exact runtime class, so a subclass of a registered type falls back
        // to DefaultConverter. A null value gives an empty list.
        return value?.let { it::class.let { cls -> (converters[cls] ?: DefaultConverter).deserialize(it) } }
            ?: emptyList()
    }

    @h0_2
    class Configuration2 {

        val converters: MutableMap<KClass<*>, StringListConverter> = mutableMapOf()

        public inline fun <reified T> convert(noinline configure: FunctionConverter.ConverterBuilder<T>.() -> Unit) {
            registerType(typeOf<T>(), configure)
        }

        fun register(type: KClass<*>, convertor: StringListConverter) {
            // Registering the same class again replaces the earlier converter.
            converters[type] = convertor
        }

        fun <T> registerType(type: KType, configure: FunctionConverter.ConverterBuilder<T>.() -> Unit) {
            // The type must be classified by a class. A type parameter as the classifier fails
            // this cast.
            val kc = type.classifier as KClass<*>
            val cb = FunctionConverter.ConverterBuilder<T>(kc).apply(configure)
            register(kc, FunctionConverter(kc, cb.formatter, cb.parser as ((Any) -> Any?)?))
        }
    }
}
