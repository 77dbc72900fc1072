/*
 * Runs the location, calendar and state-manager initializers by hand in @Before, the way the
 * startup provider would, and then checks CommonMethods against them. The location test expects
 * "{}" before any fix exists. After a simulated GPS fix, it expects a JSON object with that fix's
 * latitude and longitude. The calendar test serves a cursor that reports an existing app calendar
 * with id 3, then checks that adding an event inserts one Events row for that calendar and at
 * least one Reminders row.
 */
package com.zenbefen.android.comp_location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.provider.CalendarContract
import api.ApiRequest
import apk.install.CommonMethods
import backend.LocalBackend
import com.zenbefen.android.comp_calendarprovider.CalendarProviderInitializer
import com.zenbefen.android.comp_statemanager.StateManagerInitializer
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import storage.Storage

@RunWith(RobolectricTestRunner::class)
class ComponentInitializersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalBackend.start()
        Storage.init(app)
        Storage.store(ApiRequest("current_config_path", data = ""))
        // what the startup provider runs (androidx.startup runs each initializer once per process)
        BaiduLocationInitializer().create(app)
        CalendarProviderInitializer().create(app)
        StateManagerInitializer().create(app)
    }

    @Test
    fun theLocationComesFromTheBaiduServiceOrIsEmpty() {
        // No fix has been simulated yet, so the call returns an empty JSON object instead of
        // failing.
        assertEquals("{}", runBlocking { CommonMethods.fetchLocation() })
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 36.62; longitude = 101.78 }
        // Hands the fix to the shadow LocationManager, so the next fetch can return these
        // coordinates.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        val location = JSONObject(runBlocking { CommonMethods.fetchLocation() })
        // The delta of 1e-9 accepts only the given coordinates, apart from the floating-point
        // noise of passing them through JSON.
        assertEquals(36.62, location.getDouble("latitude"), 1e-9)
        assertEquals(101.78, location.getDouble("longitude"), 1e-9)
    }

    @Test
    fun aCalendarReminderIsWrittenToTheAppsCalendar() {
        // the device already holds the app's calendar
        shadowOf(app.contentResolver).setCursor(CalendarContract.Calendars.CONTENT_URI, object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getLong(columnIndex: Int) = 3L
            override fun close() {}
        })
        // Start and end are passed as strings of epoch milliseconds and are one hour apart
        // (3,600,000 ms). The empty argument is kept as it stands.
        val added = CommonMethods.addCalendarEvent(app, "直播：湖区来鸟", "青海台", "", "1700000000000", "1700003600000")
        assertTrue(added)
        val inserts = shadowOf(app.contentResolver).insertStatements
        // single() fails the test if the call inserts no Events row, or more than one.
        val event = inserts.single { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        assertEquals("直播：湖区来鸟", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals(1700000000000L, event.getAsLong(CalendarContract.Events.DTSTART))
        // The calendar id stored with the event has to match the one the stub cursor returned.
        assertEquals(3L, event.getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertTrue(inserts.any { it.uri == CalendarContract.Reminders.CONTENT_URI })
    }
}
