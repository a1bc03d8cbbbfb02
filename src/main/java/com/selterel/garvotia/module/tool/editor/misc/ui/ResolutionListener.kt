/*
 * Links ResolutionCallback events to a LocalMastFragment. Selecting a resolution shows the HD
 * export ad for it, and setting one stores it as the export resolution. Confirming lets the view
 * holder show an interstitial ad before exporting.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.selterel.garvotia.module.tool.editor.misc.manager.ResolutionCallback

/**
 * Resolution listener for LocalMastFragment
 * 
 * Handles resolution selection, ad showing, and resolution setting.
 * 
 */
class ResolutionListener(
    private val holder: LocalMastFragment.NormalViewHolder,
    private val fragment: LocalMastFragment
) : ResolutionCallback {
    
    override
    fun onSelected(resolution: Int) {
        fragment.showHdExportAd(resolution, true)
    }
    
    override
    fun onConfirmed() {
        holder.showInterstitialAdThenExport()
    }
    
    override
    fun setResolution(resolution: Int) {
        fragment.setExportResolution(resolution)
    }
}
