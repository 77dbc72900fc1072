/*
 * Shows a message with cancel and submit buttons. Views are looked up in initView during
 * construction. initCloseDialog then sets optional texts and the listener. Either button notifies
 * the listener, if one is set, and then dismisses the dialog.
 */
package com.zenbefen.android.factory.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.xxlivebase.R;

public class XXCloseLiveDialog extends ModXXBaseDialog implements View.OnClickListener {
    /**
     * These fields are assigned in initView, which runs inside the base constructor before this
     * class's field initializers. They must stay without initializers, or those values would
     * overwrite the found views.
     */
    private TextView tv_message, tv_cancel, tv_submit;
    private DialogEventClickListener listener;

    public XXCloseLiveDialog(Context context) {
        super(context);
    }

    public XXCloseLiveDialog(Context context, int defStyle) {
        super(context, defStyle);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_close_dialog;
    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initView() {
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initOther() {

    }

    @Override
    public void onClick(View v) {
        // Dismissal happens on every click, whether or not a listener was set.
        if (v == tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v == tv_submit) {
            if (listener != null) {
                listener.onSubmit();
            }
        }
        dismiss();
    }


    /**
     * An empty or null text keeps the layout's own text. Calling this again replaces the listener,
     * and passing null turns both buttons into plain dismissal.
     */
    public void initCloseDialog(String tv_messages,String tv_cancels, String tv_submits, DialogEventClickListener listener) {
        if(!Util.isEmpty(tv_messages)){
            tv_message.setText(tv_messages);
        }
        if(!Util.isEmpty(tv_cancels)){
            tv_cancel.setText(tv_cancels);
        }
        if(!Util.isEmpty(tv_submits)){
            tv_submit.setText(tv_submits);
        }
        this.listener = listener;
    }


    public interface DialogEventClickListener {

        void onSubmit();

        void onCancel();

    }
}
