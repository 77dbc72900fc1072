/*
 * Writes, deletes and looks up events in the system calendar through the content resolver.
 * addEvent first resolves the app's calendar with calendarId, creating it when absent, then
 * inserts the event and a reminder row keyed by the new event's id. removeEvent and containsEvent
 * share one selection on title, description and start time. Every resolver call needs the calendar
 * permissions; without them the resolver throws rather than returning false.
 */
package v9

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import calendar.CalendarEvent
import calendar.CalendarService
import jc.AppLogger
import java.util.TimeZone

/**
 * 系统日历中的提醒：事件写入应用自己的本地日历账户（没有时创建），开始时刻提醒
 */
object CalendarProvider : CalendarService {

    private const val TAG = "CalendarProvider"
    /**
     * The start time is compared as the raw string given, and matching spans every calendar, not
     * only the app's; all matching rows are deleted or counted.
     */
    private const val EVENT_SELECTION =
        "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DESCRIPTION} = ? AND ${CalendarContract.Events.DTSTART} = ?"

    override fun addEvent(context: Context, event: CalendarEvent): Boolean {
        // startTime must parse as a Long of epoch milliseconds; a value like "abc" returns false
        // before anything is written.
        val start = event.startTime.toLongOrNull() ?: return false
        val calendarId = calendarId(context, event.userName) ?: return false
        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, event.title)
            put(CalendarContract.Events.DESCRIPTION, event.description)
            put(CalendarContract.Events.DTSTART, start)
            // An unparsable end time makes a zero-length event ending at its start.
            put(CalendarContract.Events.DTEND, event.endTime.toLongOrNull() ?: start)
            put(CalendarContract.Events.HAS_ALARM, 1)
            // The provider requires an event timezone on insert; the device default is used.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values) ?: return false
        val reminder = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri))
            // Zero minutes fires the alert at the event's start.
            put(CalendarContract.Reminders.MINUTES, 0)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        // The reminder insert's outcome is not checked, so true is returned once the event row
        // exists.
        context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
        AppLogger.info(TAG, "added ${event.title} at $start")
        return true
    }

    override fun removeEvent(context: Context, event: CalendarEvent): Boolean =
        context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, EVENT_SELECTION,
            arrayOf(event.title, event.description, event.startTime)) > 0

    override fun containsEvent(context: Context, title: String, description: String, startTime: String): Boolean =
        context.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID),
            EVENT_SELECTION, arrayOf(title, description, startTime), null)?.use { it.count > 0 } ?: false

    /**
     * 应用的日历账户（账户名为用户名，没有时为包名）；没有时以本地账户创建
     */
    private fun calendarId(context: Context, userName: String): Long? {
        // An empty userName falls back to the package name, so each user gets a separate account.
        val account = userName.ifEmpty { context.packageName }
        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.ACCOUNT_NAME} = ?", arrayOf(account), null)?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        // Only a sync adapter may create calendars, so the uri carries the caller flag with the
        // account name and local type.
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.ACCOUNT_NAME, account)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.NAME, account)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, account)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, account)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        // A failed insert gives null, which makes addEvent return false.
        return context.contentResolver.insert(uri, values)?.let { ContentUris.parseId(it) }
    }
}
