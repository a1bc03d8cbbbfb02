package app.request

/**
 * Open so request types can extend it; unset fields stay null or keep these defaults.
 */
open class ApiParams {
    var codes: List<Int>? = null

    var channel: String? = null
    var country: String = "CN"
    var language: String = "zh_CN"
    var userId: String? = null
    var accessToken: String? = null
    var loggedIn: Boolean = false
    var verified: Boolean = false
    var region: String? = null
    var deviceId: String? = null
    var timestamp: Long? = null
    var timeout: Int = 100000
    var secure: Boolean = true
    var referrer: String? = null
    var cacheEnabled: Boolean = true
    var sessionId: String = ""
    /** The host app's key for the support desk, sent with a new issue. */
    var deviceInfo: String = ""
    /** Whether the support chat asks for the notification permission, so answers can be notified. */
    var needNotiPermission: Boolean = false
}
