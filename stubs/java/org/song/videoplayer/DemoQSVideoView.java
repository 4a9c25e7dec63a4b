// Stand-in for QSVideoPlayer's DemoQSVideoView, which no registry here serves: a player view over
// android.widget.VideoView that goes to window fullscreen over the activity's content and reports
// its status and mode to the PlayListener. A tap pauses or resumes.
package org.song.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class DemoQSVideoView extends FrameLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_AUTO_COMPLETE = 5;
    public static final int STATE_ERROR = 6;
    public static final int MODE_WINDOW_NORMAL = 100;
    public static final int MODE_WINDOW_FULLSCREEN = 101;

    private final VideoView videoView;
    private String url;
    private PlayListener playListener;
    private int mode = MODE_WINDOW_NORMAL;
    // Where the view sat before going fullscreen, to put it back.
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public DemoQSVideoView(Context context) {
        this(context, null);
    }

    public DemoQSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> setStatus(STATE_PLAYING));
        videoView.setOnCompletionListener(mp -> setStatus(STATE_AUTO_COMPLETE));
        videoView.setOnErrorListener((mp, what, extra) -> {
            setStatus(STATE_ERROR);
            return true;
        });
        setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                setStatus(STATE_PAUSE);
            } else if (url != null) {
                videoView.start();
                setStatus(STATE_PLAYING);
            }
        });
    }

    /** The first of the objects is the title, which this stand-in does not show. */
    public void setUp(String url, Object... objects) {
        this.url = url;
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void play() {
        videoView.setVideoURI(Uri.parse(url));
        setStatus(STATE_PREPARING);
        videoView.start();
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public void enterWindowFullscreen() {
        if (mode == MODE_WINDOW_FULLSCREEN) return;
        normalParent = (ViewGroup) getParent();
        if (normalParent != null) {
            normalIndex = normalParent.indexOfChild(this);
            normalParams = getLayoutParams();
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        moveTo(content, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setMode(MODE_WINDOW_FULLSCREEN);
    }

    public void quitWindowFullscreen() {
        if (mode == MODE_WINDOW_NORMAL) return;
        moveTo(normalParent, normalIndex, normalParams);
        normalParent = null;
        setMode(MODE_WINDOW_NORMAL);
    }

    /** Leaves fullscreen and answers true when the player was fullscreen. */
    public boolean onBackPressed() {
        if (mode == MODE_WINDOW_NORMAL) return false;
        quitWindowFullscreen();
        return true;
    }

    public void releaseInThread() {
        videoView.stopPlayback();
        setStatus(STATE_NORMAL);
    }

    // Moving a VideoView releases its player with its surface, so the position is carried over.
    private void moveTo(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
        int position = videoView.getCurrentPosition();
        boolean playing = videoView.isPlaying();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (parent != null) parent.addView(this, index, params);
        if (playing) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    private void setStatus(int status) {
        if (playListener != null) playListener.onStatus(status);
    }

    private void setMode(int mode) {
        this.mode = mode;
        if (playListener != null) playListener.onMode(mode);
    }
}
