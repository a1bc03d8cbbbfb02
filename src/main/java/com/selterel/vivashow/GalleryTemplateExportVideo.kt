/*
 * Forwards straight to VideoExportHelper.export, with no arguments and no result.
 */
package com.selterel.vivashow

import videoexport.VideoExportHelper

internal fun exportVideo() {
    VideoExportHelper.export()
}
