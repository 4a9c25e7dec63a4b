/*
 * Lets the user pick topics from a list that ends with an extra "add topic" row. Topic rows come
 * from mLists and use text_item. The extra last row uses set_theme_item and opens
 * SearchAndSetThemeActivity for a result. mTopicDataLists holds the chosen topics as "#name#"
 * strings and is shared by reference with the caller of setDatas. Binding marks a row selected
 * when its decorated title appears in that list. A tap toggles the row, updates the list when a
 * listener is set, and reports the change through the nested IOnClickItemSelectListener.
 */
package com.alveren.youqu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.SearchAndSetThemeActivity;
import com.alveren.youqu.activity.ThemeSelectActivity;
import com.alveren.youqu.adapter.viewholder.TextViewHolder;
import com.alveren.youqu.bean.TopicBean;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * FIRST_LAYOUT and SECOND_LAYOUT are the view-type codes: topic rows and the trailing add row.
     */
    private final int FIRST_LAYOUT = 0;
    private final int SECOND_LAYOUT = 1;
    private List<TopicBean.ResultEntity> mLists = new ArrayList<>();
    private final Context mContext;
    private final int mType;
    /**
     * Entries use the same "#name#" form as the displayed title, so selection is matched by plain
     * string equality.
     */
    private ArrayList<String> mTopicDataLists = new ArrayList<>();
    /**
     * This resolves to the nested interface declared below, whose callback carries the selected
     * state, name and id.
     */
    private IOnClickItemSelectListener mListener;

    public ThemeSelectAdapter(Context context, int type) {
        super();
        this.mContext = context;
        this.mType = type;
    }

    /**
     * Both lists are kept by reference. Later adds and removes on taps therefore change the
     * caller's selection list as well.
     */
    public void setDatas(List<TopicBean.ResultEntity> itemS, ArrayList<String> list) {
        mLists = itemS;
        this.mTopicDataLists = list;
        notifyDataSetChanged();
    }

    public void setOnClickItemSelectListener(IOnClickItemSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FIRST_LAYOUT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            return new TextViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.set_theme_item, parent, false);
            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type comes from position: indexes below mLists.size() are topics, and the one
        // after them is the add row.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case FIRST_LAYOUT:
                if (holder instanceof TextViewHolder) {
                    final TopicBean.ResultEntity item = mLists.get(position);
                    final String topicName = item.getTopic_name();
                    final TextViewHolder textViewHolder = (TextViewHolder) holder;
                    textViewHolder.mTitleTx.setText("#" + topicName + "#");
                    // A topic with no content count shows "0" instead of leaving the previous text
                    // in a recycled row.
                    if (item.getContent_num() != null) {
                        textViewHolder.mCountTx.setText(item.getContent_num());
                    } else {
                        textViewHolder.mCountTx.setText("0");
                    }
                    // Reset first because holders are recycled; otherwise a reused row could keep
                    // another topic's selected state.
                    textViewHolder.mSelectImg.setSelected(false);
                    // For a topic named news, the title reads "#news#" and is selected only if the
                    // list holds the string "#news#".
                    for (String selectTopic : mTopicDataLists) {
                        LogUtil.i("-------------position", selectTopic + "---------" + textViewHolder.mTitleTx.getText().toString());
                        if (selectTopic.equals(textViewHolder.mTitleTx.getText().toString())) {
                            textViewHolder.mSelectImg.setSelected(true);
                            LogUtil.i("-------------position", selectTopic + "---------" + true);
                        }
                    }

                    textViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The icon's selected state, not the list, decides whether this tap
                            // deselects or selects.
                            if (textViewHolder.mSelectImg.isSelected()) {
                                textViewHolder.mSelectImg.setSelected(false);
                                if (mListener != null) {
                                    // Removes through the iterator so the list can change during
                                    // the loop, and drops every matching entry, including
                                    // duplicates. The shared list is only updated when a listener
                                    // is set; otherwise just the icon flips.
                                    for (Iterator<String> it = mTopicDataLists.iterator(); it.hasNext(); ) {
                                        String string = it.next();
                                        if (("#" + topicName + "#").equals(string)) {
                                            it.remove();
                                        }
                                    }
                                    mListener.onClickItemListener(false, topicName, item.getId());
                                }
                            } else {
                                // When mType is 0, the cap is three. With three topics already
                                // chosen, tapping a fourth shows a toast dialog and returns before
                                // the icon or list changes. Other mType values have no cap.
                                if (mTopicDataLists.size() >= 3) {
                                    if (mType == 0) {
                                        new ToastDialog(mContext).show("话题不能超过三个");
                                        return;
                                    }
                                }
                                textViewHolder.mSelectImg.setSelected(true);
                                if (mListener != null) {
                                    mTopicDataLists.add("#" + topicName + "#");
                                    mListener.onClickItemListener(true, topicName, item.getId());
                                }
                            }
                        }
                    });
                }

                break;
            case SECOND_LAYOUT:
                // Only the trailing add row reaches this branch.
                if (holder instanceof ViewHolder) {
                    final ViewHolder viewHolder = (ViewHolder) holder;
                    viewHolder.mSetThemeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, SearchAndSetThemeActivity.class);
                            // This cast requires that the adapter was created with an Activity
                            // context, and the result comes back to that Activity under
                            // START_SETTHEMEACTIVITY.
                            intent.putExtra("Type_Select", 1);
                            ((Activity) mContext).startActivityForResult(intent, ThemeSelectActivity.START_SETTHEMEACTIVITY);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the add row. Four topics give five rows with the add row at
        // position 4, and an empty list still shows the add row.
        return mLists.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A layout code only, with no link to mType; any position at or past the end of mLists
        // gets the add-row layout.
        return position < mLists.size() ? FIRST_LAYOUT : SECOND_LAYOUT;
    }

    public interface IOnClickItemSelectListener {
        void onClickItemListener(boolean isSelected, String name, String id);
    }

    /**
     * Holds the add row's clickable layout, sized through AutoUtils before it is looked up.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private AutoLinearLayout mSetThemeLayout;

        public ViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            mSetThemeLayout = (AutoLinearLayout) view.findViewById(R.id.set_theme_layout);
        }
    }
}
