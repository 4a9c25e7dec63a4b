/*
 * Lets the user pick topics from a list loaded from the server and returns the choice to the
 * calling screen. initController reads the "Topic_Datas_List" extra and sends request 45 through
 * PublishInforController. MyHandler routes reply 46 to handleResult, which fills
 * ThemeSelectAdapter with the topics and the caller's list. Taps on items keep mThemeStrLists in
 * step with the selection, and submit builds the result intent from it and from the caller's list.
 * The search entry opens SearchAndSetThemeActivity, and a result chosen there is passed straight
 * back to this screen's caller.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.ThemeSelectAdapter;
import com.alveren.youqu.bean.TopicBean;
import com.alveren.youqu.controller.PublishInforController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ThemeSelectActivity extends BaseActivity implements OnRefreshLoadmoreListener, IModelChangedListener {

    /**
     * Request codes checked in onActivityResult, where both lead to the same forwarding.
     */
    public static final int START_SETTHEMEACTIVITY = 1234;
    public static final int START_SEARCHANDSETTHEMEACTIVITY = 1235;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R.id.back_btn)
    TextView mBackBtn;
    private int mPage = 1;
    private ThemeSelectAdapter mAdapter;
    private MyHandler mHandler;
    /**
     * Names the user has ticked, in tap order. They are returned as Theme_Name.
     */
    private ArrayList<String> mThemeStrLists = new ArrayList<>();
    /**
     * The caller's list without its last entry. It is used for preselection in the adapter and to
     * build the themeStr result.
     */
    private ArrayList<String> mTopicDataLists;
    private String mThemeId;
    private String mThemeStr;

    /**
     * 处理结果
     */
    private void handleResult(TopicBean bean) {
        if (bean == null) {
            return;
        }
        if ("success".equals(bean.getCode())) {
            mAdapter.setDatas(bean.getResult(),mTopicDataLists);
        } else {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_select);
        ButterKnife.bind(this);
        initController();
        initView();
    }

    private void initController() {
        mTopicDataLists = getIntent().getStringArrayListExtra("Topic_Datas_List");
        // The last entry is dropped before use; a null or empty extra is left as it is.
        if (mTopicDataLists != null && mTopicDataLists.size() > 0) {
            mTopicDataLists.remove(mTopicDataLists.size() - 1);
        }
        mHandler = new MyHandler(this);
        mController = new PublishInforController(this);
        mController.setListener(ThemeSelectActivity.this);
        showLoading();
        // Loads the whole topic list in one request; this screen has no paging.
        mController.sendAsyncMessage(45, "");
    }

    private void initView() {
        // The type from the intent, 0 when absent, is passed to the adapter.
        int type = getIntent().getIntExtra("Type", 0);
        mTitleTx.setText("选择话题");
        mAdapter = new ThemeSelectAdapter(this, type);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableSize(20));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnClickItemSelectListener(new ThemeSelectAdapter.IOnClickItemSelectListener() {
            @Override
            public void onClickItemListener(boolean selectCurr, String selectTheme, String ID) {
                // Ticking appends the name, and unticking removes matching names from
                // mThemeStrLists.
                if(selectCurr){
                    mThemeStrLists.add(selectTheme);
                }else {
                    for (int i = 0; i < mThemeStrLists.size(); i++) {
                        if(mThemeStrLists.get(i).equals(selectTheme)){
                            mThemeStrLists.remove(i);
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.back_btn, R.id.submit_btn, R.id.search_layout})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.submit_btn:
                // An empty selection shows a prompt and returns without a result, so the screen
                // stays open.
                if(mThemeStrLists.size() == 0){
                    new ToastDialog(this).show("请选择话题");
                    return;
                }
                intent.putStringArrayListExtra("Theme_Name", mThemeStrLists);
                String themeStr = "";
                // Each caller entry loses its first and last characters, the rest are joined with
                // commas, and any remaining # is stripped. For example, ["#a#", "#b#"] gives
                // "a,b". This needs the Topic_Datas_List extra to be present and each entry to
                // hold at least two characters.
                for (int i = 0; i < mTopicDataLists.size(); i++) {
                    String name = mTopicDataLists.get(i);
                    name = name.substring(1, name.length() - 1);
                    if(i == mTopicDataLists.size()-1){
                        themeStr += name;
                    }else {
                        themeStr += name+",";
                    }
                }
                themeStr = themeStr.replace("#", "");
                intent.putExtra("themeStr", themeStr);
                intent.putStringArrayListExtra("Theme_Name", mThemeStrLists);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.search_layout:
                intent.setClass(this, SearchAndSetThemeActivity.class);
                intent.putExtra("Type_Select",0);
                startActivityForResult(intent, START_SEARCHANDSETTHEMEACTIVITY);
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more only closes the footer after 2 s; nothing is requested because the list
        // arrives in one piece.
        refreshlayout.finishLoadmore(2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshlayout.finishRefresh(2000);
        // Refresh asks for the full list again.
        mController.sendAsyncMessage(45, "");
    }


    /**
     * mhandler
     */
    static class MyHandler extends Handler {
        WeakReference<ThemeSelectActivity> activity;

        public MyHandler(ThemeSelectActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ThemeSelectActivity at = activity.get();
            if (at == null) {
                return;
            }
            // The loader is hidden for every message before dispatch, and only code 46 carries
            // data used here.
            at.hideLoading();
            switch (msg.what) {
                case 46:
                    at.handleResult((TopicBean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onModerlChanged(int type, Object... data) {
        // Only data[0] is forwarded, so the controller must report at least one value.
        mHandler.obtainMessage(type, data[0]).sendToTarget();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        // Non-OK results and other request codes set nothing and leave this screen open.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                // Theme_Name and Theme_Id are copied from the child result and this screen
                // finishes, so the choice goes straight to this screen's caller.
                case START_SETTHEMEACTIVITY:
                    intent = new Intent();
                    intent.putStringArrayListExtra("Theme_Name", data.getStringArrayListExtra("Theme_Name"));
                    intent.putStringArrayListExtra("Theme_Id", data.getStringArrayListExtra("Theme_Id"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case START_SEARCHANDSETTHEMEACTIVITY:
                    intent = new Intent();
                    intent.putStringArrayListExtra("Theme_Name", data.getStringArrayListExtra("Theme_Name"));
                    intent.putStringArrayListExtra("Theme_Id", data.getStringArrayListExtra("Theme_Id"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
