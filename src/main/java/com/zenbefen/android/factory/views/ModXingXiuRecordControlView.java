/*
 * A playback control bar for recorded video: it supplies its layout id to the base view, then
 * binds a play/pause image, a seek bar and a remaining-time label. Moving the seek bar, by hand or
 * through setProgress, rewrites the label as max minus progress. Releasing the thumb seeks the
 * attached player to the bar's progress. A click on the image is passed to the registered
 * listener, which can call changePlayStatus to pause or resume the player based on the image's
 * Boolean tag.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.aliplayer.HgAliyunPlayerImpl;
import com.zenbefen.android.factory.listeners.XXRecordControListener;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXUtil;

public class ModXingXiuRecordControlView extends ModXingXiuBaseView implements SeekBar.OnSeekBarChangeListener{
    private LinearLayout view_control_layout;
    public ImageView tv_control;
    public SeekBar sb_control;
    private TextView live_view_times;
    private HgAliyunPlayerImpl mXXLivePlayer;
    private XXRecordControListener listener;

    public ModXingXiuRecordControlView(Context context) {
        super(context);
        init();
    }

    public ModXingXiuRecordControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuRecordControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_record_control_layout;
    }

    @Override
    protected void initView() {
        view_control_layout = (LinearLayout) root_view.findViewById(R.id.live_view_control_layout);
        tv_control=(ImageView) root_view.findViewById(R.id.live_view_tv_control);
        sb_control=(SeekBar) root_view.findViewById(R.id.live_view_sb_control);
        live_view_times = (TextView) root_view.findViewById(R.id.live_view_times);
        // The Boolean tag is what changePlayStatus reads: true leads to a pause, false to a
        // resume, and nothing in this class changes it after this.
        tv_control.setTag(true);
        tv_control.setImageResource(R.mipmap.xx_live_player_play);
    }

    @Override
    protected void initListener() {
        tv_control.setOnClickListener(this);
        sb_control.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initOther() {

    }

    /**
     * 设置播放器
     */
    public void setXXLivePlayer(HgAliyunPlayerImpl xxLivePlayer) {
        // Until a player is set, releasing the seek bar and calling changePlayStatus do nothing.
        mXXLivePlayer=xxLivePlayer;
    }


    public void setMax(int max){
        sb_control.setMax(max);
    }

    public void setProgress(int progress){
        sb_control.setProgress(progress);
    }

    /**
     * 设置时间
     * @param total
     * @param progress
     */
    public void setTimeProgress(int total,int progress){
        // For example, total 3600 and progress 600 give 3000 for XXUtil to format; when progress
        // exceeds total, the label shows the zero time.
        int times=total-progress;
        if(times>=0){
            live_view_times.setText(XXUtil.formattedTime(times));
        }else {
            live_view_times.setText("00:00:00");
        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==tv_control.getId()){
            // Requires setXXRecordControListener to have been called before the first click.
            listener.recordContro();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar's own max and progress, so drags and programmatic setProgress calls both
        // refresh the label.
        setTimeProgress(seekBar.getMax(),seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(mXXLivePlayer!=null){
            // Seeks only when the thumb is released, so a drag issues a single seek; progress is
            // passed unconverted, so setMax and setProgress must use the units seekTo expects.
            mXXLivePlayer.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Returns the new playing state: true after a resume, false after a pause or when no player is
     * set; it leaves the tag and icon for the caller to update.
     */
    public boolean changePlayStatus(){
        if(mXXLivePlayer!=null){
            /**
             * 如果当前是播放着视频就暂停，暂停就播放
             */
            if((Boolean) tv_control.getTag()){
                mXXLivePlayer.onPausePlay();
                return false;
            }else{
                mXXLivePlayer.onResumePlay();
                return true;
            }
        }
        return false;
    }


    public void setXXRecordControListener(XXRecordControListener listener){
        this.listener=listener;
    }
}
