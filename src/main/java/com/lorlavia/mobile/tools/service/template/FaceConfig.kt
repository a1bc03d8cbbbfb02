/*
 * Records whether face detection is needed and how many faces.
 */
package com.lorlavia.mobile.tools.service.template

data class FaceConfig(val needFaceDetection: Boolean, val needFaceNumber: Int)
