/*
 * Shows the delete-notice layout with cancel and submit buttons. Views are found during
 * construction, and initCloseDialog only sets the listener. Either button reports to the listener,
 * if set, and then dismisses the dialog.
 */
package com.zenbefen.android.factory.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.xxlivebase.R;

public class XXNoticeDeleteDialog extends ModXXBaseDialog implements View.OnClickListener {
    /**
     * Assigned in initView from the base constructor, so these fields must have no initializers or
     * the found views would be reset.
     */
    private TextView tv_message, tv_cancel, tv_submit;
    private DialogEventClickListener listener;

    public XXNoticeDeleteDialog(Context context) {
        super(context);
    }

    public XXNoticeDeleteDialog(Context context, int defStyle) {
        super(context, defStyle);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_notice_delete_dialog_layout;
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
        // Any click on these views ends with dismiss(), with or without a listener.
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
     * Only the listener is stored, so the message and button texts come from the layout.
     */
    public void initCloseDialog( DialogEventClickListener listener) {

        this.listener = listener;
    }


    public interface DialogEventClickListener {

        void onSubmit();

        void onCancel();

    }
}
