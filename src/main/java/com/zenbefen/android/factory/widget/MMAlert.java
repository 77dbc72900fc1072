/*
 * Builds and shows AlertDialogs for three uses: a confirm dialog with an optional text input, a
 * message dialog whose buttons appear only when given text, and a menu of items. Each showAlert
 * overload sets up an AlertDialog.Builder, connects its buttons to the caller's listener interface
 * and returns the dialog already on screen. The two menu overloads turn their listener into a
 * DialogInterface.OnClickListener and share showMenu. A listener may be null; a click then only
 * closes the dialog.
 */
package com.zenbefen.android.factory.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * The module's confirmation dialog: a message, an OK text (and a cancel text); an input where a hint is given.
 */
public class MMAlert {

    /**
     * Callbacks of the two message-style dialogs. The editText argument is the input view, and it
     * is null whenever the dialog has no input.
     */
    public interface OnDialogClick {
        void onOkListener(String content);

        void onCancelListener(EditText editText);

        /**
         * Called on OK just before onOkListener, with the same input view. onOkListener reads the
         * text afterwards, so a change made here is what it receives.
         */
        void onClickPreListener(EditText editText);
    }

    /**
     * Here the fourth argument is okText, but in the nine-argument overload it is dialogTitle, so
     * arguments moved between the two overloads land in different places.
     */
    public static AlertDialog showAlert(Context context, String title, String message, String okText, String cancelText,
                                        String hint, final OnDialogClick listener, boolean cancelable) {
        // An input exists only for a non-empty hint. Without one, OK passes an empty string and
        // the other callbacks get null.
        final EditText input = TextUtils.isEmpty(hint) ? null : new EditText(context);
        if (input != null) {
            input.setHint(hint);
        }
        // An empty or null button text falls back to the platform OK or Cancel string, so this
        // dialog always has both buttons. A back press or outside touch, possible only when
        // cancelable, reaches no listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(okText) ? context.getString(android.R.string.ok) : okText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onClickPreListener(input);
                                    listener.onOkListener(input == null ? "" : input.getText().toString());
                                }
                            }
                        })
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? context.getString(android.R.string.cancel) : cancelText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onCancelListener(input);
                                }
                            }
                        });
        if (input != null) {
            builder.setView(input);
        }
        return builder.show();
    }

    /* the mixed list's */
    /** A message dialog (no input): title, message, its ok and cancel buttons (none without text). */
    public static AlertDialog showAlert(Context context, String title, String message, String dialogTitle, String okText,
                                        String cancelText, final OnDialogClick listener, boolean cancelable, boolean touchOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? dialogTitle : title)
                .setMessage(message)
                .setCancelable(cancelable);
        // Each button is added only for non-empty text. With both texts empty the dialog has no
        // buttons and closes only by back press or outside touch, where these are allowed.
        if (!TextUtils.isEmpty(okText)) {
            builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        // This dialog has no input, so OK always reports an empty string and
                        // cancel passes null.
                        listener.onOkListener("");
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancelListener(null);
                    }
                }
            });
        }
        AlertDialog dialog = builder.show();
        // This is set on the dialog after it is shown. Passing true also makes the dialog
        // cancelable, even when cancelable was false.
        dialog.setCanceledOnTouchOutside(touchOutside);
        return dialog;
    }

    /* the spot detail's menus */
    /** A menu item chosen, by its position. */
    public interface OnAlertSelectId {
        void onClick(int which);
    }

    /** A menu item chosen, by its text and position. */
    public interface OnAlertSelectObj {
        void onClick(String name, int which);
    }

    /** A menu of items (the title, or else exp, above them; a cancel button with showCancel). */
    public static AlertDialog showAlert(Context context, String title, final String[] items, String exp,
                                        final OnAlertSelectObj alertDo, DialogInterface.OnCancelListener cancelListener, boolean showCancel) {
        // The name comes from the same array the menu shows, so which always indexes items.
        return showMenu(context, title, items, exp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (alertDo != null) {
                    alertDo.onClick(items[which], which);
                }
            }
        }, cancelListener, showCancel);
    }

    public static AlertDialog showAlert(Context context, String title, String[] items, String exp, final OnAlertSelectId alertDo) {
        return showMenu(context, title, items, exp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (alertDo != null) {
                    alertDo.onClick(which);
                }
            }
        }, null, false);
    }

    private static AlertDialog showMenu(Context context, String title, String[] items, String exp,
                                        DialogInterface.OnClickListener onItem, DialogInterface.OnCancelListener cancelListener, boolean showCancel) {
        // A null or empty title shows exp instead. Choosing an item runs onItem and closes the
        // menu.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? exp : title)
                .setItems(items, onItem)
                .setOnCancelListener(cancelListener);
        if (showCancel) {
            // The cancel button has no listener, so it only dismisses the dialog. cancelListener
            // therefore hears a back press or outside touch, not this button.
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        return builder.show();
    }
}
