/*
 * Gives every page an empty EventBus handler to override; EventBus calls it on the main thread,
 * and only for pages registered with EventBus, which this class does not do itself.
 */
package com.zenbefen.android.hoobase.base;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.EventMessage;

/**
 * Base of the hoo pages (web container). A page registered on the event bus gets its events in
 * onEventMainThread.
 */
public class BaseActivity extends AppCompatActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
    }
}
