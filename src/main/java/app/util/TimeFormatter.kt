package app.util

import android.content.Context
import android.text.format.DateFormat
import com.dordeno.moblie.component.feedback.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 带有多个时间格式化的工具
 */
object TimeFormatter {

    /**
     * 使用[ctx] 上下文把毫秒[timestamp] 时间戳格式化为字符串。
     *
     * @param ctx 上下文。
     * @param timestamp 毫秒[Long] 类型时间戳。
     *
     * @return 格式化后的字符串。
     */
    fun formatTimestamp(ctx: Context, timestamp: Long): String {
        // timestamp is in milliseconds since the epoch.
        val date = Date(timestamp)
        return formatRelativeDate(ctx, date)
    }

    /**
     * 使用[applicationContext] 上下文把[date] 格式化为相对当前时间的字符串。
     *
     * @param applicationContext 上下文。
     * @param date 对[Date] 对象的引用。
     *
     * @return 格式化后的字符串；[date] 为 null 或格式化失败时为空字符串。
     */
    fun formatRelativeDate(applicationContext: Context, date: Date?): String {
        // A null date gives an empty string before any locale or calendar work.
        date ?: return ""

        // 判断时间格式化规则
        // 用户是否启用了24小时制显示。
        val is24HourFormat = android.text.format.DateFormat.is24HourFormat(applicationContext)

        val c = Calendar.getInstance().apply {
            timeInMillis = date.time
        }

        val now = Calendar.getInstance().apply {
            // This equals the current time in milliseconds.
            timeInMillis = Date(System.currentTimeMillis()).time
        }

        // Day-of-year numbers are subtracted, and the lengths of earlier years are taken off. Day 100
        // against today, day 102, gives -2. A later day in the same year gives a positive diff and
        // lands in the first branch.
        var diff = c[Calendar.DAY_OF_YEAR] - now[Calendar.DAY_OF_YEAR]
        val y = c.clone() as Calendar
        while (y[Calendar.YEAR] < now[Calendar.YEAR] && diff >= -365) {
            diff -= y.getActualMaximum(Calendar.DAY_OF_YEAR)
            y.add(Calendar.YEAR, 1)
        }

        // Any formatting or resource exception yields an empty string.
        return try {
            when {
                // 今天
                diff >= 0 -> {
                    if (is24HourFormat) {
                        android.text.format.DateFormat.format("HH:mm", date).toString()
                    } else {
                        android.text.format.DateFormat.format("hh:mm a", date).toString()
                    }
                }

                // 昨天
                diff == -1 -> {
                    // The yesterday text always gets a HH:mm time, whatever the 24-hour setting.
                    applicationContext.getString(
                        R.string.qv_fbk_time_format_yesterday,
                        android.text.format.DateFormat.format("HH:mm", date))
                }

                // 时间超过当日两天以上
                diff >= -365 -> {
                    // 中文环境
                    if (isChineseLocale()) {
                        // Covers 2 to 365 days earlier by day-of-year difference.
                        SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(date)
                    } else {
                        // 其他地区
                        SimpleDateFormat("MMM dd HH:mm", Locale.getDefault()).format(date)
                    }
                }

                // 返回日期之前的日期超过一年。
                else -> {
                    // 中文环境
                    if (isChineseLocale()) {
                        SimpleDateFormat(
                            "yyyy年MM月dd HH:mm",
                            Locale.getDefault()
                        ).format(date)
                    } else {
                        // other
                        SimpleDateFormat(
                            "MMM dd, yyyy HH:mm",
                            Locale.getDefault()
                        ).format(date)
                    }
                }
            }
        } catch (ex: Exception) {
            ""
        }

    }

    /**
     * 检查[startTime] 与[endTime] 两个时间戳的分钟数是否相同。
     *
     * @param startTime 起始时间
     * @param endTime 结束时间
     *
     * @return 相同则为 true，否则为 false。
     */
    fun isSameMinute(startTime: Long, endTime: Long): Boolean {
        val startDate = Date(startTime)
        val endDate = Date(endTime)
        // Only the minute-of-hour field is compared, so 10:05 and 11:05 give true.
        return SimpleDateFormat("mm", Locale.getDefault()).format(startDate) == SimpleDateFormat(
            "mm",
            Locale.getDefault()
        ).format(endDate)
    }

    /**
     * 通过检查默认语言检测当前用户是否为中文语言。
     *
     * @return 如果返回 true 则为中文，否则为其他语言。
     */
    fun isChineseLocale(): Boolean = Locale.getDefault().language.startsWith("zh")
}
