package downloadconfig

import com.dordeno.moblie.component.xyfiledownloader.data.XYNetworkType

/**
 * Settings of one XYFileDownloader: how many files download at once, engine logging, the network
 * downloads may use, and the folder files go to (empty or null: the app's cache "download" folder,
 * see FileDownloader.getDownloadFile).
 */
class DownloadConfig2 {
    var concurrentLimit: Int = 1
    var logEnabled: Boolean = false
    var networkType: XYNetworkType = XYNetworkType.ALL
    var downloadDir: String? = null
}
