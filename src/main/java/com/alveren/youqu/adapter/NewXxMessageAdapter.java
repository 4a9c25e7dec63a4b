/*
 * Shows MessageBean.ResultEntity messages in a RecyclerView, one row per entry, all using the
 * messageinformation_lv_item layout. Callers replace the list with setData or append to it with
 * addData, and each call refreshes the whole list. onBindViewHolder fills the avatar, name, time
 * and points text, then picks which views show from the entry's sx_type and content_type. Tapping
 * a row opens DetailsActivity for the entry's content and then reports the entry id to an optional
 * ItemOnclickListener.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.bean.MessageBean;
import com.alveren.youqu.listener.ItemOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class NewXxMessageAdapter extends RecyclerView.Adapter<NewXxMessageAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until data arrives; setData replaces it.
     */
    private List<MessageBean.ResultEntity> mLists = new ArrayList<>();
    private final Context mContext;

    public NewXxMessageAdapter(Context context) {
        mContext = context;
    }

    private ItemOnclickListener onclickListener;

    public void setOnclickListener(ItemOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    /**
     * Stores the passed list itself; addData then appends into that same list, which must be
     * non-null and modifiable.
     */
    public void setData(List<MessageBean.ResultEntity> list) {
        this.mLists = list;
        notifyDataSetChanged();
    }

    public void addData(List<MessageBean.ResultEntity> list) {
        mLists.addAll(list);
        notifyDataSetChanged();
    }

    public List<MessageBean.ResultEntity> getData() {
        return mLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 布局文件
        View v = inflater.inflate(R.layout.messageinformation_lv_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MessageBean.ResultEntity bean = mLists.get(position);
        holder.mPrivateMsgIcon.setImageURI(bean.getHeadimg());
        holder.mPrivateMsgName.setText(bean.getName());
        holder.mPrivateMsgTime.setText(bean.getAdd_time());
        // The points text is set when present and cleared otherwise.
        if (bean.getPoint_message() != null) {
            // Example: a point message of "5" shows 积分+5, and a null one clears text left over
            // from a recycled row.
            holder.mAddFansNumber.setText("积分+" + bean.getPoint_message());
        } else {
            holder.mAddFansNumber.setText("");
        }

        // sx_type 2 shows only the praise icon; any other value hides the icon and shows the
        // comment after it passes through ExpressionTransformEngine.
        if (bean.getSx_type() == 2) {
            holder.mPrivatePraise.setVisibility(View.VISIBLE);
            holder.mPrivateMsgContent.setVisibility(View.GONE);
        } else {
            holder.mPrivatePraise.setVisibility(View.GONE);
            holder.mPrivateMsgContent.setVisibility(View.VISIBLE);
            holder.mPrivateMsgContent.setText(ExpressionTransformEngine.transformExoression(mContext,
                    new SpannableStringBuilder(bean.getComment() + " "), 50, 1, 30));
        }

        // Example: content_type 1 shows the title text only, 2 shows the picture from
        // getImages_list, and 3 shows the video image with mPrivatePhotoType visible too. Any
        // other value sets no visibility here, so the row keeps whatever an entry bound earlier
        // left.
        switch (bean.getContent_type()) {
            case 1:
                holder.mPrivateMsgPhoto.setVisibility(View.GONE);
                holder.mPrivatePhotoType.setVisibility(View.GONE);
                holder.mPrivateMsgTitle.setVisibility(View.VISIBLE);
                holder.mPrivateMsgTitle.setText(ExpressionTransformEngine.transformExoression(mContext,
                        new SpannableStringBuilder(bean.getContent() + " "), 40, 1, 30));
                break;
            case 2:
                holder.mPrivateMsgPhoto.setVisibility(View.VISIBLE);
                holder.mPrivatePhotoType.setVisibility(View.GONE);
                holder.mPrivateMsgTitle.setVisibility(View.GONE);
                holder.mPrivateMsgPhoto.setImageURI(bean.getImages_list());
                break;
            case 3:
                holder.mPrivateMsgPhoto.setVisibility(View.VISIBLE);
                holder.mPrivatePhotoType.setVisibility(View.VISIBLE);
                holder.mPrivateMsgTitle.setVisibility(View.GONE);
                holder.mPrivateMsgPhoto.setImageURI(bean.getVideo_img());
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailsActivity.class);
                intent.putExtra("Content_Id", bean.getContent_id());
                // The type is sent as a String, so content_type 3 becomes "3"; it goes with the
                // content id, not the message id.
                intent.putExtra("Details_Type", String.valueOf(bean.getContent_type()));
                mContext.startActivity(intent);
                // The listener receives the message's own id after the activity start has been
                // requested.
                if (onclickListener != null) {
                    onclickListener.itemOnclick(bean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.private_msg_icon)
        SimpleDraweeView mPrivateMsgIcon;
        @BindView(R.id.private_msg_name)
        TextView mPrivateMsgName;
        @BindView(R.id.private_msg_content)
        TextView mPrivateMsgContent;
        @BindView(R.id.private_msg_time)
        TextView mPrivateMsgTime;
        @BindView(R.id.private_msg_photo)
        SimpleDraweeView mPrivateMsgPhoto;
        @BindView(R.id.private_photo_type)
        ImageView mPrivatePhotoType;
        @BindView(R.id.private_msg_title)
        TextView mPrivateMsgTitle;
        @BindView(R.id.private_msg_praise)
        ImageView mPrivatePraise;
        @BindView(R.id.add_fans_number)
        TextView mAddFansNumber;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
