/*
 * Holds a single process-wide CalendarService in a plain variable. setService replaces it and null
 * clears it, and callers must handle a null from getService. CalendarService adds, removes and
 * looks up events, reporting each outcome as a Boolean.
 */
package calendar

import android.content.Context

/**
 * 日历提醒服务：由日历组件登记；没有登记时为 null
 */
object CalendarManager {

    private var service: CalendarService? = null

    fun setService(calendarService: CalendarService?) {
        service = calendarService
    }

    fun getService(): CalendarService? = service
}

interface CalendarService {
    fun addEvent(context: Context, event: CalendarEvent): Boolean

    fun removeEvent(context: Context, event: CalendarEvent): Boolean

    fun containsEvent(context: Context, title: String, description: String, startTime: String): Boolean
}

/**
 * 一条日历提醒；时间为毫秒时间戳的文本
 */
data class CalendarEvent(
    val title: String,
    val description: String,
    val userName: String,
    val startTime: String,
    val endTime: String
)
