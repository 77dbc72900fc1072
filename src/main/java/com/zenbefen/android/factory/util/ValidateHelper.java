/*
 * Decides whether an api answer is usable before callers parse it, and can show the server's error
 * text as a toast. isHogeValidData runs the content-api check first and then the member-api check,
 * both through errorText, which only looks inside JSON objects.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.util.CustomToast;

import org.json.JSONObject;
import android.app.Activity;

/**
 * Whether an api answer carries data: not empty, not "[]"/"null", and no error object
 * ({"ErrorCode"/"ErrorText"} of the content api, {"error_code"/"error_message"} of the member api).
 */
public class ValidateHelper {

    public static boolean isValidData(Context context, String json) {
        return isValidData(context, json, true);
    }

    public static boolean isValidData(Context context, String json, boolean showToast) {
        // Blank answers and the empty forms "[]", "null" and "{}", after trimming, are rejected
        // without a toast.
        if (TextUtils.isEmpty(json) || "[]".equals(json.trim()) || "null".equals(json.trim()) || "{}".equals(json.trim())) {
            return false;
        }
        String error = errorText(json, "ErrorCode", "ErrorText");
        if (error != null) {
            if (showToast) {
                CustomToast.showToast(context, error);
            }
            return false;
        }
        return true;
    }

    public static boolean isHogeValidData(Context context, String json) {
        return isHogeValidData(context, json, true);
    }

    public static boolean isHogeValidData(Context context, String json, boolean showToast) {
        if (!isValidData(context, json, showToast)) {
            return false;
        }
        // Because the content check ran first, an answer is rejected if either error pair is
        // present, and at most one toast is shown.
        String error = errorText(json, "error_code", "error_message");
        if (error != null) {
            if (showToast) {
                CustomToast.showToast(context, error);
            }
            return false;
        }
        return true;
    }

    private static String errorText(String json, String codeKey, String textKey) {
        String trimmed = json.trim();
        // Arrays and other non-object answers are never error objects here.
        if (!trimmed.startsWith("{")) {
            return null;
        }
        // Malformed JSON is not treated as an error object, so it passes.
        try {
            JSONObject object = new JSONObject(trimmed);
            String code = object.optString(codeKey, "");
            // A missing, empty or "0" code means success; optString also turns a numeric code 0
            // into "0".
            if (!TextUtils.isEmpty(code) && !"0".equals(code)) {
                // Falls back to the code when no text is given: {"error_code":"12"} yields "12".
                return object.optString(textKey, code);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** A request failed: says so (the error's text where it has one). */
    public static void showFailureError(Activity activity, String error) {
        // No toast is shown when the activity is missing or closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CustomToast.showToast(activity, TextUtils.isEmpty(error) ? "网络连接失败" : error);
    }

    /** a mainland mobile number: 11 digits from 1 and 3-9 */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string, so spaces or a country prefix fail; the second digit
        // must be 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
