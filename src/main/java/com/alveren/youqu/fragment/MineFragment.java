package com.alveren.youqu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.ContactCSActivity;
import com.alveren.youqu.activity.ContentListActivity;
import com.alveren.youqu.activity.FansListActivity;
import com.alveren.youqu.activity.GroupAuditListActivity;
import com.alveren.youqu.activity.GroupComplaintAuditListActivity;
import com.alveren.youqu.activity.InfoActivity;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.activity.MerchListActivity;
import com.alveren.youqu.activity.MessageActivity;
import com.alveren.youqu.activity.MyExamineActivity;
import com.alveren.youqu.activity.MyGroupListActivity;
import com.alveren.youqu.activity.MyIntegralActivity;
import com.alveren.youqu.activity.QnAActivity;
import com.alveren.youqu.activity.ReportsActivity;
import com.alveren.youqu.activity.SetUpActivity;
import com.alveren.youqu.activity.UserContentListActivity;
import com.alveren.youqu.bean.CheckInInfo;
import com.alveren.youqu.bean.FansBean;
import com.alveren.youqu.bean.MemberBean;
import com.alveren.youqu.bean.NoticeBean;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.FansQuestDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.util.TimeUtils;
import com.alveren.youqu.util.Utils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * "Mine" tab. It shows cached profile data at once, then refreshes it from the controller. Network
 * results arrive through onModerlChanged and MyHandler. EventBus strings and beans trigger reloads
 * or partial updates.
 */
public class MineFragment extends BaseFragment implements IModelChangedListener {

    private final int START_INFO_ACTIVITY = 1;
    private final int START_LOGIN_ACTIVITY = 2;
    @BindView(R.id.mine_icon)
    SimpleDraweeView mMineIcon;
    @BindView(R.id.not_logined)
    View mNotLogined;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.is_vip)
    TextView mIsVip;
    @BindView(R.id.vip_expire_date)
    TextView mVipExpireDate;
    @BindView(R.id.mine_info)
    View mMineInfo;
    @BindView(R.id.info_frame)
    View mInfoFrame;
    @BindView(R.id.level_and_point)
    TextView mLevelAndPoint;
    @BindView(R.id.youqu_id)
    TextView mYouquId;
    @BindView(R.id.fans_number)
    TextView mFansNumber;
    @BindView(R.id.fouces_number)
    TextView mFoucesNumber;
    @BindView(R.id.zans_number)
    TextView mZansNumber;
    @BindView(R.id.points_number)
    TextView mPointsNumber;
    @BindView(R.id.fans_num)
    TextView mFansNum;
    @BindView(R.id.fans_msg)
    ImageView mFansMsg;
    @BindView(R.id.mine_msg_num)
    TextView mMineMsgNum;
    @BindView(R.id.sign)
    TextView mSign;
    @BindView(R.id.sign_days)
    TextView mSignDays;
    Unbinder unbinder;
    @BindView(R.id.mine_group)
    TextView mMineGroup;
    @BindView(R.id.vip_member)
    View mVipMember;

    @BindView(R.id.unread_message)
    TextView mUnreadMessage;
    @BindView(R.id.pyq_number)
    TextView mPyqNumber;
    @BindView(R.id.adView)
    FrameLayout mAdView;
    private Intent intent;
    private MyHandler mHandler;
    private NoticeBean.ResultEntity mNoticeBean;

    public static MineFragment getInstance() {
        return new MineFragment();
    }

    private void handleFans(FansBean bean) {
        // Any code other than "success", including null, leaves the counters unchanged.
        if (bean == null || !"success".equals(bean.getCode())) {
            return;
        }

        FansBean.ResultEntity result = bean.getResult();
        if (result == null) {
            return;
        }

        // Each counter is updated only when its value is non-null, so a missing field keeps the
        // previous text.
        if (result.getFans_count() != null&&mFansNumber!=null) {
            mFansNumber.setText(result.getFans_count());
        }

        if (result.getGz_count() != null&&mFoucesNumber!=null) {
            mFoucesNumber.setText(result.getGz_count());
        }

        if (result.getContent_zan_count() != null&&mZansNumber!=null) {
            mZansNumber.setText(result.getContent_zan_count());
        }

        if (result.getPoint() != null&&mPointsNumber!=null) {
            mPointsNumber.setText(result.getPoint());
        }

        // Unlike the fields above, this one is not null-checked. It will throw if the views have
        // been unbound.
        mPyqNumber.setText(String.valueOf(result.getDynamic_count()));
    }

    private void handleNoticeCount(NoticeBean bean) {
        if (bean == null || !"success".equals(bean.getCode())) {
            return;
        }

        // The result is stored before the counts are read. A success reply with no result would
        // throw a NullPointerException at the next line.
        mNoticeBean = bean.getResult();
        // Private-message and notice unreads are summed and capped for display. For example, 80 +
        // 30 gives 110, which shows as "99".
        int count = mNoticeBean.getSx_noread_count() + mNoticeBean.getTz_noread_count();
        mMineMsgNum.setText(String.valueOf(count > 99 ? 99 : count));
        mMineMsgNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The other unread counter is capped separately at 99. The badge is hidden when the count
        // is 0 or less.
        mUnreadMessage.setText(String.valueOf(mNoticeBean.getPv_noread_count() > 99 ? 99 : mNoticeBean.getPv_noread_count()));
        mUnreadMessage.setVisibility(mNoticeBean.getPv_noread_count() > 0 ? View.VISIBLE : View.GONE);
    }


    private void handleInfo(MemberBean bean) {
        if (bean == null || !"success".equals(bean.getCode())) {
            return;
        }

        MemberBean.MemberEntity member = bean.getMember();
        // The icon is used as a proxy for "views still bound". It is checked before anything is
        // written to preferences, so nothing is cached when the view is gone.
        if (mMineIcon == null) {
            return;
        }

        if (member == null) {
            return;
        }
        SharePreferenceUtil.putString("YOUQU_USER_IMG", member.getHeadimg());
        LogUtil.d(TAG, "header:" + member.getHeadimg());
        mMineIcon.setImageURI(member.getHeadimg());
        mNickName.setText(member.getName());
        mNickName.setCompoundDrawablePadding(5);
        // Only an is_vip value of 1 counts as VIP. The expiry-date view is hidden for non-VIPs and
        // shown with the expiry date for VIPs.
        if (member.getIs_vip() == 1) {
            mVipExpireDate.setText("(" + TimeUtils.SHORT_DATE_FORMAT.format(new Date(member.getVip_expire() * 1000L)) + "到期)");
            mVipExpireDate.setVisibility(View.VISIBLE);
            mNickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip, 0);
            mNickName.setTextColor(getResources().getColor(R.color.nickname_vip));
            mIsVip.setText("已开通");
        } else {
            mNickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mNickName.setTextColor(getResources().getColor(R.color.name_));
            mVipExpireDate.setVisibility(View.GONE);
            mIsVip.setText("未开通");
        }
        mLevelAndPoint.setText("等级：Lv." + member.getLv() + "（经验值" + member.getExp() + "）");
        mYouquId.setText(member.getUsername());
        mFansNum.setText(String.valueOf(member.getGz_count()));
        if (Utils.showWechatGroup(getActivity())) {
            mMineGroup.setVisibility(View.VISIBLE);
        } else {
            mMineGroup.setVisibility(View.GONE);
        }

        // An admin_type of 1 reveals the four review entries. Any other value hides them.
        int adminType = member.getAdmin_type();
        if (adminType == 1) {
            findViewById(R.id.mine_examine).setVisibility(View.VISIBLE);
            findViewById(R.id.group_audit).setVisibility(View.VISIBLE);
            findViewById(R.id.group_complaint_audit).setVisibility(View.VISIBLE);
            findViewById(R.id.mine_reports).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mine_examine).setVisibility(View.GONE);
            findViewById(R.id.group_audit).setVisibility(View.GONE);
            findViewById(R.id.group_complaint_audit).setVisibility(View.GONE);
            findViewById(R.id.mine_reports).setVisibility(View.GONE);
        }

        SharePreferenceUtil.putString("mobile", member.getMobile());
        SharePreferenceUtil.putString("username", member.getUsername());
        SharePreferenceUtil.putString("name", member.getName());
        SharePreferenceUtil.putInt("admin_type", adminType);
        SharePreferenceUtil.putString("point", member.getPoint());
        SharePreferenceUtil.putInt("remainDownload", member.getRemain_download());
        SharePreferenceUtil.putBoolean("isVip", member.getIs_vip() == 1);
        SharePreferenceUtil.putInt("level", member.getLv());
        // The server sends the VIP expiry in seconds. It is stored in milliseconds, so 1700000000
        // becomes 1700000000000.
        SharePreferenceUtil.putLong("vipExpire", member.getVip_expire() * 1000L);
        SharePreferenceUtil.putString("qrcodeUrl", member.getMy_qrcode());
        // Posted after all the preference writes, so that subscribers read the updated values.
        EventBus.getDefault().post("refreshPoint");
        EventBus.getDefault().post("qrcodeUrlChanged");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Registration happens on every view creation, and unregistration happens in
        // onDestroyView. The view can be created more than once during the fragment's life.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initController();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound in onCreateView, which runs before this point, so the cached state can
        // be painted immediately.
        initView();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        loadHttp();
    }

    private void initController() {
        // The handler must exist before the controller can report back, because onModerlChanged
        // posts straight to mHandler.
        mHandler = new MyHandler(this);
        mController = new MineController(getActivity());
        mController.setListener(this);
    }

    /**
     * This is called from onFragmentFirstVisible, onResume, refresh, activity results and several
     * EventBus strings. Each call re-sends the requests and rebuilds the banner, so one resume can
     * trigger it more than once.
     */
    private void loadHttp() {
        if (mController == null) {
            return;
        }
        // Code 13 is always requested, so the member info loads even when logged out. Code 124 is
        // sent only with a login.
        mController.sendAsyncMessage(13);
        if (isHasLogin()) {
            mController.sendAsyncMessage(124);
        }
        loadAd();
    }

    private void initView() {
        // A null view means ButterKnife has not bound the layout or has unbound it. In that case
        // nothing is touched.
        if (mNickName == null) {
            return;
        }
        LogUtil.d(TAG, "YouquUserId:" + getYouquUserId());
        if (StringUtils.isNotBlank(getYouquUserId())) {
            String name = SharePreferenceUtil.getString("name");
            String userName = SharePreferenceUtil.getString("username");
            LogUtil.d(TAG, "name=" + name + " userName=" + userName);
            mNickName.setText(StringUtils.isNotBlank(name) ? name : userName);
            mYouquId.setText(userName);
            mNotLogined.setVisibility(View.GONE);
            mInfoFrame.setVisibility(View.VISIBLE);
            // A stored value of 0 or less means the user has never signed in. The button then
            // offers signing in.
            if (SharePreferenceUtil.getLong("lastSignIn") > 0) {
                Calendar lastSignIn = Calendar.getInstance();
                lastSignIn.setTimeInMillis(SharePreferenceUtil.getLong("lastSignIn"));
                Calendar today = Calendar.getInstance();
                // "Signed today" compares year and day-of-year in the device's default time zone.
                // A sign-in at 23:59 shows as not signed just after midnight.
                if (lastSignIn.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                        && lastSignIn.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                    mSign.setSelected(true);
                    mSign.setText("已签到");
                } else {
                    mSign.setSelected(false);
                    mSign.setText("立即签到");
                }
            } else {
                mSign.setSelected(false);
                mSign.setText("立即签到");
            }
        } else {
            mNotLogined.setVisibility(View.VISIBLE);
            mInfoFrame.setVisibility(View.GONE);
        }
        // The VIP entry shows only when the join-VIP type string contains "2".
        mVipMember.setVisibility(Utils.getJoinVipType(getContext()).contains("2") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views. Later handler messages or EventBus calls rely on the null
        // checks in the handle methods.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.not_logined, R.id.mine_info, R.id.my_integral, R.id.mine_release, R.id.my_message,
            R.id.mine_setting, R.id.my_favorites, R.id.my_comment, R.id.my_like, R.id.fans_layout,
            R.id.pyq_number_layout, R.id.gz_layout, R.id.zans_number_layout, R.id.mine_group, R.id.vip_member,
            R.id.sign, R.id.mine_reports, R.id.contact_cs, R.id.mine_msg, R.id.info_frame,
            R.id.mine_examine, R.id.qrcode, R.id.problem_layout, R.id.fans_question, R.id.group_audit, R.id.group_complaint_audit
    })
    public void onViewClicked(View view) {
        // Logged-out users can still open settings, Q&A and customer service. Every other entry
        // leads to login, but only once the agreement has been accepted.
        if (StringUtils.isBlank(getYouquUserId()) && view.getId() != R.id.mine_setting && view.getId() != R.id.problem_layout && view.getId() != R.id.contact_cs) {
            if (!SharePreferenceUtil.getBoolean("agreement", false)) {
                showMessageDialog("使用会员相关服务，需要先同意《服务协议》和《隐私政策》哦。", null);
                return;
            }
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, START_LOGIN_ACTIVITY);
            return;
        }
        switch (view.getId()) {
            case R.id.problem_layout:
                StartActivityUtil.start(getActivity(), QnAActivity.class, Boolean.FALSE);
                break;
            case R.id.not_logined:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, START_LOGIN_ACTIVITY);
                break;
            case R.id.qrcode:
            // The QR code, the info row and the info frame all open InfoActivity. The result
            // returns through onActivityResultNestedCompat, which reloads everything.
            case R.id.mine_info:
            case R.id.info_frame:
                Intent intent3 = new Intent(getActivity(), InfoActivity.class);
                startActivityForResult(intent3, START_INFO_ACTIVITY);
                break;
            case R.id.my_integral:
                StartActivityUtil.start(getActivity(), MyIntegralActivity.class, Boolean.FALSE);
                break;
            case R.id.mine_group:
                toIntent(MyGroupListActivity.class, 1);
                break;
            case R.id.fans_question:
                showFansDialog();
                break;
            case R.id.mine_release:
            case R.id.pyq_number_layout:
            case R.id.zans_number_layout:
                //内容列表
                Intent intent2 = new Intent(getActivity(), UserContentListActivity.class);
                intent2.putExtra("uid", SharePreferenceUtil.getString("uid"));
                startActivity(intent2);
                break;
            case R.id.my_message:
                //消息中心
                Intent intent5 = new Intent(getActivity(), MessageActivity.class);
                // mNoticeBean is null until the first unread-count reply has arrived, so
                // MessageActivity may receive a null extra.
                intent5.putExtra("Notice_Count", mNoticeBean);
                // "2" selects the private-message list. The mine_msg entry passes "1" and "3"
                // together.
                intent5.putExtra("type", new String[]{"2"});
                startActivity(intent5);
                break;
            case R.id.mine_msg:
                Intent intent6 = new Intent(getActivity(), MessageActivity.class);
                intent6.putExtra("type", new String[]{"1", "3"});
                intent6.putExtra("Notice_Count", mNoticeBean);
                startActivity(intent6);
                break;
            case R.id.my_favorites:
                //我的收藏
                toIntent(ContentListActivity.class, 1);
                break;
            case R.id.my_comment:
                //我的评论
                toIntent(ContentListActivity.class, 2);
                break;
            case R.id.my_like:
                //我的点赞
                toIntent(ContentListActivity.class, 3);
                break;
            case R.id.sign:
                // Sign-in is carried out by MainActivity. Hosted in any other activity, the button
                // does nothing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).signIn(true);
                }
                break;
            case R.id.fans_layout:
                toIntent(FansListActivity.class, 0);
                break;
            case R.id.gz_layout:
                toIntent(FansListActivity.class, 1);
                break;
            case R.id.mine_setting:
                // 设置
                toIntent(SetUpActivity.class, -1);
                break;
            case R.id.vip_member:
                StartActivityUtil.start(getActivity(), MerchListActivity.class, Boolean.FALSE);
                break;
            case R.id.mine_reports:
                //举报
                toIntent(ReportsActivity.class, 1);
                break;
            case R.id.contact_cs:
                //联系客服
                StartActivityUtil.start(getActivity(), ContactCSActivity.class, Boolean.FALSE);
                break;
            case R.id.mine_examine:
                //我的审核
                toIntent(MyExamineActivity.class, -1);
                break;
            case R.id.group_audit:
                //社群操作审核
                toIntent(GroupAuditListActivity.class, -1);
                break;
            case R.id.group_complaint_audit:
                //社群举报审核
                toIntent(GroupComplaintAuditListActivity.class, -1);
                break;
            default:
                break;
        }
    }

    public void showFansDialog() {
        FansQuestDialog mDialog = new FansQuestDialog(getActivity());
        mDialog.show();
    }

    /**
     * A type of -1 or lower means no "type" extra is added. The target activity then uses its own
     * default.
     */
    private void toIntent(Class cls, int type) {
        intent = new Intent(getActivity(), cls);
        if (type > -1) {
            intent.putExtra("type", type);
        }
        startActivity(intent);
    }

    @Override
    public void onModerlChanged(int msgWhat, Object... params) {
        // Only the first extra parameter is forwarded as msg.obj. The handler casts it by
        // msg.what, so a controller that sends no params would throw here.
        mHandler.obtainMessage(msgWhat, params[0]).sendToTarget();
    }

    private void loadAd() {

        LogUtil.d(TAG, "loadAd");
        // No banner is shown when ads are disabled for slot 1, for VIPs, or before the agreement
        // is accepted. Any previous banner is cleared, so it will not linger after a user
        // upgrades.
        if (!Utils.isShowAd2(getActivity(), 1) || isVip() || !isAgreeAgreement()) {
            mAdView.removeAllViews();
            mAdView.setVisibility(View.GONE);
            return;
        }

        final ATBannerView bannerView = new ATBannerView(getContext());
        int w = getResources().getDisplayMetrics().widthPixels;
        // The banner height keeps a 6.4:1 ratio to the screen width. For example, a width of 1080
        // px gives a height of 168 px.
        int h = Float.valueOf(w / 6.4f).intValue();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        bannerView.setLayoutParams(params);
        // The old banner is removed before the new one is added. Each call adds a fresh
        // ATBannerView, so only one stays in the container.
        mAdView.removeAllViews();
        mAdView.setVisibility(View.VISIBLE);
        mAdView.addView(bannerView);
        bannerView.setBannerAdListener(new ATBannerListener() {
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
                // When the user closes the ad, the whole container is collapsed. It reappears only
                // if a later loadAd call passes the checks above.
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

        bannerView.setPlacementId(getString(R.string.banner_ad_unit_id));
        bannerView.loadAd();
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResultNestedCompat requestCode=" + requestCode + " resultCode=" + resultCode);
        loadHttp();
        initView();
    }

    @Override
    public void refresh() {
        loadHttp();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHttp();
        initView();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageReceived(String message) {
        if (mAdView == null) {
            return;
        }
        switch (message) {
            case "refreshCheckIn":
            case "login":
            case "remainDownloadChanged":
            case "refreshUserInfo":
            case "pointChanged":
                loadHttp();
                initView();
                break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnreadReceived(NoticeBean unreadResult) {
        if (mMineMsgNum == null) {
            return;
        }
        handleNoticeCount(unreadResult);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onSignDataReceived(CheckInInfo signData) {
        // signCount is appended as it stands, giving "连续签到N天".
        if (mSignDays == null) {
            return;
        }
        mSignDays.setText("已连续签到" + signData.signCount + "天");
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a fragment that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    static class MyHandler extends Handler {
        /**
         * The weak reference lets a pending message not keep a finished fragment alive.
         */
        WeakReference<MineFragment> activity;

        public MyHandler(MineFragment homeFragment) {
            this.activity = new WeakReference<>(homeFragment);
        }

        /**
         * Results are delivered on the handler's thread. The views are touched only while the
         * fragment is visible, so replies that arrive after it is hidden or destroyed are dropped.
         */
        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }

            MineFragment fragment = activity.get();
            if (fragment == null || !fragment.isVisible()) {
                return;
            }

            // The loading indicator is hidden for every message that reaches a visible fragment,
            // including unknown message codes.
            fragment.hideLoading();
            switch (msg.what) {
                // Codes 14, 88 and 125 are the replies the controller produces. Each cast must
                // match the bean type sent for that code.
                case 14:
                    fragment.handleInfo((MemberBean) msg.obj);
                    break;
                case 88:
                    fragment.handleNoticeCount((NoticeBean) msg.obj);
                    break;
                case 125:
                    fragment.handleFans((FansBean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
