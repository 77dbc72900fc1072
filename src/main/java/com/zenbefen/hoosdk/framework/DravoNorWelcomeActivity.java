/*
 * Runs the screen shown while a plugin loads, which switches from a loading state to an error
 * state when something fails. onCreate binds the views and shows the cached icon and name, then
 * starts a chain of requests. The first request (getWgtInfoPackage) saves the app info and leads
 * either to a version check (checkDravoNorVersion) or to a full detail fetch (getDetailAppInfo).
 * Those two end by downloading a package, or by releasing the one already on disk. Every failure
 * on the way goes to showError. The screen closes when HooSDK's shared finish LiveData becomes
 * true.
 */
package com.zenbefen.hoosdk.framework;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import core.HooWgtDownloader;

import com.zenbefen.hoonet.framework.NetworkCallback;
import com.zenbefen.hoosdk.R;
import com.zenbefen.hoosdk.model.DravoNorConfigInfo;
import com.zenbefen.hoosdk.model.DravoNorInfoResult;
import com.zenbefen.hoosdk.view.LoadingView;

import appinfo.DravoNorInfoApi;

import mapper.ResponseMapper;

import util.HooAppPrefs;
import util.HooErrorImageHelper;
import util.HooImageLoader;
import util.HooLifecycleHelper;
import util.HooLog;
import util.HooPaths;

public class DravoNorWelcomeActivity extends AppCompatActivity {
 /*
    需要展示hoo插件的图标和名称
    整个页面是一个loading页面一般在hoo插件加载时显示
    整个页面看上是两个界面（loading和错误提示界面）
    loading页面中包含图标和名称以及loading动画
    错误页面中包含图标和名称以及错误提示（错误信息）

     */

    private static final String TAG = "DravoNorWelcomeActivity";

    /**
     * These views are bound in initView, and the network callbacks and showError use them, so
     * initView must run before any request is started.
     */
    private ImageView mIcon;
    private TextView mName;
    private LoadingView mTvUniLoading;
    private TextView mErrorHint;
    private TextView mTvUniDeviceToken;

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HooLog.log(TAG, "onCreate");
        setContentView(R.layout.activity_hoo_app_welcone);
        // The LiveData comes from the HooSDK singleton, so it is shared with whatever signals that
        // loading has ended.
        final MutableLiveData<Boolean> finishLiveData = HooSDK.getInstance().getFinishLiveData();
        // A lifecycle-bound observer only receives values once the activity is at least STARTED,
        // so mName is already bound by the time onChanged runs, even though the observer is
        // registered before initView.
        finishLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null or false value is ignored; only a true value starts the delayed close.
                if (aBoolean != null && aBoolean){
                    HooLog.log(TAG, "onChanged");
                    // postDelayed on a view runs the Runnable on the main thread, here 1000 ms
                    // after the signal arrives.
                    mName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DravoNorWelcomeActivity.this.finish();
                            // The value is reset to null after finishing because LiveData hands
                            // its last value to new observers, and a stored true would make the
                            // next instance of this screen close at once.
                            finishLiveData.postValue(null);
                        }
                    }, 1000L);
                }
            }
        });
        initView();

        HooLifecycleHelper.attach(this);
        HooLifecycleHelper.register(this);

        // The cached name and icon are shown first so the screen has content while the request
        // runs. showBasicInfo replaces them when the server answers.
        showCacheBasicInfo();
        getWgtInfoPackage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTvUniLoading.release();
    }

    /**
     * 请求wgt包并记录存储地址
     */
    public void getWgtInfoPackage(){
        HooLog.log(TAG,"getWgtInfoPackage");
        // 执行初次查询，获取资源
        DravoNorInfoApi.getInstance().queryAppInfo(HooSDK.getInstance().getDravoNorId(), new NetworkCallback<DravoNorInfoResult>() {
            @Override
            public void onSuccess(DravoNorInfoResult result) {
                if( result != null ){
                    // The app info is saved before the response code is checked, so it is stored
                    // even for a non-200 reply.
                    HooPaths.saveAppInfo(result);
                    if(result.getCode() != 200){
                        showError(result.getMessage(), true);
                        return;
                    }
                    if(result.getHooResult() != null){
                        showBasicInfo(result.getHooResult().getIcon(), result.getHooResult().getName());
                        // An empty default means there is no cached version, and that case falls
                        // through to the full detail fetch.
                        String cacheVersion = HooAppPrefs.getCachedVersion(HooSDK.getInstance().getDravoNorId(),"");
                        //版本缓存被清空或调试模式时，都强制拉取详细信息
                        if( !TextUtils.isEmpty(cacheVersion) && !HooSDK.getInstance().isDebugDravoNor() ){
                            checkDravoNorVersion();
                        }else {
                            getDetailAppInfo();
                        }
                    }else{
                        showError(result.getMessage(), true);
                    }
                }else{
                    showError("数据解析异常", true);
                }
            }

            @Override
            public void onFailure(DravoNorInfoResult result) {
                HooLog.log(TAG,"getWgtInfoPackage - onFailure");
                // A null result gets a generic network message; otherwise the server message is
                // passed on, and showError replaces it if it is empty or the text null.
                String message = result == null? "当前网络不稳定" : result.getMessage();
                showError(message, true);
            }

            @Override
            public ResponseMapper<String, DravoNorInfoResult> getMapper() {
                return null;
            }
        });
    }

    /**
     * 获取wgt信息包并更新版本
     */
    private void checkDravoNorVersion() {
        HooLog.log(TAG,"checkDravoNorVersion");
        final HooSDK instance = HooSDK.getInstance();
        // Sends the stored version with the flag false, and the server replies whether a newer
        // version exists.
        DravoNorInfoApi.getInstance().queryAppInfoByVersion( instance.getDravoNorId(),false,
                HooAppPrefs.getVersion(HooSDK.getInstance().getDravoNorId(), ""), new NetworkCallback<DravoNorInfoResult>() {
                    @Override
                    public void onSuccess(DravoNorInfoResult result) {
                        HooLog.log(TAG,"checkDravoNorVersion ---- onSuccess");
                        if (result.getCode() != 200||null==result.getHooResult()) {
                            showError(result.getMessage(), true);
                        } else {
                            DravoNorConfigInfo hooResult = result.getHooResult();
                            // With a newer version, its metadata is saved and its package is
                            // downloaded; without one, the package already under the root path is
                            // released.
                            if(hooResult.isNewVersion()){
                                final DravoNorConfigInfo newVersionInfo = hooResult.getNewVersionInfo();
                                // Metadata is saved under the key returned by the server, not
                                // under getDravoNorId().
                                final String applicationKey = newVersionInfo.getApplicationKey();
                                HooAppPrefs.saveVersion(applicationKey, newVersionInfo.getVersion());
                                HooAppPrefs.saveIcon(applicationKey, newVersionInfo.getIcon());
                                HooAppPrefs.saveName(applicationKey, newVersionInfo.getName());
                                // The download is filed under getDravoNorId, while the metadata
                                // just above uses the server's key.
                                HooWgtDownloader.download(newVersionInfo.getUrl(),
                                        instance.getDravoNorId(), HooPaths.getRootPath(), true);
                            }else {
                                // The release path is the root path followed by the app path for
                                // this plugin id.
                                HooSDK.getInstance().releaseDravoNorWithPath(HooPaths.getRootPath() + HooPaths.getAppPath(HooSDK.getInstance().getDravoNorId()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(DravoNorInfoResult result) {
                        HooLog.log(TAG,"checkDravoNorVersion ---- onFailure");
                        String message = result == null? "当前网络不稳定" : result.getMessage();
                        showError(message, true);
                    }

                    @Override
                    public ResponseMapper<String, DravoNorInfoResult> getMapper() {
                        return null;
                    }
                });
    }

    private void getDetailAppInfo() {
        // The debug flag is sent with the id so the server can pick the package that matches the
        // mode.
        final boolean debugDravoNor = HooSDK.getInstance().isDebugDravoNor();
        DravoNorInfoApi.getInstance().queryAppInfoDebug( HooSDK.getInstance().getDravoNorId(),debugDravoNor,
                new NetworkCallback<DravoNorInfoResult>() {
            @Override
            public void onSuccess(DravoNorInfoResult result) {
                HooLog.log(TAG,"getDetailAppInfo ---- onSuccess");
                if (result.getCode() != 200||null==result.getHooResult()) {
                    showError(result.getMessage(), true);
                } else {
                    DravoNorConfigInfo hooResult = result.getHooResult();
                    // The metadata is stored under the plugin id, which is the key
                    // showCacheBasicInfo and the cached-version check read on the next launch.
                    final String applicationKey = HooSDK.getInstance().getDravoNorId();
                    HooAppPrefs.saveVersion(applicationKey, hooResult.getVersion());
                    HooAppPrefs.saveIcon(applicationKey, hooResult.getIcon());
                    HooAppPrefs.saveName(applicationKey, hooResult.getName());
                    HooWgtDownloader.download(hooResult.getUrl(),applicationKey, HooPaths.getRootPath(),
                            true);
                }
            }

            @Override
            public void onFailure(DravoNorInfoResult result) {
                HooLog.log(TAG,"getDetailAppInfo - onFailure");
                String message = result == null? "当前网络不稳定" : result.getMessage();
                showError(message, true);
            }

            @Override
            public ResponseMapper<String, DravoNorInfoResult> getMapper() {
                return null;
            }
        });
    }

    /**
     * Used with fresh server values; the icon is loaded through HooImageLoader.load.
     */
    private void showBasicInfo(String icon, String name) {
        HooLog.log(TAG,"showBasicInfo");
        mName.setText(name);
        HooImageLoader.load(mIcon, icon);
    }

    /**
     * Reads the icon and name stored by earlier runs, with empty strings when nothing is stored
     * yet. The icon goes through resolve before it is shown.
     */
    private void showCacheBasicInfo() {
        HooLog.log(TAG,"showBasicInfo");
        final HooSDK instance = HooSDK.getInstance();
        String icon = HooAppPrefs.getIcon(instance.getDravoNorId(), "");
        String name = HooAppPrefs.getName(instance.getDravoNorId(), "");
        mName.setText(name);
        HooImageLoader.show(mIcon, HooImageLoader.resolve(icon));
    }

    private void initView() {
        mIcon = findViewById(R.id.iv_uni_icon);
        mName = findViewById(R.id.tv_uni_name);
        mTvUniLoading = findViewById(R.id.tv_uni_loading);
        mErrorHint = findViewById(R.id.tv_uni_error_hint);
        mTvUniDeviceToken = findViewById(R.id.tv_uni_devicetoken);
    }

    /**
     * When needShow is false, only the plane image is set and the token view is hidden; the
     * loading view stays as it is. Every caller in this class passes true.
     */
    private void showError(String message, boolean needShow){
        HooLog.log(TAG,"showError --- ");
        if ( ! needShow ){
            HooErrorImageHelper.setHintImage(mContext, mErrorHint, R.drawable.icon_uni_loading_plane);
            mTvUniDeviceToken.setVisibility(View.GONE);
        }else {
            // An empty message or the literal text null becomes a generic retry message, so
            // message is never null when it is compared below.
            if (TextUtils.isEmpty(message) || TextUtils.equals("null",message)) {
                message = "数据异常，请稍后重试";
            }
            // An authorization failure gets the permission image and a message to contact the
            // administrator; any other message keeps its text and gets the general error image.
            if(message.equals("授权失败")){
                HooErrorImageHelper.setHintImage(mContext, mErrorHint, R.drawable.icon_uni_permission_denied);
                message = "请联系管理员获取体验权限";
            }else {
                HooErrorImageHelper.setHintImage(mContext, mErrorHint, R.drawable.icon_uni_error_hint);
            }
            mErrorHint.setText(message);
            // Hiding the loading view and showing the hint turns the page from its loading state
            // into its error state.
            mTvUniLoading.setVisibility(View.GONE);
            mErrorHint.setVisibility(View.VISIBLE);
            // Token展示与隐藏
            mTvUniDeviceToken.setVisibility(View.VISIBLE);
        }
    }

    public static final long FINISH_DELAY = 500L;
}
