/*
 * Shows date styles from ContentDataProvider in a refreshable list that has no load-more, and
 * blocks items marked as VIP for users who are not VIPs by showing a dialog. A row tap notifies
 * the host ArticleActivity and toggles the selection. A tap on a view inside a row saves that
 * item's id in shared preferences as the default. On a first-page load with auto select on, the
 * saved default is moved to the top and selected, and it is reported to the activity as a
 * selection the user did not make.
 */
package com.alveren.youqu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.NormalDialog;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.ArticleActivity;
import com.alveren.youqu.activity.MerchListActivity;
import com.alveren.youqu.adapter.DateStyleListRecyclerViewAdapter;
import com.alveren.youqu.bean.DateStyleBean;
import com.alveren.youqu.data.ContentDataProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.util.List;

public class DateStyleListFragment extends BaseFragment {

    @BindView(R.id.list)
    public LRecyclerView mList;
    private DateStyleListRecyclerViewAdapter mAdapter;

    private ContentDataProvider contentDataProvider;
    private NormalDialog dialog;
    private int page = 1, pageSize = 10;

    private boolean isAutoSelect = true;

    public static DateStyleListFragment getInstance(boolean isAutoSelect) {
        Bundle args = new Bundle();
        args.putBoolean("isAutoSelect", isAutoSelect);
        DateStyleListFragment fragment = new DateStyleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_date_style_list, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This defaults to true if the argument is missing.
        isAutoSelect = getArguments().getBoolean("isAutoSelect", true);
        contentDataProvider = new ContentDataProvider(getActivity());
        mList.setHeaderViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewHint("加载中", "----我是有底线的----", "网络不给力啊，再试一次吧");
        mList.setLoadingMoreProgressStyle(22);
        // Paging is switched off up front, and only a refresh listener is set, so the list reloads
        // as a whole.
        mList.setNoMore(true);
        mList.setOnRefreshListener(() -> {
            page = 1;
            query();
        });
        mAdapter = new DateStyleListRecyclerViewAdapter(getActivity());
        mAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                DateStyleBean data = mAdapter.getItem(position);
                // Items that are VIP-only are refused for users who are not VIPs. The row is
                // redrawn and the method returns before the activity is notified or the selection
                // changes.
                if (data.isVip == 1 && !isVip()) {
                    showVipDialog();
                    mAdapter.notifyItemChanged(position);
                    return;
                }

                // The activity hears about the tap, with isUserClick set to true, before the
                // selection toggles.
                if (getActivity() instanceof ArticleActivity) {
                    ((ArticleActivity) getActivity()).onDateStyleClick(data, true);
                }

                // A second tap on the selected row clears the selection. Any other row becomes the
                // selected one.
                mAdapter.setSelected(mAdapter.getSelected() == position ? -1 : position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onViewClick(int position, View view) {
                // The same VIP gate applies to the inner view, and nothing is saved when it
                // blocks.
                if (mAdapter.getItem(position).isVip == 1 && !isVip()) {
                    showVipDialog();
                    return;
                }

                // The next load reads this saved id to reorder the list and preselect the item,
                // and the full redraw refreshes the rows.
                SharePreferenceUtil.putInt("defaultDateStyleId", mAdapter.getItem(position).id);
                mAdapter.notifyDataSetChanged();
            }

        });
        mList.setAdapter(new LRecyclerViewAdapter(mAdapter));
        mList.setItemAnimator(null);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        page = 1;
        query();
    }

    /**
     * The dialog is built once and reused after that. The left button dismisses it, and the right
     * button opens MerchListActivity.
     */
    public void showVipDialog() {
        if (dialog == null) {
            dialog = new NormalDialog(getContext());
            dialog.title("该内容为VIP专享")
                    .content("成为我们VIP会员，享受专享服务。")
                    .style(NormalDialog.STYLE_TWO)
                    .titleTextSize(18f)
                    .contentTextSize(15f)
                    .btnText("下次再说", "开通VIP")
                    .setOnBtnClickL(
                            () -> {
                                dialog.dismiss();
                            },
                            () -> {
                                Intent intent = new Intent(getContext(), MerchListActivity.class);
                                getContext().startActivity(intent);
                            });
        }
        dialog.show();
    }

    private IDataListener<List<DateStyleBean>> queryDateStyleListener = new SimpleDataListener<List<DateStyleBean>>() {
        @Override
        public void onDataResponse(String tag, List<DateStyleBean> data) {
            mList.refreshComplete(pageSize);
            // -1 means nothing is saved, and only positive ids trigger the reordering.
            int defaultDateStyleId = SharePreferenceUtil.getInt("defaultDateStyleId", -1);
            if (page == 1) {
                if (isAutoSelect && defaultDateStyleId > 0) {
                    DateStyleBean defaultWeatherBean = null;
                    // A linear scan that stops at the first item whose id matches.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).id == defaultDateStyleId) {
                            defaultWeatherBean = data.get(i);
                            break;
                        }
                    }
                    // Move the saved default style to the top, if it is still in the list
                    if (defaultWeatherBean != null) {
                        // This changes the list in place, so the provider's list must be mutable.
                        // For example, ids [5, 8, 12] with 8 saved become [8, 5, 12].
                        data.remove(defaultWeatherBean);
                        data.add(0, defaultWeatherBean);
                    }
                }
                mAdapter.setDatas(data);

                if (isAutoSelect && data != null) {
                    // When no match is found, the selection stays at 0, the first row. After the
                    // reordering above, a found default also sits at index 0.
                    int selected = 0;
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).id == defaultDateStyleId) {
                            selected = i;
                            break;
                        }
                    }
                    mAdapter.setSelected(selected);
                    // Reported with false, so the activity can tell this automatic pick apart from
                    // a user tap.
                    if (getActivity() instanceof ArticleActivity) {
                        ((ArticleActivity) getActivity()).onDateStyleClick(mAdapter.getItem(selected), false);
                    }
                }
            } else {
                // Appends further results after the existing rows.
                mAdapter.addDatas(data);
            }
        }

        @Override
        public void onError(Throwable t) {
            // The error dialog is only shown while the host activity is alive.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                new ToastDialog(getActivity()).showErrorMsg("数据加载失败，错误信息" + t.getMessage());
            }
        }
    };

    public void query() {
        // Fetches the whole list with no page arguments, and the result arrives on
        // queryDateStyleListener.
        contentDataProvider.queryDateStyleList(queryDateStyleListener);
    }

    public void setSelected(int position) {
        // The adapter does not exist until onActivityCreated, so earlier calls are ignored. Only
        // the adapter's selection is set here, with no notify call.
        if (mAdapter != null) {
            mAdapter.setSelected(position);
        }
    }

}
