/*
 * Sends one method call from the Dart side of the FlutterBoost engine, on the channel a system
 * property names, and returns the app's reply as text.
 */
package com.zenbefen.android.hmas

import android.os.Looper
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * The Dart side of a run (README, "Flutter bridge"): -Dapp.channel=<channel>,<method>,<json args> sends that
 * method call on the engine's channel after the start, as the Dart code would, and prints the app's reply.
 */
object DartSide {

    /** Sends the call -Dapp.channel names; null when none is named. */
    fun send(): Any? {
        val spec = System.getProperty("app.channel").orEmpty()
        if (spec.isBlank()) return null
        // The limit of 3 keeps commas inside the JSON, so "c,m,{"a":1,"b":2}" gives channel c,
        // method m and the whole object as args.
        val parts = spec.split(',', limit = 3)
        val channel = parts[0]
        val method = parts.getOrElse(1) { "" }
        val args = parts.getOrNull(2)?.takeIf { it.isNotBlank() }?.let { JSONObject(it) }
        // The reply keeps this text if no callback runs while the looper idles.
        var reply: String = "no reply (no handler answered)"
        val dart = FlutterBoost.instance().engine.dartExecutor.dartSide
        MethodChannel(dart, channel).invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "success: $result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode: $errorMessage" }
            override fun notImplemented() { reply = "not implemented" }
        })
        // The app's handler answers on the main looper, so idling lets the reply arrive before it
        // is printed.
        shadowOf(Looper.getMainLooper()).idle()
        println("Dart call $channel $method ${args ?: ""} -> $reply")
        // Errors also return text, so a non-null result only shows that a call was named.
        return reply
    }
}
