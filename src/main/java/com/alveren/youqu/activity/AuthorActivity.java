/*
 * Lists authors loaded through PublishInforController and, once submit is pressed, returns the
 * tapped name as an extra. onCreate sends message 37 to the controller. A type 38 callback in
 * onModerlChanged carries the AuthorBean that fills the adapter.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.AuthorAdapter;
import com.alveren.youqu.bean.AuthorBean;
import com.alveren.youqu.controller.PublishInforController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.StringUtil;

/**
 * 选择作者：returns the chosen name as "Author_Name".
 */
public class AuthorActivity extends BaseActivity implements IModelChangedListener {

    private AuthorAdapter mAdapter;
    /**
     * Null until a row is tapped; submit is refused while it is empty.
     */
    private String mAuthorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        ((TextView) findViewById(R.id.title_tx)).setText("选择作者");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.submit_btn).setOnClickListener(v -> submit());

        mAdapter = new AuthorAdapter();
        // Each selection overwrites mAuthorName; the listener's second argument is not used.
        mAdapter.setOnClickItemSelectListener((name, empty) -> mAuthorName = name);
        RecyclerView recyView = findViewById(R.id.recy_view);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(mAdapter);

        mController = new PublishInforController(this);
        mController.setListener(this);
        mController.sendAsyncMessage(37);
    }

    private void submit() {
        if (StringUtil.getInstance().IsEmpty(mAuthorName)) {
            new ToastDialog(this).show("请选择作者");
            return;
        }
        Intent intent = new Intent();
        // The caller reads the choice under the "Author_Name" key.
        intent.putExtra("Author_Name", mAuthorName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onModerlChanged(int type, Object... models) {
        // Other types are ignored; the adapter is changed through runOnUiThread so it is touched
        // only on the main thread, whichever thread makes this call.
        if (type == 38) {
            runOnUiThread(() -> {
                AuthorBean bean = (AuthorBean) models[0];
                // A null bean, or any code other than "success", leaves the list as it is.
                if (bean != null && "success".equals(bean.getCode())) {
                    mAdapter.setDatas(bean.getResult());
                }
            });
        }
    }
}
