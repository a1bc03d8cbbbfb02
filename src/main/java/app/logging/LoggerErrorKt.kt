package app.logging

import ky.a_2

/**
 * Logs [exception] at the ERROR level, using its message, or its type when it has no message.
 */
fun a_2.logError(exception: Throwable) {
    val exceptionMessage = exception.message

    // Only a null message is replaced; an empty message is logged unchanged.
    val message =
        if (exceptionMessage == null)
            "Exception of type ${exception::class}"
        else exceptionMessage
    error(message, exception)
}
