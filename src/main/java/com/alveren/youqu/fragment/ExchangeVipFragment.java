/*
 * Lists the rules for exchanging points for VIP and runs an exchange when a rule is clicked.
 * onActivityCreated reads the type, sets up the list and fetches the rules once. Each click asks
 * for confirmation, then sends the type and the rule's count to pointExchangeVip. The show_rules
 * button opens a dialog that explains the point rules.
 */
package com.alveren.youqu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.ExchangeRuleListAdapter;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.ExchangeRule;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.data.VipDataProvider;
import com.alveren.youqu.ui.dialog.IntegralRuleDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.ADialogUtil;
import com.alveren.youqu.util.DensityUtil;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.util.List;

/**
 * 积分兑换会员页
 */
public class ExchangeVipFragment extends BaseFragment {

    @BindView(R.id.list)
    public RecyclerView mList;

    private ExchangeRuleListAdapter mAdapter;

    /**
     * Read from the "type" argument and sent with every exchange request.
     */
    private int type;

    private VipDataProvider vipDataProvider;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_vip, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        type = getArguments().getInt("type");

        vipDataProvider = new VipDataProvider(getActivity());

        // isShowDivider returns false for every position, so the 5dp transparent divider is never
        // drawn.
        mList.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL,
                DensityUtil.dip2px(getContext(), 5), R.color.transparent, new RecycleViewDivider.IsShowDivider() {
            @Override
            public boolean isShowDivider(int position) {
                return false;
            }
        }));

        mAdapter = new ExchangeRuleListAdapter(getActivity(), onExchangeClickListener);
        mList.setAdapter(mAdapter);
        mList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The rules are fetched once per activity creation. There is no refresh.
        vipDataProvider.getExchageRuleList(getExchangeRuleListListener);
    }

    private View.OnClickListener onExchangeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A result of -1 from the confirm dialog cancels the exchange before any request is
            // sent.
            if (ADialogUtil.showConfirmDialog(getContext(), "是否兑换当前积分？\n注意:积分兑换后将无法回退，请确认！") == -1) {
                return;
            }
            // The clicked view must carry its ExchangeRule as its tag, otherwise the cast or the
            // count read fails.
            ExchangeRule exchangeRule = (ExchangeRule) v.getTag();
            vipDataProvider.pointExchangeVip(type, exchangeRule.count, pointExchangeVipListener);
        }
    };

    private IDataListener<BaseBean<List<ExchangeRule>>> getExchangeRuleListListener = new SimpleDataListener<BaseBean<List<ExchangeRule>>>() {
        @Override
        public void onDataResponse(String commandCode, BaseBean<List<ExchangeRule>> listBaseBean) {
            // The code is compared without regard to case. Any other code shows the server
            // message.
            if ("success".equalsIgnoreCase(listBaseBean.getCode())) {
                mAdapter.setDatas(listBaseBean.getResult());
            } else {
                // The activity check guards only the error dialog. setDatas runs regardless.
                if (getActivity() == null || getActivity().isDestroyed()) return;
                new ToastDialog(getActivity()).showErrorMsg("数据加载失败，错误信息:" + listBaseBean.getMsg());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (getActivity() == null || getActivity().isDestroyed()) return;
            new ToastDialog(getActivity()).showErrorMsg("数据加载失败，错误信息:" + e.getMessage());
        }
    };


    private IDataListener<BaseBean<String>> pointExchangeVipListener = new SimpleDataListener<BaseBean<String>>() {
        @Override
        public void onDataResponse(String commandCode, BaseBean<String> listBaseBean) {
            if ("success".equalsIgnoreCase(listBaseBean.getCode())) {
                // Like the error branches, this one checks that the activity is still
                // alive before showing the dialog.
                if (getActivity() == null || getActivity().isDestroyed()) return;
                new ToastDialog(getActivity()).showCorrectMsg("兑换成功！");
            } else {

                if (getActivity() == null || getActivity().isDestroyed()) return;
                new ToastDialog(getActivity()).showErrorMsg(listBaseBean.getMsg());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (getActivity() == null || getActivity().isDestroyed()) return;
            new ToastDialog(getActivity()).showErrorMsg("兑换失败，错误信息:" + e.getMessage());
        }
    };

    @OnClick(R.id.show_rules)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_rules:
                new IntegralRuleDialog(getContext()).show();
                break;
            default:
                break;
        }
    }
}
