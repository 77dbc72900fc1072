/*
 * Classifies a requested permission array into a PermissionType, then picks a localized tip string
 * for that type and shows a confirm/cancel dialog on the activity's UI thread, reporting the
 * user's choice through PermissionCallback. showPermissionTip passes down through showApplyDialog
 * and showDialog, which fill in the title and button labels, to showPrivacyDialog, which builds
 * the dialog. All dialogs share the static dialog field, so only one shows at a time, and the
 * static dialogFlag decides whether a back press only clears the flag or cancels.
 * getNoPermissionTip uses the same classification to choose a message for denied permissions.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbefen.android.hoobase.R;

import java.util.Arrays;

public class PermissionHelper {

    /**
     * Set inside the UI-thread runnable each time a dialog is built; showPrivacyDialog returns
     * early while it is showing, and the button handlers dismiss through it.
     */
    public static AlertDialog dialog;
    /**
     * Shared by every dialog and starts true; only setDialogFlag sets it, so once a back press has
     * cleared it, later dialogs cancel on their first back press until it is set true again.
     */
    public static boolean dialogFlag = true;

    /**
     * For recognized types this shows the apply dialog with a type-specific tip. For unknown or
     * notification with a non-null callback, onConfirm runs at once and no dialog appears; with a
     * null callback the dialog still opens with an empty tip.
     */
    public static void showPermissionTip(final Context context, String[] permissions, final PermissionCallback callback) {
        String permissionTip = "";
        PermissionType permissionType = getPermissionType(permissions);
        switch (permissionType) {
            case location:
                permissionTip = context.getString(R.string.hmas_apply_location_permissions_tip);
                break;
            case storage:
                permissionTip = context.getString(R.string.hmas_apply_storage_permissions_tip);
                break;
            case camera:
                permissionTip = context.getString(R.string.hmas_apply_camera_permissions_tip);
                break;
            case audio:
                permissionTip = context.getString(R.string.hmas_apply_audio_permissions_tip);
                break;
            case camera_audio:
                permissionTip = context.getString(R.string.hmas_apply_camera_audio_permissions_tip);
                break;
            case calendar:
                permissionTip = context.getString(R.string.hmas_apply_calendar_permissions_tip);
                break;
            case phone:
                permissionTip = context.getString(R.string.hmas_apply_phone_state_permissions_tip);
                break;
            case short_cut:
                permissionTip = context.getString(R.string.hmas_apply_shortcut_permissions_tip);
                break;
            case contacts:
                permissionTip = context.getString(R.string.hmas_apply_address_permissions_tip);
                break;
            // Reached for unknown and notification, since no case handles notification.
            default:
                if (callback != null) {
                    callback.onConfirm();
                    return;
                }
                permissionTip = "";
                break;
        }
        // The 3F height scale makes the dialog about three tenths of the screen's long side tall;
        // see the sizing in showPrivacyDialog.
        PermissionHelper.showApplyDialog(context, permissionTip, 3F, permissionType.toString(), callback);
    }

    /**
     * 获取需要动态申请权限的类型
     */
    public static PermissionType getPermissionType(String[] permissionGroups) {
        // Arrays.equals needs the same length and the same order, and the first matching branch
        // wins. So an array that matches no branch, such as one in a different order or with an
        // extra permission, stays unknown.
        PermissionType permissionType = PermissionType.unknown;
        // Location accepts the group array or the literal coarse-then-fine pair.
        if (Arrays.equals(permissionGroups, PermissionGroups.locationPermissions()) || Arrays.equals(permissionGroups, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
            permissionType = PermissionType.location;
        } else if (Arrays.equals(permissionGroups, PermissionGroups.storagePermissions()) || Arrays.equals(permissionGroups, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            permissionType = PermissionType.storage;
        } else if (Arrays.equals(permissionGroups, PermissionGroups.alternateStoragePermissions())) {
            permissionType = PermissionType.storage;
        } else if (Arrays.equals(permissionGroups, PermissionGroups.additionalStoragePermissions())) {
            permissionType = PermissionType.storage;
        } else if (Arrays.equals(permissionGroups, PermissionGroups.cameraPermissions()) || Arrays.equals(permissionGroups, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) || Arrays.equals(permissionGroups, new String[]{Manifest.permission.CAMERA})) {
            permissionType = PermissionType.camera;
        } else if (Arrays.equals(permissionGroups, PermissionGroups.audioPermissions())) {
            permissionType = PermissionType.audio;
        } else if (Arrays.equals(permissionGroups, PermissionGroups.cameraAudioPermissions())) {
            permissionType = PermissionType.camera_audio;
        } else if (Arrays.equals(permissionGroups, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}) || Arrays.equals(permissionGroups, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR})) {
            permissionType = PermissionType.calendar;
        } else if (Arrays.equals(permissionGroups, new String[]{Manifest.permission.READ_PHONE_STATE}) || Arrays.equals(permissionGroups, PermissionGroups.phonePermissions())) {
            permissionType = PermissionType.phone;
        } else if (Arrays.equals(permissionGroups, new String[]{Manifest.permission.INSTALL_SHORTCUT, Manifest.permission.UNINSTALL_SHORTCUT})) {
            permissionType = PermissionType.short_cut;
        } else if (Arrays.equals(permissionGroups, new String[]{Manifest.permission.READ_CONTACTS})) {
            permissionType = PermissionType.contacts;
        }
        return permissionType;
    }

    /**
     * 获取相关权限组 tip
     *
     * @param permissionGroups 权限组
     * @return 描述
     */
    public static String getNoPermissionTip(final Context context, String[] permissionGroups) {
        // Phone, short_cut and contacts give an empty string, while unknown and notification fall
        // to the generic check tip.
        PermissionType permissionType = getPermissionType(permissionGroups);
        String permissionTip = "";
        switch (permissionType) {
            case location:
                permissionTip = context.getResources().getString(R.string.hmas_no_permission_location_tip);
                break;
            case storage:
                permissionTip = context.getResources().getString(R.string.hmas_no_permission_storage_tip);
                break;
            case camera:
                permissionTip = context.getResources().getString(R.string.hmas_no_permission_camera_tip);
                break;
            case audio:
                permissionTip = context.getResources().getString(R.string.hmas_no_permission_audio_tip);
                break;
            case calendar:
                permissionTip = context.getResources().getString(R.string.hmas_no_permission_calendar_tip);
                break;
            case phone:
            case short_cut:
            case contacts:
                permissionTip = "";
                break;
            default:
                permissionTip = context.getResources().getString(R.string.hmas_no_permission_check_tip);
                break;
        }
        return permissionTip;
    }



    /**
     * onConfirm runs from the commit button, or directly from showPermissionTip for unrecognized
     * types. onCancel runs from the cancel button or a back press once dialogFlag is cleared.
     * Every caller here accepts a null callback.
     */
    public interface PermissionCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Adds the permission-apply title to the content.
     */
    public static void showApplyDialog(Context context, String privacyContent, float height, String dialogTag, final PermissionCallback callback) {
        PermissionHelper.showDialog(context, context.getString(R.string.hmas_permission_apply), privacyContent, height, dialogTag, callback);
    }

    public static void showDialog(Context context, String privacyTitle, String privacyContent, float height, String dialogTag, final PermissionCallback callback) {
        // Fixes the button labels to the agree and cancel strings.
        PermissionHelper.showPrivacyDialog(context, privacyTitle, privacyContent, context.getString(R.string.hmas_agree), context.getString(R.string.hmas_cancel), height, dialogTag, callback);

    }

    /**
     * If a dialog is already showing, the request is dropped and no callback is called. The
     * context must be an Activity.
     */
    public static void showPrivacyDialog(final Context context, final String privacyTitle,
                                         final String privacyContent, final String commitTxt, final String cancelTxt, float heightScale,
                                         final String dialogTag, final PermissionCallback callback) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Casting a non-Activity context throws ClassCastException, which is swallowed, so
        // activity stays null and the method returns without showing anything or calling back.
        Activity activity = null;
        try {
            activity = (Activity) context;
        } catch (Exception e) {
        }
            if (activity == null) {
                return;
            }
    // The dialog field is only assigned when this runnable runs, so the isShowing check above sees
    // only dialogs that were already built.
    activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            View viewPrivacy = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_base_policy, null, false);
            dialog = new AlertDialog.Builder(context, R.style.privacy_dialog_style).setView(viewPrivacy).create();
            // With outside touches ignored, only the two buttons and the back key can close the
            // dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        // While the flag is set, a back press only clears it; the next one cancels
                        if (isDialogFlag()) {
                            setDialogFlag(false);
                        } else {
                            if (callback != null) {
                                callback.onCancel();
                            }
                            dialog.dismiss();
                        }
                    }
                    // Consuming both the down and up events of the back key keeps the default back
                    // handling from cancelling the dialog; other keys pass through.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            dialog.show();
            // Sizing is applied after show(), once the shown dialog's window is read.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // In landscape, widthPixels is taken as the long side, so the sizes match
                // portrait. For example, with 1080x2340 in portrait and a scale of 3: height =
                // (int)(2340/10*3) = 702 and width = 1080/10*8 = 864. The integer division
                // truncates first, so 2345 also gives 702.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.height = (int) (dm.widthPixels / 10 * heightScale);
                    params.width = dm.heightPixels / 10 * 8;
                } else {
                    params.height = (int) (dm.heightPixels / 10 * heightScale);
                    params.width = dm.widthPixels / 10 * 8;
                }
                window.setAttributes(params);
            }
            TextView title = viewPrivacy.findViewById(R.id.privacy_title);
            TextView content = viewPrivacy.findViewById(R.id.privacy_content);
            TextView privacyCancel = viewPrivacy.findViewById(R.id.privacy_txt_cancel);
            TextView privacyCommit = viewPrivacy.findViewById(R.id.privacy_txt_commit);
            // A null or empty commit text keeps the layout's own label, while a null or empty
            // cancel text falls back to the cancel string.
            if (commitTxt != null && !commitTxt.isEmpty()) {
                privacyCommit.setText(commitTxt);
            }
            if (cancelTxt != null && !cancelTxt.isEmpty()) {
                privacyCancel.setText(cancelTxt);
            } else {
                privacyCancel.setText(context.getString(R.string.hmas_cancel));
            }
            title.setText(privacyTitle);
            content.setText(privacyContent);
            // Makes link spans in the content clickable.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            privacyCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showPermissionTip may show the dialog without a callback.
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    dialog.dismiss();
                }
            });
            privacyCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                    dialog.dismiss();
                }
            });
        }
    });
    }

    public static AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Replacing the shared dialog changes what the isShowing guard in showPrivacyDialog checks.
     * Returns the argument.
     */
    public static AlertDialog setDialog(AlertDialog dialog) {
        PermissionHelper.dialog = dialog;
        return dialog;
    }

    public static boolean isDialogFlag() {
        return dialogFlag;
    }

    /**
     * Passing true restores the behaviour where the next back press only clears the flag. Returns
     * the argument.
     */
    public static boolean setDialogFlag(boolean dialogFlag) {
        PermissionHelper.dialogFlag = dialogFlag;
        return dialogFlag;
    }
}
