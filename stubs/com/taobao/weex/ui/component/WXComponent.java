package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

/**
 * Stand-in for Weex's WXComponent (Weex is not served): the base of a native view a mini-program
 * page places. createView asks the component for its host view in the page's context; the layout
 * size is the width and height of the page's styles; the page's activity events come through the
 * onActivity* calls.
 */
public abstract class WXComponent<T extends View> {

    private final WXSDKInstance mInstance;
    private final WXVContainer mParent;
    private final BasicComponentData mBasicComponentData;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
        mParent = parent;
        mBasicComponentData = basicComponentData;
    }

    /**
     * The lazy flag, instance id and type of these constructors are dropped here; Weex keeps them.
     */
    public WXComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy,
            BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    public final void createView() {
        if (mHost == null) {
            mHost = initComponentHostView(mInstance.getContext());
        }
    }

    public T getHostView() {
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public WXVContainer getParent() {
        return mParent;
    }

    public float getLayoutWidth() {
        return style("width");
    }

    public float getLayoutHeight() {
        return style("height");
    }

    /**
     * A missing width or height gives 0, and a value with a unit such as "100px" throws
     * NumberFormatException. Weex takes these sizes from its computed layout instead.
     */
    private float style(String name) {
        Object value = mBasicComponentData == null ? null : mBasicComponentData.getStyles().get(name);
        return value == null ? 0f : Float.parseFloat(value.toString());
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }
}
