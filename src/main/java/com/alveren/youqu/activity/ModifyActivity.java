/*
 * Edits one profile field, chosen by the integer "type" extra: the nickname, the sex, or the
 * personal signature. onCreate reads the type, and initView shows only the matching layout, fills
 * it from the "NickName" or "Gx_Sign" extra and sets the title. When the user confirms,
 * onViewClicked checks the chosen field and hands it back to the caller in a result intent under
 * "Name", "Gender" or "Gx_Sign". Cancel finishes without calling setResult. The sex buttons store
 * their choice in a field, which is read only when the user confirms.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.zhy.autolayout.AutoLinearLayout;

public class ModifyActivity extends BaseActivity {

    @BindView(R.id.name_layout)
    AutoLinearLayout nameLayout;
    @BindView(R.id.name_input)
    EditText nameInput;
    @BindView(R.id.sex_layout)
    AutoLinearLayout sexLayout;
    @BindView(R.id.man_check)
    ImageView manCheck;
    @BindView(R.id.women_check)
    ImageView womenCheck;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.sign_layout)
    AutoLinearLayout signLayout;
    @BindView(R.id.sign_input)
    EditText signInput;
    @BindView(R.id.sign_num)
    TextView signNum;
    /** 类型  0：昵称   1：性别   2：个性签名 */
    private int type;
    /**
     * 0 until a sex button is pressed, 1 after the man button, 2 after the women button;
     * confirming while it is still 0 is rejected.
     */
    private int sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification);
        ButterKnife.bind(this);
        // -1 when the extra is missing, which matches no case in initView, so confirming then
        // returns RESULT_OK with an empty intent.
        type = getIntent().getIntExtra("type", -1);
        initView();
    }

    private void initView() {
        switch (type) {
            case 0:
                nameLayout.setVisibility(View.VISIBLE);
                sexLayout.setVisibility(View.GONE);
                signLayout.setVisibility(View.GONE);
                nameInput.setText(getIntent().getStringExtra("NickName"));
                centerTitle.setText("设置名字");
                nameInput.requestFocus();
                break;
            case 1:
                nameLayout.setVisibility(View.GONE);
                sexLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.GONE);
                centerTitle.setText("设置性别");
                break;
            case 2:
                nameLayout.setVisibility(View.GONE);
                sexLayout.setVisibility(View.GONE);
                signLayout.setVisibility(View.VISIBLE);
                signInput.setText(getIntent().getStringExtra("Gx_Sign"));
                // Starts the counter from the preset signature, e.g. an 8-character signature
                // shows "22".
                signNum.setText(String.valueOf(30 - signInput.getText().length()));
                centerTitle.setText("设置个性签名");
                break;
        }
        // Attached for every type, but it only fires when signInput changes, which keeps the
        // counter in step with typing.
        signInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows characters left out of 30, e.g. 12 typed gives "18".
                signNum.setText(String.valueOf(30 - signInput.getText().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * ButterKnife sends clicks on all five ids here; the branch is chosen by the clicked view's
     * id.
     */
    @OnClick({R.id.cancel, R.id.right_menu, R.id.sex_man,R.id.sex_women, R.id.clear_nick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.right_menu:
                Intent intent = new Intent();
                if (type == 0) {
                    // Trimmed first, so a name made only of spaces counts as empty and is refused.
                    String name = nameInput.getText().toString().trim();
                    if (name.isEmpty()) {
                        new ToastDialog(this).showErrorMsg("姓名不能为空");
                        return;
                    }
                    intent.putExtra("Name", name);
                } else if (type == 1) {
                    if (sex == 0) {
                        new ToastDialog(this).showErrorMsg("请选择性别");
                        return;
                    }
                    // Sent as the string "1" or "2", not as an int extra.
                    intent.putExtra("Gender", String.valueOf(sex));
                } else if (type == 2) {
                    // No emptiness check here, so an empty signature is returned as "".
                    intent.putExtra("Gx_Sign", signInput.getText().toString().trim());
                }
                // The caller must check for RESULT_OK before reading the extras.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.clear_nick:
                // Only empties the field; the user still has to confirm to send the change back.
                nameInput.setText("");
                break;
            case R.id.sex_man:
                // Exactly one check mark is visible after either sex button, matching the value
                // stored in sex.
                manCheck.setVisibility(View.VISIBLE);
                womenCheck.setVisibility(View.GONE);
                sex = 1 ;
                break;
            case R.id.sex_women:
                manCheck.setVisibility(View.GONE);
                womenCheck.setVisibility(View.VISIBLE);
                sex = 2 ;
                break;
        }
    }

}
