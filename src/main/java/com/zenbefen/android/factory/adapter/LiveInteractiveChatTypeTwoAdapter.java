/*
 * Renders a chat message list in which each row shows either the current user's message on the
 * right or someone else's on the left, with optional text, voice, image, video, location and tag
 * parts. appendData prepends older messages to items and keeps a parallel states list of per-row
 * audio flags aligned with it by index. getView reads both lists. Taps on a voice bubble go to
 * playAudio, which flips the flag, starts AudioService, records play_position and posts a message
 * to record_handler. Image and video taps open detail screens through Go2Util using sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ComLiveInteractiveAudioBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveMessageBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LiveInteractiveChatTypeTwoAdapter extends DataListAdapter {
    private Context mContext;
    private String sign;
    /**
     * Handler supplied by the owner that receives playback messages from playAudio: what 0, 1 or
     * 2, with the audio URL in obj and the row index in arg1 for 0 and 1.
     */
    private Handler record_handler;
    private int imageWidth;
    private int imageHeight;
    /**
     * A single LayoutParams shared by both image views and both video frames of every inflated
     * row, so all media previews get the same fixed size.
     */
    private LinearLayout.LayoutParams imageLayout;
    /**
     * Holds one entry per item, in the same order as items; entry i says whether row i's voice
     * message is marked as playing.
     */
    private ArrayList<ComLiveInteractiveAudioBean> states = new ArrayList<>(); //音频播放状态
    /**
     * Index of the last row tapped in playAudio, or -1 before any tap; appendData shifts it so it
     * keeps pointing at the same message after a prepend.
     */
    private int play_position = -1; //当前播放位置

    public LiveInteractiveChatTypeTwoAdapter(Context context, Handler record_handler, String sign) {
        mContext = context;
        this.sign = sign;
        this.record_handler = record_handler;
        // The preview is 48% of Variable.WIDTH wide with a 4:3 height. Integer division runs
        // before the multiply, so with WIDTH 1080 the width is 518 and the height is 518/4*3 =
        // 129*3 = 387.
        imageWidth = (int) (0.48 * Variable.WIDTH);
        imageHeight = imageWidth / 4 * 3;
        imageLayout = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        imageLayout.setMargins(0, Util.toDip(5), 0, 0);
    }

    /**
     * Clears the playing flag of one row and redraws the list; position must be a valid index into
     * states, otherwise get throws IndexOutOfBoundsException.
     */
    public void setPlayState(int position) {
        states.get(position).setPlay_state(false);
        notifyDataSetChanged();
    }

    @Override
    public void appendData(ArrayList list) {
        // New items go in front of the old ones, so every existing index moves up by list.size().
        // Shifting play_position by the same amount keeps it on the same message, for example
        // playing at 2 with five prepended becomes 7.
        play_position = play_position + list.size();
        items.addAll(0, list);
        // Builds one not-playing flag per new item and prepends them in the same order, so states
        // stays index-aligned with items.
        ArrayList audioStates = new ArrayList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ComLiveInteractiveAudioBean bean = new ComLiveInteractiveAudioBean();
            bean.setPlay_state(false);
            audioStates.add(bean);
        }
        states.addAll(0, audioStates);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its child views are cached in a ViewHolder stored as its tag,
        // while a recycled row reuses that holder. Because rows are reused, every part below is
        // explicitly shown or hidden on each bind so nothing is left over from the previous
        // message.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_interacitve1_chat_message_list_item, null);
            holder.item_left_layout = (RelativeLayout) convertView.findViewById(R.id.item_left_layout);
            holder.item_left_header = (CircleImageView) convertView.findViewById(R.id.item_left_header);
            holder.item_left_content_layout = (LinearLayout) convertView.findViewById(R.id.item_left_content_layout);
            holder.item_left_name = convertView.findViewById(R.id.item_left_name);
            holder.item_left_message = convertView.findViewById(R.id.item_left_message);
            holder.item_left_audio_layout = (LinearLayout) convertView.findViewById(R.id.item_left_audio_layout);
            holder.item_left_audio_icon = convertView.findViewById(R.id.item_left_audio_icon);
            holder.item_left_audio_time = convertView.findViewById(R.id.item_left_audio_time);
            holder.item_left_img = convertView.findViewById(R.id.item_left_img);
            holder.item_left_tag_icon = convertView.findViewById(R.id.item_left_tag_icon);
            holder.item_left_date = convertView.findViewById(R.id.item_left_date);
            holder.item_left_video_layout = (RelativeLayout) convertView.findViewById(R.id.item_left_video_layout);
            holder.item_left_video_img = convertView.findViewById(R.id.item_left_video_img);
            holder.item_left_address = convertView.findViewById(R.id.item_left_address);

            holder.item_right_layout = (RelativeLayout) convertView.findViewById(R.id.item_right_layout);
            holder.item_right_header = (CircleImageView) convertView.findViewById(R.id.item_right_header);
            holder.item_right_content_layout = (LinearLayout) convertView.findViewById(R.id.item_right_content_layout);
            holder.item_right_name = convertView.findViewById(R.id.item_right_name);
            holder.item_right_message = convertView.findViewById(R.id.item_right_message);
            holder.item_right_audio_layout = (LinearLayout) convertView.findViewById(R.id.item_right_audio_layout);
            holder.item_right_audio_icon = convertView.findViewById(R.id.item_right_audio_icon);
            holder.item_right_audio_time = convertView.findViewById(R.id.item_right_audio_time);
            holder.item_right_img = convertView.findViewById(R.id.item_right_img);
            holder.item_right_tag_icon = convertView.findViewById(R.id.item_right_tag_icon);
            holder.item_right_date = convertView.findViewById(R.id.item_right_date);
            holder.item_right_video_layout = (RelativeLayout) convertView.findViewById(R.id.item_right_video_layout);
            holder.item_right_video_img = convertView.findViewById(R.id.item_right_video_img);
            holder.item_right_address = convertView.findViewById(R.id.item_right_address);

            //设置宽高
            holder.item_left_img.setLayoutParams(imageLayout);
            holder.item_right_img.setLayoutParams(imageLayout);
            holder.item_left_video_layout.setLayoutParams(imageLayout);
            holder.item_right_video_layout.setLayoutParams(imageLayout);
            // Each side is padded on its outer edge by 30% of the screen width (324 px at WIDTH
            // 1080), which keeps bubbles away from the opposite side.
            holder.item_left_layout.setPadding(0, 0, (int) (0.3 * Variable.WIDTH), 0);
            holder.item_right_layout.setPadding((int) (0.3 * Variable.WIDTH), 0, 0, 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ComLiveInteractiveMessageBean bean = (ComLiveInteractiveMessageBean) items.get(position);
        // When the sender id equals the logged-in user id, the row is drawn on the right with the
        // user's own stored name and avatar. Every other message goes left, with the sender's name
        // and avatar taken from the message.
        if (bean.getSend_uid().equals(Variable.SETTING_USER_ID)) {
            Util.setVisibility(holder.item_left_layout, View.GONE);
            Util.setVisibility(holder.item_right_layout, View.VISIBLE);
            // The message is stored on the audio bubble so playAudio can read its audio URL back
            // from the clicked view.
            holder.item_right_audio_layout.setTag(bean);
            holder.item_right_name.setText(Variable.SETTING_USER_NAME);
            // The send time is in seconds and is multiplied into milliseconds for getTime; a time
            // that converts to 0 gives an empty date label.
            holder.item_right_date.setText(getTime(ConvertUtils.toLong(bean.getSend_time()) * 1000));
            //加载头像
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, Variable.SETTING_USER_AVATAR, holder.item_right_header, R.drawable.live_chat_avatar, 100, 100);
            if (!TextUtils.isEmpty(bean.getTag_url())) {
                Util.setVisibility(holder.item_right_tag_icon, View.VISIBLE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getTag_url(), holder.item_right_tag_icon, R.drawable.transparent_pic, Util.toDip(40), Util.toDip(23));
            } else {
                Util.setVisibility(holder.item_right_tag_icon, View.GONE);
            }
            //地址信息
            if (!Util.isEmpty(bean.getLocation())) {
                holder.item_right_address.setText(bean.getLocation());
                Util.setVisibility(holder.item_right_address, View.VISIBLE);
            } else {
                Util.setVisibility(holder.item_right_address, View.GONE);
            }
            //文字信息
            if (!Util.isEmpty(bean.getMessage())) {
                holder.item_right_message.setText(bean.getMessage());
                Util.setVisibility(holder.item_right_message, View.VISIBLE);
            } else {
                Util.setVisibility(holder.item_right_message, View.GONE);
            }
            //语音信息
            if (Util.isEmpty(bean.getAudio_url())) {
                Util.setVisibility(holder.item_right_audio_layout, View.GONE);
            } else {
                Util.setVisibility(holder.item_right_audio_layout, View.VISIBLE);
                try {
                    // The duration is in milliseconds and is shown rounded to whole seconds with a
                    // trailing double quote, so "12500" becomes 13". If parsing throws, the label
                    // keeps whatever text it already had.
                    holder.item_right_audio_time.setText((int) Math.round(Double.parseDouble(bean.getAudio_duration()) / 1000) + "\"");
                } catch (Exception e) {

                }
                // The flag is read only when states has an entry for this row; with no entry,
                // setAudioLayout draws the bubble in the not-playing style.
                ComLiveInteractiveAudioBean audiobean = null;
                if (states.size() > position) {
                    audiobean = states.get(position);
                }
                setAudioLayout(holder.item_right_audio_layout, holder.item_right_audio_icon, audiobean);
                //语音监听
                holder.item_right_audio_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playAudio(v, position);
                    }
                });
            }
            //图片信息
            if (bean.getImgs() != null && bean.getImgs().size() > 0) {
                Util.setVisibility(holder.item_right_img, View.VISIBLE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getImgs().get(0), holder.item_right_img, imageWidth, imageHeight);
                holder.item_right_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImage(bean);
                    }
                });
            } else {
                Util.setVisibility(holder.item_right_img, View.GONE);
            }
            //视频信息
            if (Util.isEmpty(bean.getVideo_url())) {
                Util.setVisibility(holder.item_right_video_layout, View.GONE);
            } else {
                Util.setVisibility(holder.item_right_video_layout, View.VISIBLE);
                // The frame shows the video's cover picture; tapping it passes the video URL to
                // the player screen.
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getVideo_pic_url(), holder.item_right_video_img, imageWidth, imageHeight);
                holder.item_right_video_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goPlayVideo(bean);
                    }
                });
            }
        } else {
            // Mirrors the right-hand branch, except that the name and avatar come from the message
            // instead of from the user's settings.
            Util.setVisibility(holder.item_right_layout, View.GONE);
            Util.setVisibility(holder.item_left_layout, View.VISIBLE);
            holder.item_left_audio_layout.setTag(bean);
            holder.item_left_name.setText(bean.getSend_uname());
            holder.item_left_date.setText(getTime(ConvertUtils.toLong(bean.getSend_time()) * 1000));
            //加载头像
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getSend_uavatar(), holder.item_left_header, R.drawable.live_chat_avatar, 100, 100);
            if (!TextUtils.isEmpty(bean.getTag_url())) {
                Util.setVisibility(holder.item_left_tag_icon, View.VISIBLE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getTag_url(), holder.item_left_tag_icon, R.drawable.transparent_pic, Util.toDip(40), Util.toDip(23));
            } else {
                Util.setVisibility(holder.item_left_tag_icon, View.GONE);
            }
            //地址信息
            if (!Util.isEmpty(bean.getLocation())) {
                holder.item_left_address.setText(bean.getLocation());
                Util.setVisibility(holder.item_left_address, View.VISIBLE);
            } else {
                Util.setVisibility(holder.item_left_address, View.GONE);
            }
            //文字信息
            if (!Util.isEmpty(bean.getMessage())) {
                holder.item_left_message.setText(bean.getMessage());
                Util.setVisibility(holder.item_left_message, View.VISIBLE);
            } else {
                Util.setVisibility(holder.item_left_message, View.GONE);
            }
            //语音信息
            if (Util.isEmpty(bean.getAudio_url())) {
                Util.setVisibility(holder.item_left_audio_layout, View.GONE);
            } else {
                Util.setVisibility(holder.item_left_audio_layout, View.VISIBLE);
                try {
                    holder.item_left_audio_time.setText((int) Math.round(Double.parseDouble(bean.getAudio_duration()) / 1000) + "\"");
                } catch (Exception e) {

                }
                ComLiveInteractiveAudioBean audiobean = null;
                if (states.size() > position) {
                    audiobean = states.get(position);
                }
                setAudioLayout(holder.item_left_audio_layout, holder.item_left_audio_icon, audiobean);
                //语音监听
                holder.item_left_audio_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playAudio(v, position);
                    }
                });
            }
            //图片信息
            if (bean.getImgs() != null && bean.getImgs().size() > 0) {
                Util.setVisibility(holder.item_left_img, View.VISIBLE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getImgs().get(0), holder.item_left_img, imageWidth, imageHeight);
                holder.item_left_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImage(bean);
                    }
                });
            } else {
                Util.setVisibility(holder.item_left_img, View.GONE);
            }
            //视频信息
            if (Util.isEmpty(bean.getVideo_url())) {
                Util.setVisibility(holder.item_left_video_layout, View.GONE);
            } else {
                Util.setVisibility(holder.item_left_video_layout, View.VISIBLE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getVideo_pic_url(), holder.item_left_video_img, imageWidth, imageHeight);
                holder.item_left_video_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goPlayVideo(bean);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * 进入播放器界面
     *
     * @param bean
     */
    private void goPlayVideo(ComLiveInteractiveMessageBean bean) {
        // The player screen receives only the video URL, under "url"; the target is resolved by
        // joining sign with "VideoPlayer".
        Bundle bundle = new Bundle();
        bundle.putString("url", bean.getVideo_url());
        Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "", bundle);
    }

    /**
     * Chooses the "on" or "off" background and icon for a voice bubble; a null state bean counts
     * as off.
     */
    private void setAudioLayout(LinearLayout audio_layout, ImageView audio_icon, ComLiveInteractiveAudioBean audiobean) {
        if (audiobean != null && audiobean.isPlay_state()) {
            ThemeUtil.setBackground(mContext, audio_layout, R.drawable.live_interaction_button_message_recording_on);
            ThemeUtil.setImageResource(mContext, audio_icon, R.drawable.live_interaction_icon_message_recording_on);
        } else {
            ThemeUtil.setBackground(mContext, audio_layout, R.drawable.live_interaction_button_message_recording_off);
            ThemeUtil.setImageResource(mContext, audio_icon, R.drawable.live_interaction_icon_message_recording_off);
        }
    }

    /**
     * 显示图片详情
     *
     * @param bean
     */
    private void showImage(ComLiveInteractiveMessageBean bean) {
        // A null message or an empty image list leaves nothing to show, so no screen is opened.
        if (bean == null || bean.getImgs().size() == 0) {
            return;
        }
        // Copies the image list into an array and puts it into the bundle as a Serializable under
        // "urls" for the ImageViewer detail screen.
        String[] urls = bean.getImgs().toArray(new String[bean.getImgs().size()]);
        Bundle bundle = new Bundle();
        bundle.putSerializable("urls", urls);
        Go2Util.startDetailActivity(mContext, sign, "ImageViewer", null, bundle);
    }

    /**
     * 播放语音
     *
     * @param v
     * @param position
     */
    private void playAudio(View v, int position) {
        // The message comes from the tag that getView set on the clicked bubble, while the play
        // flag is looked up in states by row index.
        ComLiveInteractiveMessageBean bean = (ComLiveInteractiveMessageBean) v.getTag();
        ComLiveInteractiveAudioBean audiobean = null;
        if (states.size() > position) {
            audiobean = states.get(position);
        }
        if (audiobean != null) {
            // Tapping a bubble that is already marked as playing clears its flag, starts
            // AudioService with state "playing" and mode "live", and sends an empty what 2 to
            // record_handler.
            if (audiobean.isPlay_state()) {
                audiobean.setPlay_state(false);

                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "playing");
                intent.putExtra("mode", "live");
                mContext.startService(intent);

                record_handler.sendEmptyMessage(2);
            } else {
                // Otherwise the bubble is marked as playing, AudioService is started with state
                // "pause" and mode "live", and record_handler receives the audio URL in obj and
                // the row in arg1.
                audiobean.setPlay_state(true);

                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "pause");
                intent.putExtra("mode", "live");
                mContext.startService(intent);

                // If the last tapped row is a different, valid row, its flag is cleared so only
                // one bubble looks active, and the message uses what 0. A first tap, or a repeat
                // tap on the same row, uses what 1. For example, with play_position 3, tapping row
                // 5 turns states[3] off and sends what 0 with arg1 5.
                if (play_position != position && play_position > -1) {
                    states.get(play_position).setPlay_state(false);
                    Message message = new Message();
                    message.what = 0;
                    message.obj = bean.getAudio_url();
                    message.arg1 = position;
                    record_handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = bean.getAudio_url();
                    message.arg1 = position;
                    record_handler.sendMessage(message);
                }
            }
        }
        // The position is recorded even when no state entry existed. The whole list is then
        // redrawn so every bubble's style matches the new flags.
        play_position = position;
        notifyDataSetChanged();
    }

    /**
     * Cached child views of one row. Each left field has a right counterpart with the same role,
     * and getView shows exactly one of the two layouts.
     */
    static class ViewHolder {
        RelativeLayout item_left_layout;
        CircleImageView item_left_header;
        LinearLayout item_left_content_layout;
        TextView item_left_name;
        TextView item_left_message;
        LinearLayout item_left_audio_layout;
        ImageView item_left_audio_icon;
        TextView item_left_audio_time;
        ImageView item_left_img;
        ImageView item_left_tag_icon;
        TextView item_left_date;
        RelativeLayout item_left_video_layout;
        ImageView item_left_video_img;
        TextView item_left_address;
        RelativeLayout item_right_layout;
        CircleImageView item_right_header;
        LinearLayout item_right_content_layout;
        TextView item_right_name;
        TextView item_right_message;
        LinearLayout item_right_audio_layout;
        ImageView item_right_audio_icon;
        TextView item_right_audio_time;
        ImageView item_right_img;
        ImageView item_right_tag_icon;
        TextView item_right_date;
        RelativeLayout item_right_video_layout;
        ImageView item_right_video_img;
        TextView item_right_address;
    }

    /**
     * Formats a millisecond time in the China locale. It shows only hours and minutes when
     * DataConvertUtil.getDaysBetween labels the date as 今天 (today), and year-month-day plus hours
     * and minutes otherwise. A time of 0 returns an empty string.
     */
    private String getTime(long time) {
        if (time == 0) {
            return "";
        }
        if ("今天".equals(DataConvertUtil.getDaysBetween(new Date(time)))) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        }
    }
}
