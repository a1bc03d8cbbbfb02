package com.dordeno.vivashow.home.viewmodel

import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * isKeepDeepLinkTemplate is nullable, so null is a third state distinct from false.
 */
data class TemplateData(
    var map: HashMap<String, List<VidTemplate>>,
    var isKeepDeepLinkTemplate: Boolean?
)
