/*
 * Renders the comments of one detail item, each with an avatar, name, date, like count,
 * expression-rendered text and a nested list of replies. setDatas must be called first: it stores
 * the whole detail bean, whose uid decides who may open the long-press menu, together with its
 * comment list. User actions are not handled here. Each becomes a getItemContentId call on the
 * listener with a numeric code, the comment id and optional reply fields. Reply events from each
 * nested CommentsReplyAdapter are forwarded through the same listener. The current user's id is
 * read from shared preferences on each tap.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.viewholder.CommentViewHolder;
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

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setDatas is called.
     */
    private List<DetailBean.ResultEntity.CommentsListEntity> mLists = new ArrayList<>();
    private IOnItemClickViewListener mListener;
    /**
     * Owner detail; its uid gates the long-press menu and is passed to the nested reply adapters.
     */
    private DetailBean.ResultEntity mBean;
    private final Context mContext;

    public CommentAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(DetailBean.ResultEntity bean) {
        this.mBean = bean;
        this.mLists = bean.getComments_list();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        final DetailBean.ResultEntity.CommentsListEntity bean = mLists.get(position);
        viewHolder.mImg.setImageURI(bean.getHeadimg());
        viewHolder.mNameTx.setText(bean.getComments_uid());
        viewHolder.mDateTx.setText(bean.getAdd_time());
        String zan_num = bean.getZan_num();
        // A like count of "0" is shown as blank text, so a zero count leaves the field empty.
        viewHolder.mZanTx.setText("0".equals(zan_num) ? "" : zan_num);
        // A trailing space is appended before the text goes to the expression engine, which gets
        // the same three size arguments as the reply rows.
        String content = bean.getComments_content() + " ";
        viewHolder.mContentTx.setText(ExpressionTransformEngine.transformExoression(mContext,
                new SpannableStringBuilder(content), 53, 1, 38));

        final List<DetailBean.ResultEntity.CommentsListEntity.CommentsReplyListEntity> lists = bean.getComments_reply_list();
        // Rows with replies get a fresh CommentsReplyAdapter on each bind. Rows without replies
        // hide the nested list, so a recycled holder does not keep showing another comment's
        // replies.
        if (lists.size() > 0) {
            viewHolder.mRecyView.setVisibility(View.VISIBLE);
            CommentsReplyAdapter adapter = new CommentsReplyAdapter(mContext);
            // Nested scrolling and focus are turned off, so the inner list moves with the outer
            // one and is not focusable.
            viewHolder.mRecyView.setNestedScrollingEnabled(false);
            viewHolder.mRecyView.setFocusable(false);
            viewHolder.mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
            viewHolder.mRecyView.setAdapter(adapter);
            // The owner uid passed here lets the reply rows apply the same long-press rule as the
            // comments.
            adapter.setDatas(lists, mBean.getUid());
            adapter.setItemViewListener(new IOnItemClickViewListener() {
                @Override
                public void getItemContentId(int where, String commentId, String replyId, String replyName) {
                    if (mListener != null) {
                        mListener.getItemContentId(where, commentId, replyId, replyName);
                    }
                }

                @Override
                public void getItemViewListener(View view) {

                }
            });

        } else {
            viewHolder.mRecyView.setVisibility(View.GONE);
        }
        viewHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping one's own comment opens the copy/delete dialog; tapping anyone else's
                // comment asks the listener to start a reply.
                if (bean.getUid().equals(getUserId())) {
                    DeleteCommentDialog dialog = new DeleteCommentDialog(mContext);
                    dialog.show();
                    dialog.setItemClickListener(new IOnClickItemCommentListener() {
                        @Override
                        public void onClickItemListener(int where) {
                            switch (where) {
                                case 1:
                                    Context context = mContext;
                                    StringUtil.copyStr(context, bean.getComments_content());
                                    break;
                                case 2:
                                    if (mListener != null) {
                                        // The delete option sends code 11 with the comment id.
                                        mListener.getItemContentId(11, bean.getId(), "", "");
                                    }
                                    break;
                            }
                        }
                    });
                } else {
                    if (mListener != null) {
                        String content = "回复" + bean.getComments_uid();
                        // Code 2 carries the comment id, empty reply id and a label made of the
                        // prefix plus getComments_uid as the last argument.
                        mListener.getItemContentId(2, bean.getId(), "", content);
                    }

                }
            }
        });
        viewHolder.mItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long press checks the detail owner, not the comment author, so the owner
                // gets copy/delete on every comment and other users see no dialog.
                if (mBean.getUid().equals(getUserId())) {
                    CommentDialog dialog = new CommentDialog(mContext);
                    dialog.show();
                    dialog.setItemClickListener(new IOnClickItemCommentListener() {
                        @Override
                        public void onClickItemListener(int where) {
                            switch (where) {
                                case 1:
                                    Context context = mContext;
                                    StringUtil.copyStr(context, bean.getComments_content());
                                    break;
                                case 2:
                                    if (mListener != null) {
                                        mListener.getItemContentId(11, bean.getId(), "", "");
                                    }
                                    break;
                            }
                        }
                    });
                }

                // Returning true consumes the long press in every case, so a tap is not also
                // delivered.
                return true;
            }
        });
        viewHolder.mZanTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // A like tap sends code 4 with the comment id.
                    mListener.getItemContentId(4, bean.getId(), "", "");
                }
            }
        });

        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar and the name both open the commenter's profile by uid.
                StartActivityUtil.startDetailedInfoActivity(mContext, bean.getUid(), false);
            }
        });

        viewHolder.mNameTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.startDetailedInfoActivity(mContext, bean.getUid(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    /**
     * Read on each call, so a login change takes effect on the next tap without rebinding.
     */
    protected String getUserId() {
        return SharePreferenceUtil.getString("uid");
    }

    public void setItemViewListener(IOnItemClickViewListener listener) {
        this.mListener = listener;
    }

}
