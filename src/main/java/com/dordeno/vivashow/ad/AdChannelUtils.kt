/*
 * Writes the config's user-behavior ad channel and a source string into the caller's map under two
 * given keys; config must not be null.
 */
package com.dordeno.vivashow.ad

import com.dordeno.vivashow.config.TemplatePreviewBackAdConfig

object AdChannelUtils {
    fun putAdChannel(config: TemplatePreviewBackAdConfig?, hashMap: MutableMap<in String, in String>, key: String,sourceKey: String,source: String){
        hashMap[key] = config!!.adChannelForUserBehavior
        hashMap[sourceKey] = source
    }
}
