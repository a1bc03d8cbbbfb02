package com.dordeno.vivashow.home.viewmodel

import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * keepDeepLinkTemplate is nullable, so null is a third state distinct from false.
 */
data class TemplateData(
    var templateMap: HashMap<String, List<VidTemplate>>,
    var keepDeepLinkTemplate: Boolean?
)
