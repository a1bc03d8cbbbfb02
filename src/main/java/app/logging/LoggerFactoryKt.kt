package app.logging

import ky.a_2
import ky.b_2

/**
 * Creates a logger with the given [name].
 */
fun getLogger2(name: String): a_2 = b_2.j(name)
