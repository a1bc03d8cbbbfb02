/*
 * Holds mutable settings whose defaults are mode 0 and enabled true.
 */
package com.garvotia.mast.face_fusion

class FaceFusionOptions {
    var mode: Int = 0
    var label: String = ""
    var enabled: Boolean = true
}
