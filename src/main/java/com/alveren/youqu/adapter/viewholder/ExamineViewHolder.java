/*
 * Shared base for examine-list rows. It records the row type, lets the subclass fill the row's
 * ViewStub with a type-specific body, and then looks up the common header, content, tag, category
 * toggle and moderation views from the item layout. Subclasses supply only initSubView and their
 * own body fields. A lookup whose id is absent from the given layout leaves that field null.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.ui.ExpandTextView;
import com.alveren.youqu.ui.FlowLayout;

public abstract class ExamineViewHolder extends RecyclerView.ViewHolder {
    /**
     * Row type codes passed up by subclasses and kept in viewType; the subclasses here use 1 for
     * text and 3 for video.
     */
    public final static int TYPE_TEXT = 1;
    public final static int TYPE_IMAGE = 2;
    public final static int TYPE_VIDEO = 3;
    public final static int TYPE_URL = 4;
    public final static int TYPE_AD = 5;
    public int viewType;

    public SimpleDraweeView headIv;  //头像
    public TextView nameTv;  //名字
    public TextView timeTv;  //时间
    public FlowLayout flowTopicLayout;  //话题流式布局
    public ExpandTextView contentTv;  //内容
    public TextView addressTv;  //地址
    public ImageView editBtn;   //编辑按钮
    public FlowLayout labelFlowLayout;  //标签流式布局
    public TextView approvalBtn;  //审核通过
    public TextView noApprovalBtn;  //审核无效
    public TextView userNoApprovalBtn;  //审核原创帖(用户)
    public CheckBox selectCb;  //选中的
    public CheckBox isHotCb;   //热门帖
    public CheckBox isDisplay,isRecommend,
            isZao,isLiZhi,isQingGan,
            isXinQing,isWan,isZiPai,
            isGuangGao,isUsing;

    public View isStick;  //是否置顶
    public View isRepeat;  //是否跟贴
    public TextView tips; //帖子类型
    public TextView posterId;  //发帖人ID

    /**
     * viewType is stored before initSubView, so a subclass can read it from either the argument or
     * the field.
     */
    public ExamineViewHolder(View itemView,final int viewType) {
        super(itemView);
        this.viewType = viewType;
        //子类布局加载
        ViewStub viewStub = itemView.findViewById(R.id.viewStub);
        // This runs before the subclass constructor body and before the shared lookups, so the
        // stub is already replaced by the inflated body when the lookups below search the tree; a
        // null stub makes the subclasses here throw and abort construction.
        initSubView(viewType, viewStub);

        // These are plain lookups with no null checks, so code that binds this holder must cope
        // with null for any id the row layout lacks.
        headIv = itemView.findViewById(R.id.headIv);
        nameTv = itemView.findViewById(R.id.nameTv);
        timeTv = itemView.findViewById(R.id.time_tv);
        flowTopicLayout = itemView.findViewById(R.id.flow_topic_layout);
        contentTv = itemView.findViewById(R.id.contentTv);
        addressTv = itemView.findViewById(R.id.addressTv);
        editBtn = itemView.findViewById(R.id.edit_btn);
        labelFlowLayout = itemView.findViewById(R.id.labelFlow_layout);
        approvalBtn = itemView.findViewById(R.id.approval_btn);
        noApprovalBtn = itemView.findViewById(R.id.no_approval_btn);
        userNoApprovalBtn = itemView.findViewById(R.id.user_no_approval_btn);
        selectCb = itemView.findViewById(R.id.select_cb);
        isHotCb = itemView.findViewById(R.id.isHot_cb);
        isDisplay = itemView.findViewById(R.id.is_display);
        isRecommend = itemView.findViewById(R.id.is_recommend);
        isZao = itemView.findViewById(R.id.is_zao);
        isWan = itemView.findViewById(R.id.is_wan);
        isLiZhi = itemView.findViewById(R.id.is_lizhi);
        isUsing = itemView.findViewById(R.id.is_use);
        isZiPai = itemView.findViewById(R.id.is_zipai);
        isQingGan = itemView.findViewById(R.id.is_qinggan);
        isXinQing = itemView.findViewById(R.id.is_xinqing);
        isGuangGao = itemView.findViewById(R.id.is_adv);
        isStick = itemView.findViewById(R.id.is_stick);
        isRepeat = itemView.findViewById(R.id.is_repeat);
        tips = itemView.findViewById(R.id.tips);
        posterId = itemView.findViewById(R.id.poster_id);
    }

    /**
     * Called once from the constructor with the row's stub, which is null if the layout has no
     * viewStub id; fields set here must not carry initializers.
     */
    public abstract void initSubView(final int viewType, ViewStub viewStub);
}
