/*
 * Lets a host create a new live-stream notice or edit an existing one, with a title, a scheduled
 * time, a description, a cover image and a cover video. onCreate wires the views, then initData
 * fills them from an optional notice passed in the bundle, and the popups and listeners are
 * attached afterwards. Picked or captured media comes back through onActivityResult: images go
 * through a crop step and then uploadCover, and videos go to uploadVedioCover; each upload
 * callback stores the returned id in coverImagePath or coverVideoPath. The release button sends
 * the five fields to a publish or an edit request, chosen by whether the notice already has an id.
 * A single background thumbnail task is tracked in future and released on destroy.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXLiveNoticeBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.compqiniustorages.interfaces.QiNiuUploadListener;
import com.zenbefen.android.factory.compqiniustorages.rs.UploadTaskExecutor;
import com.zenbefen.android.factory.dialog.XXCloseLiveDialog;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.modxingxiuhoststyle1new.R;
import com.zenbefen.android.factory.popupwindow.SelectPicturePopupWindow;
import com.zenbefen.android.factory.popupwindow.SelectVideoPopupWindow;
import com.zenbefen.android.factory.progress.ProgressHold;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.UCropUtil;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;

/**
 * Acts as the click listener for every control and as the callback for both selection popups, so
 * all user actions are dispatched from this class.
 */
public class ModXingXiuHostStyle1ReleaseNoticeActivity extends BaseSimpleActivity implements View.OnClickListener, SelectPicturePopupWindow.OnSelectedListener, SelectVideoPopupWindow.OnVideoSelectedListener {

    private RelativeLayout mRoot_view;
    private ImageView mIv_notice_bg;
    private ImageButton mIv_notice_close;
    private LinearLayout mRl_notice_edit;
    private LinearLayout mLl_info;
    private EditText mEdit_notice_title;
    private TextView mEdit_notice_time;
    private EditText mEdit_notice_intro;
    private RelativeLayout mRl_img_video;
    private RelativeLayout mRl_img_info;
    private ProgressBar mVideoLoading;
    private ImageView mIv_notice_img;
    private RelativeLayout mRl_video_info;
    private RelativeLayout mRl_notice_take_send_video;
    private ImageView mIv_notice_video;
    private Button mBtn_notice_take_video;
    private Button mBtn_notice_send_video;
    private Button mBtn_release_notice;
    private SelectPicturePopupWindow mSelectPicturePopupWindow;
    private SelectVideoPopupWindow mSelectVideoPopupWindow;
    private MediaSelectorUtil mImagePicker;
    private DatePickDialog dialog;
    /**
     * Holds either the cover URL of the notice being edited or the id returned by a finished image
     * upload; getImgCover falls back to the user avatar when the value is empty or does not start
     * with "http".
     */
    private String coverImagePath;
    /**
     * Same role as coverImagePath for the video, filled from the existing notice or from
     * uploadVedioCover's onFinish.
     */
    private String coverVideoPath;
    /**
     * Local file path of the chosen or recorded video; uploadVedioCover hands it to the storage
     * manager as the source file.
     */
    private String videoUrl;
    /**
     * MediaStore _ID of a recorded video, parsed to a long to fetch its thumbnail in
     * handleVideoResult.
     */
    private String videoFileId;
    /**
     * Time string sent to the server. It is the raw time of an existing notice, or "yyyy-MM-dd
     * HH:mm" once the picker is used; while it is empty, upLoadNoticeInfo refuses to submit.
     */
    private String timeUpLoad;
    /**
     * Handle of the background thumbnail task, released before a new task starts and again in
     * onDestroy.
     */
    private Future<String> future;
    private XXNoticesBean mNoticesBean;
    /**
     * URL shown as the full-screen background: the notice cover when editing, otherwise the user
     * avatar.
     */
    private String notiveBg;
    /**
     * Sequence captured in beforeTextChanged whose length drives the title limit and the
     * release-button state in afterTextChanged.
     */
    private CharSequence temp;
    private int editStart;
    private int editEnd;
    /**
     * Rebuilt on every call to getCloseDialog, so its listeners always belong to the dialog
     * currently shown.
     */
    private XXCloseLiveDialog mCloseDialog;

    private static final int RESULT_CHOOSE_VIDEO = 1004; // 选择视频
    /**
     * Request code for the system video-capture intent, matched in onActivityResult to route into
     * handleVideoResult.
     */
    private static final int RESULT_TAKE_VIDEO = 1003;  // 摄像
    private static SimpleDateFormat mFileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);

    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window that keeps the screen on while the notice is being edited.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.mod_xx_live_release_notice_activity);
        // Drops the window background, since the layout supplies its own full-screen background
        // image.
        getWindow().setBackgroundDrawable(null);

        // actionBar comes from the base activity; it is hidden because this screen draws its own
        // close button.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        // initView must run first, because initData, initOther and initListener all use the view
        // fields it assigns.
        initView();
        initData();
        initOther();
        initListener();
    }

    protected void initView() {
        mRoot_view = findViewById(R.id.xx_live_release_notice_activity);
        mIv_notice_bg = findViewById(R.id.iv_notice_bg);
        mIv_notice_close = findViewById(R.id.iv_notice_close);
        mRl_notice_edit = findViewById(R.id.rl_notice_edit);
        mLl_info = findViewById(R.id.ll_info);
        mEdit_notice_title = findViewById(R.id.edit_notice_title);
        mEdit_notice_time = findViewById(R.id.edit_notice_time);
        mEdit_notice_intro = findViewById(R.id.edit_notice_intro);
        mRl_img_video = findViewById(R.id.rl_img_video);
        mRl_img_info = findViewById(R.id.rl_img_info);
        mVideoLoading = findViewById(R.id.pros_loading_video);
        mIv_notice_img = findViewById(R.id.iv_notice_img);
        mRl_video_info = findViewById(R.id.rl_video_info);
        mRl_notice_take_send_video = findViewById(R.id.rl_notice_take_send_video);
        mIv_notice_video = findViewById(R.id.iv_notice_video);
        mBtn_notice_take_video = findViewById(R.id.btn_notice_take_video);
        mBtn_notice_send_video = findViewById(R.id.btn_notice_send_video);
        mBtn_release_notice = findViewById(R.id.btn_release_notice);
        // Release starts disabled and is enabled only once the title has at least 2 characters, in
        // initData or in the title watcher.
        mBtn_release_notice.setEnabled(false);
        // Video preview is hidden until a video exists, which leaves the take and send buttons as
        // the way to add one.
        mRl_video_info.setVisibility(View.GONE);
    }

    protected void initData() {
        // Built before any result can arrive; onActivityResult relies on this picker to finish the
        // photo cases 76 and 77.
        mImagePicker = new MediaSelectorUtil.Builder().with(mActivity).build();
        // bundle comes from the base activity; a null notice means a new notice is being created.
        mNoticesBean = (XXNoticesBean) bundle.getSerializable("notice_details");
        if (mNoticesBean != null) {
            // Applies the same 2-character rule as the title watcher, so a prefilled title such as
            // "Hi" enables release at once.
            if (mNoticesBean.getTitle().length() >= 2) {
                mBtn_release_notice.setEnabled(true);
            } else {
                mBtn_release_notice.setEnabled(false);
            }
            notiveBg = mNoticesBean.getCover();
            mEdit_notice_title.setText(mNoticesBean.getTitle());
            // The field shows the time converted by fromISOTimeOne, while timeUpLoad keeps the raw
            // server string, so an unchanged time is sent back exactly as it came.
            String time = DataConvertUtil.fromISOTimeOne(mNoticesBean.getTime());
            mEdit_notice_time.setText(time);
            timeUpLoad = mNoticesBean.getTime();
            // Existing cover values pass through getImgCover and getVideoCover at release, which
            // keep them only if they start with "http".
            coverImagePath = mNoticesBean.getCover();
            coverVideoPath = mNoticesBean.getCover_video();
            mEdit_notice_intro.setText(Util.isEmpty(mNoticesBean.getDescription()) ? "" : mNoticesBean.getDescription());
            if (!Util.isEmpty(mNoticesBean.getCover())) {
                ImageLoaderUtil.loadingImg(mContext, mNoticesBean.getCover(), mIv_notice_img, R.mipmap.xx_host_icon_anchor_375, Util.dip2px(100), Util.dip2px(100));
            }
            // A notice with a video swaps the take and send buttons for the preview and shows a
            // spinner until the background thumbnail is ready.
            if (!Util.isEmpty(mNoticesBean.getCover_video())) {
                mRl_video_info.setVisibility(View.VISIBLE);
                mRl_notice_take_send_video.setVisibility(View.GONE);
                mVideoLoading.setVisibility(View.VISIBLE);
                getThumbnailAtNewThread();
            }
        } else {
            // A new notice has no cover yet, so the avatar stands in as the background.
            notiveBg = Variable.MOD_XX_USER_AVATAR;
        }
        // The background is loaded at the full screen size in Variable.WIDTH and Variable.HEIGHT,
        // with the anchor icon as placeholder.
        ImageLoaderUtil.loadingImg(mContext, notiveBg, mIv_notice_bg, R.mipmap.xx_host_icon_anchor_375, Variable.WIDTH, Variable.HEIGHT);
    }

    /**
     * Builds a 100dp by 100dp thumbnail of the notice's remote video off the main thread, then
     * posts it to the preview.
     */
    private void getThumbnailAtNewThread() {
        // Releases any earlier task first, so at most one thumbnail job is tracked in future.
        ThreadPoolUtil.releaseThreadPool(future);
        future = ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                String url = mNoticesBean.getCover_video();
                final Bitmap thumbnail = XXUtil.createVideoThumbnail(url, Util.dip2px(100), Util.dip2px(100));
                // When no thumbnail can be made, the spinner stays visible and the preview stays
                // empty.
                if (thumbnail == null) {
                    return;
                }
                // Views may only be touched on the UI thread, so the result is posted back there.
                ModXingXiuHostStyle1ReleaseNoticeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVideoLoading.setVisibility(View.GONE);
                        mIv_notice_video.setImageBitmap(thumbnail);
                    }
                });
            }
        });
    }

    /**
     * Built lazily on the first tap of the time field; the picker allows year, month, day, hour
     * and minute, starting at the current moment and spanning 5 years.
     */
    private void initTimePick() {
        dialog = new DatePickDialog(mContext);
        dialog.setYearLimt(5);
        dialog.setTitle(ResourceUtils.getString(R.string.time_picker_title));
        dialog.setType(DateType.TYPE_YMDHM);
        dialog.setStartDate(new Date());
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // A time in the past is rejected: dialog is set to null and performClick goes back
                // through onClick, which builds a fresh picker and shows it again.
                if (date.before(new Date())) {
                    showToast(ResourceUtils.getString(R.string.old_time_unable));
                    dialog = null;
                    mEdit_notice_time.performClick();
                } else {
                    // Two formats are kept: "yyyy.MM.dd HH:mm" for display and "yyyy-MM-dd HH:mm"
                    // for the request.
                    String timeNormal = DataConvertUtil.timestampToString(date.getTime(), "yyyy.MM.dd HH:mm");
                    timeUpLoad = DataConvertUtil.timestampToString(date.getTime(), "yyyy-MM-dd HH:mm");
                    mEdit_notice_time.setText(timeNormal);
                }
            }
        });
    }

    protected void initListener() {

        mIv_notice_close.setOnClickListener(this);
        mEdit_notice_time.setOnClickListener(this);
        mRl_img_info.setOnClickListener(this);
        mRl_video_info.setOnClickListener(this);
        mBtn_notice_take_video.setOnClickListener(this);
        mBtn_notice_send_video.setOnClickListener(this);
        mBtn_release_notice.setOnClickListener(this);

        mEdit_notice_title.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The cursor positions are read after the edit, so editStart sits just past the
                // character that was typed.
                editStart = mEdit_notice_title.getSelectionStart();
                editEnd = mEdit_notice_title.getSelectionEnd();

                // Over 10 characters, the character before the cursor is removed; typing an 11th
                // character with the cursor at 11 deletes the range 10 to 11, leaving 10.
                if (temp.length() > 10) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // Writes the trimmed text back, moves the selection and tells the user the
                    // title is too long.
                    mEdit_notice_title.setText(s);
                    mEdit_notice_title.setSelection(tempSelection);
                    showToast(ResourceUtils.getString(R.string.hint_title_too_long));
                }
                // Keeps release enabled only while the title has 2 or more characters, so deleting
                // down to 1 disables it again.
                if (temp.length() >= 2) {
                    mBtn_release_notice.setEnabled(true);
                } else {
                    mBtn_release_notice.setEnabled(false);
                }
            }
        });

    }

    protected void initOther() {

        // Both popups report back to this activity through OnSelected and OnVideoSelected.
        mSelectPicturePopupWindow = new SelectPicturePopupWindow(this);
        mSelectPicturePopupWindow.setOnSelectedListener(this);

        mSelectVideoPopupWindow = new SelectVideoPopupWindow(this);
        mSelectVideoPopupWindow.setOnSelectedListener(this);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_notice_close) {
            // Closing with any content entered asks for confirmation through the close dialog; an
            // empty form finishes straight away.
            if (checkContent()) {
                XXCloseLiveDialog closeDialog = getCloseDialog();
                if (closeDialog != null) {
                    closeDialog.show();
                }
            } else {
                finish();
            }
        } else if (id == R.id.edit_notice_time) {
            // The picker is null on first use and after a past time was rejected, so it is rebuilt
            // in both cases before showing.
            if (null == dialog) {
                initTimePick();
            }
            dialog.show();
        } else if (id == R.id.rl_img_info) {
            mSelectPicturePopupWindow.showPopupWindow(this, mRoot_view);
        } else if (id == R.id.rl_video_info) {
            mSelectVideoPopupWindow.showPopupWindow(this, mRoot_view);
        } else if (id == R.id.btn_notice_take_video) {
            takeVideoWithCamera();
        } else if (id == R.id.btn_notice_send_video) {
            pickVideoFromGallery();
        } else if (id == R.id.btn_release_notice) {
            upLoadNoticeInfo();
        }
    }

    /**
     * Returns true as soon as any of the title, time text, description, cover image or cover video
     * is non-empty. A prefilled edit therefore always triggers the exit confirmation.
     */
    private boolean checkContent() {
        if (!Util.isEmpty(mEdit_notice_title.getText().toString())) {
            return true;
        }
        if (!Util.isEmpty(mEdit_notice_time.getText().toString())) {
            return true;
        }
        if (!Util.isEmpty(mEdit_notice_intro.getText().toString())) {
            return true;
        }
        if (!Util.isEmpty(coverImagePath)) {
            return true;
        }
        if (!Util.isEmpty(coverVideoPath)) {
            return true;
        }
        return false;
    }

    /**
     * Only the time is required here; the getters supply fallbacks for an empty cover, video,
     * title or description.
     */
    private void upLoadNoticeInfo() {
        if (Util.isEmpty(timeUpLoad)) {
            showToast(ResourceUtils.getString(R.string.notice_time_empty));
            return;
        }

        final String mCover = getImgCover();
        final String mCover_video = getVideoCover();
        final String mTitle = getNoticeTitle();
        final String mDescription = getNoticeDesp();


        // No passed notice, or one whose id is "0", is published as new; any other id is sent as
        // an edit of that notice.
        if (mNoticesBean == null || TextUtils.equals("0", mNoticesBean.getId())) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("cover", mCover);
            params.put("cover_video", mCover_video);
            params.put("title", mTitle);
            params.put("description", mDescription);
            params.put("time", timeUpLoad);

            XXApiUtil.getInstance(mContext).publishLiveNotice(params, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty response is ignored silently, leaving the user on this screen.
                    if (Util.isEmpty(result)) {
                        return;
                    }
                    XXLiveNoticeBean liveNoticeBean = JsonUtil.getJsonBean(result, XXLiveNoticeBean.class);
                    // A parsed id of 0 is treated as no result, so the app neither navigates nor
                    // shows an error.
                    if (liveNoticeBean != null && liveNoticeBean.getId() != 0) {
                        Bundle bundle = new Bundle();
                        // Opens the details screen as the host for the new id, then closes this
                        // editor.
                        bundle.putString("notice_id", String.valueOf(liveNoticeBean.getId()));
                        bundle.putBoolean("notice_host", true);
                        Go2Util.startDetailActivity(mContext, sign, "ModXingXiuNoticeDetails", null, bundle);
                        finish();
                    }
                }

                @Override
                public void onError(String errorInfo) {
                    showToast(ResourceUtils.getString(R.string.pub_notice_error));
                }
            });
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("cover", mCover);
            params.put("cover_video", mCover_video);
            params.put("title", mTitle);
            params.put("description", mDescription);
            params.put("time", timeUpLoad);

            XXApiUtil.getInstance(mContext).editLiveNotice(mNoticesBean.getId(), params, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }

                    XXLiveNoticeBean liveNoticeBean = JsonUtil.getJsonBean(result, XXLiveNoticeBean.class);
                    // For an edit, the caller gets RESULT_OK with the notice id as an extra
                    // instead of a new screen.
                    if (liveNoticeBean != null) {
                        Intent intent = new Intent();
                        intent.putExtra("notice_id", String.valueOf(liveNoticeBean.getId()));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onError(String errorInfo) {
                    showToast(ResourceUtils.getString(R.string.notice_mod_error));
                }
            });
        }
    }

    /**
     * Also overwrites coverImagePath with the avatar when it is empty or not an "http" URL, so the
     * fallback stays in the field afterwards.
     */
    public String getImgCover() {
        if (TextUtils.isEmpty(coverImagePath) || !coverImagePath.startsWith("http")) {
            coverImagePath = Variable.MOD_XX_USER_AVATAR;
        }
        return coverImagePath;
    }

    public String getVideoCover() {
        // Sends the literal string "null" rather than a null value when there is no remote video
        // URL.
        return !TextUtils.isEmpty(coverVideoPath) && coverVideoPath.startsWith("http") ? coverVideoPath : "null";
    }

    public String getNoticeTitle() {
        // An empty title is replaced by the user name followed by the str_live_end text.
        String mTitle = mEdit_notice_title.getText().toString();
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = Variable.MOD_XX_USER_NAME + ResourceUtils.getString(R.string.str_live_end);
        }
        return mTitle;
    }

    public String getNoticeDesp() {
        String mDescription = mEdit_notice_intro.getText().toString();
        if (TextUtils.isEmpty(mDescription)) {
            // An empty description is sent as the literal string "null", the same convention as
            // getVideoCover.
            mDescription = "null";
        }
        return mDescription;
    }

    /**
     * 图片选择弹窗回调
     */
    @Override
    public void OnSelected(View view, int position) {
        // Position 0 captures a photo, 1 picks from the gallery and 2 only dismisses the popup.
        switch (position) {
            case 0:
                takePhoto();
                break;
            case 1:
                pickFromGallery();
                break;
            case 2:
                mSelectPicturePopupWindow.dismissPopupWindow();
                break;
        }
    }

    private void takePhoto() {
        // The popup is dismissed before the permission request, so it is not left over the camera
        // or the permission prompt.
        if (mSelectPicturePopupWindow != null && mSelectPicturePopupWindow.isShowing()) {
            mSelectPicturePopupWindow.dismissPopupWindow();
        }
        // The camera permission is requested under code 0; if it is denied, nothing happens.
        requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                mImagePicker.takePhotoWithSyetemCamera(mContext);
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    /**
     * 相册
     */
    private void pickFromGallery() {
        if (mSelectPicturePopupWindow != null && mSelectPicturePopupWindow.isShowing()) {
            mSelectPicturePopupWindow.dismissPopupWindow();
        }
        mImagePicker.pickOnePhtot();
    }

    @Override
    public void OnVideoSelected(View view, int position) {

        // Each case dismisses the video popup before acting: 0 records, 1 picks from the gallery
        // and 2 only closes.
        switch (position) {
            case 0:
                mSelectVideoPopupWindow.dismissPopupWindow();
                takeVideoWithCamera();
                break;
            case 1:
                mSelectVideoPopupWindow.dismissPopupWindow();
                pickVideoFromGallery();
                break;
            case 2:
                mSelectVideoPopupWindow.dismissPopupWindow();
                break;
        }

    }

    /***
     * 相册
     */
    private void pickVideoFromGallery() {
        // Guards against a missing picker, although initData normally creates it.
        if (mImagePicker == null) {
            mImagePicker = new MediaSelectorUtil.Builder()
                    .with(mActivity)
                    .build();
        }
        mImagePicker.pickOneVideo();
    }

    // 相机录像
    private void takeVideoWithCamera() {
        // Recording needs both camera and audio permissions, requested under code 18.
        requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                // Any failure to launch capture, such as no app handling the intent, shows a toast
                // instead of crashing.
                try {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    startActivityForResult(intent, RESULT_TAKE_VIDEO);
                } catch (Exception e) {
                    showToast(ResourceUtils.getString(R.string.no_capture_cap));
                }
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelled picks, captures and crops change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 76: // 拍照结果
                    // The photo is handed to the crop step with the pairs {1, 1} and {1024, 1024};
                    // the cropped image returns later under UCrop.REQUEST_CROP.
                    mImagePicker.handleTakeResultToCrop(new int[]{1, 1}, new int[]{1024, 1024});
                    break;
                case 77: // 选择照片
                    mImagePicker.handlePickResultToCrop(data, new int[]{1, 1}, new int[]{1024, 1024});
                    break;
                case 78: // 选择视频
                    handleChooseVideoResult(data);
                    break;
                case RESULT_TAKE_VIDEO: // 录像
                    handleVideoResult(data, mContext.getContentResolver());
                    break;
                case UCrop.REQUEST_CROP://裁剪结果
                    handleCropResult(data);
                    break;
                case UCrop.RESULT_ERROR://裁剪错误结果
                    handleCropError(data);
                    break;
            }
        }
    }

    /**
     * 处理图片裁剪结果
     *
     * @param result intent
     */
    private void handleCropResult(Intent result) {
        // A null intent is ignored; a cropped URI is uploaded, and a missing URI shows the crop
        // error.
        if (result == null) {
            return;
        }

        Uri resultUri = UCropUtil.getUCropResult(result);
        if (resultUri != null) {
            uploadCover(resultUri);
        } else {
            showToast(ResourceUtils.getString(R.string.crop_error));
        }
    }

    /**
     * 使用Ucrop时错误处理
     *
     * @param result intent
     */
    private void handleCropError(Intent result) {
        if (result == null) {
            return;
        }

        // Shows the crop library's own error message when one exists, otherwise the generic crop
        // error text.
        Throwable throwable = UCrop.getError(result);
        if (throwable != null) {
            showToast(throwable.getMessage());
        } else {
            showToast(ResourceUtils.getString(R.string.crop_error));
        }
    }

    /**
     * Takes only the first selected entity, because just one video is allowed.
     */
    private void handleChooseVideoResult(Intent videoData) {
        if (videoData == null) {
            showToast(ResourceUtils.getString(R.string.video_res_incorrect));
            return;
        }
        List<MediaEntity> result = MediaSelectorUtil.getResult(videoData);
        if (result == null || result.size() == 0) {
            showToast(ResourceUtils.getString(R.string.video_res_incorrect));
            return;
        }
        videoUrl = result.get(0).getFinalPath();

        Bitmap bp = null;
        File file = new File(videoUrl);
        // A path that no longer exists on disk returns without any message.
        if (!file.exists()) {
            return;
        }
        try {
            // The thumbnail may be null; the upload still runs, and onFinish then shows the take
            // and send buttons instead of a preview.
            bp = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
            uploadVedioCover(Uri.fromFile(file), bp);
        } catch (Exception e) {
            showToast(ResourceUtils.getString(R.string.video_res_incorrect));
        }
    }

    /**
     * 处理视音处理结果
     *
     * @param data
     */
    private void handleVideoResult(Intent data, ContentResolver resolver) {
        // A null intent does nothing; an intent without a data URI shows an error.
        if (data != null) {
            if (data.getData() != null) {
                Cursor cursor = null;
                String[] proj;
                // Queries the recorded video's MediaStore row for its _ID, used for the thumbnail,
                // and its DATA path, used as the upload source.
                proj = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                cursor = resolver.query(data.getData(), proj, null, null, null);
                // The cursor is closed on both the empty path and, through finally, the normal
                // path.
                if (cursor == null || !cursor.moveToFirst()) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    showToast(ResourceUtils.getString(R.string.video_res_error));
                    return;
                }
                try {
                    videoFileId = cursor.getString(cursor
                            .getColumnIndex(proj[0]));
                    videoUrl = cursor.getString(cursor
                            .getColumnIndex(proj[1]));
                } finally {
                    cursor.close();
                }
            } else {
                showToast(ResourceUtils.getString(R.string.video_res_error));
                return;
            }

            // Looks up the MINI_KIND thumbnail for the row id read above; the upload runs only
            // when the intent's URI is present.
            Bitmap bp = MediaStore.Video.Thumbnails.getThumbnail(resolver, Long.parseLong(videoFileId), MediaStore.Video.Thumbnails.MINI_KIND,
                    null);
            Uri videoUri = data.getData();
            if (videoUri != null) {
                uploadVedioCover(videoUri, bp);
            }
        }
    }

    /**
     * 图片上传
     *
     * @param uri
     */
    private void uploadCover(final Uri uri) {
        // A loading overlay covers the screen until onError or onFinish hides it.
        ProgressHold.showLoading((Activity) mContext, ResourceUtils.getString(mContext, R.string.xx_live_tips_publish_set_cover));

        // The storage manager uploads the cropped image; the 4 is passed through unchanged.
        XXUtil.getQiniuStorageManager(mContext).uploadImg(mContext, 4, uri, new QiNiuUploadListener() {
            @Override
            public void onStart(UploadTaskExecutor who, String TakeId) {
            }

            @Override
            public void onProgress(long progress, long total) {
            }

            @Override
            public void onError(int errorCode, String msg) {
                ProgressHold.hideLoading();
                String errorStr = ResourceUtils.getString(mContext, R.string.xx_live_tips_publish_set_cover_error);
                showToast(errorStr);
            }

            @Override
            public void onFinish(String imgId) {
                // The returned id replaces the cover, and getImgCover later checks it for an
                // "http" prefix.
                coverImagePath = imgId;
                /**做一个本地的预览图*/
                Bitmap bp = null;
                try {
                    // Decodes the local image for preview; if decoding fails, bp stays null and
                    // the preview image is cleared.
                    bp = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                mIv_notice_img.setImageBitmap(bp);

                ProgressHold.hideLoading();
            }
        });

    }


    /**
     * 视频封面上传
     *
     * @param uri
     */
    private void uploadVedioCover(final Uri uri, final Bitmap bp) {
        // Uploads the video at videoUrl with its URI; the thumbnail passed in decides what the UI
        // shows once the upload ends.
        ProgressHold.showLoading((Activity) mContext, ResourceUtils.getString(mContext, R.string.xx_notice_video_set_cover));

        XXUtil.getQiniuStorageManager(mContext).uploadVideo(mContext, videoUrl, uri, new QiNiuUploadListener() {
            @Override
            public void onStart(UploadTaskExecutor who, String TakeId) {
            }

            @Override
            public void onProgress(long progress, long total) {
            }

            @Override
            public void onError(int errorCode, String msg) {
                ProgressHold.hideLoading();
                String errorStr = ResourceUtils.getString(mContext, R.string.xx_notice_video_set_cover_error);
                showToast(errorStr);
            }

            @Override
            public void onFinish(String videoId) {
                // Stores the returned id, then shows the preview when there is a thumbnail, or the
                // take and send buttons when there is none.
                coverVideoPath = videoId;
                if (bp != null) {
                    mRl_video_info.setVisibility(View.VISIBLE);
                    mRl_notice_take_send_video.setVisibility(View.GONE);
                    mIv_notice_video.setImageBitmap(bp);
                } else {
                    mRl_video_info.setVisibility(View.GONE);
                    mRl_notice_take_send_video.setVisibility(View.VISIBLE);
                }
                ProgressHold.hideLoading();
            }
        });

    }


    /**
     * A new dialog is built on each call; its texts and buttons are set in onShow, and submitting
     * closes this activity.
     */
    private XXCloseLiveDialog getCloseDialog() {
        mCloseDialog = new XXCloseLiveDialog(this, R.style.ObjectInformationActivityDialog);
        mCloseDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String title = ResourceUtils.getString(mContext, R.string.xx_notice_dialog_exit);
                String cancel = ResourceUtils.getString(mContext, R.string.xx_live_dialog_cancel);
                String submit = ResourceUtils.getString(mContext, R.string.xx_live_dialog_submit);
                mCloseDialog.initCloseDialog(title, cancel, submit, new XXCloseLiveDialog.DialogEventClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSubmit() {
                        finish();
                    }
                });
            }
        });
        return mCloseDialog;
    }


    @Override
    protected void onDestroy() {
        // Releases the thumbnail task before the activity goes away, so it does not outlive the
        // screen.
        ThreadPoolUtil.releaseThreadPool(future);
        super.onDestroy();
    }
}
