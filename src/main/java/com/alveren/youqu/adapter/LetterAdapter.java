/*
 * Shows a list of private-letter conversations, each row giving the other party's avatar and name,
 * the title, the time and a read marker. Rows are inflated from one layout and bound through
 * ButterKnife. Binding compares the letter's sender and recipient ids with getUserId() to decide
 * which side is the other party. Tapping the avatar opens that party's profile unless their name
 * is the system-message label. Tapping the row notifies the item listener and opens the letter
 * detail screen with the other party's data, and a long press only notifies the listener.
 */
package com.alveren.youqu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.LetterDetailActivity;
import com.alveren.youqu.bean.PersonalLetterListBean;
import com.alveren.youqu.util.StartActivityUtil;

public class LetterAdapter extends BaseRecycleViewAdapter<PersonalLetterListBean.ResultBean,LetterAdapter.ViewHolder> {

    public LetterAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_letter_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        String userId = getUserId();

        PersonalLetterListBean.ResultBean item = getItem(i);


        // If the current user sent the letter, the recipient's avatar and name are shown,
        // otherwise the sender's. A null sender id throws here, because equals is called on it.
        if (item.getFrom_uid().equals(userId)) {
            holder.privateMsgIcon.setImageURI(item.getTo_user_headimg());
            holder.privateMsgName.setText(item.getTo_user_name());
        }else {
            holder.privateMsgIcon.setImageURI(item.getFrom_user_headimg());
            holder.privateMsgName.setText(item.getFrom_user_name());
        }

        holder.privateMsgTittle.setText(item.getTitle());
        holder.privateMsgTime.setText(item.getAdd_time());
        // A read status of 1 gets the gray "已读" text, and any other value, including 0, gets the
        // red "未读" text.
        if (item.getRead_status()==1){
            holder.privateMsgReadState.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.privateMsgReadState.setText("已读");
        }else {
            holder.privateMsgReadState.setTextColor(mContext.getResources().getColor(R.color.red02));
            holder.privateMsgReadState.setText("未读");
        }

        // Rows with status 1 then hide the marker entirely, so only unread rows show a label.
        holder.privateMsgReadState.setVisibility(item.getRead_status() == 1 ? View.GONE : View.VISIBLE);

        holder.privateMsgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same sender test as in binding, written as userId.equals so that a
                // null sender id gives false instead of throwing. The tap is ignored when the
                // other party's name is the system-message label.
                if (userId.equals(item.getFrom_uid())) {
                    if (!"系统消息".equals(item.getTo_user_name())){
                        StartActivityUtil.startDetailedInfoActivity(mContext,item.getTo_uid(),false);
                    }
                }else {
                    if (!"系统消息".equals(item.getFrom_user_name())) {
                        StartActivityUtil.startDetailedInfoActivity(mContext, item.getFrom_uid(), false);
                    }
                }


            }
        });

        // The position i is captured at bind time, so the listener reports the position from the
        // last bind of this holder.
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(i);
            }
            Intent intent = new Intent(mContext, LetterDetailActivity.class);
            intent.putExtra("is_system",item.getIs_system());
            String to_uid;
            String to_name;
            String to_heading;
            String to_gender;
            // Here the test is on the recipient: when the current user received the letter the
            // counterpart is the sender, and in every other case it is the recipient.
            if (item.getTo_uid().equals(userId)) {
                to_uid = item.getFrom_uid();
                to_name = item.getFrom_user_name();
                to_heading= item.getFrom_user_headimg();
                to_gender =item.getFrom_user_gender();
            }else {
                to_uid = item.getTo_uid();
                to_name = item.getTo_user_name();
                to_heading= item.getTo_user_headimg();
                to_gender =item.getTo_user_gender();
            }
            intent.putExtra("to_uid", to_uid);
            intent.putExtra("to_name", to_name);
            intent.putExtra("to_heading", to_heading);
            intent.putExtra("to_gender", to_gender);
            // Only an Activity context can start for a result, with request code 1000, so the
            // caller can react when the detail screen returns. Any other context starts it without
            // a result.
            if (mContext instanceof Activity){
                ((Activity) mContext).startActivityForResult(intent,1000);
            }else {
                mContext.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemLongClick(i);
            }
            // Returning false leaves the long press unconsumed, so on release the row's click
            // listener can fire as well and open the detail screen.
            return false;
        });
    }

    /**
     * Holds the five row views, which ButterKnife fills from the annotated fields when the
     * constructor runs.
     */
    static class  ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.private_msg_icon)
        SimpleDraweeView privateMsgIcon;
        @BindView(R.id.private_msg_name)
        TextView privateMsgName;
        @BindView(R.id.private_msg_tittle)
        TextView privateMsgTittle;
        @BindView(R.id.private_msg_read_state)
        TextView privateMsgReadState;
        @BindView(R.id.private_msg_time)
        TextView privateMsgTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
