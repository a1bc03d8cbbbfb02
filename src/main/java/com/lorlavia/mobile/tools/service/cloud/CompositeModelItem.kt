/*
 * Pairs a rule string with the media list of a composite model.
 */
package com.lorlavia.mobile.tools.service.cloud

import androidx.annotation.Keep

import com.dordeno.mobile.engine.composite.model.CompositeModel

@Keep
data class CompositeModelItem(
    val ruleStr: String,
    val mediaList: List<CompositeModel.Media>
)
