/*
 * Connects Flutter method-channel calls to the shared AudioPlayerManager singleton and reports
 * player events back to Flutter. setPlayData is the main entry point. It initializes the manager
 * lazily and installs time, state and index listeners that turn player callbacks into JSON
 * "sendAudioPlayData" events. It then converts Flutter's playData maps into Audio objects and
 * starts playback. The other handlers read or change the same singleton state (player, index,
 * playData, state) for seeking, speed, play/pause/stop, the floating window, a state snapshot and
 * clearing; the player listeners are installed only by setPlayData. Outgoing events all pass
 * through sendEventMessageByFlutterChannel, which invokes FlutterChannel.sendEventMessage by
 * reflection on SafeExecutor.
 */
package com.zenbefen.android.lib_architecture.reflect.audio

import android.os.Build
import audio.AudioConfig
import audio.FloatWindowService
import com.google.gson.Gson
import com.zenbefen.android.lib_architecture.base.BaseMvvmActivity
import com.zenbefen.android.lib_hogeview.view.audio.AudioPlayerManager
import com.zenbefen.android.lib_hogeview.view.audio.bean.Audio
import com.zenbefen.android.mod_flutter.FlutterChannel
import apk.install.CommonMethods
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import jc.AppLogger
import com.idlefish.flutterboost.FlutterBoost
import permission.FloatPermission
import nc.asBoolean
import app.util.JsonUtils
import app.util.SafeExecutor

/**
 * Holds no playback state except TAG, so every instance works on the same AudioPlayerManager
 * singleton.
 */
open class ReflectHmasAudioPlayer: IHmasAudioPlayer {
    val TAG: String = "ReflectHmasAudioPlayer";
    override fun setPlayData(call: MethodCall, result: MethodChannel.Result){
        val activity = FlutterBoost.instance().currentActivity();
        // -1 means that no index was supplied in this call. The index listener below captures this
        // variable and writes to it, and the check before the playData-rebuild branch reads it.
        var index = -1;
        var audioList: MutableList<Audio> = ArrayList<Audio>();
        // Stays empty unless the call carries playData, and that emptiness is what selects the
        // rebuild-from-cached-playData branch further down.
        var playList: List<*> = ArrayList<Any>();
        val audioPlayerManager = AudioPlayerManager;
        // On the first call, a "remove" float-window request or a "pause" state returns before the
        // manager is initialized, so those requests never create the player.
        if (!audioPlayerManager.isInitialized) {
            val floatWindowType: String? = call.argument<String>("floatWindowType");
            if(floatWindowType != null && floatWindowType == "remove") {
                result.success("over init playAudio");
                return;
            }
            val state: String? = call.argument<String>("state");
            if(state != null && state == "pause"){
                result.success("over init playAudio");
                return;
            }
            if(activity is BaseMvvmActivity<*, *>){
                // The callback checks initialization again and skips states -1, 4 and 0. It binds
                // AudioConfig to this activity before showing the window and syncing it to the
                // manager's state.
                activity.setOnDialogListener(
                        //恢复悬浮窗显示
                    {
                        val audioPlayerManager = AudioPlayerManager;
                        if (!audioPlayerManager.isInitialized) {
                            return@setOnDialogListener
                        } else if (audioPlayerManager.state == -1 || audioPlayerManager.state == 4 || audioPlayerManager.state == 0) {
                            return@setOnDialogListener
                        }
                        AudioConfig.bindActivity(activity)
                        FloatWindowService.get(activity).show()
                        FloatWindowService.get(activity).updateState(audioPlayerManager.state)
                    }
                )
            }
            // Initialization happens only once; later calls skip this whole block because
            // isInitialized is then true.
            audioPlayerManager.init(activity)
        }
        val channelData: MutableMap<String, Any>? = call.argument("channelData");
        if(channelData != null){
            if (channelData.containsKey("indexpic")) {
                // Once set, the manager's indexPic takes precedence over each item's own
                // "indexpic" through the ?: in the list-building loops.
                audioPlayerManager.indexPic = channelData["indexpic"].toString();
            }
        }

        val seekTime: Double? = call.argument("seekTime");
        if(seekTime != null){
            // Flutter sends seconds and the player takes milliseconds, so 12.5 becomes 12500, and
            // playback resumes right after the seek.
            audioPlayerManager.player.seekTo((seekTime * 1000).toInt())
            audioPlayerManager.player.play();
        }

        val autoPlayNext: Boolean? = call.argument("autoPlayNext");
        if(autoPlayNext != null){
            audioPlayerManager.player.autoPlayNext = autoPlayNext;
        }

        val callBackCurrentTime: Boolean? = call.argument("callBackCurrentTime");
        if(callBackCurrentTime != null) {
            if(callBackCurrentTime){
                // The listener is installed only when the flag is true; false or a missing flag
                // leaves any earlier listener in place. Every tick sends the current time divided
                // by 1000.
                audioPlayerManager.player.setCurrentTimeListener { currentTime, totalTime, indx ->
                    var audioPlayDataStr = Gson().toJson(mapOf("currentTime" to currentTime / 1000));
                    var headers: HashMap<String, Any?> = HashMap<String, Any?>();
                    headers["data"] = audioPlayDataStr;
                    sendEventMessageByFlutterChannel("sendAudioPlayData", headers);
                    // The total is sent only once per distinct value, which is cached in
                    // eventTotalTime; totals of 1 or less are not sent. For example, totalTime
                    // 180500 sends {"totalTime":180} once, and repeats with 180500 send nothing.
                    if(totalTime > 1){
                        if(totalTime != audioPlayerManager.eventTotalTime){
                            var headers: HashMap<String, Any?> = HashMap<String, Any?>();
                            audioPlayDataStr = Gson().toJson(mapOf("totalTime" to totalTime / 1000));
                            headers["data"] = audioPlayDataStr;
                            sendEventMessageByFlutterChannel("sendAudioPlayData", headers);
                            audioPlayerManager.eventTotalTime = totalTime;
                        }
                    }
                };
            }
        }
        
        // Each setPlayData call replaces the state listener. The listener copies every state into
        // audioPlayerManager.state, which the dialog callback and float-window handlers read.
        audioPlayerManager.player.setStateListener { state: Int ->
            if (!audioPlayerManager.isInitialized) {
                return@setStateListener
            }
            audioPlayerManager.state = state
            // State 4 sends only "stop", because its branch in the when below is empty.
            if (state == 4) {
                var headers: HashMap<String, Any?> = HashMap<String, Any?>();
                var audioPlayDataStr = Gson().toJson(mapOf("state" to "stop"));
                headers["data"] = audioPlayDataStr;
                sendEventMessageByFlutterChannel("sendAudioPlayData", headers);
            }
            when (state) {
                0, 2 -> {
                    // On state 0, a final currentTime equal to the cached total is sent before
                    // "pause". For example, eventTotalTime 180500 sends {"currentTime":180}.
                    if(state == 0 && audioPlayerManager.eventTotalTime != -1L){
                        var headers: HashMap<String, Any?> = HashMap<String, Any?>();
                        var audioPlayDataStr = Gson().toJson(mapOf("currentTime" to audioPlayerManager.eventTotalTime / 1000));
                        headers["data"] = audioPlayDataStr;
                        sendEventMessageByFlutterChannel("sendAudioPlayData", headers);
                    }

                    var headers: HashMap<String, Any?> = HashMap<String, Any?>();
                    // Resetting to -1 makes the time listener send the total again for the next
                    // track, even if its length matches the previous one.
                    audioPlayerManager.eventTotalTime = -1L;
                    var audioPlayDataStr = Gson().toJson(mapOf("state" to "pause"));
                    headers["data"] = audioPlayDataStr;
                    sendEventMessageByFlutterChannel("sendAudioPlayData", headers);
                }
                1, 3 -> {
                    var headers: HashMap<String, Any?> = HashMap<String, Any?>();
                    var audioPlayDataStr = Gson().toJson(mapOf("state" to "play"));
                    headers["data"] = audioPlayDataStr;
                    sendEventMessageByFlutterChannel("sendAudioPlayData", headers);
                }
                4 -> {
                }
                5 -> {

                    var headers: HashMap<String, Any?> = HashMap<String, Any?>();
                    // State 5 announces index + 1 as the next entry. "data" is serialized while
                    // the map holds only changePlayData, so index 2 yields
                    // {"changePlayData":{"index":3}}.
                    headers["changePlayData"] = mapOf("index" to audioPlayerManager.index + 1);
                    headers["data"] = JsonUtils.toJson(headers);
                    AppLogger.debug(TAG, "------------>" + headers["data"]);
                    sendEventMessageByFlutterChannel("sendAudioPlayData", headers);
                    // A fresh map keeps changePlayData out of the following "end" event.
                    headers = HashMap<String, Any?>();
                    headers["data"] = JsonUtils.toJson(mapOf("state" to "end"));
                    AppLogger.debug(TAG, "------------>" + headers["data"]);
                    sendEventMessageByFlutterChannel("sendAudioPlayData", headers);
                }
            }
            try {
                // Only the "news" audio type reports to CommonMethods: state 3 as readyToPlay and
                // state 5 as end. Each report carries the raw playData item at the manager's
                // index. Any exception from the lookup or the report is caught here, so the events
                // already sent above are unaffected.
                if(AudioConfig.getAudioType() == "news"){
                    if (state == 3) {
                        val eventData: MutableMap<String, Any?> = HashMap()
                        eventData["state"] = "readyToPlay"
                        eventData["data"] = audioPlayerManager.playData.get(audioPlayerManager.index)
                        val eventJson: String = JsonUtils.toJson(eventData)
                        CommonMethods.audioActionReport(eventJson) {
                            AppLogger.log("-------Max----audioActionReport-----readyToPlay-------->$eventJson")
                        }
                    } else if (state == 5) {
                        val eventData: MutableMap<String, Any?> = HashMap()
                        eventData["state"] = "end"
                        eventData["data"] = audioPlayerManager.playData.get(audioPlayerManager.index)
                        val eventJson: String = JsonUtils.toJson(eventData)
                        CommonMethods.audioActionReport(eventJson) {
                            AppLogger.log("--------Max--audioActionReport-----end-------->$eventJson")
                        }
                    }
                }
            } catch (e: Exception) {
            }

        }

        // Updates both the captured local index and the manager's index, then builds the event on
        // SafeExecutor. The id comes from the player's Audio at the new position and is null if
        // none exists there.
        audioPlayerManager.player.setIndexListener { newPosition: Int, oldPosition: Int ->
            AppLogger.log("music change newPosition" + newPosition + " oldPosition" + oldPosition)
            index = newPosition
            audioPlayerManager.index = newPosition
            SafeExecutor.execute {
                var headers: HashMap<String, Any?> = HashMap<String, Any?>();
                var indexChange = audioPlayerManager.player.getAudio(newPosition);
                var audioPlayDataStr = mapOf(
                        "index" to  newPosition,
                    "id" to  indexChange?.id,
                );
                headers["changePlayData"] = audioPlayDataStr;
                // Serialized while the map holds only changePlayData, e.g.
                // {"changePlayData":{"index":2,"id":"abc"}}.
                headers["data"] = JsonUtils.toJson(headers);

                AppLogger.debug(TAG,"------------>" + headers["data"].toString() );
                sendEventMessageByFlutterChannel("sendAudioPlayData", headers);
            }
        }

        // An explicit index from Flutter overrides the local -1 and is the position used by the
        // playAt calls below.
        var audioIndex: Int? = call.argument("index");
        if(audioIndex != null){
            index = audioIndex;
            audioPlayerManager.index = audioIndex;
        }

        var audioPlayData: MutableList<*>? = call.argument("playData");
        if(audioPlayData != null){
            // The raw list is kept as the manager's playData, which getPlayAudioData returns and
            // the news reporting indexes into.
            audioPlayerManager.playData = audioPlayData;
            var isSupportPlayOrPause: Boolean = false;
            var showWindow: Boolean = false;
            for (mapItem in audioPlayData) {
                // Non-map entries are skipped and add nothing to audioList.
                if (mapItem !is Map<*, *>) {
                    continue
                }
                val audio = Audio()
                val map = mapItem as Map<String, Any>
                val arguments = map["arguments"]

                if (arguments is Map<*, *> && arguments.containsKey("showWindow")) {
                    // When several items carry showWindow or isSupportPlayOrPause, the last one
                    // wins. Values that asBoolean cannot read fall back to false.
                    showWindow = arguments["showWindow"].toString().asBoolean(false)
                }
                if (arguments is Map<*, *> && arguments.containsKey("isSupportPlayOrPause")) {
                    isSupportPlayOrPause = arguments["isSupportPlayOrPause"].toString().asBoolean(false)
                }
                // A missing key gives the string "null", because Kotlin's toString on a null Any?
                // returns that text.
                audio.id = map["id"].toString()
                audio.title = map["title"].toString()
                audio.m3u8 = map["m3u8"].toString()
                audio.indexPic = audioPlayerManager.indexPic ?: map["indexpic"].toString();
                if (map["time_status"] != null) audio.timeStatus = map["time_status"].toString()
                if (map["can_play"] != null) audio.canPlay = map["can_play"].toString()

                if(channelData != null){
                    AppLogger.debug(TAG, "Max---status--->" + channelData["status"]);
                    AppLogger.debug(TAG, "Max---title--->" + channelData["title"]);
                    if (channelData["title"] != null) {
                        // The channel title becomes the subtitle of every item in the list.
                        audio.subTitle = channelData["title"]!!.toString()
                    }
                }
                audioList.add(audio)
            }

            playList = audioPlayData;
            audioPlayerManager.showWindow = showWindow
            audioPlayerManager.player.audioList = audioList;

            // In toggle mode, a request for the track that is already current while the manager
            // state is 1 pauses it. Any other case starts playback at the requested position.
            if (isSupportPlayOrPause) {
                val currentIndex: Int = audioPlayerManager.player.currentIndex
                val audio: Audio? = audioPlayerManager.player.getAudio(currentIndex)
                // With index -1, the first entry of the new list is compared against the current
                // track.
                val isSame: Boolean = audio?.id == audioList[if (index >= 0) index else 0].id
                if (audioPlayerManager.state == 1 && isSame) {
                    audioPlayerManager.player.pause()
                } else {
                    audioPlayerManager.player.playAt(if (index >= 0) index else 0)
                }
            } else {
                audioPlayerManager.player.playAt(if (index >= 0) index else 0)
            }
        }
        // Runs only when no playData came in but a valid index did. It rebuilds audioList from the
        // cached playData and plays that index; for example, index 2 with 5 cached items rebuilds
        // 5 Audio objects and calls playAt(2).
        if (index != -1 && index < audioPlayerManager.playData.size && playList.isEmpty()) {
            audioPlayerManager.index = index
            for (mapItem in audioPlayerManager.playData) {
                if (mapItem !is Map<*, *>) {
                    continue
                }
                val audio = Audio()
                val map: Map<*, *> = mapItem
                audio.id = map["id"].toString()
                audio.title = map["title"].toString()
                audio.m3u8 = map["m3u8"].toString()
                audio.indexPic = audioPlayerManager.indexPic ?: map["indexpic"].toString();
                if (map["time_status"] != null) audio.timeStatus = map["time_status"].toString()
                if (map["can_play"] != null) audio.canPlay = map["can_play"].toString()

                if(channelData != null){
                    AppLogger.debug(TAG, "Max---status--->" + channelData["status"]);
                    AppLogger.debug(TAG, "Max---title--->" + channelData["title"]);
                    if (channelData["title"] != null) {
                        audio.subTitle = channelData["title"]!!.toString()
                    }
                }
                audioList.add(audio)
            }
            audioPlayerManager.player.audioList = audioList
            audioPlayerManager.player.playAt(index)
        }

        val audioType: String? = call.argument("audioType");
        // The type is stored last, but the state listener reads it only when an event fires, so
        // the new value still applies.
        if(audioType != null) AudioConfig.setAudioType(audioType);

        // Every path through this handler replies with this same fixed string.
        result.success("over init playAudio");
    }

    /**
     * Each call creates a new FlutterChannel through its no-argument constructor and looks up
     * sendEventMessage(String, Map). Both are made accessible before use. The work runs inside
     * SafeExecutor.execute, and the log line is reached only after invoke returns.
     */
    fun sendEventMessageByFlutterChannel(eventName: String, eventData: Map<String, Any?>) {
        SafeExecutor.execute() {
            val flutterChannelClass = FlutterChannel::class.java
            val flutterChannelInstance = flutterChannelClass.getDeclaredConstructor().apply {
                isAccessible = true
            }.newInstance()
            val methodSendEventMessage = flutterChannelClass.getDeclaredMethod(
                "sendEventMessage",
                String::class.java,
                Map::class.java
            ).apply {
                isAccessible = true
            }
            methodSendEventMessage.invoke(flutterChannelInstance, eventName, eventData)
            AppLogger.info(
                TAG,
                "hmas_audio_player  sendEventMessage invoked successfully eventName: $eventName params: ${JsonUtils.toJson(eventData)}"
            )
        }
    }

   /**
    * Plays first, then records the index. The index listener installed by setPlayData may also
    * write the same value when the position changes.
    */
   override fun setPlayIndex(call: MethodCall, result: MethodChannel.Result){
        val index: Int? = call.argument("index");
        if(index != null){
            val audioPlayerManager = AudioPlayerManager;
            audioPlayerManager.player.playAt(index);
            audioPlayerManager.index = index;
        }
       result.success("over init playAudio");
    }
   /**
    * Strings other than play, pause and stop are ignored, and the reply is still sent.
    */
   override fun setAudioPlayState(call: MethodCall, result: MethodChannel.Result){
        val state: String? = call.argument("state");
        if(state != null) {
            when(state){
                "play" -> AudioPlayerManager.player.play();
                "pause" -> AudioPlayerManager.player.pause();
                "stop" -> AudioPlayerManager.player.stop();
            }
        }

       result.success("over init playAudio");
    }
   override fun setAudioPlaySpeed(call: MethodCall, result: MethodChannel.Result){
        val activity = FlutterBoost.instance().currentActivity();
        // Whether or not isSelectPlaySpeed is present, playSpeed is read as a Double and converted,
        // covering the two argument shapes Flutter may send.
        if(call.hasArgument("isSelectPlaySpeed")){
            val isSelectPlaySpeed: Boolean? = call.argument("isSelectPlaySpeed");
            if(isSelectPlaySpeed != null) {
                // true opens and refreshes the speed selector without changing speed. false
                // applies playSpeed, converting the Double to Float, e.g. 1.25 to 1.25f.
                if(isSelectPlaySpeed){
                    AudioConfig.showSpeedSelector(activity);
                    AudioConfig.refreshSpeedSelector();
                }else{
                    val playSpeed: Double? = call.argument("playSpeed");
                    if(playSpeed != null) AudioPlayerManager.player.setSpeed(playSpeed.toFloat());
                }
            }
        }else if(call.hasArgument("playSpeed")){
            val playSpeed: Double? = call.argument("playSpeed");
            if(playSpeed != null) AudioPlayerManager.player.setSpeed(playSpeed.toFloat());
        }

        result.success("over init playAudio");
    }
   override fun setAudioSeekTime(call: MethodCall, result: MethodChannel.Result){
        val seekTime: Double? = call.argument("seekTime");
        if(seekTime != null) {
            var audioPlayerManager = AudioPlayerManager;
            // Same conversion as in setPlayData: seconds times 1000 into milliseconds, followed by
            // play().
            audioPlayerManager.player.seekTo((seekTime * 1000).toInt());
            audioPlayerManager.player.play()
        }

       result.success("over init playAudio");
    }
   override fun  setAudioFloatWindowType(call: MethodCall, result: MethodChannel.Result){
        val activity = FlutterBoost.instance().currentActivity();
        val floatWindowType: String? = call.argument("floatWindowType");
        if(floatWindowType != null) {
            when(floatWindowType){
                "show" -> {
                    // Without the overlay permission, the prompt appears only if the manager
                    // reports the window disabled or its own permission flag missing. Refusing
                    // records that choice in the manager, and the settings screen is opened only
                    // on API 23 or higher.
                    if (!FloatPermission.checkPermission(activity)) {
                        val audioPlayerManager = AudioPlayerManager
                        if (audioPlayerManager.isFloatWindowDisabled || !audioPlayerManager.hasFloatPermission()) {
                                FloatPermission.requestPermission(activity, "您的手机没有授予悬浮窗权限，请开启后再试", object : FloatPermission.Listener {
                                    override fun confirmSetting() {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            FloatPermission.openSettings(activity)
                                        }
                                    }

                                    override fun confirmRefuse() {
                                        audioPlayerManager.setFloatPermissionRefused(true)
                                    }

                                    override fun confirmWaiting() {}
                                })

                        }
                    } else {
                        val audioPlayerManager = AudioPlayerManager
                        // With permission, the window is shown only when the player is initialized
                        // and has playData, and it is synced to the last state the listener
                        // recorded.
                        if (audioPlayerManager.isInitialized && !audioPlayerManager.playData.isEmpty()) {
                            AudioConfig.bindActivity(activity)
                            FloatWindowService.get(activity).show()
                            FloatWindowService.get(activity).updateState(audioPlayerManager.state)
                        }
                    }
                };
                "hide" -> {
                    if(AudioPlayerManager.isInitialized){
                        FloatWindowService.get(activity).hide();
                    }
                };
                "remove" -> {
                    // "remove" pauses rather than stops, so the track and position stay loaded
                    // while the window is hidden.
                    if (AudioPlayerManager.isInitialized) {
                        AudioPlayerManager.player.pause()
                        FloatWindowService.get(activity).hide()
                    }
                };
            }
        }

        result.success("over init playAudio");
    }
   override fun getPlayAudioData(call: MethodCall, result: MethodChannel.Result){
        val audioPlayerManager = AudioPlayerManager;
        // An uninitialized player gets a plain string reply instead of JSON, so callers receive
        // two different reply shapes.
        if(!audioPlayerManager.isInitialized){
            result.success("over init getPlayAudioData");
            return;
        }
        val audioData = mutableMapOf<String, Any>();
        val indexData = if(audioPlayerManager.index  == 0) 0 else audioPlayerManager.index;
        val audio = audioPlayerManager.player.getAudio(indexData);
        // The string template turns a missing Audio into the text "null".
        audioData["id"] = "${audio?.id }";
        // The snapshot carries the raw playData, index, speed and playState, serialized together
        // with JsonUtils.
        audioData["playData"] = audioPlayerManager.playData;
        audioData["index"] = audioPlayerManager.index;
        audioData["playSpeed"] = audioPlayerManager.player.speed;
        audioData["playState"] = audioPlayerManager.player.playState;

        result.success(JsonUtils.toJson(audioData));
    }
   override fun clearPlayData(call: MethodCall, result: MethodChannel.Result){
        val clearPlayData: Boolean? = call.argument("clearPlayData");
        if(clearPlayData != null) {
            // Only an explicit true clears anything. The player is stopped and reset, and its list
            // is replaced with one Audio whose fields are all empty strings.
            if(clearPlayData){
                val manager = AudioPlayerManager
                manager.player.stop()
                manager.player.reset()

                val audio = Audio()
                audio.id = ""
                audio.title = ""
                audio.m3u8 = ""
                audio.indexPic = ""
                audio.subTitle = ""
                audio.timeStatus = ""


                manager.player.audioList = listOf(audio)
                // With playData empty, the rebuild branch in setPlayData cannot run until new
                // playData arrives, and the float window "show" path also stays inactive.
                manager.playData = ArrayList<Any>()
                manager.index = 0
            }

        }
        result.success("over init playAudio");
    }

}
