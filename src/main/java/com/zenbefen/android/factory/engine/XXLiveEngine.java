/*
 * Drives a live session from both sides: a host who pushes a stream and a viewer who plays one.
 * All instances share one static pusher and one static player. getTencentLivePusher and
 * getLivePlayer must run first, because startLive, enterLive and the pause, resume and release
 * helpers act on those fields. Starting a live chains async steps: fetch a room id and push URL if
 * either is missing, check the socket manager, start pushing, register the room on the server,
 * then return both values through the callback. Entering a live checks the manager and the player,
 * then tells the server which room was joined; playback itself is a separate call to play.
 */
package com.zenbefen.android.factory.engine;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.Toast;

import com.zenbefen.android.factory.aliplayer.HgAliyunPlayerImpl;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;
import com.zenbefen.android.factory.bean.XXRoomInfo;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XXLiveEngine {
    /**
     * Static, so the pusher last built by getTencentLivePusher is the one every caller shares; it
     * stays null until a reflective build succeeds.
     */
    protected static TencentLivePusher mXXLivePusher;
    /**
     * Replaced on each getLivePlayer call; the instance methods play, isPlaying and release read
     * it too, so they act on the player built last, whichever instance calls them.
     */
    protected static HgAliyunPlayerImpl mXXLivePlayer;

    protected XXUserInfo mXXUserInfo;

    public void init(Context context, XXUserInfo userInfo) {
        mXXUserInfo = userInfo;
    }

    public static HgAliyunPlayerImpl getLivePlayer(Context context, boolean isLivePlay) {
        // Each call builds a new player with its own new SurfaceView and overwrites the shared
        // field; isLivePlay is passed straight to the player.
        mXXLivePlayer = new HgAliyunPlayerImpl(context, new SurfaceView(context), isLivePlay);
        return mXXLivePlayer;
    }

    public static TencentLivePusher getTencentLivePusher(Context context, boolean landscape) {
        try {
            // The pusher implementation is loaded by name through reflection, so this class
            // compiles against the pusher interface only.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.comptencentplayer.TencentLivePusherImpl");
            // Looks up the (Context, boolean) constructor; landscape is boxed into the argument
            // array and unboxed for the call.
            Object obj = clazz.getConstructor(new Class[]{Context.class, boolean.class}).newInstance(new Object[]{context, landscape});
            if (obj != null) {
                mXXLivePusher = (TencentLivePusher) obj;
                // Gives the new pusher its paused-state image, decoded from app resources, before
                // any push starts.
                mXXLivePusher.setPushPauseImg(XXUtil.decodeResource(context.getResources(), R.mipmap.xx_host_leave));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Every reflection failure is only printed, and control falls through to here, so the
        // result is whatever the field held before: null if no earlier call succeeded.
        return mXXLivePusher;
    }

    public static void startLive(Context context, String name, String coverImage, String roomId, String pushUrl, String orientation, final TencentLiveCallback<String> callback) {
        // If either value is missing, both are fetched again from the API; for example, roomId
        // "12" with an empty pushUrl still refetches, and the given roomId is discarded.
        if (Util.isEmpty(roomId) || Util.isEmpty(pushUrl)) {
            startLiveGetRoomId(context, name, coverImage, orientation, callback);
        } else {
            startLiveCreateGroup(context, roomId, pushUrl, name, coverImage, orientation, callback);
        }
    }

    /**
     * 调用接口获取直播间的房间号
     */
    private static void startLiveGetRoomId(final Context context, final String name, final String coverImg, final String orientation, final TencentLiveCallback<String> callback) {
        // Both values come from one response, under the keys room_id and push_url.
        XXApiUtil.getInstance(context).getPushUrl(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String room_id = JsonUtil.parseJsonBykey(object, "room_id");
                    String push_url = JsonUtil.parseJsonBykey(object, "push_url");
                    LogUtil.e("XXLiveEngine", "=========================startLive getRoomId success:" + push_url + "==================>");
                    // startLiveCreateGroup re-validates what was parsed, so an empty room_id in
                    // the response ends in callback.onError instead of a push.
                    startLiveCreateGroup(context, room_id, push_url, name, coverImg, orientation, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e("XXLiveEngine", "=========================startLive getRoomId error==================>");
                if (callback != null) {
                    // The server's error text is not passed on; the caller gets a generic
                    // Exception.
                    callback.onError(new Exception("startLive getRoomId error"));
                }
            }
        });
    }

    /**
     * 获取到房间号后开始推流
     */
    private static void startLiveCreateGroup(final Context context, final String room_id, final String push_url, final String name, final String coverImg, final String orientation, final TencentLiveCallback<String> callback) {
        // Checks run in order: room id, socket manager, then push URL; only the first two report
        // through the callback.
        if (Util.isEmpty(room_id)) {
            LogUtil.e("XXLiveEngine", "=========================startLive getRoomId null==================>");
            if (callback != null) {
                callback.onError(new Exception("startLive getRoomId null"));
            }
            return;
        }
        if (XXWSManager.get() == null) {
            LogUtil.e("XXLiveEngine", "=========================startLive mXXLiveIMEngine null==================>");
            if (callback != null) {
                callback.onError(new Exception("startLive mXXLiveIMEngine null"));
            }
            return;
        }

        // An empty push URL shows a toast and returns, so the caller gets neither onSuccess nor
        // onError.
        if (Util.isEmpty(push_url)) {
            CustomToast.showToast(context, "获取推流地址失败，请重新打开", Toast.LENGTH_SHORT);
            return;
        }

        // Uses the shared pusher, which getTencentLivePusher must have created. The server room is
        // created only after the push succeeds, so a failed push never registers a room.
        mXXLivePusher.onStartPush(push_url, orientation, new TencentLiveCallback() {
            @Override
            public void onSuccess() {
                LogUtil.e("XXLiveEngine", "=========================startLive startPushStream success==================>");
                createRoomOnNet(context, room_id, push_url, name, coverImg, orientation, callback);
            }

            @Override
            public void onError(Exception e) {
                LogUtil.e("XXLiveEngine", "=========================startLive mXXLiveIMEngine error==================>");
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onStreamError(int code) {
                // Stream errors pass their numeric code straight through; they neither create the
                // room nor stop the push.
                if (callback != null) {
                    callback.onStreamError(code);
                }
            }
        });
    }

    public static void enterLive(Context context, final XXRoomInfo roomInfo, final HgAliPlayerCallback callback) {
        if (XXWSManager.get() == null) {
            LogUtil.e("XXLiveEngine", "=========================enterLive mXXLiveIMEngine null==================>");
            if (callback != null) {
                HgAliPlayerError error = new HgAliPlayerError();
                error.setMessage("enterLive mXXLiveIMEngine null");
                callback.onError(error);
            }
            return;
        }
        // The player must already exist even though this method only notifies the server; playback
        // starts later through play.
        if (mXXLivePlayer == null) {
            if (callback != null) {
                HgAliPlayerError error = new HgAliPlayerError();
                error.setMessage("enterLive mXXLivePlayer null");
                callback.onError(error);
            }
            return;
        }
        // roomInfo is dereferenced only here, after both checks have passed.
        enterRoomOnNet(context, roomInfo.getRoomId(), callback);
    }

    /**
     * 请求认为房间已创建成功
     */
    private static void createRoomOnNet(final Context context, final String room_id, final String push_url, final String name, final String coverImg, final String orientation, final TencentLiveCallback<String> callback) {
        // On success the callback gets a map with two keys, room_id and push_url, set before
        // onSuccess so the caller can read them inside it.
        XXApiUtil.getInstance(context).createRoom(room_id, push_url, name, coverImg, orientation, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("room_id", room_id);
                    map.put("push_url", push_url);
                    callback.setResult(map);
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e("XXLiveEngine", "=========================startLive createRoom error==================>");
                // Stops the push started in startLiveCreateGroup, so a failed registration does
                // not leave a stream live with no room on the server.
                mXXLivePusher.onStopPush();
                if (callback != null) {
                    callback.onError(new Exception("createRoomError"));
                }
            }
        });
    }

    /**
     * Success only signals onPlayStart and ignores the response body; any failure becomes the
     * fixed message "enterLive error".
     */
    private static void enterRoomOnNet(Context context, String room_id, final HgAliPlayerCallback<String> callback) {
        XXApiUtil.getInstance(context).enterRoom(room_id, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onPlayStart();
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    HgAliPlayerError hgAliPlayerError = new HgAliPlayerError();
                    hgAliPlayerError.setMessage("enterLive error");
                    callback.onError(hgAliPlayerError);
                }
            }
        });
    }

    /**
     * Plays on the player that getLivePlayer built last, and does nothing if none exists yet.
     */
    public void play(String url, HgAliPlayerCallback callback) {
        if (mXXLivePlayer != null) {
            mXXLivePlayer.onStartPlay(url, callback);
        }
    }

    public static void resumeLive() {
        if (mXXLivePlayer != null) {
            mXXLivePlayer.onResumePlay();
        }
    }

    /**
     * The manager drops the like and returns false when no group is registered; that result is
     * discarded here.
     */
    public static void sendLike() {
        if (XXWSManager.get() != null) {
            XXWSManager.get().sendLike();
        }
    }

    public static void sendSceneEffect(String effect) {
        if (XXWSManager.get() != null) {
            XXWSManager.get().sendSceneEffect(effect);
        }
    }

    public boolean isPlaying() {
        if (mXXLivePlayer != null) {
            return mXXLivePlayer.isPlaying();
        }
        return false;
    }

    /**
     * The preview helpers do nothing until a pusher exists.
     */
    public static void pausePreview() {
        if (mXXLivePusher != null) {
            mXXLivePusher.pausePreview();
        }
    }

    public static void resumePreview() {
        if (mXXLivePusher != null) {
            mXXLivePusher.resumePreview();
        }
    }

    /**
     * Pauses the outgoing stream first, then tells the room through a HOST_PAUSE notice that the
     * host is away.
     */
    public static void didEnterBackground() {
        LogUtil.e("XXLiveEngine", "=========================didEnterBackground==================>");
        if (mXXLivePusher != null) {
            mXXLivePusher.onPausePush();
        }
        if (XXWSManager.get() != null) {
            XXWSManager.get().sendPause();
        }
    }

    /**
     * Mirrors didEnterBackground: resumes the push, then sends HOST_RESUME.
     */
    public static void didEnterForeground() {
        LogUtil.e("XXLiveEngine", "=========================didEnterForeground==================>");
        if (mXXLivePusher != null) {
            mXXLivePusher.onResumePush();
        }
        if (XXWSManager.get() != null) {
            XXWSManager.get().sendResume();
        }
    }

    public static void startRecord() {
        if (mXXLivePusher != null) {
            mXXLivePusher.startRecord();
        }
    }

    /**
     * Releases only the player; the pusher and the socket connection are left running.
     */
    public void release() {
        if (mXXLivePlayer != null) {
            mXXLivePlayer.releasePlay();
        }
    }
}
