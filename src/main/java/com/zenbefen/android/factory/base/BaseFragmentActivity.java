/*
 * Prepares shared module state before the activity's own creation and routes runtime permission
 * answers back to a callback per request. onCreate reads the sign from the launching intent's
 * extras, loads the module's config and api map and the helpers, and calls super.onCreate only
 * after that. requestPermission and onRequestPermissionsResult share a SparseArray of callbacks
 * keyed by request code.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * Base of the module's activities: the module the page belongs to (extra "sign", Go2Util passes it), its config
 * (module_data, api_data), the local store and the request helper.
 */
public class BaseFragmentActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected String sign;
    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are filled before super.onCreate, so code reached from it, such as
        // fragments restored there, already sees them.
        mContext = this;
        mActivity = this;
        ConfigureUtils.init(this);
        mLayoutInflater = LayoutInflater.from(this);
        bundle = getIntent().getExtras();
        // An intent without extras gets an empty bundle, which is not written back to the intent.
        if (bundle == null) {
            bundle = new Bundle();
        }
        sign = bundle.getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        // When no module config matches the sign, api_data is null as well.
        api_data = module_data == null ? null : ConfigureUtils.toMap(module_data.get("api"));
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Events of the module's event bus reach a page that registered itself (EventUtil.register).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    /* runtime permissions (FlutterUtil.requestPermission) */
    private final android.util.SparseArray<com.zenbefen.android.util.rom.PermissionUtil.IPermissionCallBack> permissionCallBacks = new android.util.SparseArray<>();

    public void requestPermission(int requestCode, String[] permissions, com.zenbefen.android.util.rom.PermissionUtil.IPermissionCallBack callBack) {
        // If everything is already granted, the answer is given at once and nothing is stored.
        if (com.zenbefen.android.util.rom.PermissionUtil.checkPermission(this, permissions)) {
            callBack.permissionsGranted();
            return;
        }
        // A second request with the same code replaces the first callback, and the first one then
        // never hears an answer.
        permissionCallBacks.put(requestCode, callBack);
        androidx.core.app.ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.zenbefen.android.util.rom.PermissionUtil.IPermissionCallBack callBack = permissionCallBacks.get(requestCode);
        // Answers for codes not registered here, or already answered, are ignored.
        if (callBack == null) {
            return;
        }
        // The callback is removed before it is called, so each one hears exactly one answer.
        permissionCallBacks.remove(requestCode);
        // An empty result array, as when the request is interrupted, counts as denied; otherwise
        // every entry must be granted, so [GRANTED, DENIED] gives denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callBack.permissionsGranted();
        } else {
            callBack.permissionsDenied();
        }
    }
}
