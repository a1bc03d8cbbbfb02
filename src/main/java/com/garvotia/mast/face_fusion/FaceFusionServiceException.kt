/*
 * Keeps the service's response code beside its message; pollUpload throws it for any response that
 * is not code 200 with success.
 */
package com.garvotia.mast.face_fusion

class FaceFusionServiceException(
    val code: Int,
    private val errorMessage: String
) : Exception(errorMessage)
