/*
 * Supplies the base url and four relative app-info paths; the paths have no leading slash so they
 * resolve under BASE_URL, which ends with one.
 */
package config;

/**
 * Mini-program (DravoNor) app-info API: the base url and the paths relative to it.
 */
public class ApiUrls {

    public static final String BASE_URL = "http://backend.example/";

    public static String getAppInfoPath() {
        return "dravonor/app/info";
    }

    public static String getDebugAppInfoPath() {
        return "dravonor/app/info/debug";
    }

    public static String getVersionAppInfoPath() {
        return "dravonor/app/info/version";
    }

    public static String getDefaultAppInfoPath() {
        return "dravonor/app/info/default";
    }
}
