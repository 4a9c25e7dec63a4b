/*
 * Topic screen with two modes chosen by the "Type_Select" extra: 0 searches existing topics, and
 * any other value creates a new one. In search mode, each text change and each IME submit sends
 * request 45 with the keyword to the controller. Replies come back through onModerlChanged and
 * MyHandler, which passes code 46 to handleResult to fill the list. In create mode, the typed text
 * is mirrored into set_theme_tx, and tapping it sends request 29. Code 30 replies reach
 * handleAddTopic. Both paths finish with RESULT_OK and parallel "Theme_Name" and "Theme_Id" lists.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.alveren.youqu.adapter.SearchThemeAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.TopicBean;
import com.alveren.youqu.controller.PublishInforController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.IOnClickItemSelectListener;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 话题设置和搜索
 */

public class SearchAndSetThemeActivity extends BaseActivity implements OnRefreshLoadmoreListener,
        TextWatcher, IModelChangedListener, TextView.OnEditorActionListener {
    @BindView(R.id.search_ed)
    EditText mSearchEd;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.set_theme_tx)
    TextView mSetThemeTx;

    /**
     * Created in initController before any text listener can send a request whose reply needs it.
     */
    private MyHandler mHandler;
    private SearchThemeAdapter mAdapter;
    /**
     * 0 selects search mode; any other value selects create mode. It is set in initView from the
     * intent.
     */
    private int mTypeSelect;
    /**
     * Last search keyword, reused by pull-to-refresh; stays empty until the user types or submits
     * in search mode.
     */
    private String mTopicKeyword = "";
    /**
     * Parallel with mThemeIdLists: each name is added together with its id, so the same index
     * pairs them in the result intent.
     */
    private ArrayList<String> mThemeStrLists = new ArrayList<String>();
    private ArrayList<String> mThemeIdLists = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_set_theme);
        ButterKnife.bind(this);

        initController();
        initView();
    }

    private void initController(){
        mHandler = new MyHandler(this);
        // mController is not declared in this class; its listener is this activity, so replies
        // arrive in onModerlChanged.
        mController = new PublishInforController(this);
        mController.setListener(this);
    }

    private void initView(){
        mTypeSelect = getIntent().getIntExtra("Type_Select",0);
        mAdapter = new SearchThemeAdapter(this);
        // 新建或编辑的话题
        if (0 != mTypeSelect) {
            mSearchEd.setHint("创建话题");
            mRecyView.setVisibility(View.GONE);
        }
        // 搜索的话题
        else {
            mSearchEd.setHint("搜索话题");
            mSetThemeTx.setVisibility(View.GONE);
            mRecyView.setVisibility(View.VISIBLE);
            mRecyView.setLayoutManager(new LinearLayoutManager(this));
            mRecyView.setAdapter(mAdapter);
            // Footer and refresh listener exist only in search mode, so pull-to-refresh works only
            // when searching.
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableSize(20));
            mRefreshLayout.setOnRefreshLoadmoreListener(this);
            mAdapter.setOnClickItemSelectListener(new IOnClickItemSelectListener() {
                @Override
                public void onClickItemListener(String themeName, String themeId) {
                    // Picking a search result returns it at once; the screen finishes after adding
                    // one name and id pair.
                    mThemeStrLists.add(themeName);
                    mThemeIdLists.add(themeId);
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("Theme_Name", mThemeStrLists);
                    intent.putStringArrayListExtra("Theme_Id", mThemeIdLists);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        mSearchEd.addTextChangedListener(this);
        mSearchEd.setOnEditorActionListener(this);
    }

    private void handleAddTopic(Bean info) {
        // A null reply is treated as a network failure, shown as a toast, with no result set.
        if (info == null) {
            new ToastDialog(this).showErrorMsg("网络不给力，请稍后再试");
            return;
        }

        if (!"success".equals(info.getCode())) {
            new ToastDialog(this).showErrorMsg(info.getMsg());
            return;
        }

        new ToastDialog(this).showCorrectMsg(info.getMsg());
        // The name comes from the current trimmed field text, and the id from the server reply.
        mThemeStrLists.add(mSearchEd.getText().toString().trim());
        mThemeIdLists.add(info.getId());
        Intent intent = new Intent();
        intent.putStringArrayListExtra("Theme_Name", mThemeStrLists);
        intent.putStringArrayListExtra("Theme_Id", mThemeIdLists);
        setResult(RESULT_OK, intent);
        finish(); // 导入话题
    }

    private void handleResult(TopicBean info) {
        // A null search reply is ignored silently, and the list keeps its previous data.
        if (info == null) {
            return;
        }

        if (!"success".equals(info.getCode())) {
            new ToastDialog(this).showErrorMsg(info.getMsg());
            return;
        }
        // Replaces the adapter's data with the returned topics rather than appending them.
        mAdapter.setDatas(info.getResult());
    }

    @OnClick({R.id.cancel_btn, R.id.set_theme_tx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                onBackPressed();
                break;
            case R.id.set_theme_tx:
                String Theme = mSearchEd.getText().toString().trim();
                // Blank text and text containing a comma are both rejected before any request is
                // sent.
                if (Theme.isEmpty()) {
                    new ToastDialog(this).showErrorMsg("话题不能为空");
                    return;
                }
                if (Theme.contains(",")) {
                    new ToastDialog(this).showErrorMsg("话题不支持逗号");
                    return;
                }
                // The loading indicator stays up until MyHandler receives the next controller
                // message of any code.
                showLoading();
                mController.sendAsyncMessage(29, Theme);
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Only ends the load-more animation after 2000 ms; no further page is requested.
        refreshLayout.finishLoadmore(2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh re-sends the last keyword only in search mode and only if one exists; the
        // animation ends after 2000 ms in any case.
        refreshLayout.finishRefresh(2000);
        if (mTypeSelect == 0) {
            if (mTopicKeyword.isEmpty())
                return;
            mController.sendAsyncMessage(45, mTopicKeyword);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String gettopic = mSearchEd.getText().toString().trim();
            if (gettopic.isEmpty())
                return false;
            // 创建话题时不搜索
            if (0 != mTypeSelect) {
                if (gettopic.contains(",")) {
                    new ToastDialog(this).showErrorMsg("话题不支持逗号");
                    return false;
                }
                return false;
            }
            // The submitted keyword is stored so that a later refresh repeats this search.
            mTopicKeyword = gettopic;
            mController.sendAsyncMessage(45, mTopicKeyword);
            // 隐藏软键盘
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(mSearchEd.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String gettopic = s.toString();
        // Search mode sends one request per text change, skipping empty text. Create mode shows
        // set_theme_tx with the text, even when it is empty.
        if (0 == mTypeSelect) {
            if (gettopic.isEmpty())
                return;
            mTopicKeyword = gettopic;
            mController.sendAsyncMessage(45, mTopicKeyword);
        }else {
            mSetThemeTx.setVisibility(View.VISIBLE);
            mSetThemeTx.setText(gettopic);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onModerlChanged(int modelTag, Object... objects) {
        // Forwards the reply to the main-thread handler; objects must have at least one element,
        // or objects[0] throws.
        mHandler.obtainMessage(modelTag, objects[0]).sendToTarget();
    }

    /**
     * Static and holding only a WeakReference, so pending messages do not keep a finished activity
     * from being collected.
     */
    static class MyHandler extends Handler {
        WeakReference<SearchAndSetThemeActivity> activity;
        public MyHandler(SearchAndSetThemeActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.activity == null) {
                return;
            }
            SearchAndSetThemeActivity activity = this.activity.get();

            // Messages arriving after the activity is collected or destroyed are dropped. Any
            // other message hides the loading indicator, even when its code matches neither case.
            if (activity != null && !activity.isDestroyed()) {
                activity.hideLoading();
                switch (msg.what) {
                    case 30:
                        activity.handleAddTopic((Bean) msg.obj);
                        break;
                    case 46:
                        activity.handleResult((TopicBean) msg.obj); // 获取搜索到后台的话题
                        break;
                }
            }
        }
    }

}
