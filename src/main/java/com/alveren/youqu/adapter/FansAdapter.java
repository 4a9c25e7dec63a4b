/*
 * Shows a follow or fan list where each row has an avatar, a name, an attention button and a
 * private-message button. The button text, style and visibility depend on who is logged in and on
 * the row's follow flags. The constructor reads the login uid and admin flag once and compares the
 * viewed user's uid with the login uid. onBindViewHolder then picks one row state from admin or
 * regular user, list type and the attent_me/me_attent pair. Attention taps go to an
 * IOnClickItemSelectListener set by the caller, while message taps open LetterDetailActivity
 * directly. Rows are only ever appended, through addData, which redraws the whole list.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.LetterDetailActivity;
import com.alveren.youqu.adapter.viewholder.UserViewHolder;
import com.alveren.youqu.bean.FansListBean;
import com.alveren.youqu.listener.IOnClickItemSelectListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.util.StringUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表适配器
 */

public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "FansAdapter";
    private Context mContext;
    //详情类型 0我的关注,1粉丝列表
    private final int mType;

    /**
     * getData returns this same list, so a caller that edits it directly has to notify the adapter
     * itself.
     */
    private List<FansListBean.ResultBean> mData = new ArrayList<>();

    /**
     * Read once at construction, so a login or logout made afterwards is not seen by this adapter.
     */
    private String login_uid;

    //是否为个人中心
    private boolean isPersonal;

    //是否为管理员
    private boolean isAdministrator;

    /**
     * touid is the uid whose list is shown. It is read only when a login uid exists, and then it
     * must be non-null because equals is called on it. With no login, both isPersonal and
     * isAdministrator stay false; otherwise isAdministrator is true only when admin_type equals 1.
     */
    public FansAdapter(Context context, int type, String touid) {
        this.mContext = context;
        this.mType = type;
        this.login_uid = SharePreferenceUtil.getString("uid");
        if (StringUtil.getInstance().IsEmpty(login_uid)) {
            isPersonal = false;
            isAdministrator = false;
        } else {
            if (touid.equals(login_uid)) {
                isPersonal = true;
            } else {
                isPersonal = false;
            }
            isAdministrator = SharePreferenceUtil.getInt("admin_type") == 1 ? true : false;
        }
    }

    public List<FansListBean.ResultBean> getData() {
        return this.mData;
    }

    /**
     * A null list is ignored. Otherwise rows are appended after the existing ones and the whole
     * list is redrawn; e.g. 20 rows plus a page of 20 gives 40.
     */
    public void addData(List<FansListBean.ResultBean> datas) {
        if (datas == null)
            return;
        this.mData.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Optional; while it is unset, attention taps do nothing.
     */
    private IOnClickItemSelectListener mListener;

    public void setOnClickItemListener(IOnClickItemSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.fans_item, parent, false);
        return new UserViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder viewHolder = (UserViewHolder) holder;

        // Only the values 1 and 0 are tested. On a follow list, any other pair reaches a last else
        // branch and shows "+添加关注".
        final FansListBean.ResultBean entity = mData.get(position);
        int attent_me = entity.getAttent_me();
        int me_attent = entity.getMe_attent();

        // Every branch below sets the attention button's background, text colour, text and
        // visibility and also the message button's visibility. Recycled holders keep whatever an
        // earlier row left on them, so nothing may be skipped.
        if (isAdministrator) {//管理员登录
            if (mType == 1) {//我的粉丝

                // For an admin the fan-list row looks the same whatever the flags say: "取消关注" plus
                // a message button.
                viewHolder.mAttention.setBackgroundResource(R.drawable.btn_fans_gray_shap);
                viewHolder.mAttention.setTextColor(Color.parseColor("#999999"));
                viewHolder.mAttention.setText("取消关注");
                viewHolder.mAttention.setVisibility(View.VISIBLE);

                showSendLetterView(viewHolder);
            } else {//我的关注
                if (isPersonal) {//当前登录的用户为个人中心

                    // An admin viewing their own follow list always gets the message button. A
                    // followed row hides the attention button, and an unfollowed row offers
                    // "+添加关注".
                    showSendLetterView(viewHolder);

                    if (me_attent == 1) {//已关注
                        viewHolder.mAttention.setBackgroundResource(R.drawable.gray_btn_selector);
                        viewHolder.mAttention.setTextColor(Color.parseColor("#999999"));
                        viewHolder.mAttention.setText("相互关注");
                        viewHolder.mAttention.setVisibility(View.GONE);
                    } else {//未关注
                        viewHolder.mAttention.setBackgroundResource(R.drawable.btn_fans_black_shap);
                        viewHolder.mAttention.setTextColor(Color.parseColor("#000000"));
                        viewHolder.mAttention.setText("+添加关注");
                        viewHolder.mAttention.setVisibility(View.VISIBLE);
                    }
                } else {

                    showSendLetterView(viewHolder);

                    // Someone else's follow list, judged by both flags: a mutual follow hides the
                    // button, me_attent alone shows "已关注", and anything else offers "+添加关注". E.g.
                    // attent_me 0 with me_attent 1 gives a visible "已关注".
                    if (attent_me == 1 && me_attent == 1) {//相互关注
                        viewHolder.mAttention.setBackgroundResource(R.drawable.gray_btn_selector);
                        viewHolder.mAttention.setTextColor(Color.parseColor("#999999"));
                        viewHolder.mAttention.setText("+相互关注");
                        viewHolder.mAttention.setVisibility(View.GONE);
                    } else if (attent_me == 0 && me_attent == 1) {//我的关注
                        viewHolder.mAttention.setBackgroundResource(R.drawable.btn_fans_black_shap);
                        viewHolder.mAttention.setTextColor(Color.parseColor("#000000"));
                        viewHolder.mAttention.setText("已关注");
                        viewHolder.mAttention.setVisibility(View.VISIBLE);
                    } else if (attent_me == 1 && me_attent == 0) {//我的粉丝
                        viewHolder.mAttention.setBackgroundResource(R.drawable.btn_fans_black_shap);
                        viewHolder.mAttention.setTextColor(Color.parseColor("#000000"));
                        viewHolder.mAttention.setText("+添加关注");
                        viewHolder.mAttention.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mAttention.setBackgroundResource(R.drawable.btn_fans_black_shap);
                        viewHolder.mAttention.setTextColor(Color.parseColor("#000000"));
                        viewHolder.mAttention.setText("+添加关注");
                        viewHolder.mAttention.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (mType == 1) {//我的粉丝

                viewHolder.mAttention.setBackgroundResource(R.drawable.btn_fans_gray_shap);
                viewHolder.mAttention.setTextColor(Color.parseColor("#999999"));
                viewHolder.mAttention.setText("取消关注");
                viewHolder.mAttention.setVisibility(View.VISIBLE);

                // A regular user may message a fan-list row only when attent_me is 1; otherwise
                // the message button is hidden.
                if (attent_me == 1) {
                    showSendLetterView(viewHolder);
                } else {
                    hideSendLetterView(viewHolder);
                }
            } else {//我的关注
                //当前登录的用户为个人中心
                if (isPersonal) {
                    // Unlike the admin path, the message button appears here only for rows that
                    // me_attent marks as followed.
                    if (me_attent == 1) {//已关注
                        viewHolder.mAttention.setBackgroundResource(R.drawable.gray_btn_selector);
                        viewHolder.mAttention.setTextColor(Color.parseColor("#999999"));
                        viewHolder.mAttention.setText("相互关注");
                        viewHolder.mAttention.setVisibility(View.GONE);
                        showSendLetterView(viewHolder);
                    } else {//未关注
                        viewHolder.mAttention.setBackgroundResource(R.drawable.btn_fans_black_shap);
                        viewHolder.mAttention.setTextColor(Color.parseColor("#000000"));
                        viewHolder.mAttention.setText("+添加关注");
                        viewHolder.mAttention.setVisibility(View.VISIBLE);

                        hideSendLetterView(viewHolder);
                    }
                } else {
                    // The texts match the admin path, but messaging is offered only in the mutual
                    // case. E.g. attent_me 1 with me_attent 0 shows "+添加关注" and no message button.
                    if (attent_me == 1 && me_attent == 1) {//相互关注
                        viewHolder.mAttention.setBackgroundResource(R.drawable.btn_fans_black_shap);
                        viewHolder.mAttention.setTextColor(Color.parseColor("#000000"));
                        viewHolder.mAttention.setText("+相互关注");
                        viewHolder.mAttention.setVisibility(View.GONE);
                        showSendLetterView(viewHolder);
                    } else if (attent_me == 0 && me_attent == 1) {//我的关注
                        viewHolder.mAttention.setBackgroundResource(R.drawable.btn_fans_black_shap);
                        viewHolder.mAttention.setTextColor(Color.parseColor("#000000"));
                        viewHolder.mAttention.setText("已关注");
                        viewHolder.mAttention.setVisibility(View.VISIBLE);
                        hideSendLetterView(viewHolder);
                    } else if (attent_me == 1 && me_attent == 0) {//我的粉丝
                        viewHolder.mAttention.setBackgroundResource(R.drawable.btn_fans_black_shap);
                        viewHolder.mAttention.setTextColor(Color.parseColor("#000000"));
                        viewHolder.mAttention.setText("+添加关注");
                        viewHolder.mAttention.setVisibility(View.VISIBLE);
                        hideSendLetterView(viewHolder);
                    } else {
                        viewHolder.mAttention.setBackgroundResource(R.drawable.btn_fans_black_shap);
                        viewHolder.mAttention.setTextColor(Color.parseColor("#000000"));
                        viewHolder.mAttention.setText("+添加关注");
                        viewHolder.mAttention.setVisibility(View.VISIBLE);
                        hideSendLetterView(viewHolder);
                    }
                }
            }
        }

        // Runs after all branches, so a row for the logged-in user shows neither button, whatever
        // was chosen above; getGz_uid must be non-null here.
        if (entity.getGz_uid().equals(login_uid)) {
            hideSendLetterView(viewHolder);
            viewHolder.mAttention.setVisibility(View.GONE);
        }

        viewHolder.mIcon.setImageURI(entity.getHeadimg());
        viewHolder.mName.setText(entity.getName());

        // The listeners are replaced on every bind and capture this row's entity, so a recycled
        // holder acts on the row it currently shows.
        viewHolder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.startDetailedInfoActivity(mContext, entity.getGz_uid(), false);
            }
        });

        viewHolder.mAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Only the follow list checks for a login here, so fan-list taps reach the
                    // listener even without one. Both paths pass an empty first argument and the
                    // row's uid.
                    if (mType == 0) {//我的关注
                        if (StringUtil.getInstance().IsEmpty(login_uid)) {
                            new ToastDialog(mContext).showErrorMsg("请您先登录");
                            return;
                        }
                        mListener.onClickItemListener("", entity.getGz_uid());

                    } else {//粉丝
                        mListener.onClickItemListener("", entity.getGz_uid());
                    }

                }
            }
        });

        viewHolder.mSendLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked against the uid read at construction, not a fresh one.
                if (StringUtil.getInstance().IsEmpty(login_uid)) {
                    new ToastDialog(mContext).showErrorMsg("请您先登录");
                    return;
                }

                // Passes the row's uid, name, avatar and gender as extras, with is_system set to
                // false.
                Intent intent = new Intent(mContext, LetterDetailActivity.class);
                intent.putExtra("is_system", false);

                String to_uid = entity.getGz_uid();
                String nickname = entity.getName();
                String headImg = entity.getHeadimg();
                String gender = entity.getGender();
                LogUtil.d(TAG, "to_uid：" + to_uid);
                intent.putExtra("to_uid", to_uid);
                intent.putExtra("to_name", nickname);
                intent.putExtra("to_heading", headImg);
                intent.putExtra("to_gender", gender);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * 显示私信
     */
    private void showSendLetterView(UserViewHolder viewHolder) {
        // Background and text colour are reset along with visibility, so both helpers leave the
        // message button in the same style.
        viewHolder.mSendLetter.setVisibility(View.VISIBLE);
        viewHolder.mSendLetter.setBackgroundResource(R.drawable.green_btn_selector);
        viewHolder.mSendLetter.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * 隐藏私信
     */
    private void hideSendLetterView(UserViewHolder viewHolder) {
        // The style is applied even while the button is hidden, so a later show on a recycled
        // holder finds it already set.
        viewHolder.mSendLetter.setVisibility(View.GONE);
        viewHolder.mSendLetter.setBackgroundResource(R.drawable.green_btn_selector);
        viewHolder.mSendLetter.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView mFansIcon;
        TextView mFansName, mFansAttention, mFansSign;

        ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            mFansIcon = itemView.findViewById(R.id.fans_icon);
            mFansName = itemView.findViewById(R.id.fans_name);
            mFansSign = itemView.findViewById(R.id.fans_sign);
            mFansAttention = itemView.findViewById(R.id.fans_attention);
        }
    }
}
