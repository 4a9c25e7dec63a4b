/*
 * Shows one announcement handed over by the launching screen. After ButterKnife binds the views,
 * initView sets the fixed header text and fills the headline, date and body from the passed item,
 * then loads its image with Glide.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.NewsBean;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.head_tx)
    TextView mHeadTx;
    @BindView(R.id.date_tx)
    TextView mDateTx;
    @BindView(R.id.content_tx)
    TextView mContentTx;
    @BindView(R.id.img)
    ImageView mImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mTitleTx.setText("公告");
        // The caller must put a NewsBean.ResultEntity under the key "Content" as a Serializable
        // extra. It is read once, when the screen is created.
        NewsBean.ResultEntity notice = (NewsBean.ResultEntity) getIntent().getSerializableExtra("Content");
        mHeadTx.setText(notice.getTitle());
        mDateTx.setText(notice.getAdd_time());
        mContentTx.setText(notice.getContent());
        Glide.with(this).load(notice.getImages()).into(mImg);
    }


    @OnClick(R.id.left_btn)
    public void onViewClicked() {
        onBackPressed();
    }
}
