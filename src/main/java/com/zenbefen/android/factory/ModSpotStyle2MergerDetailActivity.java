/*
 * Hosts one detail fragment, giving it the bundle found under "extra" in the launching or any
 * later intent. gotoChild reuses a single fragment instance, swaps in new arguments and puts it in
 * the content area. The back key and toHome both route through goBack, which in landscape only
 * rotates the screen to portrait. Swipe gestures are forwarded to the fragment.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.fragment.ModSpotStyle2DetailFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;

public class ModSpotStyle2MergerDetailActivity extends BaseActivity implements HomeEvent {
    /**
     * Created on the first non-null bundle and reused for every later intent.
     */
    private BaseSimpleFragment mFragment;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getModuleDate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getModuleDate();
    }

    private void getModuleDate() {
        // getIntent() returns the latest intent because onNewIntent calls setIntent, so a new
        // intent's extras are read here.
        bundle = getIntent().getBundleExtra("extra");
        gotoChild(bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
        }
        return false;
    }

    @Override
    public void left2Right() {
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        // A missing "extra" bundle leaves whatever is currently shown unchanged.
        if (bundle == null) {
            return;
        }
        if (mFragment == null) {
            mFragment = new ModSpotStyle2DetailFragment();
        }
        mFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(android.R.id.content, mFragment);
        // Allowing state loss lets the swap happen even after state is saved, for example on a new
        // intent while paused, but the change may be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void goBack() {
        int ori = getResources().getConfiguration().orientation;
        // The value 2 is landscape. In landscape the first back only rotates to portrait, and a
        // second back leaves.
        if (ori == 2) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

}
