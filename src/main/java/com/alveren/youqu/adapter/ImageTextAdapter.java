/*
 * Shows five identical feed rows, each filled with the same hard-coded text and the same four
 * sample image URLs. Every bind gives the row an empty avatar grid adapter and sets the title of
 * the first action in the row's popup. It also wires three handlers: the comment button opens the
 * popup, the share button opens a ShareDialog, and a tap on an image opens ImageShowActivity at
 * that image's index. mActivity supplies the dialog, while the inherited mContext formats the text
 * and is cast to AppCompatActivity to open the viewer.
 */
package com.alveren.youqu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.ImageShowActivity;
import com.alveren.youqu.adapter.viewholder.CircleViewHolder;
import com.alveren.youqu.adapter.viewholder.ImageViewHolder;
import com.alveren.youqu.ui.MultiImageView;
import com.alveren.youqu.ui.SnsPopupWindow;
import com.alveren.youqu.ui.dialog.ShareDialog;
import com.alveren.youqu.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：图文Adapter
 */
public class ImageTextAdapter extends BaseRecycleViewAdapter {
    /**
     * Held as an Activity because ShareDialog is constructed from it.
     */
    private Activity mActivity;

    public ImageTextAdapter(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params of the item root are resolved.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_circle_item, viewGroup, false);
        // Every row is created as an ImageViewHolder, and the two casts in onBindViewHolder depend
        // on that.
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final CircleViewHolder holder = (CircleViewHolder) viewHolder;
        holder.contentTv.setText(UrlUtils.formatUrlString(mContext, "#小狗狗# \n测试测试测试测试测试测试12345678901测试测试https://www.baidu.com/ "));
        // The new ImgAdapter starts with an empty list and no data is set here, so the like row
        // renders no avatars.
        ImgAdapter adapter = new ImgAdapter(mContext);
        holder.praiseView.setAdapter(adapter);

        // 朋友圈每一条的评论弹出框
        final SnsPopupWindow snsPopupWindow = holder.snsPopupWindow;
        // The string is empty, so TextUtils.isEmpty is true and the first popup action is titled 赞
        // on every bind.
        String praiseListString = "";
        if (!TextUtils.isEmpty(praiseListString)) {
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
        } else {
            snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }
        snsPopupWindow.update();

        // 评论点击操作
        holder.snsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snsPopupWindow.showPopupWindow(v);
            }
        });

        // 分享操作
        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog shareDialog = new ShareDialog(mActivity);
                shareDialog.show();
            }
        });

        // 测试图片
        List<String> pics = new ArrayList<String>();
        // pics is captured by the image click listener below, and the position it receives indexes
        // into this list.
        pics.add("http://a.hiphotos.baidu.com/image/pic/item/a6efce1b9d16fdfa0fbc1ebfb68f8c5495ee7b8b.jpg");
        pics.add("http://imgsrc.baidu.com/image/c0%3Dshijue1%2C0%2C0%2C294%2C40/sign=2a0c562aa5c3793169658e6a83addd30/0b55b319ebc4b7451155233ac5fc1e178b8215dc.jpg");
        pics.add("http://a.hiphotos.baidu.com/image/pic/item/a6efce1b9d16fdfa0fbc1ebfb68f8c5495ee7b8b.jpg");
        pics.add("http://a.hiphotos.baidu.com/image/pic/item/a6efce1b9d16fdfa0fbc1ebfb68f8c5495ee7b8b.jpg");

        // Safe only because onCreateViewHolder always returns ImageViewHolder; gives access to
        // multiImageView.
        final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        imageViewHolder.multiImageView.setList(pics);
        imageViewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView[] mImageViews) {
                // The cast throws ClassCastException at tap time if mContext is not an
                // AppCompatActivity.
                ImageShowActivity.startImageActivity((AppCompatActivity) mContext, mImageViews, pics, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at five, and the position argument is never read, so all rows look
        // the same.
        return 5;
    }
}
