/*
 * Groups a template code, template rule and image URI for face fusion.
 */
package com.garvotia.mast.face_fusion

import android.net.Uri

data class FaceFusionRequestModel(
    val templateCode: String,
    val templateRule: String,
    val imageFileUri: Uri
)
