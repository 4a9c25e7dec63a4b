/*
 * Lets the user buy one merchandise item with WeChat Pay or Alipay. The item, the screen title and
 * the id of the paid-for object arrive as Intent extras. initView renders them, and a confirmed
 * pay click sends a prepay request through VipDataProvider. prepayOrderListener saves the returned
 * trade number in shared preferences and hands the signed fields to the matching payment helper. A
 * "checkOrder" string on the default EventBus (this activity's mHandler posts it for Alipay) makes
 * onMessageCount query that trade number, and getOrderListener reports the outcome. Registration
 * with EventBus in onCreate is paired with unregistering in onDestroy.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.AlipayOrderBean;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.MerchBean;
import com.alveren.youqu.bean.OrderBean;
import com.alveren.youqu.bean.WechatOrderBean;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.data.VipDataProvider;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.AlipayUtils;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.WechatUtils;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.discount)
    View mDiscount;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.agreement_checkbox)
    CheckBox mAgreementCheckbox;
    @BindView(R.id.tips)
    TextView mTips;

    private MerchBean merch;//商品
    private int objectId = 0;//付费的对象
    private VipDataProvider vipDataProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        // Without this registration onMessageCount never receives "checkOrder", so a finished
        // payment is never checked.
        EventBus.getDefault().register(this);

        initView();
    }

    private void initView() {
        merch = (MerchBean) getIntent().getSerializableExtra("merch");
        String title = getIntent().getStringExtra("title");
        // Defaults to 0 when the caller sends no objectId; the value is passed unchanged to
        // prepayOrder.
        objectId = getIntent().getIntExtra("objectId", 0);
        mTitleTx.setText(title);
        mTips.setText(String.format("注：%s功能是虚拟服务，一经购买无法退款！", title));

        // With no merch the screen reports the missing parameter and closes. The return keeps the
        // lines below from reading merch, so vipDataProvider is left unset.
        if (merch == null) {
            new ToastDialog(this).showErrorMsg("缺少参数");
            finish();
            return;
        }

        // The discount marker is visible only for promotional items.
        mDiscount.setVisibility(!merch.isPromotion ? View.GONE : View.VISIBLE);
        mCount.setText(String.valueOf(merch.count));
        // Joins unit, an optional period and name. Unit "个", validPeriod 30 and name "VIP" give
        // "个/30天VIP". A validPeriod of 0 or less drops the middle part and gives "个VIP". The count
        // is shown separately in mCount.
        mTitle.setText(new StringBuilder().append(merch.unit).append(merch.validPeriod > 0 ? "/" + merch.validPeriod +"天" : "") .append(merch.name).toString());
        // The price is divided by 100 and shown with two decimals, so 1990 becomes "19.90".
        mPrice.setText(new DecimalFormat("0.00").format(merch.price / 100d));

        vipDataProvider = new VipDataProvider(this);
    }

    @OnClick({R.id.left_btn, R.id.wechat_pay, R.id.alipay, R.id.agreement})
    public void onClick(View view) {
        // This empty Intent is only replaced and used in the agreement case.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.wechat_pay:
            case R.id.alipay:
                // Both pay buttons share this gate: until the agreement box is ticked, no dialog
                // opens and no request is sent.
                if (!mAgreementCheckbox.isChecked()) {
                    new ToastDialog(OrderActivity.this).showErrorMsg("请先阅读《会员服务协议》");
                    return;
                }
                String msg = "";
                // The confirmation puts count before unit. Price 1990, count 3, unit "个", 30 days
                // and name "VIP" read "￥19.90元购买“3个/30天VIP”".
                if (merch.validPeriod > 0) {
                    msg = String.format("您确定要花费￥%s元购买“%s%s/%s天%s”吗？", new DecimalFormat("0.00").format(merch.price / 100d), merch.count, merch.unit, merch.validPeriod, merch.name);
                } else {
                    msg = String.format("您确定要花费￥%s元购买“%s%s%s”吗？", new DecimalFormat("0.00").format(merch.price / 100d), merch.count, merch.unit, merch.name);
                }
                showConfirmDialog(msg, (dialog, which) -> {
                    dialog.dismiss();

                    showLoading();
                    // The clicked button's tag must be a String holding an integer, otherwise
                    // parseInt throws. The server's reply carries its own paymentType, and that
                    // reply value picks the branch in prepayOrderListener.
                    int paymentType = Integer.parseInt((String) view.getTag());
                    LogUtil.d(TAG, "paymentType=" + paymentType);
                    // The loading indicator shown above stays up until prepayOrderListener calls
                    // hideLoading, on success or on error.
                    vipDataProvider.prepayOrder(merch.id, objectId, paymentType, prepayOrderListener);
                }, null);
                break;

            case R.id.agreement:
                intent = new Intent(OrderActivity.this, WebActivity.class);
                intent.putExtra("url", "http://new.app.example/j/html/vipServiceAgreement.html");
                startActivity(intent);
                break;
        }
    }

    // 支付宝支付完成后通知查询订单
    private Handler mHandler = new Handler() {
        // AlipayUtils is given this handler. A message with what == 1 turns into a "checkOrder"
        // post, which reaches onMessageCount on the main thread; other values are ignored.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                EventBus.getDefault().post("checkOrder");
            }
        }
    };
    /**
     * Handles the prepay reply. Payment starts only when the code is "0" and a result object is
     * present; otherwise the server message is shown.
     */
    private IDataListener<BaseBean<JSONObject>> prepayOrderListener = new SimpleDataListener<BaseBean<JSONObject>>() {
        @Override
        public void onDataResponse(String path, BaseBean<JSONObject> data) {
            hideLoading();
            if ("0".equalsIgnoreCase(data.getCode())) {
                if (data.getResult() != null) {
                    JSONObject result = data.getResult();
                    // Stored under "tradeNo" so onMessageCount can look the order up later. When
                    // the key is absent, null is passed here.
                    SharePreferenceUtil.putString("tradeNo", result.optString("tradeNo", null));
                    int paymentType = result.optInt("paymentType", 0);
                    // 1 selects WeChat and 2 selects Alipay. A missing value reads as 0 and, like
                    // any other value, starts nothing and shows no message.
                    switch (paymentType) {
                        case 1:// 微信支付
                            // Every field is copied as a string from the reply; empty strings
                            // stand in for missing keys.
                            WechatOrderBean wechatOrderBean = new WechatOrderBean();
                            wechatOrderBean.appId = result.optString("appId");
                            wechatOrderBean.partnerId = result.optString("partnerId");
                            wechatOrderBean.prepayId = result.optString("prepayId");
                            wechatOrderBean.nonceStr = result.optString("nonceStr");
                            wechatOrderBean.timeStamp = result.optString("timeStamp");
                            wechatOrderBean.tradeNo = result.optString("tradeNo");
                            wechatOrderBean.sign = result.optString("sign");
                            WechatUtils.getInstance(OrderActivity.this).startPay(wechatOrderBean);
                            break;
                        case 2:// 支付宝支付
                            AlipayOrderBean alipayOrderBean = new AlipayOrderBean();
                            alipayOrderBean.tradeNo = result.optString("tradeNo");
                            alipayOrderBean.orderStr = result.optString("orderStr");
                            // Passing mHandler is what lets the Alipay result come back as an
                            // order check.
                            AlipayUtils.getInstance(OrderActivity.this).startPay(alipayOrderBean, mHandler);
                            break;
                        default:
                            break;
                    }
                } else {
                    showMessageDialog(data.getMsg(), null);
                }
            } else {
                showMessageDialog(data.getMsg(), null);
            }
        }

        @Override
        public void onError(Throwable err) {
            hideLoading();
            showMessageDialog(err.getMessage(), null);
        }
    };


    /**
     * Handles the order lookup started by onMessageCount and hides the progress it showed.
     */
    private IDataListener<BaseBean<OrderBean>> getOrderListener = new SimpleDataListener<BaseBean<OrderBean>>() {
        @Override
        public void onDataResponse(String path, BaseBean<OrderBean> data) {
            hideLoading();
            if ("0".equalsIgnoreCase(data.getCode())) {
                if (data.getResult() != null) {
                    OrderBean result = data.getResult();
                    // Both conditions must hold. For example, tradeResult "SUCCESS" with
                    // hasUpdateData 0 falls through to the "watch for updates" message instead of
                    // confirming the purchase.
                    if ("SUCCESS".equalsIgnoreCase(result.tradeResult) && result.hasUpdateData == 1) {
                        // Tells other subscribers that points changed. The screen closes only when
                        // the user dismisses the success dialog.
                        EventBus.getDefault().post("pointChanged");
                        showMessageDialog("您已成功完成购买！", (dialog, which) ->{
                            finish();
                        });
                    } else {
                        showMessageDialog("请稍候留意订单信息更新，或与客服联系，谢谢。", null);
                    }
                } else {
                    showMessageDialog(data.getMsg(), null);
                }
            } else {
                showMessageDialog(data.getMsg(), null);
            }
        }

        @Override
        public void onError(Throwable err) {
            hideLoading();
            showMessageDialog(err.getMessage(), null);
        }
    };

    /**
     * Receives every String posted on the default bus while registered, including this class's own
     * "pointChanged", but acts only on "checkOrder".
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageCount(String action) {
        switch (action) {
            case "checkOrder":
                String tradeNo = SharePreferenceUtil.getString("tradeNo");
                // A blank or missing saved trade number skips the query silently.
                if (StringUtils.isNotBlank(tradeNo)) {
                    showLoadProgress("正在获取支付结果，请稍候。");
                    vipDataProvider.getOrder(tradeNo, getOrderListener);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
