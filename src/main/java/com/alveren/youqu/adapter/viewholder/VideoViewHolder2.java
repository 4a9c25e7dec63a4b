/*
 * Video row on CircleViewHolder with type code 3. Its initSubView fills the stub with the same
 * viewstub_videobody2 layout as ExamineVideoViewHolder and keeps the container, cover image and
 * duration label.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class VideoViewHolder2 extends CircleViewHolder {
    public AutoRelativeLayout mLayout;
    public ImageView videoImg;
    public TextView durationTx;

    public VideoViewHolder2(View itemView) {
        super(itemView,3);
        AutoUtils.autoSize(itemView);

    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) throw new IllegalArgumentException("viewStub is null...");
        // The layout resource must be set before inflate, and a stub can be inflated only once.
        viewStub.setLayoutResource(R.layout.viewstub_videobody2);
        View view = viewStub.inflate();
        mLayout = view.findViewById(R.id.layout);
        videoImg = view.findViewById(R.id.video_img);
        durationTx = view.findViewById(R.id.duration_tx);
    }
}
