/*
 * Shows groups waiting for audit as rows with cover, name, modify time, category, address,
 * description, pass/reject buttons and images. onBindViewHolder builds the image URLs from the
 * group and chooses what to show by over200: zero means a group qrcode image with a share icon,
 * any other value means a group screenshot plus an owner qrcode. Every click inside a row is
 * forwarded to the adapter's itemListener with the row position, which leaves the handling to that
 * listener. Holder fields are looked up when each holder is created.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.util.MD5;
import com.alveren.youqu.util.TimeUtils;
import com.alveren.youqu.util.UrlUtils;

/**
 * 审核群列表
 */
public class GroupAuditListAdapter extends BaseRecycleViewAdapter<Group,GroupAuditListAdapter.Holder>{

    public GroupAuditListAdapter(Context context) {
        super(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the RecyclerView add the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_audit, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // The item is read once and captured by the click handlers below; it also seeds the file
        // suffix computed next, which is the five characters at indices 5 to 9 of the lowercased
        // hash of item.id+360+"888888".
        final Group item = getItem(position);

        // suffix used in the versioned qrcode file names
        final String rand = MD5.hash(item.id+360+"888888").toLowerCase().subSequence(5,10).toString();

        Glide.with(YouQuApplication.getContext()).load(item.cover)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round)).into(holder.mCover);

        // An over200 of zero checks the "no" radio button, and any other value checks "yes"; the
        // branch below uses the same test.
        holder.mOver200Group.check(item.over200 == 0?R.id.over_200_no:R.id.over_200_yes);
        if (item.over200 == 0){
            // Every visibility and label is set in both branches because recycled holders keep
            // whatever the previous item left.
            holder.mShareIm.setVisibility(View.VISIBLE);

            holder.mQrcode.setVisibility(View.VISIBLE);
            holder.mQrcodeLabel.setText("群二维码");
            holder.mOwnerQrcode.setVisibility(View.INVISIBLE);
            holder.mOwnerShareLl.setVisibility(View.INVISIBLE);

            // Only the first "qrcode.jpg" occurrence pattern is rewritten; e.g. with suffix
            // "abcde", ".../qrcode.jpg" becomes ".../qrcode_abcde.jpg", and a URL without that
            // name passes through unchanged.
            String qrcodeUrl = item.qrcode.replace("qrcode.jpg",String.format("qrcode_%s.jpg",rand));
            // The rewritten path is then combined with the item's modify time by
            // UrlUtils.getFullUrl before Glide loads it.
            qrcodeUrl = UrlUtils.getFullUrl(qrcodeUrl,item.modifyTime);
            Glide.with(YouQuApplication.getContext()).load(qrcodeUrl)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round)).into(holder.mQrcode);
        }else{
            // The screenshot reuses mQrcode, so the same view and click handler show a different
            // image depending on over200; only the label tells them apart.
            holder.mShareIm.setVisibility(View.GONE);

            holder.mQrcode.setVisibility(View.VISIBLE);
            holder.mQrcodeLabel.setText("群截图");
            holder.mOwnerQrcode.setVisibility(View.VISIBLE);
            holder.mOwnerShareLl.setVisibility(View.VISIBLE);

            Glide.with(YouQuApplication.getContext()).load(item.snapshot)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round)).into(holder.mQrcode);
            // Same rewrite as for the group qrcode, e.g. ".../ownerQrcode.jpg" becomes
            // ".../ownerQrcode_abcde.jpg" with the same suffix.
            String ownerQrcodeUrl = item.ownerQrcode.replace("ownerQrcode.jpg",String.format("ownerQrcode_%s.jpg",rand));
            ownerQrcodeUrl = UrlUtils.getFullUrl(ownerQrcodeUrl,item.modifyTime);
            Glide.with(YouQuApplication.getContext()).load(ownerQrcodeUrl)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round)).into(holder.mOwnerQrcode);
        }

        holder.mName.setText(item.name);
        holder.mModifyTime.setText(TimeUtils.getDefaultFormat().format(item.modifyTime));
        // Categories with a named parent show as "parent-child", e.g. "Sports-Football"; otherwise
        // only the category's own name appears.
        if (!TextUtils.isEmpty(item.category.parent.name)) {
            holder.mCategory.setText(item.category.parent.name + "-" + item.category.name);
        }else {
            holder.mCategory.setText(item.category.name);
        }
        holder.mAddress.setText(item.address);
        holder.mDescription.setText(item.description);

        // Without a listener no click handlers are set here; with one, each handler captures this
        // bind's position and item.
        if (itemListener != null) {
            holder.mRoot.setOnClickListener((v) -> itemListener.onItemClick(position));
            holder.mPass.setOnClickListener((v) -> itemListener.onViewClick(position, v));
            holder.mReject.setOnClickListener((v) -> itemListener.onViewClick(position, v));
            holder.mQrcode.setOnClickListener((v) -> itemListener.onViewClick(position, v));
            holder.mOwnerQrcode.setOnClickListener((v) -> itemListener.onViewClick(position, v));
            holder.mCover.setOnClickListener((v) -> itemListener.onViewClick(position, v));
            // Share clicks are forwarded only for over200 of zero, matching the case where the
            // share icon is visible.
            holder.mShareLl.setOnClickListener((v) ->{
                if (item.over200 == 0){
                    itemListener.onViewClick(position, v);
                }
            });
            holder.mOwnerShareLl.setOnClickListener((v) -> itemListener.onViewClick(position, v));
        }
    }

    /**
     * Row views for one audit item, filled in by the constructor's bind call.
     */
    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        public View mRoot;

        @BindView(R.id.cover)
        public ImageView mCover;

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

        @BindView(R.id.pass)
        public View mPass;

        @BindView(R.id.reject)
        public View mReject;

        @BindView(R.id.qrcode)
        public ImageView mQrcode;

        @BindView(R.id.qrcode_label)
        public TextView mQrcodeLabel;

        @BindView(R.id.owner_qrcode)
        public ImageView mOwnerQrcode;

        @BindView(R.id.owner_qrcode_label)
        public TextView mOwnerQrcodeLabel;

        @BindView(R.id.over_200_group)
        public RadioGroup mOver200Group;

        @BindView(R.id.share_ll)
        public LinearLayout mShareLl;

        @BindView(R.id.owner_share_ll)
        public LinearLayout mOwnerShareLl;

        @BindView(R.id.share_im)
        public ImageView mShareIm;

        public Holder(View itemView) {
            super(itemView);
            // Binding inside the constructor guarantees every field is set before onBindViewHolder
            // reads it.
            ButterKnife.bind(this,itemView);
        }
    }
}
