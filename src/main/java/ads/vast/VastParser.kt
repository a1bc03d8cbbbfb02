/*
 * Turns a VAST XML string into one VastAd by walking pull-parser events once from start to
 * END_DOCUMENT. Each recognised start tag copies its attributes and text into the shared VastAd.
 * Icon and Companion run their own inner loops over their children, so those children never reach
 * the outer dispatch. parseOffset turns the Linear skip offset into whole seconds.
 */
package ads.vast

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

object VastParser {

    /**
     * Single-value fields such as adSystem or clickThroughUrl are plain assignments, so a later
     * tag with the same name overwrites an earlier one, while impressions, media files, trackers,
     * icons and companions are appended in document order.
     */
    fun parse(xmlData: String): VastAd {
        val parser: XmlPullParser = Xml.newPullParser()
        parser.setInput(StringReader(xmlData))
        var eventType = parser.eventType
        val vastAd = VastAd()

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "AdSystem" -> vastAd.adSystem = parser.nextText()
                    "AdTitle" -> vastAd.adTitle = parser.nextText()
                    "Description" -> vastAd.description = parser.nextText()
                    "Impression" -> vastAd.trackingUrls.add(parser.nextText().trim())
                    "Linear" -> {
                        // A missing attribute becomes an empty string, which splits into one part,
                        // so parseOffset returns -1 rather than receiving null.
                        val offset = parser.getAttributeValue(null, "skipoffset") ?: ""
                        vastAd.skipOffset = parseOffset(offset)
                    }
                    // 每个 MediaFile 的属性及其文本内容都加入列表
                    "MediaFile" -> {
                        val mediaFile = VastAd.MediaFile().apply {
                            apiFramework = parser.getAttributeValue(null, "apiFramework")
                            mimeType = parser.getAttributeValue(null, "type")
                            // Absent or non-numeric bitrate, width and height fall back to 0
                            // instead of failing the parse.
                            bitrate = parser.getAttributeValue(null, "bitrate")?.toIntOrNull() ?: 0
                            width = parser.getAttributeValue(null, "width")?.toIntOrNull() ?: 0
                            height = parser.getAttributeValue(null, "height")?.toIntOrNull() ?: 0
                            // The attributes are read before nextText, because nextText moves the
                            // parser to this tag's END_TAG.
                            url = parser.nextText()
                        }
                        vastAd.mediaFiles.add(mediaFile)
                    }

                    // 解析 Tracking
                    "Tracking" -> {
                        val eventTracking = parser.getAttributeValue(null, "event") // 获取 'event' 属性
                        val trackingUrl = parser.nextText().trim()

                        // 将 trackingUrl 存储到 eventTrackers 中，按 event 分组
                        if (eventTracking != null) {
                            // Trackers sharing an event name go into one list in document order; a
                            // Tracking tag without an event attribute has its URL read and then
                            // dropped.
                            val trackerList =
                                vastAd.eventTrackers.getOrPut(eventTracking) { mutableListOf<String>() }
                            trackerList.add(trackingUrl)
                        }
                    }

                    "ClickTracking" -> vastAd.clickTrackingUrl = parser.nextText()
                    "ClickThrough" -> vastAd.clickThroughUrl = parser.nextText()
                    "Icon" -> {
                        // The three resource fields start empty and keep that value when the
                        // matching child tag is absent.
                        val icon = VastAd.Icon(
                            program = parser.getAttributeValue(null, "program"),
                            width = parser.getAttributeValue(null, "width")?.toIntOrNull() ?: 0,
                            height = parser.getAttributeValue(null, "height")?.toIntOrNull() ?: 0,
                            xPosition = parser.getAttributeValue(null, "xPosition"),
                            yPosition = parser.getAttributeValue(null, "yPosition"),
                            staticResource = "", // StaticResource 初始化为空
                            iconClickThrough = "",  // IconClick 初始化为空
                            iconClickTracking = ""
                        )

                        // 解析子标签
                        var iconEventType = parser.next()
                        // Children are read at any depth until the Icon's own end tag.
                        while (!(iconEventType == XmlPullParser.END_TAG && parser.name == "Icon") &&
                            iconEventType != XmlPullParser.END_DOCUMENT
                        ) {
                            if (iconEventType == XmlPullParser.START_TAG) {
                                when (parser.name) {
                                    "StaticResource" -> icon.staticResource = parser.nextText()
                                    "IconClickThrough" -> icon.iconClickThrough = parser.nextText()
                                    "IconClickTracking" -> icon.iconClickTracking = parser.nextText()
                                }
                            }
                            // Because this loop consumes every event up to the Icon's END_TAG, the
                            // outer loop resumes after the icon.
                            iconEventType = parser.next()
                        }
                        vastAd.icons.add(icon)
                    }

                    "Companion" -> {
                        val companion = VastAd.AdCompanion(
                            width = parser.getAttributeValue(null, "width")?.toIntOrNull() ?: 0,
                            height = parser.getAttributeValue(null, "height")?.toIntOrNull() ?: 0,
                            companionClickThrough = "", // 初始化
                            companionClickTracking = "", // 初始化
                            staticResource = "" // 初始化
                        )

                        // 解析 Companion 的子标签，遇到 Companion 的结束标签即停止
                        var innerEventType = parser.next()
                        // The loop ends at the Companion's own end tag; other children are skipped.
                        while (!(innerEventType == XmlPullParser.END_TAG && parser.name == "Companion") &&
                            innerEventType != XmlPullParser.END_DOCUMENT
                        ) {
                            if (innerEventType == XmlPullParser.START_TAG) {
                                when (parser.name) {
                                    "CompanionClickThrough" -> companion.companionClickThrough =
                                        parser.nextText()

                                    "CompanionClickTracking" -> companion.companionClickTracking =
                                        parser.nextText()

                                    "StaticResource" -> companion.staticResource = parser.nextText()
                                }
                            }
                            innerEventType = parser.next()
                        }

                        // The companion is added even when none of its three child tags appeared,
                        // leaving those fields as empty strings.
                        vastAd.companions.add(companion)
                    }
                }
            }
            // After a nextText call the parser sits on that element's END_TAG, so this step moves
            // on to the following event without skipping a sibling.
            eventType = parser.next()
        }

        return vastAd
    }

    // 将 "HH:MM:SS(.mmm)" 转换为秒数，格式不对时返回 -1
    fun parseOffset(offset: String): Int {
        val parts = offset.split(":")
        // Formats that do not contain exactly two colons, such as a percentage like "10%", return
        // -1 here without any number being parsed.
        return if (parts.size == 3) {
            try {
                val hours = parts[0].toLong() * 3600000
                val minutes = parts[1].toLong() * 60000
                val secondsAndMillis = parts[2].split(".")
                val seconds = secondsAndMillis[0].toLong() * 1000
                // Text such as "00::05" has an empty part, which makes toLong throw
                // NumberFormatException and the result -1.
                var milliseconds = if (secondsAndMillis.size > 1) secondsAndMillis[1].toLong() else 0L
                // A one- or two-digit fraction is scaled to milliseconds, so ".5" counts as 500
                // and ".25" as 250, while three digits are used as they stand.
                when (secondsAndMillis.getOrNull(1)?.length) {
                    1 -> milliseconds *= 100
                    2 -> milliseconds *= 10
                }
                val totalMilliseconds = hours + minutes + seconds + milliseconds
                // Integer division truncates: "01:02:03.25" gives 3600000 + 120000 + 3000 + 250 =
                // 3723250 ms, which becomes 3723 seconds, and "00:00:05.5" gives 5500 ms, which
                // becomes 5.
                totalMilliseconds.div(1000).toInt()
            } catch (_: NumberFormatException) {
                -1
            }
        } else {
            -1
        }
    }
}
