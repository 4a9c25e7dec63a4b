/*
 * Opens and hosts a full-screen video player. startVideoPlay puts the cover, url, content id and
 * download flag into the intent, and onCreate reads the same keys back. onCreate shows the cover
 * through Glide, builds the player inside the video frame and starts playback at once. A back
 * press goes to the player first, and the player is released before the activity is torn down.
 */
package com.alveren.youqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.alveren.youqu.R;
import com.alveren.youqu.ui.dialog.ImgSelectDialog;

import org.song.videoplayer.DemoQSVideoView;

/**
 * Plays one video full screen over its cover; a long press offers the save dialog, which
 * canDownload gates.
 */
public class VideoPlayActivity extends BaseActivity {

    /**
     * Created in onCreate and used until onDestroy; onBackPressed reads it without a null check,
     * so onCreate must have run.
     */
    private DemoQSVideoView mVideoView;

    /**
     * The player grows out of view; id is the content the video belongs to ("" for a local one).
     */
    public static void startVideoPlay(Activity activity, String cover, String url, View view, String id, boolean canDownload) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("cover", cover);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("canDownload", canDownload);
        // The scale-up grows from the bounds view has at the moment of the call, from (0,0) to its
        // width and height, so view must be non-null and is best already laid out.
        ActivityCompat.startActivity(activity, intent,
                ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // Read once here; the long-press lambda captures it for the dialog, and setUp uses it as
        // the player source.
        final String url = getIntent().getStringExtra("url");
        Glide.with(this).load(getIntent().getStringExtra("cover")).into((ImageView) findViewById(R.id.cover));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        // The player is built in code and added to fill the frame, so it sits in the same frame as
        // the cover image.
        mVideoView = new DemoQSVideoView(this);
        ((FrameLayout) findViewById(R.id.video_frame)).addView(mVideoView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mVideoView.setOnLongClickListener(v -> {
            // Without a login, isLogin has already opened the login screen.
            if (isLogin()) {
                ImgSelectDialog dialog = new ImgSelectDialog(this);
                dialog.setHeadImg(url, 2);
                dialog.setContentId(getIntent().getStringExtra("id"));
                // With no "canDownload" extra, the dialog gets false, so saving is only allowed
                // when the launcher asked for it.
                dialog.setCanDownload(getIntent().getBooleanExtra("canDownload", false));
                dialog.show();
            }
            // Returning true consumes the long press, so no ordinary click fires for the same
            // gesture.
            return true;
        });
        // play() must come after setUp, because setUp is what gives the player its url.
        mVideoView.setUp(url, "");
        mVideoView.play();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity closes only when the player reports
        // it did not handle it.
        if (mVideoView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, while the activity is still intact.
        mVideoView.releaseInThread();
        super.onDestroy();
    }
}
