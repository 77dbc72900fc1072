/*
 * A chat input bar with a danmu toggle, a send button and two text fields. A text watcher enables
 * the send button only while the content field holds non-whitespace text. When the assist field
 * gains focus, focus moves on to the content field 400 ms later, and requestEditFocus() starts
 * that chain. A send click passes the trimmed text to the registered listener and clears the
 * field; a danmu click flips the button's selected state and swaps the hint. With no listener set,
 * every click is ignored.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.util.CustomToast;

public class ModXingXiuChatEditBox extends ModXingXiuBaseView {

    private ImageButton btn_danmu;
    private Button btn_send;
    private EditText et_assist, et_content;
    private boolean isDanMu = false;//是不是弹幕（默认不是）
    private ChatMessageSendListener listener;

    public ModXingXiuChatEditBox(Context context) {
        super(context);
        // Only this constructor calls init(); the attribute constructors leave the child views
        // unset until init() is called.
        init();
    }

    public ModXingXiuChatEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuChatEditBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_view_chat_message_edit;
    }

    @Override
    protected void initView() {

        btn_danmu = root_view.findViewById(R.id.btn_danmu);
        btn_send = root_view.findViewById(R.id.btn_send);

        et_assist = root_view.findViewById(R.id.et_assist);
        et_content = root_view.findViewById(R.id.et_content);

        et_assist.setFocusable(true);
        et_content.setFocusable(true);
    }

    @Override
    protected void initData() {
        // The content starts empty, so the send button starts disabled.
        setSendOff();
    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initListener() {
        btn_danmu.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty: "  " trims to "" and disables send, while
                // "a " enables it.
                if (et_content.getText().length() > 0 && !et_content.getText().toString().trim().equals("")) {
                    setSendOn();
                } else {
                    setSendOff();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_assist.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The runnable is posted to this view's queue and runs only when the assist
                    // field gains focus, not when it loses focus.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_content.requestFocus(); // 延迟获取焦点
                        }
                    }, 400);
                }
            }
        });
    }

    @Override
    protected void initOther() {

    }

    @Override
    public void onClick(View view) {
        // This null check covers both buttons, so the danmu toggle also does nothing until a
        // listener is set.
        if (listener != null) {
            if (view.getId() == btn_send.getId()) {
                // The text is trimmed, so " hi " is sent as "hi". The toast branch below runs when
                // the text trims to empty.
                String sendStr = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(sendStr)) {
                    listener.sendMessage(sendStr);
                    // Clearing the field fires the text watcher, which disables the send button
                    // again.
                    et_content.setText("");
                } else {
                    CustomToast.showToast(mContext, R.string.content_connot_empty, Toast.LENGTH_SHORT);
                }
            } else if (view.getId() == btn_danmu.getId()) {
                // The button's own selected state is what records danmu mode; the hint text
                // follows it.
                if (btn_danmu.isSelected()) {//如果已经是选中状态，取消选中
                    btn_danmu.setSelected(false);

                    et_content.setHint(R.string.xx_commont_edit_text1);
                } else {
                    btn_danmu.setSelected(true);

                    et_content.setHint(R.string.xx_commont_edit_text2);
                }
            }
        }
    }

    private void setSendOn() {
        // Enabled state and text color are always changed together, here and in setSendOff.
        btn_send.setEnabled(true);
        btn_send.setTextColor(Color.parseColor("#1D1D1D"));
    }

    private void setSendOff() {
        btn_send.setEnabled(false);
        btn_send.setTextColor(Color.parseColor("#ffffff"));
    }

    public void requestEditFocus() {
        // This focuses the assist field, whose focus listener passes focus on to the content field
        // after 400 ms.
        et_assist.requestFocus();
    }


    public void setResponseContent(String str) {
        et_content.setText(str);
        // The caret goes to the end of the new text. str must be non-null because of the length()
        // call.
        et_content.setSelection(str.length());
    }

    public void setChatMessageSendListener(ChatMessageSendListener listener) {
        this.listener = listener;
    }

    public interface ChatMessageSendListener {
        void sendMessage(String msg);
    }
}
