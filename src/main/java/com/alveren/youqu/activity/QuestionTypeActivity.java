/*
 * Lets the user pick a question category and returns it to the caller. Each of the two category
 * buttons sends back its trimmed label as Type_Name and a fixed Type_Code, then closes the screen.
 * The back button leaves without setting a result.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;

public class QuestionTypeActivity extends BaseActivity {
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.zhanghu_btn)
    TextView mZhanghuBtn;
    @BindView(R.id.qita_btn)
    TextView mQitaBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_type);
        ButterKnife.bind(this);
        mTitleTx.setText("问题类型");
    }

    @OnClick({R.id.left_btn, R.id.qita_btn, R.id.zhanghu_btn})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Back uses onBackPressed without calling setResult, so the caller gets
            // RESULT_CANCELED and no data.
            case R.id.left_btn:
                onBackPressed();
                break;
            case R.id.zhanghu_btn:
                // The account button returns code 1 and the other button returns code 2. The name
                // is read from the button's own text, so changing the label in the layout also
                // changes what the caller receives.
                intent.putExtra("Type_Name", mZhanghuBtn.getText().toString().trim());
                intent.putExtra("Type_Code", 1);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.qita_btn:
                intent.putExtra("Type_Name", mQitaBtn.getText().toString().trim());
                intent.putExtra("Type_Code", 2);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
