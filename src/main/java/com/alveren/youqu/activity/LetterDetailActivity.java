/*
 * Shows a private-message conversation with one user or with the system account, and lets the user
 * reply, delete, copy, block or report. loadHttp sends request 138 with the current page through
 * mController. The controller's answer comes back through onModerlChanged and is posted to
 * MyHandler. On code 139, MyHandler calls handleLetterDetail, which updates the list, the tip line
 * and the reply button. The page field is shared by every flow: reply, delete and restart reset it
 * to 1, pull-down increments it, and handleLetterDetail rolls it back when a page fails or comes
 * back empty. letterDetailOther, stored from each response, decides what the reply button and the
 * context menu allow.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.LetterDetailListAdapter;
import com.alveren.youqu.bean.IMResBean;
import com.alveren.youqu.bean.LetterDetailBean;
import com.alveren.youqu.bean.LetterTargetBean;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.data.MemberDataProvider;
import com.alveren.youqu.data.MessageProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.IImSendListener;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.LetterComplainDialog;
import com.alveren.youqu.ui.dialog.PersonalLetterDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.util.StringUtil;
import com.alveren.youqu.util.Utils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 私信详情页
 */
public class LetterDetailActivity extends BaseActivity implements IModelChangedListener {
    @BindView(R.id.recy_view)
    LRecyclerView mRecyView;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.menu)
    View mMenu;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tips)
    TextView mTips;
    @BindView(R.id.adView)
    FrameLayout mAdView;
    @BindView(R.id
            .reply)
    TextView mReply;
    @BindView(R.id.delete)
    View mDelete;
    @BindView(R.id.cancel)
    View mCancel;
    /**
     * The adapter holding the message items; lRecyclerViewAdapter wraps it for LRecyclerView, and
     * list refreshes are notified through the wrapper.
     */
    private LetterDetailListAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LinearLayoutManager mLayoutManager;
    Unbinder unbinder;
    private MyHandler mHandler;
    /**
     * 1-based page requested by loadHttp. It must stay at least 1 because every decrement is
     * guarded by page > 1.
     */
    private int page;
    private MessageProvider messageProvider;
    private MemberDataProvider memberDataProvider;
    /**
     * Read from the launch intent and null when an extra is absent; is_system equal to "1" turns
     * the reply button into a feedback entry.
     */
    private String is_system, to_uid, to_name, to_heading, to_gender;
    private LetterComplainDialog letterComplainDialog;
    /**
     * The "other" part of the latest response; it stays null until the first response arrives, and
     * while null neither reply check blocks sending and both block items stay hidden.
     */
    private LetterDetailBean.Other letterDetailOther = null;


    @OnClick({R.id.back, R.id.cancel, R.id.delete, R.id.menu, R.id.reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The caller receives RESULT_OK whenever the user leaves through the back view.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.menu:
                openContextMenu(mMenu);
                break;
            case R.id.delete:
                // Deletes the ids ticked in multi-select mode; an empty selection is reported by
                // submitDeleteMessage instead of sending a request.
                Set<String> idset = mAdapter.getSelectedIds();
                submitDeleteMessage(idset);
                break;
            case R.id.cancel:
                // Leaves multi-select mode and restores the reply button hidden by the long-press
                // "多选" action.
                mAdapter.setShowCheckbox(false);
                mReply.setVisibility(View.VISIBLE);
                mDelete.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                break;
            case R.id.reply:
                if ("1".equals(is_system)) {
                    startActivity(new Intent(LetterDetailActivity.this, FeedBackActivity.class));
                } else {
                    // The send-limit check runs before the blocked check, so a user who is both
                    // limited and blocked sees the limit message.
                    if (letterDetailOther != null&&letterDetailOther.getHas_send_message() == 0 && letterDetailOther.getMax_send_count() == 1) {
                        new ToastDialog(LetterDetailActivity.this).showErrorMsg("私信未收到对方回复前只能发送3条信息");
                    } else if (letterDetailOther != null && letterDetailOther.getShield_me() == 1) {
                        new ToastDialog(LetterDetailActivity.this).showErrorMsg("对方已屏蔽您的消息，无法发送");
                    } else {
                        LetterTargetBean targetBean = new LetterTargetBean(to_uid, to_heading, to_name, to_gender);
                        PersonalLetterDialog mPersonalLetterDialog = new PersonalLetterDialog(LetterDetailActivity.this,
                                targetBean, isAdmin(), true);
                        mPersonalLetterDialog.setiImSendListener(new IImSendListener() {
                            @Override
                            public void onImSendResponse(IMResBean entity) {
                                // A sent message is only visible after reloading, so the list
                                // restarts from page 1.
                                LetterDetailActivity.this.page = 1;
                                loadHttp();
                            }
                        });
                        mPersonalLetterDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Rejects an empty set with a toast, then asks for confirmation before calling the provider.
     * On success it reloads from page 1; on failure it shows the server's response text, or a
     * generic message when the call itself errors.
     */
    private void submitDeleteMessage(Set<String> selectedIds) {
        if (selectedIds.isEmpty()) {
            new ToastDialog(LetterDetailActivity.this).showErrorMsg("请先选择要删除的记录。");
            return;
        }
        showConfirmDialog("确定要删除选中记录吗？", (dialog, which) -> {
            messageProvider.deleteMessage(2, null, selectedIds, new SimpleDataListener<String>() {
                @Override
                public void onDataResponse(String dataFlag, String response) {
                    if ("success".equals(dataFlag)) {
                        new ToastDialog(LetterDetailActivity.this).showCorrectMsg("删除成功");
                        LetterDetailActivity.this.page = 1;
                        loadHttp();
                    } else {
                        new ToastDialog(LetterDetailActivity.this).showErrorMsg("删除失败，" + response + "。");
                    }
                }

                @Override
                public void onError(Throwable t) {
                    new ToastDialog(LetterDetailActivity.this).showErrorMsg("删除失败。");
                }
            });
        }, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_detail);
        // Views must be bound before initController runs, because it writes to mReply.
        unbinder = ButterKnife.bind(this);
        initController();
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen reloads the first page, so changes made in other screens
        // appear.
        page = 1;
        loadHttp();
    }

    private void initController() {
        page = 1;
        // The handler is created before loadHttp so the controller's answer has somewhere to go.
        mHandler = new MyHandler(this);
        mController = new MineController(this);
        mController.setListener(this);
        messageProvider = new MessageProvider(this);
        memberDataProvider = new MemberDataProvider(this);
        letterComplainDialog = new LetterComplainDialog(this);

        Intent intent = getIntent();
        is_system = intent.getStringExtra("is_system");
        to_uid = intent.getStringExtra("to_uid");
        to_name = intent.getStringExtra("to_name");
        to_heading = intent.getStringExtra("to_heading");
        to_gender = intent.getStringExtra("to_gender");
        if ("1".equals(is_system)) {
            mReply.setText("反馈问题");
            mReply.setBackground(getResources().getDrawable(R.drawable.a_btn_red_shap));
        }

        // The result is posted through mHandler, so it is handled after onCreate returns and
        // initView has created the adapter. The null checks in handleLetterDetail cover later
        // arrivals.
        loadHttp();
    }

    private void loadAd() {
        // The banner container is emptied and hidden when the ad switch is off, the user is VIP,
        // or the agreement is not accepted.
        if (!Utils.isShowAd2(this, 1) || isVip() || !isAgreeAgreement()) {
            mAdView.removeAllViews();
            mAdView.setVisibility(View.GONE);
            return;
        }
        //创建banner广告对象
        final ATBannerView mBannerView = new ATBannerView(this);
        //获取屏幕宽度(px)
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The banner keeps a 320:50 ratio. For a 1080 px wide screen the height is 1080 / 6.4 =
        // 168.75, truncated to 168 px.
        int width = displayMetrics.widthPixels;
        //计算广告位高度
        int height = Float.valueOf(width / (320 / 50f)).intValue();
        //设置广告宽高大小
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        //先清理之前的Banner广告内容
        mAdView.removeAllViews();
        //再将广告对象设置到banner广告容器view中
        mAdView.addView(mBannerView);

        //设置Banner广告监听
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.i(TAG, "onBannerLoaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i(TAG, "onBannerFailed：" + adError.printStackTrace());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.i(TAG, "onBannerClicked:" + entity.toString());
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.i(TAG, "onBannerShow:" + entity.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.i(TAG, "onBannerClose:" + entity.toString());
                // Closing the banner removes it and collapses the container so it takes no space.
                mAdView.removeAllViews();
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.i(TAG, "onBannerAutoRefreshed:" + entity.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i(TAG, "onBannerAutoRefreshFail");
            }
        });

        //设置Banner代码位id
        mBannerView.setPlacementId(getString(R.string.banner_ad_unit_id));
        //加载广告请求
        mBannerView.loadAd();

    }

    private void initView() {
        SharePreferenceUtil.getString("name");
        SharePreferenceUtil.getString("username");
        mTitle.setText(to_name);
        mAdapter = new LetterDetailListAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyView.setAdapter(lRecyclerViewAdapter);
        ((SimpleItemAnimator) mRecyView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and zero duration, rows updated by notifyDataSetChanged
        // redraw in place without a cross-fade.
        mRecyView.getItemAnimator().setChangeDuration(0);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(mLayoutManager);
        mRecyView.setFooterViewColor(R.color.gray, R.color.gray, R.color.white);
        mRecyView.setFooterViewHint("加载中", "----我是有底线的----", "网络不给力啊，再试一次吧");
        mRecyView.setLoadingMoreProgressStyle(22);
        mRecyView.setOnRefreshListener(() -> mRecyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "下拉page:" + page);
                // After a one-second delay, pull-down asks for the next page. handleLetterDetail
                // steps page back if that page fails or is empty, so the next pull repeats the
                // same number.
                LetterDetailActivity.this.page++;
                loadHttp();
            }
        }, 1000L));
        // Long-press menu indexes map to delete (0), multi-select (1) and copy (2).
        mAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public boolean onItemLongClick(int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LetterDetailActivity.this);
                builder.setItems(new String[]{"删除", "多选", "复制"}, (dialog, which) -> {
                    LogUtil.d(TAG, "which:" + which);
                    // The item is looked up by the position captured at long-press time, when the
                    // user picks an option.
                    LetterDetailBean.ResultBean resultBean = mAdapter.getItem(position);
                    switch (which) {
                        case 0:
                            Set<String> idset = new HashSet<>();
                            // Single deletion reuses submitDeleteMessage with a one-element set,
                            // so it gets the same confirmation and reload.
                            idset.add(resultBean.getId());
                            submitDeleteMessage(idset);
                            break;
                        case 1:
                            mAdapter.setShowCheckbox(true);
                            mReply.setVisibility(View.GONE);
                            mDelete.setVisibility(View.VISIBLE);
                            mCancel.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            StringUtil.copyStr(LetterDetailActivity.this, resultBean.getContent(), true);
                            break;
                    }
                });
                builder.setCancelable(true);
                builder.create().show();
                return super.onItemLongClick(position);
            }
        });
        // Registering mMenu lets openContextMenu(mMenu) in onViewClicked show the menu built in
        // onCreateContextMenu.
        registerForContextMenu(mMenu);
    }

    @Override
    protected void onDestroy() {
        // Unregistering runs before unbind, because unbind sets mMenu to null.
        unregisterForContextMenu(mMenu);
        unbinder.unbind();
        super.onDestroy();
    }

    //加载数据
    private void loadHttp() {
        // Request 138 carries the system flag, the partner id and the page; its answer is expected
        // back as model code 139.
        mController.sendAsyncMessage(138, is_system, to_uid, page);
    }

    @Override
    public void onModerlChanged(int modelCode, Object... data) {
        // Only data[0] is forwarded, so the controller must pass at least one value. Posting
        // through mHandler moves the work onto the handler's looper and lets results be dropped
        // after destroy.
        mHandler.obtainMessage(modelCode, data[0]).sendToTarget();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_letter_detail, menu);
        // Once a response exists, exactly one of the two block items is shown according to
        // me_shield_msg; before that, both are hidden.
        menu.findItem(R.id.cancel_screen).setVisible(letterDetailOther != null && letterDetailOther.getMe_shield_msg() == 1);
        menu.findItem(R.id.screen).setVisible(letterDetailOther != null && letterDetailOther.getMe_shield_msg() == 0);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel_screen:
            case R.id.screen:
                // Both block items send the same request, and on success the list is refreshed.
                memberDataProvider.screenUser(1, to_uid, new SimpleDataListener<String>() {
                    @Override
                    public void onDataResponse(String dataFlag, String response) {
                        if ("success".equals(dataFlag)) {
                            new ToastDialog(LetterDetailActivity.this).showCorrectMsg("操作成功");
                            mRecyView.refresh();
                        } else {
                            new ToastDialog(LetterDetailActivity.this).showErrorMsg("操作失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        new ToastDialog(LetterDetailActivity.this).showErrorMsg("操作失败");
                    }
                });
                break;
            case R.id.complaint:
                letterComplainDialog.show();
                break;
            case R.id.user_detail:
                StartActivityUtil.startDetailedInfoActivity(this, to_uid, false);
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image picks for the complaint dialog use the image view ids as request codes. The first
        // selected item's path goes back to the dialog under that id.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case R.id.image1:
                case R.id.image2:
                case R.id.image3:
                    //图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    // Only the first selected media is used, and a non-empty selection is assumed.
                    String path = selectList.get(0).getAvailablePath();
                    LogUtil.d(TAG, "path=" + path);
                    letterComplainDialog.setImage(requestCode, path);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //处理私信详情数据
    private void handleLetterDetail(LetterDetailBean bean) {
        // Drops the result when there is no bean or when the list views are already released or
        // not yet created.
        if (null == bean||mRecyView==null ||lRecyclerViewAdapter==null) {
            return;
        }
        LogUtil.d(TAG, bean.toString());
        // Send limits, the tip and the button state are applied before the success check, so they
        // update even for a failing response.
        letterDetailOther = bean.getOther();
        //发信有提示
        if (bean.getOther() != null && letterDetailOther.getHas_send_message() == 0) {
            // The tip appears only while the partner has not replied. Missing mutual follow takes
            // priority over the reached-limit text.
            if (letterDetailOther.getMe_attent() == 0 || letterDetailOther.getAttent_me() == 0) {
                mTips.setText("由于未相互关注，在收到回复前只能发3条。");
            } else if (letterDetailOther.getMax_send_count() == 1) {
                mTips.setText("您已发送3条信息(包括已删除)，请耐心等待回复。");
            }
        }
        // The tip view is shown only when some text has been set.
        mTips.setVisibility(mTips.getText().length() > 0 ? View.VISIBLE : View.GONE);
        //发信或者反馈问题按钮是否可用
        mReply.setEnabled(this.letterDetailOther != null&&this.letterDetailOther.getMax_send_count() == 0);
        mReply.setBackgroundResource(this.letterDetailOther != null&&this.letterDetailOther.getMax_send_count() == 0 ? R.drawable.btn_replay_shap :
                R.drawable.gray_btn_selector);
        mReply.setTextColor(this.letterDetailOther != null&&this.letterDetailOther.getMax_send_count() == 0 ?
                Color.WHITE : Color.GRAY);
        // The refresh indicator is ended before the code check, so a failed load also stops the
        // spinner.
        mRecyView.refreshComplete(10);
        lRecyclerViewAdapter.notifyDataSetChanged();

        if (!"success".equals(bean.getCode())) {
            // On failure, the page number is stepped back so a retry requests the same page.
            if (page > 1) --page;
            new ToastDialog(LetterDetailActivity.this).showErrorMsg(bean.getMsg());
            return;
        }
        if (page == 1) {
            // A first-page load replaces the list instead of appending to it.
            mAdapter.clearData();
        }
        // An empty result list means there are no more pages. A null result is not caught here and
        // falls through to addDatas.
        if (null != bean.getResult() && bean.getResult().isEmpty()) {
            //没有更多数据了
            LogUtil.d(TAG, "没有更多数据");
            if (page > 1) --page;
            return;
        }
        mAdapter.addDatas(bean.getResult());
        // All loaded items are sorted by add_time with String.compareTo, so merged pages are
        // ordered as their time strings compare.
        Collections.sort(mAdapter.getDatas(), (o1, o2) -> o1.getAdd_time().compareTo(o2.getAdd_time()));
        LogUtil.d(TAG, "page:" + page);
        // A first-page load scrolls to the end of the list; later pages scroll to the top.
        if (page == 1) {
            mRecyView.scrollToPosition(mAdapter.getItemCount());
        } else {
            mRecyView.scrollToPosition(0);
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive. Each message hides the
     * loading indicator, but only code 139 is turned into a list update.
     */
    static class MyHandler extends Handler {
        WeakReference<LetterDetailActivity> activity;

        public MyHandler(LetterDetailActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == activity) {
                return;
            }
            final LetterDetailActivity theActivity = activity.get();
            // Results arriving after the activity is destroyed are discarded.
            if (null == theActivity || theActivity.isDestroyed()) return;
            theActivity.hideLoading();
            if (139 == msg.what) {
                theActivity.handleLetterDetail((LetterDetailBean) msg.obj);
            }
        }
    }
}
