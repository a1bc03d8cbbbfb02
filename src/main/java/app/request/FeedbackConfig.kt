package app.request

/**
 * How the feedback screens look for the host app: the chat page's background image, the colour of
 * the user's own bubbles, of the send and the "resolved" buttons (-1 keeps the layout's colour), whether the upload menu offers the draft
 * (made videos) entry, and whether the call dialog shows the device id.
 */
class FeedbackConfig {
    var iconRes: Int = 0
    var meBubbleColor: Int = -0x1
    var sendButtonColor: Int = -1
    var resolveButtonColor: Int = -1
    var showDraft: Boolean = false
    var isShowDeviceId: Boolean = false
}
