/*
 * Shows the user's point balance from SharedPreferences and hosts an ExchangeVipFragment created
 * with type 1. The balance is read once in initView. It is read again whenever the EventBus
 * message "refreshPoint" arrives on the main thread, so the activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.fragment.ExchangeVipFragment;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 我的积分
 **/
public class MyIntegralActivity extends BaseActivity {


    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.point)
    TextView mPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        // On recreation the FragmentManager restores the earlier fragment itself, so adding one
        // only on a fresh start keeps a second copy out of the container.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initView() {
        mTitleTx.setText("我的积分");
        mPoint.setText(SharePreferenceUtil.getString("point"));
    }

    private void initFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment fragment = new ExchangeVipFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @OnClick(R.id.left_btn)
    public void onViewClicked() {
        finish();
    }

    /**
     * Receives every String posted to the default EventBus; only "refreshPoint" has an effect.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageCount(String message) {
        switch (message) {
            case "refreshPoint":
                mPoint.setText(SharePreferenceUtil.getString("point"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering messages to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
