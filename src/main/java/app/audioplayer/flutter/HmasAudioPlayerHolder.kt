/*
 * Keeps one process-wide player reference and a dispatcher that forwards Flutter channel calls to
 * it by reflection. loadPlayerFromManager reads the static field hmasAudioPlayer of ReflectManager
 * and stores whatever it finds. Each public dispatcher method then passes its own name to
 * invokeMethod, which finds a same-named (MethodCall, Result) method on ReflectHmasAudioPlayer and
 * invokes it on the stored player. The load must happen before calls, and a new channel method
 * needs a matching name both in the plugin and on the reflected class.
 */
package app.audioplayer.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result

object HmasAudioPlayerHolder {

    /**
     * Untyped, so a stored object that is not a ReflectHmasAudioPlayer only shows up when
     * Method.invoke throws IllegalArgumentException, which is then reported as INVOKE_ERROR.
     */
    private var player: Any? = null

    /**
     * One dispatcher shared by every plugin instance.
     */
    val dispatcher: PlayerDispatcher = PlayerDispatcher()



    fun getPlayer(): Any? {
        return player
    }

    fun setPlayer(player: Any?) {
        this@HmasAudioPlayerHolder.player = player
    }

    class PlayerDispatcher {

        // ✅ 在这里主动“加载 player”
        fun loadPlayerFromManager() {
            // Any failure (missing class member, inaccessible field, non-static field) is
            // swallowed and setPlayer is skipped, so the previously stored player stays in place.
            try {
                val cls = com.zenbefen.android.lib_architecture.reflect.ReflectManager::class.java
                val field = cls.getDeclaredField("hmasAudioPlayer")
                field.isAccessible = true

                // get(null) reads the field as a static one.
                setPlayer(field.get(null))

            } catch (e: Exception) {
            }
        }

        /**
         * Looks the method up on ReflectHmasAudioPlayer by name with the (MethodCall, Result)
         * signature. If lookup or invoke throws, including when no player was loaded, the
         * exception is reported to the Dart caller through result.error.
         */
        private fun invokeMethod(name: String, call: MethodCall, result: Result) {
            try {
                val cls = com.zenbefen.android.lib_architecture.reflect.audio.ReflectHmasAudioPlayer::class.java
                // getDeclaredMethod only sees methods declared on that class itself, with exactly
                // these two parameter types.
                val method = cls.getDeclaredMethod(name, MethodCall::class.java, Result::class.java)
                method.isAccessible = true
                method.invoke(getPlayer(), call, result)

            } catch (e: Exception) {
                // Method.invoke wraps an exception thrown by the player in
                // InvocationTargetException, so its cause carries the player's own message; lookup
                // errors such as NoSuchMethodException have no cause and use their own message.
                result.error("INVOKE_ERROR", e.cause?.message ?: e.message, null)
            }
        }

        fun clearPlayData(call: MethodCall, result: Result){
            invokeMethod("clearPlayData", call, result)
        }

        fun getPlayAudioData(call: MethodCall, result: Result){
            invokeMethod("getPlayAudioData", call, result)
        }

        fun setAudioFloatWindowType(call: MethodCall, result: Result){
            invokeMethod("setAudioFloatWindowType", call, result)
        }

        fun setAudioPlaySpeed(call: MethodCall, result: Result){
            invokeMethod("setAudioPlaySpeed", call, result)
        }
        fun setAudioPlayState(call: MethodCall, result: Result){
            invokeMethod("setAudioPlayState", call, result)
        }

        fun setAudioSeekTime(call: MethodCall, result: Result){
            invokeMethod("setAudioSeekTime", call, result)
        }
        fun setPlayData(call: MethodCall, result: Result){
            invokeMethod("setPlayData", call, result)
        }

     fun setPlayIndex(call: MethodCall, result: Result){
         invokeMethod("setPlayIndex", call, result)

        }

    }


}
