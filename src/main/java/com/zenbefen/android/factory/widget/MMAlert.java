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

    public interface OnDialogClick {
        void onOkListener(String content);

        void onCancelListener(EditText editText);

        void onClickPreListener(EditText editText);
    }

    public static AlertDialog showAlert(Context context, String title, String message, String okText, String cancelText,
                                        String hint, final OnDialogClick listener, boolean cancelable) {
        final EditText input = TextUtils.isEmpty(hint) ? null : new EditText(context);
        if (input != null) {
            input.setHint(hint);
        }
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
}
