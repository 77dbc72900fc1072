/*
 * Detects the device vendor or ROM, using the manufacturer string for two vendors and a system
 * property read via a getprop shell command for the other.
 */
package app.util

import android.os.Build
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class RomUtil {

    companion object {
        fun isHuawei(): Boolean {
            // The match is case-sensitive, so only an upper-case "HUAWEI" within the manufacturer
            // string counts.
            return Build.MANUFACTURER.contains("HUAWEI")
        }

        fun isMiui(): Boolean {
            // A non-empty first line of output means MIUI; null or empty output gives false.
            return getSystemProperty("ro.miui.ui.version.name")?.isNotEmpty() == true
        }

        fun isVivo(): Boolean {
            // Only the all-upper and all-lower spellings are matched; a mixed-case "Vivo" would
            // not be.
            return Build.MANUFACTURER.contains("VIVO") || Build.MANUFACTURER.contains("vivo")
        }

        private fun getSystemProperty(propName: String): String? {
            var reader: BufferedReader? = null
            // Returns the first output line, null when the output is empty, or null for any
            // exception while starting or reading the process.
            return try {
                val process = Runtime.getRuntime().exec("getprop $propName")
                reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
                reader.readLine().also {
                    reader.close()
                }
            } catch (e: Exception) {
                "Unable to read sysprop $propName"
                null
            } finally {
                // The reader may already be closed in the success path; an IOException on closing
                // is ignored.
                try {
                    reader?.close()
                } catch (e: IOException) {
                }
            }
        }
    }
}
