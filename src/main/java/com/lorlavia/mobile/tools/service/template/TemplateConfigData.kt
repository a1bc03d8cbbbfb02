/*
 * configMap is typed Any, so callers must cast it; templateCode is optional.
 */
package com.lorlavia.mobile.tools.service.template

import androidx.annotation.Keep

@Keep
data class TemplateConfigData(val configMap: Any, val templateCode: String = "")
