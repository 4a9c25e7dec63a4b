/*
 * Binds the review rows. Content_type "2" uses the image holder, "3" the video holder, and
 * anything else, null included, the text holder, all inflated from one item layout.
 * onBindViewHolder fills the shared fields, then the type-specific body, and wires every control
 * to the IItemSelectChangedListener by row position. Each control does nothing while no listener
 * is set. Setting either lunar value rebinds every row so the tips line picks it up.
 */
package com.alveren.youqu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.VideoPlayActivity;
import com.alveren.youqu.adapter.viewholder.ExamineImageViewHolder;
import com.alveren.youqu.adapter.viewholder.ExamineTextViewHolder;
import com.alveren.youqu.adapter.viewholder.ExamineVideoViewHolder;
import com.alveren.youqu.adapter.viewholder.ExamineViewHolder;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.LunarBean;
import com.alveren.youqu.imagereview.ui.ImagePagerActivity;
import com.alveren.youqu.listener.IItemSelectChangedListener;
import com.alveren.youqu.ui.FlowLayout;
import com.alveren.youqu.util.TimeUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 审核列表：每条帖子可勾选批量处理，可改热门/显示/推荐、快捷标签、话题和标签，
 * 可单条通过、不通过或对作者批量处理。热门/显示/推荐勾上为1，不勾为2（和编辑页的“是/否”一样）。所有改动都通过IItemSelectChangedListener交给页面。
 * 带“早安”“晚安”标签的帖子在类型旁显示今天、明天的农历，方便核对。
 */
public class MyExamineAdapter extends BaseRecycleViewAdapter<DetailBean.ResultEntity, ExamineViewHolder> {
    /**
     * Null until setIsAllSelectListener is called; every click handler checks it before
     * forwarding.
     */
    private IItemSelectChangedListener mListener;
    /**
     * Stays null until set; getTips leaves out the matching lunar text while it is null.
     */
    private LunarBean mTodayLunar;
    private LunarBean mTomorrowLunar;

    public MyExamineAdapter(Context context) {
        super(context);
    }

    public void setIsAllSelectListener(IItemSelectChangedListener listener) {
        mListener = listener;
    }

    public void setTodayLunar(LunarBean lunar) {
        mTodayLunar = lunar;
        notifyDataSetChanged();
    }

    public void setTomorrowLunar(LunarBean lunar) {
        mTomorrowLunar = lunar;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null content_type falls through to TYPE_TEXT, because "2".equals(null) is false.
        String type = getItem(position).getContent_type();
        if ("2".equals(type)) {
            return ExamineViewHolder.TYPE_IMAGE;
        } else if ("3".equals(type)) {
            return ExamineViewHolder.TYPE_VIDEO;
        }
        return ExamineViewHolder.TYPE_TEXT;
    }

    @Override
    public ExamineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is used for every type; the holder class chosen here decides which body
        // is added.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_examine_item, parent, false);
        if (viewType == ExamineViewHolder.TYPE_IMAGE) {
            return new ExamineImageViewHolder(view);
        } else if (viewType == ExamineViewHolder.TYPE_VIDEO) {
            return new ExamineVideoViewHolder(view);
        }
        return new ExamineTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExamineViewHolder holder, int position) {
        final DetailBean.ResultEntity entity = getItem(position);
        holder.headIv.setImageURI(entity.getHeadimg());
        holder.nameTv.setText(entity.getName());
        holder.posterId.setText("ID:" + entity.getUid());
        String addTime = entity.getAdd_time();
        // A digit-only add_time counts seconds and is multiplied by 1000 for Date; "1500" becomes
        // 1,500,000 ms. A digit string beyond the long range makes parseLong throw, and any other
        // text is shown as it is.
        holder.timeTv.setText(NumberUtils.isDigits(addTime)
                ? TimeUtils.getDefaultFormat().format(new Date(Long.parseLong(addTime) * 1000)) : addTime);
        holder.contentTv.setText(entity.getContent() == null ? "" : entity.getContent());
        holder.addressTv.setText(entity.getLocation());
        holder.addressTv.setVisibility(StringUtils.isNotBlank(entity.getLocation()) ? View.VISIBLE : View.GONE);
        // Only a value of exactly 1 shows the marker; 0, 2 or anything else hides it.
        holder.isStick.setVisibility(entity.getIs_stick() == 1 ? View.VISIBLE : View.GONE);
        holder.isRepeat.setVisibility(entity.getIs_repeat() == 1 ? View.VISIBLE : View.GONE);
        holder.tips.setText(getTips(entity));

        // 话题：点击整块去选话题
        List<String> topics = new ArrayList<>();
        if (entity.getTopic_list() != null) {
            for (DetailBean.ResultEntity.TopicListEntity topic : entity.getTopic_list()) {
                topics.add("#" + topic.getTopic_name() + "#");
            }
        }
        // The prompt entry is always appended, so the flow is never empty. A post with topics A
        // and B shows "#A#", "#B#" and the prompt.
        topics.add("#选择话题#");
        setFlowTexts(holder.flowTopicLayout, topics);
        // The listener gets the position from bind time; the base class rebinds all rows after
        // each data change, which keeps it current.
        holder.flowTopicLayout.setOnClickListener(v -> {
            if (mListener != null) mListener.onSelectTopic(position);
        });

        // 标签：点击整块去选标签
        List<String> labels = new ArrayList<>();
        if (entity.getLabels() != null) {
            for (DetailBean.ResultEntity.LabelsBean label : entity.getLabels()) {
                labels.add(label.getName());
            }
        }
        // As with topics, the prompt entry goes after the post's own label names.
        labels.add("选择标签");
        setFlowTexts(holder.labelFlowLayout, labels);
        holder.labelFlowLayout.setOnClickListener(v -> {
            if (mListener != null) mListener.onSelectLabel(position);
        });

        // The checked state comes from is_select on every bind, because recycled rows still carry
        // the state of their previous item.
        holder.selectCb.setChecked(entity.getIs_select() == 1);
        // OnClickListener is used rather than a checked-change listener, so the setChecked calls
        // during binding fire no callbacks; isChecked already holds the new state when the click
        // arrives.
        holder.selectCb.setOnClickListener(v -> {
            if (mListener == null) return;
            if (holder.selectCb.isChecked()) {
                mListener.addSelect(entity.getId(), position);
            } else {
                mListener.deleteSelect(entity.getId(), position);
                // Unchecking a row also clears the select-all state; checking a row sends nothing
                // about select-all from here.
                mListener.isAllSelect(false);
            }
        });
        holder.isHotCb.setChecked(entity.getIs_hot() == 1);
        holder.isHotCb.setOnClickListener(v -> {
            if (mListener != null) mListener.isHot(holder.isHotCb.isChecked() ? 1 : 2, position);
        });
        holder.isDisplay.setChecked(entity.getIs_display() == 1);
        holder.isDisplay.setOnClickListener(v -> {
            if (mListener != null) mListener.isDisplay(holder.isDisplay.isChecked() ? 1 : 2, position);
        });
        holder.isRecommend.setChecked(entity.getIs_recommend() == 1);
        holder.isRecommend.setOnClickListener(v -> {
            if (mListener != null) mListener.isRecommend(holder.isRecommend.isChecked() ? 1 : 2, position);
        });

        // Each quick box's own text is the label name. A box is checked when label_list contains
        // that text as a substring, so a label_list of "早安,自拍" checks the 早安 box and the box whose
        // text is 自拍.
        CheckBox[] quickLabels = {holder.isZao, holder.isWan, holder.isLiZhi, holder.isQingGan, holder.isXinQing,
                holder.isZiPai, holder.isGuangGao, holder.isUsing};
        for (final CheckBox checkBox : quickLabels) {
            final String name = checkBox.getText().toString();
            checkBox.setChecked(entity.getLabel_list() != null && entity.getLabel_list().contains(name));
            checkBox.setOnClickListener(v -> onQuickLabel(entity, position, name, checkBox.isChecked()));
        }

        holder.editBtn.setOnClickListener(v -> {
            if (mListener != null) mListener.onEdit(entity);
        });
        holder.approvalBtn.setOnClickListener(v -> {
            if (mListener != null) mListener.onApproval(position);
        });
        holder.noApprovalBtn.setOnClickListener(v -> {
            if (mListener != null) mListener.onNoApproval(position);
        });
        holder.userNoApprovalBtn.setOnClickListener(v -> {
            if (mListener != null) mListener.onUserNoApproval(position);
        });

        // multiImageView can be null for an image holder, and then the body is skipped. A null
        // images_list gives an empty url list.
        if (holder instanceof ExamineImageViewHolder && ((ExamineImageViewHolder) holder).multiImageView != null) {
            final ArrayList<String> urls = new ArrayList<>();
            if (entity.getImages_list() != null) {
                for (DetailBean.ResultEntity.ImagesListEntity image : entity.getImages_list()) {
                    urls.add(image.getImg_url());
                }
            }
            ((ExamineImageViewHolder) holder).multiImageView.setList(urls, entity.getImg_width(), entity.getImg_height());
            ((ExamineImageViewHolder) holder).multiImageView.setOnItemClickListener((view, index, imageViews) ->
                    ImagePagerActivity.startImagePage(mContext, urls, imageViews, index, imageViews[index],
                            entity.getId(), entity.getContent(), true, entity.getImg_height()));
        } else if (holder instanceof ExamineVideoViewHolder) {
            final ExamineVideoViewHolder videoHolder = (ExamineVideoViewHolder) holder;
            Glide.with(mContext).load(entity.getVideo_img()).into(videoHolder.videoImg);
            videoHolder.durationTx.setText(entity.getVideo_lang());
            // mContext is cast to Activity, so the adapter must be built with an Activity context
            // or a click throws ClassCastException; canDownload is always true from this screen.
            videoHolder.mLayout.setOnClickListener(v -> VideoPlayActivity.startVideoPlay((Activity) mContext,
                    entity.getVideo_img(), entity.getVideo_url(), videoHolder.videoImg, entity.getId(), true));
        }
    }

    /**
     * 快捷标签：按名字增删label_list；帖子带的quick_labels里有同名标签时，也按它的id增删labels
     */
    private void onQuickLabel(DetailBean.ResultEntity entity, int position, String name, boolean add) {
        // Without a listener the box still toggles visually, but nothing is reported.
        if (mListener == null) {
            return;
        }
        // The name change is always reported first. Then the first quick_labels entry whose
        // quick_name or name equals the box text is reported by its id, with 1 for add and 0 for
        // remove; there is at most one such report.
        mListener.onAddOrRemoveLabel(add, position, name);
        if (entity.getQuick_labels() != null) {
            for (DetailBean.ResultEntity.LabelsBean label : entity.getQuick_labels()) {
                if (name.equals(label.getQuick_name()) || name.equals(label.getName())) {
                    mListener.isSelectLabel(add ? 1 : 0, position, label.getId(), name);
                    break;
                }
            }
        }
    }

    private String getTips(DetailBean.ResultEntity entity) {
        String type = entity.getContent_type();
        // "4" becomes "链接", and null or any value other than "2", "3" or "4" becomes "文字".
        String tips = "2".equals(type) ? "图片" : "3".equals(type) ? "视频" : "4".equals(type) ? "链接" : "文字";
        String labelList = entity.getLabel_list() == null ? "" : entity.getLabel_list();
        // Both checks can pass, so an image post labelled with both words shows "图片", then " 今日农历"
        // with today's month and day, then " 明日农历" with tomorrow's.
        if (labelList.contains("早安") && mTodayLunar != null) {
            tips += " 今日农历" + mTodayLunar.lunarMonth + mTodayLunar.lunarDay;
        }
        if (labelList.contains("晚安") && mTomorrowLunar != null) {
            tips += " 明日农历" + mTomorrowLunar.lunarMonth + mTomorrowLunar.lunarDay;
        }
        return tips;
    }

    private void setFlowTexts(FlowLayout layout, List<String> texts) {
        // Clearing first stops a recycled row from adding new chips to those of its previous item.
        layout.removeAllViews();
        for (String text : texts) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.flow_topic_text, layout, false);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // MarginLayoutParams takes pixels, so the gap between chips is 10 px whatever the
            // screen density.
            params.rightMargin = 10;
            view.setLayoutParams(params);
            ((TextView) view.findViewById(R.id.topic_tx)).setText(text);
            layout.addView(view);
        }
    }
}
