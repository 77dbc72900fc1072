/*
 * Template for startup initializers. If the component is main-process-only and this is another
 * process, create skips everything, preInitialize included. Otherwise it logs, runs preInitialize,
 * and then runs initializeInternal unless needUserPrivacy returns true. dependencies is empty
 * unless overridden, and androidx.startup runs any listed dependencies first.
 */
package com.zenbefen.android.lib_base.base

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import androidx.startup.Initializer
import jc.AppLogger

/**
 * Base of the components' start-up initializers. preInitialize runs at start; initializeInternal
 * runs at start too unless the component needs the user's privacy consent first, in which case the
 * component registers itself in preInitialize to be initialized after consent.
 */
abstract class BaseInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        if (onlyInitializeInMainProcess() && !isMainProcess(context)) return
        AppLogger.log(logTag(), "initialize")
        preInitialize(context)
        if (!needUserPrivacy()) {
            initializeInternal(context)
        }
    }

    open fun preInitialize(context: Context) {
    }

    open fun initializeInternal(context: Context) {
    }

    open fun needUserPrivacy(): Boolean = false

    open fun onlyInitializeInMainProcess(): Boolean = true

    open fun logTag(): String = javaClass.simpleName

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    private fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Finds this process by pid. If the system gives no list or no match, the process counts
        // as the main one. A secondary process named like pkg:remote differs from the package name
        // and returns false.
        val process = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() } ?: return true
        return process.processName == context.packageName
    }
}
