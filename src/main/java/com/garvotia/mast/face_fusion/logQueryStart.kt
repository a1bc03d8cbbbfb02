/*
 * Writes a fixed log line that marks the start of the status query.
 */
package com.garvotia.mast.face_fusion

import app.log.Logger

internal fun logQueryStart() = Logger.log("queryFaceFusionService： start")
