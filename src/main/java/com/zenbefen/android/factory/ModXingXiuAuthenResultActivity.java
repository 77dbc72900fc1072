/*
 * Shows the outcome of a host authentication request as a three-step progress indicator, with a
 * title, a hint and an optional resubmit button. onCreate reads the step from the bundle's
 * "authen_step" key (default 2), and for step 3 it also reads the refusal reason. It then binds
 * the views, attaches the click listener and paints the indicator with setStepUIState. Only step 3
 * shows the error icon and the resubmit button. Pressing resubmit opens the authentication form
 * and closes this screen. The left2Right and right2Left hooks are replaced with empty bodies.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.xxlivebase.R;

public class ModXingXiuAuthenResultActivity extends BaseSimpleActivity implements View.OnClickListener {
    private TextView mStepOneState;
    private View mStepOneLine;
    private TextView mStepTwoState;
    private View mStepTwoLine;
    private TextView mStepThreeState;
    private TextView mBigErrorIcon;
    private TextView mAuthenResultTitle;
    private TextView mAuthenResultHint;
    private Button mXxAuthenResubmit;
    /**
     * Always overwritten in onCreate from the bundle before anything is painted, so this initial 1
     * is never shown.
     */
    private int mStep=1;
    /**
     * Read only when step 3 is painted. It keeps the empty string unless onCreate replaces it from
     * the bundle.
     */
    private String refuseReason="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mod_xx_authentication_result_activity);
        actionBar.setTitle(getString(R.string.mod_xx_authen_result_title));
        // When the bundle has no "authen_step" key, the screen paints the step 2 state.
        mStep=bundle.getInt("authen_step",2);
        if(mStep==3){
            // Only step 3 shows a refusal message, so the reason is fetched only for that step.
            refuseReason=bundle.getString("authen_refuse_reason");
        }
        initView();
        initListener();
        // Must run after initView, because every branch writes to the views that initView binds.
        setStepUIState(mStep);
    }

    private void initView() {
        mStepOneState=(TextView)findViewById(R.id.step_one_state);
        mStepOneLine=findViewById(R.id.step_one_line);
        mStepTwoState=(TextView)findViewById(R.id.step_two_state);
        mStepTwoLine=findViewById(R.id.step_two_line);
        mStepThreeState=(TextView)findViewById(R.id.step_three_state);
        mBigErrorIcon=(TextView)findViewById(R.id.big_error_icon);
        mAuthenResultTitle=(TextView)findViewById(R.id.authen_result_title);
        mAuthenResultHint=(TextView)findViewById(R.id.authen_result_hint);
        mXxAuthenResubmit=(Button)findViewById(R.id.xx_authen_resubmit);
        // Hidden by default; only the step 3 branch makes it visible again.
        mXxAuthenResubmit.setVisibility(View.GONE);
    }

    private void initListener(){
        mXxAuthenResubmit.setOnClickListener(this);
    }

    /**
     * 更新三步进度指示；第三步显示认证失败结果
     * @param step
     */
    private void setStepUIState(int step){
        // Each case sets every circle, connecting line, title, hint and button visibility, so the
        // screen depends only on step. Any other value sets nothing here, which leaves the layout
        // defaults and the button still hidden by initView.
        switch(step){
            case 1:
                mStepOneState.setText("1");
                mStepOneState.setTextColor(getResources().getColor(R.color.white));
                mStepOneState.setBackgroundResource(R.drawable.xx_solid_round_blue);

                mStepTwoState.setText("2");
                mStepTwoState.setTextColor(getResources().getColor(R.color.darkgrey));
                mStepTwoState.setBackgroundResource(R.drawable.xx_stoke_round_black);

                mStepThreeState.setText("3");
                mStepThreeState.setTextColor(getResources().getColor(R.color.darkgrey));
                mStepThreeState.setBackgroundResource(R.drawable.xx_stoke_round_black);

                mStepOneLine.setBackgroundColor(getResources().getColor(R.color.darkgrey));
                mStepTwoLine.setBackgroundColor(getResources().getColor(R.color.darkgrey));
                mBigErrorIcon.setVisibility(View.GONE);
                mAuthenResultTitle.setText(R.string.authen_submit_success_title);
                mAuthenResultHint.setText(R.string.authen_submit_success_hint);
                mXxAuthenResubmit.setVisibility(View.GONE);
                break;
            // Step 2: the first circle shows a check mark and the first line is highlighted, the
            // second circle is the filled current step, and the third is still an outline. Title
            // and hint match step 1.
            case 2:
                mStepOneState.setText(R.string.state_yes_sambol);
                mStepOneState.setTextColor(getResources().getColor(R.color.authen_result_color));
                mStepOneState.setBackgroundResource(R.drawable.xx_stoke_round_blue);

                mStepTwoState.setText("2");
                mStepTwoState.setTextColor(getResources().getColor(R.color.white));
                mStepTwoState.setBackgroundResource(R.drawable.xx_solid_round_blue);

                mStepThreeState.setText("3");
                mStepThreeState.setTextColor(getResources().getColor(R.color.darkgrey));
                mStepThreeState.setBackgroundResource(R.drawable.xx_stoke_round_black);

                mStepOneLine.setBackgroundColor(getResources().getColor(R.color.authen_result_color));
                mStepTwoLine.setBackgroundColor(getResources().getColor(R.color.darkgrey));
                mBigErrorIcon.setVisibility(View.GONE);
                mAuthenResultTitle.setText(R.string.authen_submit_success_title);
                mAuthenResultHint.setText(R.string.authen_submit_success_hint);
                mXxAuthenResubmit.setVisibility(View.GONE);
                break;
            // Step 3: the first two circles show check marks, the third shows the failure symbol
            // in the error colour with a red outline, and the second connecting line turns to the
            // error colour.
            case 3:
                mStepOneState.setText(R.string.state_yes_sambol);
                mStepOneState.setTextColor(getResources().getColor(R.color.authen_result_color));
                mStepOneState.setBackgroundResource(R.drawable.xx_stoke_round_blue);

                mStepTwoState.setText(R.string.state_yes_sambol);
                mStepTwoState.setTextColor(getResources().getColor(R.color.authen_result_color));
                mStepTwoState.setBackgroundResource(R.drawable.xx_stoke_round_blue);

                mStepThreeState.setText(R.string.state_no_sambol);
                mStepThreeState.setTextColor(getResources().getColor(R.color.authen_error_color));
                mStepThreeState.setBackgroundResource(R.drawable.xx_stoke_round_red);

                mStepOneLine.setBackgroundColor(getResources().getColor(R.color.authen_result_color));
                mStepTwoLine.setBackgroundColor(getResources().getColor(R.color.authen_error_color));
                mBigErrorIcon.setVisibility(View.VISIBLE);
                mAuthenResultTitle.setText(R.string.authen_callback_fail_title);
                // A reason passed from the caller takes priority; the generic failure hint is
                // shown only when it is empty.
                if(!Util.isEmpty(refuseReason)){
                    mAuthenResultHint.setText(refuseReason);
                }else {
                    mAuthenResultHint.setText(R.string.authen_callback_fail_hint);
                }
                mXxAuthenResubmit.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Resubmit opens the authentication form, and finish() removes this result screen, so
        // pressing back on the form does not return here.
        if (v.getId() == R.id.xx_authen_resubmit) {
            Go2Util.startDetailActivity(mContext,"xxlive",  "ModXingXiuAuthentication", null,null);
            finish();
        }
    }

    /**
     * Both swipe hooks are overridden with no-ops on this screen.
     */
    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }
}
