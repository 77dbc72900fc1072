/*
 * Routes every logging call to one private write, which chooses the tag and text and passes the
 * level to Log.println. The overloads differ only in level and in whether they take a tag;
 * untagged calls use the default tag. instance and logger both return the companion itself, so
 * every entry point behaves alike.
 */
package jc

import android.util.Log

/**
 * The app's log. Messages go to logcat under the caller's tag; a Throwable is logged with its stack.
 * Reached as AppLogger.debug(...) and through AppLogger.instance / AppLogger.logger.
 */
class AppLogger private constructor() {

    companion object {
        /**
         * Used whenever the given tag is null or empty.
         */
        private const val DEFAULT_TAG = "HMAS"

        @JvmStatic
        val instance: Companion
            get() = this

        @JvmStatic
        val logger: Companion
            get() = this

        @JvmStatic
        fun log(message: Any?) = write(Log.DEBUG, DEFAULT_TAG, message)

        @JvmStatic
        fun log(tag: String?, message: Any?) = write(Log.DEBUG, tag, message)

        @JvmStatic
        fun debug(message: Any?) = write(Log.DEBUG, DEFAULT_TAG, message)

        @JvmStatic
        fun debug(tag: String?, message: Any?) = write(Log.DEBUG, tag, message)

        @JvmStatic
        fun d(tag: String?, message: Any?) = write(Log.DEBUG, tag, message)

        @JvmStatic
        fun info(tag: String?, message: Any?) = write(Log.INFO, tag, message)

        @JvmStatic
        fun i(tag: String?, message: Any?) = write(Log.INFO, tag, message)

        @JvmStatic
        fun info(message: Any?) = write(Log.INFO, DEFAULT_TAG, message)

        @JvmStatic
        fun logWithTag(tag: String?, message: Any?) = write(Log.DEBUG, tag, message)

        @JvmStatic
        fun warn(tag: String?, message: Any?) = write(Log.WARN, tag, message)

        @JvmStatic
        fun error(message: Any?) = write(Log.ERROR, DEFAULT_TAG, message)

        @JvmStatic
        fun error(tag: String?, message: Any?) = write(Log.ERROR, tag, message)

        @JvmStatic
        fun exception(tag: String?, throwable: Throwable?) = write(Log.ERROR, tag, throwable)

        @JvmStatic
        fun logException(tag: String?, throwable: Throwable?) = write(Log.ERROR, tag, throwable)

        private fun write(priority: Int, tag: String?, message: Any?) {
            // For example, warn(null, "x") and warn("", "x") both log "x" under the default tag.
            val name = if (tag.isNullOrEmpty()) DEFAULT_TAG else tag
            // A Throwable becomes its toString followed by its stack trace. Any other message uses
            // toString, so a null message logs as the text "null".
            val text = if (message is Throwable) "$message\n${Log.getStackTraceString(message)}" else message.toString()
            Log.println(priority, name, text)
        }
    }
}
