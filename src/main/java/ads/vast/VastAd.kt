/*
 * Holds the fields of one video ad as mutable properties, most of them nullable and starting as
 * null, plus lists of media files, icons and companions and the string keys for the playback
 * progress events.
 */
package ads.vast

class VastAd {
    /**
     * Event key strings for the start, the three quartile points and completion of playback.
     */
    companion object {
        val eventStart = "start"
        val eventFirstQuartile = "firstQuartile"
        val eventMidpoint = "midpoint"
        val eventThirdQuartile = "thirdQuartile"
        val eventComplete = "complete"
    }

    var videoUrl: String? = null
    var adSystem: String? = null
    var adTitle: String? = null
    var description: String? = null
    var impressionUrl: String? = null
    var errorUrl: String? = null
    var clickThroughUrl: String? = null
    var clickTrackingUrl: String? = null
    var trackingUrls: MutableList<String> = mutableListOf()
    /**
     * Each key maps to its own list of URLs, and the linked map keeps keys in the order they were
     * first inserted.
     */
    var eventTrackers: MutableMap<String, MutableList<String>> = linkedMapOf()
    var mediaFiles: MutableList<MediaFile> = mutableListOf()
    /**
     * Starts at -1, which is not a valid list index.
     */
    var selectedIndex: Int = -1
    /**
     * The Linear skip offset in seconds; -1 when it is missing or malformed.
     */
    var skipOffset: Int = -1
    var icons: MutableList<Icon> = mutableListOf()
    var companions: MutableList<AdCompanion> = mutableListOf()

    /**
     * Being a data class with defaults, equality and copy cover all eight fields.
     */
    data class Icon(
        var program: String = "",
        var width: Int = 0,
        var height: Int = 0,
        var xPosition: String = "",
        var yPosition: String = "",
        var staticResource: String = "",
        var iconClickThrough: String = "",
        var iconClickTracking: String = ""
    )

    /**
     * A plain class, so unlike Icon and AdCompanion two instances are equal only when they are the
     * same object.
     */
    class MediaFile {
        var url: String? = null
        var mimeType: String? = null
        var width: Int = 0
        var height: Int = 0
        var bitrate: Int = 0
        var apiFramework: String? = null
    }

    data class AdCompanion(
        var width: Int = 0,
        var height: Int = 0,
        var staticResource: String = "",
        var companionClickThrough: String = "",
        var companionClickTracking: String = ""
    )
}
