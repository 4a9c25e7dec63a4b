package com.alveren.youqu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.activity.BaseActivity;
import com.alveren.youqu.bean.CheckInInfo;
import com.alveren.youqu.bean.NoticeBean;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.data.MemberDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.data.VipDataProvider;
import com.alveren.youqu.fragment.BaseFragment;
import com.alveren.youqu.fragment.EmojiFragment;
import com.alveren.youqu.fragment.GroupFragment;
import com.alveren.youqu.fragment.MineFragment;
import com.alveren.youqu.fragment.PosterFragment;
import com.alveren.youqu.fragment.PyqHomeFragment;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.receiver.HomeKeyReceiver;
import com.alveren.youqu.ui.NoScrollViewPager;
import com.alveren.youqu.ui.dialog.CheckInDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.ApiCompat;
import com.alveren.youqu.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 首页：底部导航 朋友圈 / 海报 / 群 / 表情 / 我的
 */
public class MainActivity extends BaseActivity implements IModelChangedListener {

    @BindView(R.id.pyq)
    View vPyq;
    @BindView(R.id.poster)
    View vPoster;
    @BindView(R.id.group)
    View vGroup;
    @BindView(R.id.emoji)
    View vEmoji;
    @BindView(R.id.mine)
    View vMine;
    @BindView(R.id.pyq_frame)
    FrameLayout vPyqFrame;
    @BindView(R.id.poster_frame)
    FrameLayout vPosterFrame;
    @BindView(R.id.group_frame)
    FrameLayout vGroupFrame;
    @BindView(R.id.emoji_frame)
    FrameLayout vEmojiFrame;
    @BindView(R.id.mine_frame)
    FrameLayout vMineFrame;
    @BindView(R.id.msg_count)
    TextView vMsgCount;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    private List<Fragment> mFragments = new ArrayList<>();
    private HomeKeyReceiver mHomeKeyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        mController = new MineController(this);
        mController.setListener(this);

        mFragments.add(PyqHomeFragment.getInstance());
        mFragments.add(PosterFragment.getInstance(1));
        mFragments.add(GroupFragment.getInstance());
        mFragments.add(EmojiFragment.getInstance());
        mFragments.add(MineFragment.getInstance());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // All five tabs stay alive, so switching never recreates one.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        vGroupFrame.setVisibility(Utils.showWechatGroup(this) ? View.VISIBLE : View.GONE);
        vEmojiFrame.setVisibility(Utils.showEmoji(this) ? View.VISIBLE : View.GONE);
        selectTab(0);

        mHomeKeyReceiver = new HomeKeyReceiver();
        ApiCompat.registerReceiver(this, mHomeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);

        // Fills the "promotion" pref that VipTipsDialog reads.
        new VipDataProvider(this).getPomotionMerch(new SimpleDataListener<>());
        if (isHasLogin()) {
            signIn(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNoreadCount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadNoreadCount();
    }

    @OnClick({R.id.pyq, R.id.poster, R.id.group, R.id.emoji, R.id.mine,
            R.id.pyq_frame, R.id.poster_frame, R.id.group_frame, R.id.emoji_frame, R.id.mine_frame})
    public void onBottomBarClicked(View view) {
        int index = indexOf(view.getId());
        // Tapping the current tab again refreshes it.
        if (index == mViewPager.getCurrentItem()) {
            ((BaseFragment) mFragments.get(index)).refresh();
        } else {
            selectTab(index);
        }
    }

    /**
     * Switches to the tab of the given bottom-bar id (R.id.pyq, poster, group, emoji or mine).
     */
    public void swichBottom(int viewId) {
        selectTab(indexOf(viewId));
    }

    /**
     * Loads the check-in days, posts the first as a CheckInInfo, and with show opens the dialog.
     */
    public void signIn(final boolean show) {
        if (!isLogin()) {
            return;
        }
        new MemberDataProvider(this).getCheckInInfoes(new SimpleDataListener<List<CheckInInfo>>() {
            @Override
            public void onDataResponse(String code, List<CheckInInfo> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                EventBus.getDefault().post(list.get(0));
                if (show && !isDestroyed()) {
                    new CheckInDialog(MainActivity.this, list).show();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (show && !isDestroyed()) {
                    new ToastDialog(MainActivity.this).showErrorMsg("签到信息加载失败");
                }
            }
        });
    }

    private int indexOf(int viewId) {
        if (viewId == R.id.poster || viewId == R.id.poster_frame) {
            return 1;
        } else if (viewId == R.id.group || viewId == R.id.group_frame) {
            return 2;
        } else if (viewId == R.id.emoji || viewId == R.id.emoji_frame) {
            return 3;
        } else if (viewId == R.id.mine || viewId == R.id.mine_frame) {
            return 4;
        }
        return 0;
    }

    private void selectTab(int index) {
        mViewPager.setCurrentItem(index, false);
        FrameLayout[] frames = {vPyqFrame, vPosterFrame, vGroupFrame, vEmojiFrame, vMineFrame};
        for (int i = 0; i < frames.length; i++) {
            frames[i].setSelected(i == index);
        }
    }

    private void loadNoreadCount() {
        if (isHasLogin()) {
            mController.sendAsyncMessage(87);
        } else {
            vMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onModerlChanged(int type, Object... models) {
        if (type == 88) {
            runOnUiThread(() -> handleNoticeCount((NoticeBean) models[0]));
        }
    }

    private void handleNoticeCount(NoticeBean bean) {
        if (bean == null || !"success".equals(bean.getCode()) || bean.getResult() == null || vMsgCount == null) {
            return;
        }
        NoticeBean.ResultEntity result = bean.getResult();
        int count = result.getSx_noread_count() + result.getTz_noread_count() + result.getPv_noread_count();
        vMsgCount.setText(String.valueOf(count > 99 ? 99 : count));
        vMsgCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // MineFragment and GroupFragment show their own badges from this.
        EventBus.getDefault().post(bean);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MessageCount_Tag")
    public void onMessageCountChanged(boolean changed) {
        loadNoreadCount();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "LoginOrExit_Success")
    public void onLoginOrExit(boolean success) {
        loadNoreadCount();
        if (isHasLogin()) {
            signIn(false);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageReceived(String message) {
        if ("login".equals(message)) {
            onLoginOrExit(true);
        } else if ("refreshCheckIn".equals(message)) {
            // MineFragment shows the new day count from the CheckInInfo posted by signIn.
            signIn(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers started from a tab return here; the tab itself handles the result.
        ((BaseFragment) mFragments.get(mViewPager.getCurrentItem())).onActivityResultNestedCompat(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mFragments.get(mViewPager.getCurrentItem()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mHomeKeyReceiver);
        super.onDestroy();
    }
}
