/*
 * Search screen with five tabs whose fragments receive the query: four SearchFragment pages with
 * types 1 to 4 and one UserFragment page with type 5. All five start with the "KeyWords" intent
 * extra. Each non-empty text change, and an IME send or Enter key with non-empty text, posts the
 * query on EventBus under "SearchFragment_Tag". Text changes also send message 133 to
 * FansController, whose replies go to FansHandler. initControler must fill mFragments before
 * initView builds the adapter over that list.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.controller.FansController;
import com.alveren.youqu.fragment.SearchFragment;
import com.alveren.youqu.fragment.UserFragment;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.SideViewPager;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.song.videoplayer.DemoQSVideoView;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher {

    @BindView(R.id.search_ed)
    EditText mSearchEd;
    @BindView(R.id.view_pager)
    SideViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    private FragmentAdapter mAdapter;
    /**
     * The length of this array sets both the number of fragments built and the tab labels, so its
     * order must match the fragment order in initControler.
     */
    private final String[] mTitles = {"综合", "图文", "视频", "话题", "用户"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private FansController fansController;
    /**
     * Receives FansController replies forwarded by the listener in initController; what holds the
     * model tag and obj holds the first callback argument.
     */
    private Handler FansHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
        StatusBarUtil.setLightMode(this);

        // Fragments are built here before initView creates the adapter, which reads mFragments for
        // its count and pages.
        initControler();
        initController();
        initView();
    }

    /**
     * 初始化需要传输的参数
     */
    private void initControler() {
        Intent intent = getIntent();
        String KeyWords = intent.getStringExtra("KeyWords"); // 获取传递过来的字符串数据。
        // setText runs before initView adds the TextWatcher, so this prefill does not trigger
        // onTextChanged or an EventBus post. When the extra is absent, the fragments still receive
        // the null keyword.
        if (!TextUtils.isEmpty(KeyWords))
            mSearchEd.setText(KeyWords);

        // Loop index i maps to fragment type i + 1; index 4 uses UserFragment instead of
        // SearchFragment.
        for (int i = 0; i < mTitles.length; i++) {
            switch (i) {
                case 0:
                    mFragments.add(SearchFragment.getInstance(1, KeyWords));
                    break;
                case 1:
                    mFragments.add(SearchFragment.getInstance(2, KeyWords));
                    break;
                case 2:
                    mFragments.add(SearchFragment.getInstance(3, KeyWords));
                    break;
                case 3:
                    mFragments.add(SearchFragment.getInstance(4, KeyWords));
                    break;
                case 4:
                    mFragments.add(UserFragment.getInstance(5, KeyWords));
                    break;
            }
        }
    }

    private void initView() {
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager, mTitles);
        // A limit equal to the tab count (5) keeps every page attached instead of destroying pages
        // that scroll out of range.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        // Swiping past the left edge closes the page; the right edge does nothing.
        mViewPager.setOnSideListener(new SideViewPager.onSideListener() {
            @Override
            public void onLeftSide() {
                closePage();
            }

            @Override
            public void onRightSide() {
            }
        });
        mSearchEd.setOnEditorActionListener(this);
        mSearchEd.addTextChangedListener(this);
    }

    private void initController() {
        fansController = new FansController(this);
        fansController.setListener(new IModelChangedListener() {
            @Override
            public void onModerlChanged(int modelTag, Object... objects) {
                // Reads objects[0], so the controller must pass at least one argument, or this
                // throws ArrayIndexOutOfBoundsException.
                FansHandler.obtainMessage(modelTag, objects[0]).sendToTarget();
            }
        });
    }

    public void closePage() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard before finishing, so it does not stay open over the previous screen.
        imm.hideSoftInputFromWindow(mSearchEd.getWindowToken(), 0);
        finish();
    }

    @OnClick(R.id.back_flayout)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // If the shared video player consumes the back press, it leaves fullscreen and is
        // released, and the activity stays open; otherwise normal back handling runs.
        DemoQSVideoView video = YouQuApplication.getDemoQSVideoView();
        if (video != null && video.onBackPressed()) {
            video.quitWindowFullscreen();
            video.releaseInThread();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // IME actions can arrive with a null event, so the Enter key check is guarded. Either path
        // submits the same trimmed text.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String Result = mSearchEd.getText().toString().trim();
            // Returning false for blank input leaves the key to default handling and keeps the
            // keyboard open.
            if (Result.isEmpty())
                return false;
            EventBus.getDefault().post(Result, "SearchFragment_Tag");

            //隐藏软键盘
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
        String SearchStr = s.toString();
        // Clearing the field does not post an empty query, so neither the controller nor the
        // fragments are told about it.
        if (SearchStr.isEmpty())
            return;

        if (fansController != null)
            fansController.sendAsyncMessage(133, SearchStr);
        EventBus.getDefault().post(SearchStr, "SearchFragment_Tag");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 搜索页adapter
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from mFragments rather than mTitles, so getPageTitle relies on both
            // having the same length.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
