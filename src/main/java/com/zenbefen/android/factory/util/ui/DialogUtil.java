/*
 * Shows AlertDialogs with an OK button and an optional cancel button, each routed to an
 * OnDialogClickListener.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The module's dialogs.
 */
public class DialogUtil {

    /**
     * A callback with no arguments, so callers need not deal with DialogInterface.
     */
    public interface OnDialogClickListener {
        void onClick();
    }

    /**
     * A dialog with a title, message and an OK button, and where showCancel a cancel button; each calls its listener.
     */
    public static AlertDialog showCustomDialog(Context context, boolean cancelable, String title, String message, String ok,
                                               final OnDialogClickListener okListener, boolean showCancel, String cancel,
                                               final OnDialogClickListener cancelListener, int theme) {
        // The context must be able to host a window, such as an Activity. With cancelable false,
        // the back key does not close the dialog either.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener leaves the button only closing the dialog, since
                        // AlertDialog buttons close it by themselves.
                        if (okListener != null) {
                            okListener.onClick();
                        }
                    }
                });
        // Without showCancel, the cancel text and cancel listener are not used.
        if (showCancel) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancelListener != null) {
                        cancelListener.onClick();
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        // The dialog is already showing when returned, so a caller may keep it to dismiss later.
        dialog.show();
        return dialog;
    }

    /** a dialog with an OK and a cancel button */
    public static AlertDialog showCustomDialog(Context context, boolean cancelable, String title, String message, String ok,
                                               OnDialogClickListener okListener, String cancel, OnDialogClickListener cancelListener) {
        // Always adds the cancel button and passes theme 0.
        return showCustomDialog(context, cancelable, title, message, ok, okListener, true, cancel, cancelListener, 0);
    }
}
