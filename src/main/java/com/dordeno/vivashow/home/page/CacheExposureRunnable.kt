/*
 * Runs the fragment's cache exposure processing with the flag true when executed.
 */
package com.dordeno.vivashow.home.page

private class CacheExposureRunnable(
    private val fragment: FragmentTemplateList
) : Runnable {
    override fun run() {
        fragment.processCacheExposure(true)
    }

}
