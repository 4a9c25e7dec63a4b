// Stand-in for QSVideoPlayer, which no registry here serves: the listener of DemoQSVideoView.
package org.song.videoplayer;

public interface PlayListener {

    void onStatus(int status);

    void onMode(int mode);

    void onEvent(int what, Integer... extra);
}
