/*
 * Hosts one HooWebFragment in fragment_container and passes the launching intent's extras to it as
 * arguments. The back key, activity results and finish() are all forwarded to that fragment, so it
 * owns the web history and its teardown. When the intent's pageTransition is presentFloat,
 * onCreate registers the activity with WebFloatManager under uniqueSign, and onDestroy unregisters
 * it.
 */
package com.zenbefen.android.hoowebsdk.webactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import helper.WebFloatManager;

import com.zenbefen.android.hoobase.base.BaseActivity;
import com.zenbefen.android.hoowebsdk.R;

public class HooWebActivity extends BaseActivity {
    /**
     * When null, back presses finish the activity and finish() skips fragment teardown.
     */
    private Fragment mFragment;
    private Bundle bundle;
    /**
     * Raw pageTransition extra; it stays null when absent, which makes isPresentFloatTransition
     * false.
     */
    private String pageTransition = null;
    private String uniqueSign = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The fragment's webGoBack result is returned as whether the key was handled; other
            // keys return false and never reach super.onKeyDown.
            return actionGoBack();
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean actionGoBack() {
        if (mFragment == null) {
            finish();
            return false;
        }
        // The cast holds because mFragment is only ever a HooWebFragment, either created in
        // gotoChild or restored from fragment_container.
        return ((HooWebFragment) mFragment).webGoBack();
    }

    public void gotoChild(Bundle extras) {
        mFragment = new HooWebFragment();
        mFragment.setArguments(extras);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, mFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            bundle = intent.getExtras();
            pageTransition = intent.getStringExtra("pageTransition");
            // A missing uniqueSign becomes an empty string, so the value passed to WebFloatManager
            // is never null.
            uniqueSign = null == intent.getStringExtra("uniqueSign") ? "" : intent.getStringExtra("uniqueSign");
        }
        setContentView(R.layout.layout_activity_web);
        // On a fresh start a new fragment is added; after recreation the fragment manager has
        // already restored it, so it is only looked up, which avoids adding a second copy.
        if (savedInstanceState == null) {
            // bundle is still null when the intent had no extras, and the fragment then gets null
            // arguments.
            gotoChild(bundle);
        } else {
            mFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        // 注册悬浮窗
        if (isPresentFloatTransition()) {
            WebFloatManager.getInstance().register(this, uniqueSign);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebFloatManager.getInstance().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Fragment teardown runs after super.finish(), whether finish was reached from
        // actionGoBack or from anywhere else.
        if (mFragment != null) {
            ((HooWebFragment) mFragment).destroy();
        }
    }

    public boolean isPresentFloatTransition() {
        return PageTransitionType.presentFloat.name().equals(pageTransition);
    }
}
