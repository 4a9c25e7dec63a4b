/*
 * Fills a RecyclerView with five identical sample video posts, built from fixed values rather than
 * from a data list. Every row gets the same text, a fresh image-grid adapter, a like popup, a
 * share button and a video tile. Tapping the tile creates a DemoQSVideoView, switches it to window
 * fullscreen and starts a fixed video. The player's callbacks seek to the start on status 5 and,
 * on mode 101, pass the player to the listener set through setItemViewListener.
 */
package com.alveren.youqu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.viewholder.CircleViewHolder;
import com.alveren.youqu.adapter.viewholder.VideoViewHolder2;
import com.alveren.youqu.listener.IOnItemClickViewListener;
import com.alveren.youqu.ui.SnsPopupWindow;
import com.alveren.youqu.ui.dialog.ShareDialog;
import com.alveren.youqu.util.UrlUtils;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

public class VideoAdapter extends BaseRecycleViewAdapter {

    private IOnItemClickViewListener mListener;
    private Activity mActivity;

    public VideoAdapter(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_circle_item, parent, false);
        // Every view type gets a VideoViewHolder2, which onBindViewHolder relies on when it casts
        // the holder.
        return new VideoViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleViewHolder circleHolder = (CircleViewHolder) holder;

        String textValue = "#小狗狗# \n测试测试测试测试测试测试12345678901试测试测试https://www.baidu.com/ ";
        // The sample text holds a topic tag, a newline and a link, and is passed through
        // UrlUtils.formatUrlString before it reaches the expandable text view.
        circleHolder.contentTv.setText(UrlUtils.formatUrlString(mContext,textValue));
        // A new ImgAdapter is made on each bind, so a recycled row never keeps the previous row's
        // grid adapter.
        ImgAdapter imgAdapter = new ImgAdapter(mContext);
        circleHolder.praiseView.setAdapter(imgAdapter);
        final SnsPopupWindow snsPopupWindow = circleHolder.snsPopupWindow;

        // With praiseStr empty, the first popup action is titled "赞"; a non-empty value would
        // switch it to "取消".
        String praiseStr = "";
        if (!TextUtils.isEmpty(praiseStr)) {
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
        } else {
            snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }
        snsPopupWindow.update();
        // Each tap opens the popup anchored at the tapped button.
        circleHolder.snsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snsPopupWindow.showPopupWindow(v);
            }
        });
        circleHolder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on mActivity rather than mContext, giving it an Activity to
                // attach to.
                new ShareDialog(mActivity).show();
            }
        });
        Glide.with(mContext).load("")
                .into(((VideoViewHolder2) circleHolder).videoImg);
        ((VideoViewHolder2) circleHolder).durationTx.setText("0");

        ((VideoViewHolder2) circleHolder).mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is made on every tap and is never added to the row's layout;
                // enterWindowFullscreen is called before play.
                final DemoQSVideoView qsVideoView = new DemoQSVideoView(mContext);
                qsVideoView.setUp("http://videos.kpie.com.cn/videos/20170526/037DCE54-EECE-4520-AA92-E4002B1F29B0.mp4",  "标题");
                qsVideoView.setPlayListener(new PlayListener() {
                    @Override
                    public void onStatus(int status) {
                        // On status 5 the player seeks back to position 0.
                        if (status == 5) {
                            qsVideoView.seekTo(0);
                        }
                    }

                    @Override
                    public void onMode(int mode) {
                        // The player is handed out only when a listener is set and the mode is
                        // 101; other modes are ignored.
                        if (mListener != null)
                            if (mode == 101) {
                                mListener.getItemViewListener(qsVideoView);
                            }
                    }

                    @Override
                    public void onEvent(int what, Integer... extra) {

                    }
                });
                qsVideoView.enterWindowFullscreen();
                qsVideoView.play();
            }
        });

    }

    /**
     * May be called after rows are bound, because onMode reads mListener only when the callback
     * fires.
     */
    public void setItemViewListener(IOnItemClickViewListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        // Always reports five rows, whatever data BaseRecycleViewAdapter holds.
        return 5;
    }

}
