/*
 * Lists the fields of a poster and lets the user edit each in place: rows of type w-text show an
 * EditText, rows of type w-image show an image picker, and any other type shows only the name.
 * Edits and picks are written straight into the value field of the PosterCustomize objects held by
 * the base adapter, so the caller reads the results from those objects. Each bind first hides both
 * frames and detaches the previous TextWatcher, so a recycled row shows and edits only its current
 * item. activity must be a BaseActivity and mContext must implement IStartActivityForResult, since
 * the image tap casts to both.
 */
package com.alveren.youqu.adapter;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.activity.BaseActivity;
import com.alveren.youqu.bean.PosterCustomize;
import com.alveren.youqu.listener.IStartActivityForResult;
import com.alveren.youqu.ui.dialog.SelectOrTakeOnePictureDialog;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.apache.commons.lang3.StringUtils;

public class PosterCustomizeListRecyclerViewAdapter extends BaseRecycleViewAdapter<PosterCustomize, PosterCustomizeListRecyclerViewAdapter.ViewHolder> {

    /**
     * Opens the picker dialog and the consent prompt for image rows.
     */
    private AppCompatActivity activity;

    public PosterCustomizeListRecyclerViewAdapter(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_poster_customize, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PosterCustomize posterCustomize = getItem(position);
        holder.mName.setText(posterCustomize.name);
        holder.mSelectImgFrame.setVisibility(View.GONE);
        holder.mTextInputFrame.setVisibility(View.GONE);
        // This must come before setText below, since setText fires any attached watcher and would
        // write the new text into the row's previous item.
        if (holder.mTextWatcher != null) {
            holder.mTextInput.removeTextChangedListener(holder.mTextWatcher);
            holder.mTextWatcher = null;
        }
        switch (posterCustomize.type) {
            case "w-text":
                holder.mTextInputFrame.setVisibility(View.VISIBLE);
                holder.mTextInput.setText(posterCustomize.value);
                // The watcher from the previous bind is removed above, so edits write only into
                // the item this row is currently bound to.
                holder.mTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // 在这里处理编辑后的文字
                        posterCustomize.value = s.toString();
                    }
                };
                holder.mTextInput.addTextChangedListener(holder.mTextWatcher);
                break;
            case "w-image":
                holder.mSelectImgFrame.setVisibility(View.VISIBLE);
                // Loads through the application context, so the request is not tied to this
                // activity's lifecycle; ic_select_img shows while loading.
                Glide.with(YouQuApplication.getContext())
                        .load(posterCustomize.value)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A failed load clears the item's value; returning false lets
                                // Glide handle the target as usual.
                                posterCustomize.value = "";
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .apply(
                                new RequestOptions()
                                        .placeholder(
                                                R.drawable.ic_select_img
                                        )
                        ).into(holder.mSelectImg);
                // The remove button shows only when the value is non-blank at bind time, so a
                // value of " " hides it.
                holder.mRemoveImg.setVisibility(StringUtils.isNoneBlank(posterCustomize.value)?View.VISIBLE: View.GONE);
                break;
        }

        // The clear and remove listeners are set on every row and reset the item's value whichever
        // frame is visible.
        holder.mClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mTextInput.setText("");
                posterCustomize.value = "";
            }
        });
        holder.mRemoveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the item's value and the preview directly, without waiting for a rebind.
                posterCustomize.value = "";
                holder.mSelectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_select_img));
                holder.mRemoveImg.setVisibility(View.GONE);
            }
        });
        holder.mSelectImg.setOnClickListener(new View.OnClickListener() {
            // The request code is position + 10000, so row 3 uses 10003; the item's width and
            // height go to the dialog as well.
            @Override
            public void onClick(View v) {
                //打开选择照片弹窗
                SelectOrTakeOnePictureDialog dialog = new SelectOrTakeOnePictureDialog(activity, position+10000,posterCustomize.width,posterCustomize.height, (IStartActivityForResult) mContext);
                //首次选择时先征得用户同意
                if (!SharePreferenceUtil.getBoolean("selectPosterImg", false)) {
                    ((BaseActivity) activity).showConfirmDialog("是否同意" + activity.getString(R.string.app_name) + "访问您的相册、相机，以便完成海报定制工作。", (dialogInterface, i) -> {
                        // The selectPosterImg flag is stored only in the confirm callback, so
                        // until the user agrees the prompt appears before every pick.
                        SharePreferenceUtil.putBoolean("selectPosterImg", true);
                        dialog.show();
                    }, null);
                } else {
                    dialog.show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getDatas().size();
    }

    @Override
    public long getItemId(int i) {
        // Item ids are the positions themselves, so they do not follow an item when rows are
        // inserted or removed.
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mName;
        public final View mTextInputFrame;
        public final View mSelectImgFrame;
        public final ImageView mSelectImg;
        public final View mRemoveImg;
        public final EditText mTextInput;
        public final View mClearText;
        /**
         * The watcher now attached to mTextInput, kept so the next bind can remove it; null unless
         * the last bind was a w-text row.
         */
        TextWatcher mTextWatcher;

        public ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.name);
            mTextInputFrame = view.findViewById(R.id.text_input_frame);
            mSelectImgFrame = view.findViewById(R.id.select_img_frame);
            mSelectImg = view.findViewById(R.id.select_img);
            mRemoveImg = view.findViewById(R.id.remove_img);
            mTextInput = view.findViewById(R.id.text_input);
            mClearText = view.findViewById(R.id.clear_text);
        }
    }
}
