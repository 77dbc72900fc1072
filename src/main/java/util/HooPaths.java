package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.hoosdk.framework.HooSDK;
import com.zenbefen.hoosdk.model.DravoNorInfoResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Paths, version and request signature of the mini-program (Hoo) SDK.
 */
public class HooPaths {

    /**
     * Folder of the downloaded mini-program packages, ending with a separator.
     */
    public static String getRootPath() {
        // Example: a files dir of ".../files" gives ".../files/hoo/", so callers append relative
        // paths directly.
        return HooSDK.getInstance().getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + "hoo" + File.separator;
    }

    /**
     * The engine's run id of a mini program: its released app is kept under the mini program's id.
     */
    public static String getAppRunPath(String dravoNorId) {
        return dravoNorId;
    }

    /**
     * The wgt package of a released app, relative to getRootPath().
     */
    public static String getWgtPath(String runAppPath) {
        return runAppPath + ".wgt";
    }

    /**
     * The downloaded wgt package of a mini program, relative to getRootPath().
     */
    public static String getAppPath(String dravoNorId) {
        return getWgtPath(getAppRunPath(dravoNorId));
    }

    /**
     * Keeps the icon and name of the mini program being opened, which the welcome screen shows first
     * on its next open; a reply without the app's info keeps nothing.
     */
    public static void saveAppInfo(DravoNorInfoResult result) {
        if (result.getHooResult() != null) {
            // The id comes from HooSDK's current state, not from the reply, so this call belongs
            // to the mini program being opened.
            String dravoNorId = HooSDK.getInstance().getDravoNorId();
            HooAppPrefs.saveIcon(dravoNorId, result.getHooResult().getIcon());
            HooAppPrefs.saveName(dravoNorId, result.getHooResult().getName());
        }
    }

    /**
     * Mini-program links: hoo://open?app_id=ID[&redirect_path=page][&extra_data=JSON], and
     * hoo://debug?... for the debug (trial) version.
     */
    public static boolean isOpenUrl(String url) {
        // Only a prefix test; the query is read by the parse methods.
        return url != null && url.startsWith("hoo://open");
    }

    public static boolean isDebugUrl(String url) {
        return url != null && url.startsWith("hoo://debug");
    }

    public static String parseDravoNorId(String url) {
        // Null when app_id is missing; Uri decodes the value.
        return Uri.parse(url).getQueryParameter("app_id");
    }

    public static boolean hasRedirectPath(String url) {
        // True only for a non-empty redirect_path.
        return !TextUtils.isEmpty(parseRedirectPath(url));
    }

    public static String parseRedirectPath(String url) {
        return Uri.parse(url).getQueryParameter("redirect_path");
    }

    /**
     * Null when the link has no extra_data or it is no JSON object.
     */
    public static JSONObject parseExtraData(String url) {
        String extraData = Uri.parse(url).getQueryParameter("extra_data");
        try {
            // An extra_data that is a JSON array, or not JSON at all, also gives null, so callers
            // get either an object or nothing.
            return extraData == null ? null : new JSONObject(extraData);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getAppVersionName() {
        Context context = HooSDK.getInstance().getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // "" when the package manager cannot find this app's own package.
            return "";
        }
    }

    /**
     * X-API-SIGNATURE: md5 of app id, app secret and the timestamp sent with it.
     */
    public static String md5Sign(String timestamp) {
        HooSDK sdk = HooSDK.getInstance();
        // The three values are joined with no separator before hashing.
        String text = sdk.getAppId() + sdk.getAppSecret() + timestamp;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 hex digits:
            // a digest that begins with byte 0x0a gives a string starting "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers need not catch it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A reply with an error code drops the downloaded packages, so the next open fetches them again.
     */
    public static void clearCachesOnErrorCode(DravoNorInfoResult result) {
        // Any code other than 200 clears the whole root, not just this mini program's package.
        if (result.getCode() != 200) {
            deleteChildren(new File(getRootPath()));
        }
    }

    /**
     * Deletes depth-first, so each folder is empty before its own delete; the root folder itself
     * stays.
     */
    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null for a plain file or a missing folder, which ends the recursion.
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
