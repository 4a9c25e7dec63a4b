/*
 * Lists the messages of one letter conversation. The current user's messages use the send layout
 * and the other party's use the receive layout, chosen by comparing the sender id with the uid
 * read from shared preferences at construction. A selection mode, switched by setShowCheckbox,
 * shows a checkbox on every row and turns taps into toggles of the message id in a set, which
 * callers read through getSelectedIds. Outside that mode, the avatar opens the sender's profile
 * and a long press on the text notifies the item listener.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.LetterDetailBean;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 私信的详情列表adapter
 */
public class LetterDetailListAdapter extends BaseRecycleViewAdapter<LetterDetailBean.ResultBean, LetterDetailListAdapter.ViewHolder> {

    /**
     * Holds the ids of checked messages. It is cleared on every mode switch, and getSelectedIds
     * returns this same set object.
     */
    private Set<String> selectedIds = new HashSet<>();

    private boolean isShowCheckbox = false;
    private String login_id;

    public LetterDetailListAdapter(Context context) {
        super(context);
        // The uid is read only once, so view types keep using it for the adapter's lifetime.
        login_id = SharePreferenceUtil.getString("uid");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Type 1 means the other party sent the message and type 2 means the current user did,
        // matching getItemViewType.
        if (viewType == 1) {// 对方
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_item_receive, parent, false);
        }else if (viewType == 2){//自己
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_item_send, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LetterDetailBean.ResultBean item = getItem(position);
        holder.mCheckbox.setVisibility(isShowCheckbox ? View.VISIBLE : View.GONE);
        holder.ivAvatar.setImageURI(item.getFrom_user_headimg());
        holder.tvName.setText(item.getFrom_user_name());
        holder.tvText.setText(item.getContent());
        holder.tvTime.setText(item.getAdd_time());

        // Listeners are set per mode on recycled holders, so listeners from the other mode can
        // stay attached. This is why onItemClick checks the mode again.
        if (!isShowCheckbox) {
            holder.ivAvatar.setOnClickListener(v -> StartActivityUtil.startDetailedInfoActivity(mContext, item.getFrom_uid(), false));
            holder.tvText.setOnLongClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(position);
                }
                return false;
            });

        }else {
            holder.ivAvatar.setOnClickListener(v -> onItemClick(position, item.getId()));
            holder.tvText.setOnClickListener(v -> onItemClick(position, item.getId()));
            holder.itemView.setOnClickListener(v -> onItemClick(position, item.getId()));
            holder.mCheckbox.setOnClickListener(v -> onItemClick(position, item.getId()));

            // The checked state is restored from the set on every bind, since the holder may last
            // have shown a different message.
            holder.mCheckbox.setChecked(selectedIds.contains(item.getId()));
        }
    }

    /**
     * A first tap adds the id and a second tap removes it, and then only this row is rebound to
     * update its checkbox. Outside selection mode, stale listeners reach this method and do
     * nothing.
     */
    private void onItemClick(int position, String id) {
        if (isShowCheckbox) {
            if (selectedIds.contains(id)) {
                selectedIds.remove(id);
            } else {
                selectedIds.add(id);
            }
            notifyItemChanged(position);
        }
    }

    public void setShowCheckbox(boolean showCheckbox) {
        isShowCheckbox = showCheckbox;
        // The selection starts empty both when the mode is entered and when it is left, and every
        // row rebinds to show or hide its checkbox.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public Set<String> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public int getItemViewType(int position) {
        LetterDetailBean.ResultBean mMessage = getItem(position);
        // A message is treated as the current user's only when its sender id equals the stored
        // uid. A null sender id throws here.
        if (mMessage.getFrom_uid().equals(login_id)) {
            return 2;
        }else {
            return 1;
        }
    }
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkbox)
        CheckBox mCheckbox;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvText)
        TextView tvText;
        @BindView(R.id.pbSending)
        ProgressBar pbSending;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
