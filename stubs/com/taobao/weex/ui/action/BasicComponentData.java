package com.taobao.weex.ui.action;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Weex's BasicComponentData (Weex is not served): a component's ref, type and the
 * styles the page gives it (its layout size among them).
 */
public class BasicComponentData<T> {

    public final String mRef;
    public final String mComponentType;
    private final Map<String, Object> mStyles = new HashMap<>();

    public BasicComponentData(String ref, String componentType, Map<String, Object> styles) {
        mRef = ref;
        mComponentType = componentType;
        if (styles != null) {
            mStyles.putAll(styles);
        }
    }

    public Map<String, Object> getStyles() {
        return mStyles;
    }
}
