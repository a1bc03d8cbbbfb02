/*
 * Plain data holding device model and brand lists, empty by default, plus a required fetchDownload
 * flag.
 */
package com.dordeno.vivashow.downloader

data class UseDownloadManagerDeviceConfig(
    val modelList: List<String> = emptyList(),
    val brandList: List<String> = emptyList(),
    val fetchDownload: Boolean
)
