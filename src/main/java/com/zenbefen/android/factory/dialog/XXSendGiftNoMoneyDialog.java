/*
 * Shows a low-balance prompt with a recharge button and a cancel button. The layout is bound in
 * initView, which also wires both buttons to this dialog's onClick. initXXSendGiftNoMoneyDialog
 * then sets the texts and the callback, so it has to run after initView has bound the views.
 */
package com.zenbefen.android.factory.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.xxlivebase.R;

/**
 * 余额不足提示 弹窗
 */

public class XXSendGiftNoMoneyDialog extends ModXXBaseDialog implements View.OnClickListener {

    private TextView btGoRecharge;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvMessage;

    private DialogEventClickListener listener;

    public XXSendGiftNoMoneyDialog(Context context) {
        super(context);
    }

    public XXSendGiftNoMoneyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_host_live_dialog_send_gift_nomoney;
    }

    @Override
    protected void initView() {
        btGoRecharge = (TextView) findViewById(R.id.bt_go_recharge);
        // The view with id bt_yes serves as the cancel button.
        tvCancel = (TextView) findViewById(R.id.bt_yes);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvCancel.setOnClickListener(this);
        btGoRecharge.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initOther() {

    }


    @Override
    public void onClick(View v) {
        // Either button dismisses the dialog after its callback, and the callback is optional.
        if (v == tvCancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v == btGoRecharge) {
            if (listener != null) {
                listener.onSubmit();
            }
        }
        dismiss();
    }


    public interface DialogEventClickListener {

        void onCancel();

        void onSubmit();
    }

    /**
     * Empty or null title and message leave the layout's own text in place. A null listener is
     * allowed; clicks then just dismiss.
     */
    public void initXXSendGiftNoMoneyDialog(String title, String message, DialogEventClickListener listener) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        this.listener = listener;
    }
}
