/*
 * Shows a news text built from the categories the user ticked and lets the user copy it. A
 * refresh, started automatically in init, fetches the news list. initTypeList turns each entry
 * into a CheckBox in a drop-down layout, pre-ticked from the saved comma-separated names.
 * setContent joins the ticked entries into the text and saves the selection back. Touches on the
 * page or scroll view, and taps on the text, close the drop-down and apply the selection.
 */
package com.alveren.youqu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.News;
import com.alveren.youqu.data.ContentDataProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NewsActivity extends BaseActivity {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRrefreshLayout;
    @BindView(R.id.types_layout)
    public LinearLayout mTypesLayout;
    @BindView(R.id.page)
    public View mPage;
    @BindView(R.id.scroll_view)
    public View mScrollView;
    @BindView(R.id.icon)
    public SimpleDraweeView mIcon;
    @BindView(R.id.content)
    public TextView mContent;

    public List<News> newsList;
    /**
     * One LayoutParams instance is shared by every CheckBox; its 10-pixel margins are set in init
     * before any box is created.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    public ContentDataProvider contentDataProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        lp.setMargins(10, 10, 10, 10);
        contentDataProvider = new ContentDataProvider(this);
        mRrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                contentDataProvider.getNews(getNewsDataListener);
            }
        });
        // autoRefresh triggers the listener above, so the first load needs no direct call.
        mRrefreshLayout.autoRefresh();

        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 类型下拉框可见时将其隐藏
                if (mTypesLayout.isShown()) {
                    Animation up = AnimationUtils.loadAnimation(NewsActivity.this, R.anim.pop_up_anim);
                    mTypesLayout.startAnimation(up);
                    mTypesLayout.setVisibility(View.GONE);
                }
                // Runs on every touch once the checkboxes exist, re-reading them and saving the selection.
                // Returning false lets the touched view still handle the event.
                if (mTypesLayout.getChildCount() > 0) {
                    setContent();
                }
                return false;
            }
        };
        mPage.setOnTouchListener(onTouchListener);
        mScrollView.setOnTouchListener(onTouchListener);
        // The avatar is set only when a non-blank image URI is saved; otherwise the layout's
        // default stays.
        if (StringUtils.isNotBlank(SharePreferenceUtil.getString("YOUQU_USER_IMG"))) {
            mIcon.setImageURI(SharePreferenceUtil.getString("YOUQU_USER_IMG"));
        }
    }

    private IDataListener<BaseBean<List<News>>> getNewsDataListener = new IDataListener<BaseBean<List<News>>>() {
        @Override
        public void onProgress(String tag, long offset, long total) {

        }

        // Replaces newsList with the result and rebuilds the check boxes from it.
        @Override
        public void onDataResponse(String tag, BaseBean<List<News>> response) {
            newsList = response.getResult();
            initTypeList();
            mRrefreshLayout.finishRefresh();
        }

        @Override
        public void onError(Throwable e) {
            new ToastDialog(NewsActivity.this).showErrorMsg("加载失败");
            mRrefreshLayout.finishRefresh();
        }
    };

    /**
     * Does nothing for a null or empty list, so the earlier boxes stay. With no saved news_types
     * every box starts ticked. Otherwise a box is ticked when its name is in the saved list: saved
     * "a,c" with names a, b, c ticks a and c. Boxes with a blank selectName are hidden but are
     * still read by setContent.
     */
    private void initTypeList() {
        if (newsList != null && !newsList.isEmpty()) {
            mTypesLayout.removeAllViews();
            String types = SharePreferenceUtil.getString("news_types", null);
            for (News news : newsList) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setLayoutParams(lp);
                checkBox.setButtonDrawable(R.drawable.check_box01);
                checkBox.setChecked(types == null || Arrays.asList(types.split(",")).contains(news.name));
                checkBox.setText(news.selectName);
                checkBox.setTextSize(16);
                checkBox.setTextColor(Color.WHITE);
                // Keeping the News object as the tag lets setContent read it back.
                checkBox.setTag(news);
                checkBox.setVisibility(StringUtils.isNotBlank(news.selectName) ? View.VISIBLE : View.GONE);
                mTypesLayout.addView(checkBox);
            }
            setContent();
        }
    }

    /**
     * Walks the boxes in order. For each ticked one it appends header and value on separate lines,
     * then trims the last newline and saves the ticked names. Ticking a and c gives a's header,
     * a's value, c's header and c's value on four lines, and saves "a,c". Every child is cast to
     * CheckBox, the only view type initTypeList adds.
     */
    private void setContent() {
        StringBuilder content = new StringBuilder();
        List<String> types = new ArrayList<>();
        for (int i = 0; i < mTypesLayout.getChildCount(); i++) {
            CheckBox child = (CheckBox) mTypesLayout.getChildAt(i);
            if (child.isChecked()) {
                News news = (News) child.getTag();
                content.append(news.header);
                content.append("\n");
                content.append(news.value);
                content.append("\n");
                types.add(news.name);
            }
        }
        mContent.setText(content.toString().trim());
        SharePreferenceUtil.putString("news_types", StringUtils.join(types, ","));
    }

    @OnClick({R.id.back, R.id.content, R.id.menu, R.id.copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Tapping the text or the copy button while the drop-down is open only closes it and
            // applies the selection. Only when it is closed and the user is logged in is the copy
            // reported and the text put on the clipboard.
            case R.id.content:
            case R.id.copy:
                // 复制
                if (mTypesLayout.isShown()) {
                    Animation up = AnimationUtils.loadAnimation(NewsActivity.this, R.anim.pop_up_anim);
                    mTypesLayout.startAnimation(up);
                    mTypesLayout.setVisibility(View.GONE);
                    setContent();
                } else if (isLogin()) {
                    contentDataProvider.copyStatistics(0, null);
                    StringUtil.copyStr(NewsActivity.this, mContent.getText().toString(), true);
                }
                break;
            // Opens the drop-down with pop_down_anim; a tap while it is already open does nothing.
            case R.id.menu:
                // 类型
                if (!mTypesLayout.isShown()) {
                    Animation dowm = AnimationUtils.loadAnimation(NewsActivity.this, R.anim.pop_down_anim);
                    mTypesLayout.startAnimation(dowm);
                    mTypesLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
