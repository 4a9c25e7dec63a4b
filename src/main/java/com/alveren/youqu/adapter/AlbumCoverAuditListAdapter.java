/*
 * Lists album cover entries for audit, each with name, upload time, icon, cover image, a selection
 * checkbox and approve and disapprove buttons. Selection is kept by bean id in selectedSet rather
 * than on the views, so it survives holder recycling and is read back through getSelectedSet. The
 * select and deselect methods change the set and redraw every row. Approve and disapprove clicks
 * pass the row's bean to the listener given at construction, which may be null.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.AlbumCoverBean;
import com.alveren.youqu.util.TimeUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AlbumCoverAuditListAdapter extends BaseRecycleViewAdapter<AlbumCoverBean, AlbumCoverAuditListAdapter.Holder> {

    /**
     * Ids of checked entries; as a set, selecting the same id twice keeps one entry, and nothing
     * in this class removes an id when its item leaves the data.
     */
    private Set<Integer> selectedSet = new HashSet<>();
    private IAlbumCoverAuditActionListener albumCoverAuditActionListener;

    public AlbumCoverAuditListAdapter(Context context, IAlbumCoverAuditActionListener l) {
        super(context);
        albumCoverAuditActionListener = l;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_album_cover, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AlbumCoverBean bean = getItem(position);

        holder.mName.setText(bean.name);
        // uploadTime is formatted with the shared default pattern from TimeUtils.
        holder.mUploadTime.setText(TimeUtils.getDefaultFormat().format(bean.uploadTime));

        holder.mIcon.setImageURI(bean.icon);

        // Gray shows while the cover loads and when bean.cover is null.
        Glide.with(mContext)
                .load(bean.cover)
                .placeholder(R.color.gray)
                .fallback(R.color.gray)
                .into(holder.mCover);

        // The old listener is cleared and the box set before the new listener is attached, so that
        // a recycled holder's old listener does not fire for this item's state.
        holder.mCheckbox.setOnCheckedChangeListener(null);
        holder.mCheckbox.setChecked(selectedSet.contains(bean.id));
        // The box writes its state straight back into selectedSet, so the set alone decides what
        // each row shows on the next bind.
        holder.mCheckbox.setOnCheckedChangeListener((compoundButton, selected) -> {
            if (selected) {
                selectedSet.add(bean.id);
            } else {
                selectedSet.remove(bean.id);
            }
        });

        holder.mApproval.setOnClickListener(view -> {
            if (albumCoverAuditActionListener != null) {
                albumCoverAuditActionListener.onApproval(bean);
            }
        });

        holder.mDisapproval.setOnClickListener(view -> {
            if (albumCoverAuditActionListener != null) {
                albumCoverAuditActionListener.onDisapproval(bean);
            }
        });
    }

    /**
     * Adds the given ids and redraws all rows, since any visible row may be affected.
     */
    public void selectItems(Collection<Integer> ids) {
        selectedSet.addAll(ids);
        notifyDataSetChanged();
    }

    public void disselectItems(Collection<Integer> ids) {
        selectedSet.removeAll(ids);
        this.notifyDataSetChanged();
    }

    /**
     * Adds the id of every item now in the data; the set is not cleared first, so ids added
     * earlier stay.
     */
    public void selectAll() {
        for (int i = 0; i < getDatas().size(); i++) {
            selectedSet.add(getItem(i).id);
        }
        this.notifyDataSetChanged();
    }

    public void disselectAll() {
        selectedSet.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live set, not a copy, so changes made by the caller show on the next bind.
     */
    public Set<Integer> getSelectedSet() {
        return selectedSet;
    }

    public interface IAlbumCoverAuditActionListener {
        void onApproval(AlbumCoverBean albumCoverBean);

        void onDisapproval(AlbumCoverBean albumCoverBean);
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        public SimpleDraweeView mIcon;
        @BindView(R.id.name)
        public TextView mName;
        @BindView(R.id.upload_time)
        public TextView mUploadTime;
        @BindView(R.id.checkbox)
        public CheckBox mCheckbox;
        @BindView(R.id.cover)
        public ImageView mCover;
        @BindView(R.id.approval)
        public View mApproval;
        @BindView(R.id.disapproval)
        public View mDisapproval;


        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
