/*
 * A process-wide map from each open float page's activity to its uniqueSign, kept in registration
 * order. Pages are added by register and removed by unregister.
 */
package helper;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The web pages presented as floats (pageTransition presentFloat), by their uniqueSign, while they
 * are open.
 */
public class WebFloatManager {
    private static final WebFloatManager INSTANCE = new WebFloatManager();

    private final Map<Activity, String> floats = new LinkedHashMap<>();

    public static WebFloatManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity, String uniqueSign) {
        // Registering the same activity again replaces its sign but keeps its place in the order.
        floats.put(activity, uniqueSign);
    }

    public void unregister(Activity activity) {
        floats.remove(activity);
    }
}
