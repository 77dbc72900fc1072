/*
 * Drives the form shown before a live starts. The constructor finds the title and cover views,
 * fills them from a claimed notice if there is one, wires the buttons and asks the live API for a
 * room and push url at once. Start sends the title, room, url and screen mode to the
 * OnPublishListener, but only once both room fields have arrived; otherwise it asks again and the
 * anchor must tap once more. The cover comes from the system picker, so the owning activity must
 * pass its results to onActivityResult. giveUpRoom releases the fetched room.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The publish form of the push page: the live's title and cover (a claimed notice fills both) and the start. When the
 * form opens, the anchor's room and push url are fetched from the live API; starting hands them to the push view, and
 * leaving without starting gives the room up.
 */
public class ModXingXiuPublishHelper {
    /**
     * The owning activity's onActivityResult must pass results with this code on to this helper.
     */
    public static final int REQCODE_COVER = 4134;

    public interface OnPublishListener {
        /**
         * screen_mode is "landscape" or "portrait", taken from isHorizontalPush.
         */
        void onStartLive(String title, String roomId, String pushUrl, String screen_mode);
    }

    private final Activity mActivity;
    private final String sign;
    private final boolean isHorizontalPush;
    private final EditText et_title;
    private final ImageView iv_cover;
    private OnPublishListener mOnPublishListener;
    /**
     * Holds either the notice's cover url or the content Uri string of a picked picture.
     */
    private String cover;
    /**
     * roomId and pushUrl are filled by getRoom's callback and stay null until a response parses.
     */
    private String roomId;
    private String pushUrl;

    public ModXingXiuPublishHelper(Activity activity, String sign, View view_publish, XXNoticesBean noticesBean, boolean isHorizontalPush) {
        this.mActivity = activity;
        this.sign = sign;
        this.isHorizontalPush = isHorizontalPush;
        et_title = view_publish.findViewById(R.id.et_publish_title);
        iv_cover = view_publish.findViewById(R.id.iv_publish_cover);
        if (noticesBean != null) {
            et_title.setText(noticesBean.getTitle());
            setCover(noticesBean.getCover());
        }
        iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back through the activity's onActivityResult, not through
                // this listener.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                mActivity.startActivityForResult(intent, REQCODE_COVER);
            }
        });
        view_publish.findViewById(R.id.tv_publish_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLive();
            }
        });
        view_publish.findViewById(R.id.iv_publish_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes the activity; this handler does not release the room
                // itself.
                mActivity.finish();
            }
        });
        // The request starts as soon as the form is built, so the room is usually ready before
        // start is tapped.
        getRoom();
    }

    private void getRoom() {
        XXApiUtil.getInstance(mActivity).getPushUrl(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    roomId = JsonUtil.parseJsonBykey(object, "room_id");
                    pushUrl = JsonUtil.parseJsonBykey(object, "push_url");
                } catch (JSONException e) {
                    // A parse failure, like onError, leaves roomId and pushUrl as they were; the
                    // next start tap asks again.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /** the title (the anchor's name when none is typed) and the room go to the push view */
    private void startLive() {
        String title = et_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            // With no title typed, the anchor's name from Variable is used.
            title = Variable.MOD_XX_USER_NAME;
        }
        // If either field is missing, the room is requested again and this tap starts nothing.
        if (Util.isEmpty(roomId) || Util.isEmpty(pushUrl)) {
            getRoom();
            return;
        }
        if (mOnPublishListener != null) {
            mOnPublishListener.onStartLive(title, roomId, pushUrl, isHorizontalPush ? "landscape" : "portrait");
        }
    }

    public void setOnPublishListener(OnPublishListener listener) {
        this.mOnPublishListener = listener;
    }

    public String getCover() {
        return cover;
    }

    private void setCover(String cover) {
        this.cover = cover;
        // An empty cover is still stored, but the image view is left as it was.
        if (!Util.isEmpty(cover)) {
            ImageLoaderUtil.loadingImg(mActivity, cover, iv_cover, 0, 0);
        }
    }

    public void removeCover() {
        cover = null;
        iv_cover.setImageDrawable(null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this helper's request counts, and only with RESULT_OK and an intent.
        if (requestCode == REQCODE_COVER && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                setCover(uri.toString());
            }
        }
    }

    /** the fetched room is given up (the anchor left without starting) */
    public void giveUpRoom() {
        if (!Util.isEmpty(roomId)) {
            // A null callback means the result of the release is ignored.
            XXApiUtil.getInstance(mActivity).giveUpRoom(roomId, null);
        }
    }
}
