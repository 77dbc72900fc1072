package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for Getui's GTIntentService (the Getui push SDK is not served; no push service or
 * server runs on this host). The push service delivers to the app's subclass by starting it with
 * an intent: extra {@link PushConsts#CMD_ACTION} names what it carries, and the message rides in
 * extra "data" (a client id, device token, online state or pid; or a Serializable message). Each
 * intent is handed to the matching callback, as the SDK does.
 */
public abstract class GTIntentService extends Service {

    private static final String TAG = "GTIntentService";

    public static final String EXTRA_DATA = "data";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dispatch(this, intent);
        }
        return START_NOT_STICKY;
    }

    private void dispatch(Context context, Intent intent) {
        int action = intent.getIntExtra(PushConsts.CMD_ACTION, 0);
        Log.i(TAG, "deliver action " + action);
        switch (action) {
            case PushConsts.GET_MSG_DATA:
                onReceiveMessageData(context, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_DATA));
                break;
            case PushConsts.GET_CLIENTID:
                onReceiveClientId(context, intent.getStringExtra(EXTRA_DATA));
                break;
            case PushConsts.GET_SDKONLINESTATE:
                onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_DATA, false));
                break;
            case PushConsts.GET_SDKSERVICEPID:
                onReceiveServicePid(context, intent.getIntExtra(EXTRA_DATA, 0));
                break;
            case PushConsts.RECEIVE_DEVICETOKEN:
                onReceiveDeviceToken(context, intent.getStringExtra(EXTRA_DATA));
                break;
            case PushConsts.NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(context, (GTNotificationMessage) intent.getSerializableExtra(EXTRA_DATA));
                break;
            case PushConsts.NOTIFICATION_CLICKED:
                onNotificationMessageClicked(context, (GTNotificationMessage) intent.getSerializableExtra(EXTRA_DATA));
                break;
            default:
                Object data = intent.getSerializableExtra(EXTRA_DATA);
                if (data instanceof GTCmdMessage) {
                    onReceiveCommandResult(context, (GTCmdMessage) data);
                }
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);

    public void onReceiveDeviceToken(Context context, String token) {
    }
}
