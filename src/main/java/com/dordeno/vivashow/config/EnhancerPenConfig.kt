/*
 * Holds a switch string that defaults to "open" and a nullable page URL that has a built-in
 * default.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep

@Keep
data class EnhancerPenConfig(
    val switch: String = "open",
    val url: String? = "https://rc.resource.example/web/vcm-cluster/erase-pen/dist/index.html?__webview_options__=st=NO*bc=-16185075*ifw=YES*ttb=alway*sbi=YES#/Erase"
)
