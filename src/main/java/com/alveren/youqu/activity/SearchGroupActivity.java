/*
 * Searches groups by typed keyword and shows the results in a paged pull-to-refresh list; tapping
 * a row opens that group's detail screen. The keyboard search action, the Enter key,
 * pull-to-refresh and load-more all lead to loadGroups, which sends the current keyword and page
 * to GroupProvider. The shared page field ties these together. Each entry point sets it to 1 or
 * advances it before the query. The single response listener then reads it to decide whether to
 * replace or append rows, and steps it back when a later page comes back empty or fails.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.GroupListAdapter;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Description:<搜索群><br>
 */
public class SearchGroupActivity extends BaseActivity {
    @BindView(R.id.keyword)
    public EditText mKeyword;
    @BindView(R.id.list)
    public LRecyclerView mList;

    /**
     * Page number sent with each query. Starts at 1, and it is the only state the response
     * listener uses to tell a fresh search from a load-more.
     */
    private int page = 1;
    private int orderType = 2;
    /**
     * Last searched text, reused by pull-to-refresh and load-more; it stays null until the first
     * non-blank search.
     */
    private String keyword;
    private GroupListAdapter mGroupListAdapter;
    private GroupProvider groupProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        groupProvider = new GroupProvider(this);
        mGroupListAdapter = new GroupListAdapter(this, 1);
        mGroupListAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes the inner GroupListAdapter, and the tapped group's id goes out under
                // the "id" extra.
                Group group = mGroupListAdapter.getItem(pos);
                Intent intent = new Intent(SearchGroupActivity.this, GroupDetailActivity.class);
                intent.putExtra("id", group.id);
                startActivity(intent);
            }
        });

        // Refresh restarts at page 1 so the listener replaces the rows. Load-more bumps the page
        // first, and the listener undoes the bump if nothing new arrives.
        mList.setOnRefreshListener(() -> {
            page = 1;
            loadGroups();
        });
        mList.setOnLoadMoreListener(() -> {
            page++;
            loadGroups();
        });

        LRecyclerViewAdapter mAdapter = new LRecyclerViewAdapter(mGroupListAdapter);
        mList.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mList.setLayoutManager(linearLayoutManager);
        mList.addItemDecoration(new RecycleViewDivider(this, 0));
        page = 1;
        mKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank input is ignored, so the previous keyword and rows stay. Returning false
                // leaves the event to default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = mKeyword.getEditableText().toString();
                    if (StringUtils.isNotBlank(keyword)) {
                        page = 1;
                        loadGroups();
                    }
                }
                return false;
            }
        });
        mKeyword.setOnKeyListener((v, keyCode, event) -> {
            // Enter is handled on key-down only, so the key-up of the same press does not start a
            // second search; otherwise it repeats the editor-action logic.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                keyword=mKeyword.getEditableText().toString();
                if(StringUtils.isNotBlank(keyword)){
                    page = 1;
                    loadGroups();
                }

            }
            return false;
        });
        mKeyword.requestFocus();
    }

    /**
     * Asks for 10 rows of the current page, with the other fixed arguments passed as they stand.
     * The result comes back through groupDataListener.
     */
    private void loadGroups() {
        groupProvider.queryGroups(3, keyword, 0, 0, 0.0, 0.0, 0, page, 10, groupDataListener);
    }

    /**
     * The only bound click is the back view, which closes the screen.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Receives every query result. Example: on page 3, an empty list sets page back to 2, so the
     * next load-more asks for page 3 again. On page 1, an empty list clears the rows and shows a
     * no-data message.
     */
    private IDataListener groupDataListener = new SimpleDataListener<ArrayList<Group>>() {
        @Override
        public void onDataResponse(String type, ArrayList<Group> list) {
            if (list != null && !list.isEmpty()) {
                if (page == 1) {
                    mGroupListAdapter.setDatas(list);
                } else {
                    mGroupListAdapter.addDatas(list);
                }
            } else {
                if (page == 1) {
                    mGroupListAdapter.clearData();
                    new ToastDialog(SearchGroupActivity.this).showErrorMsg("暂无数据");
                } else {
                    page--;
                }

            }
            // Ends the refresh or load-more indicator in both branches, with the same page size of
            // 10 used in loadGroups.
            mList.refreshComplete(10);
        }

        @Override
        public void onError(Throwable e) {
            // Only a failed first page clears the list. A failed later page keeps the rows already
            // shown and steps page back so the next load-more asks for the same page.
            if (page == 1)
                mGroupListAdapter.clearData();
            else
                page--;
            mList.refreshComplete(10);
            new ToastDialog(SearchGroupActivity.this).showErrorMsg("数据加载失败");
        }
    };
}
