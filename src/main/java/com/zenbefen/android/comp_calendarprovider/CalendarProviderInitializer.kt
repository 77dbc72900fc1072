/*
 * Hooks into androidx.startup so that, at app start, CalendarManager is given CalendarProvider as
 * its service; the initializer reports true and declares no dependencies.
 */
package com.zenbefen.android.comp_calendarprovider

import android.content.Context
import calendar.CalendarManager
import androidx.startup.Initializer
import v9.CalendarProvider

/**
 * 功能：calendarProvider初始化
 */
class CalendarProviderInitializer : Initializer<Boolean> {
    override fun create(context: Context): Boolean {
        CalendarManager.setService(CalendarProvider)
        return true
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }
}
