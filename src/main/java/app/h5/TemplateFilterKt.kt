/*
 * Checks whether a template's id is in the cached template id list.
 */
package app.h5

import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * 判断模板是否在缓存列表中
 */
fun VidTemplate.isCachedTemplate(): Boolean {
    return H5TemplateConfigs?.cachedTemplateIds?.contains(ttid) == true
}
