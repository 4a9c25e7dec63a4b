/*
 * Binds a user's post list into a RecyclerView and picks one of five holder classes for each row
 * from the post's content type string. When mType is 0 an extra entry comes before the data, so
 * getItemCount adds one, and both getItemViewType and onBindViewHolder shift the position down by
 * one before reading mDatas; that entry opens a PublishSelectDialog and has no model. A bound post
 * row shows its review or hot label, a date that is hidden when it equals the previous post's
 * date, topic tags and title text, then holder-specific content such as an image count, a video
 * cover or a link preview. Tapping a post row starts DetailsActivity with the post's id and
 * content type.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.adapter.viewholder.PersonalCameraViewHolder;
import com.alveren.youqu.adapter.viewholder.PersonalImageViewHolder;
import com.alveren.youqu.adapter.viewholder.PersonalPhotoViewHolder;
import com.alveren.youqu.adapter.viewholder.PersonalTextViewHolder;
import com.alveren.youqu.adapter.viewholder.PersonalUrlViewHolder;
import com.alveren.youqu.adapter.viewholder.PersonalVideoViewHolder;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.listener.IOnItemClickViewListener;
import com.alveren.youqu.listener.IStartActivityForResult;
import com.alveren.youqu.ui.MultiImageViewTwo;
import com.alveren.youqu.ui.dialog.PublishSelectDialog;
import com.alveren.youqu.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every holder is built on the same inflated adapter_personal_photo_item layout; the holder class
 * chosen by view type decides which of its views get filled.
 */
public class PersonalPhotoAdapter extends BaseRecycleViewAdapter {
    /**
     * 0 means the list starts with the camera entry and shows review state; any other value shows
     * data rows only, with just the hot label.
     */
    private final int mType;
    private IOnItemClickViewListener mListener;
    /**
     * Passed to each PublishSelectDialog opened from the camera entry.
     */
    private IStartActivityForResult startActivityForResult;

    public PersonalPhotoAdapter(Context mContext, int type, IStartActivityForResult startActivityForResult) {
        super(mContext);
        mType = type;
        this.startActivityForResult = startActivityForResult;
    }

    @Override
    public int getItemViewType(int position) {
        // Content types "1" to "4" map to text, image, video and URL holders; with the camera
        // entry, position 3 reads mDatas index 2.
        boolean isHasCamera = mType == 0;
        if (position == 0 && isHasCamera) {
            //包含相机且是第一个位置
            return PersonalPhotoViewHolder.TYPE_CAMERA;
        } else {
            //是否有相机
            int realPosition;
            if (isHasCamera) {
                realPosition = position - 1;
            } else {
                realPosition = position;
            }
            String type = ((DetailBean.ResultEntity) mDatas.get(realPosition)).getContent_type();
            if ("1".equals(type)) {
                return PersonalPhotoViewHolder.TYPE_TEXT;
            } else if ("2".equals(type)) {
                return PersonalPhotoViewHolder.TYPE_IMAGE;
            } else if ("3".equals(type)) {
                return PersonalPhotoViewHolder.TYPE_VIDEO;
            } else if ("4".equals(type)) {
                return PersonalPhotoViewHolder.TYPE_URL;
            }
        }
        // A content type outside "1" to "4" also returns TYPE_CAMERA.
        return PersonalPhotoViewHolder.TYPE_CAMERA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type only decides which holder class wraps the inflated view.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_personal_photo_item, parent, false);
        if (viewType == PersonalPhotoViewHolder.TYPE_CAMERA) {
            return new PersonalCameraViewHolder(inflate);
        } else if (viewType == PersonalPhotoViewHolder.TYPE_TEXT) {
            return new PersonalTextViewHolder(inflate);
        } else if (viewType == PersonalPhotoViewHolder.TYPE_IMAGE) {
            return new PersonalImageViewHolder(inflate);
        } else if (viewType == PersonalPhotoViewHolder.TYPE_VIDEO) {
            return new PersonalVideoViewHolder(inflate);
        } else if (viewType == PersonalPhotoViewHolder.TYPE_URL) {
            return new PersonalUrlViewHolder(inflate);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // model stays null for the camera entry, and the click listeners below test for that
        // before starting DetailsActivity.
        boolean isHasCamera = mType == 0;
        final PersonalPhotoViewHolder holder1 = (PersonalPhotoViewHolder) holder;
        final DetailBean.ResultEntity model;
        if (isHasCamera && position == 0) {
            model = null;
            holder1.mTopicTx.setVisibility(View.GONE);
            holder1.mStateTx.setVisibility(View.GONE);
        } else {
            if (isHasCamera) {
                // From here on position is an index into mDatas, which the date comparison below
                // relies on.
                position = position - 1;
            }
            model = (DetailBean.ResultEntity) mDatas.get(position);
            int is_show = model.getIs_show();
            if (isHasCamera) {
                holder1.mStateTx.setVisibility(View.VISIBLE);
                holder1.mStateTx.setTextColor(mContext.getResources().getColor(R.color.color_1bad19));
                // is_show 1 (pending) hides the label, 2 (approved) shows it only for hot posts,
                // and 3 (rejected) keeps it visible in red02; the green colour set just above is
                // applied again on each bind because a recycled row may still carry the red.
                switch (is_show) {
                    case 1://未审核
                        holder1.mStateTx.setText("待审核");
                        holder1.mStateTx.setVisibility(View.GONE);
                        break;
                    case 2://审核通过
                        if (model.getIs_hot() == 1) {//设置为热门
                            holder1.mStateTx.setText("热门");
                            holder1.mStateTx.setVisibility(View.VISIBLE);
                        } else {
                            holder1.mStateTx.setVisibility(View.GONE);
                        }
                        break;
                    case 3://审核未通过
                        holder1.mStateTx.setTextColor(mContext.getResources().getColor(R.color.red02));
                        holder1.mStateTx.setText("已驳回");
                        break;
                }
            } else {
                // Without the camera entry no review state is shown, only the hot label.
                if (model.getIs_hot() == 1) {//设置为热门
                    holder1.mStateTx.setText("热门");
                    holder1.mStateTx.setVisibility(View.VISIBLE);
                } else {
                    holder1.mStateTx.setVisibility(View.GONE);
                }
            }
            // 同一天合并，不显示时间
            String dateformt = model.getAdd_time();
            // Compares with the previous post in mDatas, so the first post (datePos -1) always
            // shows its date; INVISIBLE rather than GONE keeps the space the date takes in the
            // row.
            int datePos = position - 1;
            DetailBean.ResultEntity lastModel = datePos != -1 ? (DetailBean.ResultEntity) mDatas.get(datePos) : null;
            if (lastModel != null && (dateformt.equals(lastModel.getAdd_time()))) {
                holder1.mDateTx.setVisibility(View.INVISIBLE);
            } else {
                holder1.mDateTx.setVisibility(View.VISIBLE);
                // add_time must contain a "-"; part 1 is shown large and part 0 follows with 月, so
                // "3-15" becomes "153月", with "15" at 28sp and "3月" at 12sp.
                String[] spl = dateformt.split("-");
                String dateDay = spl[1];
                dateformt = spl[1] + spl[0] + "月";
                SpannableString dateDaySpan = new SpannableString(dateformt);
                dateDaySpan.setSpan(new TextAppearanceSpan(mContext, R.style.date_style_28sp), 0, dateDay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dateDaySpan.setSpan(new TextAppearanceSpan(mContext, R.style.date_style_12sp), dateDay.length(), dateformt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder1.mDateTx.setText(dateDaySpan, TextView.BufferType.SPANNABLE);
            }
            //设置主题
            String top = "";
            // Appends "#name# " per topic, so topics A and B give "#A# #B# "; an empty list leaves
            // the text empty and the view is hidden.
            for (DetailBean.ResultEntity.TopicListEntity data : model.getTopic_list()) {
                top += "#" + data.getTopic_name() + "# ";
            }
            // Text posts (content type "1") get the gray_theme background, all others white.
            if (!top.isEmpty() && holder1.mViewType != 4) {//4是url稍微不同所以在别处处理
                holder1.mTopicTx.setVisibility(View.VISIBLE);
                holder1.mTopicTx.setText(top);
                if ("1".equals(model.getContent_type())) {
                    holder1.mTopicTx.setBackgroundResource(R.color.gray_theme);
                } else {
                    holder1.mTopicTx.setBackgroundResource(R.color.white);
                }
            } else {
                holder1.mTopicTx.setVisibility(View.GONE);
            }
            //设置TITLE
            String tit = model.getContent();
            if (!tit.isEmpty() && holder1.mViewType != 4) {//4是url稍微不同所以在别处处理
                // Posted so it runs after the topic text is laid out and getLineCount is valid;
                // the title gets 3 lines when the topic has none, 2 when it has one and 1
                // otherwise, so the two texts share a similar height.
                holder1.mTopicTx.post(new Runnable() {
                    @Override
                    public void run() {
                        if (holder1.mTopicTx.getLineCount() == 1) {
                            holder1.mTitleTx.setMaxLines(2);
                            holder1.mTitleTx.setEllipsize(TextUtils.TruncateAt.END);
                        } else if (holder1.mTopicTx.getLineCount() == 0) {
                            holder1.mTitleTx.setMaxLines(3);
                            holder1.mTitleTx.setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            holder1.mTitleTx.setMaxLines(1);
                            holder1.mTitleTx.setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                });
                holder1.mTitleTx.setVisibility(View.VISIBLE);
                holder1.mTitleTx.setText(ExpressionTransformEngine.transformExoression(mContext, UrlUtils.formatUrlString(mContext, tit + " "), 25 * 2, 1, 35));
                if ("1".equals(model.getContent_type())) {
                    holder1.mTitleTx.setBackgroundResource(R.color.gray_theme);
                } else {
                    holder1.mTitleTx.setBackgroundResource(R.color.white);
                }
            } else {
                holder1.mTitleTx.setVisibility(View.GONE);
            }
        }
        //设置图片数量
        holder1.mCountTx.setVisibility(View.GONE);
        //item点击
        holder1.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row opens DetailsActivity with the post id and content type; the
                // camera entry has no model and does nothing here.
                if (model == null) {
                    return;
                }
                Intent mIntent = new Intent(mContext, DetailsActivity.class);
                mIntent.putExtra("Content_Id", model.getId());//详情的id
                mIntent.putExtra("Details_Type", model.getContent_type());//详情的类型
                mContext.startActivity(mIntent);
            }
        });
        // Branches on the type the holder carries, not on getItemViewType, and each branch checks
        // the holder class before casting.
        switch (holder1.mViewType) {
            case PersonalPhotoViewHolder.TYPE_CAMERA://相机视图
                if (holder1 instanceof PersonalCameraViewHolder) {
                    holder1.mTitleTx.setText("拍一张照片\n开始记录你的生活");
                    PersonalCameraViewHolder holder2 = (PersonalCameraViewHolder) holder1;
                    holder2.mCameraBtn.setImageResource(R.drawable.wdfb_fabu_icon);
                    // The camera entry's button opens the publish dialog with
                    // startActivityForResult, so a choice made there can return a result to the
                    // host.
                    holder2.mCameraBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           new PublishSelectDialog(
                                   mContext,
                                   startActivityForResult
                           ).show();
                        }
                    });
                }
                break;
            case PersonalPhotoViewHolder.TYPE_TEXT://文字视图
                break;
            case PersonalPhotoViewHolder.TYPE_IMAGE://图片视图
                if (holder1 instanceof PersonalImageViewHolder) {
                    // Collects each image's URL for the multi-image view; the count label shows
                    // the total, so three images give 共3张.
                    List<DetailBean.ResultEntity.ImagesListEntity> imagesBean = model.getImages_list();
                    List<String> img_url_list = new ArrayList<>();
                    for (DetailBean.ResultEntity.ImagesListEntity data : imagesBean) {
                        img_url_list.add(data.getImg_url());
                    }
                    PersonalImageViewHolder holder2 = (PersonalImageViewHolder) holder1;
                    holder2.mMultiImageView.setList(img_url_list);
                    holder1.mCountTx.setVisibility(View.VISIBLE);
                    holder1.mCountTx.setText("共" + img_url_list.size() + "张");
                    // Tapping any image opens the same details screen as the row, whichever image
                    // was hit.
                    holder2.mMultiImageView.setOnItemClickListener(new MultiImageViewTwo.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, ImageView[] imageViews) {
                            if (model == null) {
                                return;
                            }
                            Intent mIntent = new Intent(mContext, DetailsActivity.class);
                            mIntent.putExtra("Content_Id", model.getId());//详情的id
                            mIntent.putExtra("Details_Type", model.getContent_type());//详情的类型
                            mContext.startActivity(mIntent);
                        }
                    });
                }
                break;
            case PersonalPhotoViewHolder.TYPE_VIDEO://视频视图
                if (holder1 instanceof PersonalVideoViewHolder) {
                    PersonalVideoViewHolder holder2 = (PersonalVideoViewHolder) holder1;
                    // Loads the post's video cover image into the thumbnail.
                    Glide.with(mContext).load(model.getVideo_img()).into(holder2.videoImg);
                }
                break;
            case PersonalPhotoViewHolder.TYPE_URL://url视图
                if (holder1 instanceof PersonalUrlViewHolder) {
                    // URL posts fill the URL holder's own topic and title views, which the shared
                    // topic and title code above skips when mViewType is 4.
                    String top = "";
                    for (DetailBean.ResultEntity.TopicListEntity data : model.getTopic_list()) {
                        top += "#" + data.getTopic_name() + "# ";
                    }
                    if (!top.isEmpty()) {
                        final PersonalUrlViewHolder holder2 = (PersonalUrlViewHolder) holder1;
                        holder2.mTopic.setVisibility(View.VISIBLE);
                        holder2.mTopic.setText(top);
                    } else {
                        ((PersonalUrlViewHolder) holder1).mTopic.setVisibility(View.GONE);
                    }
                    //设置TITLE
                    String tit = model.getContent();
                    if (!tit.isEmpty()) {
                        final PersonalUrlViewHolder holder2 = (PersonalUrlViewHolder) holder1;
                        holder2.mTitle.setVisibility(View.VISIBLE);
                        holder2.mTitle.setText(ExpressionTransformEngine.transformExoression(mContext, UrlUtils.formatUrlString(mContext, tit + " "), 25 * 2, 1, 35));
                    } else {
                        ((PersonalUrlViewHolder) holder1).mTitle.setVisibility(View.GONE);
                    }
                    final PersonalUrlViewHolder holder2 = (PersonalUrlViewHolder) holder1;
                    // The link preview shows the post's link image and link title.
                    holder2.urlImageIv.setImageURI(model.getLinks_imgurl());
                    holder2.urlContentTv.setText(model.getLinks_title());
                }
                break;
        }
    }

    //注意要加上 包含照相机的 那个条目
    @Override
    public int getItemCount() {
        // This count must agree with the shift of one in getItemViewType and onBindViewHolder, or
        // the last post would be skipped or a read would pass the end of mDatas.
        if (mType == 0) {
            return mDatas.size() + 1;
        } else {
            return mDatas.size();
        }
    }

    public void setItemViewListener(IOnItemClickViewListener listener) {
        mListener = listener;
    }

}
