/*
 * Turns a millisecond timestamp into a relative label: hours ago, minutes ago or just now for
 * today, yesterday plus HH:mm for the previous day, and month-day time otherwise.
 */
package apk.install

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object TimeFormatter {

    fun formatRelativeTime(timestamp: Long): String {
        val currentTimestamp = System.currentTimeMillis()
        val timeDifference = timestamp - currentTimestamp
        val currentDate = Date(currentTimestamp)
        val timeNow = currentDate.hours * 60 * 60 + currentDate.minutes * 60 + currentDate.seconds
        // Distance from today's local midnight to the timestamp: at 10:00, a timestamp of 08:30
        // gives -5.4M + 36M ms, which is today, and its 5.4M ms gap prints 1小时前.
        val dayDifference = timeDifference + timeNow * 1000

        return when {
            dayDifference >= 0 -> {
                val absTimeDifference = abs(timeDifference)
                when {
                    absTimeDifference > 60 * 60 * 1000 -> "${absTimeDifference / (60 * 60 * 1000)}小时前"
                    absTimeDifference > 60 * 1000 -> "${absTimeDifference / (60 * 1000)}分钟前"
                    else -> "刚刚"
                }
            }

            dayDifference in -24 * 60 * 60 * 1000..-0 -> {
                val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                "昨天 ${sdf.format(Date(timestamp))}"
            }

            else -> {
                val sdf = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                sdf.format(Date(timestamp))
            }
        }
    }
}
