/*
 * Shows a paged three-column grid of images from ContentDataProvider and returns the tapped
 * image's url to the caller with RESULT_OK. Pull-to-refresh restarts at page 1 and load-more asks
 * for the next page. The shared page counter is rolled back when a later page comes back empty or
 * fails, so the next load-more asks for that page again.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.ArticleImageListRecyclerViewAdapter;
import com.alveren.youqu.bean.ImageBean;
import com.alveren.youqu.data.ContentDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.util.List;

/**
 * 素材库：picks an image and returns its "url".
 */
public class ArticleImageListActivity extends BaseActivity {

    private SmartRefreshLayout mRefreshLayout;
    private ArticleImageListRecyclerViewAdapter mAdapter;
    private ContentDataProvider contentDataProvider;
    /**
     * page starts at 1 and names the last page requested; each request asks for pageSize (30)
     * items.
     */
    private int page = 1, pageSize = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_image_list);
        ((TextView) findViewById(R.id.title_tx)).setText("素材库");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        contentDataProvider = new ContentDataProvider(this);

        mAdapter = new ArticleImageListRecyclerViewAdapter(this);
        mAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("url", mAdapter.getItem(position).url);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(mAdapter);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadImages();
        });
        mRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            page++;
            loadImages();
        });
        loadImages();
    }

    private void loadImages() {
        contentDataProvider.queryArticleImages(page, pageSize, new SimpleDataListener<List<ImageBean>>() {
            @Override
            public void onDataResponse(String code, List<ImageBean> data) {
                // Both spinners are stopped because this one callback serves refresh and load-more
                // alike.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                // Page 1 replaces the list, so a refresh with no data empties it. On later pages
                // an empty reply undoes the increment: after pages 1 and 2, load-more asks for 3,
                // gets nothing, and page returns to 2.
                if (page == 1) {
                    mAdapter.setDatas(data);
                } else if (data.isEmpty()) {
                    page--;
                } else {
                    mAdapter.addDatas(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                // A failed refresh keeps page at 1; a failed load-more steps back so the same page
                // is asked for next time.
                if (page > 1) {
                    page--;
                }
                new ToastDialog(ArticleImageListActivity.this).showErrorMsg("图片加载失败");
            }
        });
    }
}
