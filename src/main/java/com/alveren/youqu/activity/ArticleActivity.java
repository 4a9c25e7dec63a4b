/*
 * Builds the text shown on this screen from two optional parts, a date style chosen in
 * DateStyleListFragment and an article chosen in ArticleListFragment, and passes it on to
 * DailySignActivity. onCreate loads the article types from PosterDataProvider, fills the title
 * list and opens the article fragment on the first type. Tapping a title switches that fragment's
 * type. Both fragments call back into this activity, which stores the choice and redraws the
 * preview through showContent.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.ArticleTitleListAdapter;
import com.alveren.youqu.bean.DateStyleBean;
import com.alveren.youqu.bean.PosterArticleType;
import com.alveren.youqu.data.PosterDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.fragment.ArticleListFragment;
import com.alveren.youqu.fragment.DateStyleListFragment;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.UrlUtils;

import java.util.ArrayList;

/**
 * 文案：a date style and an article (the "article" extra, or one picked by type) make the text
 * that goes to DailySignActivity.
 */
public class ArticleActivity extends BaseActivity {

    private TextView mContent;
    private ArticleTitleListAdapter mTitleAdapter;
    private ArticleListFragment mArticleListFragment;
    private String mArticle;
    private DateStyleBean mDateStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ((TextView) findViewById(R.id.title_tx)).setText("文案");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.ok).setOnClickListener(v -> toDailySign());
        mContent = findViewById(R.id.content);
        // This is null when the extra is absent; with no style chosen yet, the showContent call at
        // the end of onCreate then shows an empty preview.
        mArticle = getIntent().getStringExtra("article");

        mTitleAdapter = new ArticleTitleListAdapter(this);
        // The titles are set in the same callback that creates mArticleListFragment, which this
        // click relies on.
        mTitleAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                mTitleAdapter.setSelectedIdx(position);
                mTitleAdapter.notifyDataSetChanged();
                mArticleListFragment.setType(mTitleAdapter.getItem(position));
            }
        });
        RecyclerView titleList = findViewById(R.id.title_list);
        titleList.setLayoutManager(new LinearLayoutManager(this));
        titleList.setAdapter(mTitleAdapter);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.date_style_frame, DateStyleListFragment.getInstance(true))
                .commit();
        new PosterDataProvider(this).queryPosterArticleTypes(new SimpleDataListener<ArrayList<PosterArticleType>>() {
            @Override
            public void onDataResponse(String code, ArrayList<PosterArticleType> result) {
                // Only code "0" counts as success; an empty list is skipped because titles.get(0)
                // below needs one entry, and a destroyed activity must not start a fragment
                // transaction.
                if (!"0".equals(code) || result.isEmpty() || isDestroyed()) {
                    return;
                }
                ArrayList<String> titles = new ArrayList<>();
                for (PosterArticleType type : result) {
                    titles.add(type.name);
                }
                mTitleAdapter.setDatas(titles);
                mArticleListFragment = ArticleListFragment.getInstance(titles.get(0), 0, true);
                // commitAllowingStateLoss is used because the reply can arrive after the
                // activity's state has been saved, when commit() would throw.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.article_frame, mArticleListFragment)
                        .commitAllowingStateLoss();
            }

            @Override
            public void onError(Throwable e) {
                new ToastDialog(ArticleActivity.this).showErrorMsg("文案类型加载失败");
            }
        });
        showContent();
    }

    /**
     * Called by ArticleListFragment; null when the selection is cleared.
     */
    public void onArticleClick(String article, boolean isUserClick) {
        mArticle = article;
        showContent();
    }

    /**
     * Called by DateStyleListFragment; a user tap on the chosen style clears it, as the list does.
     */
    public void onDateStyleClick(DateStyleBean dateStyle, boolean isUserClick) {
        // Compared by reference: with style A chosen, a user tap on A gives null, while the same A
        // passed with isUserClick false keeps A.
        mDateStyle = isUserClick && dateStyle == mDateStyle ? null : dateStyle;
        showContent();
    }

    /**
     * Puts a newline after the style: style S with article T gives "S\nT", style only gives "S\n",
     * and neither gives an empty string.
     */
    private String getText() {
        StringBuilder text = new StringBuilder();
        if (mDateStyle != null) {
            text.append(mDateStyle.style).append("\n");
        }
        if (mArticle != null) {
            text.append(mArticle);
        }
        return text.toString();
    }

    private void showContent() {
        // URLs in the text are formatted first and the result goes through the expression engine
        // for display; toDailySign sends the plain getText result instead.
        mContent.setText(ExpressionTransformEngine.transformExoression(this, UrlUtils.formatUrlString(this, getText()), 55, 1, 40));
    }

    /**
     * CLEAR_TOP with SINGLE_TOP hands the text to a DailySignActivity below through onNewIntent,
     * or opens a new one.
     */
    private void toDailySign() {
        Intent intent = new Intent(this, DailySignActivity.class);
        intent.putExtra("content", getText());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishes this screen even when CLEAR_TOP did not remove it, which is the case when no
        // DailySignActivity is below.
        finish();
    }
}
