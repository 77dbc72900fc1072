/*
 * Process-wide static settings with no defaults beyond Java's: null strings, 0 and false until
 * something assigns them.
 */
package config;

/**
 * The web SDK's settings: the app's keys and version (set by HooWebManager.initialize), the company
 * id the host sets, whether the SDK logs for debugging.
 */
public class SdkConfig {
    public static String appId;
    public static String appSecret;
    public static String companyId;
    public static String appVersionName;
    public static int appVersionCode;
    public static boolean showDebugLog;
}
