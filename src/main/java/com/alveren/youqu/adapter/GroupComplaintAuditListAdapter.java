/*
 * Lists group complaints awaiting audit in a RecyclerView, one row per GroupComplaint from the
 * base adapter's list. onCreateViewHolder inflates the row, and Holder binds its views on
 * construction. onBindViewHolder then fills in the complained-about group if there is one, plus
 * the reporting user, the reason, up to three evidence images and the report count. Clicks on the
 * row, pass and reject are forwarded to the base adapter's itemListener with the row position, so
 * the audit action itself belongs to whoever sets that listener.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.bean.GroupComplaint;
import com.alveren.youqu.util.MD5;
import com.alveren.youqu.util.TimeUtils;
import com.alveren.youqu.util.UrlUtils;

import org.apache.commons.lang3.StringUtils;

public class GroupComplaintAuditListAdapter extends BaseRecycleViewAdapter<GroupComplaint, GroupComplaintAuditListAdapter.Holder> {

    public GroupComplaintAuditListAdapter(Context context) {
        super(context);
    }

    /**
     * The row id is the complaint id narrowed with intValue and widened back to long. A null id
     * throws NullPointerException.
     */
    @Override
    public long getItemId(int position) {
        GroupComplaint item = getItem(position);
        return item.id.intValue();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so that parent supplies the layout params while
        // RecyclerView attaches the view itself.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_group_complaint_audit, parent, false));

    }

    /**
     * Group details are filled only when the complaint carries a group. Otherwise those views are
     * cleared.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GroupComplaint item = getItem(position);

        Group wechatGroup = item.wechatGroup;
        if (wechatGroup != null) {
            // The lowercase MD5 hex of a key built from the group id is cut to the five characters
            // at indexes 5 to 9. The result is a suffix shared by both QR image names below.
            String r = MD5.hash(wechatGroup.id + 360 + "888888").toLowerCase();
            r = r.subSequence(5, 10).toString();
            Glide.with(YouQuApplication.getContext())
                    .load(wechatGroup.cover)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round))
                    .into(holder.mCover);
            // Every occurrence of the plain QR file name in the stored path gets the suffix
            // inserted before ".jpg"; a path without that name is loaded unchanged. qrcode must be
            // non-null. The group's modify time is passed to getFullUrl along with the path.
            String qrcode = wechatGroup.qrcode.replace("qrcode.jpg", String.format("qrcode_%s.jpg", r));
            Glide.with(YouQuApplication.getContext())
                    .load(UrlUtils.getFullUrl(qrcode, wechatGroup.modifyTime))
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round))
                    .into(holder.mQrcode);
            // Same renaming for the owner QR image, which must also be non-null. The owner name
            // differs in case from the group QR name, so the earlier replace leaves it alone.
            String ownerQrcode = wechatGroup.ownerQrcode.replace("ownerQrcode.jpg", String.format("ownerQrcode_%s.jpg", r));

            Glide.with(YouQuApplication.getContext())
                    .load(UrlUtils.getFullUrl(ownerQrcode, wechatGroup.modifyTime))
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round))
                    .into(holder.mOwnerQrcode);

            holder.mName.setText(wechatGroup.name);
            holder.mModifyTime.setText(TimeUtils.getDefaultFormat().format(wechatGroup.modifyTime));
            // Requires the group to carry a non-null category.
            holder.mCategory.setText(wechatGroup.category.name);
            holder.mAddress.setText(wechatGroup.address);
            holder.mDescription.setText(wechatGroup.description);
        } else {
            // Clearing each Glide request before nulling the image stops a pending load from an
            // earlier row landing in this recycled holder.
            Glide.with(YouQuApplication.getContext()).clear(holder.mCover);
            holder.mCover.setImageDrawable(null);
            Glide.with(YouQuApplication.getContext()).clear(holder.mQrcode);
            holder.mQrcode.setImageDrawable(null);
            Glide.with(YouQuApplication.getContext()).clear(holder.mOwnerQrcode);
            holder.mOwnerQrcode.setImageDrawable(null);
            holder.mName.setText("");
            holder.mModifyTime.setText("");
            holder.mCategory.setText("");
            holder.mAddress.setText("");
            holder.mDescription.setText("");
        }

        // The complaint must carry a non-null user.
        holder.mUser.setText(item.user.getName());
        holder.mReason.setText(item.reason);
        // A blank image clears its slot, so a recycled holder does not keep an earlier row's
        // picture.
        if (StringUtils.isNotBlank(item.img1)) {
            Glide.with(mContext).load(item.img1).into(holder.mImage1);
        } else {
            Glide.with(mContext).clear(holder.mImage1);
            holder.mImage1.setImageDrawable(null);
        }
        if (StringUtils.isNotBlank(item.img2)) {
            Glide.with(mContext).load(item.img2).into(holder.mImage2);
        } else {
            Glide.with(mContext).clear(holder.mImage2);
            holder.mImage2.setImageDrawable(null);
        }
        if (StringUtils.isNotBlank(item.img3)) {
            Glide.with(mContext).load(item.img3).into(holder.mImage3);
        } else {
            Glide.with(mContext).clear(holder.mImage3);
            holder.mImage3.setImageDrawable(null);
        }
        // Label text is a fixed prefix followed by item.count, so a count of 3 shows the prefix
        // then "3".
        holder.mCount.setText("总举报次数：" + item.count);

        // The lambdas capture the position at bind time. Pass and reject both call onViewClick and
        // are told apart by the view passed in. When itemListener is null, this bind sets no
        // listeners.
        if (itemListener != null) {
            holder.mRoot.setOnClickListener(v -> {
                itemListener.onItemClick(position);
            });
            holder.mPass.setOnClickListener(v -> {
                itemListener.onViewClick(position, v);
            });
            holder.mReject.setOnClickListener(v -> {
                itemListener.onViewClick(position, v);
            });
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the matching
     * _ViewBinding class, so they are ready as soon as the holder exists.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        public View mRoot;
        @BindView(R.id.cover)
        public ImageView mCover;
        @BindView(R.id.qrcode)
        public ImageView mQrcode;
        @BindView(R.id.owner_qrcode)
        public ImageView mOwnerQrcode;
        @BindView(R.id.name)
        public TextView mName;
        @BindView(R.id.modify_time)
        public TextView mModifyTime;
        @BindView(R.id.category)
        public TextView mCategory;
        @BindView(R.id.address)
        public TextView mAddress;
        @BindView(R.id.description)
        public TextView mDescription;
        @BindView(R.id.user)
        public TextView mUser;
        @BindView(R.id.reason)
        public TextView mReason;
        @BindView(R.id.image1)
        public ImageView mImage1;
        @BindView(R.id.image2)
        public ImageView mImage2;
        @BindView(R.id.image3)
        public ImageView mImage3;
        @BindView(R.id.count)
        public TextView mCount;
        @BindView(R.id.pass)
        public View mPass;
        @BindView(R.id.reject)
        public View mReject;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
