package com.zenbefen.hoosdk.framework.module;

import com.taobao.weex.common.WXModule;

/**
 * Base of the host's native modules that a mini program calls (registered through HooSDK).
 */
public abstract class HooModule extends WXModule {
}
