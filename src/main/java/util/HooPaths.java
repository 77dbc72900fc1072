package util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenbefen.hoosdk.framework.HooSDK;
import com.zenbefen.hoosdk.model.DravoNorInfoResult;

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
        return HooSDK.getInstance().getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + "hoo" + File.separator;
    }

    public static String getAppVersionName() {
        Context context = HooSDK.getInstance().getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * X-API-SIGNATURE: md5 of app id, app secret and the timestamp sent with it.
     */
    public static String md5Sign(String timestamp) {
        HooSDK sdk = HooSDK.getInstance();
        String text = sdk.getAppId() + sdk.getAppSecret() + timestamp;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A reply with an error code drops the downloaded packages, so the next open fetches them again.
     */
    public static void clearCachesOnErrorCode(DravoNorInfoResult result) {
        if (result.getCode() != 200) {
            deleteChildren(new File(getRootPath()));
        }
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
