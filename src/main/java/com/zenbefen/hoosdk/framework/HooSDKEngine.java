package com.zenbefen.hoosdk.framework;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXModule;

/**
 * Thin wrapper around Weex module registration that turns any exception into a false result.
 */
public class HooSDKEngine {
    /**
     * 扩展module注册
     * @param type alias
     * @param clazz Weex_module
     * @return 注册结果
     */
    public static boolean registerModule(String type, Class<? extends WXModule> clazz) {
        try {
            // The third argument false is passed through to WXSDKEngine.registerModule unchanged.
            return WXSDKEngine.registerModule(type, clazz, false);
        } catch (Exception e) {
            // 注册失败
        }
        return false;
    }
}
