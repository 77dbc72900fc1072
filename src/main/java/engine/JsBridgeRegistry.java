/*
 * A process-wide registry of bridge handlers keyed by name, reached through getInstance. register
 * merges a map in, and LinkedHashMap keeps the first-insertion position of a replaced name.
 * getHandlers gives a read-only view that shows later registrations, not a snapshot.
 */
package engine;

import com.zenbefen.android.hoowebsdk.webview.jsbridge.BridgeHandler;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The JS bridge handlers every web view of the SDK answers (WebViewManager registers them on each web
 * view it hands out); a later registration under the same name replaces the earlier one.
 */
public class JsBridgeRegistry {
    private static final JsBridgeRegistry INSTANCE = new JsBridgeRegistry();

    private final Map<String, BridgeHandler> handlers = new LinkedHashMap<>();

    public static JsBridgeRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Map<String, BridgeHandler> map) {
        // A null map is ignored rather than failing.
        if (map != null) {
            handlers.putAll(map);
        }
    }

    public Map<String, BridgeHandler> getHandlers() {
        return Collections.unmodifiableMap(handlers);
    }
}
