/*
 * Frequently-asked-questions screen. It builds one tappable row per question returned by
 * NewsProvider, and each row opens WebActivity on a content page for that question's id. An empty
 * or failed load shows an error toast, and a separate feedback button opens FeedBackActivity.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.News2;
import com.alveren.youqu.data.NewsProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.DensityUtil;

import java.util.ArrayList;

public class QnAActivity extends BaseActivity {
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.list)
    LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qna);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTx.setText("常见问题");
        loadQnA();
    }

    private void loadQnA() {
        // Queries with argument 0; success and failure both come back through the listener below.
        new NewsProvider(this).queryNews(0, new SimpleDataListener<ArrayList<News2>>() {
            @Override
            public void onDataResponse(String from, ArrayList<News2> news) {
                // A null or empty result is treated the same as an error: a failure toast is shown
                // and no rows are added.
                if (news != null && !news.isEmpty()) {
                    // This one LayoutParams object is shared by every row, so changing it later
                    // would change all of them; its 1-pixel top margin separates each row from the
                    // one above.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 1, 0, 0);
                    for (News2 n : news) {
                        TextView textView = new TextView(QnAActivity.this);
                        textView.setBackgroundColor(Color.WHITE);
                        textView.setTextSize(17);
                        textView.setTextColor(getResources().getColor(R.color.black_text));
                        textView.setText(n.title);
                        textView.setLayoutParams(params);
                        // Padding is 15 dp horizontally and 10 dp vertically, converted through
                        // DensityUtil.dip2px, with an arrow drawable at the end of each row.
                        textView.setPadding(DensityUtil.dip2px(QnAActivity.this, 15), DensityUtil.dip2px(QnAActivity.this, 10), DensityUtil.dip2px(QnAActivity.this, 15), DensityUtil.dip2px(QnAActivity.this, 10));
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fb_jiantou_icon, 0);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        // The lambda captures the loop's current n, so each row opens the page for
                        // its own id.
                        textView.setOnClickListener((v) -> {
                            Intent intent = new Intent(QnAActivity.this, WebActivity.class);
                            intent.putExtra("url", "http://h5.app.example/Content?id=" + n.id);
                            startActivity(intent);
                        });
                        // insert before the last child so it stays at the bottom
                        mList.addView(textView, mList.getChildCount() - 1);
                    }
                } else {
                    ToastDialog toastDialog = new ToastDialog(QnAActivity.this);
                    toastDialog.showErrorMsg("加载失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastDialog toastDialog = new ToastDialog(QnAActivity.this);
                toastDialog.showErrorMsg("加载失败");
            }
        });
    }

    @OnClick({R.id.left_btn, R.id.feed_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;
            case R.id.feed_back:
                startActivity(new Intent(QnAActivity.this, FeedBackActivity.class));
                break;
        }
    }
}
