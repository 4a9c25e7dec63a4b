/*
 * Renders the replies under one comment, each with an avatar, the replier's name, the replied-to
 * name, a date, a like count and expression-rendered text. setDatas supplies the replies and the
 * detail owner's uid. That uid gates the long-press menu, while the reply author's uid decides
 * what a tap does. As in the comment list, actions reach the listener as getItemContentId calls
 * with numeric codes. A started reply carries both the parent comment id and the reply id.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.viewholder.CommentReplyViewHolder;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.listener.IOnClickItemCommentListener;
import com.alveren.youqu.listener.IOnItemClickViewListener;
import com.alveren.youqu.ui.dialog.CommentDialog;
import com.alveren.youqu.ui.dialog.DeleteCommentDialog;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentsReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DetailBean.ResultEntity.CommentsListEntity.CommentsReplyListEntity> mLists = new ArrayList<>();
    private IOnItemClickViewListener mListener;
    private final Context mContext;
    /**
     * Owner uid from setDatas. It must be set before any long press, since the long press compares
     * it with the current user.
     */
    private String mUid;

    public CommentsReplyAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(List<DetailBean.ResultEntity.CommentsListEntity.CommentsReplyListEntity> lists, String uid) {
        this.mLists = lists;
        this.mUid = uid;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_reply_item, parent, false);
        return new CommentReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentReplyViewHolder viewHolder = (CommentReplyViewHolder) holder;
        final DetailBean.ResultEntity.CommentsListEntity.CommentsReplyListEntity bean = mLists.get(position);

        viewHolder.mImg.setImageURI(bean.getHeadimg());
        viewHolder.mNameTx.setText(bean.getComments_uid_name());
        // The second name is the user being replied to; tapping it opens that user's profile
        // rather than the replier's.
        viewHolder.mReplyNameTx.setText(bean.getComments_b_uid_name());
        viewHolder.mDateTx.setText(bean.getAdd_time());
        String zan_num = bean.getZan_num();
        // A count of "0" is blanked, leaving the field empty.
        viewHolder.mZanTx.setText("0".equals(zan_num) ? "" : zan_num);
        // Uses the same trailing space and expression arguments as top-level comments, so both
        // levels render alike.
        String content = bean.getReply_content() + " ";
        viewHolder.mContentTx.setText(ExpressionTransformEngine.transformExoression(mContext,
                new SpannableStringBuilder(content), 53, 1, 38));

        viewHolder.mZanTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // A like tap sends code 5 with the reply id.
                    mListener.getItemContentId(5, bean.getId(), "", "");
                }
            }
        });

        viewHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping one's own reply opens the copy/delete dialog; tapping any other reply
                // asks the listener to start a reply to its author.
                if (bean.getComments_uid().equals(getUserId())) {
                    DeleteCommentDialog dialog = new DeleteCommentDialog(mContext);
                    dialog.show();
                    dialog.setItemClickListener(new IOnClickItemCommentListener() {
                        @Override
                        public void onClickItemListener(int where) {
                            switch (where) {
                                case 1:
                                    Context context = mContext;
                                    StringUtil.copyStr(context, bean.getReply_content());
                                    break;
                                case 2:
                                    if (mListener != null) {
                                        // The delete option sends code 12 with the reply id.
                                        mListener.getItemContentId(12, bean.getId(), "", "");
                                    }
                                    break;
                            }
                        }
                    });
                } else {
                    if (mListener != null) {
                        String content = "回复" + bean.getComments_uid_name();
                        // Code 3 carries the parent comment id, this reply's id and the prefixed
                        // replier name, so the listener receives both ids.
                        mListener.getItemContentId(3, bean.getComments_id(), bean.getId(), content);
                    }

                }
            }
        });
        viewHolder.mItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only the detail owner gets the long-press menu, with copy/delete on every reply.
                // Other users get no dialog, but the press is still consumed.
                if (mUid.equals(getUserId())) {
                    CommentDialog dialog = new CommentDialog(mContext);
                    dialog.show();
                    dialog.setItemClickListener(new IOnClickItemCommentListener() {
                        @Override
                        public void onClickItemListener(int where) {
                            switch (where) {
                                case 1:
                                    Context context = mContext;
                                    StringUtil.copyStr(context, bean.getReply_content());
                                    break;
                                case 2:
                                    if (mListener != null) {
                                        mListener.getItemContentId(12, bean.getId(), "", "");
                                    }
                                    break;
                            }
                        }
                    });
                }

                return true;
            }
        });
        // The avatar and the replier name open the replier's profile; the replied-to name opens
        // the profile for getComments_b_uid.
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.startDetailedInfoActivity(mContext, bean.getComments_uid(), false);
            }
        });

        viewHolder.mNameTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.startDetailedInfoActivity(mContext, bean.getComments_uid(), false);
            }
        });
        viewHolder.mReplyNameTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.startDetailedInfoActivity(mContext, bean.getComments_b_uid(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    /**
     * Read from shared preferences on each call, so taps always compare against the current login.
     */
    protected String getUserId() {
        return SharePreferenceUtil.getString("uid");
    }

    /**
     * Wraps the whole string in one foreground span using the black_text colour resource.
     */
    private SpannableString setColor(String str) {
        SpannableString spannableString = new SpannableString(str);//这是要变色的字串
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        int color = mContext.getResources().getColor(R.color.black_text);

        spannableString.setSpan(new ForegroundColorSpan(color), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;//处理完是spannable对象
    }

    /**
     * Must be set for taps to reach the caller. Without it, only copy and profile taps do
     * anything.
     */
    public void setItemViewListener(IOnItemClickViewListener listener) {
        this.mListener = listener;
    }


}
