/*
 * Pairs a viewType with an optional template, banner config and native ad data; nativeModel
 * defaults to null.
 */
package feed.model

import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.service.model.AppModelConfig

data class TemplateModel2(
    val viewType: Int,
    val template:VidTemplate?,
        val bannerData: AppModelConfig?,
    val nativeModel: NativeModel? = null,
)
