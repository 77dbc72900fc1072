/*
 * Collects a host authentication application: name, phone, ID number, reason and two cropped
 * photos. Tapping a photo slot records which slot is active, and the popup offers camera, gallery
 * or cancel. The camera or gallery result is passed to cropping, and the cropped image is stored
 * and previewed in the active slot. Submit validates the fields, shows a loading dialog, uploads
 * the two photos one after the other, and then sends the form with the returned URLs. The server
 * status picks the step shown on the result screen, which replaces this one.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXLiveRightBean;
import com.zenbefen.android.factory.compqiniustorages.interfaces.QiNiuUploadListener;
import com.zenbefen.android.factory.compqiniustorages.rs.UploadTaskExecutor;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.popupwindow.SelectPicturePopupWindow;
import com.zenbefen.android.factory.progress.ProgressHold;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.UCropUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.yalantis.ucrop.UCrop;

public class ModXingXiuAuthenticationActivity extends BaseSimpleActivity implements View.OnClickListener, SelectPicturePopupWindow.OnSelectedListener {

    private SelectPicturePopupWindow mSelectPicturePopupWindow;
    private MediaSelectorUtil mImagePicker;
    private LinearLayout mRootView;
    private EditText mXxAuthorityName;
    private EditText mXxAuthorityPhone;
    private ImageView mXxAuthorityPhoto1;
    private ImageView mXxAuthorityPhoto2;
    private EditText mXxAuthorityeason;
    private Button mXxAuthoritySubmit;
    /**
     * Marks which slot the next cropped image fills. It is set when a photo view is tapped, before
     * the popup opens, and read in handleCropResult.
     */
    private boolean isOne = true;
    private EditText mXxuthorityCertId;
    /**
     * Set only after a crop whose bitmap decodes, and both must be non-null before submit
     * proceeds.
     */
    private Uri photo1Uri;
    private Uri photo2Uri;
    /**
     * Filled in order by the upload chain in uploadImg and read by uploadInformation to build the
     * attachments.
     */
    private String photo1Url;
    private String photo2Url;
    /**
     * Form values are captured when submit is pressed, so uploadInformation sends those values
     * even though it runs after both uploads finish.
     */
    private String name;
    private String phone;
    private String idNum;
    private String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mod_xx_authentication_activity);
        actionBar.setTitle(ResourceUtils.getString(R.string.title_host_authen));
        initView();
        initListener();
        initOther();
    }

    private void initView() {
        mRootView = (LinearLayout) findViewById(R.id.mod_authen_root);
        mXxAuthorityName = (EditText) findViewById(R.id.xx_authority_name);
        mXxAuthorityPhone = (EditText) findViewById(R.id.xx_authority_phone);
        mXxuthorityCertId = (EditText) findViewById(R.id.xx_authority_id);
        mXxAuthorityPhoto1 = (ImageView) findViewById(R.id.xx_authority_photo1);
        mXxAuthorityPhoto2 = (ImageView) findViewById(R.id.xx_authority_photo2);
        mXxAuthorityeason = (EditText) findViewById(R.id.xx_authority_reason);
        mXxAuthoritySubmit = (Button) findViewById(R.id.xx_authority_submit);
    }

    private void initListener() {
        mXxAuthorityPhoto1.setOnClickListener(this);
        mXxAuthorityPhoto2.setOnClickListener(this);
        mXxAuthoritySubmit.setOnClickListener(this);
    }

    private void initOther() {
        // The picker is built around this activity, and the camera, gallery and crop results come
        // back through onActivityResult.
        mImagePicker = new MediaSelectorUtil.Builder().with(mActivity).build();
        mSelectPicturePopupWindow = new SelectPicturePopupWindow(ModXingXiuAuthenticationActivity.this);
        mSelectPicturePopupWindow.setOnSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xx_authority_photo1) {
            isOne = true;
            mSelectPicturePopupWindow.showPopupWindow(this, mRootView);
        } else if (id == R.id.xx_authority_photo2) {
            isOne = false;
            mSelectPicturePopupWindow.showPopupWindow(this, mRootView);
        } else if (id == R.id.xx_authority_submit) {
            XXUtil.hideViewSoftkeyboard(ModXingXiuAuthenticationActivity.this);
            name = mXxAuthorityName.getText().toString();
            phone = mXxAuthorityPhone.getText().toString();
            idNum = mXxuthorityCertId.getText().toString();
            reason = mXxAuthorityeason.getText().toString();
            // Every text field must be non-empty and both photos chosen before the phone format is
            // checked; each failure shows its own toast and stops the submit.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(idNum) || TextUtils.isEmpty(reason) || photo1Uri == null || photo2Uri == null) {
                showToast(ResourceUtils.getString(R.string.xx_authority_information_complete));
                return;
            }
            if (!ValidateHelper.isMobileNO(phone)) {
                showToast(ResourceUtils.getString(R.string.xx_authority_upload_error_phone));
                return;
            }

            // The loading dialog stays up through both uploads and the form request; every error
            // path and the final success path hide it.
            ProgressHold.showLoading(ModXingXiuAuthenticationActivity.this, ResourceUtils.getString(R.string.xx_authority_upload));
            // Passing both Uris starts the chain with photo 1, because a non-null second argument
            // marks the first upload.
            uploadImg(photo1Uri, photo2Uri);
        }
    }

    /**
     * 依次上传两张图片；uri2 为 null 表示正在上传第二张
     */
    private void uploadImg(final Uri uri, final Uri uri2) {
        // Trace: uploadImg(p1, p2) finishes, stores photo1Url and calls uploadImg(p2, null). That
        // call finishes, stores photo2Url and calls uploadInformation. An error in either upload
        // stops the chain there.
        XXUtil.getQiniuStorageManager(mContext).uploadImg(mContext, 4, uri, new QiNiuUploadListener() {
            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public void onStart(UploadTaskExecutor uploadTask, String token_key) {
            }

            @Override
            public void onError(int status, String msg) {
                ProgressHold.hideLoading();
                showToast(ResourceUtils.getString(R.string.xx_authority_upload_error));
            }

            @Override
            public void onFinish(String url) {
                if (uri2 != null) {
                    photo1Url = url;
                    uploadImg(uri2, null);
                } else {
                    photo2Url = url;
                    // Both URLs must be non-empty. Otherwise the chain is routed into onError,
                    // which hides the loading dialog and shows the generic upload error toast.
                    if (!TextUtils.isEmpty(photo1Url) && !TextUtils.isEmpty(photo2Url)) {
                        uploadInformation();
                    } else {
                        onError(0, ResourceUtils.getString(R.string.img_upload_url_err));
                    }
                }
            }
        });
    }

    public void uploadInformation() {

        // Attachments are a two-element array of objects with a "url" key, with photo 1 first.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", photo1Url);
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("url", photo2Url);
        jsonArray.add(jsonObject);
        jsonArray.add(jsonObject1);


        XXLiveRightBean infoBean = new XXLiveRightBean();
        infoBean.setRealname(name);
        infoBean.setPhone(phone);
        infoBean.setIdnum(idNum);
        infoBean.setReason(reason);
        infoBean.setAttachments(jsonArray);

        XXApiUtil.getInstance(mContext).requestForLiveRight(infoBean, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                ProgressHold.hideLoading();
                // Status 2 maps to step 3, which the result screen shows as failed with a resubmit
                // button. Every other status maps to step 2. No refusal reason is put in the
                // bundle.
                JSONObject jb = JSON.parseObject(response);
                int status = jb.getIntValue("status");

                int step = 2;
                if (status == 2) {
                    step = 3;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("authen_step", step);
                Go2Util.startDetailActivity(mContext, "xxlive", "ModXingXiuAuthenResult", null, bundle);
                // Finishing here means pressing back on the result screen does not return to the
                // filled form.
                finish();
            }

            @Override
            public void onError(String msg) {
                ProgressHold.hideLoading();
                showToast(ResourceUtils.getString(R.string.xx_authority_upload_error));
            }
        });
    }

    @Override
    public void OnSelected(View view, int position) {
        // Positions 0, 1 and 2 map to camera, gallery and dismiss; any other position is ignored.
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
        // The popup is closed before the permission prompt or the camera opens.
        if (mSelectPicturePopupWindow != null && mSelectPicturePopupWindow.isShowing()) {
            mSelectPicturePopupWindow.dismissPopupWindow();
        }
        // The camera opens only after the permission is granted. A denial does nothing more, and
        // the popup is already dismissed.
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

    private void pickFromGallery() {
        if (mSelectPicturePopupWindow != null && mSelectPicturePopupWindow.isShowing()) {
            mSelectPicturePopupWindow.dismissPopupWindow();
        }

        mImagePicker.pickOnePhtot();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so both photo slots keep their previous image.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    // The cropped image for the active slot is handled here.
                    handleCropResult(data);
                    break;
                case UCrop.RESULT_ERROR:
                    handleCropError(data);
                    break;
                // 拍照返回
                case 76:
                    mImagePicker.handleTakeResultToCrop(new int[]{5, 3}, new int[]{1024, 1024});
                    break;
                // 相册选图返回
                case 77:
                    mImagePicker.handlePickResultToCrop(data, new int[]{5, 3}, new int[]{1024, 1024});
                    break;
            }
        }
    }


    private void handleCropResult(Intent intent) {
        // A null crop Uri shows the crop error toast, and a Uri whose bitmap cannot be decoded
        // shows the select error toast. In both cases the slot keeps its previous Uri.
        final Uri cropUri = UCropUtil.getUCropResult(intent);
        if (cropUri != null) {
            Bitmap bitmap = null;
            try {
                // A decode exception is caught, so bitmap stays null and the flow falls through to
                // the error toast.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                // The Uri is stored only together with its preview, so submit never accepts a slot
                // that shows no image.
                if (isOne) {
                    photo1Uri = cropUri;
                    mXxAuthorityPhoto1.setImageBitmap(bitmap);
                } else {
                    photo2Uri = cropUri;
                    mXxAuthorityPhoto2.setImageBitmap(bitmap);

                }
            } else {
                showToast(ResourceUtils.getString(R.string.img_select_err));
            }
        } else {
            showToast(ResourceUtils.getString(R.string.img_crop_cnnt_err));
        }
    }

    private void handleCropError(Intent intent) {
        // The message from UCrop is preferred; the generic crop error string is used when there is
        // none.
        Throwable ex = UCrop.getError(intent);
        if (ex != null) {
            showToast(ex.getMessage());
        } else {
            showToast(ResourceUtils.getString(R.string.img_crop_cnnt_err));
        }
    }


    /**
     * Both swipe hooks are overridden with no-ops on this screen.
     */
    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }
}
