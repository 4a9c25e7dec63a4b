/*
 * Shows a member's profile (or the viewer's own) and lets the viewer follow, chat, block or open
 * related lists. onCreate binds the views, then initControler reads the uid extra, registers this
 * activity as the controller's listener and sends request 55. initView then sets up the views
 * using the isPersonal flag that step computed. Controller replies reach onModerlChanged and are
 * posted to MyHandler. The handler hides the loading view and passes id 56 to handleResult, which
 * fills every view and stores member, and id 58 to handleGz, which updates the follow state. Later
 * clicks and pull-to-refresh reuse the same controller, so its replies take the same route back.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.DetailedInfoImgAdapter;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.MemberBean;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.data.MemberDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.MyGridView;
import com.alveren.youqu.ui.dialog.FansQuestDialog;
import com.alveren.youqu.ui.dialog.InfoMoreDialog;
import com.alveren.youqu.ui.dialog.PersonalLetterDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StringUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.ref.WeakReference;

/**
 * 功能描述：用户详细资料
 */
public class DetailedInfoActivity extends BaseActivity implements IModelChangedListener, OnRefreshListener {
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.head_img)
    SimpleDraweeView mHeadImg;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.level_and_point)
    TextView mLevelAndPoint;
    @BindView(R.id.address_tx)
    TextView mAddressTx;
    @BindView(R.id.number_tx)
    TextView mNumberTx;
    @BindView(R.id.sign_tx)
    TextView mSignTx;
    @BindView(R.id.fans_number)
    TextView mFansNumber;
    @BindView(R.id.fouces_number)
    TextView mFoucesNumber;
    @BindView(R.id.zans_number)
    TextView mZansNumber;
    @BindView(R.id.points_number)
    TextView mPointsNumber;
    @BindView(R.id.pyq_number)
    TextView mPyqNumber;

    @BindView(R.id.follow_btn)
    Button mFollowBtn;
    @BindView(R.id.grid_view)
    MyGridView mGridView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * True when the uid extra equals the stored login uid. Only initView reads it, to hide the
     * follow and chat buttons; toPersonalPhotoActivity computes its own local value instead.
     */
    private boolean isPersonal;

    private DetailedInfoImgAdapter mAdapter;
    /**
     * Comes from the "Three_Id" extra and is replaced by the uid of each successfully loaded
     * member. When the extra is missing it stays null, so every click and refresh path that needs
     * it returns early.
     */
    private String mMemberUid;
    /**
     * Only toIntent writes this field; each call overwrites the previous intent.
     */
    private Intent intent;
    @BindView(R.id.chat_hint)
    TextView chatHint;
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    /**
     * Created in initControler only when a uid was passed, at the same time as the listener
     * registration that feeds it.
     */
    private MyHandler mHandler;
    @BindView(R.id.chat_btn)
    Button chatBtn;
    @BindView(R.id.vip)
    View mVip;
    @BindView(R.id.identity_tv)
    TextView identityTv;
    @BindView(R.id.fans_layout)
    AutoLinearLayout fansLayout;


    /**
     * Head image URL of the last loaded member, handed to the preview screen; it is still null if
     * the image is tapped before the first load.
     */
    private String mHeadimg;
    private MemberDataProvider memberDataProvider;
    private PersonalLetterDialog personalLetterDialog;
    private boolean isFollowEachOther;
    private boolean isAdministrator;


    /**
     * Null until handleResult accepts a reply. While it is null, the chat and "more" clicks do
     * nothing. handleGz edits its me_attent flag in place so the button state survives without a
     * reload.
     */
    private MemberBean.MemberEntity member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_info);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        // Must run before initView, because initView reads isPersonal, which is set here. In the
        // other order the follow and chat buttons would stay visible on the viewer's own profile.
        initControler();
        initView();
    }

    private void initControler() {
        isAdministrator = SharePreferenceUtil.getInt("admin_type") == 1;
        //用户传值过来的id
        mMemberUid = getIntent().getStringExtra("Three_Id");
        if (mMemberUid != null) {
            // If no uid is stored, getString's result cannot equal a non-null id, so the page is
            // treated as someone else's.
            if (mMemberUid.equals(SharePreferenceUtil.getString("uid"))) {
                isPersonal = true;
            } else {
                isPersonal = false;
            }
            mHandler = new MyHandler(this);
            mController = new MineController(this);
            mController.setListener(this);
            memberDataProvider = new MemberDataProvider(this);

            // The loading view stays up until the handler receives its first message, whatever the
            // message id.
            showLoading();
            mController.sendAsyncMessage(55, mMemberUid);
        } else {
            // Without a uid no handler or listener is set up and no request goes out, so the page
            // keeps its empty layout.
            return;
        }
    }

    private void initView() {
        mTitleTx.setText("详细资料");
        rightBtn.setTextColor(getResources().getColor(R.color.black));
        rightBtn.setText("\u2026");

        mAdapter = new DetailedInfoImgAdapter(this);
        mGridView.setAdapter(mAdapter);
        // Every grid cell opens the same content list; the position of the tapped cell is ignored.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            toPersonalPhotoActivity();
        });
        mRefreshLayout.setOnRefreshListener(this);

        // INVISIBLE keeps the buttons' space in the layout. handleResult later sets the follow
        // button GONE for the viewer's own profile once data arrives.
        if (isPersonal) {
            mFollowBtn.setVisibility(View.INVISIBLE);
            chatBtn.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.chat_btn, R.id.follow_btn, R.id.album_layout, R.id.fans_question, R.id.fans_layout, R.id.head_img, R.id.right_btn, R.id.left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_img: {
                // The preview gets the URL cached by the last load plus Type 1.
                Intent intent = new Intent(this, PreviewHeadActivity.class);
                intent.putExtra("Head_Url", mHeadimg);
                intent.putExtra("Type", 1);
                startActivity(intent);
                break;
            }

            case R.id.chat_btn:
                if (mMemberUid == null) {
                    return;
                }

                String uid = SharePreferenceUtil.getString("uid");
                // A blank stored uid means the viewer is not logged in, so a login prompt is shown
                // instead of opening chat.
                if (StringUtil.getInstance().IsEmpty(uid)) {
                    new ToastDialog(DetailedInfoActivity.this).showErrorMsg("请您先登录");
                    return;
                }

                // Chat opens only after a profile has loaded. The gender int is passed as text, so
                // 1 becomes "1".
                if (member != null) {
                    Intent intent = new Intent(DetailedInfoActivity.this, LetterDetailActivity.class);
                    intent.putExtra("is_system", false);
                    String toUid = member.getUid();
                    String name = member.getName();
                    String headImg = member.getHeadimg();
                    String gender = member.getGender() + "";

                    intent.putExtra("to_uid", toUid);
                    intent.putExtra("to_name", name);
                    intent.putExtra("to_heading", headImg);
                    intent.putExtra("to_gender", gender);
                    startActivity(intent);
                }
                break;
            case R.id.follow_btn:
                if (mMemberUid == null) {
                    return;
                }
                // The same request handles follow and unfollow; handleGz reads the reply message
                // to tell which one happened and updates the button.
                mController.sendAsyncMessage(57, mMemberUid);
                break;
            case R.id.fans_question:
                showFansDialog();
                break;
            case R.id.fans_layout:
                // Type 0 with target_uid opens the fans list for this member; fansType 0 passes
                // toIntent's check of greater than -1.
                toIntent(FansListActivity.class, 0, mMemberUid);
                break;
            case R.id.album_layout:
                toPersonalPhotoActivity();
                break;
            case R.id.right_btn:
                if (member == null) {
                    return;
                }
                // The dialog gets the loaded member. Its like callback sends the same follow
                // request as the button, and screen blocks the user through the data provider with
                // type 0.
                new InfoMoreDialog(this, member,
                        new InfoMoreDialogHandler() {
                            @Override
                            public void like() {
                                mController.sendAsyncMessage(57, mMemberUid);
                            }

                            @Override
                            public void screen() {
                                memberDataProvider.screenUser(0, mMemberUid, new SimpleDataListener<String>() {
                                    @Override
                                    public void onError(Throwable e) {

                                        new ToastDialog(DetailedInfoActivity.this).showErrorMsg("操作失败");
                                    }

                                    @Override
                                    public void onDataResponse(String data, String extra) {
                                        // Only the exact reply "success" counts. On success
                                        // autoRefresh fires onRefresh, which reloads the profile
                                        // so the page reflects the change.
                                        if (!"success".equals(data)) {
                                            new ToastDialog(DetailedInfoActivity.this).showErrorMsg("操作失败");
                                            return;
                                        }
                                        new ToastDialog(DetailedInfoActivity.this).showCorrectMsg("操作成功");
                                        mRefreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                ).show();
                break;
            case R.id.left_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public void showFansDialog() {
        FansQuestDialog dialog = new FansQuestDialog(this);
        dialog.show();
    }

    private void toPersonalPhotoActivity() {
        if (mMemberUid == null) {
            return;
        }
        // This is recomputed from the stored uid rather than read from the field. Personal_Type is
        // 0 for the viewer's own content and 1 for anyone else's.
        boolean isPersonal = mMemberUid.equals(SharePreferenceUtil.getString("uid"));
        Intent intent = new Intent(DetailedInfoActivity.this, UserContentListActivity.class);
        intent.putExtra("Personal_Type", isPersonal ? 0 : 1);
        intent.putExtra("uid", mMemberUid);
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Closes the refresh header after a 2000 ms delay whether or not the reload succeeds. A
        // missing uid still lets the header close.
        refreshLayout.finishRefresh(2000);
        if (mMemberUid == null) {
            return;
        }
        mController.sendAsyncMessage(55, mMemberUid);
    }

    @Override
    public void onModerlChanged(int id, Object... params) {
        // Only the first parameter is forwarded, so a callback with no params would throw. Posting
        // through the handler moves the work onto the main thread the handler was built on before
        // any view is touched.
        mHandler.obtainMessage(id, params[0]).sendToTarget();
    }

    private void toIntent(Class clazz, int fansType, String uid) {
        intent = new Intent(this, clazz);
        // A fansType of -1 or lower would open the target with no type or target_uid extras.
        if (fansType > -1) {
            intent.putExtra("type", fansType);
            intent.putExtra("target_uid", uid);
        }
        startActivity(intent);
    }

    /**
     * Holds the activity weakly so queued messages do not keep a closed screen in memory. Messages
     * that arrive after destroy are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<DetailedInfoActivity> activity;

        public MyHandler(DetailedInfoActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            DetailedInfoActivity act = activity.get();
            if (act == null || act.isDestroyed()) {
                return;
            }

            // Hidden before the switch, so a reply with any other id still clears the loading
            // view.
            act.hideLoading();

            switch (msg.what) {
                case 56:
                    MemberBean bean = (MemberBean) msg.obj;
                    act.handleResult(bean);
                    break;
                case 58:
                    Bean b = (Bean) msg.obj;
                    act.handleGz(b);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Treats the reply message text as the outcome. A non-success code whose message is "取消成功" is
     * still an unfollow, which sets me_attent to 0. A success "关注成功" sets it to 1. Example:
     * attent_me 1 and an unfollow lead to setBtnBg(1, 0), which shows "添加关注(对方已关注你)". If no member
     * has loaded yet, the activity closes.
     */
    private void handleGz(Bean b) {
        if (b == null) {
            return;
        }

        if (!"success".equals(b.getCode())) {
            String msg = b.getMsg();
            new ToastDialog(this).show(msg);

            if ("取消成功".equals(msg)) {
                if (member == null) {
                    finish();
                    return;
                }
                member.setMe_attent(0);
                setBtnBg(member.getAttent_me(), 0);
            }
            return;
        }
        String msg = b.getMsg();
        new ToastDialog(this).showCorrectMsg(msg);
        if ("关注成功".equals(msg)) {
            if (member == null) {
                finish();
                return;
            }
            member.setMe_attent(1);
            setBtnBg(member.getAttent_me(), 1);
        }

    }


    private void handleResult(MemberBean bean) {
        if (bean == null) {
            return;
        }

        if (bean.getMember() == null) {
            return;
        }

        // When the code is not "success", the code text itself is shown as the toast and the
        // current views are kept.
        if (!"success".equals(bean.getCode())) {
            new ToastDialog(this).show(bean.getCode());
            return;
        }


        member = bean.getMember();
        // Replaces the uid from the intent with the server's, so later follow, chat and refresh
        // requests use that value.
        mMemberUid = member.getUid();
        int sex = member.getGender();
        mNameTv.setText(member.getName());
        if (member.getIs_vip() == 1) {
            mNameTv.setTextColor(getResources().getColor(R.color.nickname_vip));
            mVip.setVisibility(View.VISIBLE);
        } else {
            mNameTv.setTextColor(getResources().getColor(R.color.name_));
            mVip.setVisibility(View.GONE);
        }
        //设置性别图标
        Drawable sexDrawable = null;
        // Only gender 1 gets the male icon; every other value, including 0, gets the female one.
        if (sex == 1) {
            sexDrawable = getResources().getDrawable(R.drawable.dsfzl_man_icon);
        } else {
            sexDrawable = getResources().getDrawable(R.drawable.dsfzl_lady_icon);
        }
        // setCompoundDrawables draws a drawable within its bounds, so without explicit bounds the
        // icon would not appear.
        sexDrawable.setBounds(0, 0, sexDrawable.getIntrinsicWidth(), sexDrawable.getIntrinsicHeight());
        mNameTv.setCompoundDrawables(null, null, sexDrawable, null);

        mHeadimg = member.getHeadimg();
        mHeadImg.setImageURI(mHeadimg);
        mNumberTx.setText(member.getUsername());
        mLevelAndPoint.setText("等级：Lv." + member.getLv() + "(经验值" + member.getExp() + ")");
        mAddressTx.setText(member.getRegion());
        mSignTx.setText(member.getGx_sign());
        // The counts arrive as strings; a null value leaves the previous text in place.
        if (member.getFans_count() != null) {
            mFansNumber.setText(member.getFans_count());
        }
        if (member.getGz_count() != null) {
            mFoucesNumber.setText(member.getGz_count());
        }
        if (member.getContent_zan_count() != null) {
            mZansNumber.setText(member.getContent_zan_count());
        }
        if (member.getPoint() != null) {
            mPointsNumber.setText(member.getPoint());
        }
        mPyqNumber.setText(member.getDynamic_count() + "");
        setBtnBg(member.getAttent_me(), member.getMe_attent());
        // On the viewer's own profile, the follow button, the chat hint and the "more" button are
        // removed. Otherwise follow and "more" are shown, and the hint's visibility is left to
        // setBtnBg.
        if (mMemberUid.equals(SharePreferenceUtil.getString("uid"))) {
            findViewById(R.id.follow_btn).setVisibility(View.GONE);
            chatHint.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
        } else {
            findViewById(R.id.follow_btn).setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
        }
        mAdapter.setDatas(member.getImage_list());

        // The author flag is compared as the string "1", not as an int.
        if ("1".equals(member.getIs_author())) {
            identityTv.setVisibility(View.VISIBLE);
            identityTv.setText("官方");
        } else {
            identityTv.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Maps the two follow flags to one of four button states. Example: attentMe 0 and myAttent 1
     * gives a grey, unclickable "已关注（对方未关注您）". Any value other than 0 or 1 falls into the final
     * "添加关注" branch. Only the mutual case turns the chat button green, sends request 124 and
     * always hides the hint.
     */
    private void setBtnBg(int attentMe, int myAttent) {
        SharePreferenceUtil.getInt("admin_type");
        if (attentMe == 1 && myAttent == 1) {
            mFollowBtn.setClickable(false);
            mFollowBtn.setText("已互相关注");
            mFollowBtn.setTextColor(getResources().getColor(R.color.white));
            mFollowBtn.setBackgroundResource(R.drawable.a_btn_gray_shap);
            chatBtn.setBackgroundResource(R.drawable.green_btn_selector);
            chatBtn.setTextColor(getResources().getColor(R.color.white));
            mController.sendAsyncMessage(124);
            chatHint.setVisibility(View.GONE);
        } else if (myAttent == 0 && attentMe == 1) {
            mFollowBtn.setText("添加关注(对方已关注你)");
            mFollowBtn.setClickable(true);
            mFollowBtn.setTextColor(getResources().getColor(R.color.white));
            mFollowBtn.setBackgroundResource(R.drawable.green_btn_selector);
            // The chat hint shows only when has_send_message is 0. Both callers pass the loaded
            // member, so it is non-null here.
            chatHint.setVisibility(member.getHas_send_message() == 0 ? View.VISIBLE : View.GONE);
        } else if (myAttent == 1 && attentMe == 0) {
            mFollowBtn.setText("已关注（对方未关注您）");
            mFollowBtn.setClickable(false);
            mFollowBtn.setTextColor(getResources().getColor(R.color.white));
            mFollowBtn.setBackgroundResource(R.drawable.a_btn_gray_shap);
            chatHint.setVisibility(member.getHas_send_message() == 0 ? View.VISIBLE : View.GONE);
        } else {
            mFollowBtn.setClickable(true);
            mFollowBtn.setText("添加关注");
            mFollowBtn.setTextColor(getResources().getColor(R.color.white));
            mFollowBtn.setBackgroundResource(R.drawable.green_btn_selector);
            chatHint.setVisibility(member.getHas_send_message() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void setChatBtn(int admin_type) {
        if (admin_type == 1) {
            chatBtn.setClickable(true);
            chatBtn.setBackgroundResource(R.drawable.green_btn_selector);
            chatBtn.setTextColor(getResources().getColor(R.color.white));
        } else {
            chatBtn.setClickable(false);
            chatBtn.setBackgroundResource(R.drawable.a_btn_gray_shap);
            chatBtn.setTextColor(getResources().getColor(R.color.white));
            chatHint.setText("需要互相关注的用户才能发送私信哦，先关注TA吧");
        }
    }

    private void setBtnBg(int myAttent) {
        if (myAttent == 1) {
            mFollowBtn.setText("取消关注");
            mFollowBtn.setTextColor(getResources().getColor(R.color.white));
            mFollowBtn.setBackgroundResource(R.drawable.a_btn_gray_shap);
        } else {
            mFollowBtn.setText("添加关注");
            mFollowBtn.setTextColor(getResources().getColor(R.color.white));
            mFollowBtn.setBackgroundResource(R.drawable.green_btn_selector);
        }
    }

    /**
     * InfoMoreDialog calls back through this interface. The only implementation in this class is
     * the anonymous one in onViewClicked, which sends the follow request and blocks the user.
     */
    public interface InfoMoreDialogHandler {
        //关注
        void like();

        //屏蔽
        void screen();
    }
}
