/*
 * Shows full-screen guide images in a dialog that the user taps through, with optional audio for
 * each image, and decides through SharedPreferences whether a guide should appear at all. Each
 * static checkNeedGuide overload first requires the module attribute "attrs/moduleGuideFirstShow".
 * Then it either keeps a once-only boolean per guide name, or keeps a JSON object under
 * Constants.SP_VERSION_FOR_GUIDE that maps each guide key to the app version it was last shown in.
 * isFirstShowGuideForNewVersion compares that stored version with Variable.APP_VERSION_NAME.
 * Constructing a GuideDialog displays it at once: the constructor styles the window, hides the
 * floating view and builds the image and audio lists, and setContent wires the clicks and calls
 * show().
 */
package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.AudioPlaySimpleManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideDialog extends Dialog {

    /**
     * Used for the floating-view toggles, for audio playback and for the package name in
     * raw-resource URIs.
     */
    private Context mContext;
    /**
     * Position in the image list that is currently displayed. It starts at 0 and is only ever
     * incremented, by taps handled in setContent.
     */
    private int index = 0;

    /**
     * Once-only variant: the flag stored under guide_name is never reset, so an app update does
     * not show the guide again.
     */
    public static void checkNeedGuide(Map<String, String> module_data, Context context, String guide_name) {
        if (module_data != null && ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleGuideFirstShow", "0"))) { //应用内添加引导页
            boolean isShowedGuide = SharedPreferenceService.getInstance(context).get(guide_name, false);
            if (isShowedGuide) {
                return;
            }

            // A 0 id means no drawable has that name. In that case nothing is shown and nothing is
            // recorded, so the same check runs again on the next call.
            int drawable = ReflectResourceUtil.getDrawableId(context, guide_name);
            if (drawable != 0) {
                // The constructor shows the dialog itself, so no reference is kept.
                new GuideDialog(context, drawable);
                SharedPreferenceService.getInstance(context).put(guide_name, true);
                // Also remembers which guide was shown most recently, under a single shared key.
                SharedPreferenceService.getInstance(context).put(Constants.SP_APP_GUIDE_NAME, guide_name);
            }
        }
    }

    // 每次版本更新后都需要重新显示一次引导页
    //直接启动一个新页面，将信息传递过去
    public static void checkNeedGuide(Context context, String signId, Map<String, String> map) {
        Map<String, String> module_data = ConfigureUtils.getModuleData(signId);
        if (map != null && module_data != null && ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleGuideFirstShow", "0"))) { //应用内添加引导页
            // The caller's map must carry "imgName". If it is missing or empty, nothing happens
            // and nothing is recorded.
            String imgName = map.get("imgName");
            if (TextUtils.isEmpty(imgName)) return;
            String versionString = SharedPreferenceService.getInstance(context).get(Constants.SP_VERSION_FOR_GUIDE, "");
            // For example, imgName "home" gives the key "sign_home". This key lives in the same
            // JSON store as the signId + "_" + guide_name keys of the other overload.
            String guideNameString = "sign_" + imgName;
            if (!isFirstShowGuideForNewVersion(guideNameString, versionString)) return;
            int drawableId = ReflectResourceUtil.getDrawableId(context, imgName);
            if (drawableId == 0) return;
            Intent intent = new Intent(context, GuideDialogActivity.class);
            Bundle bundle = new Bundle();
            // Every map entry is copied as a string extra, and the Bundle travels under "extra"
            // for GuideDialogActivity to read.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            intent.putExtra("extra", bundle);
            context.startActivity(intent);
            //记录该引导页已显示的versionName
            try {
                // The version is recorded right after the launch, whatever the activity then does.
                // For example, a stored {"sign_home":"1.0"} with current version "1.1" gets past
                // the check above and becomes {"sign_home":"1.1"}. If the stored text is not valid
                // JSON, the catch skips the write.
                JSONObject jsonObject = TextUtils.isEmpty(versionString) ? new JSONObject() : new JSONObject(versionString);
                jsonObject.put(guideNameString, Variable.APP_VERSION_NAME);
                SharedPreferenceService.getInstance(context).put(Constants.SP_VERSION_FOR_GUIDE, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void checkNeedGuide(String signId, Map<String, String> module_data, Context context, String guide_name) {
        // Passing false selects the single-image layout.
        checkNeedGuide(signId, module_data, context, guide_name, false);
    }

    public static void checkNeedGuide(String signId, Map<String, String> module_data, Context context, String guide_name, boolean isNewGuideStyle) {
        // For example, signId "42" and guide_name "home" give the key "42_home".
        String guideNameString = signId + "_" + guide_name;
        if (module_data != null && ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleGuideFirstShow", "0"))) { //应用内添加引导页
            String versionString = SharedPreferenceService.getInstance(context).get(Constants.SP_VERSION_FOR_GUIDE, "");
            if (!isFirstShowGuideForNewVersion(guideNameString, versionString)) return;
            int drawable = ReflectResourceUtil.getDrawableId(context, guide_name);
            if (drawable != 0) {
                // Only when isNewGuideStyle is true does the constructor receive signId and probe
                // for numbered images. An empty string keeps the single drawable.
                new GuideDialog(context, isNewGuideStyle ? signId : "", drawable);
                //记录该引导页已显示的versionName
                try {
                    JSONObject jsonObject = TextUtils.isEmpty(versionString) ? new JSONObject() : new JSONObject(versionString);
                    jsonObject.put(guideNameString, Variable.APP_VERSION_NAME);
                    SharedPreferenceService.getInstance(context).put(Constants.SP_VERSION_FOR_GUIDE, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * spGuideKey is the per-guide key and guideNameString is the whole stored JSON text. The
     * method returns true when nothing is stored, when the text fails to parse (sp_version_name
     * stays ""), when the key is absent, or when the version differs. For example, stored
     * {"42_home":"2.0"} gives false under version "2.0" and true under "2.1".
     */
    private static boolean isFirstShowGuideForNewVersion(String spGuideKey, String guideNameString) {
        if (TextUtils.isEmpty(guideNameString)) { //从未设置过引导页版本号，第一次显示引导页
            return true;
        }
        String sp_version_name = "";
        try {
            JSONObject jsonObject = new JSONObject(guideNameString);
            sp_version_name = jsonObject.optString(spGuideKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //当前版本没有记录 或者 已记录版本不同于当前版本号，需要显示引导页
        return TextUtils.isEmpty(sp_version_name) || !TextUtils.equals(Variable.APP_VERSION_NAME, sp_version_name);
    }

    public GuideDialog(Context context, final int drawable) {
        // An empty signId makes the constructor show only this one drawable.
        this(context, "", drawable);
    }

    public GuideDialog(Context context, String signId, final int drawable) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        Window window = getWindow();
        // From Lollipop on, the dialog draws edge to edge behind transparent status and navigation
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is sized from Variable.WIDTH and Variable.HEIGHT and anchored to the
        // bottom-right.
        params.width = Variable.WIDTH;
        params.height = Variable.HEIGHT;
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, the layout may also extend into a display cutout on the short
            // edges.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(params);
        // The static flag stays set until the dismiss listener installed in setContent clears it
        // and shows the floating view again.
        TigerFloatViewUtil.isHideTigerFloatView = true;
        TigerFloatViewUtil.setFloatViewVisibility(mContext, false);
        if (!TextUtils.isEmpty(signId)) {
            List<Integer> list = new ArrayList<>();
            List<Uri> audioUriList = new ArrayList<>();
            int guideIndex = 1;
            // Numbered images are probed from 1 upward and the loop stops at the first one
            // missing. So images 1, 2 and 4 yield only 1 and 2. audioUriList stays the same length
            // as list.
            while (true) {
                int drawableId = ReflectResourceUtil.getDrawableId(context, ConfigureUtils.getGuideDensityName(signId, guideIndex));
                int audioId = ReflectResourceUtil.getRawId(context, ConfigureUtils.getGuideAudioName(signId, guideIndex));
                if (drawableId == 0) {
                    break;
                }
                list.add(drawableId);
                //音频与引导图按序号一一对应，没有音频的占位为null
                if (audioId != 0) {
                    audioUriList.add(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/" + audioId));
                } else {
                    audioUriList.add(null);
                }
                guideIndex++;
                //最多加载序号1到19的引导图
                if (guideIndex >= 20) {
                    break;
                }
            }

            // If signId yields no image 1, the single drawable argument is shown instead.
            if (list.isEmpty()) {
                list.add(drawable);
            }
            setContent(list, audioUriList);
            return;
        }

        List<Integer> list = new ArrayList<>();
        // Without a signId there is one image and an empty audio list, so nothing is ever played.
        list.add(drawable);
        setContent(list, new ArrayList<Uri>());
    }

    public void setContent(final List<Integer> drawableList, final List<Uri> audioUrlList) {
        // A null or empty list returns before any view is set or show() is called.
        if (drawableList == null || drawableList.size() == 0)
            return;
        final AudioPlaySimpleManager audioPlaySimpleManager = AudioPlaySimpleManager.getInstance(BaseApplication.getInstance());
        setContentView(R.layout.guide_layout);
        final ImageView iv_guide = (ImageView) findViewById(R.id.iv_guide);
        TextView tvSkip = (TextView) findViewById(R.id.tv_skip);
        // On first use index is 0, so the first image is shown.
        iv_guide.setImageResource(drawableList.get(index));
        iv_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap advances while more images remain and dismisses on the last one. With 3
                // images, taps at index 0 and 1 move to 1 and 2, and a tap at 2 dismisses.
                if (index < drawableList.size() - 1) {
                    index += 1;
                    iv_guide.setImageResource(drawableList.get(index));
                    // Audio plays for the new image only when the audio list reaches that index
                    // and the entry is not a null placeholder.
                    if (null != audioUrlList && index < audioUrlList.size() && null != audioUrlList.get(index)) {
                        audioPlaySimpleManager.openAndPlay(mContext, audioUrlList.get(index));
                    }
                } else {
                    dismiss();
                }
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The first image's audio starts immediately, because the tap handler only plays audio for
        // later images.
        if (null != audioUrlList && audioUrlList.size() > 0 && null != audioUrlList.get(0)) {
            audioPlaySimpleManager.openAndPlay(mContext, audioUrlList.get(0));
        }
        // This runs however the dialog closes (last tap, skip or system dismissal), and so it is
        // the one place that stops audio and restores the floating view.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                audioPlaySimpleManager.stop();
                TigerFloatViewUtil.isHideTigerFloatView = false;
                TigerFloatViewUtil.setFloatViewVisibility(mContext, true);
            }
        });
        // Shown only after the content and every listener are in place.
        show();
    }
}
