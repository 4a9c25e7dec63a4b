/*
 * Base holder for feed post rows. The constructor stores the subclass's view type and scales the
 * item with AutoUtils. It then lets the subclass inflate its type-specific body into the viewStub
 * through initSubView. Last, it looks up the shared header, content, action, praise and comment
 * views by id and creates a SnsPopupWindow for the row. Views absent from a row's layout stay
 * null, so binding code must check the fields its row kind may lack.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.ui.ExpandTextView;
import com.alveren.youqu.ui.FlowLayout;
import com.alveren.youqu.ui.MyGridView;
import com.alveren.youqu.ui.PraiseListView;
import com.alveren.youqu.ui.SnsPopupWindow;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

public abstract class CircleViewHolder extends RecyclerView.ViewHolder{
    /**
     * View-type numbers shared by adapters and subclasses; the values skip 8, and TYPE_AD (5) and
     * TYPE_NATIVE_AD (7) are separate types.
     */
    public static final int TYPE_TEXT = 1;//文字
    public static final int TYPE_IMAGE = 2;//图片
    public static final int TYPE_VIDEO = 3;//视频
    public static final int TYPE_URL = 4;//url
    public static final int TYPE_AD = 5;
    public static final int TYPE_BUTTONS = 6;//按钮
    public static final int TYPE_NATIVE_AD = 7;//广告
    public static final int TYPE_BANNER = 9;//banner
    public static final int TYPE_FLOW_AD = 10;//流量广告
    public static final int TYPE_HEADER = 11;//头部
    public static final int TYPE_TEMP = 12;//填充item
    public static final int TYPE_RECOMMEND = 13;//推荐
    public static final int TYPE_SINGLE_BANNER = 14;//横幅

    public TextView nameTv;
    public AutoLinearLayout adNoLayout;
    public SimpleDraweeView headIv;

    public ExpandTextView contentTv;
    public AutoLinearLayout praiseLayout;
    public TextView praiseCount;
    public ImageView praiseImg;
    public MyGridView praiseView;
    public LinearLayout digCommentBody;
    public TextView deleteBtn;
    public ImageView shareBtn;
    public TextView commentCount;
    public ImageView snsBtn;
    public TextView editBtn;
    public ImageView iv_item_attention;
    public RelativeLayout cancelLayout;
    public TextView cancelCollect;
    public PraiseListView praiseListView;
    public TextView locationTv;
    public TextView timeTv;
    public View digLine;
    public RecyclerView commentRecyView;
    public TextView stickBtn;
    /**
     * Created once per holder and reused on every bind of that holder.
     */
    public SnsPopupWindow snsPopupWindow;

    public ViewGroup container;

    /**
     * Set before initSubView is called, so an override can also read it from the field.
     */
    public int viewType;

    public TextView adTypeTx;
    public TextView adDetailsTx;
    public TextView topTypeTx;
    public FlowLayout flowTopicLayout;
    public TextView addressTv;
    public TextView mAuditStatus;//状态

    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        AutoUtils.autoSize(itemView);
        // initSubView runs inside this constructor, so a subclass override executes before the
        // subclass's own constructor body and field initializers; fields it assigns must have no
        // initializer. The stub is null when the layout lacks one, and the shown overrides throw
        // IllegalArgumentException in that case.
        initSubView(viewType, (ViewStub) itemView.findViewById(R.id.viewStub));
        // These lookups run after initSubView, so they also find views that came from the inflated
        // stub body, which has taken the stub's place in the item's tree.
        headIv = (SimpleDraweeView) itemView.findViewById(R.id.headIv);
        iv_item_attention = (ImageView)itemView.findViewById(R.id.iv_item_attention);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        digLine = itemView.findViewById(R.id.lin_dig);
        mAuditStatus = (TextView) itemView.findViewById(R.id.audit_status);

        contentTv = (ExpandTextView) itemView.findViewById(R.id.contentTv);

        timeTv = (TextView) itemView.findViewById(R.id.timeTv);
        locationTv = (TextView) itemView.findViewById(R.id.locationTv);
        addressTv = (TextView) itemView.findViewById(R.id.addressTv);
        deleteBtn = (TextView) itemView.findViewById(R.id.deleteBtn);
        editBtn = (TextView) itemView.findViewById(R.id.editBtn);
        stickBtn = (TextView) itemView.findViewById(R.id.stickBtn);
        snsBtn = (ImageView) itemView.findViewById(R.id.snsBtn);
        shareBtn = (ImageView) itemView.findViewById(R.id.shareBtn);

        praiseListView = (PraiseListView) itemView.findViewById(R.id.praiseListView);
        praiseLayout = (AutoLinearLayout) itemView.findViewById(R.id.praise_layout);
        praiseView = (MyGridView) itemView.findViewById(R.id.grid_view);
        praiseImg = (ImageView)itemView.findViewById(R.id.praise_img);
        praiseCount = (TextView) itemView.findViewById(R.id.praise_count);
        commentCount = (TextView) itemView.findViewById(R.id.comment_count);
        digCommentBody = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
        commentRecyView = (RecyclerView)itemView.findViewById(R.id.comment_recy_view);
        flowTopicLayout = (FlowLayout)itemView.findViewById(R.id.flow_topic_layout);
        // Built from the item view's context, so each row owns its popup and adapters can change
        // its action titles on bind.
        snsPopupWindow = new SnsPopupWindow(itemView.getContext());
        adTypeTx = (TextView) itemView.findViewById(R.id.adType_tx);
        adDetailsTx = (TextView) itemView.findViewById(R.id.adDetails_tv);
        topTypeTx = (TextView) itemView.findViewById(R.id.topType_tx);
        cancelCollect = (TextView) itemView.findViewById(R.id.cancelCollectBtn);
        adNoLayout = (AutoLinearLayout) itemView.findViewById(R.id.ad_no_layout);
        container = (ViewGroup) itemView.findViewById(R.id.express_ad_container);
    }

    /**
     * Subclass hook for inflating the row body; viewStub is whatever R.id.viewStub resolved to in
     * the item layout and may be null.
     */
    public abstract void initSubView(int viewType, ViewStub viewStub);
}
