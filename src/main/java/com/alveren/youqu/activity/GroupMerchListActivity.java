/*
 * Loads the group promotion packages into a selectable list. The buy button opens OrderActivity
 * with the selected package, the page title and the group id read from the incoming "id" extra.
 * The list comes from one request in onCreate. A failed call or a result code other than "0" shows
 * the error in a toast dialog and leaves the list empty.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.GroupMerchListAdapter;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.MerchBean;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.data.VipDataProvider;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.util.List;

/**
 * 群推广套餐：the chosen merch is bought through OrderActivity for the group of the "id" extra.
 */
public class GroupMerchListActivity extends BaseActivity {

    private GroupMerchListAdapter mAdapter;
    private int groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_merch_list);
        ((TextView) findViewById(R.id.title_tx)).setText("群推广");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.buy).setOnClickListener(v -> buy());
        // Falls back to 0 when the extra is absent, and that 0 is then sent to OrderActivity as
        // objectId.
        groupId = getIntent().getIntExtra("id", 0);

        mAdapter = new GroupMerchListAdapter(this);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);

        // Merch type 2 holds the group promotion packages (type 1 is VIP).
        new VipDataProvider(this).getMerchList(2, new SimpleDataListener<BaseBean<List<MerchBean>>>() {
            @Override
            public void onDataResponse(String code, BaseBean<List<MerchBean>> bean) {
                // Success is decided by the code inside the bean; the separate code argument is
                // ignored.
                if ("0".equals(bean.getCode())) {
                    mAdapter.setDatas(bean.getResult());
                } else {
                    new ToastDialog(GroupMerchListActivity.this).showErrorMsg("数据加载失败，错误信息:" + bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                new ToastDialog(GroupMerchListActivity.this).showErrorMsg("数据加载失败，错误信息:" + e.getMessage());
            }
        });
    }

    private void buy() {
        // There is nothing to buy until at least one package has loaded, and this also keeps
        // getItem from being called on an empty list.
        if (mAdapter.getItemCount() == 0) {
            return;
        }
        Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("title", "群推广");
        // Sends the item at the adapter's selected index; which item starts selected is decided by
        // the adapter.
        intent.putExtra("merch", mAdapter.getItem(mAdapter.getSelected()));
        intent.putExtra("objectId", groupId);
        startActivity(intent);
    }
}
