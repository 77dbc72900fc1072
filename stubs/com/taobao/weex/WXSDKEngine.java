package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Weex's WXSDKEngine (Weex is not served): it keeps the registered module and
 * component classes by name; no JS page runs on this host to call them.
 */
public class WXSDKEngine {

    private static final Map<String, Class<?>> MODULES = new ConcurrentHashMap<>();
    private static final Map<String, Class<?>> COMPONENTS = new ConcurrentHashMap<>();

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass, boolean global)
            throws WXException {
        if (moduleName == null || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        if (type == null || clazz == null) {
            throw new WXException("component type and class are required");
        }
        COMPONENTS.put(type, clazz);
        return true;
    }
}
