/*
 * Search entry screen that shows hot keywords, live suggestions while typing, and a locally stored
 * search history. Results from the HomeController arrive through onModerlChanged and are posted to
 * MyHandler. The handler sends message 64 to the hot-keyword grid and message 82 to the suggestion
 * list. Typing sends request 81 with the current text and swaps the hot layout for the
 * suggestions. Picking a hot word, a suggestion or a history entry, or pressing send, opens
 * SearchActivity with the "KeyWords" extra and records the keyword in the SQLite history. That
 * history is reloaded, trimmed and reversed in historySearch.
 */
package com.alveren.youqu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.HotTextAdapter;
import com.alveren.youqu.adapter.SearchAdapter;
import com.alveren.youqu.adapter.SearchHistoryAdapter;
import com.alveren.youqu.bean.HotSearchBean;
import com.alveren.youqu.bean.SearchBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.IOnClickItemSelectListener;
import com.alveren.youqu.ui.MyGridView;
import com.alveren.youqu.util.MySQLiteHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 热门搜索
 */

public class HotSearchActivity extends BaseActivity implements OnRefreshLoadmoreListener, TextWatcher, TextView.OnEditorActionListener, IModelChangedListener {

    @BindView(R.id.hot_grid_view)
    MyGridView mHotGridView;
    @BindView(R.id.search_ed)
    EditText mSearchEd;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.search_recy_view)
    RecyclerView mSearchRecyView;
    @BindView(R.id.hot_layout)
    NestedScrollView mHotLayout;
    private HotTextAdapter mHotAdapter;
    private SearchAdapter mSearchAdapter;
    private SearchHistoryAdapter mHistoryAdapter;
    private MyHandler mHandler;
    @BindView(R.id.history_ll)
    RecyclerView historyLl;

    /**
     * History entries in display order, after trimming and reversal. Clicks and deletes index into
     * it by adapter position.
     */
    private List<MySQLiteHelper.KetWord> mListKey = new ArrayList<>();
    private MySQLiteHelper mySQLiteHelper;

    /**
     * Time of the last accepted keyboard search, used to ignore repeats.
     */
    private long time = 0;

    /**
     * Only a "success" code updates the list; any other response leaves the previous suggestions
     * on screen.
     */
    private void handleSearchDownList(SearchBean bean) {
        if (bean != null && "success".equals(bean.getCode())) {
            mSearchAdapter.setDatas(bean.getResult());
        }
    }

    private void handleHotSearch(HotSearchBean bean) {
        if (bean != null && "success".equals(bean.getCode())) {
            mHotAdapter.setDatas(bean.getResult());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_search);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        initController();
        initView();
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new HomeController(this);
        // Registers this activity so controller results come back through onModerlChanged.
        mController.setListener(this);
        mController.sendAsyncMessage(63);
    }

    private void initView() {
        // Focuses the search box and asks for the keyboard as soon as the screen opens.
        showSoftInputFromWindow(this, mSearchEd);
        // Suggestions stay hidden until text is typed; afterTextChanged toggles them.
        mSearchRecyView.setVisibility(View.GONE);
        mHotAdapter = new HotTextAdapter(this);
        mHotGridView.setNestedScrollingEnabled(false);
        mHotGridView.setAdapter(mHotAdapter);
        mSearchAdapter = new SearchAdapter();
        mSearchRecyView.setLayoutManager(new LinearLayoutManager(this));
        mSearchRecyView.setAdapter(mSearchAdapter);
        // The refresh and load-more callbacks below only close the indicators after 2000 ms and do
        // not load anything.
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableSize(20));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mSearchEd.addTextChangedListener(this);
        mSearchEd.setOnEditorActionListener(this);
        mHotAdapter.setOnClickItemSelectListener(new IOnClickItemSelectListener() {
            @Override
            public void onClickItemListener(String s, String s1) {
                // The keyboard is hidden before leaving, so it is not left open over the next
                // screen.
                showAndHideKeyboard();
                Intent intent = new Intent(HotSearchActivity.this, SearchActivity.class);
                intent.putExtra( "KeyWords",s);
                startActivity(intent);
                if (mySQLiteHelper != null) {
                    // The keyword is passed as both arguments of addData.
                    mySQLiteHelper.addData(s, s);
                }

            }
        });
        mSearchAdapter.setOnClickItemSelectListener(new IOnClickItemSelectListener() {
            @Override
            public void onClickItemListener(String s, String s1) {
                showAndHideKeyboard();
                Intent intent = new Intent(HotSearchActivity.this, SearchActivity.class);
                intent.putExtra( "KeyWords",s);
                startActivity(intent);
                if (mySQLiteHelper != null) {
                    mySQLiteHelper.addData(s, s);
                }
            }
        });
        historySearch();
    }


    /**
     * Rebuilds the history from the database every time it is called: on create, on resume, and
     * after each delete. If queryList returns more than eight entries, the first size minus 8 are
     * deleted, and the list is queried again so the last eight remain. For example, with 11
     * entries, indices 0 to 2 are deleted. The list is then reversed, so the entry queryList
     * returned last is shown first.
     */
    public void historySearch() {
        mySQLiteHelper = new MySQLiteHelper(this, "searchvalue.db", null, 1);
        mListKey = mySQLiteHelper.queryList();
        if (mListKey != null) {
            if (mListKey.size() > 8) {
                for (int i = 0; i < mListKey.size() - 8; i++) {
                    mySQLiteHelper.deleteSingleKeyWord(mListKey.get(i));
                }
                mListKey = mySQLiteHelper.queryList();
            }
            Collections.reverse(mListKey);
        }
        // A new adapter is created on every call. Its callbacks read mListKey, which holds the
        // latest query.
        mHistoryAdapter = new SearchHistoryAdapter(this, new SearchHistoryAdapter.HistoryDeleteListener() {
            @Override
            public void deleteClick(int pos) {
                if (mListKey != null && !mListKey.isEmpty()) {
                    // Deletes the entry shown at that position, then rebuilds the whole list by
                    // calling historySearch again.
                    mySQLiteHelper.deleteSingleKeyWord(mListKey.get(pos));
                    historySearch();
                }
            }

            @Override
            public void onItemClick(int position) {
                if (mListKey != null && !mListKey.isEmpty()) {
                    if (mySQLiteHelper != null) {
                        // Re-adding the tapped keyword records it again in the history.
                        mySQLiteHelper.addData(mListKey.get(position).getKeyWord(), mListKey.get(position).getKeyWord());
                    }
                    Intent intent = new Intent(HotSearchActivity.this, SearchActivity.class);
                    intent.putExtra( "KeyWords", mListKey.get(position).getKeyWord());
                    startActivity(intent);
                }
            }
        });
        // An empty history hides the section entirely instead of showing an empty list.
        if (mListKey.size() > 0) {
            historyLl.setVisibility(View.VISIBLE);
            mHistoryAdapter.setDatas(mListKey);
            historyLl.setLayoutManager(new LinearLayoutManager(this));
            historyLl.setAdapter(mHistoryAdapter);
        } else {
            historyLl.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.cancel_tv)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads history on return, so keywords recorded just before opening SearchActivity
        // appear here.
        historySearch();
    }

    /**
     * 设置可获取焦点
     *
     * @param activity
     * @param editText
     */
    public static void showSoftInputFromWindow(AppCompatActivity activity, EditText editText) {
        // Makes the field able to take focus from touch, then focuses it, so the visible
        // soft-input mode has a target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 隐藏键盘
     */
    private void showAndHideKeyboard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token, which works whichever view currently has focus in
        // that window.
        imm.hideSoftInputFromWindow(mSearchEd.getWindowToken(), 0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadmore(2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit with non-empty text sends a fresh suggestion request; clearing the box brings
        // back the hot keywords.
        if (s.length() > 0) {
            mController.sendAsyncMessage(81, s.toString());
            mHotLayout.setVisibility(View.GONE);
            mSearchRecyView.setVisibility(View.VISIBLE);
        } else {
            mHotLayout.setVisibility(View.VISIBLE);
            mSearchRecyView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the IME send action or an Enter key. The event is null for some IME
        // actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // 1.5 秒内的重复触发不处理
            if (System.currentTimeMillis() - time > 1500) {
                // The timestamp moves only when a search is accepted. For example, searches at
                // 1000 ms and 2600 ms both go through, while one at 2000 ms is dropped.
                time = System.currentTimeMillis();
                String keywords = mSearchEd.getText().toString().trim();
                // The search screen opens even for an empty keyword; only a non-empty keyword is
                // saved to history.
                Intent intent = new Intent(HotSearchActivity.this, SearchActivity.class);
                intent.putExtra( "KeyWords",keywords);
                startActivity(intent);
                if (!TextUtils.isEmpty(keywords)) {
                    mySQLiteHelper.addData(keywords, keywords);
                }
                // Returning true consumes the action; a dropped repeat returns false and leaves
                // default handling in place.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onModerlChanged(int what, Object... objs) {
        // Only the first payload object is forwarded. Sending it through the handler moves result
        // handling onto the thread that created the handler in initController.
        mHandler.obtainMessage(what, objs[0]).sendToTarget();
    }

    /**
     * Static and holding only a weak reference, so pending messages do not keep a finished
     * activity in memory.
     */
    static class MyHandler extends Handler {

        WeakReference<HotSearchActivity> activity;

        public MyHandler(HotSearchActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.activity == null)
                return;
            final HotSearchActivity activity = this.activity.get();
            // Messages that arrive after the activity is collected or destroyed are ignored.
            // Otherwise the loading indicator is hidden for every message, whatever its what code.
            if (activity != null && !activity.isDestroyed()) {
                activity.hideLoading();
                switch (msg.what) {
                    case 82: {
                        activity.handleSearchDownList((SearchBean) msg.obj);
                    }
                    break;
                    case 64: {
                        activity.handleHotSearch((HotSearchBean) msg.obj);
                    }
                    break;
                    default: {
                    }
                }
            }
        }
    }
}
