/*
 * Video examine row. The base constructor calls initSubView, which fills the stub with the video
 * body layout and keeps its container, cover image and duration label. AutoUtils sizing runs after
 * the base constructor returns.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class ExamineVideoViewHolder extends ExamineViewHolder {
    /**
     * These are set in initSubView while the base constructor runs, so they must stay without
     * initializers, since initializers run after super() returns and would overwrite the found
     * views.
     */
    public AutoRelativeLayout mLayout;
    public ImageView videoImg;
    public TextView durationTx;

    public ExamineVideoViewHolder(View itemView) {
        super(itemView,ExamineViewHolder.TYPE_VIDEO);
        AutoUtils.autoSize(itemView);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) throw new IllegalArgumentException("viewStub is null...");
        // The layout resource must be set before inflate, and a stub inflates only once, which
        // holds because this is reached only from the constructor.
        viewStub.setLayoutResource(R.layout.viewstub_videobody2);
        View view = viewStub.inflate();
        mLayout = view.findViewById(R.id.layout);
        videoImg = view.findViewById(R.id.video_img);
        durationTx = view.findViewById(R.id.duration_tx);
    }
}
