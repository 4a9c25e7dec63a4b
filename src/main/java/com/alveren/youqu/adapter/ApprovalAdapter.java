/*
 * Shows a single-choice list of reasons: one row per NoAgreeBean.ResultEntity followed by a final
 * row with a free-text field. isSelect holds the chosen position, and every choice triggers a full
 * redraw so only that row shows the selected image. The listener gets the entity's name when a
 * reason row is tapped, and the trimmed typed text after each edit of the footer field. Tapping
 * the footer row or focusing its field only marks it selected, without calling the listener.
 */
package com.alveren.youqu.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.NoAgreeBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ApprovalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes from getItemViewType; onCreateViewHolder treats any code other than HEAD_TYPE as
     * the footer.
     */
    private final int HEAD_TYPE = 1;
    private final int FOOT_TYPE = 2;

    private List<NoAgreeBean.ResultEntity> mLists;
    /**
     * Adapter position of the chosen row, -1 when none; the footer's position is mLists.size().
     */
    private int isSelect = -1;

    public ApprovalAdapter() {
        mLists = new ArrayList<>();
    }

    /**
     * The given list is held, not copied, and replaces the old one; isSelect is left as it was.
     */
    public void setDatas(List<NoAgreeBean.ResultEntity> data) {
        mLists = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.approval_head_item, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.approval_foot_item, parent, false);
            return new FootViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type decides the cast: positions below mLists.size() are reason rows and the last
        // position is the footer.
        final int viewType = this.getItemViewType(position);
        switch (viewType) {
            case HEAD_TYPE:
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                final NoAgreeBean.ResultEntity entity = mLists.get(position);
                final String name = entity.getName();
                headViewHolder.mHeadTx.setText(entity.getName());
                headViewHolder.mHeadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marking the row and then redrawing everything lets the previously chosen
                        // row switch back to the unselected image.
                        isSelect = position;
                        if (mListener != null) {
                            mListener.onSelect(name);
                        }
                        notifyDataSetChanged();
                    }
                });
                // The image is set both ways on every bind because holders are reused for other
                // positions.
                if (isSelect == position) {
                    headViewHolder.mHeadImg.setImageResource(R.drawable.shenhe_xuanze_s_btn);
                } else {
                    headViewHolder.mHeadImg.setImageResource(R.drawable.shenhe_xuanze_n_btn);
                }
                break;
            case FOOT_TYPE:
                final FootViewHolder footHolder = (FootViewHolder) holder;
                // Choosing the footer row reports nothing by itself; text reaches the listener
                // only through the watcher below.
                footHolder.mFootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isSelect = position;
                        notifyDataSetChanged();
                    }
                });
                if (isSelect == position) {
                    footHolder.mFootImg.setImageResource(R.drawable.shenhe_xuanze_s_btn);
                } else {
                    footHolder.mFootImg.setImageResource(R.drawable.shenhe_xuanze_n_btn);
                }
                // Focusing the field also selects the footer; the check skips the redraw when it
                // is already selected.
                footHolder.mContentEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b) {
                            if (isSelect != position) {
                                isSelect = position;
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
                // The watcher from an earlier bind is removed before a new one is added, so each
                // keystroke reports the trimmed text to the listener once.
                if (footHolder.mWatcher != null) {
                    footHolder.mContentEd.removeTextChangedListener(footHolder.mWatcher);
                }
                footHolder.mWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The field's text is trimmed before reporting, so an entry of only spaces
                        // is reported as an empty string.
                        String content = footHolder.mContentEd.getText().toString().trim();
                        if (mListener != null) {
                            mListener.onSelect(content);
                        }
                    }
                };
                footHolder.mContentEd.addTextChangedListener(footHolder.mWatcher);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows the text field; with 3
        // reasons there are 4 rows, positions 0 to 2 for reasons and 3 for the footer.
        return mLists.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the row just past the last entity, matching the extra row counted in
        // getItemCount.
        if (position == mLists.size()) {
            return FOOT_TYPE;
        } else {
            return HEAD_TYPE;
        }
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Gets a reason's name or the typed text through the same onSelect call; while null, choices
     * are only shown on screen.
     */
    private IOnItemClickListener mListener;

    public interface IOnItemClickListener {
        void onSelect(String name);
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        private AutoLinearLayout mHeadLayout;
        private ImageView mHeadImg;
        private TextView mHeadTx;

        public HeadViewHolder(View itemView) {
            super(itemView);
            mHeadLayout = (AutoLinearLayout) itemView.findViewById(R.id.head_layout);
            mHeadImg = (ImageView) itemView.findViewById(R.id.head_img);
            mHeadTx = (TextView) itemView.findViewById(R.id.head_tx);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {

        private AutoLinearLayout mFootLayout;
        private ImageView mFootImg;
        private EditText mContentEd;
        /**
         * The watcher now attached to mContentEd, kept so a later bind can remove it.
         */
        private TextWatcher mWatcher;

        public FootViewHolder(View itemView) {
            super(itemView);
            mFootLayout = (AutoLinearLayout) itemView.findViewById(R.id.foot_layout);
            mFootImg = (ImageView) itemView.findViewById(R.id.foot_img);
            mContentEd = (EditText) itemView.findViewById(R.id.content_ed);
        }
    }

}
