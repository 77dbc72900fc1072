package io.dcloud.feature.sdk;

import android.content.Context;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for DCloud's uni-app mini-program SDK (DCUniMPSDK, not served; its engine is a native
 * host program). It initializes and says so. Releasing a wgt package unpacks it (a zip holding
 * manifest.json) into the app's run path, files/apps/APPID/www, as the engine does, code 1; a
 * missing or broken package fails (-1). Opening a released app gives an IUniMP that keeps its id,
 * redirect path and arguments (no page runs: there is no uni-app engine here); the opened apps are
 * recorded (getOpenedUniMPs). An app that is not released can't be opened.
 */
public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private final Map<String, File> mReleased = new ConcurrentHashMap<>();
    private final List<IUniMP> mOpened = new CopyOnWriteArrayList<>();
    private Context mContext;
    private boolean mInitialized;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialize() {
        return mInitialized;
    }

    /**
     * Ignores config and reports success at once, while DCloud's SDK applies the config's capsule,
     * menu and background options.
     */
    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        mContext = context.getApplicationContext();
        mInitialized = true;
        if (callback != null) {
            callback.onInitFinished(true);
        }
    }

    public boolean isExistsApp(String appid) {
        File runPath = mReleased.get(appid);
        return runPath != null && new File(runPath, "manifest.json").isFile();
    }

    public void releaseWgtToRunPath(String appid, UniMPReleaseConfiguration config, IUniMPReleaseCallBack callback) {
        File runPath = new File(mContext.getFilesDir(), "apps" + File.separator + appid + File.separator + "www");
        boolean released = config.wgtPath != null && new File(config.wgtPath).isFile() && unzip(new File(config.wgtPath), runPath);
        if (released) {
            mReleased.put(appid, runPath);
        }
        callback.onCallBack(released ? 1 : -1, null);
    }

    private static boolean unzip(File wgt, File runPath) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(wgt))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(runPath, entry.getName());
                if (!target.getCanonicalPath().startsWith(runPath.getCanonicalPath())) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(zip, out);
                }
            }
        } catch (IOException e) {
            return false;
        }
        return new File(runPath, "manifest.json").isFile();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public IUniMP openUniMP(Context context, String appid) throws Exception {
        return openUniMP(context, appid, null);
    }

    /**
     * DCloud's SDK starts the mini-program's pages in an activity; this stub only builds and
     * records a UniMP, and leaves context unused.
     */
    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        if (!isExistsApp(appid)) {
            throw new Exception(appid + " is not released to its run path");
        }
        IUniMP uniMP = new UniMP(appid, configuration);
        mOpened.add(uniMP);
        return uniMP;
    }

    public List<IUniMP> getOpenedUniMPs() {
        return mOpened;
    }

    /**
     * Empty here, as is setOnUniMPEventCallBack: DCloud's SDK keeps these callbacks and calls them
     * on a capsule menu tap or a mini-program event.
     */
    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
    }
}
