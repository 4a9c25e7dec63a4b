/*
 * Shows the VIP membership screen: a header built from values in shared preferences and a list of
 * packages loaded through VipDataProvider. initView fills the header, attaches MerchListAdapter
 * with a click listener and requests page 1 of the packages. getMerchListListener then loads the
 * result into the adapter or shows an error dialog. Tapping a package opens OrderActivity with the
 * MerchBean taken from the tapped view's tag. The header buttons copy a fixed contact string or
 * open fixed pages in WebActivity.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.MerchListAdapter;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.MerchBean;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.data.VipDataProvider;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StringUtil;
import com.alveren.youqu.util.TimeUtils;

import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * VIP充值页
 */
public class MerchListActivity extends BaseActivity {

  @BindView(R.id.title_tx)
  TextView mTitleTx;
  @BindView(R.id.icon)
  SimpleDraweeView mIcon;
  @BindView(R.id.nick_name)
  TextView mNickName;
  @BindView(R.id.is_vip)
  TextView mIsVip;
  @BindView(R.id.vip_expire_date)
  TextView mVipExpireDate;
  @BindView(R.id.list)
  public RecyclerView mList;
  private VipDataProvider vipDataProvider;
  private MerchListAdapter mAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_merch_list);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    initView();
  }

  private void initView() {
    mTitleTx.setText("VIP充值");
    // The avatar, nickname, VIP state and expiry all come from shared preferences, so this header
    // shows whatever was last stored there, not fresh server data.
    mIcon.setImageURI(SharePreferenceUtil.getString("YOUQU_USER_IMG"));
    mNickName.setText(SharePreferenceUtil.getString("name"));
    // isVip is read twice: here to choose the wording, and below to decide whether the expiry line
    // is shown.
    mIsVip.setText(String
        .format("您%s开通VIP会员", SharePreferenceUtil.getBoolean("isVip", false) ? "已" : "未"));
    // The expiry text is always built, treating vipExpire as epoch milliseconds, but the next
    // statement hides it when isVip is false.
    mVipExpireDate.setText("(" + TimeUtils.SHORT_DATE_FORMAT
        .format(new Date(SharePreferenceUtil.getLong("vipExpire"))) + "到期)");
    mVipExpireDate.setVisibility(SharePreferenceUtil.getBoolean("isVip", false) ? View.VISIBLE
        : View.GONE);

    vipDataProvider = new VipDataProvider(this);

    // The adapter receives the package click listener, which depends on each clicked view carrying
    // its MerchBean as its tag.
    mAdapter = new MerchListAdapter(this, onOrderClickListener);
    mList.setAdapter(mAdapter);

    LinearLayoutManager mLayoutManager =
        new LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false);
    mList.setLayoutManager(mLayoutManager);

    // Requests page 1. The response arrives at getMerchListListener, which fills the adapter.
    vipDataProvider.getMerchList(1, getMerchListListener);
  }

  @OnClick({R.id.left_btn, R.id.wechat_info, R.id.right1, R.id.right2, R.id.right3, R.id.right4,
      R.id.right5, R.id.right6})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.left_btn:
        finish();
        break;
      case R.id.wechat_info:
        // Passes a fixed contact string to StringUtil.copyStr.
        StringUtil.copyStr(this, "sample-wechat");
        break;
      // Each of right1 to right6 opens WebActivity with a "url" extra. The pages differ only in
      // their id parameter, which runs from 19 to 24.
      case R.id.right1:
        Intent intent = new Intent(MerchListActivity.this, WebActivity.class);
        intent.putExtra("url","http://vendor.example/Content?id=19");
        startActivity(intent);
        break;
      case R.id.right2:
        intent = new Intent(MerchListActivity.this, WebActivity.class);
        intent.putExtra("url","http://vendor.example/Content?id=20");
        startActivity(intent);
        break;
      case R.id.right3:
        intent = new Intent(MerchListActivity.this, WebActivity.class);
        intent.putExtra("url","http://vendor.example/Content?id=21");
        startActivity(intent);
        break;
      case R.id.right4:
        intent = new Intent(MerchListActivity.this, WebActivity.class);
        intent.putExtra("url","http://vendor.example/Content?id=22");
        startActivity(intent);
        break;
      case R.id.right5:
        intent = new Intent(MerchListActivity.this, WebActivity.class);
        intent.putExtra("url","http://vendor.example/Content?id=23");
        startActivity(intent);
        break;
      case R.id.right6:
        intent = new Intent(MerchListActivity.this, WebActivity.class);
        intent.putExtra("url","http://vendor.example/Content?id=24");
        startActivity(intent);
        break;
    }
  }

  private View.OnClickListener onOrderClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The cast needs the adapter to have set a MerchBean as the view's tag. Any other tag type
      // throws ClassCastException.
      MerchBean bean = (MerchBean) v.getTag();
      Intent intent = new Intent(MerchListActivity.this, OrderActivity.class);
      intent.putExtra("title", "VIP");
      intent.putExtra("merch", bean);
      startActivity(intent);
    }
  };

  /**
   * 取套餐列表监听
   */
  private IDataListener<BaseBean<List<MerchBean>>> getMerchListListener =
      new SimpleDataListener<BaseBean<List<MerchBean>>>() {
        @Override
        public void onDataResponse(String requestId, BaseBean<List<MerchBean>> baseBean) {
          // Success here means the code equals "0", ignoring case. Any other code shows the
          // server's message in an error dialog.
          if ("0".equalsIgnoreCase(baseBean.getCode())) {
            mAdapter.setDatas(baseBean.getResult());
          } else {
            new ToastDialog(MerchListActivity.this)
                .showErrorMsg("数据加载失败，错误信息:" + baseBean.getMsg());
          }
        }

        @Override
        public void onError(Throwable error) {
          new ToastDialog(MerchListActivity.this)
              .showErrorMsg("数据加载失败，错误信息:" + error.getMessage());
        }
      };

  /**
   * 兑换VIP监听
   */
  private IDataListener<BaseBean<String>> pointExchangeVipListener =
      new SimpleDataListener<BaseBean<String>>() {
        @Override
        public void onDataResponse(String requestId, BaseBean<String> baseBean) {
          if ("success".equalsIgnoreCase(baseBean.getCode())) {
            new ToastDialog(MerchListActivity.this).showCorrectMsg("兑换成功！");
          } else {
            new ToastDialog(MerchListActivity.this).showErrorMsg(baseBean.getMsg());
          }
        }

        @Override
        public void onError(Throwable error) {
          new ToastDialog(MerchListActivity.this)
              .showErrorMsg("兑换失败，错误信息:" + error.getMessage());
        }
      };

}
