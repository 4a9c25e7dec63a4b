/*
 * Lists groups in a RecyclerView, with buttons and status text chosen by a mode fixed at
 * construction. In mode 2 they also depend on how the editable count compares with the quota.
 * onBindViewHolder first fills the cover, name, badges, category, popularity and description. It
 * then maps the group's status code to a text and a colour, sets button visibility for the mode,
 * and finally greys out taken-down rows. setEditableAndQuota may be called at any time and rebinds
 * all rows. Button presses reach the base adapter's itemListener with the bound position: the row
 * and join call onItemClick, and every other button calls onViewClick with the pressed view.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.ui.RoundTextView;
import com.alveren.youqu.util.BitmapUtil;

import java.util.Arrays;

//分组列表
public class GroupListAdapter extends BaseRecycleViewAdapter<Group, GroupListAdapter.Holder> {
    /**
     * Mode chosen by the caller. 1 is a join list; 2 is own groups with edit, remove, resume and
     * promote; 3 is display only; 4 is promotion picking. Any other value leaves the mode-specific
     * views as the layout or an earlier bind left them.
     */
    private int type;
    /**
     * Both start at 0, so until setEditableAndQuota runs, mode 2 always takes the quota-reached
     * branch, because 0 < 0 is false.
     */
    private int editable = 0;
    private int quota = 0;

    public GroupListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * Stores both values, then calls notifyDataSetChanged so every bound row recomputes its remove
     * and resume buttons.
     */
    public void setEditableAndQuota(int editable, int quota) {
        this.editable = editable;
        this.quota = quota;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Group item = getItem(position);
        // The corner radius is 5dp converted to pixels for the current screen density. The
        // placeholder shows until the cover loads.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(BitmapUtil.dp2px(mContext, 5)));
        requestOptions = requestOptions.placeholder(R.drawable.ic_ttpyq_qrcode);
        Glide.with(YouQuApplication.getContext())
                .load(item.cover)
                .apply(requestOptions)
                .into(holder.mCover);
        holder.mName.setText(item.name);
        // isTop 1 shows the pin badge. In mode 2, an admin gets a pin toggle in the same view
        // further down.
        holder.mIsTop.setVisibility(item.isTop == 1 ? View.VISIBLE : View.GONE);

        holder.mIsPromote.setVisibility(item.isValidPaid ? View.VISIBLE : View.GONE);
        // Unlike the other buttons, this listener is always set, and it checks itemListener only
        // when clicked.
        holder.mIsPromote.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onViewClick(position, holder.mIsPromote);
            }
        });

        holder.mCategory.setText(item.category.name);
        holder.mAccessCount.setText("人气:" + item.popularity);
        holder.mDescription.setText(item.description);

        String status;
        // Red is the default. Only a normal status 2 switches to green, and unknown codes use 0.
        int color = R.color.red02;
        switch (item.status) {
            case 1:
                status = "正在审核中";
                break;
            case 2:
                // When over200 is 1, short-circuiting skips the expiry test, so such groups always
                // read as normal. Otherwise qrcodeExpireTime must be non-null. Example: over200 0
                // with an expiry one minute in the past gives the expired text in red.
                if (item.over200 != 1 && item.qrcodeExpireTime.getTime() <= System.currentTimeMillis()) {
                    status = "群二维码已失效";
                } else {
                    status = "状态正常";
                    color = R.color.green_389135;
                }
                break;
            case 3:
                status = "审核不通过，原因：" + item.auditInfo;
                break;
            case 4:
                status = "已下架";
                break;
            case 5:
                status = "被举报下架，原因：" + item.auditInfo;
                break;
            case 6:
                status = "已下架，原因：" + item.auditInfo;
                break;
            default:
                // Unknown codes get empty text and colour 0, which setTextColor treats as fully
                // transparent.
                status = "";
                color = 0;
        }
        holder.mAuditInfo.setText(status);
        // color holds a colour resource id, which is resolved to an ARGB value here. 0 is passed
        // through without lookup.
        holder.mAuditInfo.setTextColor(color == 0 ? 0 : mContext.getResources().getColor(color));

        switch (type) {
            case 1:
                //显示加入按钮
                holder.mOver.setVisibility(item.over200 == 1 ? View.VISIBLE : View.GONE);
                holder.mJoin.setVisibility(View.VISIBLE);
                holder.mEdit.setVisibility(View.GONE);
                holder.mResume.setVisibility(View.GONE);
                holder.mAuditInfo.setVisibility(View.GONE);
                holder.mRemove.setVisibility(View.GONE);
                break;

            case 3:
                //只展示，不带操作按钮
                holder.mOver.setVisibility(item.over200 == 1 ? View.VISIBLE : View.GONE);
                holder.mJoin.setVisibility(View.GONE);
                holder.mEdit.setVisibility(View.GONE);
                holder.mResume.setVisibility(View.GONE);
                holder.mAuditInfo.setVisibility(View.GONE);
                holder.mRemove.setVisibility(View.GONE);
                holder.mGoPromote.setVisibility(View.GONE);
                holder.mPromoting.setVisibility(View.GONE);

                break;

            case 4:
                //推广选择
                holder.mJoin.setVisibility(View.GONE);
                holder.mEdit.setVisibility(View.GONE);
                holder.mResume.setVisibility(View.GONE);
                holder.mAuditInfo.setVisibility(View.GONE);
                holder.mRemove.setVisibility(View.GONE);
                if (item.isValidPaid) {
                    holder.mGoPromote.setVisibility(View.GONE);
                    holder.mPromoting.setVisibility(View.VISIBLE);
                } else {
                    holder.mGoPromote.setVisibility(View.VISIBLE);
                    holder.mPromoting.setVisibility(View.GONE);
                    if (itemListener != null) {
                        holder.mGoPromote.setOnClickListener(v -> {
                            itemListener.onViewClick(position, v);
                        });
                    }
                }
                break;

            case 2:
                //可编辑、下架、恢复和推广
                holder.mJoin.setVisibility(View.GONE);
                holder.mEdit.setVisibility(View.VISIBLE);
                // While editable < quota, statuses 1–3 offer remove and everything else offers
                // resume. Once the quota is reached, only 4 and 6 offer resume and the rest offer
                // remove. Because status 5 is hidden below, the two branches give different
                // results only for status codes outside 1 to 6. Example: editable 3 with quota 3
                // and status 4 takes the second branch and shows resume.
                if (editable < quota) {
                    if (Arrays.asList(1, 2, 3).contains(item.status)) {
                        holder.mResume.setVisibility(View.GONE);
                        holder.mRemove.setVisibility(View.VISIBLE);
                    } else {
                        holder.mResume.setVisibility(View.VISIBLE);
                        holder.mRemove.setVisibility(View.GONE);
                    }
                } else {
                    if (Arrays.asList(4, 6).contains(item.status)) {
                        holder.mResume.setVisibility(View.VISIBLE);
                        holder.mRemove.setVisibility(View.GONE);
                    } else {
                        holder.mResume.setVisibility(View.GONE);
                        holder.mRemove.setVisibility(View.VISIBLE);
                    }
                }
                // Status 5 gets neither button, whatever the quota.
                if (item.status == 5) {
                    holder.mResume.setVisibility(View.GONE);
                    holder.mRemove.setVisibility(View.GONE);
                }

                // Only status 2 can show the promotion links. If its QR code has expired (same
                // test as the status text), the status text is shown instead.
                if (item.status == 2) {
                    if (item.over200 != 1 && item.qrcodeExpireTime.getTime() <= System.currentTimeMillis()) {
                        holder.mAuditInfo.setVisibility(View.VISIBLE);
                        holder.mPromotion.setVisibility(View.GONE);
                        holder.mPromotionSlogan.setVisibility(View.GONE);
                        holder.mShowPromotionData.setVisibility(View.GONE);
                    } else {
                        holder.mAuditInfo.setVisibility(View.GONE);
                        if (item.isValidPaid) {
                            holder.mPromotion.setText("正在推广中");
                            // Paint.setFlags replaces the whole flag set. 0 removes the underline
                            // that a recycled holder may still carry from the unpaid branch.
                            holder.mPromotion.getPaint().setFlags(0);
                            holder.mPromotionSlogan.setVisibility(View.GONE);

                            holder.mShowPromotionData.setText("查看数据");
                            holder.mShowPromotionData.setVisibility(View.VISIBLE);
                            holder.mShowPromotionData.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                            // Removes a promote listener left over from an earlier unpaid bind of
                            // this holder.
                            holder.mPromotion.setOnClickListener(null);
                            if (itemListener != null) {
                                holder.mShowPromotionData.setOnClickListener(v -> {
                                    itemListener.onViewClick(position, holder.mShowPromotionData);
                                });
                            }
                        } else {
                            holder.mPromotion.setText("我要推广");
                            // Unpaid groups get an underlined promote link, and the slogan is
                            // shown.
                            holder.mPromotion.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            holder.mPromotionSlogan.setVisibility(View.VISIBLE);

                            holder.mShowPromotionData.setText("历史数据报表");
                            holder.mShowPromotionData.setVisibility(View.VISIBLE);
                            holder.mShowPromotionData.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            if (itemListener != null) {
                                holder.mPromotion.setOnClickListener(v -> {
                                    itemListener.onViewClick(position, v);
                                });
                                holder.mShowPromotionData.setOnClickListener(v -> {
                                    itemListener.onViewClick(position, holder.mShowPromotionData);
                                });
                            }
                        }
                        // The promotion line is visible in both the paid and unpaid cases.
                        holder.mPromotion.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Every status other than 2 shows its status text in place of the promotion
                    // links.
                    holder.mPromotion.setVisibility(View.GONE);
                    holder.mPromotionSlogan.setVisibility(View.GONE);
                    holder.mShowPromotionData.setVisibility(View.GONE);
                    holder.mAuditInfo.setVisibility(View.VISIBLE);
                }
                // For admins, the pin badge becomes a toggle. isTop 1 shows the unpin label and
                // anything else shows the pin label, and the view is shown even when isTop is 0.
                if (isAdmin()) {
                    holder.mIsTop.setText(item.isTop == 1 ? "取消置顶" : "置顶");
                    holder.mIsTop.setVisibility(View.VISIBLE);
                    if (itemListener != null) {
                        holder.mIsTop.setOnClickListener(v -> {
                            itemListener.onViewClick(position, v);
                        });
                    }
                }

                break;

            default:
                break;
        }
        // Runs in every mode. Statuses 4 and 6 grey the row and disable edit, and every other
        // status restores white and green, which recycled holders need.
        if (item.status == 4 || item.status == 6) {
            holder.mRoot.setBackgroundColor(Color.parseColor("#a9aaab"));
            holder.mEdit.setBgColor(Color.parseColor("#7e7f80"));
            holder.mEdit.setEnabled(false);
        } else {
            holder.mRoot.setBackgroundColor(Color.WHITE);
            holder.mEdit.setBgColor(Color.parseColor("#42903c"));
            holder.mEdit.setEnabled(true);
        }

        // Set only when itemListener exists. The row and join both open the item, while edit,
        // remove and resume pass their own view to onViewClick.
        if (itemListener != null) {
            holder.mRoot.setOnClickListener(v -> {
                itemListener.onItemClick(position);
            });
            holder.mJoin.setOnClickListener(v -> {
                itemListener.onItemClick(position);
            });
            holder.mEdit.setOnClickListener(v -> {
                itemListener.onViewClick(position, v);
            });
            holder.mRemove.setOnClickListener(v -> {
                itemListener.onViewClick(position, v);
            });
            holder.mResume.setOnClickListener(v -> {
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
        @BindView(R.id.over_200)
        public View mOver;
        @BindView(R.id.name)
        public TextView mName;
        @BindView(R.id.is_top)
        public TextView mIsTop;
        @BindView(R.id.is_promote)
        public TextView mIsPromote;
        @BindView(R.id.category)
        public TextView mCategory;
        @BindView(R.id.access_count)
        public TextView mAccessCount;
        @BindView(R.id.description)
        public TextView mDescription;

        @BindView(R.id.audit_info)
        public TextView mAuditInfo;
        @BindView(R.id.promotion)
        public TextView mPromotion;
        @BindView(R.id.promotion_slogan)
        public TextView mPromotionSlogan;
        @BindView(R.id.show_promotion_data)
        public TextView mShowPromotionData;
        @BindView(R.id.join)
        public RoundTextView mJoin;
        @BindView(R.id.edit)
        public RoundTextView mEdit;
        @BindView(R.id.remove)
        public RoundTextView mRemove;
        @BindView(R.id.resume)
        public RoundTextView mResume;
        @BindView(R.id.go_promote)
        public RoundTextView mGoPromote;
        @BindView(R.id.promoting)
        public RoundTextView mPromoting;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
