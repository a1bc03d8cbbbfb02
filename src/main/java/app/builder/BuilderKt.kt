/*
 * Declares an inline build entry point whose lambda has an AdConfigManager receiver.
 */
package app.builder

import annotations.NativeAdItem
import annotations.RestrictadKit
import kotlin.SinceKotlin

@SinceKotlin("1.3")
@ApiDefinition
@RestrictadKit
@NativeAdItem
public inline fun build(builder: AdConfigManager.() -> Unit) {}
